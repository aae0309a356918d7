/*
 * Maps one category JSON object onto public fields through Gson @SerializedName keys, with plain
 * getters and setters over the same fields. Gson sets the fields directly, so the setters play no
 * part in parsing, and any key missing from the JSON leaves its boxed field null.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

public class CategoryInfo {
    /**
     * ID and CategoryID are two separate JSON keys mapped to two fields; nothing here ties their
     * values together.
     */
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("CategoryID")
    public Integer categoryID;
    @SerializedName("CategoryName")
    public String categoryName;
    @SerializedName("CategoryNameHindi")
    public String categoryNameHindi;
    /**
     * The flags here are boxed: an absent key yields null, not false, so unboxing getIsVegetable()
     * or getIsDisabled() without a null check throws NullPointerException.
     */
    @SerializedName("IsVegetable")
    public Boolean isVegetable;
    @SerializedName("CategoryDescription")
    public String categoryDescription;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;
    @SerializedName("IsDisabled")
    public Boolean isDisabled;
    /**
     * The image is held only as a String; this class does not decode or load it.
     */
    @SerializedName("CategoryImage")
    public String categoryImage;

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNameHindi() {
        return categoryNameHindi;
    }

    public Integer getID() {
        return iD;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public Boolean getIsVegetable() {
        return isVegetable;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNameHindi(String categoryNameHindi) {
        this.categoryNameHindi = categoryNameHindi;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setIsVegetable(Boolean isVegetable) {
        this.isVegetable = isVegetable;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }
}
