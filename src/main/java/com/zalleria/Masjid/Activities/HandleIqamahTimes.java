/*
 * Fetches a masjid's prayer setup and keeps its calculation and juristic methods along with the
 * Jummah and daily iqamah times. Each time field starts as "0000", and an empty element also
 * yields "0000". Callers therefore get a four-character value even when the reply is blank or the
 * fetch fails. The two method fields start as "" and take the element's text as it is.
 */
package com.zalleria.Masjid.Activities;

/** The masjid's methods and iqamah times of the day (GetPrayerIqamaTimes); empty times read "0000". */
public class HandleIqamahTimes extends PrayerXmlFetcher {

    private String calculationMethod = "", juristicMethod = "";
    private String jummah = "0000", jummah2 = "0000", fajr = "0000", dhuhr = "0000", asr = "0000",
            maghrib = "0000", isha = "0000";

    public HandleIqamahTimes(String url) {
        super(url);
    }

    public void fetchIqamahXML() {
        fetch();
    }

    @Override
    void element(String name, String text) {
        // The fetcher trims text, so an element that holds only whitespace arrives as "" and also
        // maps to "0000". The method names below use the raw text instead.
        String time = text.isEmpty() ? "0000" : text;
        switch (name) {
            case "CalculationMethod": calculationMethod = text; break;
            case "JuristicMethod": juristicMethod = text; break;
            case "Jummah": jummah = time; break;
            case "Jummah2": jummah2 = time; break;
            case "FajrIqama": fajr = time; break;
            case "DuhrIqama": dhuhr = time; break;
            case "AsrIqama": asr = time; break;
            case "MaghribIqama": maghrib = time; break;
            case "IshaIqama": isha = time; break;
            default: break;
        }
    }

    public String getCalculationMethod() {
        return calculationMethod;
    }

    public String getJuristicMethod() {
        return juristicMethod;
    }

    public String getJummah() {
        return jummah;
    }

    public String getJummah2() {
        return jummah2;
    }

    public String getIqamah_Fajr() {
        return fajr;
    }

    public String getIqamah_Dhuhr() {
        return dhuhr;
    }

    public String getIqamah_Asr() {
        return asr;
    }

    public String getIqamah_Maghrib() {
        return maghrib;
    }

    public String getIqamah_Isha() {
        return isha;
    }
}
