/*
 * Checks that saving on ManageAddress writes the address and landmark to the test service and to
 * the locally stored registration. It then starts a screen chosen from the launch intent:
 * HomeNavigation on the accounts tab when "intent" is "account", or DeliveryAddress with "oTotal"
 * and "oDelivery" passed on. The second test checks that this choice survives the activity being
 * recreated.
 */
package org.valdafen.mandifresh.ui.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.database.RegistrationStore;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Settlement.DeliveryAddress;

public class ManageAddressTest extends AppTest {

    /**
     * Launches ManageAddress with the given intent, types the address and a fixed "Park" landmark,
     * taps update and returns the intent the screen starts.
     */
    private Intent save(Intent intent, String address) {
        ManageAddress screen = launch(ManageAddress.class, intent);
        type(screen, R.id.editTextAddress, address);
        type(screen, R.id.editTextLandMark, "Park");
        click(screen, R.id.ma_buttonUpdateAddress);
        return nextStarted();
    }

    @Test
    public void editedAddressReachesServiceAndRegistrationThenReturns() {
        int id = Integer.parseInt(signUp());

        Intent next = save(new Intent(app, ManageAddress.class).putExtra("intent", "account"), "9 Hill St");
        assertEquals("9 Hill St", service.users().get(id).get("UserAddress").getAsString());
        assertEquals("Park", service.users().get(id).get("LandMark").getAsString());
        assertEquals("9 Hill St", new RegistrationStore(app).getUser().getUserAddress());
        // The area is not edited on this screen; this check shows that the update keeps the stored
        // value instead of clearing it.
        assertEquals("North", new RegistrationStore(app).getUser().getUserArea());
        assertEquals(HomeNavigation.class.getName(), next.getComponent().getClassName());
        assertEquals("accounts", next.getStringExtra("fragment"));

        next = save(new Intent(app, ManageAddress.class).putExtra("oTotal", 60.0).putExtra("oDelivery", 5.0), "3 Lake Rd");
        assertEquals("3 Lake Rd", new RegistrationStore(app).getUser().getUserAddress());
        assertEquals(DeliveryAddress.class.getName(), next.getComponent().getClassName());
        assertEquals(60.0, next.getDoubleExtra("oTotal", 0), 0);
        assertEquals(5.0, next.getDoubleExtra("oDelivery", 0), 0);
    }

    @Test
    public void whereToReturnOutlivesARecreatedScreen() {
        signUp();
        ManageAddress screen = launchRecreated(ManageAddress.class,
                new Intent(app, ManageAddress.class).putExtra("intent", "account"));
        // Nothing is typed before tapping update; after recreation only the destination chosen
        // from the launch intent is checked.
        click(screen, R.id.ma_buttonUpdateAddress);
        assertEquals(HomeNavigation.class.getName(), nextStarted().getComponent().getClassName());

        screen = launchRecreated(ManageAddress.class,
                new Intent(app, ManageAddress.class).putExtra("oTotal", 60.0).putExtra("oDelivery", 5.0));
        click(screen, R.id.ma_buttonUpdateAddress);
        Intent next = nextStarted();
        assertEquals(DeliveryAddress.class.getName(), next.getComponent().getClassName());
        assertEquals(60.0, next.getDoubleExtra("oTotal", 0), 0);
    }
}
