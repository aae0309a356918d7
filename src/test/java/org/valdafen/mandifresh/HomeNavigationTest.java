/*
 * Checks which tab HomeNavigation shows for each "fragment" extra, what the back key starts, and
 * the cart badge and search view. open launches the screen with a tab name, and tab reads the
 * navController's current destination id. Each test first signs up and attaches so that the
 * catalogue is synced. The tests set CartState's static fields directly before acting, because the
 * screen reads them.
 */
package org.valdafen.mandifresh;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartState;

import com.nex3z.notificationbadge.NotificationBadge;

import org.junit.Test;

public class HomeNavigationTest extends AppTest {

    private HomeNavigation open(String tab) {
        return launch(HomeNavigation.class, new Intent(app, HomeNavigation.class).putExtra("fragment", tab));
    }

    private static int tab(HomeNavigation screen) {
        return screen.navController.getCurrentDestination().getId();
    }

    @Test
    public void fragmentExtraOpensTabAndBackReturnsHome() {
        signUpAndAttach();
        assertEquals(R.id.navigation_account, tab(open("accounts")));
        assertEquals(R.id.navigation_search, tab(open("search")));
        // A nonzero cart count is set before the cart tab is asked for.
        CartState.cartCount = 1;
        assertEquals(R.id.navigation_cart, tab(open("cart")));

        // An empty extra opens the home tab.
        HomeNavigation screen = open("");
        assertEquals(R.id.navigation_home, tab(screen));
        CartState.selectedTab = "search";
        // With selectedTab "search", back restarts HomeNavigation with an empty fragment extra and
        // clears selectedTab. A second back, now with selectedTab empty, starts MainActivity.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = nextStarted();
        assertEquals(HomeNavigation.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("fragment"));
        assertEquals("", CartState.selectedTab);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cartIconOpensCartAndSearchViewFiltersTheList() {
        signUpAndAttach();
        HomeNavigation screen = open("");
        CartState.cartCount = 1;
        ((android.view.View) find(screen.getWindow().getDecorView(), NotificationBadge.class).getParent()).performClick();
        idle();
        assertEquals(R.id.navigation_cart, tab(screen));

        SearchView searchView = find(screen.getWindow().getDecorView(), SearchView.class);
        // Expanding the search view switches to the search tab on its own.
        searchView.setIconified(false);
        idle();
        assertEquals(R.id.navigation_search, tab(screen));
        searchView.setQuery("onion", false);
        // settle, not idle, is used because the list filter finishes on a background looper;
        // "onion" leaves exactly one synced product.
        settle();
        RecyclerView list = screen.findViewById(R.id.listViewOrderingItems);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
