package com.zalleria.helper;

import android.content.Context;
import android.content.SharedPreferences;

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
}
