/*
 * Holds one delivery time slot as read from JSON through Gson @SerializedName keys, with the slot
 * text kept as an unparsed string.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

public class DeliverySlotInfo {
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("DeliveryTimeSlot")
    public String deliveryTimeSlot;
    /**
     * IsDisabled is boxed, so a missing key leaves null rather than false, and unboxing it without
     * a check throws.
     */
    @SerializedName("IsDisabled")
    public Boolean isDisabled;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;

    public String getDeliveryTimeSlot() {
        return deliveryTimeSlot;
    }

    public Integer getID() {
        return iD;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public void setDeliveryTimeSlot(String deliveryTimeSlot) {
        this.deliveryTimeSlot = deliveryTimeSlot;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }
}
