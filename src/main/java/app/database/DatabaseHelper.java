/*
 * Writes server category records into the local Category table, one row per CategoryInfo,
 * replacing any row with the same ID.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.valdafen.mandifresh.DataObjects.CategoryInfo;

public class DatabaseHelper extends BaseDatabaseHelper {

    public DatabaseHelper(Context context) {
        super(context);
    }


    public void saveCategories(CategoryInfo[] categories) {
        SQLiteDatabase db = getWritableDatabase();
        // Each row is written on its own, outside a transaction, so an exception partway through
        // leaves the earlier categories saved; an empty array writes nothing.
        for (CategoryInfo categoryInfo : categories) {
            ContentValues values = new ContentValues();
            values.put("ID", categoryInfo.getID());
            values.put("UpdateNumber", categoryInfo.getUpdateNumber());
            values.put("CategoryImage", categoryInfo.getCategoryImage());
            values.put("CategoryName", categoryInfo.getCategoryName());
            values.put("CategoryNameHindi", categoryInfo.getCategoryNameHindi());
            values.put("CategoryDescription", categoryInfo.getCategoryDescription());
            values.put("IsDisabled", categoryInfo.getIsDisabled());
            values.put("IsVegetable", categoryInfo.getIsVegetable());
            try {
                // Category has no key, so deleting first keeps one row per ID; a category with ID
                // 7 removes every row where id=7 and then inserts the new row.
                db.delete("Category", "id=" + categoryInfo.getID(), null);
                db.insert("Category", null, values);
            } catch (Exception exp) {
                throw exp;
            }
        }
    }


}
