package com.zalleria.Business.Model;

import java.io.Serializable;

/** One deal a business offers. */
public class DealModel implements Serializable {
    private String DealId = "";
    private String DealTittle = "";
    private String SubTittle = "";
    private String Conditions = "";
    private String DealInfo = "";
    private String DealValidFrom = "";
    private String DealValidTo = "";
    private String DealPrice = "";
    private String DealOriginalprice = "";
    private String DealRating = "";
    private String DealIsFeatured = "";
    private String DealType = "";
    private String DealImage = "";
    private String MasterCategory = "";
    private String BusinessId = "";
    private String BusinessTitle = "";
    private String BusinessDescription = "";
    private String BusinessAddress = "";
    private String AddressLine1 = "";
    private String AddressLine2 = "";
    private String CityName = "";
    private String StateCode = "";
    private String AddressZipcode = "";
    private String AddressPhone = "";
    private String AddressLat = "";
    private String AddressLong = "";
    private String Distance = "";

    public String getDealId() {
        return DealId;
    }

    public void setDealId(String DealId) {
        this.DealId = DealId;
    }

    public String getDealTittle() {
        return DealTittle;
    }

    public void setDealTittle(String DealTittle) {
        this.DealTittle = DealTittle;
    }

    public String getSubTittle() {
        return SubTittle;
    }

    public void setSubTittle(String SubTittle) {
        this.SubTittle = SubTittle;
    }

    public String getConditions() {
        return Conditions;
    }

    public void setConditions(String Conditions) {
        this.Conditions = Conditions;
    }

    public String getDealInfo() {
        return DealInfo;
    }

    public void setDealInfo(String DealInfo) {
        this.DealInfo = DealInfo;
    }

    public String getDealValidFrom() {
        return DealValidFrom;
    }

    public void setDealValidFrom(String DealValidFrom) {
        this.DealValidFrom = DealValidFrom;
    }

    public String getDealValidTo() {
        return DealValidTo;
    }

    public void setDealValidTo(String DealValidTo) {
        this.DealValidTo = DealValidTo;
    }

    public String getDealPrice() {
        return DealPrice;
    }

    public void setDealPrice(String DealPrice) {
        this.DealPrice = DealPrice;
    }

    public String getDealOriginalprice() {
        return DealOriginalprice;
    }

    public void setDealOriginalprice(String DealOriginalprice) {
        this.DealOriginalprice = DealOriginalprice;
    }

    public String getDealRating() {
        return DealRating;
    }

    public void setDealRating(String DealRating) {
        this.DealRating = DealRating;
    }

    public String getDealIsFeatured() {
        return DealIsFeatured;
    }

    public void setDealIsFeatured(String DealIsFeatured) {
        this.DealIsFeatured = DealIsFeatured;
    }

    public String getDealType() {
        return DealType;
    }

    public void setDealType(String DealType) {
        this.DealType = DealType;
    }

    public String getDealImage() {
        return DealImage;
    }

    public void setDealImage(String DealImage) {
        this.DealImage = DealImage;
    }

    public String getMasterCategory() {
        return MasterCategory;
    }

    public void setMasterCategory(String MasterCategory) {
        this.MasterCategory = MasterCategory;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String BusinessId) {
        this.BusinessId = BusinessId;
    }

    public String getBusinessTitle() {
        return BusinessTitle;
    }

    public void setBusinessTitle(String BusinessTitle) {
        this.BusinessTitle = BusinessTitle;
    }

    public String getBusinessDescription() {
        return BusinessDescription;
    }

    public void setBusinessDescription(String BusinessDescription) {
        this.BusinessDescription = BusinessDescription;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String BusinessAddress) {
        this.BusinessAddress = BusinessAddress;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String AddressLine1) {
        this.AddressLine1 = AddressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String AddressLine2) {
        this.AddressLine2 = AddressLine2;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String StateCode) {
        this.StateCode = StateCode;
    }

    public String getAddressZipcode() {
        return AddressZipcode;
    }

    public void setAddressZipcode(String AddressZipcode) {
        this.AddressZipcode = AddressZipcode;
    }

    public String getAddressPhone() {
        return AddressPhone;
    }

    public void setAddressPhone(String AddressPhone) {
        this.AddressPhone = AddressPhone;
    }

    public String getAddressLat() {
        return AddressLat;
    }

    public void setAddressLat(String AddressLat) {
        this.AddressLat = AddressLat;
    }

    public String getAddressLong() {
        return AddressLong;
    }

    public void setAddressLong(String AddressLong) {
        this.AddressLong = AddressLong;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }
}
