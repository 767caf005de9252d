/*
 * Robolectric tests of the prayer alarm chain for place 0, set to Houston before each test. The
 * splash arms the alarms, and tapping a row's alarm icon in the prayer list switches that prayer
 * on or off. Once delivered, the armed broadcast posts the notification, starts the sound service
 * and arms the next alarm. Since the shadow alarm manager only records alarms, fire sends a
 * scheduled alarm's saved intent by hand, alarmFor finds an alarm by its receiver class, and next
 * works out the expected trigger time from PrayTime for the same coordinates.
 */
package com.zalleria.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.Main.Activities.SplashScreen;
import com.zalleria.Qiblah.Activites.QiblahPrayerScreen;
import com.zalleria.R;
import com.zalleria.Utilities.AlarmJobService;
import com.zalleria.Utilities.CurrentLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private AlarmManager alarms;

    @Before
    public void setUp() {
        AppHarness.startServer();
        // Makes AlarmManager.canScheduleExactAlarms report true, so app code that checks it before
        // arming exact alarms goes ahead.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Writes the Houston coordinates for place 0 and clears the static alarm and Hanafi flags
        // in Utils, which could otherwise keep values from an earlier test.
        PrayerFixtures.placeHouston(context);
    }

    /** The splash arms the alarms (switched on at the first start); the Fajr switch of the list sets Fajr's. */
    private QiblahPrayerScreen switchOnFajr() {
        AppHarness.launch(SplashScreen.class, new Intent());
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        QiblahPrayerScreen screen = AppHarness.launch(QiblahPrayerScreen.class, new Intent());
        ListView list = screen.findViewById(R.id.qiblah_prayer_list);
        // Row 0 of the list is Fajr; clicking its alarm icon toggles that prayer, here from off to
        // on.
        list.getChildAt(0).findViewById(R.id.alarm_imgView).performClick();
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        return screen;
    }

    /** Today's (or, once it has passed, tomorrow's) time of that prayer for the place. */
    private long next(String key, boolean reminder) {
        AppSettings s = AppSettings.getInstance(context);
        // Reads the reminder or the prayer times map for place 0 and picks the entry by prayer
        // name, such as Fajr, Sunrise or Isha.
        String time = (reminder ? PrayTime.getPrayerReminderTimes(context, 0, s.getLatFor(0), s.getLngFor(0), 0)
                : PrayTime.getPrayerTimes(context, 0, s.getLatFor(0), s.getLngFor(0), 0)).get(key);
        Calendar at = Calendar.getInstance();
        // The time must be zero-padded HH:mm read as hour of day: for 05:47, characters 0-2 give 5
        // and 3-5 give 47.
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        at.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time at or before now moves a day ahead with the same clock time, e.g. at 06:00 a
        // 05:47 Fajr gives tomorrow 05:47; today's computed minute is reused for tomorrow.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_YEAR, 1);
        }
        return at.getTimeInMillis();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        // Returns the first scheduled alarm whose saved intent targets the given receiver class,
        // or null when none does, which the tests use to prove a cancel.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Delivers the armed alarm's broadcast as the alarm manager does at its time. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm, String timeExtra) {
        // Copies the saved intent and stamps the time extra with now, so the receiver treats the
        // delivery as on time; the short idle lets the resulting work run.
        Intent intent = new Intent(shadowOf(alarm.operation).getSavedIntent()).putExtra(timeExtra, System.currentTimeMillis());
        context.sendBroadcast(intent);
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
    }

    @Test
    public void fajrSwitchedOnArmsItsAlarmWhichNotifiesAndPlaysTheAdhanUntilTapped() throws Exception {
        QiblahPrayerScreen screen = switchOnFajr();
        assertEquals(R.drawable.on, shadowOf(((android.widget.ImageView) ((ListView) screen.findViewById(R.id.qiblah_prayer_list))
                .getChildAt(0).findViewById(R.id.alarm_imgView)).getDrawable()).getCreatedFromResId());

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AlarmReceiverForNamaz.class);
        // The Fajr alarm must wake the device, be allowed while idle and fall 5000 ms after the
        // prayer minute.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.allowWhileIdle);
        assertEquals(next("Fajr", false) + 5000, alarm.triggerAtTime);
        assertEquals("Fajr", shadowOf(alarm.operation).getSavedIntent().getStringExtra("prayer_name"));

        fire(alarm, "prayer_time");
        // The prayer notification is posted under id 2010; its title is the clock time, with am or
        // pm only in 12-hour format, then the prayer name.
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2010);
        String title = posted.extras.getString(Notification.EXTRA_TITLE);
        assertTrue(title, title.matches("\\d{1,2}:\\d\\d (am |pm )?Fajr"));
        assertEquals("It is time for Fajr prayer", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent sound = shadowOf(context).getNextStartedService();
        assertEquals(NotificationSoundService.class.getName(), sound.getComponent().getClassName());
        assertEquals("ACTION_START_PLAYBACK", sound.getAction());
        assertEquals("android.resource://com.zalleria/" + R.raw.default2, sound.getStringExtra("UriSound"));

        // Sending the notification's content intent stands for a tap on it, which must start the
        // sound service again with the stop action.
        posted.contentIntent.send();
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        assertEquals("ACTION_STOP_PLAYBACK", shadowOf(context).getNextStartedService().getAction());
        // the chain goes on: Fajr again, tomorrow
        assertEquals(next("Fajr", false) + 5000, alarmFor(AlarmReceiverForNamaz.class).triggerAtTime);
    }

    @Test
    public void aReminderOffsetArmsTheReminderThatManyMinutesBeforeThePrayer() throws Exception {
        // A stored reminder_time of 2 gives a reminder 10 minutes, 600,000 ms, before the prayer;
        // the second assertion below checks that gap on PrayTime's own times.
        PrayerFixtures.setting(context, "reminder_time", 2);
        switchOnFajr();

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AlarmReceiverForNamazReminder.class);
        assertEquals(next("Fajr", true), alarm.triggerAtTime);
        assertEquals(next("Fajr", false) - 10 * 60000, next("Fajr", true));
        fire(alarm, "prayer_time_reminder");
        // Reminders post under id 2020, apart from prayers at 2010, and play R.raw.azan.
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2020);
        assertEquals("Fajr Reminder", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10 minutes left in Fajr", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("android.resource://com.zalleria/" + R.raw.azan, shadowOf(context).getNextStartedService().getStringExtra("UriSound"));
    }

    @Test
    public void switchingTheLastPrayerOffCancelsItsAlarm() {
        QiblahPrayerScreen screen = switchOnFajr();
        ((ListView) screen.findViewById(R.id.qiblah_prayer_list)).getChildAt(0).findViewById(R.id.alarm_imgView).performClick();
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        // A second click switches Fajr off: no prayer-receiver alarm remains and Fajr's flag for
        // place 0 reads false.
        assertNull(alarmFor(AlarmReceiverForNamaz.class));
        assertTrue(!AppSettings.getInstance(context).getBoolean("is_fajr_alarm_set_for_0"));
    }

    @Test
    public void aStaleAlarmPostsNothingButArmsTheNextAndAlarmsOffStopTheChain() {
        switchOnFajr();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AlarmReceiverForNamaz.class);
        // Cancelling first means whatever alarmFor finds afterwards was armed by the receiver
        // while handling this broadcast.
        alarms.cancel(alarm.operation);
        // A time extra of AppConstants.FIVE_MINUTES plus 60000 ms before now makes the delivery
        // stale: nothing is posted, yet the next alarm is armed.
        context.sendBroadcast(new Intent(shadowOf(alarm.operation).getSavedIntent())
                .putExtra("prayer_time", System.currentTimeMillis() - AppConstants.FIVE_MINUTES - 60000));
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(2010));
        alarm = alarmFor(AlarmReceiverForNamaz.class);
        assertNotNull(alarm);

        // With the master switch for place 0 off, a delivery posts nothing and arms nothing; the
        // cancel before firing makes the final null prove no re-arm.
        AppSettings.getInstance(context).set("is_alarm_set_for_0", false);
        alarms.cancel(alarm.operation);
        fire(alarm, "prayer_time");
        assertNull(shadowOf(notifications).getNotification(2010));
        assertNull(alarmFor(AlarmReceiverForNamaz.class));
    }

    @Test
    public void shurooqHasItsOwnTextSoundAndChannelAndTheTitleFollowsThe24HourSetting() {
        // time_format 0 gives a title without am or pm, as the regex below expects.
        PrayerFixtures.setting(context, "time_format", 0);
        QiblahPrayerScreen screen = AppHarness.launch(QiblahPrayerScreen.class, new Intent());
        AppSettings.getInstance(context).set("is_alarm_set_for_0", true);
        ((ListView) screen.findViewById(R.id.qiblah_prayer_list)).getChildAt(1).findViewById(R.id.alarm_imgView).performClick();
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        assertEquals(next("Sunrise", false) + 5000, alarmFor(AlarmReceiverForNamaz.class).triggerAtTime);

        fire(alarmFor(AlarmReceiverForNamaz.class), "prayer_time");
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2010);
        assertEquals("zalleria1", posted.getChannelId());
        assertTrue(posted.extras.getString(Notification.EXTRA_TITLE).matches("\\d{1,2}:\\d\\d Shurooq"));
        assertEquals("It is time for Shurooq ", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("android.resource://com.zalleria/2131755017", shadowOf(context).getNextStartedService().getStringExtra("UriSound"));
        assertEquals(0x7f100009, R.raw.default1);
    }

    @Test
    public void bootAndTimeZoneChangesReArmTheAlarms() {
        switchOnFajr();
        alarms.cancel(alarmFor(AlarmReceiverForNamaz.class).operation);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        assertEquals(next("Fajr", false) + 5000, alarmFor(AlarmReceiverForNamaz.class).triggerAtTime);

        // Fajr off and Isha on: the time-zone broadcast must arm only Isha, replacing the boot's
        // Fajr alarm rather than adding beside it, hence a count of one.
        AppSettings.getInstance(context).set("is_fajr_alarm_set_for_0", false);
        AppSettings.getInstance(context).set("is_isha_alarm_set_for_0", true);
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        AppHarness.idleFor(java.time.Duration.ofMillis(10));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(next("Isha", false) + 5000, alarmFor(AlarmReceiverForNamaz.class).triggerAtTime);
    }

    @Test
    public void theSplashSchedulesTheJobWhichReArmsAndRunsAgainIn12Hours() {
        switchOnFajr();
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The splash schedules job 10001 for AlarmJobService with a minimum latency of 12 hours,
        // 43,200,000 ms.
        JobInfo job = jobs.getPendingJob(10001);
        assertEquals(AlarmJobService.class.getName(), job.getService().getClassName());
        assertEquals(12 * 60 * 60 * 1000L, job.getMinLatencyMillis());
        // Clearing the alarm and all jobs makes both the re-armed alarm and the re-scheduled job
        // below the job's own doing.
        alarms.cancel(alarmFor(AlarmReceiverForNamaz.class).operation);
        jobs.cancelAll();

        // Runs the job body directly, with no real JobParameters.
        Robolectric.buildService(AlarmJobService.class).create().get().onStartJob(null);
        assertEquals(next("Fajr", false) + 5000, alarmFor(AlarmReceiverForNamaz.class).triggerAtTime);
        assertEquals(12 * 60 * 60 * 1000L, jobs.getPendingJob(10001).getMinLatencyMillis());
    }
}
