/*
 * Checks the account fragment, which HomeNavigation opens when its "fragment" extra is "accounts".
 * The fragment must show the signed-up user's name, mobile number and email, and each of its four
 * buttons must start the expected screen.
 */
package org.valdafen.mandifresh.ui.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Registration.SelectPartner;
import org.valdafen.mandifresh.Registration.UpdateUser;
import org.valdafen.mandifresh.ui.cart.OrderHistory;

public class AccountFragmentTest extends AppTest {

    /**
     * Clicks the button and returns the class name of the activity that the screen starts next.
     */
    private String opens(HomeNavigation screen, int button) {
        click(screen, button);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void showsStoredUserAndButtonsOpenTheirScreens() {
        signUpAndAttach();
        HomeNavigation screen = launch(HomeNavigation.class, new Intent(app, HomeNavigation.class).putExtra("fragment", "accounts"));
        View root = screen.getWindow().getDecorView();
        assertEquals("Asha", text(root, R.id.fa_tv_name));
        assertEquals("9876543210", text(root, R.id.fa_tv_mobileno));
        assertEquals("asha@example.com", text(root, R.id.fa_tv_email));

        assertEquals(UpdateUser.class.getName(), opens(screen, R.id.fa_btn_edit_name));
        // The address button is checked by hand rather than through opens because its intent must
        // also carry "intent" set to "account". With that value, ManageAddress returns to the
        // accounts tab after saving.
        screen.findViewById(R.id.fa_btn_address).performClick();
        Intent manage = nextStarted();
        assertEquals(ManageAddress.class.getName(), manage.getComponent().getClassName());
        assertEquals("account", manage.getStringExtra("intent"));
        assertEquals(OrderHistory.class.getName(), opens(screen, R.id.fa_btn_past_orders));
        assertEquals(SelectPartner.class.getName(), opens(screen, R.id.fa_btn_aatmanirbhar));
    }
}
