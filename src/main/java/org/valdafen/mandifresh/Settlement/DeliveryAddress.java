/*
 * Lists the addresses an order can be delivered to and passes the chosen one, with the order total
 * and delivery charge, on to the next screen. onCreate builds one row for the registered user's
 * main address and one row for each row of the local Addresses table, then shows them in a
 * single-column RecyclerView through AddressAdapter. Checking a row's radio button records its
 * position and reveals that row's two buttons. "Deliver here" starts SelectTimeSlot and "edit"
 * starts ManageAddress, and both carry the address type, address id, total and charge. The total
 * and charge come from the launching intent and survive recreation through the saved-state bundle.
 */
package org.valdafen.mandifresh.Settlement;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.MainActivity;
import app.database.DatabaseHelper;
import app.database.RegistrationStore;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.valdafen.mandifresh.DataObjects.AddressInfo;
import org.valdafen.mandifresh.DataObjects.UserInfo;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.ui.account.ManageAddress;

public class DeliveryAddress extends MainActivity implements MainActivity.ItemSelectedListener {
    public RecyclerView addressList;
    /**
     * Copied unchanged into every activity started from this screen; they stay 0 when the intent
     * has no extras.
     */
    public double orderTotal =0, deliveryCharge=0;
    /**
     * Set by the adapter's click handler only for a non-main row, so for the main address it keeps
     * its last value, which is 0 until a saved address has been picked.
     */
    public int selectedAddressId;
    /**
     * Set to "Main Address" or "Other Address" by the click handler; in onCreate a local variable
     * of the same name shadows it.
     */
    public String addressType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_address);
        super.onCreate(savedInstanceState);
        addressList = findViewById(R.id.cda_rv);
        addressList.setHasFixedSize(true);

        // On a fresh start the values come from the intent extras, where getDouble yields 0.0 for
        // a missing key; after recreation they come from the values onSaveInstanceState stored.
        if(savedInstanceState==null){
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                orderTotal=0;
                deliveryCharge=0;
            } else {
                orderTotal= extras.getDouble("oTotal");
                deliveryCharge= extras.getDouble("oDelivery");
            }
        }
        else{
            // putDouble stores a boxed Double, so getSerializable returns that object and the cast
            // unboxes it into the field.
            deliveryCharge= (Double)savedInstanceState.getSerializable("oDelivery");
            orderTotal= (Double)savedInstanceState.getSerializable("oTotal");
        }

        ArrayList<CartItem> rows = new ArrayList<CartItem>();
        UserInfo user = new RegistrationStore(this).getUser();
        String addressType,address;

        // Main-address text is the address, area and PIN on separate lines, then a comma and the
        // phone, e.g. "Street\nArea\n123456,5550123"; saved addresses below use the same format.
        address = user.getUserAddress() + "\n" + user.getUserArea() + "\n" +user.getPINCode()+","+user.getPhoneNumber();
        addressType="Main Address";
        CartItem mainRow = new CartItem();

        mainRow.productName = user.getUserName();
        mainRow.description = address;
        mainRow.subCategory = addressType;
        // Id 0 and the "Main Address" label mark this row; the click handler recognises the main
        // address by the label, not by the id.
        mainRow.id = 0;

        rows.add(mainRow);

        SQLiteOpenHelper conn = new DatabaseHelper(this);
        List<AddressInfo> savedAddresses = null;
        try {
            SQLiteDatabase db = conn.getReadableDatabase();
            // Columns are read by their position in this select list, so reordering it means
            // changing the cursor indexes below.
            String sql = "select ID, PhoneNumber , LandMark , PinCode ,  UserArea , SecondaryNumber ," +
                    "  City , AddressType , UserAddress, UserName " +
                    "     from Addresses  ";
            Cursor cursor = db.rawQuery(sql, null);
            List<AddressInfo> loaded = new ArrayList<AddressInfo>();
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop adds
            // nothing and only the main address is shown.
            cursor.moveToFirst();
            while (cursor.isAfterLast()==false) {
                AddressInfo info = new AddressInfo();
                info.setID(cursor.getInt(0));
                info.setPhoneNumber(cursor.getString(1));
                info.setLandMark(cursor.getString(2));
                info.setPINCode(cursor.getInt(3));
                info.setUserArea(cursor.getString(4));
                info.setSecondaryNumber(cursor.getString(5));
                info.setTypeOfAddress(cursor.getString(7));
                info.setUserAddress(cursor.getString(8));
                info.setUserName(cursor.getString(9));
                loaded.add(info);
                cursor.moveToNext();
            }
            cursor.close();
            // The list is assigned only after the whole loop and close succeed, so a failure
            // part-way keeps none of the rows already read.
            savedAddresses = loaded;

        } catch (Exception e) {
            // Without the saved addresses only the main one is listed.
            savedAddresses = new ArrayList<AddressInfo>();
        }

        // Saved rows follow the main row in query order, and each keeps its table ID so it can be
        // sent as oAddressID.
        for(AddressInfo savedAddress:savedAddresses){
            CartItem row = new CartItem();
            row.productName = savedAddress.getUserName();
            address =  savedAddress.getUserAddress() + "\n" + savedAddress.getUserArea() + "\n" + savedAddress.getPINCode()+ ","+savedAddress.getPhoneNumber();
            row.id = savedAddress.getID();
            row.description = address;
            row.subCategory = savedAddress.getTypeOfAddress();
            rows.add(row);
        }

        // A grid with span count 1 shows one address per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        this.addressList.setLayoutManager(layoutManager);
        AddressAdapter adapter = new AddressAdapter(rows);
        this.addressList.setAdapter(adapter);

        selectionListener = this;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both amounts are written with putDouble under the same keys the intent uses, so onCreate
        // can restore them after recreation.
        outState.putDouble("oTotal", orderTotal);
        outState.putDouble("oDelivery", deliveryCharge);
    }

    @Override
    public void onItemSelected(String buttonName, String status) {
    }



    /**
     * Binds the prepared rows to list_address items and tracks the single checked row.
     * selectedPosition is -1 until a radio button is tapped, so at first every row is unchecked
     * and hides its buttons.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public ArrayList<CartItem> addresses;
        public int selectedPosition = -1;


        /**
         * One holder per visible row; its radio button and both buttons use this holder's onClick,
         * which branches on the clicked view's id.
         */
        public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView nameView,typeView,addressView;
            public RadioButton selectRadioButton;
            public Button deliverHereButton,editAddressButton;

            public AddressViewHolder(View itemView){
                super(itemView);
                nameView = itemView.findViewById(R.id.la_name);
                addressView = itemView.findViewById(R.id.la_address);
                typeView = itemView.findViewById(R.id.la_address_type);
                selectRadioButton = itemView.findViewById(R.id.la_rb);
                selectRadioButton.setOnClickListener(this);
                deliverHereButton = itemView.findViewById(R.id.la_delivery_to);
                deliverHereButton.setOnClickListener(this);
                editAddressButton = itemView.findViewById(R.id.la_edit_address);
                editAddressButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view){
                Intent intent;
                // The buttons are visible only on the checked row, so when either button is
                // tapped, selectedPosition is that row's position.
                switch (view.getId()){
                    case R.id.la_delivery_to:
                        intent = new Intent(DeliveryAddress.this.getBaseContext(),SelectTimeSlot.class);
                        intent.putExtra("oTotal",orderTotal);
                        intent.putExtra("oDelivery",deliveryCharge);
                        // Any row whose type text is exactly "Main Address" is sent as the main
                        // address and its id is not read; other rows send "Other Address" and
                        // their table ID.
                        if(addresses.get(selectedPosition).subCategory.equals("Main Address")){
                            addressType = "Main Address";
                        }
                        else{
                            addressType = "Other Address";
                            selectedAddressId = addresses.get(selectedPosition).id;
                        }
                        intent.putExtra("oAddressType",addressType);
                        intent.putExtra("oAddressID",selectedAddressId);

                        startActivity(intent);
                        break;
                    case R.id.la_rb:
                        // The tapped row's buttons are shown at once; notifyDataSetChanged then
                        // rebinds every row, so the previously checked row unchecks and hides its
                        // buttons, leaving one selection.
                        deliverHereButton.setVisibility(View.VISIBLE);
                        editAddressButton.setVisibility(View.VISIBLE);
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        break;
                    case R.id.la_edit_address:
                        intent = new Intent(DeliveryAddress.this.getBaseContext(), ManageAddress.class);
                        // Same type and id choice as for delivery, but the extras go to
                        // ManageAddress together with the total and charge.
                        if(addresses.get(selectedPosition).subCategory.equals("Main Address")){
                            addressType = "Main Address";
                        }
                        else{
                            addressType = "Other Address";
                            selectedAddressId = addresses.get(selectedPosition).id;
                        }
                        intent.putExtra("oAddressType",addressType);
                        intent.putExtra("oAddressID",selectedAddressId);
                        intent.putExtra("oTotal",orderTotal);
                        intent.putExtra("oDelivery",deliveryCharge);
                        startActivity(intent);
                        break;
                }
            }

        }

        @Override
        public int getItemCount(){
            // Always at least 1, because the main-address row is added before any saved rows.
            return addresses.size();
        }

        public AddressAdapter(ArrayList<CartItem> rows){
            super();
            // Keeps a reference to the list built in onCreate rather than a copy.
            addresses = rows;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_address,parent,false);
            AddressViewHolder addressViewHolder = new AddressViewHolder(view);
            return addressViewHolder;
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position){
            try {
                // Row fields reuse CartItem: productName holds the name, description the address
                // text and subCategory the address type.
                holder.nameView.setText(addresses.get(position).productName);
                holder.addressView.setText(addresses.get(position).description);
                holder.typeView.setText(addresses.get(position).subCategory);
                // Views are recycled, so the checked state is set on every bind. Only unchecked
                // rows hide their buttons here, and the checked row shows them.
                holder.selectRadioButton.setChecked(selectedPosition == position);

                if(!holder.selectRadioButton.isChecked())
                {
                    holder.deliverHereButton.setVisibility(View.GONE);
                    holder.editAddressButton.setVisibility(View.GONE);
                }
                else
                {
                    holder.deliverHereButton.setVisibility(View.VISIBLE);
                    holder.editAddressButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // A failure while binding a row is passed to AppUtils.handleException with the
                // base context and a short toast length instead of propagating to RecyclerView.
                AppUtils.handleException(e,DeliveryAddress.this.getBaseContext(), Toast.LENGTH_SHORT);
            }
        }
    }
}
