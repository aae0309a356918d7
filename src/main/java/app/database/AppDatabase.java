/*
 * Passes its Context to BaseDatabaseHelper and adds no behavior.
 */
package app.database;

import android.content.Context;

public class AppDatabase extends BaseDatabaseHelper {
    public AppDatabase(Context context) {
        super(context);
    }
}
