/*
 * Checks SelectPartner. A known key is linked at the service and saved in the Registration row,
 * the catalogue syncs and HomeNavigation opens. An unknown key shows the service's failure and
 * leaves everything unchanged. storedKey reads PartnerKey from the first Registration row, which
 * signUp has already created.
 */
package org.valdafen.mandifresh.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.database.ProductLoader;
import app.database.RegistrationStore;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class SelectPartnerTest extends AppTest {

    private String storedKey() {
        Cursor cursor = new RegistrationStore(app).getReadableDatabase().rawQuery("select PartnerKey from Registration", null);
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    @Test
    public void keyIsLinkedAndStoredThenDataSyncsAndHomeOpens() {
        String id = signUp();
        // The key is typed in lower case; the service then records the partner as "FRESH1", while
        // the local row keeps "fresh1" as typed.
        enterPartnerKey("fresh1");

        assertEquals("FRESH1", service.partnerKeyOf(Integer.parseInt(id)));
        assertEquals("fresh1", storedKey());
        // Seven products show that the sync ran after the link.
        assertEquals(7, new ProductLoader(app).findProducts("").size());
        assertEquals(HomeNavigation.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongKeyShowsTheServiceFailureAndStoresNothing() {
        String id = signUp();
        SelectPartner screen = enterPartnerKey("NOSUCH");

        assertTrue(text(screen.getWindow().getDecorView(), R.id.textViewStatus).contains("Process has failed."));
        assertNull(service.partnerKeyOf(Integer.parseInt(id)));
        // PartnerKey stays null, so the column was never written.
        assertNull(storedKey());
        assertNull(nextStarted());
    }
}
