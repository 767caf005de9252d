/*
 * Serializable holder for one project's detail, with account and bank data, address, contact,
 * coordinates, funding goal and amount raised before, story, dates, approval flags and media
 * links, each kept as a String with a plain getter and setter. It has no logic or validation.
 * Callers fill it through the setters and read the values back unchanged. Being Serializable, it
 * can be written by Java serialization, for example as a Bundle or Intent extra.
 */
package com.zalleria.CommunityProject.Models;

import java.io.Serializable;

public class CommProjectDetailModel implements Serializable {
    /**
     * No field has an initializer, so each reads as null until its setter runs, and callers that
     * display these values need their own null checks.
     */
    private String AccountNumber;
    private String AddressLine1;
    private String AddressLine2;
    private String BankName;
    private String BusinessId;
    private String City;
    private String CoverUrl;
    private String CreatedOn;
    private String Description;
    /**
     * Distance is text, so any numeric use needs parsing by the caller.
     */
    private String Distance;
    private String Email;
    /**
     * ExpectedCompletionDate, like CreatedOn and UpdatedOn, is free text, and no date format is
     * checked here.
     */
    private String ExpectedCompletionDate;
    /**
     * Goal and PreRaised are amounts kept as text, so parse them before any arithmetic or
     * comparison: as strings, "900".compareTo("1000") is positive, which puts 900 after 1000.
     */
    private String Goal;
    /**
     * IsActive and IsAdminApproved are flags held as strings, so checks must compare text.
     * Boolean.parseBoolean gives false for anything but "true" in any case, including null.
     */
    private String IsActive;
    private String IsAdminApproved;
    /**
     * Lat and Lng are coordinate text. Double.parseDouble throws NullPointerException on an unset
     * value and NumberFormatException on a blank one.
     */
    private String Lat;
    private String LetterHeadUrl;
    private String Lng;
    private String Location;
    private String LogoUrl;
    private String Phone;
    private String PreRaised;
    private String ProjectId;
    /**
     * RoutingNumber, like AccountNumber and TaxID, is an ordinary String field, so it is included
     * whenever the object is serialized.
     */
    private String RoutingNumber;
    private String State;
    private String Story;
    private String TaxID;
    private String Title;
    private String UpdatedOn;
    private String VideoUrl;
    private String WebsiteUrl;
    /**
     * YoutubeUrl and VideoUrl are separate fields, and nothing here ties one to the other.
     */
    private String YoutubeUrl;
    private String ZipCode;

    /**
     * Getters hand back the stored value with no defaulting, so an unset field returns null.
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

    public String getCity() {
        return City;
    }

    public String getCoverUrl() {
        return CoverUrl;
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

    public String getUpdatedOn() {
        return UpdatedOn;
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
     * Setters assign the argument directly with no trimming or checks, so null, blank or duplicate
     * values are stored as given.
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

    public void setCity(String city) {
        City = city;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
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

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPreRaised(String preRaised) {
        PreRaised = preRaised;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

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

    public void setUpdatedOn(String updatedOn) {
        UpdatedOn = updatedOn;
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
     * Passing null to a setter, for example setZipCode(null), puts the field back in the same
     * state as one never set.
     */
    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
