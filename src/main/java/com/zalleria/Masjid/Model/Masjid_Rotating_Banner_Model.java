/*
 * Holds one rotating banner record as strings: banner identity and title, validity range, image,
 * modifier details, owning business and masjid, state ids, section flags and an active flag. There
 * is one getter and one setter per field. Because the class is Serializable, a whole record can be
 * passed or stored at once. No method validates, converts or relates one field to another.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

public class Masjid_Rotating_Banner_Model implements Serializable {
    /**
     * Most fields start as a single space, but Business_Title and MasterategoryId start empty and
     * the two section flags start as "True". A blank check has to allow for both a space and an
     * empty string.
     */
    private String BannerId = " ";
    private String BannerTitle = " ";
    /**
     * The validity bounds are kept as text. Nothing in this class parses them or checks that the
     * start comes before the end.
     */
    private String Banner_ValidFrom = " ";
    private String Banner_ValidTo = " ";
    private String Banner_Modifiedby = " ";
    private String Banner_MdifiedOn = " ";
    private String Banner_Image = " ";
    private String Business_Id = " ";
    /**
     * Masjid_Business_Ids and State_Ids are each a single string. No splitting into separate ids
     * happens in this class.
     */
    private String Masjid_Business_Ids = " ";
    private String Masjid_Name = " ";
    private String State_Ids = " ";
    private String Section_Announcment = " ";
    private String Section_PrayerSchedual = " ";
    /**
     * The daily and monthly flags hold the text "True" rather than a boolean. A banner whose flags
     * are never set therefore reads as enabled for both sections, and callers must compare
     * strings.
     */
    private String Section_IsDaily = "True";
    private String Section_IsMonthly = "True";
    private String IsActive = " ";
    private String Business_Title = "";
    private String MasterategoryId = "";

    /**
     * The getter and setter here say BannerID, while the field is BannerId.
     */
    public String getBannerID() {
        return this.BannerId;
    }

    public String getBannerTitle() {
        return this.BannerTitle;
    }

    public String getBanner_Image() {
        return this.Banner_Image;
    }

    public String getBanner_MdifiedOn() {
        return this.Banner_MdifiedOn;
    }

    public String getBanner_Modifiedby() {
        return this.Banner_Modifiedby;
    }

    public String getBanner_ValidFrom() {
        return this.Banner_ValidFrom;
    }

    public String getBanner_ValidTo() {
        return this.Banner_ValidTo;
    }

    public String getBusiness_Id() {
        return this.Business_Id;
    }

    public String getBusiness_Title() {
        return this.Business_Title;
    }

    public String getIsActive() {
        return this.IsActive;
    }

    public String getMasjid_Business_Ids() {
        return this.Masjid_Business_Ids;
    }

    public String getMasjid_Name() {
        return this.Masjid_Name;
    }

    public String getMasterategoryId() {
        return this.MasterategoryId;
    }

    public String getSection_Announcment() {
        return this.Section_Announcment;
    }

    /**
     * This getter and getSection_Monthly drop the "Is" that their setters setSection_IsDaily and
     * setSection_IsMonthly keep. Each getter and its setter therefore do not share one property
     * name.
     */
    public String getSection_Daily() {
        return this.Section_IsDaily;
    }

    public String getSection_Monthly() {
        return this.Section_IsMonthly;
    }

    public String getSection_PrayerSchedual() {
        return this.Section_PrayerSchedual;
    }

    public String getState_Ids() {
        return this.State_Ids;
    }

    /**
     * Like every setter here, this stores the argument as given, null included, without trimming.
     */
    public void setBannerID(String str) {
        this.BannerId = str;
    }

    public void setBannerTitle(String str) {
        this.BannerTitle = str;
    }

    public void setBanner_Image(String str) {
        this.Banner_Image = str;
    }

    public void setBanner_MdifiedOn(String str) {
        this.Banner_MdifiedOn = str;
    }

    public void setBanner_Modifiedby(String str) {
        this.Banner_Modifiedby = str;
    }

    public void setBanner_ValidFrom(String str) {
        this.Banner_ValidFrom = str;
    }

    public void setBanner_ValidTo(String str) {
        this.Banner_ValidTo = str;
    }

    public void setBusiness_Id(String str) {
        this.Business_Id = str;
    }

    public void setBusiness_Title(String str) {
        this.Business_Title = str;
    }

    public void setIsActive(String str) {
        this.IsActive = str;
    }

    public void setMasjid_Business_Ids(String str) {
        this.Masjid_Business_Ids = str;
    }

    public void setMasjid_Name(String str) {
        this.Masjid_Name = str;
    }

    public void setMasterategoryId(String str) {
        this.MasterategoryId = str;
    }

    public void setSection_Announcment(String str) {
        this.Section_Announcment = str;
    }

    public void setSection_IsDaily(String str) {
        this.Section_IsDaily = str;
    }

    public void setSection_IsMonthly(String str) {
        this.Section_IsMonthly = str;
    }

    public void setSection_PrayerSchedual(String str) {
        this.Section_PrayerSchedual = str;
    }

    public void setState_Ids(String str) {
        this.State_Ids = str;
    }
}
