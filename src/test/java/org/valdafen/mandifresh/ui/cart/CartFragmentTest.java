/*
 * Checks the cart tab of HomeNavigation: its line and totals, how the plus and minus buttons
 * change the quantity, totals and CartState.cartCount, and that checkout needs an item total above
 * 50. It also checks that the totals are not added up again when the cart fragment comes back from
 * the back stack. A last test writes a CartItem to a Parcel and checks that every field reads back
 * the same.
 */
package org.valdafen.mandifresh.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.CartState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Settlement.DeliveryAddress;

public class CartFragmentTest extends AppTest {

    @Test
    public void showsLinesAndTotalsUpdatesThemAndChecksOutFromFifty() {
        signUpAndAttach();
        launch(HomeNavigation.class, new Intent(app, HomeNavigation.class).putExtra("fragment", "search"));
        cartItem("Tomato").setQuantity(1);
        // The shared count is set by hand alongside the quantity so the two agree before the cart
        // tab is shown.
        CartState.cartCount = 1;
        HomeNavigation screen = launch(HomeNavigation.class, new Intent(app, HomeNavigation.class).putExtra("fragment", "cart"));

        RecyclerView list = screen.findViewById(R.id.listViewOrderingItems);
        assertEquals(1, list.getAdapter().getItemCount());
        View tomato = row(list, 0);
        assertEquals("Tomato", text(tomato, R.id.item_title));
        assertEquals("1 kg", text(tomato, R.id.item_unit));
        assertEquals("1", text(tomato, R.id.itemQuantity));
        // One kilo of Tomato at 30.0 plus a delivery charge of 5.0 gives a bill of 30.0 + 5.0 =
        // 35.0.
        assertEquals("30.0", text(screen.getWindow().getDecorView(), R.id.fc_tv_item_totals));
        assertEquals("5.0", text(screen.getWindow().getDecorView(), R.id.fc_tv_delivery_charges));
        assertEquals("35.0", text(screen.getWindow().getDecorView(), R.id.tv_bill_amount));

        // Takes any intent started so far, so the assertNull below sees only what the checkout tap
        // starts.
        nextStarted();
        click(screen, R.id.fc_btn_select_delivery);
        // 30.0 is below the 50 limit, so checkout is refused with a toast and no screen is
        // started.
        assertEquals("Order value must be more than Rs. 50.00", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        tomato.findViewById(R.id.increaseQuantity).performClick();
        assertEquals("2", text(tomato, R.id.itemQuantity));
        // Two kilos give 2 × 30.0 = 60.0 and a bill of 65.0, and the shared cart count follows the
        // quantity to 2.
        assertEquals("60.0", text(screen.getWindow().getDecorView(), R.id.fc_tv_item_totals));
        assertEquals("65.0", text(screen.getWindow().getDecorView(), R.id.tv_bill_amount));
        assertEquals(2, CartState.cartCount);
        tomato.findViewById(R.id.reduceQuantity).performClick();
        assertEquals("30.0", text(screen.getWindow().getDecorView(), R.id.fc_tv_item_totals));
        // Back to two kilos, so the item total of 60.0 clears the 50 limit. Checkout then starts
        // DeliveryAddress with the item total and delivery charge as extras.
        tomato.findViewById(R.id.increaseQuantity).performClick();

        click(screen, R.id.fc_btn_select_delivery);
        Intent next = nextStarted();
        assertEquals(DeliveryAddress.class.getName(), next.getComponent().getClassName());
        assertEquals(60.0, next.getDoubleExtra("oTotal", 0), 0);
        assertEquals(5.0, next.getDoubleExtra("oDelivery", 0), 0);
    }

    @Test
    public void totalsAreNotAddedUpAgainWhenTheCartIsShownOnceMore() {
        signUpAndAttach();
        fillCart("Tomato", 1);
        HomeNavigation screen = launch(HomeNavigation.class, new Intent(app, HomeNavigation.class).putExtra("fragment", "cart"));
        NavController navigation = Navigation.findNavController(screen, R.id.nav_host_fragment);
        // Leaving for the account tab and popping back rebuilds the cart fragment's view. The
        // totals must still read 30.0 and 35.0, not twice those values.
        navigation.navigate(R.id.navigation_account);
        idle();
        navigation.popBackStack();
        idle();

        assertEquals("30.0", text(screen.getWindow().getDecorView(), R.id.fc_tv_item_totals));
        assertEquals("35.0", text(screen.getWindow().getDecorView(), R.id.tv_bill_amount));
    }

    @Test
    public void aCartLineReadsBackFromAParcelAsItWasWritten() {
        signUpAndAttach();
        fillCart("Tomato", 2);
        Parcel parcel = Parcel.obtain();
        cartItem("Tomato").writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it is rewound before the line is
        // read back.
        parcel.setDataPosition(0);
        CartItem copy = CartItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Tomato", copy.productName);
        assertEquals("1 kg", copy.units);
        assertEquals(30.0, copy.price, 0);
        assertEquals(2, copy.getQuantity());
        assertEquals(3, (int) copy.id);
        assertEquals(cartItem("Tomato").imageUrl, copy.imageUrl);
        assertEquals(cartItem("Tomato").category, copy.category);
        assertEquals(cartItem("Tomato").subCategory, copy.subCategory);
    }
}
