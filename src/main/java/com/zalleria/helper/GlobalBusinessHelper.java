/*
 * A mutable record of eight text values describing one business, including its ID, title,
 * description, address, city, state code, type and a mosque field. Callers build it empty or fully
 * populated, then read or change values through getters and setters. Because the fields are
 * public, callers can also change them directly.
 */
package com.zalleria.helper;

public class GlobalBusinessHelper {
    /**
     * Public fields let callers skip the setters, so getters only reflect whatever was last
     * assigned by any route.
     */
    public String businessID;
    public String businessTitle;
    public String descInfo;
    public String addressInfo;
    public String cityName;
    public String stateCode;
    public String typeInfo;
    public String mosqueInfo;

    /**
     * Every field starts as an empty string, so getters on a default-built instance return ""
     * rather than null.
     */
    public GlobalBusinessHelper() {
        this.businessID = "";
        this.businessTitle = "";
        this.descInfo = "";
        this.addressInfo = "";
        this.cityName = "";
        this.stateCode = "";
        this.typeInfo = "";
        this.mosqueInfo = "";
    }

    /**
     * Arguments are stored as passed, with no null or format checks. Passing null leaves that
     * field null, unlike the no-arg constructor.
     */
    public GlobalBusinessHelper(String businessID, String businessTitle, String descInfo, String addressInfo,
                                String cityName, String stateCode, String typeInfo, String mosqueInfo) {
        this.businessID = businessID;
        this.businessTitle = businessTitle;
        this.descInfo = descInfo;
        this.addressInfo = addressInfo;
        this.cityName = cityName;
        this.stateCode = stateCode;
        this.typeInfo = typeInfo;
        this.mosqueInfo = mosqueInfo;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getBusinessID() {
        return businessID;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public String getMosqueInfo() {
        return mosqueInfo;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    /**
     * Setters overwrite the field unconditionally, so empty or null values replace earlier data.
     */
    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public void setMosqueInfo(String mosqueInfo) {
        this.mosqueInfo = mosqueInfo;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

}
