/*
 * Holds one more-info page of a business as strings that start empty; it is Serializable, so lists
 * of it can go into Intent extras.
 */
package com.zalleria.Business.Model;

import java.io.Serializable;

/** One "more info" page of a business. */
public class MoreInfoModel implements Serializable {
    private String Title = "";
    private String Description = "";
    /**
     * Contenturl and FileType are plain strings; nothing here checks that the URL is well formed
     * or that FileType matches it.
     */
    private String Contenturl = "";
    /**
     * Links the page to its business by id value only; no reference to a business object is kept.
     */
    private String Business_Id = "";
    private String FileType = "";

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getContenturl() {
        return Contenturl;
    }

    public void setContenturl(String Contenturl) {
        this.Contenturl = Contenturl;
    }

    public String getBusiness_Id() {
        return Business_Id;
    }

    public void setBusiness_Id(String Business_Id) {
        this.Business_Id = Business_Id;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }
}
