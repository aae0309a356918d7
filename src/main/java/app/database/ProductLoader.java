/*
 * Reads and writes the local ProductInfo table. findProducts returns enabled products with a
 * positive price, optionally limited to one category, ordered by IsVegetable and then by Hindi
 * name. saveProducts replaces stored rows with server records by ID. The column positions in the
 * select list decide how findProducts fills each ProductInfo.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.valdafen.mandifresh.DataObjects.ProductInfo;

public class ProductLoader extends BaseDatabaseHelper {


    public ProductLoader(Context context) {
        super(context);
    }


    public List<ProductInfo> findProducts(String category) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String customSelect="";
            String[] selectionArgs = null;
            customSelect = "select ID, ProductName , ProductNameHindi , Units ,  ProductPrice , IsDisabled ,  ProductCategory , ProductImage , ProductDescription , ProductSubCategory ,  IsVegetable, IsGrocery   from ProductInfo where ProductPrice > 0 and isDisabled=0 order by IsVegetable, ProductNameHindi";
            // An empty category selects every category; a non-empty one is bound as a query
            // parameter, and a null one throws here so the method returns null.
            if (category.length() > 0) {
                customSelect = "select ID, ProductName , ProductNameHindi , Units ,  ProductPrice , IsDisabled ,  ProductCategory , ProductImage , ProductDescription , ProductSubCategory ,  IsVegetable, IsGrocery   from ProductInfo where ProductPrice > 0 and isDisabled=0 and ProductCategory=? order by IsVegetable, ProductNameHindi";
                selectionArgs = new String[]{category};
            }
            // try-with-resources closes the cursor on every path; on an empty result, moveToFirst
            // leaves the cursor after the last row, so the loop is skipped and an empty list is
            // returned.
            try (Cursor cursor = db.rawQuery(customSelect, selectionArgs)) {
                List<ProductInfo> products = new ArrayList<ProductInfo>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setID(cursor.getInt(0));
                    productInfo.setProductName(cursor.getString(1));
                    productInfo.setProductNameHindi(cursor.getString(2));
                    productInfo.setUnits(cursor.getString(3));
                    productInfo.setProductPrice(cursor.getDouble(4));
                    // Boolean.valueOf is true only for the text "true", ignoring case; since the
                    // query keeps only rows with IsDisabled=0, the value read here is "0" and the
                    // field is set to false.
                    productInfo.setIsDisabled(Boolean.valueOf(cursor.getString(5)));
                    productInfo.setProductCategory(cursor.getString(6));
                    productInfo.setProductImage(cursor.getString(7));
                    productInfo.setProductDescription(cursor.getString(8));
                    // Only the text "1" counts as true, so a stored 1 gives true and a 0 gives
                    // false; a null column throws and makes the whole call return null.
                    productInfo.setIsVegetable(cursor.getString(10).equals("1") ? true : false);
                    productInfo.setIsGrocery(cursor.getString(11).equals("1") ? true : false);
                    products.add(productInfo);
                    cursor.moveToNext();
                }
                return products;
            }
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * Same delete-then-insert per row as the other savers: ProductInfo has no key, so removing
     * rows with the product's ID first keeps one row per product.
     */
    public void saveProducts(ProductInfo[] productInfos) {
        SQLiteDatabase db = getWritableDatabase();
        for (ProductInfo productInfo : productInfos) {
            ContentValues values = new ContentValues();
            values.put("ID", productInfo.getID());
            values.put("UpdateNumber", productInfo.getUpdateNumber());
            values.put("ProductName", productInfo.getProductName());
            values.put("ProductNameHindi", productInfo.getProductNameHindi());
            values.put("Units", productInfo.getUnits());
            values.put("ProductPrice", productInfo.getProductPrice());
            values.put("ProductImage", productInfo.getProductImage());
            values.put("ProductDescription", productInfo.getProductDescription());
            values.put("ProductCategory", productInfo.getProductCategory());
            values.put("ProductSubCategory", productInfo.getProductSubCategory());
            values.put("IsDisabled", productInfo.getIsDisabled());
            values.put("IsVegetable", productInfo.getIsVegetable());
            values.put("IsGrocery", productInfo.getIsGrocery());

            try {
                db.delete("ProductInfo", "id=" + productInfo.getID(), null);
                db.insert("ProductInfo", null, values);
            } catch (Exception exp) {
                throw exp;
            }
        }
    }


}
