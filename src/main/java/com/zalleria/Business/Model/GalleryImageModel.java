/*
 * Holds one gallery picture's ids, file name and description as strings that start empty. It is
 * Serializable, so it can be written into an Intent extra or Bundle.
 */
package com.zalleria.Business.Model;

import java.io.Serializable;

/** One picture of a business's gallery. */
public class GalleryImageModel implements Serializable {
    private String ImageId = "";
    /**
     * The file name is kept as given; this class builds no URL from it.
     */
    private String ImageFileName = "";
    private String ImageDescription = "";
    private String BusinessId = "";

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String ImageId) {
        this.ImageId = ImageId;
    }

    public String getImageFileName() {
        return ImageFileName;
    }

    public void setImageFileName(String ImageFileName) {
        this.ImageFileName = ImageFileName;
    }

    public String getImageDescription() {
        return ImageDescription;
    }

    public void setImageDescription(String ImageDescription) {
        this.ImageDescription = ImageDescription;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String BusinessId) {
        this.BusinessId = BusinessId;
    }
}
