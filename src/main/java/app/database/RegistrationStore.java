/*
 * Reads and updates the user registration kept in the local Registration table. hasRegistration
 * counts the rows and, when any exist, calls loadPartnerKey, which copies the first row's partner
 * key into the shared CartState.partnerKey. getUser and getUserId read the first row returned, and
 * updateUser rewrites the profile columns of the row with the user's ID.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.valdafen.mandifresh.DataObjects.UserInfo;

import app.cart.CartState;

public class RegistrationStore extends BaseDatabaseHelper {
    public RegistrationStore(Context context) {
        super(context);
    }

    /**
     * Returns false on any exception, including one rethrown from loadPartnerKey, so a database
     * error looks the same as having no registration.
     */
    public boolean hasRegistration() {
        boolean hasRegistration = false;
        try {
            Cursor cursor = this.getReadableDatabase().rawQuery("select Count(*)  from Registration ", null);
            // A Count(*) query always returns one row, so the count itself decides the result; for
            // example, a count of 1 loads the partner key and returns true.
            if (cursor.getCount() == 0) {
                cursor.close();
                return false;
            }
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                loadPartnerKey();
                hasRegistration = true;
            }
            cursor.close();
        } catch (Exception exp) {
        }
        return hasRegistration;
    }

    public void loadPartnerKey() {
        try {
            Cursor cursor = this.getReadableDatabase().rawQuery("select partnerKey  from Registration ", null);
            if (cursor.getCount() == 0) {
                cursor.close();
                // With no row, the method returns without touching CartState.partnerKey, which
                // keeps its previous value, initially the empty string.
                return ;
            }
            cursor.moveToFirst();
            CartState.partnerKey = cursor.getString(0);
            cursor.close();
        } catch (Exception exp) {
            throw exp;
        }
    }

    public void updateUser(UserInfo user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each update stores the next update number, so a user read with UpdateNumber 4 is written
        // back with 5.
        values.put("UpdateNumber", ( user.getUpdateNumber() + 1));
        values.put("UserName", user.getUserName());
        values.put("PhoneNumber", user.getPhoneNumber());
        values.put("EmailID", user.getEmailID());
        values.put("SecondaryNumber", user.getSecondaryNumber());
        values.put("LandMark", user.getLandMark());
        values.put("UserArea", user.getUserArea());
        values.put("UserAddress", user.getUserAddress());
        try {
            // Only rows whose ID equals the user's ID change; PinCode, PartnerKey and City are not
            // among the values and keep what is stored.
            db.update("Registration", values,"id=" + user.getID(), null);
        } catch (Exception exp) {
            throw exp;
        }
    }

    public UserInfo getUser() {
        try {
            Cursor cursor = this.getReadableDatabase()
                    .rawQuery(
                            "select ID , UserName , PhoneNumber , LandMark ,UserArea , SecondaryNumber , EmailID , PinCode ," +
                                    "    UserAddress , UpdateNumber  from  Registration ", null);
            // With no registration this returns null; otherwise fields are read by position, so
            // the select list order must match the indices below.
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            UserInfo userInfo = new UserInfo();
            userInfo.setID(cursor.getInt(0));
            userInfo.setUserName(cursor.getString(1));
            userInfo.setPhoneNumber(cursor.getString(2));
            userInfo.setLandMark(cursor.getString(3));
            userInfo.setUserArea(cursor.getString(4));
            userInfo.setSecondaryNumber(cursor.getString(5));
            userInfo.setEmailID(cursor.getString(6));
            userInfo.setPINCode(cursor.getInt(7));
            userInfo.setUserAddress(cursor.getString(8));
            userInfo.setUpdateNumber(cursor.getInt(9));
            cursor.close();
            return userInfo;
        } catch (Exception exp) {
            throw exp;
        }
    }


    public String getUserId() {
        try {
            Cursor cursor = this.getReadableDatabase().rawQuery("select ID  from Registration ", null);
            if (cursor.getCount() == 0) {
                cursor.close();
                // The ID is returned as text, with "0" standing for no registration; a stored ID
                // of 12 comes back as "12".
                return "0";
            }
            cursor.moveToFirst();
            String id=cursor.getString(0);
            cursor.close();
            return id;
        } catch (Exception exp) {
            throw exp;
        }
    }

}
