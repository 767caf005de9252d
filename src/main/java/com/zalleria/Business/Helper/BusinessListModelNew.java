/*
 * Adds fields of a business list or detail reply to BusinessDetailsByIdModel, read and written
 * only through plain accessors. The string fields start as empty strings, while the four child
 * lists start null until a setter supplies them.
 */
package com.zalleria.Business.Helper;

import com.zalleria.Business.Model.DealModel;
import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.MoreInfoModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;

import java.util.ArrayList;

/** A business of a list or detail reply, with its reviews, gallery, deals and more-info pages. */
public class BusinessListModelNew extends BusinessDetailsByIdModel {
    /**
     * Empty-string defaults mean these getters return null only if a setter was passed null.
     */
    private String oDonateUrl = "";
    private String MasterCategoryId = "";
    /**
     * Two pairs of accessors share this field: setRevierwsCount and setReviewsCount overwrite each
     * other's value.
     */
    private String RevierwsCount = "";
    private String Eventsdetails = "";
    private String ItemsCount = "";
    private String IsState = "";
    private String IsBusinessUserSubscribedNode = "";
    private String BusinessDealCountNode = "";
    private String Categories = "";
    private String SubCategories = "";
    private boolean National;
    /**
     * These lists start null, unlike the string fields, so a caller must check for null before
     * iterating when no setter ran.
     */
    private ArrayList<MoreInfoModel> mAllMoreInfoModel;
    private ArrayList<ReviewModel> mAllReviewModel;
    private ArrayList<GalleryImageModel> mAllGalleryImageModel;
    private ArrayList<DealModel> mAllDealModel;

    public String getoDonateUrl() {
        return oDonateUrl;
    }

    public void setoDonateUrl(String oDonateUrl) {
        this.oDonateUrl = oDonateUrl;
    }

    /**
     * The map overlay sends this value as the "categoryID" extra when a business balloon is
     * tapped.
     */
    public String getMasterCategoryId() {
        return MasterCategoryId;
    }

    public void setMasterCategoryId(String MasterCategoryId) {
        this.MasterCategoryId = MasterCategoryId;
    }

    public String getRevierwsCount() {
        return RevierwsCount;
    }

    public void setRevierwsCount(String RevierwsCount) {
        this.RevierwsCount = RevierwsCount;
    }

    /** The reviews count under the name the masjid and organization parsers call it. */
    public String getReviewsCount() {
        return getRevierwsCount();
    }

    /**
     * Writes the same field as setRevierwsCount; for example, setReviewsCount("4") makes
     * getRevierwsCount return "4".
     */
    public void setReviewsCount(String reviewsCount) {
        setRevierwsCount(reviewsCount);
    }

    /**
     * Delegates to setmPayOptions from BusinessDetailsByIdModel; this class keeps no pay-options
     * field of its own.
     */
    public void setPayOptions(ArrayList<String> payOptions) {
        setmPayOptions(payOptions);
    }

    public void setEventsdetails(String eventsdetails) {
        Eventsdetails = eventsdetails;
    }

    public String getItemsCount() {
        return ItemsCount;
    }

    public void setItemsCount(String ItemsCount) {
        this.ItemsCount = ItemsCount;
    }

    public String getIsState() {
        return IsState;
    }

    public void setIsState(String IsState) {
        this.IsState = IsState;
    }

    public String getIsBusinessUserSubscribedNode() {
        return IsBusinessUserSubscribedNode;
    }

    public void setIsBusinessUserSubscribedNode(String IsBusinessUserSubscribedNode) {
        this.IsBusinessUserSubscribedNode = IsBusinessUserSubscribedNode;
    }

    public String getBusinessDealCountNode() {
        return BusinessDealCountNode;
    }

    public void setBusinessDealCountNode(String BusinessDealCountNode) {
        this.BusinessDealCountNode = BusinessDealCountNode;
    }

    public String getCategories() {
        return Categories;
    }

    public void setCategories(String Categories) {
        this.Categories = Categories;
    }

    public String getSubCategories() {
        return SubCategories;
    }

    public void setSubCategories(String SubCategories) {
        this.SubCategories = SubCategories;
    }

    public void setNational(boolean national) {
        National = national;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this model.
     */
    public ArrayList<MoreInfoModel> getmAllMoreInfoModel() {
        return mAllMoreInfoModel;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show through this model.
     */
    public void setmAllMoreInfoModel(ArrayList<MoreInfoModel> mAllMoreInfoModel) {
        this.mAllMoreInfoModel = mAllMoreInfoModel;
    }

    public ArrayList<ReviewModel> getmAllReviewModel() {
        return mAllReviewModel;
    }

    public void setmAllReviewModel(ArrayList<ReviewModel> mAllReviewModel) {
        this.mAllReviewModel = mAllReviewModel;
    }

    public ArrayList<GalleryImageModel> getmAllGalleryImageModel() {
        return mAllGalleryImageModel;
    }

    public void setmAllGalleryImageModel(ArrayList<GalleryImageModel> mAllGalleryImageModel) {
        this.mAllGalleryImageModel = mAllGalleryImageModel;
    }

    public ArrayList<DealModel> getmAllDealModel() {
        return mAllDealModel;
    }

    public void setmAllDealModel(ArrayList<DealModel> mAllDealModel) {
        this.mAllDealModel = mAllDealModel;
    }
}
