/*
 * Schedules and delivers prayer reminders. setAlarmForNamazReminder picks the next enabled prayer
 * from the day's reminder times and sets one exact wake-up alarm aimed at this same receiver. When
 * the alarms switch is on, onReceive shows the notification and then schedules the following
 * alarm, so each firing keeps the chain going. The alarm carries the chosen prayer's display name
 * and trigger time as extras, and onReceive uses the trigger time to skip the notification when
 * delivery drifted too far. sendNotificationForReminder chooses the text, channel and sound kind,
 * then hands off to pendingListNotificationForReminder, which posts the notification and starts
 * NotificationSoundService to play the sound. The fields settings, CHANNEL_ID, fileName and
 * azanIndex carry state between these steps, so they only hold usable values when the steps run in
 * that order.
 */
package com.zalleria.helper;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.R;
import com.zalleria.Utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class AlarmReceiverForNamazReminder extends BroadcastReceiver {

    /**
     * Only feeds the non-empty check that guards channel creation in
     * pendingListNotificationForReminder, which then overwrites it with the URI actually played.
     */
    public String fileName = "";
    public String defaultFileName = "";
    public String messagefor = "";
    public String text = "";
    public String actionFor = "";
    public  String reminde_time = "";
    public String title = "Zalleria";
    /**
     * Sounds for prayer-time notifications, indexed by azanIndex. The stored audio index must be 0
     * to 4, or the lookup in pendingListNotificationForReminder throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] notification_azan = new int[]{R.raw.default2, R.raw.abdul_basit2, R.raw.abdul_majid_asrihi2, R.raw.adhan_alaqsa2, R.raw.adhan_makkah2};
    public int azanIndex=0;
    AlarmManager alarmManager ;
    PendingIntent pendingIntentReminder;
    /**
     * Minutes shown in the reminder text, derived in sendNotificationForReminder from the stored
     * reminder-time choice.
     */
    int prayer_reminder_pos;
    /**
     * Assigned in onReceive and read by sendNotificationForReminder, so that method needs
     * onReceive to have run first on this instance.
     */
    AppSettings settings;
    public NotificationManager mNotificationManager;
    /**
     * Set by sendNotificationForReminder before it calls pendingListNotificationForReminder. Each
     * branch uses its own id, so Shurooq, reminder and prayer notifications sit on separate
     * channels.
     */
    String CHANNEL_ID;

    @Override
    public void onReceive(Context context, Intent intent) {
        settings = AppSettings.getInstance(context);
        String prayerName = intent.getStringExtra("prayer_name");

        // Trigger time put on the intent by setAlarmForNamazReminder. -1 means the extra is
        // absent; the drift check is then skipped and the reminder is shown.
        long prayerTimeReminder = intent.getLongExtra("prayer_time_reminder", -1);

        // a reminder delivered more than five minutes late is not shown
        boolean prayerExpired = false;
        if (prayerTimeReminder != -1) {
            // abs measures drift from the scheduled time whether delivery came early or late. A
            // gap larger than AppConstants.FIVE_MINUTES marks the reminder expired.
            if (Math.abs(System.currentTimeMillis() - prayerTimeReminder) > AppConstants.FIVE_MINUTES)
                prayerExpired = true;
        }
        boolean isSilentNotification = prayerExpired;
        // Both showing and rescheduling depend on the global alarm switch; with it off, nothing is
        // shown and no further alarm is set, so the chain ends.
        if (AppSettings.getInstance(context).isAlarmSetFor(0)) {
            if(!isSilentNotification){
                sendNotificationForReminder(prayerName,"Reminder",context);
            }
            // Rescheduling runs even when the notification was suppressed, so a late delivery
            // still arms the next prayer.
            setAlarmForNamazReminder(context);
        }

    }
    /**
     * Cancels the scheduled reminder. When no PendingIntent is cached, it rebuilds one with the
     * same receiver class and request code. PendingIntent matching ignores extras, so this still
     * refers to the alarm set by setAlarmForNamazReminder.
     */
    public void cancelAlarmForNamazReminder(Context context) {
        if (alarmManager == null)
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);



        if (alarmManager != null) {
            if (pendingIntentReminder == null) {
                Intent i = new Intent(context, AlarmReceiverForNamazReminder.class);
                int flag = PendingIntent.FLAG_IMMUTABLE;
                pendingIntentReminder = PendingIntent.getBroadcast(context, AppConstants.ALARM_REMINDER_ID, i, flag);

            }
            alarmManager.cancel(pendingIntentReminder);
            // Cancelling the PendingIntent as well removes it from the system, so a later
            // getBroadcast creates a fresh one.
            pendingIntentReminder.cancel();
        }
    }



    /**
     * Finds the next enabled prayer and sets one exact alarm for it. The calendar is reused across
     * loop iterations, but getCalendarFromPrayerTimeReminder changes only hour, minute, second and
     * millisecond. Each candidate therefore stays on today's date until the fallback adds a day.
     */
    public void setAlarmForNamazReminder(Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        TimeZone timeZone = TimeZone.getDefault();

        //set now calendar
        Calendar calendarNow = Calendar.getInstance(timeZone);
        calendarNow.setTimeInMillis(System.currentTimeMillis());

        //Set Alarm Receiver for reminder
        Intent intentAlarmReceiver = new Intent(context, AlarmReceiverForNamazReminder.class);
        intentAlarmReceiver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //find next prayer
        Calendar calendarNextPrayer = Calendar.getInstance(timeZone);
        calendarNextPrayer.setTimeInMillis(System.currentTimeMillis());
        boolean nextAlarmFound = false;
        String nameOfPrayer = null;
        // Reminder times keyed by prayer name and walked in the map's insertion order. The first
        // enabled key that qualifies wins, so this order decides which prayer is picked.
        LinkedHashMap<String, String> prayerTime = PrayTime.getPrayerReminderTimes(context, 0, settings.getLatFor(0), settings.getLngFor(0), 1);
        List<String> prayerKeys = new ArrayList(prayerTime.keySet());
        // remove(4) is the List index overload, so it drops the fifth key by position, whatever
        // its name.
        prayerKeys.remove(4);
        for (String key : prayerKeys) {

            if (!isAlarmEnabledForPrayer(settings, key, 0))
                continue;

            String time = prayerTime.get(key);
            calendarNextPrayer = getCalendarFromPrayerTimeReminder(calendarNextPrayer, time);

            //set prayer event with nearest time
            if (calendarNextPrayer.after(calendarNow)) {
                nextAlarmFound = true;
                nameOfPrayer = key;
                break;
            }
        }
        //time could be over for next prayer of today. so find next prayer from tomorrow
        if (!nextAlarmFound) {
            // Reached only when no enabled time today is later than now. The first enabled key
            // whose time has already passed today is moved to tomorrow. For example, with Fajr
            // (05:10) listed before Isha (20:00), both enabled, and now at 21:00, the alarm goes
            // to 05:10 tomorrow.
            for (String key : prayerKeys) {

                if (!isAlarmEnabledForPrayer(settings, key, 0))
                    continue;
                String time = prayerTime.get(key);
                //getting date for reminder time
                calendarNextPrayer = getCalendarFromPrayerTimeReminder(calendarNextPrayer, time);
                //set prayer event with nearest time
                if (calendarNextPrayer.before(calendarNow)) {
                    nextAlarmFound = true;
                    nameOfPrayer = key;
                    calendarNextPrayer.add(Calendar.DAY_OF_YEAR, 1);
                    break;
                }
            }
        }
        //No prayer is set yet
        if (!nextAlarmFound)
            return;

        // The round trip through the index turns the map key into the localized display name,
        // which onReceive later hands to sendNotificationForReminder.
        String prayerNameIn = getPrayerNameFromIndex(context, getPrayerIndexFromName(nameOfPrayer));
        intentAlarmReceiver.putExtra("prayer_name", prayerNameIn);
        intentAlarmReceiver.putExtra("prayer_time_reminder", calendarNextPrayer.getTimeInMillis());

        // FLAG_UPDATE_CURRENT replaces the extras on an existing PendingIntent with the same
        // request code, so a rescheduled alarm carries the new name and time. Setting an alarm
        // with the same PendingIntent replaces the earlier alarm.
        int flagA = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        pendingIntentReminder = PendingIntent.getBroadcast(context, AppConstants.ALARM_REMINDER_ID, intentAlarmReceiver, flagA);

        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at wall-clock time and wakes the device,
        // also during Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarNextPrayer.getTimeInMillis(), pendingIntentReminder);

    }
    /**
     * Returns whether the user switched on the alarm for this prayer. "sunset" is rejected first
     * because its first letter would otherwise map it to index 1, the Shurooq switch.
     */
    private boolean isAlarmEnabledForPrayer(AppSettings settings, String key, int type) {
        if (key.equalsIgnoreCase("sunset"))
            return false;

        int prayerIndex = getPrayerIndexFromName(key);
        String prayerKey = getPrayerKeyFromIndex(settings, prayerIndex, type);
        return settings.getBoolean(prayerKey);
    }



    /**
     * Returns the localized name for indexes 0 to 5 and null for any other, including the -1 from
     * getPrayerIndexFromName.
     */
    private String getPrayerNameFromIndex(Context context, int index) {
        String name = null;
        switch (index) {
            case 0:
                name = context.getString(R.string.fajr);
                break;
            case 1:
                name = context.getString(R.string.shurooq);
                break;
            case 2:
                name = context.getString(R.string.dhuhr);
                break;
            case 3:
                name = context.getString(R.string.asr);
                break;

            case 4:
                name = context.getString(R.string.maghrib);
                break;
            case 5:
                name = context.getString(R.string.isha);
                break;
        }
        return name;
    }

    /**
     * Maps a name by its first letter only, ignoring case: "Dhuhr" gives 'd' and 2, and "Isha"
     * gives 'i' and 5. Other letters return -1, and an empty key throws
     * StringIndexOutOfBoundsException from charAt(0).
     */
    private int getPrayerIndexFromName(String key) {
        char firstChar = key.toLowerCase().charAt(0);
        switch (firstChar) {
            case 'f':
                return 0;
            case 's':
                return 1;
            case 'd':
                return 2;
            case 'a':
                return 3;
            case 'm':
                return 4;
            case 'i':
                return 5;
        }

        return -1;
    }
    /**
     * Builds the settings key for a prayer's alarm switch from a per-prayer template and the type.
     * Indexes outside 0 to 5 give null.
     */
    private String getPrayerKeyFromIndex(AppSettings settings, int index, int type) {
        String key = null;
        switch (index) {
            case 0:
                key = settings.getKeyFor("is_fajr_alarm_set_for_%d", type);
                break;
            case 1:
                key = settings.getKeyFor("is_shurooq_alarm_set_for_%d", type);
                break;
            case 2:
                key = settings.getKeyFor("is_dhuhr_alarm_set_for_%d", type);
                break;
            case 3:
                key = settings.getKeyFor("is_asr_alarm_set_for_%d", type);
                break;

            case 4:
                key = settings.getKeyFor("is_maghrib_alarm_set_for_%d", type);
                break;
            case 5:
                key = settings.getKeyFor("is_isha_alarm_set_for_%d", type);
                break;
        }
        return key;
    }

    /**
     * Mutates and returns the given calendar and keeps its date. The time is converted to 24-hour
     * form and split on ':', so "17:45" sets 17:45:00.000. A result with no colon or with
     * non-numeric parts throws.
     */
    private Calendar getCalendarFromPrayerTimeReminder(Calendar calendar, String time) {
        String timeStr = Utils.convertTo24Hour(time);
        String[] data = timeStr.split(":");

        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(data[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(data[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

     /**
      * Chooses the text, channel and sound kind for a prayer notification, then posts it.
      * alaramSet is the display name, and type is "Reminder" for reminders. The Shurooq branch is
      * tested first, so it applies to every type.
      */
     public void sendNotificationForReminder(String alaramSet, String type, Context context) {
         defaultFileName = "android.resource://" + context.getPackageName() + "/" + R.raw.azan;
         azanIndex = settings.getSelectedAudioIndex(0);
         // Stored choices 0 to 4 map to 0, 5, 10, 15 and 20 minutes, and any other value falls
         // back to 0. With choice 3 and Asr, the text reads "15 minutes left in Asr".
         if (settings.getReminderTime(0) == 0) {
             prayer_reminder_pos = 0;
         } else if (settings.getReminderTime(0) == 1) {
             prayer_reminder_pos = 5;
         } else if (settings.getReminderTime(0) == 2) {
             prayer_reminder_pos = 10;
         } else if (settings.getReminderTime(0) == 3) {
             prayer_reminder_pos = 15;
         } else if (settings.getReminderTime(0) == 4) {
             prayer_reminder_pos = 20;
         } else {
             prayer_reminder_pos = 0;
         }

         Calendar nowCalendar = Calendar.getInstance(TimeZone.getDefault());
         nowCalendar.setTimeInMillis(System.currentTimeMillis());
         String messageTime;
         int timeFormat24 = AppSettings.getInstance(context).getTimeFormatFor(0);
         // Format 0 selects 24-hour output. Both patterns take the name as argument 1 and the
         // calendar as argument 2. At 17:05 for Asr in an English locale, they give "17:05 Asr"
         // and "5:05 pm Asr".
         if (timeFormat24 == 0)
             messageTime = "%2$tk:%2$tM %1$s";
         else
             messageTime = "%2$tl:%2$tM %2$tp %1$s";

         // Checks both the literal and the localized name, because setAlarmForNamazReminder sends
         // the localized one.
         if (alaramSet.equals("Shurooq") || alaramSet.equals(context.getString(R.string.shurooq))) {
             Log.e("Apple520", "shurooq------------------");
             CHANNEL_ID = "zalleria1";
             fileName = defaultFileName;
             String reminderTitle;
             if(type.equalsIgnoreCase("Reminder")){
                 Log.e("Apple520", "Reminder------------------");
                 text = prayer_reminder_pos+" minutes left in "+alaramSet;
                 reminderTitle = "Shurooq Reminder";
             }else {
                 text = "It is time for Shurooq ";
                 reminderTitle = String.format(messageTime, alaramSet, nowCalendar);
             }
             // The "Shuruq" type makes pendingListNotificationForReminder play the bundled azan,
             // not the user's selection.
             pendingListNotificationForReminder(reminderTitle, text, "Shuruq", context);
         } else if (type.equalsIgnoreCase("Reminder")) {
             Log.e("Apple520", "Reminder2------------------");
             CHANNEL_ID = "zalleria2";
             fileName = defaultFileName;
             text = prayer_reminder_pos+" minutes left in "+alaramSet;
             pendingListNotificationForReminder(alaramSet + " Reminder", text, "Reminder", context);
         } else {
             Log.e("Apple520", "else------------------");
             CHANNEL_ID = "zalleria3";
             fileName = settings.getSelectedAudio(0);
             Log.e("Prayer-azaan", "" + fileName);
             if (fileName == null) {
                 fileName = defaultFileName;
             }
             pendingListNotificationForReminder(String.format(messageTime, alaramSet, nowCalendar),
                     context.getString(R.string.notification_body, alaramSet), "Prayer", context);
         }

     }

    /**
     * Builds and posts the notification under id 2020, so each new one replaces the previous one.
     * On Android O and later, the channel is created with high importance and no sound, because
     * NotificationSoundService plays the audio. The app cannot change a channel's importance or
     * sound once it exists.
     */
    public void pendingListNotificationForReminder(String title, String text, String type, Context context) {
        Log.e("Orange-code", "------------------");
        CharSequence name = ZalleriaApplication.context.getResources().getString(R.string.app_name);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_d);
        NotificationCompat.Builder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // NotificationChannel class is new and not in the support library
            Log.e("Apple4", "------------------");
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mBuilder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setLargeIcon(bmp)
                    .setSmallIcon(R.drawable.logo_d)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(title);

            if (!fileName.equals("")) {
                mChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(mChannel);
            }

        } else {
            mBuilder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.logo_d)
                    .setLargeIcon(bmp)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentTitle(title);
        }
         mBuilder.setContentText(text);
        // Reminder and Shuruq types always play the bundled azan. The prayer type plays the
        // notification_azan entry at azanIndex; for example, index 2 selects abdul_majid_asrihi2.
        if (type.equalsIgnoreCase("Reminder") || type.equalsIgnoreCase("Shuruq"))  {
            fileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + R.raw.azan;
        } else {
            fileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + notification_azan[azanIndex];
        }

        Intent intent = new Intent(context, NotificationSoundService.class);
        intent.setAction("ACTION_START_PLAYBACK");
        intent.putExtra("UriSound", fileName);
        // Playback starts as the notification is posted and runs in NotificationSoundService,
        // apart from the notification itself.
        context.startService(intent);

        Intent intentClose = new Intent(ZalleriaApplication.context, NotificationSoundService.class);
        intentClose.setAction("ACTION_STOP_PLAYBACK");
        intentClose.putExtra("UriSound", "no-sound");

        int closeFlag = PendingIntent.FLAG_IMMUTABLE;
        // This stop intent serves as both the delete intent and the content intent below, so
        // swiping the notification away or tapping it stops the sound.
        PendingIntent cancelPendingIntent = PendingIntent.getService(context, 0, intentClose, closeFlag);

        mBuilder.setDeleteIntent(cancelPendingIntent);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        mBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);

        mBuilder.setContentText(text);
        mBuilder.setTicker(text);



        mBuilder.setContentIntent(cancelPendingIntent);

        mNotificationManager.notify(2020, mBuilder.build());


    }



}
