/*
 * Checks that OrderDetails, launched with an order number in the "orderid" extra, lists that
 * order's lines numbered from 1. Each line shows its name, quantity and line total. The second
 * test checks that a recreated screen asks the service for the same order.
 */
package org.valdafen.mandifresh.ui.cart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.R;

public class OrderDetailsTest extends AppTest {

    @Test
    public void listsTheOrdersLinesNumberedWithLocalNamesAndTotals() {
        signUpAndAttach();
        fillCart("Apple", 1);
        // 180.0 matches the two lines checked below: 120.0 for Apple plus 60.0 for Tomato.
        placeOrder(180.0);
        String number = service.orders().get(0).get("ID").getAsString();
        OrderDetails screen = launch(OrderDetails.class, new Intent(app, OrderDetails.class).putExtra("orderid", number));

        RecyclerView list = screen.findViewById(R.id.od_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("1.", text(first, R.id.textViewID));
        assertEquals("Apple", text(first, R.id.textViewProductName));
        assertEquals("120.0", text(first, R.id.textView_Total));
        View second = row(list, 1);
        assertEquals("2.", text(second, R.id.textViewID));
        assertEquals("Tomato", text(second, R.id.textViewProductName));
        assertEquals("2", text(second, R.id.textView_Qty));
        assertEquals("60.0", text(second, R.id.textView_Total));
    }

    @Test
    public void aRecreatedScreenAsksForTheSameOrder() {
        signUpAndAttach();
        placeOrder(60.0);
        String number = service.orders().get(0).get("ID").getAsString();
        OrderDetails screen = launchRecreated(OrderDetails.class, new Intent(app, OrderDetails.class).putExtra("orderid", number));

        // The last OrderDetails call recorded by the service must still carry the same order
        // number after the activity is recreated.
        assertEquals(number, service.lastCall("OrderDetails").get("orderid"));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.od_rv)).getAdapter().getItemCount());
    }
}
