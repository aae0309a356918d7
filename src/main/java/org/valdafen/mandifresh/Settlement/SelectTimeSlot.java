/*
 * Shows the amount payable and two delivery dates, lets the user pick one of four time-slot
 * buttons, then hands the order figures and the chosen slot on to the ThankYou screen. onCreate
 * reads the order total, delivery charge and address from the launching intent or from saved
 * state, and it bails out to the home screen if the cart is empty. Slot clicks in onClick fill the
 * shared deliveryInfo field and show a summary line. onItemSelected then reads that field on
 * confirm, so a slot must be clicked before confirm can move on.
 */
package org.valdafen.mandifresh.Settlement;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.util.date.format.DateUtils;

import app.cart.ItemClickListener;
import app.cart.CartState;
import app.cart.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.valdafen.mandifresh.DataObjects.DeliveryInfo;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class SelectTimeSlot extends MainActivity  implements MainActivity.ItemSelectedListener, View.OnClickListener {

    /**
     * Order amount and delivery charge are kept apart: they are summed only for the on-screen
     * total and sent on as separate extras on confirm.
     */
    public double orderTotal = 0.0;
    public double deliveryCharges = 0.0;
    public String addressType;
    public int addressId;
    /**
     * These views hold the formatted dates, and the slot handlers read them back as text, so
     * whatever is shown here is what gets passed on.
     */
    public TextView dateOneView, dateTwoView;
    public SpannableStringBuilder orderSummaryText = new SpannableStringBuilder();
    /**
     * With exclusive-exclusive spans, text appended after a bold run does not inherit the bold
     * style.
     */
    public int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    public Button slot1ABtn, slot1BBtn, slot2ABtn, slot2BBtn;
    /**
     * Stays null until one of the four slot buttons is clicked, and confirm refuses to continue
     * while it is null.
     */
    public DeliveryInfo deliveryInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_time_slot);
        super.onCreate(savedInstanceState);

        // A fresh launch takes values from the intent extras, falling back to zero and an empty
        // address type when there are none.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                orderTotal = 0;
                deliveryCharges = 0;
                addressType = "";
                addressId = 0;
            } else {
                orderTotal= extras.getDouble("oTotal");
                deliveryCharges = extras.getDouble("oDelivery");
                addressType = extras.getString("oAddressType");
                addressId = extras.getInt("oAddressID");
            }
        } else {
            // These keys are the ones written by onSaveInstanceState, and the casts unbox the
            // stored Integer and Double values.
            addressId = (int) savedInstanceState.getSerializable("oAddressID");
            addressType = (String) savedInstanceState.getSerializable("oAddressType");
            orderTotal = (double) savedInstanceState.getSerializable("oTotal");
            deliveryCharges = (double) savedInstanceState.getSerializable("oDelivery");
        }

        // With an empty cart the user is sent home and the rest of setup is skipped, so no buttons
        // get listeners on this path.
        if (CartState.cartItems.size() == 0) {
            Toast.makeText(this, "Order is already placed.\nThe cart is empty.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, HomeNavigation.class);
            startActivity(intent);
            return;
        }
        TextView orderAmountView = findViewById(R.id.sts_order_amt);
        orderSummaryText.append("AMOUNT TO BE PAID: ");
        // The amount shown is total plus delivery, formatted by String.valueOf; for example 120.0
        // and 20.0 display as "₹ 140.0".
        orderSummaryText.append("\u20B9 " + String.valueOf((orderTotal+deliveryCharges)), new StyleSpan(Typeface.BOLD), spanFlags);
        orderAmountView.setText(orderSummaryText, TextView.BufferType.SPANNABLE);

        //Confirm & Cancel handler
        int[] buttonIds = {R.id.sts_confirm, R.id.sts_cancel};
        for (int id : buttonIds) {
            final View viewButton = findViewById(id);
            viewButton.setOnClickListener(new ItemClickListener(this, id));
        }
        super.bindGroupButtons(this, R.id.stsMain);

        slot1ABtn = findViewById(R.id.sts_slot1_a_btn);
        slot1ABtn.setOnClickListener(this);
        slot1BBtn = findViewById(R.id.sts_slot1_b_btn);
        slot1BBtn.setOnClickListener(this);
        slot2ABtn = findViewById(R.id.sts_slot2_a_btn);
        slot2ABtn.setOnClickListener(this);
        slot2BBtn = findViewById(R.id.sts_slot2_b_btn);
        slot2BBtn.setOnClickListener(this);

        dateOneView = findViewById(R.id.sts_date_1_tv);
        dateTwoView = findViewById(R.id.sts_date_2_tv);
        // "HH" gives the hour on a 24-hour clock, from 00 to 23, which parseInt turns into 0 to
        // 23.
        String hourOfDay = new SimpleDateFormat("HH").format(Calendar.getInstance().getTime());

        // Before noon the dates are today and tomorrow, so at 09:30 the first date is today; from
        // 12:00 on they shift to tomorrow and the day after.
        if (Integer.parseInt(hourOfDay) < 12) {
            //today
            dateOneView.setText(new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime()));
            //tomorrow
            dateTwoView.setText(DateUtils.getTomorrow());

            // The first slot on the first date is hidden only in the morning case; in the
            // afternoon case all four slots stay visible.
            slot1ABtn.setVisibility(View.INVISIBLE);
        } else {
            dateOneView.setText(DateUtils.getTomorrow());
            // day after tomorrow
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Calendar.add rolls over month and year ends, so two days after 30 December lands in
            // January.
            calendar.add(Calendar.DATE, 2);
            dateTwoView.setText(format.format(calendar.getTime()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same four keys that onCreate reads back on recreation; a missing key there
        // would make the unboxing casts fail.
        super.onSaveInstanceState(outState);
        outState.putInt("oAddressID", addressId);
        outState.putString("oAddressType", addressType);
        outState.putDouble("oTotal", orderTotal);
        outState.putDouble("oDelivery", deliveryCharges);
    }

    @Override
    public void onItemSelected(String buttonName, String status) {
        Intent intent;
        // Button names are compared as strings; any other name is shown in a toast and no activity
        // is started.
        switch (buttonName) {
            case "sts_confirm":
                if (deliveryInfo == null) {
                    Toast.makeText(this, "Please select a delivery time slot.", Toast.LENGTH_SHORT).show();
                    return;
                }
                 intent = new Intent(this, ThankYou.class);
                intent.putExtra("oDelivery", deliveryCharges);
                intent.putExtra("oAddressType", addressType);
                intent.putExtra("oAddressID", addressId);
                intent.putExtra("oTotal", orderTotal);
                // The date text stored through setDeliverBy travels as the delivery date, and the
                // clicked button's label stored through setDeliveredOn travels as the slot.
                intent.putExtra("oDeliveryDate", deliveryInfo.getDeliverBy());
                intent.putExtra("oDeliverySlot", deliveryInfo.getDeliveredOn());
                break;
            case "sts_cancel":
                intent = new Intent(this, HomeNavigation.class);
                break;
            default:
                Toast.makeText(this, buttonName, Toast.LENGTH_SHORT).show();
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // A new DeliveryInfo is made on every click, so only the most recent slot choice is kept.
        deliveryInfo = new DeliveryInfo();
        switch (view.getId()) {
            // Each case builds "Your Order will be delivered on <date> between <slot label>" with
            // both parts bold, reveals the summary container, and records the same date and label
            // in deliveryInfo.
            case R.id.sts_slot1_a_btn:
                orderSummaryText = new SpannableStringBuilder();
                orderSummaryText.append("Your Order will be delivered on ");
                orderSummaryText.append(dateOneView.getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);
                orderSummaryText.append(" between ");
                orderSummaryText.append(((Button)view).getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);

                findViewById(R.id.sts_sv).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.sts_order_time)).setText(orderSummaryText, TextView.BufferType.SPANNABLE);
                deliveryInfo.setDeliverBy(dateOneView.getText().toString());
                deliveryInfo.setDeliveredOn(((Button)view).getText().toString());
                break;
            case R.id.sts_slot1_b_btn:
                orderSummaryText = new SpannableStringBuilder();
                orderSummaryText.append("Your Order will be delivered on ");
                orderSummaryText.append(dateOneView.getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);
                orderSummaryText.append(" between ");
                orderSummaryText.append(((Button)view).getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);

                findViewById(R.id.sts_sv).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.sts_order_time)).setText(orderSummaryText, TextView.BufferType.SPANNABLE);
                deliveryInfo.setDeliverBy(dateOneView.getText().toString());
                deliveryInfo.setDeliveredOn(((Button)view).getText().toString());
                break;
            // The two second-row buttons read from the second date view, while the first-row
            // buttons read from the first date view.
            case R.id.sts_slot2_a_btn:
                orderSummaryText = new SpannableStringBuilder();
                orderSummaryText.append("Your Order will be delivered on ");
                orderSummaryText.append(dateTwoView.getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);
                orderSummaryText.append(" between ");
                orderSummaryText.append(((Button)view).getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);

                findViewById(R.id.sts_sv).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.sts_order_time)).setText(orderSummaryText, TextView.BufferType.SPANNABLE);
                deliveryInfo.setDeliverBy(dateTwoView.getText().toString());
                deliveryInfo.setDeliveredOn(((Button)view).getText().toString());
                break;
            case R.id.sts_slot2_b_btn:
                orderSummaryText = new SpannableStringBuilder();
                orderSummaryText.append("Your Order will be delivered on ");
                orderSummaryText.append(dateTwoView.getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);
                orderSummaryText.append(" between ");
                orderSummaryText.append(((Button)view).getText().toString(), new StyleSpan(Typeface.BOLD), spanFlags);

                findViewById(R.id.sts_sv).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.sts_order_time)).setText(orderSummaryText, TextView.BufferType.SPANNABLE);
                deliveryInfo.setDeliverBy(dateTwoView.getText().toString());
                deliveryInfo.setDeliveredOn(((Button)view).getText().toString());
                break;
        }
    }
}
