package org.valdafen.mandifresh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.CartState;
import app.database.RegistrationStore;
import app.database.TableCreator;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import org.valdafen.mandifresh.Registration.RegisterUser;
import org.valdafen.mandifresh.Registration.SelectPartner;
import org.valdafen.mandifresh.Settlement.ThankYou;

import stub.shop.ShopService;

/**
 * Shared set-up for the tests: a fresh stand-in shop service that service.url points at, an empty
 * cart state, and the app's tables. Service calls run on the calling thread; their replies arrive
 * when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopService service;
    protected Application app;

    @Before
    public void startService() throws Exception {
        service = ShopService.start(0);
        System.setProperty("service.url", service.url());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        CartState.partnerKey = "";
        CartState.selectedTab = "";
        CartState.cartItems = new ArrayList<>();
        CartState.cartCount = 0;
        CartState.cartBadge = null;
        CartState.searchField = null;
        TableCreator tables = new TableCreator(app);
        tables.createTables(tables.getWritableDatabase());
    }

    @After
    public void stopService() {
        System.clearProperty("service.url");
        service.stop();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** As launch, then made again as after a rotation, from the state the first instance saved. */
    protected static <T extends Activity> T launchRecreated(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.recreate();
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets every looper finish its work, such as a list filter's background thread, then the main one. */
    protected static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        idle();
    }

    /** The first view of type under root, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the app started last, or null; forgets the others. */
    protected Intent nextStarted() {
        Intent last = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return last;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row at position of a RecyclerView, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fills in the RegisterUser form and submits it. */
    protected RegisterUser submitRegistration() {
        RegisterUser screen = launch(RegisterUser.class);
        type(screen, R.id.editTextName, "Asha");
        type(screen, R.id.editTextAddress, "12 Main Rd");
        type(screen, R.id.editTextMohalla, "North");
        type(screen, R.id.editTextLandMark, "Temple");
        type(screen, R.id.editTextPincode, "400001");
        type(screen, R.id.editTextMobileNumber, "9876543210");
        type(screen, R.id.editTextSecondaryNumber, "9123456780");
        type(screen, R.id.editTextEmail, "asha@example.com");
        click(screen, R.id.buttonRegisterUserToSubmit);
        return screen;
    }

    /** Registers a user through the RegisterUser screen and returns the ID the service gave. */
    protected String signUp() {
        submitRegistration();
        nextStarted();
        return new RegistrationStore(app).getUserId();
    }

    /** Sends key from the SelectPartner screen. */
    protected SelectPartner enterPartnerKey(String key) {
        SelectPartner screen = launch(SelectPartner.class);
        type(screen, R.id.editTextPartnerKey, key);
        click(screen, R.id.buttonAttach);
        return screen;
    }

    /** Attaches the registered user to the partner through SelectPartner, which syncs the data. */
    protected void attach(String key) {
        enterPartnerKey(key);
        nextStarted();
    }

    /** A signed-up user attached to the stand-in's partner, with the catalogue synced. */
    protected void signUpAndAttach() {
        signUp();
        attach("FRESH1");
    }

    /** Puts quantity of the synced product name in the cart, as the search tab's + does. */
    protected void fillCart(String name, int quantity) {
        if (CartState.cartItems.isEmpty()) {
            launch(HomeNavigation.class, new Intent(app, HomeNavigation.class).putExtra("fragment", "search"));
        }
        cartItem(name).setQuantity(quantity);
        CartState.cartCount += quantity;
    }

    /** Places an order for two Tomatoes (60.0) with 5.0 delivery through ThankYou. */
    protected ThankYou placeOrder(double total) {
        fillCart("Tomato", 2);
        return launch(ThankYou.class, new Intent(app, ThankYou.class).putExtra("oTotal", total)
                .putExtra("oDelivery", 5.0).putExtra("oAddressType", "Main Address").putExtra("oAddressID", 0)
                .putExtra("oDeliveryDate", "17-Dec-2026").putExtra("oDeliverySlot", "07:00 AM - 10:00 AM"));
    }

    /** The synced product named name, as the cart holds it once search has loaded it. */
    protected static CartItem cartItem(String name) {
        for (CartItem item : CartState.cartItems) {
            if (item.productName.equals(name)) {
                return item;
            }
        }
        throw new AssertionError("no cart item " + name);
    }
}
