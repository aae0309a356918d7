package app.util;

import android.content.Context;
import android.widget.Toast;

public class AppUtils {

    /**
     * Reports a failure to the user as a toast; duration is Toast.LENGTH_SHORT (0) or
     * Toast.LENGTH_LONG (1).
     */
    public static void handleException(Exception ex, Context context, int duration) {
        Toast.makeText(context, ex.getMessage(), duration).show();
    }
}
