/*
 * Serializable record for one project image, pairing an image id and its project id with two image
 * URLs, one of them for iOS.
 */
package com.zalleria.CommunityProject.Models;

import java.io.Serializable;

public class CommProjectImagesModel implements Serializable {



    /**
     * All four fields start as "", so getters return an empty string rather than null until a
     * setter stores something else, null included.
     */
    private String ImageId = "";
    private String ProjectId = "";
    private String ImageUrl = "";
    private String ImageUrlIos = "";



    public String getImageId() {
        return ImageId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getImageUrlIos() {
        return ImageUrlIos;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setImageUrlIos(String imageUrlIos) {
        ImageUrlIos = imageUrlIos;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }
}
