/*
 * Fetches one day's prayer times as XML through the shared fetcher and keeps the text of the Fajr,
 * Sunrise, Dhuhr, Asr, Maghrib and Isha elements. The values stay "" until the fetch thread sets
 * them, so read them after parsingComplete turns false; a repeated element name overwrites the
 * earlier value.
 */
package com.zalleria.Masjid.Activities;

/** The day's adhan times of GetPrayerTimeXml (dailyormonthly=0). */
public class GetDaileyPrayerTimes extends PrayerXmlFetcher {

    private String fajr = "", sunrise = "", dhuhr = "", asr = "", maghrib = "", isha = "";

    public GetDaileyPrayerTimes(String url) {
        super(url);
    }

    public void fetchXML() {
        fetch();
    }

    @Override
    void element(String name, String text) {
        switch (name) {
            case "Fajr": fajr = text; break;
            case "Sunrise": sunrise = text; break;
            case "Dhuhr": dhuhr = text; break;
            case "Asr": asr = text; break;
            case "Maghrib": maghrib = text; break;
            case "Isha": isha = text; break;
            // Any other element name is ignored.
            default: break;
        }
    }

    public String getFajr() {
        return fajr;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getDhuhr() {
        return dhuhr;
    }

    public String getAsr() {
        return asr;
    }

    public String getMaghrib() {
        return maghrib;
    }

    public String getIsha() {
        return isha;
    }
}
