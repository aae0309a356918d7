/*
 * Collects a new user's details from the registration form, sends them as JSON to a SOAP web
 * service and, on an accepted reply, saves them locally as the single registered user before
 * opening the home screen. onCreate binds the form views and makes the activity its own selection
 * listener. onItemSelected then checks the PIN, fills a UserInfo, serialises it with Gson and
 * starts a SoapTask. The task's ResultListener receives the reply string, which decides whether
 * anything is stored. The back key leads to HomeNavigation rather than the previous screen.
 */
package org.valdafen.mandifresh.Registration;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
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

public class RegisterUser extends MainActivity implements MainActivity.ItemSelectedListener {

    public EditText nameInput,addressInput,mohallaInput,landMarkInput,pinCodeInput,mobileNumberInput, secondaryNumberInput,emailInput;
    /**
     * Shows either the PIN error or the raw web service reply.
     */
    public TextView statusView;

    @Override
    public void onItemSelected(final String buttonName, String status){
        // Requests coming from the web service itself are not sent again
        if (status.equals("WebService")) {
            return;
        }
        // The PIN field must hold digits only; an empty or non-numeric entry throws
        // NumberFormatException before any request is built.
        // The exception is caught here: the status shows a message and nothing is sent.
        int pin;
        try {
            // Integer.valueOf does not trim, so "560001" parses to 560001, while " 560001" with a
            // leading space fails just as an empty field does.
            pin = Integer.valueOf(pinCodeInput.getText().toString());
        } catch (NumberFormatException ex) {
            Toast.makeText(getBaseContext(), "Enter a valid PIN code.", Toast.LENGTH_LONG).show();
            statusView.setText("Enter a valid PIN code.");
            return;
        }
        // A new registration is sent as not disabled and with update number 0.
        Boolean disabled = false;
        int updateNumber = 0;

        // ID is left unset, so the JSON built below carries no "ID" key.
        UserInfo user = new UserInfo();
        user.setEmailID(emailInput.getText().toString());
        user.setIsDisabled(disabled);
        user.setLandMark(landMarkInput.getText().toString());
        user.setPhoneNumber(mobileNumberInput.getText().toString());
        user.setPINCode(pin);
        user.setSecondaryNumber(secondaryNumberInput.getText().toString());
        user.setUpdateNumber(updateNumber);
        user.setUserAddress(addressInput.getText().toString());
        user.setUserArea(mohallaInput.getText().toString());
        user.setUserName(nameInput.getText().toString());


        Gson gson = new Gson();
        // Gson writes each field under its @SerializedName key, for example "UserName" and
        // "PINCode".
        String jsonString = gson.toJson(user);
        StringDecoder.decodeString(56);
        // Only three decoded values are kept, the endpoint's start, end and middle; they are
        // joined below in the order start, middle, end.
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

        ArrayList<ServiceParameters> params = new ArrayList<ServiceParameters>();
        // The whole user record travels as one JSON string in jsonData, after businessKey.
        params.add(new ServiceParameters("businessKey", ""));
        params.add(new ServiceParameters("jsonData", jsonString));

        String endpoint = endpointStart + endpointMiddle + endpointEnd;
        SoapTask task  = new SoapTask(this,params,endpoint,StringDecoder.decodeString(112));
        // The listener is assigned before execute is called, so it is in place when the reply is
        // delivered.
        task.listener = new SoapTask.ResultListener(){
            @Override
            public void onResult(String result) {
                // The raw reply is shown to the user in every case, before it is checked.
                Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
                statusView.setText(result);
                // A reply containing the failure text stops here, and nothing is stored.
                if(result.contains("Process has failed.")){
                    return;
                }
                // A longer reply is not taken as an ID; a reply such as "742" (three characters)
                // passes and becomes user ID 742.
                if(result.length() >5){
                    return;
                }
                // A new store is opened for each accepted reply and closed after the write.
                RegistrationStore store = new RegistrationStore(getBaseContext());
                user.setID(Integer.valueOf(result));
                SQLiteDatabase db = store.getWritableDatabase();
                // These are the local table's column names; the PIN goes into "PinCode", unlike
                // the "PINCode" JSON key.
                ContentValues values = new ContentValues();
                values.put("ID", user.getID());
                values.put("UpdateNumber", user.getUpdateNumber());
                values.put("UserName", user.getUserName());
                values.put("PhoneNumber", user.getPhoneNumber());
                values.put("LandMark", user.getLandMark());
                values.put("EmailID", user.getEmailID());
                values.put("PinCode", user.getPINCode());
                values.put("SecondaryNumber", user.getSecondaryNumber());
                values.put("UserArea", user.getUserArea());
                values.put("UserAddress", user.getUserAddress());
                // Only one registered user is kept
                try {
                    db.delete("Registration", "", null);
                    db.insert("Registration", null, values);
                }catch (Exception ex){
                    throw ex;
                }
                store.close();
                // The home screen opens only on this success path; a rejected reply leaves the
                // form open for another try.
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
        setContentView(R.layout.activity_register_user);
        super.onCreate(savedInstanceState);
        // Registers the submit button with MainActivity; the press reaches onItemSelected through
        // the selectionListener set below.
        bindButton(R.id.buttonRegisterUserToSubmit);
        nameInput = findViewById(R.id.editTextName);
        addressInput = findViewById(R.id.editTextAddress);
        mohallaInput = findViewById(R.id.editTextMohalla);
        landMarkInput = findViewById(R.id.editTextLandMark);
        pinCodeInput = findViewById(R.id.editTextPincode);
        mobileNumberInput = findViewById(R.id.editTextMobileNumber);
        secondaryNumberInput = findViewById(R.id.editTextSecondaryNumber);
        emailInput = findViewById(R.id.editTextEmail);
        statusView = findViewById(R.id.textViewStatus);
        // onItemSelected reads the views bound above, so they are looked up before this activity
        // becomes the handler.
        selectionListener=this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default handling that would close this
        // activity does not run; the home screen is started instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent main = new Intent(this, HomeNavigation.class);
            startActivity(main);
            return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
