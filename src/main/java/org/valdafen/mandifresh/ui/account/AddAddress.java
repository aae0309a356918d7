/*
 * Activity that sets its layout and then hands the rest of creation to MainActivity.onCreate.
 */
package org.valdafen.mandifresh.ui.account;

import android.os.Bundle;

import app.cart.MainActivity;

import org.valdafen.mandifresh.R;

public class AddAddress extends MainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_add_address);

        super.onCreate(savedInstanceState);
    }

}
