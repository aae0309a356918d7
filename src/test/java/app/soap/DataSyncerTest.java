/*
 * Checks the catalogue sync and image cleanup run by DataSyncer against the ShopService each test
 * starts. signUpAndAttach registers a user and attaches the partner, which runs the sync. The test
 * then reads the request parameters the service recorded, the row counts in the local tables and
 * the files in the external-storage gallery folder. cleanupImages is followed by idle() so that
 * replies posted to the main looper are handled before any file is checked.
 */
package app.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.database.GalleryDao;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;

public class DataSyncerTest extends AppTest {

    private static File image(String name) {
        return new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery/" + name);
    }

    private int count(String table) {
        // Counts rows through a GalleryDao connection; the long from queryNumEntries is narrowed
        // to int, which holds for these small tables.
        return (int) android.database.DatabaseUtils.queryNumEntries(new GalleryDao(app).getReadableDatabase(), table);
    }

    @Test
    public void syncsStoreTablesAndImagesAndCleanupFetchesOnlyMissingImages() throws Exception {
        signUpAndAttach();
        // The first sync finds the tables empty and asks for everything above 0.
        assertEquals("0", service.lastCall("SyncProducts").get("lastID"));
        assertEquals("0", service.lastCall("SyncProducts").get("lastUpdateID"));
        assertEquals("0", service.lastCall("SyncCategories").get("id"));
        assertEquals("0", service.lastCall("SyncCategories").get("updatenumber"));
        // These counts are what the service's catalogue holds: 7 products, 4 categories, 4
        // subcategories and 2 gallery rows.
        assertEquals(7, count("ProductInfo"));
        assertEquals(4, count("Category"));
        assertEquals(4, count("SubCategory"));
        assertEquals(2, count("Gallery"));
        assertTrue(image("banner_fresh.upg").exists());
        // The sync fetched the gallery banner but not the product image, so product images are
        // left for cleanupImages.
        assertFalse(image("apple.upg").exists());

        // Writing "kept" into an existing image lets the check after cleanup show that a file
        // already present is not downloaded again.
        Files.write(image("apple.upg").toPath(), "kept".getBytes());
        Files.write(image("tomato.jpg").toPath(), "old".getBytes());
        new DataSyncer(app).cleanupImages();
        idle();

        assertEquals("kept", new String(Files.readAllBytes(image("apple.upg").toPath())));
        // After cleanup the stray .jpg is gone and the missing .upg images are fetched, except
        // cat_dairy.upg, which stays absent.
        assertFalse(image("tomato.jpg").exists());
        assertTrue(image("tomato.upg").exists());
        assertTrue(image("cat_fruits.upg").exists());
        assertFalse(image("cat_dairy.upg").exists());
    }

    @Test
    public void cleanupGoesOnToTheProductImagesWhenTheGalleryTableIsMissing() {
        signUpAndAttach();
        image("tomato.upg").delete();
        // With the Gallery table dropped the gallery step cannot read its rows; tomato.upg
        // reappearing shows cleanup still reaches the product images.
        new GalleryDao(app).getWritableDatabase().execSQL("drop table Gallery");

        new DataSyncer(app).cleanupImages();
        idle();

        assertTrue(image("tomato.upg").exists());
    }
}
