/*
 * Keeps local SQLite tables for products, categories, subcategories and galleries in step with a
 * SOAP service, and keeps a folder of image files on external storage in step with those tables.
 * Each sync method reads the table's highest ID and highest UpdateNumber and sends them, with
 * CartState.partnerKey, to a SoapTask. The SoapTask's listener parses the JSON reply with Gson
 * into an array and hands it to the matching DAO. Images travel as Base64 text, are decoded into
 * bitmaps, and are written as JPEG bytes to ".upg" files by ImageSaveTask off the main thread.
 * cleanupImages deletes ".jpg" copies and asks downloadImage for every image whose ".upg" file is
 * absent. Once the subcategory reply has been handled, openStartScreen picks the next activity
 * from the registration state and the partner key.
 */
package app.soap;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;

import app.cart.CartState;
import app.database.DatabaseHelper;
import app.database.GalleryDao;
import app.database.ProductLoader;
import app.database.RegistrationStore;
import app.database.SubCategoryDao;
import app.strings.StringDecoder;
import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.valdafen.mandifresh.DataObjects.CategoryInfo;
import org.valdafen.mandifresh.DataObjects.GalleryInfo;
import org.valdafen.mandifresh.DataObjects.ProductInfo;
import org.valdafen.mandifresh.DataObjects.ServiceParameters;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.Registration.RegisterUser;
import org.valdafen.mandifresh.Registration.SelectPartner;

/**
 * Every request here is asynchronous: each public method only builds parameters and starts a
 * SoapTask, and the reply is handled later in a ResultListener on the same instance's context.
 */
public class DataSyncer {

    /**
     * Shared by every DAO, SoapTask, Toast and Intent that this class creates. openStartScreen
     * also inspects the class of this object, so the same syncer acts differently depending on
     * which component created it.
     */
    public Context context;

    public DataSyncer(Context c) {
        context=c;
    }

    /**
     * Writes one bitmap to one file on a background thread. doInBackground returns null when the
     * write succeeds and the IOException message when it fails. onPostExecute receives that value
     * and only passes it on to the superclass.
     */
    public class ImageSaveTask extends AsyncTask<Void, Void, String> {

        public Bitmap bitmap;
        public File file;

        /**
         * Only the bitmap and the target file are kept. The file must already have passed
         * galleryFile so that it lies inside the gallery folder.
         */
        public ImageSaveTask(Bitmap b, Context c, File f) {
            bitmap = b;
            file = f;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {

            String result = null;

            // Compress image to JPEG in a byte array.
            ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
            // Quality 100 is the top of the 0–100 JPEG scale. The whole compressed image is
            // buffered in memory before the file is opened. The bytes are JPEG no matter which
            // extension the caller chose, and every caller here passes ".upg".
            bitmap.compress(Bitmap.CompressFormat.JPEG,100 , byteArrayStream);

            // Writes compressed image to file specified when the instance of this task was created.
            try (FileOutputStream fout = new FileOutputStream(file)) {
                fout.write(byteArrayStream.toByteArray());
                fout.flush();
            } catch (IOException e) {
                result = e.getMessage();
            }

            // Return null if successfully saved or exception message if failed.
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

        }

    }


    /**
     * Resolves imageName plus extension inside the gallery folder on external storage, and throws
     * IOException unless the canonical result lies strictly below that folder. Example: "../x"
     * with ".jpg" canonicalises to .../MyFresh/User/x.jpg, which lacks the ".../Gallery/" prefix,
     * so it is rejected. "a/b" gives .../Gallery/a/b.jpg and passes. A null name becomes "null"
     * plus the extension through string concatenation.
     */
    private static File galleryFile(String imageName, String extension) throws IOException {
        File base = new File(Environment.getExternalStorageDirectory().getPath() + "/MyFresh/User/Gallery");
        File target = new File(base, imageName + extension);
        // The separator is appended so that a sibling such as ".../Gallery2/x" does not match the
        // prefix test. Canonical paths also resolve symbolic links, so a link pointing out of the
        // folder is rejected as well.
        if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid image name: " + imageName);
        }
        return target;
    }

    /**
     * Runs four identical passes: all galleries, then enabled products, enabled categories and
     * enabled subcategories. Each pass reads image names from its table, deletes a ".jpg" file
     * with that name, and calls downloadImage when no ".upg" file exists. A failing query leaves
     * its list empty, so that pass does nothing while the other passes still run. Everything runs
     * on the calling thread, and only the downloads happen later.
     */
    public void cleanupImages() {

        ArrayList<GalleryInfo> galleries=null;

        SQLiteOpenHelper galleryDb = new GalleryDao(context);
        try {
            // Only ImageName drives the file work below; GalleryTitle is read into the object but
            // not used in this method.
            Cursor cursor = galleryDb.getReadableDatabase().rawQuery("select GalleryTitle, ImageName  from Gallery  ", null);

            galleries = new ArrayList<GalleryInfo>();
            // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GalleryInfo gallery = new GalleryInfo();
                gallery.setGalleryTitle(cursor.getString(0));
                gallery.setImageName(cursor.getString(1));
                galleries.add(gallery);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            // Any failure here, including opening the database, yields an empty list rather than a
            // null one, so the loop below can always iterate.
            galleries = new ArrayList<GalleryInfo>();
        }

        // The folder is created before any pass so that the existence checks below test paths
        // inside a real directory.
        File file = new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery");
        if (!file.exists()) {
            file.mkdirs();
        }

        // Remove old .jpg copies and download any image missing as .upg
        for (GalleryInfo gallery : galleries) {

            try {
                // A name that escapes the folder makes galleryFile throw. The catch reports it
                // through AppUtils and the loop goes on to the ".upg" check for the same name.
                File oldCopy = galleryFile(gallery.getImageName(), ".jpg");
                if (oldCopy.exists()) {
                    oldCopy.delete();
                    Toast.makeText(context, "File Deleted: " + gallery.getImageName(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
            }
            // This path is built without galleryFile, so a name rejected above can still reach
            // downloadImage. There galleryFile rejects it again before anything is written. Each
            // download runs asynchronously, so this loop does not wait for any image.
            if (!(new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery/" + gallery.getImageName() + ".upg")).exists()) {
                downloadImage(gallery.getImageName());
            }
        }

        SQLiteOpenHelper productDb= new ProductLoader(context);
        ArrayList<String> productImages=null;
        try {
            // Disabled products (IsDisabled other than 0) are left out, so their ".jpg" copies are
            // neither deleted nor downloaded.
            Cursor cursor = productDb.getReadableDatabase().rawQuery("select ProductImage   from ProductInfo where IsDisabled = 0",
                    null);

            productImages = new ArrayList<String>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                productImages.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            productImages = new ArrayList<String>();
        }

        // Same per-name steps as the gallery pass. A name listed in two tables is handled twice,
        // but the second time its ".jpg" is already gone.
        for (String imageName : productImages) {

            try {
                File oldCopy = galleryFile(imageName, ".jpg");
                if (oldCopy.exists()) {
                    oldCopy.delete();
                    Toast.makeText(context, "File Deleted: " + imageName, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
            }
            if (!(new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery/" + imageName + ".upg")).exists()) {
                downloadImage(imageName);
            }
        }

        SQLiteOpenHelper categoryDb= new DatabaseHelper(context);

        ArrayList<String> categoryImages=null;
        try {
            // The ordering by CategoryName only decides the order in which downloads are
            // requested.
            Cursor cursor = categoryDb.getReadableDatabase().rawQuery("select CategoryImage   from Category where IsDisabled = 0 order by CategoryName",
                    null);

            categoryImages = new ArrayList<String>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                categoryImages.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            categoryImages = new ArrayList<String>();
        }

        // Same per-name steps as the previous passes, applied to enabled category images.
        for (String imageName : categoryImages) {

            try {
                File oldCopy = galleryFile(imageName, ".jpg");
                if (oldCopy.exists()) {
                    oldCopy.delete();
                    Toast.makeText(context, "File Deleted: " + imageName, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
            }
            if (!(new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery/" + imageName + ".upg")).exists()) {
                downloadImage(imageName);
            }
        }

        SQLiteOpenHelper subCategoryDb= new SubCategoryDao(context);

        ArrayList<String> subCategoryImages=null;
        try {
            // Reads CategoryImage from the SubCategory table, mirroring the category query for
            // enabled rows.
            Cursor cursor = subCategoryDb.getReadableDatabase().rawQuery("select CategoryImage   from SubCategory where IsDisabled = 0 order by CategoryName",
                    null);

            subCategoryImages = new ArrayList<String>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                subCategoryImages.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            subCategoryImages = new ArrayList<String>();
        }

        // Last pass, applied to enabled subcategory images. It follows the same
        // delete-then-download steps.
        for (String imageName : subCategoryImages) {

            try {
                File oldCopy = galleryFile(imageName, ".jpg");
                if (oldCopy.exists()) {
                    oldCopy.delete();
                    Toast.makeText(context, "File Deleted: " + imageName, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
            }
            if (!(new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery/" + imageName + ".upg")).exists()) {
                downloadImage(imageName);
            }
        }
        // Shown once all four passes have queued their work, which can happen before any
        // downloaded image is saved.
        Toast.makeText(context, "Processed : Image", Toast.LENGTH_SHORT).show();

    }

    /**
     * Requests one image by name and stores the reply as "<imageName>.upg" in the gallery folder.
     * The method returns as soon as the request starts, and all decoding and saving happen in the
     * listener. Failures before the request go to AppUtils; failures after the reply arrives are
     * shown as a Toast ending in " : Image".
     */
    public final void downloadImage(final String imageName) {
        try {

            // Resolve the service strings; the URL is built from prefix, path and suffix.
            StringDecoder.decodeString(0);
            // The service address is urlPrefix + servicePath + urlSuffix, and methodName names the
            // SOAP operation. The index used for each piece differs between the methods of this
            // class.
            String urlPrefix = StringDecoder.decodeString(1);
            String urlSuffix = StringDecoder.decodeString(2);
            StringDecoder.decodeString(3);
            StringDecoder.decodeString(4);
            StringDecoder.decodeString(5);
            StringDecoder.decodeString(6);
            StringDecoder.decodeString(7);
            StringDecoder.decodeString(8);
            StringDecoder.decodeString(9);
            StringDecoder.decodeString(10);
            StringDecoder.decodeString(11);
            StringDecoder.decodeString(12);
            StringDecoder.decodeString(13);
            StringDecoder.decodeString(14);
            StringDecoder.decodeString(15);
            StringDecoder.decodeString(16);
            StringDecoder.decodeString(17);
            StringDecoder.decodeString(18);
            StringDecoder.decodeString(19);
            StringDecoder.decodeString(20);
            StringDecoder.decodeString(21);
            StringDecoder.decodeString(22);
            StringDecoder.decodeString(23);
            StringDecoder.decodeString(24);
            StringDecoder.decodeString(25);
            StringDecoder.decodeString(26);
            StringDecoder.decodeString(27);
            StringDecoder.decodeString(28);
            StringDecoder.decodeString(29);
            StringDecoder.decodeString(30);
            StringDecoder.decodeString(31);
            StringDecoder.decodeString(32);
            StringDecoder.decodeString(33);
            StringDecoder.decodeString(34);
            StringDecoder.decodeString(35);
            StringDecoder.decodeString(36);
            StringDecoder.decodeString(37);
            StringDecoder.decodeString(38);
            StringDecoder.decodeString(39);
            StringDecoder.decodeString(40);
            StringDecoder.decodeString(41);
            StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            String methodName = StringDecoder.decodeString(47);
            StringDecoder.decodeString(48);
            StringDecoder.decodeString(49);
            StringDecoder.decodeString(50);
            String servicePath = StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            StringDecoder.decodeString(55);
            new RegistrationStore(context).loadPartnerKey();

            ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();
            // The only request parameter is the image name under the key "imagename".
            params.add(new ServiceParameters("imagename", imageName));
            SoapTask task = new SoapTask(context, params, urlPrefix + servicePath + urlSuffix, methodName);
            task.execute("");

            // onResult receives the raw reply string. A null reply makes equals throw, and the
            // outer catch turns that into a Toast.
            task.listener = new SoapTask.ResultListener() {

                @Override
                public void onResult(String result) {
                    try {

                        // "300:No File" is treated as "nothing to store": the method returns
                        // without creating a folder or a file.
                        if (result.equals("300:No File")) {
                            return;
                        }
                        try {
                            // Base64.decode throws IllegalArgumentException on malformed input.
                            // That falls into the inner catch, and its message is shown with " :
                            // Image".
                            byte[] bitmapData = Base64.decode(result, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                            // Data that is not an image decodes to null and is not saved.
                            if (bitmap == null) {
                                throw new IllegalArgumentException("Not image data");
                            }

                            // The folder is created again because this runs later than
                            // cleanupImages and may be reached from other paths.
                            File file = new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery");
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            // Validates the name before the write, so a name that escapes the
                            // folder throws IOException here and nothing is saved.
                            File imageFile = galleryFile(imageName, ".upg");

                            // The write runs on ImageSaveTask's background thread; its success or
                            // failure is not checked by this listener.
                            ImageSaveTask imageSaveTask = new DataSyncer.ImageSaveTask(bitmap, context, imageFile);
                            imageSaveTask.execute();

                        } catch (Exception e) {
                            Toast.makeText(context, e.getMessage() + " : Image", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(context, ex.getMessage() + " : Image", Toast.LENGTH_SHORT).show();
                    }
                }
            };


        } catch (Exception ex) {
            AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Sends the stored user id with typeofUser "user" to the login operation. The reply content is
     * not read; the listener only shows "Processed : Login". Errors before the request are shown
     * directly as a Toast instead of through AppUtils.
     */
    public void loginUser() {

        try {
            // Source of the "id" parameter below.
            RegistrationStore store = new RegistrationStore(context);
            StringDecoder.decodeString(0);
            String urlPrefix = StringDecoder.decodeString(1);
            String urlSuffix = StringDecoder.decodeString(2);
            StringDecoder.decodeString(3);
            // Here the operation name comes from index 4 and the path from index 54, unlike the
            // other methods.
            String methodName = StringDecoder.decodeString(4);
            StringDecoder.decodeString(5);
            StringDecoder.decodeString(6);
            StringDecoder.decodeString(7);
            StringDecoder.decodeString(8);
            StringDecoder.decodeString(9);
            StringDecoder.decodeString(10);
            StringDecoder.decodeString(11);
            StringDecoder.decodeString(12);
            StringDecoder.decodeString(13);
            StringDecoder.decodeString(14);
            StringDecoder.decodeString(15);
            StringDecoder.decodeString(16);
            StringDecoder.decodeString(17);
            StringDecoder.decodeString(18);
            StringDecoder.decodeString(19);
            StringDecoder.decodeString(20);
            StringDecoder.decodeString(21);
            StringDecoder.decodeString(22);
            StringDecoder.decodeString(23);
            StringDecoder.decodeString(24);
            StringDecoder.decodeString(25);
            StringDecoder.decodeString(26);
            StringDecoder.decodeString(27);
            StringDecoder.decodeString(28);
            StringDecoder.decodeString(29);
            StringDecoder.decodeString(30);
            StringDecoder.decodeString(31);
            StringDecoder.decodeString(32);
            StringDecoder.decodeString(33);
            StringDecoder.decodeString(34);
            StringDecoder.decodeString(35);
            StringDecoder.decodeString(36);
            StringDecoder.decodeString(37);
            StringDecoder.decodeString(38);
            StringDecoder.decodeString(39);
            StringDecoder.decodeString(40);
            StringDecoder.decodeString(41);
            StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            StringDecoder.decodeString(47);
            StringDecoder.decodeString(48);
            StringDecoder.decodeString(49);
            StringDecoder.decodeString(50);
            StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            String servicePath = StringDecoder.decodeString(54);
            StringDecoder.decodeString(55);
            new RegistrationStore(context).loadPartnerKey();

            ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();

            // The value from getUserId is sent as is, so what the service receives for an
            // unregistered user depends on RegistrationStore.
            params.add(new ServiceParameters("id", store.getUserId()));
            params.add(new ServiceParameters("typeofUser", "user"));

            SoapTask task = new SoapTask(context, params, urlPrefix + servicePath + urlSuffix, methodName);
            task.execute("");

            task.listener = new SoapTask.ResultListener() {

                @Override
                public void onResult(String result) {
                    // Runs for any reply, including an error text from the service.
                    Toast.makeText(context, "Processed : Login" , Toast.LENGTH_SHORT).show();
                }
            };

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage() + " : Login", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the service for product rows newer than the local table and stores them through
     * ProductLoader.saveProducts. Parameters: businessKey = CartState.partnerKey, lastID = highest
     * local ID, lastUpdateID = highest local UpdateNumber. Failures before the request go to
     * AppUtils; parse or save failures show a Toast ending in " : Products".
     */
    public void syncProducts() {

        try {
            // Keeps "0" when the UpdateNumber query below returns no rows.
            String lastUpdateId = "0";
            // Declared final because the listener uses it later to save the reply.
            final ProductLoader productDb = new ProductLoader(context);
            StringDecoder.decodeString(0);
            String urlPrefix = StringDecoder.decodeString(1);
            String urlSuffix = StringDecoder.decodeString(2);
            StringDecoder.decodeString(3);
            StringDecoder.decodeString(4);
            StringDecoder.decodeString(5);
            StringDecoder.decodeString(6);
            StringDecoder.decodeString(7);
            StringDecoder.decodeString(8);
            StringDecoder.decodeString(9);
            StringDecoder.decodeString(10);
            StringDecoder.decodeString(11);
            StringDecoder.decodeString(12);
            StringDecoder.decodeString(13);
            StringDecoder.decodeString(14);
            StringDecoder.decodeString(15);
            StringDecoder.decodeString(16);
            StringDecoder.decodeString(17);
            StringDecoder.decodeString(18);
            StringDecoder.decodeString(19);
            StringDecoder.decodeString(20);
            StringDecoder.decodeString(21);
            StringDecoder.decodeString(22);
            StringDecoder.decodeString(23);
            StringDecoder.decodeString(24);
            StringDecoder.decodeString(25);
            StringDecoder.decodeString(26);
            StringDecoder.decodeString(27);
            StringDecoder.decodeString(28);
            StringDecoder.decodeString(29);
            StringDecoder.decodeString(30);
            StringDecoder.decodeString(31);
            StringDecoder.decodeString(32);
            StringDecoder.decodeString(33);
            StringDecoder.decodeString(34);
            StringDecoder.decodeString(35);
            StringDecoder.decodeString(36);
            StringDecoder.decodeString(37);
            StringDecoder.decodeString(38);
            StringDecoder.decodeString(39);
            StringDecoder.decodeString(40);
            StringDecoder.decodeString(41);
            StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            String methodName = StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            StringDecoder.decodeString(47);
            StringDecoder.decodeString(48);
            String servicePath = StringDecoder.decodeString(49);
            StringDecoder.decodeString(50);
            StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            StringDecoder.decodeString(55);
            new RegistrationStore(context).loadPartnerKey();

            ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();

            // Read after loadPartnerKey is called, so it holds whatever CartState.partnerKey
            // contains at that moment. It may be null or empty.
            params.add(new ServiceParameters("businessKey", CartState.partnerKey));

            String lastId;
            try {
                // "0" is used when the query returns no rows or NULL (empty table); "-1" when it throws.
                Cursor lastIDCursor = productDb.getReadableDatabase().rawQuery("select Max(ID)  from ProductInfo ", null);
                // An aggregate without GROUP BY returns one row even on an empty table, so in
                // practice the NULL check below is what covers the empty case.
                if (lastIDCursor.getCount() == 0) {
                    lastId = "0";
                } else {
                    lastIDCursor.moveToFirst();
                    // getString returns the integer as text. Example: IDs 3, 7 and 12 give "12",
                    // which is sent as lastID.
                    lastId = lastIDCursor.getString(0);
                    lastIDCursor.close();
                    if (lastId==null) {
                        lastId="0" ;
                    }
                }
            } catch (Exception ex) {
                lastId = "-1";
            }
            params.add(new ServiceParameters("lastID", lastId));

            try {
                // Same three outcomes as lastId. Example: UpdateNumbers 1 and 5 give "5"; an empty
                // table gives "0"; a query error gives "-1".
                Cursor lastUpdateIDCursor = productDb.getReadableDatabase().rawQuery("select Max(UpdateNumber)  from ProductInfo ", null);
                if (lastUpdateIDCursor.getCount() != 0) {
                    lastUpdateIDCursor.moveToFirst();
                    lastUpdateId = lastUpdateIDCursor.getString(0);
                    lastUpdateIDCursor.close();
                    if (lastUpdateId==null) {
                        lastUpdateId="0" ;
                    }
                }
            } catch (Exception ex) {
                lastUpdateId = "-1";
            }
            params.add(new ServiceParameters("lastUpdateID", lastUpdateId));

            // Same prefix + path + suffix order as the other requests.
            String url = urlPrefix + servicePath + urlSuffix;
            SoapTask task = new SoapTask(context, params, url, methodName);
            task.execute("");

            task.listener = new SoapTask.ResultListener() {

                @Override
                public void onResult(String result) {
                    Gson gson = new Gson();

                     try {
                         // A reply that is not a JSON array of product objects throws inside Gson,
                         // is caught below, and nothing is saved.
                         ProductInfo[] products = gson.fromJson(result, ProductInfo[].class);

                         // Whether rows are inserted or replaced is decided by ProductLoader, not
                         // here.
                         productDb.saveProducts(products);

                         Toast.makeText(context, "Processed : Products" , Toast.LENGTH_SHORT).show();
                     } catch (Exception ex) {
                         Toast.makeText(context, ex.getMessage() + " : Products", Toast.LENGTH_SHORT).show();
                     }

                }
            };


        } catch (Exception ex) {
            AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Same flow as syncProducts but for the Category table through DatabaseHelper. The service
     * receives "id" and "updatenumber" instead of "lastID" and "lastUpdateID". Its operation name
     * comes from index 41 and its path from index 55.
     */
    public void syncCategories() {

        try {
            String lastUpdateId = "0";
            final DatabaseHelper categoryDb = new DatabaseHelper(context);
            StringDecoder.decodeString(0);
            String urlPrefix = StringDecoder.decodeString(1);
            String urlSuffix = StringDecoder.decodeString(2);
            StringDecoder.decodeString(3);
            StringDecoder.decodeString(4);
            StringDecoder.decodeString(5);
            StringDecoder.decodeString(6);
            StringDecoder.decodeString(7);
            StringDecoder.decodeString(8);
            StringDecoder.decodeString(9);
            StringDecoder.decodeString(10);
            StringDecoder.decodeString(11);
            StringDecoder.decodeString(12);
            StringDecoder.decodeString(13);
            StringDecoder.decodeString(14);
            StringDecoder.decodeString(15);
            StringDecoder.decodeString(16);
            StringDecoder.decodeString(17);
            StringDecoder.decodeString(18);
            StringDecoder.decodeString(19);
            StringDecoder.decodeString(20);
            StringDecoder.decodeString(21);
            StringDecoder.decodeString(22);
            StringDecoder.decodeString(23);
            StringDecoder.decodeString(24);
            StringDecoder.decodeString(25);
            StringDecoder.decodeString(26);
            StringDecoder.decodeString(27);
            StringDecoder.decodeString(28);
            StringDecoder.decodeString(29);
            StringDecoder.decodeString(30);
            StringDecoder.decodeString(31);
            StringDecoder.decodeString(32);
            StringDecoder.decodeString(33);
            StringDecoder.decodeString(34);
            StringDecoder.decodeString(35);
            StringDecoder.decodeString(36);
            StringDecoder.decodeString(37);
            StringDecoder.decodeString(38);
            StringDecoder.decodeString(39);
            StringDecoder.decodeString(40);
            String methodName = StringDecoder.decodeString(41);
            StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            StringDecoder.decodeString(47);
            StringDecoder.decodeString(48);
            StringDecoder.decodeString(49);
            StringDecoder.decodeString(50);
            StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            String servicePath = StringDecoder.decodeString(55);
            new RegistrationStore(context).loadPartnerKey();

            ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();

            params.add(new ServiceParameters("businessKey", CartState.partnerKey));

            String lastId;
            try {
                // The empty table gives "0" through the NULL check, and a query failure gives
                // "-1", as in syncProducts.
                Cursor lastIDCursor = categoryDb.getReadableDatabase().rawQuery("select Max(ID)  from Category ", null);
                if (lastIDCursor.getCount() == 0) {
                    lastId = "0";
                } else {
                    lastIDCursor.moveToFirst();
                    lastId = lastIDCursor.getString(0);
                    lastIDCursor.close();
                    if (lastId==null) {
                        lastId="0" ;
                    }
                }
            } catch (Exception ex) {
                lastId = "-1";
            }
            params.add(new ServiceParameters("id", lastId));

            try {
                Cursor lastUpdateIDCursor = categoryDb.getReadableDatabase().rawQuery("select Max(UpdateNumber)  from Category ", null);
                if (lastUpdateIDCursor.getCount() != 0) {
                    lastUpdateIDCursor.moveToFirst();
                    lastUpdateId = lastUpdateIDCursor.getString(0);
                    lastUpdateIDCursor.close();
                    if (lastUpdateId==null) {
                        lastUpdateId="0" ;
                    }
                }
            } catch (Exception ex) {
                lastUpdateId = "-1";
            }
            // Example: Category UpdateNumbers 2 and 9 send updatenumber "9".
            params.add(new ServiceParameters("updatenumber", lastUpdateId));

            String url = urlPrefix + servicePath + urlSuffix;
            SoapTask task = new SoapTask(context, params, url, methodName);
            task.execute("");

            task.listener = new SoapTask.ResultListener() {

                @Override
                public void onResult(String result) {
                    Gson gson = new Gson();

                    try {
                        // The reply must be a JSON array that Gson can map onto CategoryInfo
                        // fields.
                        CategoryInfo[] categories = gson.fromJson(result, CategoryInfo[].class);

                        categoryDb.saveCategories(categories);

                        Toast.makeText(context, "Processed : Category" , Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(context, ex.getMessage() + " : Category", Toast.LENGTH_SHORT).show();
                    }

                }
            };


        } catch (Exception ex) {
            AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Fetches gallery rows, saves them through GalleryDao, and then writes each row's embedded
     * Base64 image to "<ImageName>.upg". Parameters: businessKey, "id" = highest local ID,
     * "lastid" = highest local UpdateNumber. Unlike the other sync methods, a NULL maximum here is
     * sent as "-1", so an empty table and a failed query send the same value.
     */
    public void syncGalleries() {

        try {
            String lastUpdateId = "0";
            final GalleryDao galleryDb = new GalleryDao(context);
            StringDecoder.decodeString(0);
            String urlPrefix = StringDecoder.decodeString(1);
            String urlSuffix = StringDecoder.decodeString(2);
            StringDecoder.decodeString(3);
            StringDecoder.decodeString(4);
            StringDecoder.decodeString(5);
            StringDecoder.decodeString(6);
            StringDecoder.decodeString(7);
            StringDecoder.decodeString(8);
            StringDecoder.decodeString(9);
            StringDecoder.decodeString(10);
            StringDecoder.decodeString(11);
            StringDecoder.decodeString(12);
            StringDecoder.decodeString(13);
            StringDecoder.decodeString(14);
            StringDecoder.decodeString(15);
            StringDecoder.decodeString(16);
            StringDecoder.decodeString(17);
            StringDecoder.decodeString(18);
            StringDecoder.decodeString(19);
            StringDecoder.decodeString(20);
            StringDecoder.decodeString(21);
            StringDecoder.decodeString(22);
            StringDecoder.decodeString(23);
            StringDecoder.decodeString(24);
            StringDecoder.decodeString(25);
            String methodName = StringDecoder.decodeString(26);
            StringDecoder.decodeString(27);
            StringDecoder.decodeString(28);
            StringDecoder.decodeString(29);
            StringDecoder.decodeString(30);
            StringDecoder.decodeString(31);
            StringDecoder.decodeString(32);
            StringDecoder.decodeString(33);
            StringDecoder.decodeString(34);
            StringDecoder.decodeString(35);
            StringDecoder.decodeString(36);
            StringDecoder.decodeString(37);
            StringDecoder.decodeString(38);
            StringDecoder.decodeString(39);
            StringDecoder.decodeString(40);
            StringDecoder.decodeString(41);
            StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            StringDecoder.decodeString(47);
            StringDecoder.decodeString(48);
            StringDecoder.decodeString(49);
            StringDecoder.decodeString(50);
            String servicePath = StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            StringDecoder.decodeString(55);
            new RegistrationStore(context).loadPartnerKey();

            ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();

            params.add(new ServiceParameters("businessKey", CartState.partnerKey));

            String lastId;
            try {
                Cursor lastIDCursor = galleryDb.getReadableDatabase().rawQuery("select Max(ID)  from Gallery ", null);
                if (lastIDCursor.getCount() == 0) {
                    lastId = "0";
                } else {
                    lastIDCursor.moveToFirst();
                    lastId = lastIDCursor.getString(0);
                    lastIDCursor.close();

                    if (lastId==null) {
                        // Example: an empty Gallery table makes Max(ID) NULL, so "id" is sent as
                        // "-1", not "0".
                        lastId="-1" ;
                    }
                }
            } catch (Exception ex) {
                lastId = "-1";
            }
            params.add(new ServiceParameters("id", lastId));

            try {
                Cursor lastUpdateIDCursor = galleryDb.getReadableDatabase().rawQuery("select Max(UpdateNumber)  from Gallery ", null);
                if (lastUpdateIDCursor.getCount() != 0) {
                    lastUpdateIDCursor.moveToFirst();
                    lastUpdateId = lastUpdateIDCursor.getString(0);
                    lastUpdateIDCursor.close();

                    if (lastUpdateId==null) {
                        lastUpdateId="-1" ;
                    }
                }
            } catch (Exception ex) {
                lastUpdateId = "-1";
            }
            // The value sent under "lastid" is the UpdateNumber maximum, not the ID maximum.
            params.add(new ServiceParameters("lastid", lastUpdateId));

            String url = urlPrefix + servicePath + urlSuffix;
            SoapTask task = new SoapTask(context, params, url, methodName);
            task.execute("");

            task.listener = new SoapTask.ResultListener() {

                @Override
                public void onResult(String result) {
                    Gson gson = new Gson();

                    try {
                        // The rows are saved before any image is written, so the table can list
                        // images whose files failed to save.
                        GalleryInfo[] galleries = gson.fromJson(result, GalleryInfo[].class);

                        galleryDb.saveGalleries(galleries);

                        // Store each received image as a .upg file in the gallery folder
                        for (GalleryInfo gallery : galleries) {

                            try  {
                                // An entry whose ImageName equals "300:No File" is stored in the
                                // table but gets no image file.
                                if (!gallery.getImageName().equals("300:No File")) {
                                    // The image comes in the same reply as the row, so no separate
                                    // downloadImage request is made for gallery entries here.
                                    byte[] bitmapData= Base64.decode(gallery.getImageData(),Base64.DEFAULT);
                                    Bitmap bitmap= BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                                    if (bitmap == null) {
                                        throw new IllegalArgumentException("Not image data");
                                    }

                                    File file = new File(Environment.getExternalStorageDirectory(), "/MyFresh/User/Gallery");
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                    // galleryFile throws for a name that escapes the folder. The
                                    // catch below skips only that entry, and the loop continues
                                    // with the rest.
                                    File imageFile = galleryFile(gallery.getImageName(), ".upg");
                                    DataSyncer.ImageSaveTask imageSaveTask = new DataSyncer.ImageSaveTask(bitmap, context, imageFile);
                                    imageSaveTask.execute();
                                }
                            } catch (Exception ex) {
                                // An image that cannot be stored is skipped.
                            }
                        }

                        // Shown after all writes have been started, not after they finish.
                        Toast.makeText(context, "Processed : Gallery" , Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(context, ex.getMessage() + " : Gallery", Toast.LENGTH_SHORT).show();
                    }

                }
            };


        } catch (Exception ex) {
            AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Same flow as syncCategories but for the SubCategory table. The reply is parsed as
     * CategoryInfo[] and stored with saveSubCategories. Both the success and the failure branch of
     * the listener then call openStartScreen, so the reply always leads to navigation. An
     * exception before the request goes only to AppUtils, and then no navigation happens.
     */
    public void syncSubCategories() {

        try {
            String lastUpdateId = "0";
            final SubCategoryDao subCategoryDb = new SubCategoryDao(context);
            StringDecoder.decodeString(0);
            String urlPrefix = StringDecoder.decodeString(1);
            String urlSuffix = StringDecoder.decodeString(2);
            StringDecoder.decodeString(3);
            StringDecoder.decodeString(4);
            StringDecoder.decodeString(5);
            StringDecoder.decodeString(6);
            StringDecoder.decodeString(7);
            StringDecoder.decodeString(8);
            StringDecoder.decodeString(9);
            StringDecoder.decodeString(10);
            StringDecoder.decodeString(11);
            StringDecoder.decodeString(12);
            StringDecoder.decodeString(13);
            StringDecoder.decodeString(14);
            StringDecoder.decodeString(15);
            StringDecoder.decodeString(16);
            StringDecoder.decodeString(17);
            StringDecoder.decodeString(18);
            StringDecoder.decodeString(19);
            StringDecoder.decodeString(20);
            StringDecoder.decodeString(21);
            StringDecoder.decodeString(22);
            StringDecoder.decodeString(23);
            StringDecoder.decodeString(24);
            StringDecoder.decodeString(25);
            StringDecoder.decodeString(26);
            StringDecoder.decodeString(27);
            StringDecoder.decodeString(28);
            StringDecoder.decodeString(29);
            StringDecoder.decodeString(30);
            StringDecoder.decodeString(31);
            StringDecoder.decodeString(32);
            StringDecoder.decodeString(33);
            StringDecoder.decodeString(34);
            StringDecoder.decodeString(35);
            StringDecoder.decodeString(36);
            StringDecoder.decodeString(37);
            StringDecoder.decodeString(38);
            StringDecoder.decodeString(39);
            // The operation name comes from index 40, while the path uses index 55 like
            // syncCategories.
            String methodName = StringDecoder.decodeString(40);
            StringDecoder.decodeString(41);
            StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            StringDecoder.decodeString(47);
            StringDecoder.decodeString(48);
            StringDecoder.decodeString(49);
            StringDecoder.decodeString(50);
            StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            String servicePath = StringDecoder.decodeString(55);
            new RegistrationStore(context).loadPartnerKey();

            ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();

            params.add(new ServiceParameters("businessKey", CartState.partnerKey));

            String lastId;
            try {
                Cursor lastIDCursor = subCategoryDb.getReadableDatabase().rawQuery("select Max(ID)  from SubCategory ", null);
                if (lastIDCursor.getCount() == 0) {
                    lastId = "0";
                } else {
                    lastIDCursor.moveToFirst();
                    lastId = lastIDCursor.getString(0);
                    lastIDCursor.close();
                    if (lastId==null) {
                        lastId="0" ;
                    }
                }
            } catch (Exception ex) {
                lastId = "-1";
            }
            // Same "0" for empty and "-1" for failure rules as products and categories.
            params.add(new ServiceParameters("id", lastId));

            try {
                Cursor lastUpdateIDCursor = subCategoryDb.getReadableDatabase().rawQuery("select Max(UpdateNumber)  from SubCategory ", null);
                if (lastUpdateIDCursor.getCount() != 0) {
                    lastUpdateIDCursor.moveToFirst();
                    lastUpdateId = lastUpdateIDCursor.getString(0);
                    lastUpdateIDCursor.close();
                    if (lastUpdateId==null) {
                        lastUpdateId="0" ;
                    }
                }
            } catch (Exception ex) {
                lastUpdateId = "-1";
            }
            params.add(new ServiceParameters("updatenumber", lastUpdateId));

            String url = urlPrefix + servicePath + urlSuffix;
            SoapTask task = new SoapTask(context, params, url, methodName);
            task.execute("");

            task.listener = new SoapTask.ResultListener() {

                @Override
                public void onResult(String result) {
                    Gson gson = new Gson();

                    try {
                        // Subcategory rows share the CategoryInfo shape, so any JSON field that
                        // CategoryInfo lacks is ignored by Gson.
                        CategoryInfo[] categories = gson.fromJson(result, CategoryInfo[].class);

                        subCategoryDb.saveSubCategories(categories);

                        Toast.makeText(context, "Processed :Sub Category" , Toast.LENGTH_SHORT).show();
                        // Navigation follows the save, so the next screen opens with the
                        // subcategories already stored.
                        openStartScreen();
                    } catch (Exception ex) {
                        Toast.makeText(context, ex.getMessage() + " :Sub Category", Toast.LENGTH_SHORT).show();
                        // Also reached when parsing or saving fails, so the app moves on with
                        // whatever the table already holds.
                        openStartScreen();
                    }

                }
            };


        } catch (Exception ex) {
            AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Chooses the next screen: RegisterUser when no registration exists, SelectPartner when
     * registered but the partner key is empty, otherwise HomeNavigation. It does nothing unless
     * the context's class simple name contains "MainActivity"; for example, a context of class
     * HomeNavigation returns at once.
     */
    public void openStartScreen() {
        if (!context.getClass().getSimpleName().contains("MainActivity")) return;
        RegistrationStore store=new RegistrationStore(context);
        try {
                if (!store.hasRegistration()) {
                    Intent intent=new Intent(context, RegisterUser.class);
                    context.startActivity(intent);
                } else {
                    // Replaces a null key in the shared CartState with "", so every later reader
                    // sees an empty string instead of null.
                    if (CartState.partnerKey == null) CartState.partnerKey = "";

                    // A key of length 0 means no partner has been chosen yet, which sends the user
                    // to SelectPartner.
                    if (CartState.partnerKey.length() == 0) {
                        Intent intent = new Intent(context, SelectPartner.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent=new Intent(context, HomeNavigation.class);
                        context.startActivity(intent);
                    }
                }
        } catch (Exception ex) {
            // Failures in the registration check or in starting an activity are reported and no
            // screen is opened.
            AppUtils.handleException(ex, context, Toast.LENGTH_SHORT);
        }

    }
}
