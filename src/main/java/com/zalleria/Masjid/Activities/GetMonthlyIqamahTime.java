/*
 * Fetches a month of iqamah times and appends the text of each FajrIqama, DuhrIqama, AsrIqama,
 * MaghribIqama and IshaIqama element to its list in document order. Unlike HandleIqamahTimes, an
 * empty element is kept as "" rather than "0000". The getters return the lists the fetch thread
 * fills, so read them after parsingComplete turns false.
 */
package com.zalleria.Masjid.Activities;

import java.util.ArrayList;

/** The month's iqamah times of GetPrayerIqamaTimes (DayNo=-1) as "HHMM", a list entry a day, filled in place. */
public class GetMonthlyIqamahTime extends PrayerXmlFetcher {

    private final ArrayList<String> fajr = new ArrayList<String>(), dhuhr = new ArrayList<String>(),
            asr = new ArrayList<String>(), maghrib = new ArrayList<String>(), isha = new ArrayList<String>();

    public GetMonthlyIqamahTime(String url) {
        super(url);
    }

    public void fetchMonthly() {
        fetch();
    }

    @Override
    void element(String name, String text) {
        switch (name) {
            case "FajrIqama": fajr.add(text); break;
            // The reply's element is spelled DuhrIqama, not DhuhrIqama.
            case "DuhrIqama": dhuhr.add(text); break;
            case "AsrIqama": asr.add(text); break;
            case "MaghribIqama": maghrib.add(text); break;
            case "IshaIqama": isha.add(text); break;
            default: break;
        }
    }

    public ArrayList<String> getArr_IqamahFajr() {
        return fajr;
    }

    public ArrayList<String> getArr_IqamahDhuhr() {
        return dhuhr;
    }

    public ArrayList<String> getArr_IqamahAsr() {
        return asr;
    }

    public ArrayList<String> getArr_IqamahMaghrib() {
        return maghrib;
    }

    public ArrayList<String> getArr_IqamahIsha() {
        return isha;
    }
}
