/*
 * Checks the search tab of HomeNavigation: the product list, narrowing it by typed text and by the
 * category buttons, and the plus and minus buttons. Those buttons must update the cart line,
 * CartState.cartCount and the cart badge. The two fields hold the current screen and its list, so
 * openSearch must run before the other helpers. One test checks that running a filter leaves the
 * shown list unchanged until results are published.
 */
package org.valdafen.mandifresh.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartState;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class SearchFragmentTest extends AppTest {
    private HomeNavigation screen;
    private RecyclerView list;

    /**
     * A null subcategory opens search with no category preset; otherwise the value is passed as
     * the "subcategory" extra, as the home screen does.
     */
    private void openSearch(String subcategory) {
        Intent intent = new Intent(app, HomeNavigation.class).putExtra("fragment", "search");
        if (subcategory != null) {
            intent.putExtra("subcategory", subcategory);
        }
        screen = launch(HomeNavigation.class, intent);
        list = screen.findViewById(R.id.listViewOrderingItems);
    }

    private void search(String text) {
        type(screen, R.id.fs_et_search, text);
        // settle runs after each change so the filtered list is in place before a count is read.
        settle();
    }

    private void press(int button) {
        screen.findViewById(button).performClick();
        settle();
    }

    private int shown() {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listsFiltersAndChangesQuantities() {
        signUpAndAttach();
        openSearch(null);
        // With no text typed and no category chosen, all seven products are listed.
        assertEquals(7, shown());

        search("toma");
        assertEquals(1, shown());
        assertEquals("Tomato", text(row(list, 0), R.id.item_SubTitle));
        // The text is cleared before the category buttons, so each count below is for the category
        // alone: 2 fruits, 3 vegetables, 2 grocery and 7 for all.
        search("");
        press(R.id.fs_btn_fruit);
        assertEquals(2, shown());
        press(R.id.fs_btn_vegetable);
        assertEquals(3, shown());
        press(R.id.fs_btn_grovery);
        assertEquals(2, shown());
        press(R.id.fs_btn_all);
        assertEquals(7, shown());

        search("toma");
        View tomato = row(list, 0);
        tomato.findViewById(R.id.increaseQuantity).performClick();
        tomato.findViewById(R.id.increaseQuantity).performClick();
        assertEquals("2", text(tomato, R.id.itemQuantity));
        assertEquals(2, cartItem("Tomato").getQuantity());
        assertEquals(2, CartState.cartCount);
        assertNotNull(CartState.cartBadge);
        assertEquals("2", CartState.cartBadge.getText().toString());
        tomato.findViewById(R.id.reduceQuantity).performClick();
        tomato.findViewById(R.id.reduceQuantity).performClick();
        // Two presses up and three down still leave the quantity at 0, and the badge is hidden
        // once the count reaches 0.
        tomato.findViewById(R.id.reduceQuantity).performClick();
        assertEquals(0, cartItem("Tomato").getQuantity());
        assertEquals(0, CartState.cartCount);
        assertEquals(View.INVISIBLE, CartState.cartBadge.getVisibility());
    }

    @Test
    public void filteringLeavesTheShownListAloneUntilItPublishes() {
        signUpAndAttach();
        openSearch(null);
        // Robolectric runs a filter in one step; on a device performFiltering runs on a
        // background thread while the list is laid out on the UI thread.
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        // Calls only performFiltering, without publishResults, so the adapter must still show all
        // 7 rows.
        ReflectionHelpers.callInstanceMethod(Filter.class, filter, "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "toma"));
        assertEquals(7, shown());
    }

    @Test
    public void categoryBlocksNarrowTheTextMatches() {
        signUpAndAttach();
        openSearch(null);
        search("o");
        // Typing "o" matches 4 products. Each category button then keeps only the matches inside
        // it: 3 vegetables, 1 grocery and none of the fruits.
        assertEquals(4, shown());
        press(R.id.fs_btn_vegetable);
        assertEquals(3, shown());
        press(R.id.fs_btn_grovery);
        assertEquals(1, shown());
        press(R.id.fs_btn_fruit);
        assertEquals(0, shown());
        // The fruit button is still chosen, so the new text is filtered within that category and
        // matches one fruit.
        search("NAN");
        assertEquals(1, shown());

        // A category tapped on the home screen, once the cart is filled, matches the products'
        // category field when no name matches it.
        openSearch("Vegetables");
        assertEquals(3, shown());
    }
}
