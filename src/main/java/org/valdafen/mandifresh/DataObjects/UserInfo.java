/*
 * Holds one user's registration record as a plain bean whose public fields Gson maps to JSON
 * through the @SerializedName keys rather than the Java names, so pINCode is written as "PINCode"
 * and iD as "ID". Every field is a boxed type, so a field never set stays null, and by default
 * Gson leaves null fields out of its output.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("EmailID")
    public String emailID;
    /**
     * RegisterUser serialises a UserInfo before setting this, so its JSON has no "ID" key; the
     * value is filled in afterwards from the web service reply.
     */
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("IsDisabled")
    public Boolean isDisabled;
    @SerializedName("LandMark")
    public String landMark;
    @SerializedName("PINCode")
    public Integer pINCode;
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("SecondaryNumber")
    public String secondaryNumber;
    /**
     * RegisterUser sets this to 0 for a new registration and stores it locally with the rest of
     * the record.
     */
    @SerializedName("UpdateNumber")
    public Integer updateNumber;
    @SerializedName("UserAddress")
    public String userAddress;
    @SerializedName("UserArea")
    public String userArea;
    @SerializedName("UserName")
    public String userName;


    public String getEmailID() {
        return emailID;
    }


    /**
     * Returns null until setID is called; RegisterUser calls it only after a successful reply.
     */
    public Integer getID() {
        return iD;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public String getLandMark() {
        return landMark;
    }

    public Integer getPINCode() {
        return pINCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSecondaryNumber() {
        return secondaryNumber;
    }

    public Integer getUpdateNumber() {
        return updateNumber;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserArea() {
        return userArea;
    }

    public String getUserName() {
        return userName;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public void setPINCode(Integer pINCode) {
        this.pINCode = pINCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSecondaryNumber(String secondaryNumber) {
        this.secondaryNumber = secondaryNumber;
    }

    public void setUpdateNumber(Integer updateNumber) {
        this.updateNumber = updateNumber;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
