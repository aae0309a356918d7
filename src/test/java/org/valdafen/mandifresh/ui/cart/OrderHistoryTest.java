/*
 * Checks that OrderHistory lists the user's orders with number, date, amount and status text, and
 * that the details button starts OrderDetails for that order. Two more tests call buildItems
 * directly on an activity that is built but not set up. They check how status codes map to texts
 * and how order dates are formatted.
 */
package org.valdafen.mandifresh.ui.cart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.DataObjects.OrderHeaderInfo;
import org.valdafen.mandifresh.R;

public class OrderHistoryTest extends AppTest {

    @Test
    public void listsTheUsersOrdersAndOpensTheirDetails() {
        signUpAndAttach();
        placeOrder(60.0);
        String number = service.orders().get(0).get("ID").getAsString();
        OrderHistory screen = launch(OrderHistory.class);

        RecyclerView list = screen.findViewById(R.id.oh_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View order = row(list, 0);
        assertEquals(number, text(order, R.id.textViewOrderID));
        // The order was placed during the test, so its date is today's, in dd-MMM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(order, R.id.textViewOrderDate));
        assertEquals("65.0", text(order, R.id.textViewOrderAmount));
        assertEquals("Placed", text(order, R.id.textView_OrderStatus));

        order.findViewById(R.id.lo_b_details).performClick();
        Intent next = nextStarted();
        assertEquals(OrderDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(number, next.getStringExtra("orderid"));
    }

    @Test
    public void statusCodesGetTheirTexts() {
        // Codes 1, 2, 3 and -1 have their own texts, while 0 and an unlisted code such as 7 both
        // show "Placed".
        int[] codes = {1, 2, 3, -1, 0, 7};
        OrderHeaderInfo[] orders = new OrderHeaderInfo[codes.length];
        for (int i = 0; i < codes.length; i++) {
            orders[i] = new OrderHeaderInfo();
            orders[i].setID(i);
            orders[i].setOrderDate("2026-12-01T00:00:00");
            orders[i].setOrderStatus(codes[i]);
        }
        // buildActivity without setup only constructs the activity, so buildItems runs without
        // onCreate having run.
        ArrayList<CartItem> rows = Robolectric.buildActivity(OrderHistory.class).get().buildItems(orders);

        String[] texts = {"Delivered", "Out for Delivery", "Accepted", "Cancelled", "Placed", "Placed"};
        for (int i = 0; i < codes.length; i++) {
            // buildItems puts the status text in each row's unit field and the formatted date in
            // its description.
            assertEquals(texts[i], rows.get(i).unit);
        }
        assertEquals("01-Dec-2026", rows.get(0).description);
    }

    @Test
    public void aDateThatDoesNotParseIsShownAsReceivedAndLaterOrdersStay() {
        OrderHeaderInfo[] orders = new OrderHeaderInfo[2];
        for (int i = 0; i < orders.length; i++) {
            orders[i] = new OrderHeaderInfo();
            orders[i].setID(i);
            orders[i].setOrderStatus(0);
        }
        // The first date is not in the "yyyy-MM-ddTHH:mm:ss" form and is kept as given. The second
        // is still formatted, so one bad date neither drops nor stops the orders after it.
        orders[0].setOrderDate("01/12/2026");
        orders[1].setOrderDate("2026-12-02T00:00:00");
        ArrayList<CartItem> rows = Robolectric.buildActivity(OrderHistory.class).get().buildItems(orders);

        assertEquals(2, rows.size());
        assertEquals("01/12/2026", rows.get(0).description);
        assertEquals("02-Dec-2026", rows.get(1).description);
    }
}
