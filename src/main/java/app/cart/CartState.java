/*
 * Keeps process-wide mutable state in static fields shared by every screen;
 * RegistrationStore.loadPartnerKey writes partnerKey from the Registration table.
 */
package app.cart;

import android.widget.EditText;

import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;

public class CartState {
    public static EditText searchField = null;
    public static String partnerKey="";
    public static String selectedTab="";
    public static ArrayList<CartItem> cartItems=new ArrayList<CartItem>();
    public static int cartCount = 0;
    public  static NotificationBadge cartBadge;
}
