/*
 * Holds one deal's text fields on top of the inherited business fields. Each field is a string
 * that starts empty and is read and written only through plain getters and setters, with no
 * parsing or checking.
 */
package com.zalleria.Business.Model;

import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;

/** One deal a business offers, with its business's fields. */
public class DealModel extends BusinessDetailsByIdModel {
    /**
     * A setter given null stores it, after which the matching getter returns null instead of the
     * empty default.
     */
    private String DealId = "";
    private String DealTittle = "";
    private String SubTittle = "";
    private String Conditions = "";
    private String DealInfo = "";
    /**
     * The validity bounds are kept as received; no format is enforced, so comparing or sorting
     * them needs parsing by the caller.
     */
    private String DealValidFrom = "";
    private String DealValidTo = "";
    /**
     * Price and original price are separate raw strings; any discount must be computed by the
     * caller after parsing both, and an empty value means none was given.
     */
    private String DealPrice = "";
    private String DealOriginalprice = "";
    private String DealRating = "";
    /**
     * The featured flag is text, not boolean, so callers must compare it with the exact string the
     * reply uses.
     */
    private String DealIsFeatured = "";
    private String DealType = "";
    /**
     * Stored as given; nothing here turns it into a full image address.
     */
    private String DealImage = "";
    private String MasterCategory = "";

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
}
