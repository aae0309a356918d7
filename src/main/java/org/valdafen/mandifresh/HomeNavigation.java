/*
 * Hosts the bottom-navigation screens and the action bar. onCreate links four top-level
 * destinations to the NavController. It then chooses a start page from the launch extras or the
 * saved state and navigates there, passing category and subcategory to search. The options menu
 * connects a cart badge and a search box to shared CartState fields. The back key is routed by
 * CartState.selectedTab: it either restarts this activity on its default page or opens
 * MainActivity.
 */
package org.valdafen.mandifresh;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.cart.CartState;
import app.soap.DataSyncer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeNavigation extends AppCompatActivity {
    /**
     * Kept as a field because the menu click listeners created later in onCreateOptionsMenu
     * navigate through it.
     */
    public NavController navController;
    /**
     * Read in onCreate and forwarded to the search destination under the key "params".
     */
    public String category;
    /**
     * Read in onCreate and forwarded to the search destination under the key "subcategory".
     */
    public String subcategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_navigation);
        // An empty page means the activity stays on the graph's start destination.
        String page = "";
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_search, R.id.navigation_cart, R.id.navigation_account).build();
        // The controller is found through the nav_host_fragment view, so setContentView must run
        // before this line.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // onCreate runs on every creation of this activity, including recreation, so image cleanup
        // runs each time as well.
        DataSyncer dataSyncer = new DataSyncer(this);
        dataSyncer.cleanupImages();
        // A fresh launch reads the intent extras and a recreation reads the saved bundle. A
        // missing key yields null. Only page is normalised below; category and subcategory may
        // stay null.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                page = "";
                category = "";
                subcategory = "";
            } else {
                page= extras.getString("fragment");
                category= extras.getString("category");
                subcategory= extras.getString("subcategory");
            }
        } else {
            page = (String) savedInstanceState.getSerializable("fragment");
            category = (String) savedInstanceState.getSerializable("category");
            subcategory= (String) savedInstanceState.getSerializable("subcategory");
        }
        // Prevents the equals calls below from throwing on a missing "fragment" value.
        if (page==null)
            page="";
        // Only one of these checks can match a given page. For example, page "search" with
        // category "Fruit" opens search with params "Fruit". Any other value, such as "home",
        // leaves the start destination in place.
        if(page.equals("accounts"))
            navController.navigate(R.id.navigation_account,null,null);
        if (page.equals("cart"))
            navController.navigate(R.id.navigation_cart,null,null);
        if(page.equals("search")){
            // The search destination receives the category under "params", not under "category".
            Bundle bundle = new Bundle();
            bundle.putString("params", category);
            bundle.putString("subcategory", subcategory);
            navController.navigate(R.id.navigation_search,bundle,null);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_action_bar, menu);

        // The cart item uses a custom action view. Taps on such a view do not reach
        // onOptionsItemSelected, so navigation is attached to the view directly.
        View actionCart = menu.findItem(R.id.cart_menu).getActionView();
        actionCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.navigation_cart, null, null);
            }
        });
        // The badge view is stored in CartState so other code can update it. With a count of 3 it
        // shows "3"; with 0 its visibility is left as set in the layout.
        CartState.cartBadge = actionCart.findViewById(R.id.badge);
        if (CartState.cartCount > 0) {
            CartState.cartBadge.setVisibility(View.VISIBLE);
            CartState.cartBadge.setText(String.valueOf(CartState.cartCount));
        }

        // The item's action view must be an android.widget.SearchView, or this cast throws.
        SearchView searchView = (SearchView) menu.findItem(R.id.cart_search).getActionView();
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding the search box opens the search destination before any text is typed.
                navController.navigate(R.id.navigation_search, null, null);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Focus is dropped from the box, and returning false lets the SearchView run its
                // default submit action as well.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke is copied into CartState.searchField, which must already be set
                // or typing throws.
                CartState.searchField.setText(s);
                return false;
            }
        });

        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumed without action. Cart taps are handled by the action view listener set in
            // onCreateOptionsMenu.
            return true;
        }
        if (id == R.id.cart_menu) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // CartState.selectedTab must be non-null. From search, cart or account, back
                // restarts this activity with an empty "fragment" extra. Any other non-empty value
                // consumes back without moving.
                if (!CartState.selectedTab.equals("")) {
                    if (CartState.selectedTab.equals("search")) {
                        CartState.selectedTab = "";
                        // selectedTab is reset before the restart, so a back press on the new
                        // instance goes to MainActivity instead. The empty extra keeps that
                        // instance on its start destination.
                        Intent intent = new Intent(this, HomeNavigation.class);
                        intent.putExtra("fragment", "");
                        startActivity(intent);
                    }
                    if (CartState.selectedTab.equals("cart")) {
                        CartState.selectedTab = "";
                        Intent intent = new Intent(this, HomeNavigation.class);
                        intent.putExtra("fragment", "");
                        startActivity(intent);
                    }
                    if (CartState.selectedTab.equals("account")) {
                        CartState.selectedTab = "";
                        Intent intent = new Intent(this, HomeNavigation.class);
                        intent.putExtra("fragment", "");
                        startActivity(intent);
                    }
                    return true;
                } else {
                    // After MainActivity is started, control falls through to the default back
                    // handling below.
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
