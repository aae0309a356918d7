/*
 * Holds one order line decoded from JSON through Gson @SerializedName keys and can also be passed
 * between Android components as a Parcelable. writeToParcel writes the fifteen fields in a fixed
 * order with writeValue, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order with readValue. The two sequences must stay in step, because a Parcel stores
 * values by position and a mismatch shifts every later field. Tax and discount amounts are stored
 * as given, not computed from price, quantity or rates.
 */
package org.valdafen.mandifresh.DataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderInfo implements Parcelable {
    /**
     * CREATOR is the static field Android looks up by name to rebuild the object from a Parcel;
     * createFromParcel delegates to the Parcel constructor and newArray supplies a typed array of
     * the requested size. Gson skips static fields by default, so CREATOR is not serialized into
     * JSON.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("OrderID")
    public Integer orderID;
    @SerializedName("ProductID")
    public Integer productID;
    @SerializedName("ProductPrice")
    public Double productPrice;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;
    @SerializedName("UserID")
    public Integer userID;
    @SerializedName("Quantity")
    public Integer quantity;
    @SerializedName("OrderDate")
    public String orderDate;
    /**
     * Rates and values are separate fields, CGSTRate and SGSTRate beside CGSTValue and SGSTValue,
     * each stored as received; nothing here checks that a value equals price times quantity times
     * rate.
     */
    @SerializedName("CGSTRate")
    public Double cGSTRate;
    @SerializedName("SGSTRate")
    public Double sGSTRate;
    @SerializedName("CGSTValue")
    public Double cGSTValue;
    @SerializedName("SGSTValue")
    public Double sGSTValue;
    @SerializedName("DiscountPercent")
    public Double discountPercent;
    @SerializedName("DiscountValue")
    public Double discountValue;
    @SerializedName("OfferID")
    public Integer offerID;

    /**
     * An explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's implicit default one; code that creates an empty OrderInfo relies on it.
     */
    public OrderInfo() {
    }

    /**
     * readValue reads a type tag before each value, so a field written as null comes back as null
     * instead of failing; each cast must match the type written at the same position in
     * writeToParcel.
     */
    public OrderInfo(Parcel in) {
        iD = (Integer) in.readValue(Integer.class.getClassLoader());
        orderID = (Integer) in.readValue(Integer.class.getClassLoader());
        productID = (Integer) in.readValue(Integer.class.getClassLoader());
        productPrice = (Double) in.readValue(Double.class.getClassLoader());
        updateNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        userID = (Integer) in.readValue(Integer.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        orderDate = (String) in.readValue(String.class.getClassLoader());
        cGSTRate = (Double) in.readValue(Double.class.getClassLoader());
        sGSTRate = (Double) in.readValue(Double.class.getClassLoader());
        cGSTValue = (Double) in.readValue(Double.class.getClassLoader());
        sGSTValue = (Double) in.readValue(Double.class.getClassLoader());
        discountPercent = (Double) in.readValue(Double.class.getClassLoader());
        discountValue = (Double) in.readValue(Double.class.getClassLoader());
        offerID = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Returns 0 because the object writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Double getCGSTRate() {
        return cGSTRate;
    }

    public Double getCGSTValue() {
        return cGSTValue;
    }

    public Double getDiscountPercent() {
        return discountPercent;
    }

    public Double getDiscountValue() {
        return discountValue;
    }

    public Integer getID() {
        return iD;
    }

    public Integer getOfferID() {
        return offerID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public Integer getOrderID() {
        return orderID;
    }

    public Integer getProductID() {
        return productID;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getSGSTRate() {
        return sGSTRate;
    }

    public Double getSGSTValue() {
        return sGSTValue;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setCGSTRate(Double cGSTRate) {
        this.cGSTRate = cGSTRate;
    }

    public void setCGSTValue(Double cGSTValue) {
        this.cGSTValue = cGSTValue;
    }

    public void setDiscountPercent(Double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setOfferID(Integer offerID) {
        this.offerID = offerID;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderID(Integer orderID) {
        this.orderID = orderID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSGSTRate(Double sGSTRate) {
        this.sGSTRate = sGSTRate;
    }

    public void setSGSTValue(Double sGSTValue) {
        this.sGSTValue = sGSTValue;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    /**
     * Field order here must match the reads in the Parcel constructor exactly, so a new field is
     * appended at the same position in both. For example, writing orderDate before quantity while
     * the reader keeps its order would make the reader cast a String to Integer and throw
     * ClassCastException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(iD);
        dest.writeValue(orderID);
        dest.writeValue(productID);
        dest.writeValue(productPrice);
        dest.writeValue(updateNumber);
        dest.writeValue(userID);
        dest.writeValue(quantity);
        dest.writeValue(orderDate);
        dest.writeValue(cGSTRate);
        dest.writeValue(sGSTRate);
        dest.writeValue(cGSTValue);
        dest.writeValue(sGSTValue);
        dest.writeValue(discountPercent);
        dest.writeValue(discountValue);
        dest.writeValue(offerID);
    }
}
