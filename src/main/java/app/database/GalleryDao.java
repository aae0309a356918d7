/*
 * Stores gallery records in the local Gallery table, keyed by their server ID, with each record
 * replacing any earlier row for that ID.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.valdafen.mandifresh.DataObjects.GalleryInfo;

public class GalleryDao extends BaseDatabaseHelper {

    public GalleryDao(Context context) {
        super(context);
    }

    public void saveGalleries(GalleryInfo[] galleryInfos) {
        SQLiteDatabase db = getWritableDatabase();
        for (GalleryInfo galleryInfo : galleryInfos) {
            ContentValues values = new ContentValues();
            // The server ID becomes the row ID, and it is also the value the delete below matches
            // against.
            values.put("ID", galleryInfo.getServerID());
            values.put("UpdateNumber", galleryInfo.getUpdateNumber());
            values.put("GalleryTitle", galleryInfo.getGalleryTitle());
            values.put("ImageName", galleryInfo.getImageName());
            // The isVisible flag is stored under the CurrentVisibility column.
            values.put("CurrentVisibility", galleryInfo.getIsVisible());
            try {
                db.delete("Gallery", "id=" + galleryInfo.getServerID(), null);
                db.insert("Gallery", null, values);

            } catch (Exception exp) {
                throw exp;
            }
        }

    }

}
