package org.valdafen.mandifresh.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.mandi.core.base.CartState;
import app.mandi.core.storage.RegistrationStore;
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
        // Same lookup as ViewModelProvider.get() with the default key
        ViewModelStore store = getViewModelStore();
        // These steps repeat the default lookup by hand, so the key format must stay exactly as
        // written or a second instance would be created beside one made through
        // ViewModelProvider.get().
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        String canonicalName = AccountsViewModel.class.getCanonicalName();
        // getCanonicalName() returns null for local and anonymous classes, so no key could be
        // built for them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = store.mMap.get(key);
        // isInstance is also false for null, so an empty slot falls through to the create branch.
        if (AccountsViewModel.class.isInstance(viewModel)) {
            // A reused instance is handed back to the factory so it can refresh any state it
            // keeps.
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
            }
        } else {
            viewModel = factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) factory).create(key, AccountsViewModel.class)
                    : factory.create(AccountsViewModel.class);
            // put() returns the previous entry; a model of another type under the same key is
            // replaced and must be cleared.
            ViewModel oldViewModel = store.mMap.put(key, viewModel);
            if (oldViewModel != null) {
                oldViewModel.onCleared();
            }
        }
        // Both branches leave an AccountsViewModel in viewModel, so this cast holds.
        AccountsViewModel accountsViewModel = (AccountsViewModel) viewModel;

        View root = inflater.inflate(R.layout.fragment_account, container, false);
        // Set on every view creation, including after recreation.
        CartState.currentScreen = "account";

        RegistrationStore aStore = new RegistrationStore(h());
        UserInfo aInfo = aStore.getUserInfo();

        TextView tv_Email = root.findViewById(R.id.fa_tv_email);
        TextView tv_mobileNo = root.findViewById(R.id.fa_tv_mobileno);

        TextView tv_userName = root.findViewById(R.id.fa_tv_name);
        tv_userName.setText(aInfo.getUserName());
        tv_mobileNo.setText(aInfo.getPhoneNumber());
        tv_Email.setText(aInfo.getEmailID());

        root.findViewById(R.id.fa_btn_edit_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(k(), UpdateUser.class);
                startActivity(intent);

            }
        });

        root.findViewById(R.id.fa_btn_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent  intent = new Intent(k(), ManageAddress.class);
                // The value "account" makes ManageAddress go back to HomeNavigation after a save;
                // any other value sends it to DeliveryAddress.
                intent.putExtra("intent", "account");
                startActivity(intent);


            }
        });

        root.findViewById(R.id.fa_btn_past_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(k(), OrderHistory.class);
                startActivity(intent);
            }
        });

        root.findViewById(R.id.fa_btn_aatmanirbhar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(k(), SelectPartner.class);
                startActivity(intent);
            }
        });




        return root;
    }}
