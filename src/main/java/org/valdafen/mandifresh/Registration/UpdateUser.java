/*
 * Lets the signed-in user edit their name, mobile number, secondary number and email, and sends
 * the change to a SOAP service. onCreate loads the stored UserInfo from RegistrationStore into
 * four text fields and sets this activity as selectionListener. When onItemSelected fires, the
 * field values are copied onto a freshly loaded UserInfo, serialized to JSON and posted by a
 * SoapTask. Only a short reply that is not a failure message saves the user locally and opens
 * HomeNavigation with the accounts extra, which the back key also sends.
 */
package org.valdafen.mandifresh.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.cart.MainActivity;
import app.database.RegistrationStore;
import app.soap.SoapTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.valdafen.mandifresh.DataObjects.ServiceParameters;
import org.valdafen.mandifresh.DataObjects.UserInfo;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

import app.strings.StringDecoder;

public class UpdateUser extends MainActivity implements MainActivity.ItemSelectedListener {
    /**
     * Filled in onCreate and read back in onItemSelected, so onCreate must have run before a
     * selection arrives.
     */
    public TextView nameView, mobileView, emailView, secondaryView;

    @Override
    public void onItemSelected(String buttonName,String status){
            // The user is read again from the store rather than kept from onCreate; only the four
            // edited fields are overwritten, so every other stored field goes into the JSON
            // unchanged.
            final UserInfo user = new RegistrationStore(this).getUser();
            try {
                user.setUserName(nameView.getText().toString());
                user.setPhoneNumber(mobileView.getText().toString());
                user.setSecondaryNumber(secondaryView.getText().toString());
                user.setEmailID(emailView.getText().toString());

                Gson gson = new Gson();
                // Gson serializes the whole UserInfo object, including the edited fields, into the
                // jsonData parameter.
                String jsonData = gson.toJson(user);

                // Entries 56 to 111 are all read; only some of them go into the request.
                StringDecoder.decodeString(56);
                String prefix = StringDecoder.decodeString(57);
                String suffix = StringDecoder.decodeString(58);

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
                String requestArgument = StringDecoder.decodeString(99);
                StringDecoder.decodeString(100);
                StringDecoder.decodeString(101);
                StringDecoder.decodeString(102);
                StringDecoder.decodeString(103);
                StringDecoder.decodeString(104);
                StringDecoder.decodeString(105);
                StringDecoder.decodeString(106);
                StringDecoder.decodeString(107);
                String infix = StringDecoder.decodeString(108);
                StringDecoder.decodeString(109);
                StringDecoder.decodeString(110);
                StringDecoder.decodeString(111);

                // Three named parameters go to the service: the decoded business key, the user
                // JSON, and the fixed value "name" under nameoraddress.
                ArrayList<ServiceParameters> params =new ArrayList<>();
                params.add(new ServiceParameters("businessKey",businessKey));
                params.add(new ServiceParameters("jsonData",jsonData));
                params.add(new ServiceParameters("nameoraddress","name"));
                // The target is joined from the decoded strings in prefix, infix, suffix order,
                // and requestArgument is passed as a separate argument; the listener is set before
                // execute is called.
                SoapTask task = new SoapTask(this,params,prefix+infix+suffix,requestArgument);
                task.listener=new SoapTask.ResultListener() {
                    @Override
                    public void onResult(String result) {
                        // The raw reply is always shown first. The user is saved only if the reply
                        // lacks "Process has failed." and is at most five characters long: a
                        // two-character reply goes on to save, and a six-character one stops here.
                        Toast.makeText(UpdateUser.this.getBaseContext(),result,Toast.LENGTH_LONG).show();
                        if(result.contains("Process has failed."))return;
                        if(result.length()>5)return;
                        // user is the same object that was just sent, so the local copy matches what
                        // the service received.
                        new RegistrationStore(UpdateUser.this.getBaseContext()).updateUser(user);

                        Toast.makeText(UpdateUser.this.getBaseContext(),"Your Details have been Updated.",Toast.LENGTH_SHORT).show();
                        // Passes "accounts" under the "fragment" extra, the same pair the back key
                        // sends, so both exits start HomeNavigation with the same extra.
                        Intent intent = new Intent(UpdateUser.this.getBaseContext(),HomeNavigation.class);
                        intent.putExtra("fragment","accounts");

                        startActivity(intent);

                    }
                };
                task.execute("");

            } catch (Exception e) {
                // Any exception while building or starting the request is shown as a long toast
                // with its message; the local store is only written in the result callback, so it
                // is untouched on this path.
                Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs. bindButton is called only after it.
        setContentView(R.layout.activity_update_user);
        super.onCreate(savedInstanceState);
        bindButton(R.id.uu_buttonUpdateUser);
        // The activity assigns itself to selectionListener, the ItemSelectedListener field
        // inherited from MainActivity, after passing the update button's id to bindButton.
        selectionListener = this;
        final UserInfo user =  new RegistrationStore(this).getUser();

        nameView = findViewById(R.id.uu_editTextName);
        mobileView = findViewById(R.id.uu_editTextMobileNumber);
        secondaryView = findViewById(R.id.uu_editTextSecondaryNumber);
        emailView = findViewById(R.id.uu_editTextEmail);

        // Each field is pre-filled from the stored user, so saving without edits sends back the
        // same values.
        nameView.setText(user.getUserName());
        emailView.setText(user.getEmailID());
        secondaryView.setText(user.getSecondaryNumber());
        mobileView.setText(user.getPhoneNumber());



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here: it opens HomeNavigation with the accounts extra and
        // returns true to consume the event, so super's default back handling does not run; every
        // other key goes to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this,HomeNavigation.class);
                intent.putExtra("fragment","accounts");
                startActivity(intent);
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }
}
