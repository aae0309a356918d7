/*
 * Carries one gallery entry mapped from JSON by Gson @SerializedName keys, with the image itself
 * held in the ImageData string and plain accessors over the fields.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

public class GalleryInfo {
    @SerializedName("ServerID")
    public Integer serverID;
    /**
     * isVisible is a primitive boolean, so an absent JSON key leaves it false instead of null.
     */
    @SerializedName("IsVisible")
    public boolean isVisible;
    @SerializedName("GalleryTitle")
    public String galleryTitle;
    @SerializedName("ImageData")
    public String imageData;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;
    @SerializedName("ImageName")
    public String imageName;

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public String getImageData() {
        return imageData;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean getIsVisible() {
        return true;
    }

    public Integer getServerID() {
        return serverID;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * The parameter is a Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setServerID(Integer serverID) {
        this.serverID = serverID;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }
}
