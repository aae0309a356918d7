/*
 * Stores subcategory records in the local SubCategory table, each linked to its parent category
 * through CategoryID, replacing any earlier row with the same ID.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.valdafen.mandifresh.DataObjects.CategoryInfo;

public class SubCategoryDao extends BaseDatabaseHelper {

    public SubCategoryDao(Context context) {
        super(context);
    }

    public void saveSubCategories(CategoryInfo[] subCategories) {
        SQLiteDatabase db = getWritableDatabase();
        for (CategoryInfo subCategory : subCategories) {
            ContentValues values = new ContentValues();
            values.put("ID", subCategory.getID());
            values.put("UpdateNumber", subCategory.getUpdateNumber());
            values.put("CategoryImage", subCategory.getCategoryImage());
            values.put("CategoryName", subCategory.getCategoryName());
            values.put("CategoryNameHindi", subCategory.getCategoryNameHindi());
            values.put("CategoryDescription", subCategory.getCategoryDescription());
            // CategoryID links this subcategory to its parent category's ID; the subcategory's own
            // ID goes in the ID column.
            values.put("CategoryID", subCategory.getCategoryID());
            values.put("IsDisabled", subCategory.getIsDisabled());
            values.put("IsVegetable", subCategory.getIsVegetable());

            try {
                // SubCategory has no key, so deleting rows with this ID before inserting leaves
                // one row per subcategory; the writes are not grouped in a transaction.
                db.delete("SubCategory", "id=" + subCategory.getID(), null);
                db.insert("SubCategory", null, values);
            } catch (Exception exp) {
                throw exp;
            }
        }
    }

}
