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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.home.HomeViewModel;

import b.n.a0;
import b.n.c0;
import b.n.d0;
import b.n.x;
import b.n.z;

import core.common.util.helper.AppUtils;
import shop.app.core.model.CartItem;
import shop.app.core.model.CartState;
import shop.app.core.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.valdafen.mandifresh.DataObjects.CategoryInfo;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

/**
 * Shows enabled categories in a horizontal list. Tapping a category's name or image opens the
 * search fragment for it.
 */
public class HomeFragment extends Fragment {
    public RecyclerView categoryList;
    public CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Look up the HomeViewModel in the fragment's store, creating it through the factory if absent
        d0 viewModelStore = f();
        z factory = l();
        String canonicalName = HomeViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no store key can be built for
        // them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HomeViewModel> modelClass = HomeViewModel.class;
        // The key uses the ViewModelProvider default-key prefix, so lookups for this model class
        // find the same stored instance.
        String key = AppUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        x viewModel = viewModelStore.a.get(key);
        // An instance already stored under the key is reused rather than created again.
        if (modelClass.isInstance(viewModel)) {
            if (factory instanceof c0) {
                ((c0) factory).b(viewModel);
            }
        } else {
            viewModel = factory instanceof a0 ? ((a0) factory).c(key, HomeViewModel.class) : factory.a(HomeViewModel.class);
            // Storing replaces any earlier entry under the same key.
            x previous = viewModelStore.a.put(key, viewModel);
            if (previous != null) {
                previous.a();
            }
        }
        HomeViewModel homeViewModel = (HomeViewModel) viewModel;
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        categoryList = root.findViewById(R.id.rv_category);
        categoryList.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(k(), RecyclerView.HORIZONTAL, false);
        categoryList.setLayoutManager(mLayoutManager);

        List<CategoryInfo> categories = null;
        DatabaseHelper databaseHelper = new DatabaseHelper(h());
        try {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            // Only categories with IsDisabled = 0 are read, ordered by English name. The column
            // order matches the indexes 0 to 3 read below.
            String sql = "select ID, CategoryName , CategoryImage, CategoryNameHindi   from Category where IsDisabled = 0 order by CategoryName";
            Cursor data = sqLiteDatabase.rawQuery(sql, null);
            ArrayList<CategoryInfo> loaded = new ArrayList<CategoryInfo>();
            // On an empty result the loop body never runs and the list stays empty.
            data.moveToFirst();

            while (!data.isAfterLast()) {
                CategoryInfo category = new CategoryInfo();
                category.setID(data.getInt(0));
                category.setCategoryName(data.getString(1));
                category.setCategoryImage(data.getString(2));
                category.setCategoryNameHindi(data.getString(3));
                loaded.add(category);
                data.moveToNext();
            }
            categories = loaded;
        }
        catch (Exception ignored) { }

        ArrayList<CartItem> items = new ArrayList<>();
        try {
            for (int i = 0; i < categories.size(); i++) {
                CartItem item = new CartItem();
                CategoryInfo category = categories.get(i);
                // Categories with an empty name are skipped. A null name throws and ends the loop,
                // keeping only the categories added before it.
                if (category != null && category.getCategoryName().length() != 0) {
                    item.name = category.getCategoryName();
                    item.subTitle = category.getCategoryNameHindi();
                    item.categoryImage = category.getCategoryImage();
                    item.categoryId = category.getID();
                    items.add(item);
                }
            }
        } catch (Exception e) {
            Toast.makeText(k(), e.getMessage() + "prepareData", Toast.LENGTH_SHORT).show();
        }

        h();
        adapter = new CategoryAdapter(items);

        categoryList.setAdapter(adapter);
        this.adapter.b_4.b();

        // The cart screen sets "cart" here. This screen clears it.
        CartState.currentFragment = "";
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
                categoryViewHolder.titleView.setText(item.name);
                categoryViewHolder.hindiTitleView.setText(item.subTitle);
                // Same gallery path pattern as the cart rows, keyed by the category image name.
                categoryViewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/MyFresh/User/Gallery/" + item.categoryImage + ".upg"));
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

                    // Only the title and the image react to taps. The Hindi title does not.
                    titleView.setOnClickListener(this);
                    imageView.setOnClickListener(this);
                }

                @Override
                public void onClick(View v) {
                    int position = e();
                    String item = items.get(position).name;

                    Intent intent = new Intent(HomeFragment.this.k(), HomeNavigation.class);
                    intent.putExtra("fragment", "search");
                    // The category name travels as the "subcategory" extra with the search
                    // fragment selector.
                    intent.putExtra("subcategory", item);
                    HomeFragment.this.startActivity(intent);
                }
            }
        }
    }
