/*
 * Checks how MainActivity routes at launch. With no registration it opens RegisterUser. Once
 * registered but not attached it opens SelectPartner. Once attached it syncs the catalogue and
 * then opens HomeNavigation.
 */
package org.valdafen.mandifresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.database.ProductLoader;

import org.junit.Test;

import org.valdafen.mandifresh.Registration.RegisterUser;
import org.valdafen.mandifresh.Registration.SelectPartner;

public class LaunchTest extends AppTest {
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void routesByRegistrationAndPartnerKeyThenSyncs() {
        launch(MainActivity.class, launcher);
        assertEquals(RegisterUser.class.getName(), nextStarted().getComponent().getClassName());

        signUp();
        launch(MainActivity.class, launcher);
        assertEquals(SelectPartner.class.getName(), nextStarted().getComponent().getClassName());

        attach("FRESH1");
        // Emptying ProductInfo lets the next launch show that the sync ran again, refilling the 7
        // products.
        new ProductLoader(app).getWritableDatabase().execSQL("delete from ProductInfo");
        launch(MainActivity.class, launcher);
        // The syncs ran again before the start screen opened.
        assertEquals(7, new ProductLoader(app).findProducts("").size());
        assertEquals(HomeNavigation.class.getName(), nextStarted().getComponent().getClassName());
        // The call before this one emptied the started-activity queue, so null here means that
        // launch started only HomeNavigation.
        assertNull(nextStarted());
    }
}
