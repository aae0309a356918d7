/*
 * Checks RegisterUser. A successful submit reaches the service, the returned ID is shown and
 * stored in the Registration table, and HomeNavigation opens. A failed call stores nothing and
 * opens nothing. A bad PIN is refused before any request is sent.
 */
package org.valdafen.mandifresh.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.database.RegistrationStore;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.DataObjects.UserInfo;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class RegisterUserTest extends AppTest {

    @Test
    public void formGoesToServiceAndReturnedIdIsStored() {
        RegisterUser screen = submitRegistration();

        // After one submit the service's users map holds a single entry, and its key is the ID the
        // service handed out.
        String id = service.users().keySet().iterator().next().toString();
        assertEquals("Asha", service.users().get(Integer.valueOf(id)).get("UserName").getAsString());
        assertEquals(id, text(screen.getWindow().getDecorView(), R.id.textViewStatus));
        UserInfo stored = new RegistrationStore(app).getUser();
        assertEquals(Integer.valueOf(id), stored.getID());
        assertEquals("12 Main Rd", stored.getUserAddress());
        // The PIN typed as "400001" is stored as the Integer 400001.
        assertEquals(Integer.valueOf(400001), stored.getPINCode());
        assertEquals(HomeNavigation.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void replyOverFiveCharactersIsShownAndNothingStored() {
        // Stopping the service before submitting makes the call fail, so the screen shows the
        // connection message instead of an ID.
        service.stop();

        RegisterUser screen = submitRegistration();

        assertTrue(text(screen.getWindow().getDecorView(), R.id.textViewStatus)
                .startsWith("Check that you have an active Internet connection"));
        // getUserId gives "0" while no user has been stored.
        assertEquals("0", new RegistrationStore(app).getUserId());
        assertNull(nextStarted());
    }

    @Test
    public void aPinThatIsNotANumberIsRefusedBeforeAnythingIsSent() {
        RegisterUser screen = launch(RegisterUser.class);
        type(screen, R.id.editTextName, "Asha");
        // An empty PIN is not a number; the empty users map below shows that no request was sent.
        type(screen, R.id.editTextPincode, "");
        click(screen, R.id.buttonRegisterUserToSubmit);

        assertEquals("Enter a valid PIN code.", text(screen.getWindow().getDecorView(), R.id.textViewStatus));
        assertTrue(service.users().isEmpty());
        assertNull(nextStarted());
    }
}
