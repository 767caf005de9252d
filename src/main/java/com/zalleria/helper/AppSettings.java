package com.zalleria.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Settings kept for each place; place 0 is the location the app works for.
 */
public class AppSettings {

    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** The settings of the app; the preferences behind them are the same for every caller. */
    public static AppSettings getInstance(Context context) {
        return new AppSettings(context.getApplicationContext());
    }

    public String getKeyFor(String format, int index) {
        return String.format(format, index);
    }

    public double getLatFor(int index) {
        return Double.parseDouble(preferences.getString(getKeyFor("lat_for_%d", index), "0"));
    }

    public double getLngFor(int index) {
        return Double.parseDouble(preferences.getString(getKeyFor("lng_for_%d", index), "0"));
    }

    public void setLatFor(int index, double latitude) {
        preferences.edit().putString(getKeyFor("lat_for_%d", index), Double.toString(latitude)).apply();
    }

    public void setLngFor(int index, double longitude) {
        preferences.edit().putString(getKeyFor("lng_for_%d", index), Double.toString(longitude)).apply();
    }

    public void setAddress(int index, String address) {
        preferences.edit().putString(getKeyFor("address_for_%d", index), address).apply();
    }

    /** The place's offset from GMT in hours, as the time-zone service gives it. */
    public void setTimeZoneFor(int index, String offset) {
        preferences.edit().putString(getKeyFor("time_zone_for_%d", index), offset).apply();
    }

    /** The place's time zone from its stored offset; the device's while none is stored. */
    public TimeZone getTimeZoneFor(int index) {
        String offset = preferences.getString(getKeyFor("time_zone_for_%d", index), null);
        if (offset == null) {
            return TimeZone.getDefault();
        }
        return new SimpleTimeZone((int) Math.round(Double.parseDouble(offset) * 3600000), "GMT" + offset);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Whether the prayer alarms of the place sound at all. */
    public boolean isAlarmSetFor(int index) {
        return getBoolean(getKeyFor("is_alarm_set_for_%d", index));
    }

    /** 0: no reminder; 1..4: 5, 10, 15 or 20 minutes before each prayer. */
    public int getReminderTime(int index) {
        return preferences.getInt(getKeyFor("reminder_time_for_%d", index), 0);
    }

    /** Which of the five adhan sounds plays (0..4). */
    public int getSelectedAudioIndex(int index) {
        return preferences.getInt(getKeyFor("selected_audio_index_for_%d", index), 0);
    }

    /** The chosen sound's address, or null. */
    public String getSelectedAudio(int index) {
        return preferences.getString(getKeyFor("selected_audio_for_%d", index), null);
    }

    /** 0: 24-hour times; 1: 12-hour times. */
    public int getTimeFormatFor(int index) {
        return preferences.getInt(getKeyFor("time_format_for_%d", index), 1);
    }

    /** 1: vibrate when the ringer is silent or on vibrate. */
    public int getVibrationIndex(int index) {
        return preferences.getInt(getKeyFor("vibration_index_for_%d", index), 0);
    }

    /** The music volume before an adhan changed it; -1 when none is kept. */
    public int getDeviceCurrentVolume() {
        return preferences.getInt("device_current_volume", -1);
    }

    public void setDeviceCurrentVolume(int volume) {
        preferences.edit().putInt("device_current_volume", volume).apply();
    }
}
