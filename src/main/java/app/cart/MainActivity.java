/*
 * Sets the toolbar up as the action bar with a back arrow, runs StringDecoder.decodeString for
 * indices 0 through 55, and then loads the stored partner key into CartState. It also wires
 * buttons to one shared ItemSelectedListener: bindGroupButtons stores the listener and binds each
 * Button among a group's direct children, and each click reports that button's resource entry
 * name. The listener is read at click time, so a later bindGroupButtons call redirects the clicks
 * of every button bound before it.
 */
package app.cart;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.RegistrationStore;
import app.strings.StringDecoder;

import org.valdafen.mandifresh.R;

public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Toolbar setup failures, such as a layout without R.id.toolbar, are swallowed so the
        // activity still starts; when setup succeeds the navigation icon acts as the back button.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception ignored) {
        }
        // getSupportActionBar returns null when no action bar was set, and the exception that
        // follows is swallowed.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        StringDecoder.decodeString(0);
        StringDecoder.decodeString(1);
        StringDecoder.decodeString(2);
        StringDecoder.decodeString(3);
        StringDecoder.decodeString(4);
        StringDecoder.decodeString(5);
        StringDecoder.decodeString(6);
        StringDecoder.decodeString(7);
        StringDecoder.decodeString(8);
        StringDecoder.decodeString(9);
        StringDecoder.decodeString(10);
        StringDecoder.decodeString(11);
        StringDecoder.decodeString(12);
        StringDecoder.decodeString(13);
        StringDecoder.decodeString(14);
        StringDecoder.decodeString(15);
        StringDecoder.decodeString(16);
        StringDecoder.decodeString(17);
        StringDecoder.decodeString(18);
        StringDecoder.decodeString(19);
        StringDecoder.decodeString(20);
        StringDecoder.decodeString(21);
        StringDecoder.decodeString(22);
        StringDecoder.decodeString(23);
        StringDecoder.decodeString(24);
        StringDecoder.decodeString(25);
        StringDecoder.decodeString(26);
        StringDecoder.decodeString(27);
        StringDecoder.decodeString(28);
        StringDecoder.decodeString(29);
        StringDecoder.decodeString(30);
        StringDecoder.decodeString(31);
        StringDecoder.decodeString(32);
        StringDecoder.decodeString(33);
        StringDecoder.decodeString(34);
        StringDecoder.decodeString(35);
        StringDecoder.decodeString(36);
        StringDecoder.decodeString(37);
        StringDecoder.decodeString(38);
        StringDecoder.decodeString(39);
        StringDecoder.decodeString(40);
        StringDecoder.decodeString(41);
        StringDecoder.decodeString(42);
        StringDecoder.decodeString(43);
        StringDecoder.decodeString(44);
        StringDecoder.decodeString(45);
        StringDecoder.decodeString(46);
        StringDecoder.decodeString(47);
        StringDecoder.decodeString(48);
        StringDecoder.decodeString(49);
        StringDecoder.decodeString(50);
        StringDecoder.decodeString(51);
        StringDecoder.decodeString(52);
        StringDecoder.decodeString(53);
        StringDecoder.decodeString(54);
        StringDecoder.decodeString(55);


        // loadPartnerKey rethrows database errors, so a failure here propagates out of onCreate;
        // with no Registration row, CartState.partnerKey keeps its previous value.
        RegistrationStore store = new RegistrationStore(this);
        store.loadPartnerKey();
    }

    public interface ItemSelectedListener {
        public void onItemSelected(String buttonName, String status);
    }

    public ItemSelectedListener selectionListener = null;

    /**
     * findViewById searches the activity's whole view tree, so if several views share this id,
     * only the first match gets the listener.
     */
    public void bindButton(final int buttonId) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null)
                    selectionListener.onItemSelected(getResources().getResourceEntryName(buttonId), "");
            }
        });
    }
    /**
     * Only direct children are scanned, so Buttons inside nested layouts are not bound. Any
     * exception, such as a missing group or a child Button with no id, is swallowed and stops
     * binding the children after it.
     */
    public void bindGroupButtons(ItemSelectedListener itemSelectedListener, int groupId)
    {
        selectionListener = itemSelectedListener;
        try {
            ViewGroup group = findViewById(groupId);
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                if (v instanceof Button) {
                    bindButton(v.getId());
                }
            }
        } catch (Exception ignored) {
        }
    }
}
