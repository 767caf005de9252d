package com.zalleria.Main.Activities;

import java.io.Serializable;

/**
 * Serializable so a list of these can travel in a Bundle. Unset MobileImageUrl, SponsorUrl and
 * MasterCategory_ID hold a single space, not "", so an emptiness check on them finds a value.
 */
public class MobileRotatingBannerModel implements Serializable {

    private String BannerBizID = "";
    private String MobileImageUrl = " ";
    private String SponsorUrl = " ";
    private String MasterCategory_ID = " ";
    private String BusinessName = "";


    private String UrgentAppealUrl = "";

    public String getUrgentAppealUrl() {
        return UrgentAppealUrl;
    }

    public void setUrgentAppealUrl(String urgentAppealUrl) {
        UrgentAppealUrl = urgentAppealUrl;
    }



    public String getBannerBizID() {
        return BannerBizID;
    }

    public void setBannerBizID(String bizID) {
        BannerBizID = bizID;
    }

    public String getMobileImageUrl() {
        return MobileImageUrl;
    }

    public void setMobileImageUrl(String mobileImageUrl) {
        MobileImageUrl = mobileImageUrl;
    }

    public String getSponsorUrl() {
        return SponsorUrl;
    }

    public void setSponsorUrl(String sponsorUrl) {
        SponsorUrl = sponsorUrl;
    }

    public String getMasterCategory_ID() {
        return MasterCategory_ID;
    }

    public void setMasterCategory_ID(String master_categoryID) {
        MasterCategory_ID = master_categoryID;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

}
