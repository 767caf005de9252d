/*
 * Robolectric tests of the prayer sound service and of the scheduling service's notification. Each
 * sound test builds NotificationSoundService with an action and a UriSound extra and runs one
 * start command. What it does depends on the ringer mode, a stored volume level and the vibration
 * setting of place 0.
 */
package com.zalleria.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;

import com.zalleria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The adhan player by ringer mode and the scheduling service's notification. */
@RunWith(RobolectricTestRunner.class)
public class PrayerSoundTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Resets place 0 and the static flags in Utils, which may keep values from an earlier
        // test.
        PrayerFixtures.placeHouston(context);
    }

    /**
     * Creates the service and delivers one start command with start id 1; later commands on the
     * same controller use id 2.
     */
    private ServiceController<NotificationSoundService> sound(String action, String uri) {
        ServiceController<NotificationSoundService> service = Robolectric.buildService(NotificationSoundService.class,
                new Intent(action).putExtra("UriSound", uri)).create().startCommand(0, 1);
        return service;
    }

    /**
     * Builds the same android.resource URI form for a raw id that the app passes as UriSound.
     */
    private static String adhan(int raw) {
        return "android.resource://com.zalleria/" + raw;
    }

    @Test
    public void inNormalModeTheAdhanPlaysLoudAndStopRestoresTheVolume() {
        // Registers a 3000 ms clip with no preparation delay for this source, since the shadow
        // media player needs media info for a data source before it can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(adhan(R.raw.default2))),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Music volume 4 before start: start raises it to the stream maximum and saves 4, stop
        // puts 4 back and resets the saved value to -1.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);

        ServiceController<NotificationSoundService> service = sound("ACTION_START_PLAYBACK", adhan(R.raw.default2));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, AppSettings.getInstance(context).getDeviceCurrentVolume());

        service.withIntent(new Intent("ACTION_STOP_PLAYBACK").putExtra("UriSound", "no-sound")).startCommand(0, 2);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(-1, AppSettings.getInstance(context).getDeviceCurrentVolume());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aVolumeLevelOfNothingVibratesInsteadAndStopEndsTheVibration() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // A stored volumeLevel of 0 makes start vibrate for 500 ms instead of playing, and the
        // stop action, even without a UriSound extra, ends the vibration.
        context.getSharedPreferences("Volume Level", Context.MODE_PRIVATE).edit().putInt("volumeLevel", 0).commit();

        ServiceController<NotificationSoundService> service = sound("ACTION_START_PLAYBACK", adhan(R.raw.default2));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        service.withIntent(new Intent("ACTION_STOP_PLAYBACK")).startCommand(0, 2);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void silentModeVibratesWhenChosenElseDropsThePrayerNotification() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        PrayerFixtures.setting(context, "vibration_index", 1);
        sound("ACTION_START_PLAYBACK", adhan(R.raw.default2));
        assertTrue(shadowOf(vibrator).isVibrating());
        // Stopping the vibration here lets the isVibrating check below show that the second start
        // did not vibrate.
        vibrator.cancel();

        PrayerFixtures.setting(context, "vibration_index", 0);
        // A placeholder under the prayer notification's id 2010 lets the test see that silent mode
        // with vibration_index 0 removes it and the service stops itself.
        notifications.notify(2010, new Notification());
        ServiceController<NotificationSoundService> service = sound("ACTION_START_PLAYBACK", adhan(R.raw.default2));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(shadowOf(notifications).getNotification(2010));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theSchedulingServicePostsThePrayerOrReminderWithItsSound() {
        // selected_audio_index 3 picks channel zalleria3 and R.raw.adhan_alaqsa2 for the prayer;
        // reminder_time 4 gives 20 minutes, and the reminder uses channel zalleria2 and
        // R.raw.default1.
        PrayerFixtures.setting(context, "selected_audio_index", 3);
        PrayerFixtures.setting(context, "reminder_time", 4);
        SalaatSchedulingService service = Robolectric.buildService(SalaatSchedulingService.class).create().get();

        // onHandleIntent runs on the test thread, so the notification and the started service are
        // there on return.
        service.onHandleIntent(new Intent().putExtra("prayer_name", "Asr").putExtra("Alarm_Type", "Prayer"));
        Notification posted = shadowOf(notifications).getNotification(2010);
        assertEquals("zalleria3", posted.getChannelId());
        assertEquals("It is time for Asr prayer", posted.extras.getString(Notification.EXTRA_TEXT));
        // The prayer notification uses the custom notification_remote_view layout as its content
        // view.
        assertEquals(R.layout.notification_remote_view, posted.contentView.getLayoutId());
        assertEquals(adhan(R.raw.adhan_alaqsa2), shadowOf(context).getNextStartedService().getStringExtra("UriSound"));

        service.onHandleIntent(new Intent().putExtra("prayer_name", "Asr").putExtra("Alarm_Type", "Reminder"));
        posted = shadowOf(notifications).getNotification(2010);
        assertEquals("zalleria2", posted.getChannelId());
        assertEquals("Asr Reminder", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20 minutes left in Asr", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(adhan(R.raw.default1), shadowOf(context).getNextStartedService().getStringExtra("UriSound"));
    }
}
