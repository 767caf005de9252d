/*
 * Holds one mosque detail record of a masjid as strings: imam, congregation, denomination,
 * languages, prayer type, merchant id, donation and prayer URLs, and services. Each field starts
 * as "", so a record whose reply lacks an element reads as empty rather than null, though a setter
 * can still store null. It is Serializable because it travels inside the masjid list that
 * MasjidListActivity passes to the detail screen.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

/** A masjid's own details: imam, congregation, languages, prayers, donation page and services. */
public class MosqueinfoModel implements Serializable {

    /**
     * Kept as text, like every field here, with no check on format.
     */
    private String MosqueId = "";
    /**
     * The contact tab shows this from the first record only.
     */
    private String MosqueImam = "";
    private String MosqueDemographic = "";
    private String MosqueDenomination = "";
    /**
     * Shown as it is on the services tab, together with prayer type, congregation and services.
     */
    private String MosqueLanguages = "";
    private String PrayerType = "";
    private String MerchentId = "";
    /**
     * Stored as given; no scheme is added here.
     */
    private String DonationURL = "";
    private String PrayerUrl = "";
    private String ServicesProvided = "";

    public String getMosqueId() {
        return MosqueId;
    }

    public void setMosqueId(String MosqueId) {
        this.MosqueId = MosqueId;
    }

    public String getMosqueImam() {
        return MosqueImam;
    }

    public void setMosqueImam(String MosqueImam) {
        this.MosqueImam = MosqueImam;
    }

    public String getMosqueDemographic() {
        return MosqueDemographic;
    }

    public void setMosqueDemographic(String MosqueDemographic) {
        this.MosqueDemographic = MosqueDemographic;
    }

    public String getMosqueDenomination() {
        return MosqueDenomination;
    }

    public void setMosqueDenomination(String MosqueDenomination) {
        this.MosqueDenomination = MosqueDenomination;
    }

    public String getMosqueLanguages() {
        return MosqueLanguages;
    }

    public void setMosqueLanguages(String MosqueLanguages) {
        this.MosqueLanguages = MosqueLanguages;
    }

    public String getPrayerType() {
        return PrayerType;
    }

    public void setPrayerType(String PrayerType) {
        this.PrayerType = PrayerType;
    }

    public String getMerchentId() {
        return MerchentId;
    }

    public void setMerchentId(String MerchentId) {
        this.MerchentId = MerchentId;
    }

    public String getDonationURL() {
        return DonationURL;
    }

    public void setDonationURL(String DonationURL) {
        this.DonationURL = DonationURL;
    }

    public String getPrayerUrl() {
        return PrayerUrl;
    }

    public void setPrayerUrl(String PrayerUrl) {
        this.PrayerUrl = PrayerUrl;
    }

    public String getServicesProvided() {
        return ServicesProvided;
    }

    public void setServicesProvided(String ServicesProvided) {
        this.ServicesProvided = ServicesProvided;
    }
}
