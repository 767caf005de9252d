package com.zalleria.Masjid.Activities;

/** The Hijri date of HijriDate, as "day/month/year" with a numeric month. */
public class GetHejryPrayerTime extends PrayerXmlFetcher {

    private String hijriDate = "";

    public GetHejryPrayerTime(String url) {
        super(url);
    }

    public void fetchXML() {
        fetch();
    }

    @Override
    void element(String name, String text) {
        if (name.equals("string")) {
            hijriDate = text;
        }
    }

    public String getHijriDate() {
        return hijriDate;
    }
}
