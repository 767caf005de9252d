/*
 * Turns a prayer alarm broadcast into a notification with adhan playback, and keeps one alarm
 * chain going by scheduling the next prayer from each delivery. onReceive checks the place-0 alarm
 * setting and posts the notification through sendNotificationForNamaz and then
 * pendingListNotificationForNamaz, unless the delivery is too far from the scheduled time. It then
 * calls setAlarmForNamaz, which turns the day's prayer time strings into a Calendar and schedules
 * the next enabled prayer under AppConstants.ALARM_ID, replacing any earlier alarm. The prayer
 * name and time travel as intent extras to the next onReceive. Sound comes from
 * NotificationSoundService, which is started directly and stopped through the notification's tap
 * and delete intents.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Receives the prayer-time alarm broadcast, posts the prayer notification and
 * schedules the alarm for the next enabled prayer.
 */
public class AlarmReceiverForNamaz extends BroadcastReceiver {

    /**
     * Shared by setAlarmForNamaz and cancelAlarmForNamaz. Cancel rebuilds an equivalent broadcast
     * when this is null; it still matches the scheduled one because PendingIntent matching ignores
     * extras and intent flags.
     */
    PendingIntent pendingIntent;
    AlarmManager alarmManager;
    /**
     * Chosen in sendNotificationForNamaz and read by pendingListNotificationForNamaz, so those two
     * must run in that order.
     */
    String CHANNEL_ID;
    public String fileName = "";
    public String defaultFileName = "";
    public NotificationManager mNotificationManager;
    public String messagefor = "";
    public String text = "";
    public String actionFor = "";
    public String reminde_time = "";
    public String title = "Zalleria";
    /**
     * Indexed by azanIndex, so only indexes 0 to 4 are valid; any other index throws when the
     * prayer sound is picked.
     */
    public int[] notification_azan = new int[]{R.raw.default2, R.raw.abdul_basit2, R.raw.abdul_majid_asrihi2, R.raw.adhan_alaqsa2, R.raw.adhan_makkah2};
    /**
     * Assigned only in onReceive, while sendNotificationForNamaz reads it, so calling that method
     * on an instance where onReceive has not run finds it null.
     */
    AppSettings settings;
    /**
     * Reminder lead time in minutes (0, 5, 10, 15 or 20), used only in reminder text.
     */
    int prayer_reminder_pos;
    /**
     * Index into notification_azan of the selected adhan sound
     */
    public int azanIndex = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String prayerName = intent.getStringExtra("prayer_name");
        long prayerTime = intent.getLongExtra("prayer_time", -1);

        // A missing extra (-1) never counts as expired. Otherwise a delivery more than
        // AppConstants.FIVE_MINUTES away from the scheduled time, early or late, skips the
        // notification.
        boolean isExpired = prayerTime != -1 && Math.abs(System.currentTimeMillis() - prayerTime) > AppConstants.FIVE_MINUTES;

        settings = AppSettings.getInstance(context);

        // Rescheduling sits outside the expiry check, so a stale delivery still moves the chain on
        // to the next prayer.
        if (settings.isAlarmSetFor(0)) {
            if (!isExpired) {
                Log.e("Nadir-Alarm", "");
                sendNotificationForNamaz(prayerName, "", context);
            }
            setAlarmForNamaz(context);
        }
    }


    /**
     * Reuses the fields from setAlarmForNamaz when they exist, so the same PendingIntent is both
     * removed from AlarmManager and cancelled.
     */
    public void cancelAlarmForNamaz(Context mContext) {

        if (alarmManager == null) {
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmManager != null) {
            if (pendingIntent == null) {
                Intent intentAlarmNamaz = new Intent(mContext, AlarmReceiverForNamaz.class);
                pendingIntent = PendingIntent.getBroadcast(mContext, AppConstants.ALARM_ID, intentAlarmNamaz, PendingIntent.FLAG_IMMUTABLE);
            }
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    public void setAlarmForNamaz(Context context) {
        Log.e("Nadir-Alarm", "");
        AppSettings appSettings = AppSettings.getInstance(context);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        TimeZone tz = TimeZone.getDefault();
        // Create a new calendar set to the current date and time in the specified time zone
        Calendar nowTime = Calendar.getInstance(tz);
        // nowTime is the reference point for both search loops below and does not change during
        // the search.
        nowTime.setTimeInMillis(System.currentTimeMillis());

        Intent myIntent = new Intent(context, AlarmReceiverForNamaz.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Stays true unless one of the two loops finds an enabled prayer. If none is enabled, no
        // alarm is set and the chain stops until this method is called again.
        boolean are_all_azaan_disabled = true;
        Calendar calendar = Calendar.getInstance(tz);
        calendar.setTimeInMillis(System.currentTimeMillis());


        // The keys are copied into a list so that an entry can be removed by its position in the
        // map's insertion order.
        LinkedHashMap<String, String> prayerTimes = PrayTime.getPrayerTimes(context, 0, appSettings.getLatFor(0), appSettings.getLngFor(0), 1);
        List<String> keys = new ArrayList<>(prayerTimes.keySet());

        keys.remove(4); // drop the fifth entry of the prayer times
        boolean isUpcomingTime = false;
        String todayTime = null;
        // First pass: take the first enabled prayer, in map order, whose time today is later than
        // now.
        for (String key : keys) {
            if (!isAlarmEnabledForPrayer(appSettings, key, 0)) continue;

            // The same Calendar is mutated and returned, so only the hour and minute change while
            // the date stays today.
            calendar = getCalendarFromPrayerTime(calendar, prayerTimes.get(key), context);
            Log.e("Nadir-Namaz Timing", prayerTimes.get(key));
            if (calendar.after(nowTime)) {
                are_all_azaan_disabled = false;
                isUpcomingTime = true;
                todayTime = key;
                break;
            }
        }

        // No enabled prayer left today: take the first enabled one tomorrow
        if (!isUpcomingTime) {
            // Second pass, for when nothing is left today. For example, at 22:00 with the first
            // enabled time at 05:10, that time today is before now, so one day is added and the
            // alarm targets tomorrow at 05:10.
            for (String key : keys) {
                if (!isAlarmEnabledForPrayer(appSettings, key, 0)) continue;

                calendar = getCalendarFromPrayerTime(calendar, prayerTimes.get(key), context);
                if (calendar.before(nowTime)) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    are_all_azaan_disabled = false;
                    todayTime = key;
                    break;
                }
            }
        }

        if (are_all_azaan_disabled)
            return;

        String nextPrayerName = todayTime;
        // The key is mapped through its first letter to an index and then to a localized name.
        // sendNotificationForNamaz compares that name with R.string.shurooq to choose its branch.
        myIntent.putExtra("prayer_name", getPrayerNameFromIndex(context, getPrayerIndexFromName(nextPrayerName)));
        myIntent.putExtra("prayer_time", calendar.getTimeInMillis());
        // FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of any pending
        // alarm. The alarm is then set 5000 ms after the prayer time, so 05:10:00 fires at
        // 05:10:05.
        pendingIntent = PendingIntent.getBroadcast(context, AppConstants.ALARM_ID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Set the alarm to the upcoming time!
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 5000, pendingIntent);

        Log.e("Alarm set for--->", "" + calendar.getTime());
    }

    /**
     * Without this check, "sunset" would map through its first letter 's' to index 1 and read the
     * shurooq setting.
     */
    private boolean isAlarmEnabledForPrayer(AppSettings appSettings, String prayerName, int placePosition) {
        if (prayerName.equalsIgnoreCase("sunset")) return false;
        return appSettings.getBoolean(getPrayerKeyFromIndex(appSettings, getPrayerIndexFromName(prayerName), placePosition));
    }


    private String getPrayerNameFromIndex(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.fajr);
            case 1:
                return context.getString(R.string.shurooq);
            case 2:
                return context.getString(R.string.dhuhr);
            case 3:
                return context.getString(R.string.asr);
            case 4:
                return context.getString(R.string.maghrib);
            case 5:
                return context.getString(R.string.isha);
        }
        return null;
    }

    /**
     * Only the first character decides the index, so any name starting with an unlisted letter
     * gives -1, and an empty key throws StringIndexOutOfBoundsException.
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
     * Each pattern carries a %d slot that getKeyFor fills with the place position, giving separate
     * settings per place.
     */
    private String getPrayerKeyFromIndex(AppSettings appSettings, int index, int place
    ) {
        switch (index) {
            case 0:
                return appSettings.getKeyFor("is_fajr_alarm_set_for_%d", place);
            case 1:
                return appSettings.getKeyFor("is_shurooq_alarm_set_for_%d", place);
            case 2:
                return appSettings.getKeyFor("is_dhuhr_alarm_set_for_%d", place);
            case 3:
                return appSettings.getKeyFor("is_asr_alarm_set_for_%d", place);
            case 4:
                return appSettings.getKeyFor("is_maghrib_alarm_set_for_%d", place);
            case 5:
                return appSettings.getKeyFor("is_isha_alarm_set_for_%d", place);
        }
        return null;
    }


    /**
     * Strips every dot so that forms such as "5:10 p.m." become "5:10 pm" before parsing.
     */
    private String removeDotAMPM(String time) {
        if (time.contains("."))
            time = time.replace(".", "");
        return time;
    }


    /**
     * On a parse failure the input is returned unchanged. For example, "05:10:05 PM" becomes
     * "17:10:05", while "17:10:05" fails the AM/PM pattern and comes back as it was.
     */
    private String convert12to24(String time) {
        try {
            DateFormat f1 = new SimpleDateFormat("hh:mm:ss aa", Locale.US);
            Date d = f1.parse(removeDotAMPM(time));
            DateFormat f2 = new SimpleDateFormat("HH:mm:ss", Locale.US);
            time = f2.format(d); // "17:00:00"
        } catch (ParseException e) {
            Log.e("step-grapes-error", e.getMessage() + " ========= ");
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Only the hour and minute come from the string; seconds and milliseconds are zeroed. Any
     * exception, such as a string shorter than five characters, returns the calendar with its
     * previous fields.
     */
    private Calendar getCalendarFromPrayerTime(Calendar calendar, String timeFromCategory, Context context) {
        String timings = "";
        try {

            if (android.text.format.DateFormat.is24HourFormat(context)) {
                // 24 hours
                StringBuilder sb = new StringBuilder(timeFromCategory);
                // Adds seconds after "hh:mm" to fit the hh:mm:ss pattern, for example "17:10"
                // becomes "17:10:05". The seconds are dropped later because only parts[0] and
                // parts[1] are used.
                sb.insert(5, ":05");
                timings = convert12to24(sb.toString());
                Log.e("step-apple-before", timings);
            } else {
                // AM or PM
                Log.e("step-orange-before", timeFromCategory);
                timings = Utils.convertTo24Hour(removeDotAMPM(timeFromCategory));
                Log.e("step-orange-after", timings);
            }

            String[] parts = timings.split(":");

            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(parts[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            Log.e("step-orange-3", " === " + e.getMessage());
        }

        return calendar;
    }


    /**
     * Builds the title and body from the prayer name and the current clock time, then hands them
     * on together with a category word ("Shuruq", "Reminder" or "Prayer") that picks the sound.
     * onReceive passes an empty text, so from there only the shurooq and prayer branches run.
     */
    public void sendNotificationForNamaz(String messages, String text, Context context) {
        Log.e("Nadir-Alarm", "");
        defaultFileName = "android.resource://" + context.getPackageName() + "/" + R.raw.default1;

        azanIndex = settings.getSelectedAudioIndex(0);

        int reminder_time = settings.getReminderTime(0);
        // Maps the stored reminder setting index to minutes: index 2 gives 10, so the text reads
        // "10 minutes left in Asr"; unknown indexes give 0.
        switch (reminder_time) {
            case 0:
                prayer_reminder_pos = 0;
                break;
            case 1:
                prayer_reminder_pos = 5;
                break;
            case 2:
                prayer_reminder_pos = 10;
                break;
            case 3:
                prayer_reminder_pos = 15;
                break;
            case 4:
                prayer_reminder_pos = 20;
                break;
            default:
                prayer_reminder_pos = 0;
                break;
        }

        String pattern;
        String title;
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        // In 24-hour mode %tk gives a space-padded 0–23 hour, so 17:05 for "Asr" gives "17:05
        // Asr". Otherwise %tl and %tp give "5:05 pm Asr".
        boolean timeFormat24 = AppSettings.getInstance(context).getTimeFormatFor(0) == 0;
        if (timeFormat24)
            pattern = "%2$tk:%2$tM %1$s";
        else
            pattern = "%2$tl:%2$tM %2$tp %1$s";

        // Both the literal English name and the localized string are accepted, since the name may
        // come from either source.
        if (messages.equals("Shurooq") || messages.equals(context.getString(R.string.shurooq))) {
            Log.e("Nadir", "----shurooq----------");
            CHANNEL_ID = "zalleria1";
            fileName = defaultFileName;
            if (text.equalsIgnoreCase("Reminder")) {
                Log.e("Apple520", "Reminder------------------");
                this.text = prayer_reminder_pos + " minutes left in " + messages;
                title = "Shurooq Reminder";
            } else {
                this.text = "It is time for Shurooq ";
                title = String.format(pattern, messages, calendar);
            }
            pendingListNotificationForNamaz(title, this.text, "Shuruq", context);

        } else if (text.equalsIgnoreCase("Reminder")) {
            Log.e("Nadir", "Reminder2----Reminder----------");
            CHANNEL_ID = "zalleria2";
            fileName = defaultFileName;
            this.text = prayer_reminder_pos + " minutes left in " + messages;
            title = messages + " Reminder";
            pendingListNotificationForNamaz(title, this.text, "Reminder", context);

        } else {
            Log.e("Nadir", "else-----Namaz--------");
            CHANNEL_ID = "zalleria3";
            // A null selection falls back to the default sound URI.
            // pendingListNotificationForNamaz reads fileName in its channel check and then
            // replaces it based on messagefor.
            fileName = settings.getSelectedAudio(0);
            Log.e("Prayer-azaan", "" + fileName);
            if (fileName == null)
                fileName = defaultFileName;
            title = String.format(pattern, messages, calendar);
            pendingListNotificationForNamaz(title, context.getString(R.string.notification_body, messages), "Prayer", context);
        }
    }


    /**
     * Posts the notification and starts the sound service. On API 26 and above the channel is
     * created silent, so audio comes only from NotificationSoundService.
     */
    public void pendingListNotificationForNamaz(String title, String text, String messagefor, Context context) {

        Log.e("Nadir-code", "------Fire-Notification--------");
        NotificationCompat.Builder mBuilder = null;
        Bitmap icon;
        String name = ZalleriaApplication.context.getResources().getString(R.string.app_name);
        NotificationChannel mChannel = null;

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_d);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("Nadir-->", "-----Fire-Notification---26----");
            mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mBuilder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setLargeIcon(icon).setSmallIcon(R.drawable.logo_d)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(title);
            // The channel is registered only when fileName is non-empty; an existing channel with
            // the same id keeps its earlier settings.
            if (!fileName.equals("")) {
                mChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(mChannel);
            }

        } else {
            Log.e("Nadir-->", "-----Fire-Notification---25----");
            mBuilder = new NotificationCompat.Builder(ZalleriaApplication.context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_d)
                    .setLargeIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentTitle(title);


        }
        mBuilder.setContentText(text);
        // Reminders and shurooq always use the default1 sound. Prayers use the adhan chosen by
        // azanIndex, read from settings in sendNotificationForNamaz.
        if (messagefor.equalsIgnoreCase("Reminder") || messagefor.equalsIgnoreCase("Shuruq"))
            fileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + R.raw.default1;
        else
            fileName = "android.resource://" + ZalleriaApplication.context.getPackageName() + "/" + notification_azan[azanIndex];


        // Playback starts as soon as the notification is built, independently of the channel
        // sound.
        Intent startMusic = new Intent(context, NotificationSoundService.class);
        startMusic.setAction("ACTION_START_PLAYBACK");
        startMusic.putExtra("UriSound", fileName);
        context.startService(startMusic);


        // One stop intent serves as both the delete and content intent, so swiping the
        // notification away or tapping it stops playback.
        Intent stopMusic = new Intent(ZalleriaApplication.context, NotificationSoundService.class);
        stopMusic.setAction("ACTION_STOP_PLAYBACK");
        stopMusic.putExtra("UriSound", "no-sound");
        PendingIntent deleteNotificationService = PendingIntent.getService(context, 0, stopMusic, PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setDeleteIntent(deleteNotificationService);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        mBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        mBuilder.setContentText(text);
        mBuilder.setTicker(text);
        mBuilder.setContentIntent(deleteNotificationService);
        mBuilder.setContentText(text);

        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        // A fixed id means each new prayer notification replaces the one before it.
        mNotificationManager.notify(2010, mBuilder.build());

    }


}
