/*
 * Serializable record for a community project entry. It carries every field of
 * CommProjectDetailModel plus a category id, an iOS cover URL, an urgent-appeal flag and text, a
 * block of masjid contact and social fields, a total count and a list of CommProjectImagesModel.
 * It holds only data behind pass-through getters and setters. The image list is its one non-String
 * member and has the same element type that CommunityFragmentYoutube binds to its ListView.
 */
package com.zalleria.CommunityProject.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class CommunityProjectModel implements Serializable {


    /**
     * Fields from here to ZipCode have no default and read as null until set, except those the
     * screens read without a null check (address, title, links, urgent flag), which start as
     * empty strings like the Masjid fields and CommunityProjectId below.
     */
    private String AccountNumber;
    private String AddressLine1 = "";
    private String AddressLine2 = "";
    private String BankName;
    private String BusinessId;
    private String CategoryID;
    private String City = "";
    private String CoverUrl;
    /**
     * CoverUrlIos sits beside CoverUrl, and nothing here chooses between them; that choice is left
     * to the caller.
     */
    private String CoverUrlIos;
    private String CreatedOn;
    private String Description;
    private String Distance;
    private String Email;
    private String ExpectedCompletionDate;
    /**
     * Goal and PreRaised are amounts kept as text and must be parsed before arithmetic, since in
     * string order "900" sorts after "1000".
     */
    private String Goal;
    private String IsActive;
    private String IsAdminApproved;
    /**
     * IsUrgentAppeal is a text flag. Unset, it reads as "", so calling equals on it does not
     * throw, while UrgentAppealText below reads as null when unset.
     */
    private String IsUrgentAppeal = "";
    /**
     * Lat and Lng are coordinate text, and Double.parseDouble throws NullPointerException on their
     * unset null value.
     */
    private String Lat;
    private String LetterHeadUrl;
    private String Lng;
    private String Location;
    private String LogoUrl;
    private String Phone;
    private String PreRaised;
    /**
     * ProjectId defaults to null while CommunityProjectId below defaults to "". They are separate
     * fields, and nothing here keeps them equal.
     */
    private String ProjectId;
    private String RoutingNumber;
    private String State = "";
    private String Story;
    private String TaxID;
    private String Title = "";
    private String UpdatedOn;
    private String UrgentAppealText;
    private String VideoUrl;
    private String WebsiteUrl = "";
    private String YoutubeUrl = "";
    private String ZipCode = "";


    /**
     * Every Masjid field starts as "", so reading one before it is set yields an empty string, not
     * null.
     */
    private String MasjidId = "";
    private String MasjidName = "";
    /**
     * TotalCount is text. Its "" default makes Integer.parseInt throw NumberFormatException, so
     * set or guard the count before parsing it.
     */
    private String TotalCount = "";
    private String MasjidAddress = "";
    private String MasjidCityName = "";
    private String MasjidStateCode = "";
    private String MasjidEmail = "";
    private String MasjidPhone = "";
    private String MasjidWebsiteUrl = "";
    private String MasjidZipCode = "";

    /**
     * MasjidFBUrl and MasjidTwitterUrl are stored as given, and no URL format is checked.
     */
    private String MasjidFBUrl = "";
    private String MasjidTwitterUrl = "";
    private String MasjidLogoUrl = "";

    private String CommunityProjectId = "";

    /**
     * The image list is public and starts as null, so code may read or replace it directly as well
     * as through the getter and setter, and callers must check for null before iterating.
     * ArrayList and CommProjectImagesModel are both Serializable, so the list goes along when the
     * object is serialized.
     */
    public ArrayList<CommProjectImagesModel> CommunityImagesDataFeeds = null;


    /**
     * Getters return the stored value with no fallback, so a field later set to null reads back as
     * null even if it was declared with "".
     */
    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public String getCity() {
        return City;
    }

    /**
     * Returns the list instance itself, not a copy, so adding to or removing from the result
     * changes this model's images.
     */
    public ArrayList<CommProjectImagesModel> getCommunityImagesDataFeeds() {
        return CommunityImagesDataFeeds;
    }

    public String getCommunityProjectId() {
        return CommunityProjectId;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public String getCoverUrlIos() {
        return CoverUrlIos;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getDescription() {
        return Description;
    }

    public String getDistance() {
        return Distance;
    }

    public String getEmail() {
        return Email;
    }

    public String getExpectedCompletionDate() {
        return ExpectedCompletionDate;
    }

    public String getGoal() {
        return Goal;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getIsAdminApproved() {
        return IsAdminApproved;
    }

    /**
     * Returns the raw flag text, leaving it to the caller to decide what counts as urgent.
     */
    public String getIsUrgentAppeal() {
        return IsUrgentAppeal;
    }

    public String getLat() {
        return Lat;
    }

    public String getLetterHeadUrl() {
        return LetterHeadUrl;
    }

    public String getLng() {
        return Lng;
    }

    public String getLocation() {
        return Location;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public String getMasjidAddress() {
        return MasjidAddress;
    }

    public String getMasjidCityName() {
        return MasjidCityName;
    }

    public String getMasjidEmail() {
        return MasjidEmail;
    }

    public String getMasjidFBUrl() {
        return MasjidFBUrl;
    }

    public String getMasjidId() {
        return MasjidId;
    }

    public String getMasjidLogoUrl() {
        return MasjidLogoUrl;
    }

    public String getMasjidName() {
        return MasjidName;
    }

    public String getMasjidPhone() {
        return MasjidPhone;
    }

    public String getMasjidStateCode() {
        return MasjidStateCode;
    }

    public String getMasjidTwitterUrl() {
        return MasjidTwitterUrl;
    }

    public String getMasjidWebsiteUrl() {
        return MasjidWebsiteUrl;
    }

    public String getMasjidZipCode() {
        return MasjidZipCode;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPreRaised() {
        return PreRaised;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public String getRoutingNumber() {
        return RoutingNumber;
    }

    public String getState() {
        return State;
    }

    public String getStory() {
        return Story;
    }

    public String getTaxID() {
        return TaxID;
    }

    public String getTitle() {
        return Title;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    /**
     * Returns null until setUrgentAppealText is called, unlike getIsUrgentAppeal, which starts at
     * "".
     */
    public String getUrgentAppealText() {
        return UrgentAppealText;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getWebsiteUrl() {
        return WebsiteUrl;
    }

    public String getYoutubeUrl() {
        return YoutubeUrl;
    }

    public String getZipCode() {
        return ZipCode;
    }

    /**
     * Setters assign without checks, so setting a defaulted field to null undoes its default:
     * after setTitle(null), getTitle() returns null.
     */
    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBusinessId(String businessId) {
        BusinessId = businessId;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this model. Passing null returns the field to its initial state.
     */
    public void setCommunityImagesDataFeeds(ArrayList<CommProjectImagesModel> communityImagesDataFeeds) {
        CommunityImagesDataFeeds = communityImagesDataFeeds;
    }

    public void setCommunityProjectId(String communityProjectId) {
        CommunityProjectId = communityProjectId;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }

    public void setCoverUrlIos(String coverUrlIos) {
        CoverUrlIos = coverUrlIos;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setExpectedCompletionDate(String expectedCompletionDate) {
        ExpectedCompletionDate = expectedCompletionDate;
    }

    public void setGoal(String goal) {
        Goal = goal;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setIsAdminApproved(String isAdminApproved) {
        IsAdminApproved = isAdminApproved;
    }

    /**
     * Any string is accepted as the urgent flag, including "", which matches the field's initial
     * value.
     */
    public void setIsUrgentAppeal(String isUrgentAppeal) {
        IsUrgentAppeal = isUrgentAppeal;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLetterHeadUrl(String letterHeadUrl) {
        LetterHeadUrl = letterHeadUrl;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public void setMasjidAddress(String masjidAddress) {
        MasjidAddress = masjidAddress;
    }

    public void setMasjidCityName(String masjidCityName) {
        MasjidCityName = masjidCityName;
    }

    public void setMasjidEmail(String masjidEmail) {
        MasjidEmail = masjidEmail;
    }

    public void setMasjidFBUrl(String masjidFBUrl) {
        MasjidFBUrl = masjidFBUrl;
    }

    public void setMasjidId(String masjidId) {
        MasjidId = masjidId;
    }

    public void setMasjidLogoUrl(String masjidLogoUrl) {
        MasjidLogoUrl = masjidLogoUrl;
    }

    public void setMasjidName(String masjidName) {
        MasjidName = masjidName;
    }

    public void setMasjidPhone(String masjidPhone) {
        MasjidPhone = masjidPhone;
    }

    /**
     * MasjidStateCode is stored as given, with no length or case rule.
     */
    public void setMasjidStateCode(String masjidStateCode) {
        MasjidStateCode = masjidStateCode;
    }

    public void setMasjidTwitterUrl(String masjidTwitterUrl) {
        MasjidTwitterUrl = masjidTwitterUrl;
    }

    public void setMasjidWebsiteUrl(String masjidWebsiteUrl) {
        MasjidWebsiteUrl = masjidWebsiteUrl;
    }

    public void setMasjidZipCode(String masjidZipCode) {
        MasjidZipCode = masjidZipCode;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPreRaised(String preRaised) {
        PreRaised = preRaised;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    /**
     * RoutingNumber, like AccountNumber and TaxID, is plain text and is included in the serialized
     * form.
     */
    public void setRoutingNumber(String routingNumber) {
        RoutingNumber = routingNumber;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStory(String story) {
        Story = story;
    }

    public void setTaxID(String taxID) {
        TaxID = taxID;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public void setUpdatedOn(String updatedOn) {
        UpdatedOn = updatedOn;
    }

    public void setUrgentAppealText(String urgentAppealText) {
        UrgentAppealText = urgentAppealText;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        WebsiteUrl = websiteUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        YoutubeUrl = youtubeUrl;
    }

    /**
     * ZipCode is text, so leading zeros such as in "02134" are kept.
     */
    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
