package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database file for every table class. The tables are made by TableCreator.createTables,
 * which MainActivity runs at launch, so opening and upgrading add nothing here.
 */
public class BaseDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mandifresh.db";
    private static final int DATABASE_VERSION = 1;

    public BaseDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
