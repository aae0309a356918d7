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

/**
 * Lists the main address and then the saved ones, and passes the order totals and the chosen
 * address on to time slot selection or address editing.
 */
public class DeliveryAddress extends MainActivity implements MainActivity.ItemSelectedListener {
    public RecyclerView addressList;
    /**
     * Received as "oTotal" and "oDelivery" and forwarded unchanged under the same keys.
     */
    public double orderTotal =0, deliveryCharge=0;
    public int selectedAddressId;
    public String addressType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_address);
        super.onCreate(savedInstanceState);
        addressList = findViewById(R.id.cda_rv);
        addressList.setHasFixedSize(true);

        // On first creation the totals come from the intent extras. Missing extras leave both at
        // 0.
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
            // After recreation the same keys are read back from the saved state as Double objects.
            deliveryCharge= (Double)savedInstanceState.getSerializable("oDelivery");
            orderTotal= (Double)savedInstanceState.getSerializable("oTotal");
        }

        ArrayList<CartItem> a = new ArrayList<CartItem>();
        UserInfo u = new RegistrationStore(this).getUser();
        String addressType,address;

        // Example of the text shown: "12 Main Rd\nNorth\n400001,9876543210", that is address,
        // area, then PIN and phone on one line.
        address = u.getUserAddress() + "\n" + u.getUserArea() + "\n" +u.getPINCode()+","+u.getPhoneNumber();
        addressType="Main Address";
        CartItem c = new CartItem();

        c.productName = u.getUserName();
        c.description = address;
        c.subCategory = addressType;
        // The main address is always first, at position 0, with id 0. Saved addresses keep their
        // table ID.
        c.id = 0;

        a.add(c);

        SQLiteOpenHelper conn = new DatabaseHelper(this);
        List<AddressInfo> addressList = null;
        try {
            SQLiteDatabase db = conn.getReadableDatabase();
            // Column positions here must match the indexes read below. City, at index 6, is
            // selected but not copied.
            String str = "select ID, PhoneNumber , LandMark , PinCode ,  UserArea , SecondaryNumber ," +
                    "  City , AddressType , UserAddress, UserName " +
                    "     from Addresses  ";
            Cursor c1 = db.rawQuery(str, null);
            List<AddressInfo> loaded = new ArrayList<AddressInfo>();
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop does
            // not run.
            c1.moveToFirst();
            while (c1.isAfterLast()==false) {
                AddressInfo inf = new AddressInfo();
                inf.setID(c1.getInt(0));
                inf.setPhoneNumber(c1.getString(1));
                inf.setLandMark(c1.getString(2));
                inf.setPINCode(c1.getInt(3));
                inf.setUserArea(c1.getString(4));
                inf.setSecondaryNumber(c1.getString(5));
                inf.setTypeOfAddress(c1.getString(7));
                inf.setUserAddress(c1.getString(8));
                inf.setUserName(c1.getString(9));
                loaded.add(inf);
                c1.moveToNext();
            }
            c1.close();
            // The list is assigned only after every row is read, so a partly read table is never
            // used.
            addressList = loaded;

        } catch (Exception e) {
            // Without the saved addresses only the main one is listed.
            addressList = new ArrayList<AddressInfo>();
        }

        // Saved addresses follow the main one, in the order the query returned them.
        for(AddressInfo ai:addressList){
            CartItem cs = new CartItem();
            cs.productName = ai.getUserName();
            address =  ai.getUserAddress() + "\n" + ai.getUserArea() + "\n" + ai.getPINCode()+ ","+ai.getPhoneNumber();
            cs.id = ai.getID();
            cs.description = address;
            cs.subCategory = ai.getTypeOfAddress();
            a.add(cs);
        }

        // One column, so each address takes a full row.
        GridLayoutManager g = new GridLayoutManager(this, 1);
        this.addressList.setLayoutManager(g);
        AddressAdapter aa = new AddressAdapter(a);
        this.addressList.setAdapter(aa);

        selectionListener = this;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("oTotal", orderTotal);
        outState.putDouble("oDelivery", deliveryCharge);
    }

    @Override
    public void onItemSelected(String buttonName, String status) {
    }



    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public ArrayList<CartItem> addresses;
        /**
         * -1 means no row is selected yet.
         */
        public int selectedPosition = -1;


        public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView nameView,typeView,addressView;
            public RadioButton selectRadioButton;
            public Button deliverHereButton,editAddressButton;

            public AddressViewHolder(View addressViewHolder){
                super(addressViewHolder);
                nameView = addressViewHolder.findViewById(R.id.la_name);
                addressView = addressViewHolder.findViewById(R.id.la_address);
                typeView = addressViewHolder.findViewById(R.id.la_address_type);
                selectRadioButton = addressViewHolder.findViewById(R.id.la_rb);
                selectRadioButton.setOnClickListener(this);
                deliverHereButton = addressViewHolder.findViewById(R.id.la_delivery_to);
                deliverHereButton.setOnClickListener(this);
                editAddressButton = addressViewHolder.findViewById(R.id.la_edit_address);
                editAddressButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view){
                Intent intent;
                switch (view.getId()){
                    case R.id.la_delivery_to:
                        intent = new Intent(DeliveryAddress.this.getBaseContext(),SelectTimeSlot.class);
                        intent.putExtra("oTotal",orderTotal);
                        intent.putExtra("oDelivery",deliveryCharge);
                        // Only the type string marks the main entry. For it, selectedAddressId is
                        // sent as it already stands, which may be a saved row's id picked earlier.
                        // Any other type sends "Other Address" with that row's id.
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
                    // Records the chosen row and rebinds every row, so the previous choice
                    // unchecks and hides its buttons.
                    case R.id.la_rb:
                        deliverHereButton.setVisibility(View.VISIBLE);
                        editAddressButton.setVisibility(View.VISIBLE);
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        break;
                    case R.id.la_edit_address:
                        intent = new Intent(DeliveryAddress.this.getBaseContext(), ManageAddress.class);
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
            return addresses.size();
        }

        public AddressAdapter(ArrayList<CartItem> a){
            super();
            addresses = a;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_address,parent,false);
            AddressViewHolder addressViewHolder = new AddressViewHolder(view);
            return addressViewHolder;
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position){
            try {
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
                AppUtils.handleException(e,DeliveryAddress.this.getBaseContext(), Toast.LENGTH_SHORT);
            }
        }
    }
}
