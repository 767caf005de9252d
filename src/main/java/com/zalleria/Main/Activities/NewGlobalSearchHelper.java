package com.zalleria.Main.Activities;

import java.io.Serializable;

/**
 * Serializable search-result holder. Every field starts as "", so getters return null only if a
 * setter was given null. Distance and total are strings too, and callers must parse them.
 */
public class NewGlobalSearchHelper implements Serializable {
    private String BusinessID = "";

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }


    public String getBusinessTitle() {
        return BusinessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        BusinessTitle = businessTitle;
    }

    public String getCategoryid() {
        return Categoryid;
    }

    public void setCategoryid(String categoryid) {
        Categoryid = categoryid;
    }

    public String getBusinessCityName() {
        return BusinessCityName;
    }

    public void setBusinessCityName(String businessCityName) {
        BusinessCityName = businessCityName;
    }

    public String getBusinessStateCode() {
        return BusinessStateCode;
    }

    public void setBusinessStateCode(String businessStateCode) {
        BusinessStateCode = businessStateCode;
    }

    public String getBusinessCountryCode() {
        return BusinessCountryCode;
    }

    public void setBusinessCountryCode(String businessCountryCode) {
        BusinessCountryCode = businessCountryCode;
    }



    public String getTotalBusiness() {
        return TotalBusiness;
    }

    public void setTotalBusiness(String totalBusiness) {
        TotalBusiness = totalBusiness;
    }

    public String getMasterCategoryId() {
        return MasterCategoryId;
    }

    public void setMasterCategoryId(String masterCategoryId) {
        MasterCategoryId = masterCategoryId;
    }

    /**
     * Field order after the accessors does not matter in Java.
     */
    private String BusinessTitle = "";
    private String Categoryid = "";
    private String BusinessCityName = "";
    private String BusinessStateCode = "";
    private String BusinessCountryCode = "";
    private String BusinessDistance = "";
    private String TotalBusiness = "";
    private String MasterCategoryId = "";





    public String getBusinessDistance() {
        return BusinessDistance;
    }

    public void setBusinessDistance(String businessDistance) {
        BusinessDistance = businessDistance;
    }


}
