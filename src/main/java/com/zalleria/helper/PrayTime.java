package com.zalleria.helper;

import android.content.Context;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.zalleria.Utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Today's prayer times of a place, computed (North American method; Hanafi Asr when chosen), in
 * the place's time zone when it is known, else the device's. Keys in the order of the day:
 * Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha; format 1 gives "hh:mm a", 0 gives "HH:mm".
 */
public class PrayTime {

    public static LinkedHashMap<String, String> getPrayerTimes(Context context, int place, double lat, double lng, int format) {
        return times(context, place, lat, lng, format, 0);
    }

    /** The same times, each moved back by the place's reminder offset (5, 10, 15 or 20 minutes). */
    public static LinkedHashMap<String, String> getPrayerReminderTimes(Context context, int place, double lat, double lng, int format) {
        int reminder = AppSettings.getInstance(context).getReminderTime(place);
        return times(context, place, lat, lng, format, reminder >= 1 && reminder <= 4 ? reminder * 5 : 0);
    }

    private static LinkedHashMap<String, String> times(Context context, int place, double lat, double lng, int format, int minutesBefore) {
        TimeZone zone = AppSettings.getInstance(context).getTimeZoneFor(place);
        Calendar today = Calendar.getInstance(zone);
        CalculationParameters parameters = CalculationMethod.NORTH_AMERICA.getParameters();
        parameters.madhab = Utils.Alasr_Hanafi_Method ? Madhab.HANAFI : Madhab.SHAFI;
        PrayerTimes times = new PrayerTimes(new Coordinates(lat, lng), new DateComponents(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), parameters);
        SimpleDateFormat text = new SimpleDateFormat(format == 0 ? "HH:mm" : "hh:mm a", Locale.US);
        text.setTimeZone(zone);
        // The method puts Maghrib at sunset.
        Date[] dates = {times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.maghrib, times.isha};
        String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            result.put(names[i], text.format(new Date(dates[i].getTime() - minutesBefore * 60000L)));
        }
        return result;
    }
}
