/*
 * Checks ThankYou. The cart and order extras are sent to the service as one order, the order
 * number is shown, and the cart is emptied. Totals under 50 are refused, and a blank partner key
 * sends the user to SelectPartner. placeOrder puts two Tomatoes in the cart and passes 5.0
 * delivery, the main address and a fixed date and slot.
 */
package org.valdafen.mandifresh.Settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.cart.CartState;

import com.google.gson.JsonObject;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Registration.SelectPartner;

public class ThankYouTest extends AppTest {

    @Test
    public void orderGoesToServiceAndCartEmpties() {
        String id = signUp();
        attach("FRESH1");
        ThankYou screen = placeOrder(60.0);

        assertEquals(1, service.orders().size());
        JsonObject order = service.orders().get(0);
        // The shown order number is the ID the service gave the stored order.
        assertEquals("Order# " + order.get("ID").getAsInt() + " placed successfully.",
                text(screen.getWindow().getDecorView(), R.id.tu_orderno_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tu_ll).getVisibility());
        assertEquals(Integer.parseInt(id), order.get("UserID").getAsInt());
        // The order total sent is 60.0 plus 5.0 delivery = 65.0.
        assertEquals(65.0, order.get("OrderTotal").getAsDouble(), 0);
        JsonObject line = order.getAsJsonArray("Details").get(0).getAsJsonObject();
        // Tomato is product 3 in the synced catalogue, and the cart holds 2 of it.
        assertEquals(3, line.get("ProductID").getAsInt());
        assertEquals(2, line.get("Quantity").getAsInt());
        // The chosen slot text is sent as Delivery.DeliveredTo.
        assertEquals("07:00 AM - 10:00 AM", order.getAsJsonObject("Delivery").get("DeliveredTo").getAsString());
        assertTrue(CartState.cartItems.isEmpty());
        assertEquals(0, CartState.cartCount);
    }

    @Test
    public void orderUnderFiftyIsRefused() {
        signUpAndAttach();
        // 49.0 plus 5.0 delivery is 54.0, yet the order is refused, so the 50 limit is checked
        // against oTotal before delivery is added.
        ThankYou screen = placeOrder(49.0);

        assertEquals("Order value less than 50.00.\nOrder can not be placed.",
                text(screen.getWindow().getDecorView(), R.id.tu_status));
        assertTrue(service.orders().isEmpty());
    }

    @Test
    public void orderWithoutPartnerKeyGoesToSelectPartner() {
        signUpAndAttach();
        // Blanking PartnerKey in the stored row makes ThankYou send the user back to SelectPartner
        // without posting an order.
        new app.database.RegistrationStore(app).getWritableDatabase().execSQL("update Registration set PartnerKey = ''");
        ThankYou screen = placeOrder(60.0);

        assertEquals("Kindly Select Aatmanirbhar.", text(screen.getWindow().getDecorView(), R.id.tu_status));
        assertEquals(SelectPartner.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(service.orders().isEmpty());
    }
}
