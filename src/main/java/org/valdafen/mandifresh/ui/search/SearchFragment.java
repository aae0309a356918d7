/*
 * Shows the shared cart product list in a one-column grid and lets the user narrow it with
 * category buttons and search text. Products come from ProductLoader, become CartItem objects in
 * convertProducts and are merged by id into the static CartState.cartItems, which ProductAdapter
 * displays and filters. Each filter run reads the fragment's category and subcategory fields
 * together with a query: the typed text for button clicks and edits, the subcategory for the first
 * run. Plus and minus buttons on each row change that item's quantity and CartState.cartCount, and
 * updateCartBadge mirrors the count on the badge.
 */
package org.valdafen.mandifresh.ui.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.CartState;
import app.database.ProductLoader;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.valdafen.mandifresh.DataObjects.ProductInfo;
import org.valdafen.mandifresh.R;

/**
 * Serves as click listener for its four category buttons; onCreateView must run first, since it
 * wires the views and builds the adapter that onClick and the search watcher use.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {

    /**
     * A grid with a single column lays the rows out as a vertical list.
     */
    private static final int NUM_COLUMNS = 1;

    public RecyclerView orderingList;
    /**
     * Replaced by loadProducts and onCreateView; the search watcher and onClick reach the list
     * through this field, so it must be set before either fires.
     */
    public ProductAdapter adapter;
    /**
     * Comes from the "subcategory" argument, else empty; when non-empty, each filter run also adds
     * items whose category field contains the query.
     */
    public String subcategory;

    /**
     * Application context of the host activity, passed to AppUtils.handleException when setup or
     * binding throws.
     */
    public Context context;
    public Activity activity;

    public Button btnAll;
    public Button btnFruit;
    public Button btnVegetable;
    public Button btnGrocery;
    /**
     * Set to "", "fruit", "vegetable" or "grocery" by the buttons; from the "params" argument it
     * may be any string, and a value outside these four skips the filter's category step.
     */
    public String category;

    @Override
    public void onClick(View v) {
        // Every button is reset to the unselected colour first, so only the clicked one keeps the
        // highlight set below.
        btnAll.setBackgroundColor(Color.parseColor("#884B7F81"));
        btnFruit.setBackgroundColor(Color.parseColor("#884B7F81"));
        btnVegetable.setBackgroundColor(Color.parseColor("#884B7F81"));
        btnGrocery.setBackgroundColor(Color.parseColor("#884B7F81"));


        if (v.getId() == R.id.fs_btn_all) {
            category = "";
        }
        if (v.getId() == R.id.fs_btn_fruit) {
            category = "fruit";
        }
        if (v.getId() == R.id.fs_btn_vegetable) {
            category = "vegetable";
        }
        if (v.getId() == R.id.fs_btn_grovery) {
            category = "grocery";
        }
        v.setBackgroundColor(Color.parseColor("#88006064"));

        // Re-runs the filter with the text currently typed, so switching category keeps the search
        // query.
        adapter.getFilter().filter(CartState.searchField.getText().toString());

    }


    /**
     * Shows whatever list is in items; getFilter resets it to the whole cart list and
     * publishResults swaps in the narrowed one.
     */
    public class ProductAdapter extends RecyclerView.Adapter implements Filterable {

        public ArrayList<CartItem> items;

        public ProductAdapter(ArrayList<CartItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder
        onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_items, viewGroup, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
            CartItem item = items.get(i);
            productViewHolder.titleView.setText(item.productNameHindi);
            productViewHolder.subtitleView.setText(item.productName);
            productViewHolder.priceView.setText(String.valueOf(item.price));
            productViewHolder.unitView.setText(item.units);
            productViewHolder.descriptionView.setText(item.description);

            // Images are read from a fixed folder on external storage, named by the item's
            // imageUrl with a .upg ending; decodeFile gives null when the file is missing or can't
            // be decoded, which leaves the image view empty.
            String strImagePath = Environment.getExternalStorageDirectory().getPath() + "/MyFresh/User/Gallery/" + item.imageUrl + ".upg";
            Bitmap bmImg = BitmapFactory.decodeFile(strImagePath);
            productViewHolder.imageView.setImageBitmap(bmImg);

            try {
                int itemQuantityInCart = items.get(i).getQuantity();
                // A zero quantity shows a blank, so only rows already in the cart show a number.
                if (itemQuantityInCart > 0) {
                    productViewHolder.quantityView.setText(String.valueOf(items.get(i).getQuantity()));
                } else {
                    productViewHolder.quantityView.setText(" ");
                }
            } catch (Exception e) {
                AppUtils.handleException(e, context, Toast.LENGTH_SHORT);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            // Calling getFilter points the adapter back at the full cart list straight away,
            // before any results arrive.
            items = CartState.cartItems;
            return new Filter() {
                // Android runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the adapter's list is swapped only on the UI thread.
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    final String charString = charSequence.toString();
                    // A local list, so the adapter's list changes only when results are published.
                    ArrayList<CartItem> items = CartState.cartItems;
                    ArrayList<CartItem> filteredList = new ArrayList<CartItem>();


                    // The subCategory field encodes the group: "false" is fruit, "true" is vegetable and
                    // "grocery" is grocery, as set in convertProducts. Each category block narrows
                    // items and then replaces it, so later steps see only what this block kept.
                    if (category.equals("fruit")) {
                        // Example: with query "apple" a row stays if its Hindi or English name
                        // contains "apple" in any letter case and its subCategory is "false"; an
                        // empty query keeps every fruit row.
                        if (!charString.isEmpty()) {

                            for (CartItem item : items) {
                                if ((item.productNameHindi.toLowerCase().contains(charString.toLowerCase()) || item.productName.contains(charSequence) || item.productName.toLowerCase().contains(charString.toLowerCase())) && item.subCategory.toLowerCase().contains("false")) {

                                    filteredList.add(item);
                                }
                            }
                        } else {

                            for (CartItem item : items) {
                                if (item.subCategory.toLowerCase().contains("false")) {

                                    filteredList.add(item);
                                }
                            }
                        }

                        items = filteredList;
                    }

                    if (category.equals("vegetable")) {
                        if (!charString.isEmpty()) {

                            for (CartItem item : items) {
                                if ((item.productNameHindi.toLowerCase().contains(charString.toLowerCase()) || item.productName.contains(charSequence) || item.productName.toLowerCase().contains(charString.toLowerCase())) && item.subCategory.toLowerCase().contains("true")) {

                                    filteredList.add(item);
                                }
                            }

                        } else {

                            for (CartItem item : items) {
                                if (item.subCategory.toLowerCase().contains("true")) {

                                    filteredList.add(item);
                                }
                            }
                        }

                        items = filteredList;
                    }

                    if (category.equals("grocery")) {
                        if (!charString.isEmpty()) {

                            for (CartItem item : items) {
                                if ((item.productNameHindi.toLowerCase().contains(charString.toLowerCase()) || item.productName.contains(charSequence) || item.productName.toLowerCase().contains(charString.toLowerCase())) && item.subCategory.toLowerCase().contains("grocery")) {

                                    filteredList.add(item);
                                }
                            }

                        } else {

                            for (CartItem item : items) {
                                if (item.subCategory.toLowerCase().contains("grocery")) {

                                    filteredList.add(item);
                                }
                            }
                        }


                        items = filteredList;
                    }

                    // With the "All" category an empty query matches every item, because any
                    // string contains the empty string.
                    if (category.equals("")) {
                        for (CartItem item : items) {
                            if (item.productNameHindi.toLowerCase().contains(charString.toLowerCase()) || item.productName.contains(charSequence) || item.productName.toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }

                        items = filteredList;
                    }

                    // Runs after the category step, adding items whose category field contains the
                    // query and whose id is not yet in filteredList; if the category step kept
                    // nothing, it searches the whole cart list instead. The first run from
                    // onCreateView passes the subcategory itself as the query.
                    if (SearchFragment.this.subcategory.length() > 0) {
                        if (items.size() == 0) {
                            items = CartState.cartItems;
                        }
                        for (CartItem item : items) {
                            if (item.category.toLowerCase().contains(charString.toLowerCase())) {
                                if (!SearchFragment.this.containsProductId(filteredList, item.id)) {
                                    filteredList.add(item);
                                }
                            }


                        }
                        items = filteredList;
                    }


                    FilterResults filterResults = new FilterResults();
                    filterResults.values = items;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // When the category matches none of the four values and subcategory is empty,
                    // this is CartState.cartItems itself rather than a copy.
                    items = (ArrayList<CartItem>) filterResults.values;
                    adapter.notifyDataSetChanged();
                }
            };


        }


        /**
         * Holds one row's views and handles that row's plus and minus buttons.
         */
        public class ProductViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {

            public TextView titleView;
            public TextView subtitleView;
            public TextView quantityView;
            public ImageView increaseButton;
            public ImageView reduceButton;
            public TextView unitView;
            public TextView priceView;
            public TextView descriptionView;
            public ImageView imageView;


            public ProductViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_title);
                subtitleView = itemView.findViewById(R.id.item_SubTitle);
                quantityView = itemView.findViewById(R.id.itemQuantity);
                unitView = itemView.findViewById(R.id.item_unit);
                priceView = itemView.findViewById(R.id.item_price);
                descriptionView = itemView.findViewById(R.id.item_Description);
                imageView = itemView.findViewById(R.id.item_image);
                increaseButton = itemView.findViewById(R.id.increaseQuantity);
                reduceButton = itemView.findViewById(R.id.reduceQuantity);
                increaseButton.setOnClickListener(this);
                reduceButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // position of this holder in the adapter
                int position = getAdapterPosition();
                // The quantity is read from the item now at this row's position, so the change
                // applies to whatever item the row currently shows.
                int quantity = items.get(position).getQuantity();

                switch (v.getId()) {
                    case R.id.increaseQuantity:
                        quantity = quantity + 1;
                        CartState.cartCount = CartState.cartCount + 1;
                        break;
                    case R.id.reduceQuantity:
                        quantity = quantity - 1;
                        // At zero a minus click returns here, so it changes neither the item nor
                        // cartCount.
                        if (quantity < 0) {
                            return;
                        }
                        CartState.cartCount = CartState.cartCount - 1;
                        break;

                    default:
                        break;
                }

                // The badge is updated before the row text and the item; a row lowered to zero
                // shows "0" here, while a fresh bind would show a blank.
                SearchFragment.updateCartBadge(SearchFragment.this);
                this.quantityView.setText(String.valueOf(quantity));
                items.get(position).setQuantity(quantity);
            }
        }
    }

    /**
     * Hides the badge at a count of zero and shows the number when positive; a negative count
     * leaves it as it was. Nothing happens while no badge view is registered.
     */
    public static void updateCartBadge(SearchFragment fragment) {
        if (CartState.cartBadge != null) {
            if (CartState.cartCount == 0) {
                CartState.cartBadge.setVisibility(View.INVISIBLE);
            }
            if (CartState.cartCount > 0) {
                CartState.cartBadge.setVisibility(View.VISIBLE);
                CartState.cartBadge.setText(String.valueOf(CartState.cartCount));
            }
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        // Records in the shared state that the search tab is the one showing.
        CartState.selectedTab = "search";
        orderingList = root.findViewById(R.id.listViewOrderingItems);
        orderingList.setHasFixedSize(true);
        subcategory = "";

        btnAll = root.findViewById(R.id.fs_btn_all);
        btnAll.setOnClickListener(this);

        btnFruit = root.findViewById(R.id.fs_btn_fruit);
        btnFruit.setOnClickListener(this);

        btnVegetable = root.findViewById(R.id.fs_btn_vegetable);
        btnVegetable.setOnClickListener(this);

        btnGrocery = root.findViewById(R.id.fs_btn_grovery);
        btnGrocery.setOnClickListener(this);

        // Stored in CartState, so onClick reads the current query from the shared field.
        CartState.searchField = root.findViewById(R.id.fs_et_search);
        CartState.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters with the full text; the adapter field must be set by then,
                // which the code below does before returning.
                adapter.getFilter().filter(s);
            }
        });


        activity = getActivity();
        context = activity.getApplicationContext();
        category = "";
        // The "params" argument picks the starting category and "subcategory" the product group to
        // load; missing values become empty strings below.
        if (getArguments() != null) {
            category = getArguments().getString("params");
            subcategory = getArguments().getString("subcategory");
        } else {
            category = "";
        }
        if (subcategory == null) {
            subcategory = "";
        }
        if (category == null) {
            category = "";
        }
        // With a non-empty cart, new products are merged into the existing list, so quantities
        // already chosen survive, and a non-empty subcategory starts a filter at once.
        if (CartState.cartItems.size() > 0) {
            List<ProductInfo> prefillItems;
            ProductLoader loader = new ProductLoader(activity);
            prefillItems = loader.findProducts(subcategory);
            convertProducts(prefillItems);
            try {
                GridLayoutManager layoutManager = new GridLayoutManager(activity, NUM_COLUMNS);
                orderingList.setLayoutManager(layoutManager);
                adapter = new ProductAdapter(CartState.cartItems);
                orderingList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                AppUtils.handleException(e, context, Toast.LENGTH_SHORT);
            }

            if (subcategory.length() > 0) {
                adapter.getFilter().filter(subcategory);
            }
        } else {

            // With an empty cart and no subcategory, all products load; loadProducts then runs
            // again with the subcategory, and with an empty one the second call finds every id
            // already present, adds nothing and binds a fresh adapter.
            if (subcategory.length() == 0) {

                loadProducts("");
            }

            loadProducts(subcategory);
        }

        return root;
    }

    /**
     * Loads products for the given subcategory, merges them into CartState.cartItems and binds a
     * new adapter to that shared list, replacing the previous adapter.
     */
    public final void loadProducts(String subcategory) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, NUM_COLUMNS);
        orderingList.setLayoutManager(layoutManager);
        List<ProductInfo> prefillItems;
        ProductLoader loader = new ProductLoader(activity);
        prefillItems = loader.findProducts(subcategory);
        convertProducts(prefillItems);
        adapter = new ProductAdapter(CartState.cartItems);
        orderingList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan by product id; any exception, such as one from a null list, gives false.
     */
    public final boolean containsProductId(ArrayList<CartItem> items, int id) {
        try {
            for (CartItem item : items) {
                if (item.id == id) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }


    /**
     * Turns each non-null ProductInfo into a CartItem with quantity zero and returns all of them,
     * but appends to CartState.cartItems only those whose id is not there yet, so existing cart
     * entries and their quantities stay untouched.
     */
    public final ArrayList<CartItem> convertProducts(List<ProductInfo> products) {
        // Convert ProductInfo entries to cart items and register new ones in the cart state
        ArrayList<CartItem> items = new ArrayList<>();

        try {
            for (int i = 0; i < products.size(); i++) {
                CartItem item = new CartItem();
                ProductInfo product = products.get(i);

                if (product == null) {
                    continue;
                }


                item.productNameHindi = product.getProductNameHindi();
                item.productName = product.getProductName();
                item.imageUrl = product.getProductImage();

                item.id = product.getID();
                item.price = product.getProductPrice();
                item.description = product.getProductDescription();
                item.units = product.getUnits();
                item.category = product.getProductCategory();
                item.setQuantity(0);
                // Grocery wins over vegetable: a product flagged as both gets "grocery", so it
                // appears only under the grocery button.
                item.subCategory = product.getIsVegetable() ? "true" : "false";
                if (product.getIsGrocery()) {
                    item.subCategory = "grocery";
                }

                items.add(item);

                if (!containsProductId(CartState.cartItems, product.getID())) {
                    CartState.cartItems.add(item);
                }
            }
        } catch (Exception e) {
            // On failure a toast shows the message, and the items converted so far are still
            // returned and stay in the cart.
            Toast.makeText(getActivity(), e.getMessage() + "prepareData", Toast.LENGTH_SHORT).show();
        }
        return items;
    }

}
