/*
 * Turns a fired prayer alarm into a notification that has its own sound playback. onHandleIntent
 * reads the prayer name and alarm type extras and picks one of three cases: Shurooq, reminder or
 * prayer time. It stores the channel id and a sound file name in fields, then calls
 * pendingListNotification2. That method creates a silent high-importance channel and builds a
 * notification with a custom layout. It then starts NotificationSoundService to play the azan or
 * the default sound, and gives the notification delete and click actions that stop that playback.
 * Every notification is posted with id 2010, so a newer alert replaces one still showing.
 */
package com.zalleria.helper;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.R;

import java.util.Calendar;
import java.util.TimeZone;

public class SalaatSchedulingService extends IntentService implements Constants {

    public static final String TAG = "Scheduling Demo";
    static final String ACTION_UPDATEFAVORITE = "updateFavorite";
    /**
     * onHandleIntent sets this to zalleria1, zalleria2 or zalleria3 before a notification method
     * reads it, so Shurooq, reminder and prayer alerts each get their own channel.
     */
    String CHANNEL_ID ;
    AppSettings settings;
    private NotificationManager mNotificationManager;
    /**
     * Shared between onHandleIntent and the notification methods. Its value decides whether the
     * channel is created, and pendingListNotification2 then overwrites it with the sound to play.
     */
    private String fileName = "";
    private String defaultFileName = "";
    private String messagefor = "";
    private String text = "";
    private String actionFor = "";
    private String reminde_time = "";
    private String title = "Zalleria";
    int prayer_reminder_pos;
    NotificationCompat.Builder builder;
    /**
     * Azan sounds are picked by azanIndex. The stored selection must lie in 0 to 4, because any
     * other value throws ArrayIndexOutOfBoundsException when a prayer notification is built.
     */
    private int[] notification_azan = {R.raw.default2, R.raw.abdul_basit2, R.raw.abdul_majid_asrihi2, R.raw.adhan_alaqsa2, R.raw.adhan_makkah2};
    private int azanIndex = 0;
    private boolean isVibrator;
    private Vibrator iVibrator;

    public SalaatSchedulingService() {
        super("SchedulingService");
    }

    /**
     * IntentService runs this on its worker thread, one intent at a time, so two alarms never
     * write these fields at once.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        settings = AppSettings.getInstance(ZalleriaApplication.context);
        String prayer_name = intent.getStringExtra("prayer_name");
        intent.getBooleanExtra("prayer_txt", false);
        String Alarm_Type = intent.getStringExtra("Alarm_Type");

        // Fallback sound URI, built from the id of raw/default1. Shurooq and reminders use the
        // same sound later.
        defaultFileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + R.raw.default1;
        azanIndex = settings.getSelectedAudioIndex(0);
        Log.e("FCMM-azanIndex", "" + azanIndex);
        Log.e("FCMM-alarmType", "" + Alarm_Type);

        // The setting index becomes the minutes shown in reminder text: 0 to 4 give 0, 5, 10, 15
        // or 20, and any other value gives 0. For example, index 2 yields "10 minutes left in
        // Asr".
        int prayer_reminder = settings.getReminderTime(0);

            switch (prayer_reminder) {
                case 0: {
                    prayer_reminder_pos = 0;
                    break;
                }
                case 1: {
                    prayer_reminder_pos = 5;
                    break;
                }
                case 2: {
                    prayer_reminder_pos = 10;
                    break;
                }
                case 3: {
                    prayer_reminder_pos = 15;
                    break;
                }
                case 4: {
                    prayer_reminder_pos = 20;
                    break;
                }
                default: {
                    prayer_reminder_pos = 0;
                    break;
                }
            }

        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        date.setTimeInMillis(System.currentTimeMillis());

        // Format 0 gives a 24-hour title such as "15:30 Asr". Any other value gives a 12-hour
        // title with am or pm, such as "3:30 pm Asr". Argument 1 is the prayer name and argument 2
        // the current date.
        String formatTime = AppSettings.getInstance(SalaatSchedulingService.this).getTimeFormatFor(0) == 0 ? "%2$tk:%2$tM %1$s" : "%2$tl:%2$tM %2$tp %1$s";
        String title;
        // Matches either the fixed English name or the localized string, so the extra may carry
        // either form.
        if (prayer_name.equals("Shurooq") || prayer_name.equals(getString(R.string.shurooq))) {
            Log.e("Apple520", "shurooq------------------");
            CHANNEL_ID = "zalleria1";
            fileName = defaultFileName;

            iVibrator = (Vibrator) ZalleriaApplication.context.getSystemService(Context.VIBRATOR_SERVICE);
            // Start at once, then vibrate three times for 500 ms with 500 ms pauses, no repeat
            long[] pattern = {0, 500, 500, 500, 500, 500};
            // Repeat index -1 plays the pattern once. Only Shurooq vibrates, for both its reminder
            // and its time alert.
            iVibrator.vibrate(pattern, -1);

            if (Alarm_Type.equalsIgnoreCase("Reminder")) {
                Log.e("Apple520", "Reminder------------------");
                text = "" + prayer_reminder_pos + " minutes left" + " in " + prayer_name;
                title = "Shurooq Reminder";
            } else {
                text = "It is time for Shurooq ";
                title = String.format(formatTime, prayer_name, date);
            }
            // "Shuruq" is the type string that pendingListNotification2 checks to choose the
            // default sound; it is spelled differently from the prayer name.
            pendingListNotification2(title, text, "Shuruq");

        } else if (Alarm_Type.equalsIgnoreCase("Reminder")) {
            Log.e("Apple520", "Reminder2------------------");
            CHANNEL_ID = "zalleria2";
            fileName = defaultFileName;
            title = prayer_name + " Reminder";
            text = "" + prayer_reminder_pos + " minutes left" + " in " + prayer_name;

            pendingListNotification2(title, text, "Reminder");
        } else {
            Log.e("Apple520", "else------------------");
            CHANNEL_ID = "zalleria3";
            // Here the stored audio (or the default, if null) only decides whether the channel
            // gets created. pendingListNotification2 replaces it with the azan chosen by azanIndex
            // before playback starts.
            fileName = settings.getSelectedAudio(0);
            Log.e("Prayer-azaan", "" + fileName);
            if (fileName == null) {
                fileName = defaultFileName;
            }
            title = String.format(formatTime, prayer_name, date);
            pendingListNotification2(title, getString(R.string.notification_body, prayer_name), "Prayer");

        }

    }



    /**
     * Builds the same kind of notification as pendingListNotification2, with three differences:
     * its channel keeps the system sound and enables vibration, the builder also sets a sound, and
     * playback uses fileName exactly as the caller left it.
     */
    public void pendingListNotification(String title, String text, String prayer_type) {
        Log.e("Apple3", "------------------");
        String CHANNEL_NAME = ZalleriaApplication.context.getResources().getString(R.string.app_name);
        Intent resultIntent = new Intent();
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ZalleriaApplication.context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("Apple4", "------------------");

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            builder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_d)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(title);
            if (!fileName.equals("")) {
                Log.e("Apple5", "------------------");
                notificationChannel.enableVibration(true);
                // The channel is created only when fileName is non-empty; otherwise the builder
                // names a channel id that this call did not create.
                mNotificationManager.createNotificationChannel(notificationChannel);

            }
        } else {
            Log.e("Apple6", "------------------");
            builder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_d)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentTitle(title);


        }

        builder.setContentIntent(resultPendingIntent);
        builder.setContentText(text);
        Log.e("apple== ", azanIndex + " ======= ");
        if (!prayer_type.equalsIgnoreCase("Reminder") && !prayer_type.equalsIgnoreCase("Shuruq")) {
            // builder.setSound takes effect only below Android O; from O onward the channel
            // decides the sound.
            builder.setSound(Uri.parse("android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + notification_azan[azanIndex]));
        } else {
            builder.setSound(Uri.parse("android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + R.raw.default1));
        }
        Intent i = new Intent(this, NotificationSoundService.class);
        i.setAction("ACTION_START_PLAYBACK");
        i.putExtra("UriSound", fileName);
        startService(i);

        Intent mainIntent = new Intent(ZalleriaApplication.context, NotificationSoundService.class);
        mainIntent.setAction("ACTION_STOP_PLAYBACK");
        mainIntent.putExtra("UriSound", "no-sound");
        // The same stop intent is used as the delete action and as the click action on the custom
        // view, so dismissing or tapping the notification both end the sound started just above.
        PendingIntent piMainIntent = PendingIntent.getService(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(piMainIntent);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);

        builder.setStyle(bigTextStyle);
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);

        RemoteViews contentView2 = new RemoteViews(getPackageName(), R.layout.notification_remote_view);
        contentView2.setTextViewText(R.id.msg, text);
        contentView2.setTextViewText(R.id.title, title);
        builder.setContent(contentView2);

        contentView2.setOnClickPendingIntent(R.id.remote_view, piMainIntent);

        mNotificationManager.notify(2010, builder.build());

    }


    public void pendingListNotification2(String title, String text, String prayer_type) {
        Log.e("Orange-code", "------------------");
        String CHANNEL_NAME = ZalleriaApplication.context.getResources().getString(R.string.app_name);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo_d);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("Apple4", "------------------");
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            builder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID).setLargeIcon(bm)
                    .setSmallIcon(R.drawable.logo_d)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(title);
            if (!fileName.equals("")) {

                // The channel is silent so that the system sound does not play over the audio
                // started through NotificationSoundService. A channel's sound cannot be changed
                // once that id exists, so this applies only when the id is first created.
                notificationChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(notificationChannel);

            }
        } else {
            builder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_d)
                    .setLargeIcon(bm)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentTitle(title);

        }

        builder.setContentText(text);
        // Prayer alerts use the azan array entry selected by azanIndex. Both "Reminder" and
        // "Shuruq" use raw/default1 instead.
        if (!prayer_type.equalsIgnoreCase("Reminder")) {
            if (!prayer_type.equalsIgnoreCase("Shuruq")) {
                fileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + notification_azan[azanIndex];

            } else {
                fileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + R.raw.default1;

            }
        } else {
            fileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + R.raw.default1;

        }

        Intent i = new Intent(this, NotificationSoundService.class);
        i.setAction("ACTION_START_PLAYBACK");
        i.putExtra("UriSound", fileName);
        // Playback is handed to NotificationSoundService through the UriSound extra; the
        // notification itself carries no sound.
        startService(i);

        Intent mainIntent = new Intent(ZalleriaApplication.context, NotificationSoundService.class);
        mainIntent.setAction("ACTION_STOP_PLAYBACK");
        mainIntent.putExtra("UriSound", "no-sound");
        // With request code 0 and the same action, getService returns one shared PendingIntent for
        // every notification.
        PendingIntent piMainIntent = PendingIntent.getService(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(piMainIntent);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);

        builder.setStyle(bigTextStyle);
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);

        builder.setContentText(text);
        builder.setTicker(text);
        //create RemoteViews objects
        RemoteViews contentViewBig = new RemoteViews(getPackageName(), R.layout.notification_remote_view);
        contentViewBig.setTextViewText(R.id.msg, text);
        contentViewBig.setTextViewText(R.id.title, title);
        contentViewBig.setOnClickPendingIntent(R.id.remote_view, piMainIntent);
        // One RemoteViews object serves as both the collapsed and the expanded layout, carrying
        // the text and title set above.
        builder.setCustomBigContentView(contentViewBig);
        // Assign RemoteViews object to the builder object.
        builder.setContent(contentViewBig);

        contentViewBig.setOnClickPendingIntent(R.id.remote_view, piMainIntent);

        mNotificationManager.notify(2010, builder.build());

    }

}
