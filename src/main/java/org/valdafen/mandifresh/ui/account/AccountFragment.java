/*
 * Shows the name, phone number and email of the user held in RegistrationStore, and wires four
 * buttons that each start another screen. Those screens are user update, address management, order
 * history and partner selection. Each time the view is built it also sets the shared static
 * CartState.selectedTab to "account".
 */
package org.valdafen.mandifresh.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import app.cart.CartState;
import app.database.RegistrationStore;
import app.ui.accounts.AccountsViewModel;

import org.valdafen.mandifresh.DataObjects.UserInfo;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Registration.SelectPartner;
import org.valdafen.mandifresh.Registration.UpdateUser;
import org.valdafen.mandifresh.ui.cart.OrderHistory;

public class AccountFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The fragment's own store keeps one AccountsViewModel, created on first use.
        AccountsViewModel accountsViewModel = new ViewModelProvider(this).get(AccountsViewModel.class);

        View root = inflater.inflate(R.layout.fragment_account, container, false);
        // Set on every view creation, not just the first, so coming back to this tab updates the
        // shared CartState value again.
        CartState.selectedTab = "account";

        RegistrationStore store = new RegistrationStore(getActivity());
        // Assumes a stored user exists: the setText calls below dereference the result directly.
        UserInfo user = store.getUser();

        TextView emailView = root.findViewById(R.id.fa_tv_email);
        TextView mobileView = root.findViewById(R.id.fa_tv_mobileno);

        TextView nameView = root.findViewById(R.id.fa_tv_name);
        nameView.setText(user.getUserName());
        mobileView.setText(user.getPhoneNumber());
        emailView.setText(user.getEmailID());

        // Opens UpdateUser with no extras.
        root.findViewById(R.id.fa_btn_edit_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UpdateUser.class);
                startActivity(intent);

            }
        });

        // Opens ManageAddress with its return path set.
        root.findViewById(R.id.fa_btn_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent  intent = new Intent(getContext(), ManageAddress.class);
                // The "account" value makes ManageAddress go back to HomeNavigation's accounts
                // fragment after a successful save, instead of going on to DeliveryAddress.
                intent.putExtra("intent", "account");
                startActivity(intent);


            }
        });

        // Opens OrderHistory with no extras; OrderHistory has to find the orders to show by
        // itself.
        root.findViewById(R.id.fa_btn_past_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), OrderHistory.class);
                startActivity(intent);
            }
        });

        // Opens SelectPartner with no extras.
        root.findViewById(R.id.fa_btn_aatmanirbhar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), SelectPartner.class);
                startActivity(intent);
            }
        });




        return root;
    }}
