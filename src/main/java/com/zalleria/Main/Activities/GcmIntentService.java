package com.zalleria.Main.Activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.Masjid.Activities.Announcements;
import com.zalleria.Masjid.Activities.BusinessAnnouncements;
import com.zalleria.Masjid.Helper.Notification_dbhelper;
import com.zalleria.R;

/**
 * Handles each push intent on the JobIntentService worker thread. Its only lasting effect is a
 * badge count kept in the "MyPref" preferences.
 */
public class GcmIntentService extends JobIntentService {
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    String msg_txt, Buss_name, Group_ID, Buss_Id;
    Notification_dbhelper dbhelper;
    SharedPreferences pref;
    int notification_count = 0;
    SharedPreferences.Editor editor;
    NotificationCompat.Builder builder;
    static final int SERVICE_JOB_ID = 50;
    boolean fromBiz;

    /**
     * Every enqueue for this class must use the same job id, so all work shares SERVICE_JOB_ID.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GcmIntentService.class, SERVICE_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        onHandleIntent(intent);

    }

    protected void onHandleIntent(Intent intent) {
        dbhelper = new Notification_dbhelper(this);


        Bundle extras = intent.getExtras();
        Log.e("extras", "" + extras);

        Log.e("Push-GcmIntentService", "IntentService");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();


        // The count persists across restarts. A stored 3 becomes 4, and the badge shows 4.
        // commit() writes synchronously, so the new value is on disk before the badge is set.
        notification_count = pref.getInt("notification_count", 0);// 0 is the default
        Log.e("count-from shared-pref", "" + notification_count);
        notification_count++;
        editor.putInt("notification_count", notification_count);
        editor.commit();

        Helper.setBadge(getApplicationContext(), notification_count);//for displaying no.of.alerts during push in one circle

        extras.isEmpty(); // has effect of unparcelling Bundle
    }


    /**
     * Posts one notification that opens BusinessAnnouncements when fromBiz is true and
     * Announcements otherwise, with the same extras in both cases. NOTIFICATION_ID is fixed, so
     * each post replaces the one before it.
     */
    private void sendNotification(String msg_txt, String Busi_Id, String Busin_name, String Group_id, boolean fromBiz) {

        final String CHANNEL_ID = "Zalleria_Push";
        CharSequence CHANNEL_NAME = ZalleriaApplication.context.getResources().getString(R.string.app_name);

        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent;
        Intent intent;

        if (fromBiz) {
            intent = new Intent(this, BusinessAnnouncements.class);
            intent.putExtra("id", Busi_Id);
            intent.putExtra("GroupID", Group_id);
            intent.putExtra("IsBusiness", fromBiz);
            intent.putExtra("alert_txt", msg_txt);
            intent.putExtra("From", "Gcm");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = new Intent(this, Announcements.class);
            intent.putExtra("id", Busi_Id);
            intent.putExtra("GroupID", Group_id);
            intent.putExtra("IsBusiness", fromBiz);
            intent.putExtra("alert_txt", msg_txt);
            intent.putExtra("From", "Gcm");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        }

        Log.e("msg", "" + msg_txt);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, so the latest message's extras replace older ones. Android 12 and later
        // require a mutability flag.
        contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder;

        // From Android O, sound, vibration and light belong to the channel. Once the channel
        // exists, recreating it with the same id does not change those settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

            builder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_d)
                    .setChannelId(CHANNEL_ID) // Channel ID
                    .setContentTitle(Busin_name);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            Uri soundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationChannel.setSound(soundUri, audioAttributes);
            // Values are milliseconds. The first is the delay before vibrating, and the rest
            // alternate on and off.
            notificationChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        } else {
            Uri soundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Below O the channel id is ignored, so priority and sound go on the builder instead.
            builder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_d)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(soundUri)
                    .setContentTitle(Busin_name);
        }

        builder.setContentIntent(contentIntent);
        builder.setContentText(msg_txt);
        builder.setAutoCancel(true);
        // Collapsed, the notification shows msg_txt on one line. The big-text style shows the full
        // text when expanded.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(msg_txt);
        builder.setStyle(style);

        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
