/*
 * Handles Firebase Cloud Messaging events: token refreshes and incoming data messages. A new token
 * is sent to a remote service with a Volley GET request and also saved in the "SplashScreen"
 * preferences. An incoming message first raises a counter stored in "MyPref" and updates the
 * launcher badge. It then parses the data payload's string form into business id, name, group id,
 * business flag and message text, and records the business id in the notification database. Last,
 * it posts a notification whose tap opens one of three activities. The parsed values travel from
 * onMessageReceived to sendNotification through instance fields, and any exception during parsing
 * ends the call before a notification is posted.
 */
package com.zalleria.Utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Hasanat.Activities.SadakaNewActivity;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.Masjid.Activities.BusinessAnnouncements;
import com.zalleria.Masjid.Helper.Notification_dbhelper;
import com.zalleria.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    /**
     * Used only as the tag for Volley's debug log in the token request's error handler.
     */
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    static final int SERVICE_JOB_ID = 50;

    private NotificationManager mNotificationManager;
    /**
     * Working copy of the persisted "notification_count"; it is reloaded from preferences on every
     * message, so its value between messages does not matter.
     */
    int notification_count = 0;
    /**
     * NOTIFICATION_ID and REQUEST_CODE are recomputed from the clock for each notification in
     * sendNotification.
     */
    public int NOTIFICATION_ID;
    public int REQUEST_CODE;
    NotificationCompat.Builder builder;

    /**
     * Key under which the latest token is kept in the "SplashScreen" preferences file.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Notification_dbhelper dbhelper;
    /**
     * Filled by the parse in onMessageReceived and read by sendNotification; every message that
     * parses overwrites them.
     */
    String Buss_name, msg_txt, Buss_Id, Group_ID;
    /**
     * True only when the key=value payload has IsBusiness equal to "1"; the
     * "PushNotificationsInfo" format always sets false.
     */
    boolean fromBiz;


    @Override
    public void onNewToken(String registrationId) {
        super.onNewToken(registrationId);
        Log.e("FCM---Push-token", "**generated**  " + registrationId);
        addDeviceToken(registrationId);
        storeRegistrationId(this, registrationId);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("FCM---Push-received-1", "**received-1** " + remoteMessage);
        Log.e("FCM---Push-received-3", "**received-3** " + remoteMessage.getData().toString());

        // A fresh helper is made per message, and each parse branch closes it after its single
        // insert.
        dbhelper = new Notification_dbhelper(this);
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Read, increment and commit the counter, e.g. a stored 4 becomes 5 and the badge shows 5.
        // This runs before the payload check, so a message with empty data still raises the badge.
        notification_count = pref.getInt("notification_count", 0);
        Log.e("count-from shared-pref", "" + this.notification_count);
        this.notification_count++;
        editor.putInt("notification_count", this.notification_count);
        editor.commit();

        Helper.setBadge(this.getApplicationContext(), this.notification_count);

        // Only data payloads are handled; a message with an empty data map posts nothing here.
        if (remoteMessage.getData().size() > 0) {
            try {
                // The payload map is handled as its toString text, of the form {key=value,
                // key=value}, rather than by key lookups.
                String messageType = remoteMessage.getData().toString();
                Log.e("FCM-messageType", "" + messageType);
                    // Positional format: the text is split on commas and fields 0 to 5 are taken
                    // as added date, business name, notification name, expiry date, business id
                    // and group id. Each value is the text after the first colon with one leading
                    // and one trailing double quote removed, then trimmed; e.g.
                    // "BusinessName":"Shop" gives Shop. Fewer than six segments throws, which the
                    // catch below turns into no notification.
                    if (messageType.contains("PushNotificationsInfo")) {
                        Log.e("FCM-valid-JSON", "");
                        String[] separated = messageType.split(",");
                        String addedDate_field = separated[0];
                        // The added and expiry dates are only logged; they are not passed on.
                        String addedDate = addedDate_field.substring(addedDate_field.indexOf(":") + 1);
                        addedDate = addedDate.replaceAll("^\"|\"$", "").trim();
                        String businessName_field = separated[1];
                        String businessName = businessName_field.substring(businessName_field.indexOf(":") + 1);
                        businessName = businessName.replaceAll("^\"|\"$", "").trim();
                        Buss_name=businessName;
                        String notificationName_field = separated[2];
                        String notificationName = notificationName_field.substring(notificationName_field.indexOf(":") + 1);
                        notificationName = notificationName.replaceAll("^\"|\"$", "").trim();
                        msg_txt=notificationName;
                        String expiredDate_field = separated[3];
                        String expiredDate = expiredDate_field.substring(expiredDate_field.indexOf(":") + 1);
                        expiredDate = expiredDate.replaceAll("^\"|\"$", "").trim();
                        String businessId_field = separated[4];
                        String businessId = businessId_field.substring(businessId_field.indexOf(":") + 1);
                        businessId = businessId.replaceAll("^\"|\"$", "").trim();
                        Buss_Id=businessId;
                        String pagesId_field = separated[5];
                        String pagesId = pagesId_field.substring(pagesId_field.indexOf(":") + 1);
                        pagesId = pagesId.replaceAll("^\"|\"$", "").trim();
                        Group_ID=pagesId;
                        // Drop the trailing characters left over from the map's string form
                        Group_ID=Group_ID.substring(0,Group_ID.length()-2);
                        // This format therefore opens Announcements, unless the business id is the
                        // single value that sendNotification sends to SadakaNewActivity.
                        fromBiz=false;

                        // Stores the business id together with the string "false".
                        dbhelper.functionAddNotification(Buss_Id.trim(), "false");
                        dbhelper.close();

                        Log.e("baby-AddedDate", addedDate);
                        Log.e("baby-BusinessName", Buss_name);
                        Log.e("baby-NotificationName", msg_txt);
                        Log.e("baby-ExpiredDate", expiredDate);
                        Log.e("baby-BusinessId", Buss_Id);
                        Log.e("baby-GroupID", Group_ID);
                    } else {
                        Log.e("FCM-invalid-JSON", "");
                        HashMap<String, String> hash_values = new HashMap<String, String>();

                        // Key=value format: keep the text between the first "{" and the first "}",
                        // split it on commas, then split each pair on "=". A pair with no "="
                        // throws on separated[1]. Commas inside values arrive as "(comma)" and are
                        // put back after splitting; e.g. "{BusinessId=7, message=Hi(comma) all}"
                        // gives message "Hi, all".
                        String str_bundle = messageType.substring(messageType.indexOf("{") + 1,
                                messageType.indexOf("}"));
                        Log.e("str_bundle", "" + str_bundle);
                        List<String> pairs = Arrays.asList(str_bundle.split(","));
                        Log.e("elephantList.size", "" + pairs.size());
                        for (int i = 0; i < pairs.size(); i++) {
                            Log.e("elecphent-list-content", "" + pairs.get(i).toString());
                            String[] separated = pairs.get(i).split("=");
                            Log.e("separated[0]", "" + separated[0]);
                            Log.e("separated[1]", "" + separated[1]);

                            hash_values.put(separated[0].trim(), separated[1].trim());
                        }
                        // A missing BusinessId, BusinessName, IsBusiness or message key makes get
                        // return null, and the following trim, replace or equals throws, ending in
                        // the catch below. A missing GroupID does not throw here.
                        Buss_Id = hash_values.get("BusinessId");
                        Log.e("Buss_Id", "" + Buss_Id);
                        dbhelper.functionAddNotification(Buss_Id.trim(), "false");
                        dbhelper.close();

                        Buss_name = hash_values.get("BusinessName");
                        Buss_name=Buss_name.replace("(comma)",",");
                        Log.e("Buss_name", "" + Buss_name);
                        Group_ID = hash_values.get("GroupID");
                        Log.e("Group_ID", "" + Group_ID);
                        String isBiz = hash_values.get("IsBusiness");
                        Log.e("isBusiness", "" + isBiz);
                        // Only the exact text "1" marks a business sender; any other value,
                        // including "true", selects the announcements screen.
                        if (isBiz.equals("1")) {
                            fromBiz = true;
                        } else {
                            fromBiz = false;
                        }
                        String message = hash_values.get("message");
                        message=message.replace("(comma)",",");
                        msg_txt=message;
                    }

            } catch (Exception e) {
                // Any parse failure returns without a notification, but the badge counter has
                // already been raised.
                Log.e("FCM-parse-failed", "" + e);
                return;
            }
            // This runs only when parsing finished without an exception, so the fields hold values
            // from this message.
            this.sendNotification(msg_txt, Buss_Id, Buss_name, Group_ID, fromBiz);

        }
    }

    /**
     * Returns true when the text parses as a JSON object or, failing that, as a JSON array; it
     * returns false only when both parsers throw.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Puts the token and the device type "Android" into the query string of a GET request. A
     * successful response body is ignored, and errors are only logged, with no retry.
     */
    public void addDeviceToken(String token) {

        Log.e("AddDeviceToken", "*************");
        String devid = token;
        String url = String
                .format(
                        "https://push-service.example/servicenew/NewServiceInfo.asmx/CheckTokenForNewDevices?DeviceToken=%1$s&DeviceType=%2$s",
                        devid, "Android");
        Log.e("url-addDeviceToken", "" + url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                Log.e("Response-getMessage", "" + error.getMessage());
                Log.e("Response-getLocalizeMsg", "" + error.getLocalizedMessage());

            }
        });

        // Adding request to request queue
        ZalleriaApplication.getInstance().addToRequestQueue(strReq,
                "string_req");

    }

    /**
     * The context argument is not used; the file is always opened through the service's own
     * context.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return this.getSharedPreferences("SplashScreen",
                Context.MODE_PRIVATE);
    }

    /**
     * Overwrites any previous token; commit writes synchronously before returning.
     */
    private void storeRegistrationId(Context context, String token) {

        SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(PROPERTY_REG_ID, token);
        Log.e("Registration id----",""+token);

        editor.commit();
    }

    /**
     * Picks the activity to open, wraps it in a PendingIntent, makes sure the channel exists on
     * Android 8.0 and later, and posts the notification.
     */
    private void sendNotification(String strMsg, String businessId,
                                  String businessTitle, String pagesId, boolean isBusiness) {

        String app_name = getResources().getString(R.string.app_name);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Both values are whole seconds since the epoch. Example: 1700000000123 ms gives
        // 1700000000. Two messages in the same second share an ID, so the second replaces the
        // first on screen. Extras are ignored when matching PendingIntents, so FLAG_CANCEL_CURRENT
        // below makes the second message's tap carry its own extras.
        NOTIFICATION_ID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
        REQUEST_CODE = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.logo_d);
        Log.e("Notification-click", "---click-1"+NOTIFICATION_ID);

        Intent resultIntent = null;
        Log.e("Notification-click", "---click-1"+NOTIFICATION_ID);
        // Exactly this business id always goes to SadakaNewActivity whatever isBusiness says;
        // other ids choose by isBusiness. All three targets get the same extras and flags.
        if (businessId.equals("5457")) {
            resultIntent = new Intent(this,
                    SadakaNewActivity.class);
            resultIntent.putExtra("id", businessId);
            resultIntent.putExtra("GroupID", pagesId);
            resultIntent.putExtra("IsBusiness", isBusiness);
            resultIntent.putExtra("alert_txt", strMsg);
            resultIntent.putExtra("From", "Gcm");
            resultIntent.putExtra("BusinessTitle", businessTitle);


            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP); // to check the previous activity & clear the history


        } else {
            if (isBusiness) {
                resultIntent = new Intent(this,
                        BusinessAnnouncements.class);
                resultIntent.putExtra("id", businessId);
                resultIntent.putExtra("GroupID", pagesId);
                resultIntent.putExtra("IsBusiness", isBusiness);
                resultIntent.putExtra("alert_txt", strMsg);
                resultIntent.putExtra("From", "Gcm");
                resultIntent.putExtra("BusinessTitle", businessTitle);


                resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP); // to check the previous activity & clear the history

            } else {
                resultIntent = new Intent(this,
                        Announcements.class);
                resultIntent.putExtra("id", businessId);
                resultIntent.putExtra("GroupID", pagesId);
                resultIntent.putExtra("IsBusiness", isBusiness);
                resultIntent.putExtra("alert_txt", strMsg);
                resultIntent.putExtra("From", "Gcm");
                resultIntent.putExtra("BusinessTitle", businessTitle);


                resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP); // to check the previous activity & clear the history
            }
        }
        Log.e("msg", "" + strMsg);

        // Needed because the activity is started from outside any existing task.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE stops the system or other apps from filling in further extras when the
        // intent is sent.
        PendingIntent intent = PendingIntent.getActivity(this, REQUEST_CODE, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder;

        // Android 8.0 and later play sound and vibration from the channel, not from the builder.
        // Creating an existing channel again only updates its name, so edits to sound, vibration
        // or lights take effect only where the channel does not yet exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("Zalleria_Push", app_name, importance);

            builder = new NotificationCompat.Builder(this, "Zalleria_Push")
                    .setSmallIcon(R.drawable.logo_d)
                    .setLargeIcon(icon)
                    .setChannelId("Zalleria_Push")
                    .setContentTitle(businessTitle);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            notificationChannel.setSound(alarmSound, audioAttributes);
            // Times in milliseconds, alternating off and on and starting off: wait 500, vibrate
            // 500, wait 500, vibrate 500, wait 500.
            notificationChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

            mNotificationManager.createNotificationChannel(notificationChannel);
        } else {

            // Older versions have no channels, so priority and sound are set on the builder; the
            // channel id passed to the builder is ignored there.
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder = new NotificationCompat.Builder(this, "Zalleria_Push")
                    .setSmallIcon(R.drawable.logo_d)
                    .setLargeIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(notificationSound)
                    .setContentTitle(businessTitle);
        }

        builder.setContentIntent(intent);
        builder.setContentText(strMsg);
        // Auto-cancel removes the notification when it is tapped.
        builder.setAutoCancel(true);
        // The collapsed view shows one line of the message; the expanded view shows all of it.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(strMsg));

        // A later notification with the same ID replaces this one.
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

}
