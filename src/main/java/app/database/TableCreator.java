/*
 * Creates the app's local SQLite tables on a database handed in by the caller. Each statement uses
 * IF NOT EXISTS, so running it again changes nothing, and an existing table keeps its old columns
 * even if a definition here gains new ones.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TableCreator extends BaseDatabaseHelper {


    public TableCreator(Context context) {
        super(context);
    }

    /**
     * None of the tables declares a primary or foreign key, so the statements can run in any
     * order, and the savers delete by ID before inserting to avoid duplicates.
     */
    public void createTables(SQLiteDatabase db) {
        // PartnerKey here is the column that RegistrationStore.loadPartnerKey reads into
        // CartState.
        db.execSQL("CREATE TABLE IF NOT EXISTS Registration(ID Integer, UserName VARCHAR, PhoneNumber VARCHAR, LandMark VARCHAR, PartnerKey VARCHAR, EmailID VARCHAR, PinCode Integer, SecondaryNumber VARCHAR, UserArea VARCHAR,  City VARCHAR, PERSONPICTURE VARCHAR, UpdateNumber Integer, UserAddress VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Addresses(ID Integer,UserName VARCHAR, PhoneNumber VARCHAR, LandMark VARCHAR,  PinCode Integer, SecondaryNumber VARCHAR, UserArea VARCHAR,  City VARCHAR, AddressType VARCHAR, UpdateNumber Integer, UserAddress VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS CONFIG(DatabaseVersion INTEGER  )");
        // Boolean and Date are not SQLite types; by SQLite's affinity rules these columns get
        // NUMERIC affinity, and VARCHAR columns get TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS ProductInfo(ID Integer, ProductName VARCHAR, ProductNameHindi VARCHAR, Units VARCHAR,  ProductPrice Numeric, IsDisabled Boolean,  ProductCategory VARCHAR, ProductImage VARCHAR,  ProductDescription VARCHAR, ProductSubCategory VARCHAR, UpdateNumber Integer, IsVegetable Boolean,   IsGrocery Boolean)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ProductTags(ID Integer, TagName VARCHAR, ProductName VARCHAR, IsDisabled Boolean, UpdateNumber Integer, ProductID VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Gallery(ID Integer, GalleryTitle VARCHAR, ImageName VARCHAR, CurrentVisibility Boolean, UpdateNumber Integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Category(ID Integer, CategoryImage VARCHAR, CategoryName VARCHAR, CategoryNameHindi VARCHAR, IsDisabled Boolean, UpdateNumber Integer, CategoryDescription VARCHAR, IsVegetable Boolean)");
        db.execSQL("CREATE TABLE IF NOT EXISTS DeliverySlot(ID Integer, DeliveryTimeSlot VARCHAR, UpdateNumber Integer, IsDisabled Boolean)");
        db.execSQL("CREATE TABLE IF NOT EXISTS DeliveryInfo(ID Integer, OrderID Integer, DeliveryStatus Integer, AllotedTo VARCHAR, UpdateNumber Integer, DeliverBy Date, DeliverySlotID Integer, DeliveredBy Varchar,DeliveredTo Varchar, DeliveredOn Date, DeliverTo Integer, DeliveredAt Date)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SubCategory(ID Integer,CategoryID Integer, CategoryImage VARCHAR, CategoryName VARCHAR, CategoryNameHindi VARCHAR, IsDisabled Boolean, UpdateNumber Integer, CategoryDescription VARCHAR, IsVegetable Boolean)");

    }
}
