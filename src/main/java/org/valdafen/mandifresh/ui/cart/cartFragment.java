/*
 * Shows the cart: when its view is built it copies each CartState item with a positive quantity
 * into its own list, sums quantity times price, and shows the item total, the delivery charge and
 * their sum. If the shared cartCount is zero, it starts HomeNavigation on the search fragment and
 * returns the layout without wiring it. Plus and minus buttons in each row change that item's
 * quantity and CartState.cartCount, then call updateBill to refresh the badge and the three
 * totals. The select-delivery button sums again from CartState and either refuses orders under 50
 * or opens DeliveryAddress with the total and the delivery charge.
 */
package org.valdafen.mandifresh.ui.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.CartState;
import app.util.AppUtils;

import java.util.ArrayList;

import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.Settlement.DeliveryAddress;

public class cartFragment extends Fragment implements View.OnClickListener {
    public RecyclerView cartList;
    public ArrayList<CartItem> cartItems;
    public Activity activity;
    public Context context;
    /**
     * itemTotal is summed again in three places: view creation, updateBill and the delivery
     * button. deliveryCharge starts at 5, nothing here changes it, and it is added to every bill
     * amount shown.
     */
    public double itemTotal = 0, deliveryCharge = 5;
    public TextView itemTotalView, deliveryChargeView, billAmountView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cart, container, false);
        // Marks the cart as the selected tab in shared state; HomeFragment sets this back to an
        // empty string.
        CartState.selectedTab = "cart";
        activity = getActivity();
        // The application context is kept in a field so the adapter's error handling can reach it
        // as well as the Intent and toasts here.
        context = activity.getApplicationContext();
        // With an empty cart the early return skips every findViewById below, so the list, button
        // and total views are not set up for this view.
        if (CartState.cartCount == 0) {
            Intent intent = new Intent(context, HomeNavigation.class);
            intent.putExtra("fragment", "search");
            startActivity(intent);
            return root;
        }

        cartList = root.findViewById(R.id.listViewOrderingItems);
        cartList.setHasFixedSize(true);
        View btnSelectDelivery = root.findViewById(R.id.fc_btn_select_delivery);
        btnSelectDelivery.setOnClickListener(this);
        itemTotalView = root.findViewById(R.id.fc_tv_item_totals);
        deliveryChargeView = root.findViewById(R.id.fc_tv_delivery_charges);
        billAmountView = root.findViewById(R.id.tv_bill_amount);

        try{
            // A span count of 1 lays the rows out as a single vertical column.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
            cartList.setLayoutManager(layoutManager);
            cartItems = new ArrayList<>();
            // Reset so that rebuilding the view does not add onto an earlier sum. For example,
            // items at 2 × 30 and 1 × 15 give itemTotal 75 and a bill of 80 with the charge of 5.
            itemTotal = 0;
            for (CartItem item : CartState.cartItems) {
                if (item.getQuantity() > 0) {
                    itemTotal += item.getQuantity() * item.price;
                    cartItems.add(item);
                }
            }
            itemTotalView.setText(String.valueOf(itemTotal));
            deliveryChargeView.setText(String.valueOf(deliveryCharge));
            billAmountView.setText(String.valueOf(itemTotal + deliveryCharge));
            // The adapter holds the same CartItem objects as CartState.cartItems, so quantity edits in
            // rows change the shared cart state too.
            CartAdapter cartAdapter = new CartAdapter(cartItems);
            cartList.setAdapter(cartAdapter);
        }
        catch (Exception e) {
            // Any exception while filling the list or totals goes to AppUtils.handleException with
            // a short toast, and the layout is still returned.
            AppUtils.handleException(e, context, Toast.LENGTH_SHORT);
        }


        return root;
    }

    /**
     * Binds one row per CartItem in the list it is given, which here is the fragment's filtered
     * cartItems.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
        public ArrayList<CartItem> items;

        public CartAdapter(ArrayList<CartItem> items) {
            this.items = items;
        }

        @Override
        public CartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_items, viewGroup, false);
            return new CartViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CartViewHolder cartViewHolder, int i) {
            CartItem item = this.items.get(i);
            cartViewHolder.titleView.setText(item.productName);
            cartViewHolder.subtitleView.setText(item.productNameHindi);
            cartViewHolder.priceView.setText(String.valueOf(item.price));
            cartViewHolder.unitView.setText(item.units);
            cartViewHolder.descriptionView.setText(item.description);
            // The image is decoded from a file under external storage whose path is built from the
            // item's imageUrl and a fixed folder and suffix; the bitmap is set directly.
            cartViewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/MyFresh/User/Gallery/" + item.imageUrl + ".upg"));
            try {
                // Items lowered to 0 stay in the list, so when such a row is bound again it shows
                // a blank space instead of "0".
                if (this.items.get(i).getQuantity() > 0)
                    cartViewHolder.quantityView.setText(String.valueOf(this.items.get(i).getQuantity()));
                else
                    cartViewHolder.quantityView.setText(" ");
            } catch (Exception e) {
                AppUtils.handleException(e, context, Toast.LENGTH_SHORT);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView titleView;
            public TextView subtitleView;
            public TextView quantityView;
            public TextView unitView;
            public TextView priceView;
            public TextView descriptionView;
            public ImageView imageView;
            public ImageView increaseButton;
            public ImageView reduceButton;

            public CartViewHolder(View view) {
                super(view);

                titleView = view.findViewById(R.id.item_title);
                subtitleView = view.findViewById(R.id.item_SubTitle);
                quantityView = view.findViewById(R.id.itemQuantity);
                unitView = view.findViewById(R.id.item_unit);
                priceView = view.findViewById(R.id.item_price);
                descriptionView = view.findViewById(R.id.item_Description);
                imageView = view.findViewById(R.id.item_image);
                increaseButton = view.findViewById(R.id.increaseQuantity);
                reduceButton = view.findViewById(R.id.reduceQuantity);

                increaseButton.setOnClickListener(this);
                reduceButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The row's current adapter position indexes the same items list used for binding.
                int position = getAdapterPosition();
                int quantity = items.get(position).getQuantity();

                // Example: at quantity 2, plus gives 3 and raises cartCount by 1; at quantity 1,
                // minus gives 0 and lowers cartCount by 1.
                switch (v.getId()) {
                    case R.id.increaseQuantity:
                        quantity++;
                        CartState.cartCount++;
                        break;

                    // Reducing from 0 returns before anything is written, so quantity never goes
                    // below 0 and cartCount is not decremented.
                    case R.id.reduceQuantity:
                        quantity--;
                        if (quantity < 0)
                            return;
                        CartState.cartCount--;
                        break;

                    // Any other view id leaves quantity unchanged, but the write and bill refresh
                    // below still run.
                    default:
                        break;
                }

                quantityView.setText(String.valueOf(quantity));
                // The quantity must be stored on the item before updateBill runs, because
                // updateBill sums from the items themselves.
                items.get(position).setQuantity(quantity);
                // The outer fragment is passed because updateBill is static and needs that
                // instance's totals and views.
                updateBill(cartFragment.this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sums from CartState.cartItems and not the adapter's list, counting only positive
        // quantities, so the check uses current shared state.
        double total = 0;
        for (CartItem item : CartState.cartItems) {
            if (item.getQuantity() > 0)
                total += (item.getQuantity() * item.price);
        }
        itemTotal = total;
        // The limit applies to the item total alone, without delivery. Example: 2 × 20 = 40 shows
        // the toast, while 3 × 20 = 60 starts DeliveryAddress.
        if (itemTotal < 50) {
            Toast.makeText(context, "Order value must be more than Rs. 50.00", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, DeliveryAddress.class);
            // Both values go as double extras under the keys "oTotal" and "oDelivery".
            intent.putExtra("oTotal", itemTotal);
            intent.putExtra("oDelivery", deliveryCharge);
            startActivity(intent);
        }
    }

    /**
     * Nothing, including the bill refresh, happens while cartBadge is null. The badge is hidden
     * at a count of 0 and shows the count when it is positive. Items lowered to 0 stay in
     * cartItems and add nothing to the total.
     */
    public static void updateBill(cartFragment fragment) {
        if (CartState.cartBadge != null) {
            if (CartState.cartCount == 0) {
                CartState.cartBadge.setVisibility(View.INVISIBLE);
            }
            if (CartState.cartCount > 0) {
                CartState.cartBadge.setVisibility(View.VISIBLE);
                CartState.cartBadge.setText(String.valueOf(CartState.cartCount));
            }

            fragment.itemTotal = 0;
            // Every item in the fragment's list is summed without a quantity check; the minus
            // button never takes a quantity below 0.
            for (CartItem item : fragment.cartItems) {
                fragment.itemTotal += item.getQuantity() * item.price;
            }
            fragment.itemTotalView.setText(String.valueOf(fragment.itemTotal));
            fragment.deliveryChargeView.setText(String.valueOf(fragment.deliveryCharge));
            fragment.billAmountView.setText(String.valueOf(fragment.itemTotal + fragment.deliveryCharge));
        }
    }
}
