/*
 * Shows the lines of one order. onCreate takes the order id from the launching intent or from
 * saved state, makes the status text blink and starts a SoapTask whose listener is an
 * OrderDetailsCallback built from this activity and the animation. buildItems turns OrderInfo
 * lines into CartItem rows and looks up each product name in the local ProductInfo table.
 * OrderDetailsAdapter binds those rows to list_order_details views. onSaveInstanceState writes the
 * id back under the same key, so a recreated activity sends the same request.
 */
package org.valdafen.mandifresh.ui.cart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.CartState;
import app.cart.MainActivity;
import app.database.ProductLoader;
import app.database.RegistrationStore;
import app.soap.SoapTask;
import app.strings.StringDecoder;
import app.ui.cart.OrderDetailsCallback;
import app.util.AppUtils;

import java.util.ArrayList;

import org.valdafen.mandifresh.DataObjects.OrderInfo;
import org.valdafen.mandifresh.DataObjects.ServiceParameters;
import org.valdafen.mandifresh.R;

public class OrderDetails extends MainActivity {

    /**
     * This status line blinks while the request runs and shows the exception message if starting
     * the request fails.
     */
    public TextView statusText;
    public RecyclerView recyclerView;
    public OrderDetailsAdapter orderDetailsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for anything the base
        // class does during its own onCreate.
        setContentView(R.layout.activity_order_details);
        super.onCreate(savedInstanceState);
        String orderid = "";
        // A fresh start reads the id from the intent extras and uses "" when there are none; a
        // recreation reads the value stored by onSaveInstanceState, where a String comes back
        // through getSerializable and is cast.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            orderid = extras == null ? "" : extras.getString("orderid");
        } else {
            orderid = (String) savedInstanceState.getSerializable("orderid");
        }

        statusText = findViewById(R.id.oh_status);
        // Alpha goes from 0 to 1 over 100 ms after a 20 ms offset and then reverses without end,
        // so the status text blinks until the animation is cancelled.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        try {
            anim.setDuration(100); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            statusText.startAnimation(anim);

            StringDecoder.decodeString(0);
            // Only the results for indices 1, 2, 42 and 50 are kept: parts 1, 50 and 2 are joined
            // in that order as the third SoapTask argument, and part 42 becomes the fourth.
            String firstPart = StringDecoder.decodeString(1);
            String lastPart = StringDecoder.decodeString(2);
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
            String taskArgument = StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            StringDecoder.decodeString(47);
            StringDecoder.decodeString(48);
            StringDecoder.decodeString(49);
            String middlePart = StringDecoder.decodeString(50);
            StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            StringDecoder.decodeString(55);

            // The partner key is loaded before CartState.partnerKey is read into the businessKey
            // parameter.
            RegistrationStore store = new RegistrationStore(this);
            store.loadPartnerKey();
            ArrayList<ServiceParameters> header = new ArrayList<>();
            header.add(new ServiceParameters("businessKey", CartState.partnerKey));
            header.add(new ServiceParameters("orderid", orderid));
            // This screen always sends "-1" for updateid.
            header.add(new ServiceParameters("updateid","-1"));

            // The header list carries three name/value pairs: businessKey, orderid and updateid.
            SoapTask task = new SoapTask(this, header, firstPart + middlePart + lastPart, taskArgument);
            task.execute("");
            task.listener = new OrderDetailsCallback(this,anim);

        } catch (Exception ex) {
            // Any failure during setup stops the blinking, puts the message in the status line and
            // also shows it as a short toast.
            anim.cancel();
            statusText.setText(ex.getMessage());
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is read from the launching intent again rather than from the local variable in
        // onCreate, and it is stored under the same "orderid" key that onCreate reads back.
        outState.putString("orderid", getIntent().getStringExtra("orderid"));
    }

    /**
     * Builds one CartItem for each non-null OrderInfo, in input order. A null array, or any
     * exception outside the name lookup, goes to AppUtils.handleException, and then the list built
     * so far is returned.
     */
    public final ArrayList<CartItem> buildItems(OrderInfo[] orderLines) {
        ProductLoader productLoader = new ProductLoader(this);
        ArrayList<CartItem> items = new ArrayList<CartItem>();
        try {
            for (int i = 0; i < orderLines.length; i++) {
                CartItem item = new CartItem();
                OrderInfo line = orderLines[i];
                if (line == null) continue;
                // id holds the 1-based position in the input array and is shown as the
                // row number. A skipped null still uses up a number, so three entries with the
                // middle one null give rows 1 and 3.
                item.id = i + 1;
                Integer productID = line.getProductID();
                // The name falls back to "Item NA" when no ProductInfo row has that ID or the
                // query throws, so a product missing from the local table still gets a row.
                String productName = "Item NA";
                try {
                    SQLiteDatabase db = productLoader.getReadableDatabase();
                    // A null productID makes the condition ID=null, which in SQLite matches no
                    // row, so the fallback name is kept.
                    Cursor cursor = db.rawQuery("select ProductName " + " from ProductInfo where ID=" + productID, null);
                    if (cursor.getCount() != 0) {
                        // Only the first matching row is used.
                        cursor.moveToFirst();
                        productName = cursor.getString(0);
                    }
                    cursor.close();
                } catch (Exception e) {
                }
                item.productName = productName;
                item.price = line.getProductPrice();
                item.setQuantity(line.getQuantity());
                // Despite its name, productNameHindi holds the line total: price times quantity as
                // text, so a price of 25 and a quantity of 4 give the text for 100, which the
                // adapter shows in the total column.
                item.productNameHindi = String.valueOf(line.getProductPrice() * line.getQuantity());
                items.add(item);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex, this.getBaseContext(), Toast.LENGTH_SHORT);
        }
        return items;
    }

    /****************************************************
     * Adapter to bind order line items
     */
    public class OrderDetailsAdapter extends RecyclerView.Adapter {
        /**
         * The list passed in is held by reference, so changes to it appear once the adapter is
         * notified.
         */
        public ArrayList<CartItem> items;

        public OrderDetailsAdapter(ArrayList<CartItem> dataSet) {
            items = dataSet;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates list_order_details without attaching it, because RecyclerView adds
            // the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_order_details, parent, false);
            OrderDetailsViewHolder viewHolder = new OrderDetailsViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
            // The cast holds because onCreateViewHolder creates only OrderDetailsViewHolder
            // instances.
            OrderDetailsViewHolder viewHolder = (OrderDetailsViewHolder) holder;
            CartItem item = items.get(listPosition);
            // The row number from id is followed by a dot, for example "3.".
            viewHolder.indexText.setText(item.id + ".");
            viewHolder.productNameText.setText(item.productName);
            // Price, quantity and the precomputed total are all shown as their String.valueOf
            // text.
            viewHolder.priceText.setText(String.valueOf(item.price));
            viewHolder.quantityText.setText(String.valueOf(item.getQuantity()));
            viewHolder.totalText.setText(item.productNameHindi);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the five text views of one row, so binding does not search the view tree each
         * time.
         */
        public class OrderDetailsViewHolder extends RecyclerView.ViewHolder {

            public TextView indexText;
            public TextView productNameText;
            public TextView priceText;
            public TextView quantityText, totalText;

            public OrderDetailsViewHolder(View mainView) {
                super(mainView);
                indexText = mainView.findViewById(R.id.textViewID);
                productNameText = mainView.findViewById(R.id.textViewProductName);
                priceText = mainView.findViewById(R.id.textViewPrice);
                quantityText = mainView.findViewById(R.id.textView_Qty);
                totalText = mainView.findViewById(R.id.textView_Total);
            }
        }
    }

}
