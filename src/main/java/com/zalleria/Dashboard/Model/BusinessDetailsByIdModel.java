/*
 * Holds the details of one business, with its address, contact and web links, location, validity
 * period, category, distance and payment options, as a mutable serializable value object. Other
 * code fills it through the setters and reads it back through the getters. No method does any
 * checking or conversion, and none depends on another having been called first. Every value is
 * kept as text except the payment options, which are a list of strings.
 */
package com.zalleria.Dashboard.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessDetailsByIdModel implements Serializable {
    /**
     * Every String field starts as "" instead of null, so a getter called before its setter
     * returns an empty string. That stops being true only if a setter is passed null.
     */
    private String BusinessId = "";
    private String BusinessTitle = "";
    private String BusinessDescription = "";
    private String BusinessAddress = "";
    private String BusinessHours = "";
    private String BusinessImage = "";
    private String BusinessIsactive = "";
    private String BusinessIsfeatured = "";
    private String BusinessRating = "";

    /**
     * The address fields are stored flat beside the business fields rather than in a nested
     * object, so one instance carries the whole record.
     */
    private String AddressId = "";
    private String AddressLine1 = "";
    private String AddressLine2 = "";
    private String CityName = "";
    private String StateCode = "";
    private String AddressZipcode = "";
    private String AddressPhone = "";
    private String AddressFax = "";
    private String AddressTollFree = "";
    private String AddressEmail = "";
    private String AddressWeburl = "";
    private String AddressFBurl = "";
    private String AddressTWurl = "";
    /**
     * Latitude and longitude are kept as text. Code that turns them into numbers must handle the
     * "" default, since Double.parseDouble("") throws NumberFormatException.
     */
    private String AddressLat = "";
    private String AddressLong = "";
    private String CityID = "";
    /**
     * Nothing here checks that the two validity bounds parse as dates or that the start comes
     * before the end. Those rules must be enforced wherever the values are set or read.
     */
    private String BusinessValidFrom = "";
    private String BusinessvalidTo = "";
    private String CategoryId = "";
    /**
     * Distance is only stored as text and never computed from the coordinates, so it stays ""
     * unless something calls setDistance.
     */
    private String Distance = "";
    /**
     * Unlike the String fields, this list has no initializer, so getmPayOptions returns null until
     * setmPayOptions is called. Callers must check for null before iterating it.
     */
    private ArrayList<String> mPayOptions;

    /**
     * Each getter returns its field directly with no fallback. Before any setter runs, the result
     * is the "" default.
     */
    public String getAddressEmail() {
        return AddressEmail;
    }

    public String getAddressFBurl() {
        return AddressFBurl;
    }

    public String getAddressFax() {
        return AddressFax;
    }

    public String getAddressId() {
        return AddressId;
    }

    public String getAddressLat() {
        return AddressLat;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public String getAddressLong() {
        return AddressLong;
    }

    public String getAddressPhone() {
        return AddressPhone;
    }

    public String getAddressTWurl() {
        return AddressTWurl;
    }

    public String getAddressTollFree() {
        return AddressTollFree;
    }

    public String getAddressWeburl() {
        return AddressWeburl;
    }

    public String getAddressZipcode() {
        return AddressZipcode;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public String getBusinessDescription() {
        return BusinessDescription;
    }

    public String getBusinessHours() {
        return BusinessHours;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public String getBusinessImage() {
        return BusinessImage;
    }

    public String getBusinessIsactive() {
        return BusinessIsactive;
    }

    public String getBusinessIsfeatured() {
        return BusinessIsfeatured;
    }

    public String getBusinessRating() {
        return BusinessRating;
    }

    public String getBusinessTitle() {
        return BusinessTitle;
    }

    public String getBusinessValidFrom() {
        return BusinessValidFrom;
    }

    /**
     * The lower-case "v" here and in the matching setter follows the field name, unlike
     * getBusinessValidFrom. Any code that finds accessors by name must use this exact spelling.
     */
    public String getBusinessvalidTo() {
        return BusinessvalidTo;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCityID() {
        return CityID;
    }

    public String getCityName() {
        return CityName;
    }

    public String getDistance() {
        return Distance;
    }

    public String getStateCode() {
        return StateCode;
    }

    /**
     * Each setter overwrites its field with whatever it is given, including null or an empty
     * string. Nothing is trimmed, validated or converted.
     */
    public void setAddressEmail(String addressEmail) {
        AddressEmail = addressEmail;
    }

    public void setAddressFBurl(String addressFBurl) {
        AddressFBurl = addressFBurl;
    }

    public void setAddressFax(String addressFax) {
        AddressFax = addressFax;
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public void setAddressLat(String addressLat) {
        AddressLat = addressLat;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public void setAddressLong(String addressLong) {
        AddressLong = addressLong;
    }

    public void setAddressPhone(String addressPhone) {
        AddressPhone = addressPhone;
    }

    public void setAddressTWurl(String addressTWurl) {
        AddressTWurl = addressTWurl;
    }

    public void setAddressTollFree(String addressTollFree) {
        AddressTollFree = addressTollFree;
    }

    public void setAddressWeburl(String addressWeburl) {
        AddressWeburl = addressWeburl;
    }

    public void setAddressZipcode(String addressZipcode) {
        AddressZipcode = addressZipcode;
    }

    public void setBusinessAddress(String businessAddress) {
        BusinessAddress = businessAddress;
    }

    public void setBusinessDescription(String businessDescription) {
        BusinessDescription = businessDescription;
    }

    public void setBusinessHours(String businessHours) {
        BusinessHours = businessHours;
    }

    public void setBusinessId(String businessId) {
        BusinessId = businessId;
    }

    public void setBusinessImage(String businessImage) {
        BusinessImage = businessImage;
    }

    public void setBusinessIsactive(String businessIsactive) {
        BusinessIsactive = businessIsactive;
    }

    public void setBusinessIsfeatured(String businessIsfeatured) {
        BusinessIsfeatured = businessIsfeatured;
    }

    public void setBusinessRating(String businessRating) {
        BusinessRating = businessRating;
    }

    public void setBusinessTitle(String businessTitle) {
        BusinessTitle = businessTitle;
    }

    public void setBusinessValidFrom(String businessValidFrom) {
        BusinessValidFrom = businessValidFrom;
    }

    public void setBusinessvalidTo(String businessvalidTo) {
        BusinessvalidTo = businessvalidTo;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    /**
     * The stored list itself is returned, not a copy, so adding to or removing from the result
     * changes this object's payment options directly.
     */
    public ArrayList<String> getmPayOptions() {
        return mPayOptions;
    }

    /**
     * Only a reference to the caller's list is kept. Later changes the caller makes to that list
     * show up here, and passing null resets the field to its unset state.
     */
    public void setmPayOptions(ArrayList<String> mPayOptions) {
        this.mPayOptions = mPayOptions;
    }
}
