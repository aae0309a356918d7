/*
 * Constructs two SimpleDateFormat patterns in a static initializer that runs once when the class
 * loads.
 */
package app.cart;

import java.text.SimpleDateFormat;

public class DateFormats {

    static {
        new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("K:mma");
    }

}
