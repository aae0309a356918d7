/*
 * Mirrors one delivery JSON object as public fields keyed by @SerializedName, with getters and
 * setters that read and write those fields unchanged. Gson assigns the fields by reflection, so
 * parsing bypasses the setters. Date and time values such as DeliveredOn and DeliveredAt are kept
 * as raw strings, so any formatting or parsing is left to the code that reads them.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

public class DeliveryInfo {
    /**
     * Fields are matched by exact JSON key, so DeliverBy and DeliveredBy, or DeliverTo and
     * DeliveredTo, land in different fields; Gson ignores unknown keys, so a key spelled
     * differently in the JSON leaves the matching field null without an error.
     */
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("DeliverTo")
    public Integer deliverTo;
    /**
     * deliveryStatus is a bare Integer; this class defines no mapping from its numeric values to
     * states.
     */
    @SerializedName("DeliveryStatus")
    public Integer deliveryStatus;
    @SerializedName("DeliverBy")
    public String deliverBy;
    @SerializedName("DeliveredOn")
    public String deliveredOn;
    @SerializedName("DeliveredBy")
    public String deliveredBy;
    @SerializedName("DeliveredTo")
    public String deliveredTo;
    @SerializedName("DeliveredAt")
    public String deliveredAt;
    /**
     * The key string AllotedTo must match the JSON exactly; changing its spelling here would stop
     * the field from being filled.
     */
    @SerializedName("AllotedTo")
    public String allotedTo;
    @SerializedName("OrderID")
    public Integer orderID;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;
    /**
     * deliverySlotID is held as an Integer key only; this class neither holds nor resolves a
     * DeliverySlotInfo object.
     */
    @SerializedName("DeliverySlotID")
    public Integer deliverySlotID;

    public String getAllotedTo() {
        return allotedTo;
    }

    public String getDeliverBy() {
        return deliverBy;
    }

    public Integer getDeliverTo() {
        return deliverTo;
    }

    public String getDeliveredAt() {
        return deliveredAt;
    }

    public String getDeliveredBy() {
        return deliveredBy;
    }

    public String getDeliveredOn() {
        return deliveredOn;
    }

    public String getDeliveredTo() {
        return deliveredTo;
    }

    public Integer getDeliverySlotID() {
        return deliverySlotID;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public Integer getID() {
        return iD;
    }

    public Integer getOrderID() {
        return orderID;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public void setAllotedTo(String allotedTo) {
        this.allotedTo = allotedTo;
    }

    public void setDeliverBy(String deliverBy) {
        this.deliverBy = deliverBy;
    }

    public void setDeliverTo(Integer deliverTo) {
        this.deliverTo = deliverTo;
    }

    public void setDeliveredAt(String deliveredAt) {
        this.deliveredAt = deliveredAt;
    }

    public void setDeliveredBy(String deliveredBy) {
        this.deliveredBy = deliveredBy;
    }

    public void setDeliveredOn(String deliveredOn) {
        this.deliveredOn = deliveredOn;
    }

    public void setDeliveredTo(String deliveredTo) {
        this.deliveredTo = deliveredTo;
    }

    public void setDeliverySlotID(Integer deliverySlotID) {
        this.deliverySlotID = deliverySlotID;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setOrderID(Integer orderID) {
        this.orderID = orderID;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }
}
