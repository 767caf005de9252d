/*
 * A mutable summary of one business listing, holding an integer ID, distance and rating alongside
 * a title, description and picture string. Instances are created empty or fully specified, then
 * read and updated through getters, setters or the public fields directly.
 */
package com.zalleria.helper;

public class HelperList {
    public int business_id;
    public String business_title;
    public int distance;
    public String business_description;
    public int rating;
    public String business_picture;

    /**
     * Numbers start at 0 and strings at "", so a default instance's ID of 0 looks the same as an
     * explicit ID of 0.
     */
    public HelperList() {
        this.business_id = 0;
        this.business_title = "";
        this.distance = 0;
        this.business_description = "";
        this.rating = 0;
        this.business_picture = "";
    }

    /**
     * Values are stored unchecked, so negative distances or ratings are accepted. The string
     * parameters sit between the int ones, so swapping two of them still compiles.
     */
    public HelperList(int business_id, String business_title,
                      int distance, String business_description, int rating, String business_picture) {
        this.business_id = business_id;
        this.business_title = business_title;
        this.distance = distance;
        this.business_description = business_description;
        this.rating = rating;
        this.business_picture = business_picture;
    }

    public String getBusiness_description() {
        return business_description;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public String getBusiness_picture() {
        return business_picture;
    }

    public String getBusiness_title() {
        return business_title;
    }

    public int getDistance() {
        return distance;
    }

    public int getRating() {
        return rating;
    }

    public void setBusiness_description(String business_description) {
        this.business_description = business_description;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public void setBusiness_picture(String business_picture) {
        this.business_picture = business_picture;
    }

    public void setBusiness_title(String business_title) {
        this.business_title = business_title;
    }

    /**
     * Any int is accepted here, so bounds must be enforced by callers.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
