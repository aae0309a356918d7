/*
 * Links the registered user to a partner. The entered partner key and the locally stored user ID
 * are sent to a SOAP web service, and on an accepted reply the key is saved into the local
 * registration row, several data syncs run and the home screen opens. onCreate prefills the key
 * field from CartState.partnerKey and makes the activity its own selection listener;
 * onItemSelected builds and starts the request. The reply handler applies the same checks as
 * RegisterUser: the failure text, or a reply longer than five characters, stops it before anything
 * is saved.
 */
package org.valdafen.mandifresh.Registration;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.cart.CartState;
import app.cart.MainActivity;
import app.database.RegistrationStore;
import app.soap.DataSyncer;
import app.soap.SoapTask;
import app.strings.StringDecoder;

import java.util.ArrayList;

import org.valdafen.mandifresh.DataObjects.ServiceParameters;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class SelectPartner extends MainActivity implements MainActivity.ItemSelectedListener {

    /**
     * Read when the request is sent and read again when the reply is accepted.
     */
    public EditText partnerKeyInput;
    public TextView statusView;

    @Override
    public void onItemSelected(final String buttonName, String status){
        StringDecoder.decodeString(56);
        // The endpoint uses the same three decoded values as in RegisterUser, joined in the order
        // start, middle, end, so both screens call the same address.
        String endpointStart = StringDecoder.decodeString(57);
        String endpointEnd = StringDecoder.decodeString(58);
        StringDecoder.decodeString(59);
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
        StringDecoder.decodeString(99);
        StringDecoder.decodeString(100);
        StringDecoder.decodeString(101);
        StringDecoder.decodeString(102);
        StringDecoder.decodeString(103);
        StringDecoder.decodeString(104);
        StringDecoder.decodeString(105);
        StringDecoder.decodeString(106);
        StringDecoder.decodeString(107);
        String endpointMiddle = StringDecoder.decodeString(108);
        StringDecoder.decodeString(109);
        StringDecoder.decodeString(110);
        StringDecoder.decodeString(111);

        String endpoint = endpointStart + endpointMiddle + endpointEnd;
        RegistrationStore store = new RegistrationStore(this);
        // The cid parameter is the user ID that RegistrationStore holds from the earlier
        // registration.
        String cid = store.getUserId();
        ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();
        params.add(new ServiceParameters("businessKey", ""));
        params.add(new ServiceParameters("cid", cid));
        // The key is sent upper-cased, so "ab12x" goes out as "AB12X".
        params.add(new ServiceParameters("partnerkey", partnerKeyInput.getText().toString().toUpperCase()));

        // Only the fourth argument differs from RegisterUser's request: decoded value 113 instead
        // of 112.
        SoapTask task  = new SoapTask(this,params,endpoint,StringDecoder.decodeString(113));

        task.listener = new SoapTask.ResultListener(){
            @Override
            public void onResult(String result) {
                // The reply is shown in every case, before it is checked.
                Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
                statusView.setText(result);
                if(result.contains("Process has failed.")){
                    return;
                }
                // A reply of five characters or fewer without the failure text counts as accepted;
                // its content is not used further.
                if(result.length() > 5){
                    return;
                }
                RegistrationStore store = new RegistrationStore(getBaseContext());
                // The key stored locally is re-read from the field as typed, without the
                // upper-casing applied to the request.
                String partnerKey = partnerKeyInput.getText().toString();
                SQLiteDatabase db = store.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("PartnerKey", partnerKey);
                try {
                    // Only the row whose id equals the stored user ID gets the new PartnerKey, and
                    // RegisterUser keeps a single row.
                    db.update("Registration", values, "id=" + store.getUserId(), null);
                }catch (Exception ex){
                    throw ex;
                }
                store.close();
                Toast.makeText(getBaseContext(), "Partner Key has been updated", Toast.LENGTH_LONG).show();
                // The syncs run only after the key is saved, in this order: login, products,
                // categories, galleries, subcategories, then image cleanup.
                DataSyncer sync = new DataSyncer(getBaseContext());
                sync.loginUser();
                sync.syncProducts();
                sync.syncCategories();
                sync.syncGalleries();
                sync.syncSubCategories();
                sync.cleanupImages();
                // The home screen opens only after an accepted reply; otherwise this screen stays
                // open with the reply shown.
                Intent intent = new Intent(getBaseContext(), HomeNavigation.class);
                startActivity(intent);
            }
        };
        task.execute("");
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the parent's onCreate runs with this layout
        // already in place.
        setContentView(R.layout.activity_select_partner);
        super.onCreate(savedInstanceState);
        partnerKeyInput = findViewById(R.id.editTextPartnerKey);
        // Prefilled with CartState.partnerKey, so a known key can be submitted again without
        // retyping it.
        partnerKeyInput.setText(CartState.partnerKey);
        statusView = findViewById(R.id.textViewStatus);
        bindButton(R.id.buttonAttach);
        // Set last, after the key field and status view are bound, because onItemSelected and its
        // reply handler read both.
        selectionListener=this;
    }
}
