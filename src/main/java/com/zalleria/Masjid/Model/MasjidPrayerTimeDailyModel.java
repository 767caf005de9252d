/*
 * Holds one day's prayer schedule as plain strings, with one getter and one setter per field.
 * Because the class is Serializable, an instance can be passed or stored as a single object.
 * Nothing here parses, formats or checks the values.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

public class MasjidPrayerTimeDailyModel implements Serializable {
    /**
     * Asr, Duhr, Isha and Magrib start as a single space, while Fajr, Sunrise and both calendar
     * fields start as an empty string. A caller testing for a missing value must treat both forms
     * as blank.
     */
    private String Asr_Prayer = " ";
    private String Calender = "";
    private String Duhr_Prayer = " ";
    private String Fajr_Prayer = "";
    private String Hijry_Calender = "";
    private String Isha_Prayer = " ";
    private String Magrib_Prayer = " ";
    private String Sunrise = "";

    public String getAsrPrayer() {
        return this.Asr_Prayer;
    }

    public String getCalender() {
        return this.Calender;
    }

    public String getDuhrPrayer() {
        return this.Duhr_Prayer;
    }

    public String getFajrPrayer() {
        return this.Fajr_Prayer;
    }

    public String getHijryCalender() {
        return this.Hijry_Calender;
    }

    public String getIshaPrayer() {
        return this.Isha_Prayer;
    }

    public String getMagribPrayer() {
        return this.Magrib_Prayer;
    }

    public String getSunrise() {
        return this.Sunrise;
    }

    /**
     * Each setter stores the argument exactly as given, with no trimming and no null check. A null
     * passed in is handed back unchanged by the matching getter.
     */
    public void setAsrPrayer(String str) {
        this.Asr_Prayer = str;
    }

    public void setCalender(String str) {
        this.Calender = str;
    }

    public void setDuhrPrayer(String str) {
        this.Duhr_Prayer = str;
    }

    public void setFajrPrayer(String str) {
        this.Fajr_Prayer = str;
    }

    public void setHijryCalender(String str) {
        this.Hijry_Calender = str;
    }

    public void setIshaPrayer(String str) {
        this.Isha_Prayer = str;
    }

    public void setMagribPrayer(String str) {
        this.Magrib_Prayer = str;
    }

    public void setSunrise(String str) {
        this.Sunrise = str;
    }
}
