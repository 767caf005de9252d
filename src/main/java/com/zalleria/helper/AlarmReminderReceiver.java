/*
 * Sets an exact alarm five minutes before the next enabled prayer. When it fires, it posts a short
 * reminder notification and, while alarms stay enabled, schedules the next one. setAlarm compares
 * the day's prayer times, in map order, against now plus five minutes, and moves to tomorrow when
 * none remains. It stores the prayer name and the alarm time as extras on an intent for this
 * receiver. onReceive treats the time extra as the sign of a fired alarm, and it fills
 * prayer_reminder_pos before showNotification reads it.
 */
package com.zalleria.helper;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.zalleria.DataBase.DatabaseHelper;
import com.zalleria.R;
import com.zalleria.Utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

public class AlarmReminderReceiver extends WakefulBroadcastReceiver {

    Calendar today;
    int prayer_reminder_pos;


    AppSettings settings;

    AlarmManager alarmManager, alarmManagerReminder;
    PendingIntent pendingIntent, pendingIntentReminder;
    private DatabaseHelper mDatabaseHelper;
    String nameOfPrayerFound = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        intent.getStringExtra("prayer_name");
        // -1 marks a broadcast without a scheduled time. Such a broadcast shows nothing and only
        // reschedules.
        long prayerTimeReminder = intent.getLongExtra("prayer_time", -1);
        boolean prayerExpired = false;
        if (prayerTimeReminder != -1) {
            if (Math.abs(System.currentTimeMillis() - prayerTimeReminder) > 0)
                prayerExpired = true;
        }

        settings = AppSettings.getInstance(context);
        // Same mapping of stored choices 0 to 4 to 0, 5, 10, 15 and 20 minutes, used in the
        // notification text; other values give 0.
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

        if (prayerTimeReminder != -1) {
            showNotification(context);
        }

        // Each firing sets the next alarm, so the chain runs only while the global alarm switch
        // stays on.
        if (settings.isAlarmSetFor(0)) {
            setAlarm(context);
        }
    }


    public void cancelAlarmReminder(Context context) {

        if (alarmManagerReminder == null)
            alarmManagerReminder = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Unlike the other receiver, this reads the regular prayer times and keeps every key, leaving
     * out only what isAlarmEnabledForPrayer rejects.
     */
    public void setAlarm(Context context) {
        Log.e("Reminder--setAlarm", "*****");
        AppSettings settings = AppSettings.getInstance(context);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        TimeZone timeZone = TimeZone.getDefault();

        //set now calendar
        Calendar calendarNow = Calendar.getInstance(timeZone);
        calendarNow.setTimeInMillis(System.currentTimeMillis());
        // Prayers are compared against now plus the five minute lead, so the alarm is never in the past.
        calendarNow.add(Calendar.MINUTE, 5);

        //Set Alarm Receiver
        Intent intentAlarmReceiver = new Intent(context, AlarmReminderReceiver.class);


        //find next prayer
        Calendar calendarNextPrayer = Calendar.getInstance(timeZone);
        // Reused across iterations; only hour, minute, second and millisecond change, so
        // candidates stay on today's date.
        calendarNextPrayer.setTimeInMillis(System.currentTimeMillis());
        boolean nextAlarmFound = false;
        String nameOfPrayer = null;
        LinkedHashMap<String, String> prayerTime = PrayTime.getPrayerTimes(context, 0, settings.getLatFor(0), settings.getLngFor(0), 1);
        List<String> prayerKeys = new ArrayList(prayerTime.keySet());
        Log.e("Reminder-prayer-thenTime", "" + calendarNextPrayer.getTime());
        Log.e("Reminder-Prayers-nowTime", "" + calendarNow.getTime());

        // Worked case: at 12:00, with Dhuhr (12:03) listed before Asr (15:30), both enabled, the
        // limit is 12:05. Dhuhr is skipped and Asr is chosen, giving an alarm at 15:25.
        for (String key : prayerKeys) {

            if (!isAlarmEnabledForPrayer(settings, key, 0))
                continue;

            String time = prayerTime.get(key);
            calendarNextPrayer = getCalendarFromPrayerTime(calendarNextPrayer, time);


            //set prayer event with nearest time
            if (calendarNextPrayer.after(calendarNow)) {
                Log.e("Reminder--then.after", "**nameOfPrayer**  " + key);
                nextAlarmFound = true;
                nameOfPrayer = key;
                break;
            }
        }
        //time could be over for next prayer of today. so find next prayer from tomorrow
        if (!nextAlarmFound) {
            Log.e("Reminder-", "!nextAlarmFound***");

            // Reached when no enabled prayer lies past now plus five minutes. The first enabled
            // one that falls before that limit is moved to tomorrow.
            for (String key : prayerKeys) {

                if (!isAlarmEnabledForPrayer(settings, key, 0))
                    continue;
                String time = prayerTime.get(key);
                calendarNextPrayer = getCalendarFromPrayerTime(calendarNextPrayer, time);
                Log.e("Reminder-then-time=-=", "!nextAlarmFound*** " + calendarNextPrayer.getTime());

                //set prayer event with nearest time
                if (calendarNextPrayer.before(calendarNow)) {
                    Log.e("Reminder--then.before", "**nameOfPrayer**  " + key);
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

        Log.e("Reminder-nextAlarmFound after", "sett----");
        String prayerNameIn = getPrayerNameFromIndex(context, getPrayerIndexFromName(nameOfPrayer));
        // Both the alarm and the prayer_time extra sit five minutes before the prayer itself.
        calendarNextPrayer.add(Calendar.MINUTE,-5);
        intentAlarmReceiver.putExtra("prayer_name", prayerNameIn);
        Log.e("Reminder-EXTRA_PRAYER_NAME after", "sett----" + prayerNameIn);
        intentAlarmReceiver.putExtra("prayer_time", calendarNextPrayer.getTimeInMillis());
        Log.e("Reminder-EXTRA_PRAYER_TIME time", "sett----" + calendarNextPrayer.getTime());

        // FLAG_CANCEL_CURRENT first drops any existing PendingIntent for this intent and request
        // code. The request code equals the other receiver's, but the target class differs, so the
        // two alarms do not replace each other.
        pendingIntent = PendingIntent.getBroadcast(context, AppConstants.ALARM_REMINDER_ID, intentAlarmReceiver, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Exact wall-clock alarm that wakes the device, also during Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarNextPrayer.getTimeInMillis(), pendingIntent);

        Log.e("Reminder-alarm-for-prayer", "" + prayerNameIn);

    }

    /**
     * Same rule as in the other receiver: "sunset" is rejected before the first-letter lookup
     * would map it to the Shurooq switch.
     */
    private boolean isAlarmEnabledForPrayer(AppSettings settings, String key, int type) {
        if (key.equalsIgnoreCase("sunset"))
            return false;

        int prayerIndex = getPrayerIndexFromName(key);
        String prayerKey = getPrayerKeyFromIndex(settings, prayerIndex, type);
        return settings.getBoolean(prayerKey);
    }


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
     * The first letter decides, ignoring case; for example, "Maghrib" gives 4. An empty key throws
     * from charAt(0).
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
     * Sets the hour and minute from the 24-hour form of the time, zeroes seconds and milliseconds,
     * and returns the same calendar with its date kept; "05:10" gives 05:10:00.000.
     */
    private Calendar getCalendarFromPrayerTime(Calendar calendar, String time) {
            String timeStr = Utils.convertTo24Hour(time);
            String[] data = timeStr.split(":");
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(data[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(data[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Posts under id 1234, so each reminder replaces the previous one. The text relies on
     * prayer_reminder_pos having been set in onReceive, and the sound is the system default
     * notification sound.
     */
    protected void showNotification(Context context) {
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager.notify(1234,
                new NotificationCompat.Builder(context).setSmallIcon(R.drawable.logo_d)
                        .setContentTitle("Zalleria Namaz Reminder")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(prayer_reminder_pos + " minutes until time"))
                        .setSound(alarmSound).setContentText("").setAutoCancel(true).setWhen(when)
                        .setContentIntent(contentIntent).build());
    }


}
