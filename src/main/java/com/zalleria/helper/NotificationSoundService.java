/*
 * Plays a notification sound or vibrates, depending on the device ringer mode. In silent or
 * vibrate mode it vibrates for 500 ms if the vibration setting is 1; otherwise it cancels
 * notification 2010 and stops. In normal mode, ACTION_START_PLAYBACK plays the URI from the
 * "UriSound" extra at the stored volume level. Before playback it saves the device's music volume
 * in AppSettings, and killService restores that volume when playback ends or fails. Any other
 * action goes straight to killService, and a stored volume of 0 vibrates instead of playing.
 */
package com.zalleria.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

public class NotificationSoundService extends Service {
    private MediaPlayer player = null;
    private AudioManager mAudioManager;
    private String status = "";
    private final String PLAY_BACK = "ACTION_START_PLAYBACK";
    private final String PLAY_BACK_STOP = "ACTION_STOP_PLAYBACK";
    private String soundFile = "";
    private Vibrator vibrator = null;
    /**
     * Only killNotification reads this, to cancel the notification with this ID.
     */
    private final int NOTIFICATION_ID = 2010;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AppSettings appSettings = AppSettings.getInstance(this);
        @SuppressWarnings("unused")
        SharedPreferences vibrationPref = getSharedPreferences("vibration_status", Activity.MODE_PRIVATE);

        // Only the value 1 enables vibration in silent and vibrate modes; any other value cancels
        // the notification and stops the service.
        int vibrationStatus = appSettings.getVibrationIndex(0);
        switch (mAudioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.e("Silent-Mode", "*****");
                if (vibrationStatus == 1) {
                    startVibrator();
                } else {
                    killNotification();
                    stopSelf();
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.e("Vibration-Mode", "*****");
                if (vibrationStatus == 1) {
                    startVibrator();
                } else {
                    killNotification();
                    stopSelf();
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                status = intent.getAction();
                Log.e("Ringer-mode", "******");
                // The action is compared case-insensitively, and anything other than
                // ACTION_START_PLAYBACK is handled as a stop request.
                if (status.equalsIgnoreCase(PLAY_BACK)) {
                    Bundle extras = intent.getExtras();
                    soundFile = extras.getString("UriSound");

                    // A previous player is released first, so a repeated start replaces the sound
                    // that is playing.
                    if (player != null) {
                        player.release();
                    }
                    SharedPreferences settings = getSharedPreferences("Volume Level", MODE_PRIVATE);
                    // When no level has been stored, this defaults to 100.
                    int volumeLevel = settings.getInt("volumeLevel", 100);
                    if (volumeLevel > 0) {
                        int currVolumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // -1 means no volume is saved yet. Saving only in that case keeps the
                        // user's original level when playback starts again before a restore.
                        if (AppSettings.getInstance(this).getDeviceCurrentVolume() == -1) {
                            AppSettings.getInstance(this).setDeviceCurrentVolume(currVolumeLevel);
                        }
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                        player = MediaPlayer.create(this, Uri.parse(soundFile));
                        // MediaPlayer.create returns null when it cannot prepare the URI, so the
                        // saved volume is restored and the service stops.
                        if (player == null) {
                            killService();
                            break;
                        }
                        player.setLooping(false);
                        player.setVolume((float) volumeLevel, (float) volumeLevel);
                        player.start();
                        // Looping is off, so this runs after one playthrough and restores the
                        // volume.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                killService();
                            }
                        });
                    } else {
                        // A stored volume of 0 falls back to a vibration pulse.
                        startVibrator();
                    }
                } else {
                    // PLAY_BACK_STOP:
                    killService();
                }
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public void onLowMemory() {
    }

    public IBinder onUnBind(Intent arg0) {
        return null;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The saved volume is restored only when one exists, then reset to -1 so the next playback
     * saves a fresh level.
     */
    private void killService() {
        int currentLevel = AppSettings.getInstance(this).getDeviceCurrentVolume();
        if (currentLevel != -1) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentLevel, 0);
            AppSettings.getInstance(this).setDeviceCurrentVolume(-1);
        }
        if (player != null) {
            player.release();
        }
        stopVibrator();
        stopSelf();
    }

    @SuppressWarnings("deprecation")
    private void startVibrator() {
        // The vibrator is kept in a field so stopVibrator can cancel it. Before Android O, the
        // older vibrate(long) call is used.
        Vibrator vibrate = vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrate.vibrate(500);
        }
        // The service stops itself right after triggering the one-shot pulse.
        stopSelf();
    }

    private void stopVibrator() {
        // The field stays null until startVibrator has run.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void killNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
