/*
 * Checks that UpdateUser shows the stored registration and sends the edits to the service. It also
 * checks that the edits are written back to Registration, with UpdateNumber raised, and that
 * HomeNavigation then opens on the accounts tab. signUp supplies the user whose stored fields
 * prefill the form.
 */
package org.valdafen.mandifresh.Registration;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.database.RegistrationStore;

import com.google.gson.JsonObject;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.DataObjects.UserInfo;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class UpdateUserTest extends AppTest {

    @Test
    public void editedDetailsReachServiceAndRegistrationThenAccountsOpens() {
        int id = Integer.parseInt(signUp());
        UpdateUser screen = launch(UpdateUser.class);
        // The name field shows the name stored by signUp.
        assertEquals("Asha", text(screen.getWindow().getDecorView(), R.id.uu_editTextName));
        type(screen, R.id.uu_editTextName, "Asha Rao");
        type(screen, R.id.uu_editTextMobileNumber, "9000000001");
        type(screen, R.id.uu_editTextSecondaryNumber, "9000000002");
        type(screen, R.id.uu_editTextEmail, "rao@example.com");
        click(screen, R.id.uu_buttonUpdateUser);

        // The service keeps users by their integer ID, so the edited record is read back by id.
        JsonObject sent = service.users().get(id);
        assertEquals("Asha Rao", sent.get("UserName").getAsString());
        assertEquals("9000000002", sent.get("SecondaryNumber").getAsString());
        UserInfo stored = new RegistrationStore(app).getUser();
        assertEquals("Asha Rao", stored.getUserName());
        assertEquals("9000000001", stored.getPhoneNumber());
        assertEquals("rao@example.com", stored.getEmailID());
        // The first edit after registering leaves UpdateNumber at 1.
        assertEquals(Integer.valueOf(1), stored.getUpdateNumber());
        Intent next = nextStarted();
        assertEquals(HomeNavigation.class.getName(), next.getComponent().getClassName());
        // The "accounts" extra tells HomeNavigation to open on the account tab.
        assertEquals("accounts", next.getStringExtra("fragment"));
    }
}
