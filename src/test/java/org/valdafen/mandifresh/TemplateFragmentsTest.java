/*
 * Checks, for each of the fourteen navigation graphs, that the host opens on the first fragment.
 * The first button then moves to the second fragment, and the second button returns to the first.
 * Each graph gets a fresh activity and its own NavHostFragment.
 */
package org.valdafen.mandifresh;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TemplateFragmentsTest extends AppTest {
    private static final int[] GRAPHS = {R.navigation.nav_graph, R.navigation.nav_graph2, R.navigation.nav_graph3,
            R.navigation.nav_graph4, R.navigation.nav_graph5, R.navigation.nav_graph6, R.navigation.nav_graph7,
            R.navigation.nav_graph8, R.navigation.nav_graph9, R.navigation.nav_graph10, R.navigation.nav_graph11,
            R.navigation.nav_graph12, R.navigation.nav_graph13, R.navigation.nav_graph14};

    private static String shown(NavController controller) {
        String name = ((FragmentNavigator.Destination) controller.getCurrentDestination()).getClassName();
        // Keeps only the simple class name, so "a.b.FirstFragment" becomes "FirstFragment".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void eachFirstButtonMovesToItsSecondAndBack() {
        for (int i = 0; i < GRAPHS.length; i++) {
            // Graph 0 has no suffix and graph i otherwise uses i + 1, so index 13 expects
            // "First14Fragment"; reordering GRAPHS breaks this pairing.
            String n = i == 0 ? "" : String.valueOf(i + 1);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            NavHostFragment host = NavHostFragment.create(GRAPHS[i]);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
            NavController controller = host.getNavController();
            assertEquals("First" + n + "Fragment", shown(controller));

            host.getView().findViewById(R.id.button_first).performClick();
            // The click's navigation runs as a child fragment transaction; executing it now makes
            // the new destination current before the check.
            host.getChildFragmentManager().executePendingTransactions();
            assertEquals("Second" + n + "Fragment", shown(controller));
            host.getView().findViewById(R.id.button_second).performClick();
            host.getChildFragmentManager().executePendingTransactions();
            assertEquals("First" + n + "Fragment", shown(controller));
        }
    }
}
