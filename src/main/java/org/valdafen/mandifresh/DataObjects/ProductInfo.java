/*
 * Maps one product JSON object onto public fields via Gson @SerializedName keys, with getters and
 * setters that read and assign those fields without checks. Category and sub-category are held as
 * plain strings, not as CategoryInfo objects, and this class does not link a product to its
 * category.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("ProductName")
    public String productName;
    @SerializedName("ProductNameHindi")
    public String productNameHindi;
    /**
     * ProductCategory is a String, while CategoryInfo.categoryID is an Integer, so comparing the
     * two needs an explicit conversion.
     */
    @SerializedName("ProductCategory")
    public String productCategory;
    @SerializedName("ProductSubCategory")
    public String productSubCategory;
    /**
     * productPrice is a bare Double; the units string is a separate free-text field and is not
     * combined with the price here.
     */
    @SerializedName("ProductPrice")
    public Double productPrice;
    @SerializedName("ProductImage")
    public String productImage;
    /**
     * The three flags are boxed Booleans: a missing key leaves null, so unboxing getIsVegetable(),
     * getIsGrocery() or getIsDisabled() in a condition without a null check throws
     * NullPointerException.
     */
    @SerializedName("IsVegetable")
    public Boolean isVegetable;
    @SerializedName("Units")
    public String units;
    @SerializedName("IsGrocery")
    public Boolean isGrocery;
    @SerializedName("ProductDescription")
    public String productDescription;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;
    @SerializedName("IsDisabled")
    public Boolean isDisabled;

    public Integer getID() {
        return iD;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public Boolean getIsGrocery() {
        return isGrocery;
    }

    public Boolean getIsVegetable() {
        return isVegetable;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNameHindi() {
        return productNameHindi;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public String getProductSubCategory() {
        return productSubCategory;
    }

    public String getUnits() {
        return units;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    /**
     * These two setters assign without this. because their parameters are named grocery and
     * vegetable and so do not shadow the fields.
     */
    public void setIsGrocery(Boolean grocery) {
        isGrocery = grocery;
    }

    public void setIsVegetable(Boolean vegetable) {
        isVegetable = vegetable;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNameHindi(String productNameHindi) {
        this.productNameHindi = productNameHindi;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductSubCategory(String productSubCategory) {
        this.productSubCategory = productSubCategory;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }
}
