/*
 * Fetches a month of prayer times and appends the text of each Day, Fajr, Sunrise, Dhuhr, Asr,
 * Maghrib and Isha element to its own list in document order. Index i of every list then describes
 * the same day only when the reply gives each element once per day. The getters return the same
 * lists the fetch thread fills, so read them after parsingComplete turns false.
 */
package com.zalleria.Masjid.Activities;

import java.util.ArrayList;

/** The month's adhan times of GetPrayerTimeXml (dailyormonthly=1), a list entry a day, filled in place. */
public class GetMonthleyPrayerTime extends PrayerXmlFetcher {

    private final ArrayList<String> day = new ArrayList<String>(), fajr = new ArrayList<String>(),
            sunrise = new ArrayList<String>(), dhuhr = new ArrayList<String>(), asr = new ArrayList<String>(),
            maghrib = new ArrayList<String>(), isha = new ArrayList<String>();

    public GetMonthleyPrayerTime(String url) {
        super(url);
    }

    /**
     * The lists are never cleared, so a second call appends another month after the first.
     */
    public void fetchMonthly() {
        fetch();
    }

    @Override
    void element(String name, String text) {
        switch (name) {
            case "Day": day.add(text); break;
            case "Fajr": fajr.add(text); break;
            case "Sunrise": sunrise.add(text); break;
            case "Dhuhr": dhuhr.add(text); break;
            case "Asr": asr.add(text); break;
            case "Maghrib": maghrib.add(text); break;
            case "Isha": isha.add(text); break;
            default: break;
        }
    }

    public ArrayList<String> getArr_Day() {
        return day;
    }

    public ArrayList<String> getarr_Fajr() {
        return fajr;
    }

    public ArrayList<String> getarr_Sunrise() {
        return sunrise;
    }

    public ArrayList<String> getarr_Dhuhr() {
        return dhuhr;
    }

    public ArrayList<String> getarr_Asr() {
        return asr;
    }

    public ArrayList<String> getarr_Maghrib() {
        return maghrib;
    }

    public ArrayList<String> getarr_Isha() {
        return isha;
    }
}
