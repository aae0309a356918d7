/*
 * Checks DeliveryAddress. The list shows the registered main address first, then each row of the
 * Addresses table. Selecting a row's radio button shows only that row's deliver-to button.
 * Deliver-to starts SelectTimeSlot with the totals and the address choice, and edit opens
 * ManageAddress. The list is read again after a recreate and also when the Addresses table is
 * missing.
 */
package org.valdafen.mandifresh.Settlement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.ui.account.ManageAddress;

public class DeliveryAddressTest extends AppTest {

    @Test
    public void listsMainThenSavedAddressesAndPassesTheChoiceOn() {
        signUp();
        // Inserts one saved address, ID 7 with type Office, straight into Addresses.
        new DatabaseHelper(app).getWritableDatabase().execSQL("insert into Addresses(ID, UserName, UserAddress, UserArea,"
                + " PinCode, PhoneNumber, AddressType) values (7, 'Ravi', '5 Mill Lane', 'East', 400002, '9000000000', 'Office')");
        DeliveryAddress screen = launch(DeliveryAddress.class, new Intent(app, DeliveryAddress.class)
                .putExtra("oTotal", 60.0).putExtra("oDelivery", 5.0));

        RecyclerView list = screen.findViewById(R.id.cda_rv);
        // Two rows: the main address plus the one saved address.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Main Address", text(row(list, 0), R.id.la_address_type));
        assertEquals("Asha", text(row(list, 0), R.id.la_name));
        // The main address joins address, area, PIN and phone: "12 Main Rd", "North", then
        // "400001,9876543210".
        assertEquals("12 Main Rd\nNorth\n400001,9876543210", text(row(list, 0), R.id.la_address));
        assertEquals("Office", text(row(list, 1), R.id.la_address_type));

        row(list, 1).findViewById(R.id.la_rb).performClick();
        // row() measures and lays out the list again before each lookup, so the view is fetched
        // after the click has been handled.
        View office = row(list, 1);
        assertEquals(View.VISIBLE, office.findViewById(R.id.la_delivery_to).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.la_delivery_to).getVisibility());
        office.findViewById(R.id.la_delivery_to).performClick();
        Intent next = nextStarted();
        assertEquals(SelectTimeSlot.class.getName(), next.getComponent().getClassName());
        assertEquals(60.0, next.getDoubleExtra("oTotal", 0), 0);
        assertEquals(5.0, next.getDoubleExtra("oDelivery", 0), 0);
        // A saved address is passed as "Other Address" with its own ID 7, not as its stored type
        // "Office".
        assertEquals("Other Address", next.getStringExtra("oAddressType"));
        assertEquals(7, next.getIntExtra("oAddressID", -1));

        // The edit button on a saved row starts ManageAddress.
        office.findViewById(R.id.la_edit_address).performClick();
        assertEquals(ManageAddress.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void totalsOutliveARecreatedScreen() {
        signUp();
        // The screen is made again before use; the same 60.0 and 5.0 still reach SelectTimeSlot
        // afterwards.
        DeliveryAddress screen = launchRecreated(DeliveryAddress.class,
                new Intent(app, DeliveryAddress.class).putExtra("oTotal", 60.0).putExtra("oDelivery", 5.0));

        RecyclerView list = screen.findViewById(R.id.cda_rv);
        row(list, 0).findViewById(R.id.la_rb).performClick();
        row(list, 0).findViewById(R.id.la_delivery_to).performClick();
        Intent next = nextStarted();
        assertEquals(60.0, next.getDoubleExtra("oTotal", 0), 0);
        assertEquals(5.0, next.getDoubleExtra("oDelivery", 0), 0);
    }

    @Test
    public void withoutTheAddressTableOnlyTheMainAddressIsListed() {
        signUp();
        // With Addresses dropped, the screen still opens and lists only the main address.
        new DatabaseHelper(app).getWritableDatabase().execSQL("drop table Addresses");
        DeliveryAddress screen = launch(DeliveryAddress.class, new Intent(app, DeliveryAddress.class));

        RecyclerView list = screen.findViewById(R.id.cda_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Main Address", text(row(list, 0), R.id.la_address_type));
    }
}
