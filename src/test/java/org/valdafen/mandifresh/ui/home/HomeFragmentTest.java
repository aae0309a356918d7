/*
 * Checks that the home tab lists three categories in order: Fruits, Grocery, Vegetables. Tapping
 * one starts HomeNavigation again on the search tab, with the tapped category in the "subcategory"
 * extra.
 */
package org.valdafen.mandifresh.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class HomeFragmentTest extends AppTest {

    @Test
    public void listsEnabledCategoriesAndOpensSearchForTheTappedOne() {
        signUpAndAttach();
        HomeNavigation screen = launch(HomeNavigation.class);

        RecyclerView list = screen.findViewById(R.id.rv_category);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Fruits", text(row(list, 0), R.id.item_text));
        assertEquals("Grocery", text(row(list, 1), R.id.item_text));
        assertEquals("Vegetables", text(row(list, 2), R.id.item_text));

        // Taps the third row, Vegetables, so the extra checked below must name that category.
        row(list, 2).findViewById(R.id.item_text).performClick();
        Intent next = nextStarted();
        assertEquals(HomeNavigation.class.getName(), next.getComponent().getClassName());
        assertEquals("search", next.getStringExtra("fragment"));
        assertEquals("Vegetables", next.getStringExtra("subcategory"));
    }
}
