/*
 * Represents the summary of one order as decoded from JSON: identifiers, status, date and time
 * strings, and money amounts, each mapped by a Gson @SerializedName key. The getters and setters
 * only read and assign the fields, and Gson fills the fields directly rather than through them. No
 * totals are computed here; OrderTotal, SubTotal, the CGST and SGST values, DeliveryCharges and
 * the discount figures are stored exactly as received, and this class does not check that they
 * agree.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

public class OrderHeaderInfo {
    /**
     * ID, OrderPreFixID and OrderID are three separate keys; OrderPreFixID is a String while
     * OrderID is an Integer, and nothing here derives one from the other.
     */
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("OrderPreFixID")
    public String orderPreFixID;
    @SerializedName("OrderID")
    public Integer orderID;
    @SerializedName("UserID")
    public Integer userID;
    @SerializedName("DeliveryID")
    public Integer deliveryID;
    @SerializedName("PaymentID")
    public Integer paymentID;
    /**
     * orderStatus is a raw Integer code; this class defines no meaning for its values.
     */
    @SerializedName("OrderStatus")
    public Integer orderStatus;
    /**
     * Date and time arrive as separate strings and are not parsed, so sorting or comparing orders
     * by them relies on the text format of those strings.
     */
    @SerializedName("OrderDate")
    public String orderDate;
    @SerializedName("OrderTime")
    public String orderTime;
    /**
     * Money amounts are Double, so sums of them can carry binary rounding error; for example 0.1 +
     * 0.2 gives 0.30000000000000004, so round before display or equality comparison.
     */
    @SerializedName("OrderTotal")
    public Double orderTotal;
    @SerializedName("SubTotal")
    public Double subTotal;
    @SerializedName("CGSTValue")
    public Double cGSTValue;
    @SerializedName("SGSTValue")
    public Double sGSTValue;
    @SerializedName("DeliveryCharges")
    public Double deliveryCharges;
    /**
     * OfferID, DiscountPercent and DiscountValue are stored independently; a percent is not
     * converted into a value here.
     */
    @SerializedName("OfferID")
    public Integer offerID;
    @SerializedName("DiscountPercent")
    public Double discountPercent;
    @SerializedName("DiscountValue")
    public Double discountValue;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;

    public Double getCGSTValue() {
        return cGSTValue;
    }

    public Double getDeliveryCharges() {
        return deliveryCharges;
    }

    public Integer getDeliveryID() {
        return deliveryID;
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

    public String getOrderPreFixID() {
        return orderPreFixID;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public Double getOrderTotal() {
        return orderTotal;
    }

    public Integer getPaymentID() {
        return paymentID;
    }

    public Double getSGSTValue() {
        return sGSTValue;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setCGSTValue(Double cGSTValue) {
        this.cGSTValue = cGSTValue;
    }

    public void setDeliveryCharges(Double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setDeliveryID(Integer deliveryID) {
        this.deliveryID = deliveryID;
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

    public void setOrderPreFixID(String orderPreFixID) {
        this.orderPreFixID = orderPreFixID;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTotal(Double orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setPaymentID(Integer paymentID) {
        this.paymentID = paymentID;
    }

    public void setSGSTValue(Double sGSTValue) {
        this.sGSTValue = sGSTValue;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }
}
