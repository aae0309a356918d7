/*
 * Builds the order from the cart and sends it to a SOAP service, showing a blinking status message
 * while the request runs. onCreate restores the total, delivery charge, address and chosen slot
 * from the intent extras or from saved state, and it stops early if the total is below 50. The
 * cart lines become Gson JSON for a header and a detail list, and these go out with the partner
 * key and the delivery details through SoapTask, whose reply goes to OrderPlacedHandler. Without a
 * partner key the user is sent to SelectPartner instead. Back always leads to the home screen.
 */
package org.valdafen.mandifresh.Settlement;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import app.strings.StringDecoder;

import app.cart.CartItem;
import app.cart.CartState;
import app.cart.MainActivity;
import app.database.RegistrationStore;
import app.soap.DataSyncer;
import app.soap.OrderPlacedHandler;
import app.soap.SoapTask;

import java.util.ArrayList;

import org.valdafen.mandifresh.DataObjects.DeliveryInfo;
import org.valdafen.mandifresh.DataObjects.OrderHeaderInfo;
import org.valdafen.mandifresh.DataObjects.OrderInfo;
import org.valdafen.mandifresh.DataObjects.ServiceParameters;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Registration.SelectPartner;

public class ThankYou extends MainActivity implements MainActivity.ItemSelectedListener {
    public double orderTotal = 0.0;
    public double deliveryCharges = 0.0;
    public int addressId;
    /**
     * The date and slot strings stay null when the activity starts without extras.
     */
    public String addressType, deliveryDate, deliverySlot;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_thank_you);
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                orderTotal = 0;
                deliveryCharges = 0;
            } else {
                orderTotal= extras.getDouble("oTotal");
                deliveryCharges = extras.getDouble("oDelivery");
                addressType = extras.getString("oAddressType");
                addressId = extras.getInt("oAddressID");
                deliveryDate = extras.getString("oDeliveryDate");
                deliverySlot = extras.getString("oDeliverySlot");
            }
        } else {
            // Restoring expects every key to be present in the saved bundle, and the casts unbox
            // the stored Integer and Double values.
            addressId = (int) savedInstanceState.getSerializable("oAddressID");
            addressType = (String) savedInstanceState.getSerializable("oAddressType");
            orderTotal = (double) savedInstanceState.getSerializable("oTotal");
            deliveryCharges = (double) savedInstanceState.getSerializable("oDelivery");
            deliveryDate = (String) savedInstanceState.getSerializable("oDeliveryDate");
            deliverySlot = (String) savedInstanceState.getSerializable("oDeliverySlot");
        }

        TextView txtStatus = findViewById(R.id.tu_status);
        // Only the passed order total is checked, not the delivery charge; 45 plus 20 delivery is
        // still rejected. This return also skips setting selectionListener.
        if (orderTotal < 50) {
            Toast.makeText(this, "Order value less than 50.00.\nOrder can not be placed.", Toast.LENGTH_LONG).show();
            txtStatus.setText("Order value less than 50.00.\nOrder can not be placed.");
            return;
        }
        DataSyncer syncer = new DataSyncer(this);

        TextView txtOrderNo = findViewById(R.id.tu_orderno_tv);
        LinearLayout progressContainer = findViewById(R.id.tu_ll);

        try {
            // The alpha goes from 0 to 1 over 100 ms and reverses without end, so the status text
            // blinks until the animation is cancelled.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(100);

            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            txtStatus.startAnimation(anim);

            // Create Order Header & Details
            OrderHeaderInfo order = new OrderHeaderInfo();
            ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();
            OrderInfo orderDetails;
            double subTotal = 0;
            // Lines with a quantity of zero or less are left out of both the detail list and the
            // subtotal; for example 2 × 30 plus 1 × 15 gives 75.
            for (CartItem item : CartState.cartItems) {
                if (item.getQuantity() > 0) {
                    orderDetails = new OrderInfo();
                    orderDetails.setProductID(item.id);
                    orderDetails.setQuantity(item.getQuantity());
                    orderDetails.setProductPrice(item.price);
                    orders.add(orderDetails);
                    subTotal += (item.getQuantity() * item.price);
                }
            }

            order.setSubTotal(subTotal);
            // The stored user id must parse as an int; if it does not, the exception ends up in
            // the catch below, which shows its message.
            order.setUserID(Integer.parseInt(new RegistrationStore(syncer.context).getUserId()));
            order.setDeliveryCharges(deliveryCharges);
            // The header total is recomputed from the cart subtotal plus delivery, so it can
            // differ from the orderTotal passed in.
            order.setOrderTotal(subTotal+deliveryCharges);

            // Create JSON from Objects
            Gson gson = new Gson();
            String orderJson = gson.toJson(order);
            String detailsJson = gson.toJson(orders);

            StringDecoder.decodeString(0);
            // The endpoint is assembled from decoded pieces 1, 50 and 2, in that order, and the
            // SOAP method name comes from piece 16.
            String urlPart1 = StringDecoder.decodeString(1);
            String urlPart3 = StringDecoder.decodeString(2);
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
            String methodName = StringDecoder.decodeString(16);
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
            String urlPart2 = StringDecoder.decodeString(50);
            StringDecoder.decodeString(51);
            StringDecoder.decodeString(52);
            StringDecoder.decodeString(53);
            StringDecoder.decodeString(54);
            StringDecoder.decodeString(55);

            RegistrationStore store = new RegistrationStore(syncer.context);
            store.loadPartnerKey();

            String url = urlPart1 + urlPart2 + urlPart3;

            ArrayList<ServiceParameters> params = new ArrayList<>();

            // Null is replaced by an empty string so the length check below covers both cases.
            if (CartState.partnerKey == null) {
                CartState.partnerKey = "";
            }

            // With no partner key, the blinking stops and SelectPartner is opened, and no order
            // request is made.
            if (CartState.partnerKey.length() == 0) {
                txtStatus.setText("Kindly Select Aatmanirbhar.");
                anim.cancel();
                Intent intent = new Intent(syncer.context, SelectPartner.class);
                syncer.context.startActivity(intent);
            } else {

                // The parameter order is businessKey, header JSON, detail JSON, delivery JSON,
                // then the delivery charge as text, for example "20.0".
                params.add(new ServiceParameters("businessKey", CartState.partnerKey));
                params.add(new ServiceParameters("jsonDataHeaders", orderJson));
                params.add(new ServiceParameters("jsonDataDetails", detailsJson));
                DeliveryInfo deliveryInfo = new DeliveryInfo();
                // The incoming date and slot strings and the address id are wrapped in a
                // DeliveryInfo and sent as their own JSON parameter.
                deliveryInfo.setDeliveredOn(deliveryDate);
                deliveryInfo.setDeliveredTo(deliverySlot);
                deliveryInfo.setDeliverTo(addressId);
                String deliveryInfoJson = gson.toJson(deliveryInfo);
                params.add(new ServiceParameters("jsonDeliveryDetails", deliveryInfoJson));
                params.add(new ServiceParameters("deliveryCharges", Double.toString(deliveryCharges)));

                SoapTask task = new SoapTask(syncer.context, params, url, methodName);
                task.execute("");
                // The handler receives the animation and the status, progress and order-number
                // views to update once the reply arrives.
                task.listener = new OrderPlacedHandler(syncer, anim, txtStatus, progressContainer, txtOrderNo);
            }
        } catch (Exception ex) {
            // Any exception thrown while building or sending the order replaces the status text
            // with its message.
            txtStatus.setText(ex.getMessage());
        }
        this.selectionListener = this;
    }

    @Override
    public void onItemSelected(String buttonName, String status) {

    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of returning to the slot selection.
        Intent intent = new Intent(this, HomeNavigation.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key after starting the home screen, so the default
            // back handling does not run.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, HomeNavigation.class);
                startActivity(intent);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
