/*
 * Lets the user edit the address, area and landmark stored in RegistrationStore and sends the
 * whole updated user record to a SOAP service. onCreate fills the three edit fields. It reads
 * where the screen was opened from, plus an order total and delivery charge, from the intent
 * extras or from saved state, and onSaveInstanceState writes those same three keys back. The
 * activity registers itself as MainActivity's selectionListener, and its onItemSelected serializes
 * the user to JSON and runs SoapTask. A short reply that is not a failure saves the user locally,
 * then opens either the accounts tab or DeliveryAddress, which receives the order figures.
 */
package org.valdafen.mandifresh.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import app.cart.MainActivity;
import app.database.RegistrationStore;
import app.soap.SoapTask;

import app.strings.StringDecoder;

import java.util.ArrayList;

import org.valdafen.mandifresh.DataObjects.ServiceParameters;
import org.valdafen.mandifresh.DataObjects.UserInfo;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Settlement.DeliveryAddress;

public class ManageAddress extends MainActivity
        implements MainActivity.ItemSelectedListener {


    public EditText editAddress;
    public EditText editArea;
    public EditText editLandmark;
    /**
     * Return path: "account" leads back to the accounts tab after saving, and any other value or
     * null leads to DeliveryAddress.
     */
    public String source = "";
    /**
     * Order figures are only passed on to DeliveryAddress; they stay 0.0 when the screen opens
     * without extras.
     */
    public double orderTotal = 0.0;
    public double deliveryCharge = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView runs before super.onCreate, as in AddAddress; the findViewById calls
        // below need this layout in place.
        setContentView(R.layout.activity_manage_address);
        super.onCreate(savedInstanceState);

        bindButton(R.id.ma_buttonUpdateAddress);
        editAddress = findViewById(R.id.editTextAddress);
        editArea = findViewById(R.id.editTextMohalla);
        editLandmark = findViewById(R.id.editTextLandMark);

        // Makes this activity the receiver of MainActivity's selection callback, which is
        // onItemSelected below.
        selectionListener = this;

        // The fields start from the stored values, so any field left untouched is sent back
        // unchanged.
        UserInfo user = new RegistrationStore(this).getUser();
        editAddress.setText(user.getUserAddress());
        editLandmark.setText(user.getLandMark());
        editArea.setText(user.getUserArea());

        source = "";
        // After recreation source and the order totals are read back from the saved state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                source = "";
                orderTotal = 0.0;
                deliveryCharge = 0.0;
            } else {

                // getString gives null if the "intent" extra is absent; the reply handler turns
                // that null into "". A missing getDouble key gives 0.0.
                source = extras.getString("intent");
                orderTotal = extras.getDouble("oTotal");
                deliveryCharge = extras.getDouble("oDelivery");
            }

        } else {
            // Read with getSerializable although it was written with putString; a String is
            // Serializable, so the cast holds.
            source = (String) savedInstanceState.getSerializable("intent");
            orderTotal = savedInstanceState.getDouble("oTotal");
            deliveryCharge = savedInstanceState.getDouble("oDelivery");
        }


    }

    /**
     * Uses the same keys onCreate reads, so a recreated activity keeps its return path and order
     * figures.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent", source);
        outState.putDouble("oTotal", orderTotal);
        outState.putDouble("oDelivery", deliveryCharge);
    }

    /**
     * Neither argument is read; the values come from the three edit fields.
     */
    @Override
    public void onItemSelected(String buttonName, String status) {

        // A fresh read of the stored user; only its three address fields are overwritten, and
        // every other field goes out as stored.
        RegistrationStore store = new RegistrationStore(this);
        UserInfo userInfo = store.getUser();

        try {
            userInfo.setUserAddress(editAddress.getText().toString());
            userInfo.setLandMark(editLandmark.getText().toString());
            userInfo.setUserArea(editArea.getText().toString());

            Gson gson = new Gson();
            // The whole UserInfo is serialized, not just the address fields, and is sent as the
            // jsonData parameter.
            String jsonData = gson.toJson(userInfo);

            StringDecoder.decodeString(56);
            String urlHead = StringDecoder.decodeString(57);
            String urlTail = StringDecoder.decodeString(58);
            String businessKey = StringDecoder.decodeString(59);
            StringDecoder.decodeString(60);
            StringDecoder.decodeString(61);
            StringDecoder.decodeString(62);
            StringDecoder.decodeString(63);

            StringDecoder.decodeString(64);
            StringDecoder.decodeString(65);
            StringDecoder.decodeString(66);
            StringDecoder.decodeString(67);
            StringDecoder.decodeString(68);
            StringDecoder.decodeString(69);
            StringDecoder.decodeString(70);
            StringDecoder.decodeString(71);
            StringDecoder.decodeString(72);
            StringDecoder.decodeString(73);
            StringDecoder.decodeString(74);
            StringDecoder.decodeString(75);

            StringDecoder.decodeString(76);
            StringDecoder.decodeString(77);
            StringDecoder.decodeString(78);
            StringDecoder.decodeString(79);
            StringDecoder.decodeString(80);
            StringDecoder.decodeString(81);
            StringDecoder.decodeString(82);
            StringDecoder.decodeString(83);

            StringDecoder.decodeString(84);
            StringDecoder.decodeString(85);
            StringDecoder.decodeString(86);
            StringDecoder.decodeString(87);
            StringDecoder.decodeString(88);
            StringDecoder.decodeString(89);
            StringDecoder.decodeString(90);
            StringDecoder.decodeString(91);

            StringDecoder.decodeString(92);
            StringDecoder.decodeString(93);
            StringDecoder.decodeString(94);
            StringDecoder.decodeString(95);
            StringDecoder.decodeString(96);
            StringDecoder.decodeString(97);
            StringDecoder.decodeString(98);

            String methodName = StringDecoder.decodeString(99);

            StringDecoder.decodeString(100);
            StringDecoder.decodeString(101);
            StringDecoder.decodeString(102);
            StringDecoder.decodeString(103);
            StringDecoder.decodeString(104);
            StringDecoder.decodeString(105);
            StringDecoder.decodeString(106);
            StringDecoder.decodeString(107);

            String urlMiddle = StringDecoder.decodeString(108);
            StringDecoder.decodeString(109);
            StringDecoder.decodeString(110);
            StringDecoder.decodeString(111);

            // The endpoint is joined in head, middle, tail order; the business key and method name
            // come from the same decoder.
            String url = urlHead + urlMiddle + urlTail;

            ArrayList<ServiceParameters> params = new ArrayList<>();
            params.add(new ServiceParameters("businessKey", businessKey));
            params.add(new ServiceParameters("jsonData", jsonData));
            // Fixed to "address" on this screen.
            params.add(new ServiceParameters("nameoraddress", "address"));

            SoapTask soapTask = new SoapTask(this, params, url, methodName);
            soapTask.listener = new SoapTask.ResultListener() {
                @Override
                public void onResult(String result) {

                    // Every reply is shown.
                    Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
                    // A reply containing the failure text stops here after its toast, so local
                    // storage and the screen stay as they were.
                    if (result.contains("Process has failed.")) {
                        return;
                    }
                    // Only replies of at most five characters count as success. For example, a
                    // 3-character reply goes on, while a 20-character message returns after its
                    // toast.
                    if (result.length() > 5) {
                        return;
                    }

                    //store the new address in registration storage
                    RegistrationStore store = new RegistrationStore(getBaseContext());
                    // The local copy changes only after the service accepts the update, so a
                    // rejected call keeps the old address stored.
                    store.updateUser(userInfo);

                    Toast.makeText(getBaseContext(), "Your Details have been Updated.", Toast.LENGTH_SHORT).show();
                    Intent intent = null;

                    // source is null when the extras lacked the "intent" key, so it is set to ""
                    // before equals is called.
                    if (source == null) {
                        source = "";
                    }
                    if (source.equals("account")) {

                        intent = new Intent(getBaseContext(), HomeNavigation.class);
                        intent.putExtra("fragment", "accounts");
                    } else {
                        // Any other origin, including none, goes on to DeliveryAddress with the
                        // order figures read at creation.
                        intent = new Intent(getBaseContext(), DeliveryAddress.class);
                        intent.putExtra("oTotal", orderTotal);
                        intent.putExtra("oDelivery", deliveryCharge);
                    }
                    startActivity(intent);
                }

            };
            soapTask.execute("");
        } catch (Exception ex) {

            // An exception thrown while the request is being built or started is shown as a toast
            // with its message.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
