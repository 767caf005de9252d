package com.zalleria.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Utils;

/** The current place as the location screen stores it, and the prayer settings a settings screen would write. */
public final class PrayerFixtures {

    private PrayerFixtures() {
    }

    public static void placeHouston(Context context) {
        AppSettings.getInstance(context).setLatFor(0, 29.7604);
        AppSettings.getInstance(context).setLngFor(0, -95.3698);
        CurrentLocationData.LATITUDE = "29.7604";
        CurrentLocationData.LONGITUDE = "-95.3698";
        Utils.FAJR_ALARM = Utils.SHRUK_ALARM = Utils.DHUHR_ALARM = Utils.ASR_ALARM = Utils.MAGHRIB_ALARM = Utils.ISHA_ALARM = false;
        Utils.Alasr_Hanafi_Method = false;
    }

    /** An int setting of place 0 (reminder_time, time_format, vibration_index, selected_audio_index). */
    public static void setting(Context context, String name, int value) {
        SharedPreferences prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        prefs.edit().putInt(name + "_for_0", value).commit();
    }
}
