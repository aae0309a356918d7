/*
 * Lists the orders for the stored user. onCreate makes the status text blink and starts a SoapTask
 * that carries the partner key and user id, with an OrderHistoryCallback built from this activity
 * and the animation as its listener. buildItems maps OrderHeaderInfo records onto CartItem fields,
 * and OrderHistoryAdapter shows them in list_orders rows. A tap on a row's details button opens
 * OrderDetails with that order's id under "orderid". Back, whether from the key or from
 * onBackPressed, starts HomeNavigation and asks for its accounts fragment.
 */
package org.valdafen.mandifresh.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.CartState;
import app.cart.DateFormats;
import app.cart.MainActivity;
import app.database.RegistrationStore;
import app.soap.SoapTask;
import app.strings.StringDecoder;
import app.ui.cart.OrderHistoryCallback;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.valdafen.mandifresh.DataObjects.OrderHeaderInfo;
import org.valdafen.mandifresh.DataObjects.ServiceParameters;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class OrderHistory extends MainActivity implements MainActivity.ItemSelectedListener {
    public TextView statusText;
    public RecyclerView recyclerView;
    public DateFormats df;
    public OrderHistoryAdapter orderHistoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_history);
        super.onCreate(savedInstanceState);
        // This runs after the layout is set and the base onCreate has finished, and it passes this
        // activity together with the R.id.rl view id.
        super.bindGroupButtons(OrderHistory.this, R.id.rl);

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

            // This instance is kept for getUserId further down.
            RegistrationStore store = new RegistrationStore(this);
            StringDecoder.decodeString(0);
            // Only the results for indices 1, 2, 48 and 50 are kept: parts 1, 50 and 2 are joined
            // in that order as the third SoapTask argument, and part 48 is the fourth, unlike
            // OrderDetails, which uses part 42 there.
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
            StringDecoder.decodeString(42);
            StringDecoder.decodeString(43);
            StringDecoder.decodeString(44);
            StringDecoder.decodeString(45);
            StringDecoder.decodeString(46);
            StringDecoder.decodeString(47);
            String taskArgument = StringDecoder.decodeString(48);
            StringDecoder.decodeString(49);
            String middlePart = StringDecoder.decodeString(50);
            StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            StringDecoder.decodeString(55);


            // A second store instance loads the partner key before CartState.partnerKey is read.
            // The user ID still comes from store.
            new RegistrationStore(this).loadPartnerKey();
            ArrayList<ServiceParameters> header = new ArrayList<>();
            header.add(new ServiceParameters("businessKey", CartState.partnerKey));
            // businessKey comes from the shared cart state, and userid from the registration
            // store.
            header.add(new ServiceParameters("userid", store.getUserId()));

            // The header list carries two name/value pairs: businessKey and userid.
            SoapTask task = new SoapTask(this, header, firstPart + middlePart + lastPart, taskArgument);
            task.execute("");
            task.listener = new OrderHistoryCallback(this,anim);
        } catch (Exception ex) {
            // Any failure during setup stops the blinking and shows the message in the status
            // line; the toast adds " : Orders" after the message.
            anim.cancel();
            statusText.setText(ex.getMessage());
            Toast.makeText(this, ex.getMessage() + " : Orders", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds one CartItem for each non-null OrderHeaderInfo and reuses CartItem fields:
     * productName holds the order id as text, description the display date, price the order total
     * and unit the status label. An exception, such as a null order date, ends the loop, goes to
     * AppUtils.handleException, and the items built so far are returned.
     */
    public final ArrayList<CartItem> buildItems(OrderHeaderInfo[] orders) {
        if (this.df == null)
            this.df = new DateFormats();
        ArrayList<CartItem> items = new ArrayList<CartItem>();
        try {
            for (int i = 0; i < orders.length; i++) {
                CartItem cartItem = new CartItem();
                OrderHeaderInfo order = orders[i];
                if (order == null) continue;

                cartItem.productName = String.valueOf(order.getID());
                // Removing a midnight time suffix leaves plain "yyyy-MM-dd" text.
                // SimpleDateFormat.parse reads from the start and ignores trailing text, so a
                // value with another time of day still parses to its date.
                String orderDateText = order.getOrderDate().replace("T00:00:00","");
                Date orderDate = null;
                try {
                    // A new formatter is made for each order and uses the default locale and time
                    // zone; text that fails to parse leaves orderDate null.
                    orderDate = new SimpleDateFormat("yyyy-MM-dd").parse(orderDateText);
                } catch (Exception e) {
                }
                // Shows a two-digit day, short month name and four-digit year in the default
                // locale.
                // A date that does not parse is shown as received.
                cartItem.description = orderDate == null ? orderDateText : new SimpleDateFormat("dd-MMM-yyyy").format(orderDate);

                // The order total goes into price, which the adapter shows as the amount.
                cartItem.price = order.getOrderTotal();
                /*
                Status;
                1-Delivered;
                2-Out for delivery;
                3-Accepted;
                -1-Cancelled;
                */
                int orderStatus = order.getOrderStatus();
                String status;
                // Any code other than 1, -1, 2 and 3, for example 0, is shown as "Placed".
                switch (orderStatus) {
                    case 1:
                        status = "Delivered";
                        break;
                    case -1:
                        status = "Cancelled";
                        break;
                    case 2:
                        status = "Out for Delivery";
                        break;
                    case 3:
                        status = "Accepted";
                        break;
                    default:
                        status = "Placed";
                }
                // The label goes into unit, which the adapter shows in the row's status view.
                cartItem.unit = status;
                items.add(cartItem);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex, this.getBaseContext(), Toast.LENGTH_SHORT);
        }
        return items;
    }

    /****************************************************
     * Adapter to bind order headers
     */
    public class OrderHistoryAdapter extends RecyclerView.Adapter {
        /**
         * The list passed in is held by reference, so changes to it appear once the adapter is
         * notified.
         */
        public ArrayList<CartItem> items;

        public OrderHistoryAdapter(ArrayList<CartItem> dataSet) {
            items = dataSet;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates list_orders without attaching it, because RecyclerView adds the
            // view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_orders, parent, false);
            OrderHistoryViewHolder viewHolder = new OrderHistoryViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
            OrderHistoryViewHolder viewHolder = (OrderHistoryViewHolder) holder;
            CartItem item = items.get(listPosition);
            // Binding reads the reused fields back: productName as the order id, description as
            // the date, price as the amount and unit as the status.
            viewHolder.idText.setText(item.productName);
            viewHolder.dateText.setText(item.description);
            viewHolder.amountText.setText(String.valueOf(item.price));
            viewHolder.statusText.setText(item.unit);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Besides keeping the row's views, this holder handles the details button and finds its
         * item through the adapter position.
         */
        public class OrderHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView idText;
            public TextView dateText;
            public TextView amountText;
            public TextView statusText;
            public Button   detailsButton;

            public OrderHistoryViewHolder(View mainView) {
                super(mainView);
                dateText = mainView.findViewById(R.id.textViewOrderDate);
                idText = mainView.findViewById(R.id.textViewOrderID);
                statusText = mainView.findViewById(R.id.textView_OrderStatus);
                amountText = mainView.findViewById(R.id.textViewOrderAmount);

                // Only the details button gets this holder as its click listener.
                detailsButton = mainView.findViewById(R.id.lo_b_details);
                detailsButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is read at click time rather than stored at bind time, so it
                // follows rows that have moved since binding.
                int position = this.getAdapterPosition();
                // productName carries the order id set in buildItems, and OrderDetails reads it
                // back from the "orderid" extra.
                String orderid = items.get(position).productName;
                Intent intent = new Intent(getBaseContext(),OrderDetails.class);
                intent.putExtra("orderid",orderid);
                startActivity(intent);
            }

        }
    }

    /**
     * This method is required by MainActivity.ItemSelectedListener; selections are ignored on this
     * screen.
     */
    @Override
    public void onItemSelected(String buttonName, String status) {

    }

    @Override
    public void onBackPressed(){
        // This starts HomeNavigation with fragment "accounts" instead of the default back
        // behaviour, and super.onBackPressed is not called.
        Intent intent = new Intent(this,HomeNavigation.class);
        intent.putExtra("fragment","accounts");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown (int keyCode, android.view.KeyEvent event){
        // The back key is consumed by returning true and leads to the same screen as
        // onBackPressed; any other key goes to the base class.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,HomeNavigation.class);
            intent.putExtra("fragment","accounts");
            startActivity(intent);
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
