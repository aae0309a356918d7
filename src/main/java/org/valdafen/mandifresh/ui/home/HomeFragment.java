/*
 * Shows a horizontal list of categories read from the local SQLite Category table, only rows with
 * IsDisabled = 0, sorted by CategoryName. Each row is copied into a CartItem holding its name,
 * Hindi name, image key and id, and rows with a null or empty name are dropped. Tapping a
 * category's title or image starts HomeNavigation on the search fragment with that category's name
 * as the "subcategory" extra. Building the view also clears CartState.selectedTab.
 */
package org.valdafen.mandifresh.ui.home;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartItem;
import app.cart.CartState;
import app.database.DatabaseHelper;
import app.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.valdafen.mandifresh.DataObjects.CategoryInfo;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class HomeFragment extends Fragment {
    public RecyclerView categoryList;
    public CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment's own store keeps one HomeViewModel, created on first use.
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        categoryList = root.findViewById(R.id.rv_category);
        categoryList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManager);

        // Starts empty, so if the query fails the list simply shows no categories.
        List<CategoryInfo> categories = new ArrayList<CategoryInfo>();
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        try {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            // The column order here must match the indexes 0 to 3 read from the cursor below.
            String sql = "select ID, CategoryName , CategoryImage, CategoryNameHindi   from Category where IsDisabled = 0 order by CategoryName";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            // Rows go into a separate list that replaces categories only after the cursor is fully
            // read and closed, so a failure partway leaves categories empty rather than partly
            // filled.
            ArrayList<CategoryInfo> loaded = new ArrayList<CategoryInfo>();
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                CategoryInfo category = new CategoryInfo();
                category.setID(cursor.getInt(0));
                category.setCategoryName(cursor.getString(1));
                category.setCategoryImage(cursor.getString(2));
                category.setCategoryNameHindi(cursor.getString(3));
                loaded.add(category);
                cursor.moveToNext();
            }
            cursor.close();
            categories = loaded;
        }
        catch (Exception ignored) { }
        // Runs whether or not the query succeeded, because the catch above does not rethrow.
        databaseHelper.close();

        ArrayList<CartItem> items = new ArrayList<>();
        try {
            for (int i = 0; i < categories.size(); i++) {
                CartItem item = new CartItem();
                CategoryInfo category = categories.get(i);
                // Categories with an empty or null name are skipped.
                if (category != null && category.getCategoryName() != null && category.getCategoryName().length() != 0) {
                    item.productName = category.getCategoryName();
                    item.productNameHindi = category.getCategoryNameHindi();
                    item.imageUrl = category.getCategoryImage();
                    item.id = category.getID();
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // Shows the exception message followed by "prepareData"; items added before the
            // failure are kept and still shown.
            Toast.makeText(getContext(), e.getMessage() + "prepareData", Toast.LENGTH_SHORT).show();
        }

        adapter = new CategoryAdapter(items);

        categoryList.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();

        // An empty string means no cart tab is selected; cartFragment sets "cart".
        CartState.selectedTab = "";
        return root;
    }


        public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
            public ArrayList<CartItem> items;

            public CategoryAdapter(ArrayList<CartItem> items) {
                this.items = items;
            }

            @Override
            public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_category_horizontal, viewGroup, false);
                return new CategoryViewHolder(view);
            }

            @Override
            public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
                CartItem item = this.items.get(i);
                categoryViewHolder.titleView.setText(item.productName);
                categoryViewHolder.hindiTitleView.setText(item.productNameHindi);
                // Uses the same external-storage image path scheme as the cart rows, keyed by the
                // category's image value.
                categoryViewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/MyFresh/User/Gallery/" + item.imageUrl + ".upg"));
            }

            @Override
            public int getItemCount() {
                return this.items.size();
            }

            public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                public TextView titleView, hindiTitleView;
                public ImageView imageView;

                public CategoryViewHolder(View view) {
                    super(view);
                    titleView = view.findViewById(R.id.item_text);
                    hindiTitleView = view.findViewById(R.id.item_text_hindi);
                    imageView = view.findViewById(R.id.item_image);

                    // Only the title and image respond to taps; the Hindi title has no listener.
                    titleView.setOnClickListener(this);
                    imageView.setOnClickListener(this);
                }

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The category's name, not its id, is what gets passed on to the search
                    // screen.
                    String categoryName = items.get(position).productName;

                    Intent intent = new Intent(HomeFragment.this.getContext(), HomeNavigation.class);
                    intent.putExtra("fragment", "search");
                    intent.putExtra("subcategory", categoryName);
                    HomeFragment.this.startActivity(intent);
                }
            }
        }
    }
