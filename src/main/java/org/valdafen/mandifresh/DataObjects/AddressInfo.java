/*
 * Holds one address record as a plain JSON-mapped object: each public field carries a
 * @SerializedName key, so Gson reads and writes the capitalised JSON names while Java code uses
 * the lower-case fields. Gson fills the fields by reflection and does not call the setters, so the
 * getters and setters serve only Java callers and add no checks. Every field is a boxed type, so a
 * key missing from the JSON leaves its field null.
 */
package org.valdafen.mandifresh.DataObjects;

import com.google.gson.annotations.SerializedName;

/**
 * Data object for all the user addresses.
 */

public class AddressInfo {
    @SerializedName("ID")
    public Integer iD;
    @SerializedName("UserID")
    public Integer userID;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("UserAddress")
    public String userAddress;
    @SerializedName("LandMark")
    public String landMark;
    @SerializedName("UserArea")
    public String userArea;
    /**
     * Stored as an Integer, so any leading zero in the incoming digits is not kept, and a value
     * that is not a number makes Gson deserialization fail.
     */
    @SerializedName("PINCode")
    public Integer pINCode;
    /**
     * Both phone numbers are kept as strings, so leading zeros and characters such as + survive
     * unchanged.
     */
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("SecondaryNumber")
    public String secondaryNumber;
    @SerializedName("EmailID")
    public String emailID;
    @SerializedName("TypeOfAddress")
    public String typeOfAddress;
    @SerializedName("UpdateNumber")
    public Integer updateNumber;
    /**
     * isDisabled is a Boolean rather than boolean: when the key is absent it stays null, so
     * callers that unbox getIsDisabled() directly, for example in an if, throw
     * NullPointerException.
     */
    @SerializedName("IsDisabled")
    public Boolean isDisabled;

    public String getEmailID() {
        return emailID;
    }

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

    public String getTypeOfAddress() {
        return typeOfAddress;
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

    public Integer getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters assign the argument as given, with no validation or null check; because the fields
     * are also public, code may assign them directly, and both routes write the same field.
     */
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

    public void setTypeOfAddress(String typeOfAddress) {
        this.typeOfAddress = typeOfAddress;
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

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
