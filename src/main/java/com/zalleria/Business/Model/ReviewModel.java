/*
 * Holds one review's text fields as strings that start empty. Being Serializable, a review or a
 * list of them can be put into an Intent extra.
 */
package com.zalleria.Business.Model;

import java.io.Serializable;

/** One review of a business or masjid. */
public class ReviewModel implements Serializable {
    private String ReviewContent = "";
    /**
     * The rank is a string, so callers must parse it before using it as a number; empty means the
     * reply gave none.
     */
    private String ReviewRank = "";
    private String ReviewPostedBy = "";
    /**
     * The posting date is stored exactly as received; nothing here parses it or applies a time
     * zone.
     */
    private String ReviewPostedOn = "";
    private String ReviewTittle = "";
    /**
     * Kept apart from ReviewPostedBy; this class does not choose which of the two to display.
     */
    private String NickName = "";

    public String getReviewContent() {
        return ReviewContent;
    }

    public void setReviewContent(String ReviewContent) {
        this.ReviewContent = ReviewContent;
    }

    public String getReviewRank() {
        return ReviewRank;
    }

    public void setReviewRank(String ReviewRank) {
        this.ReviewRank = ReviewRank;
    }

    public String getReviewPostedBy() {
        return ReviewPostedBy;
    }

    public void setReviewPostedBy(String ReviewPostedBy) {
        this.ReviewPostedBy = ReviewPostedBy;
    }

    public String getReviewPostedOn() {
        return ReviewPostedOn;
    }

    public void setReviewPostedOn(String ReviewPostedOn) {
        this.ReviewPostedOn = ReviewPostedOn;
    }

    public String getReviewTittle() {
        return ReviewTittle;
    }

    public void setReviewTittle(String ReviewTittle) {
        this.ReviewTittle = ReviewTittle;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }
}
