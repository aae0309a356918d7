package org.valdafen.mandifresh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.shop.ShopService;

/**
 * The README's start command: starts the stand-in shop service, points service.url at it and
 * launches MainActivity under Robolectric as Android would, then prints the screen that opened.
 * Left out of the test run; it is started on its own with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        ShopService service = ShopService.start(0);
        System.setProperty("service.url", service.url());
        System.out.println("Shop service: " + service.url());
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Opened: " + (next == null ? "MainActivity" : next.getComponent().getClassName()));
        service.stop();
    }
}
