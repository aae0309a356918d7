/*
 * Holds one cart line's product fields and flattens them to and from an Android Parcel so
 * instances can be passed between components. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order: three strings, then a presence byte, then id, price and
 * quantity when that byte is 1, then five more strings. CREATOR rebuilds instances through the
 * Parcel constructor.
 */
package app.cart;

import android.os.Parcel;
import android.os.Parcelable;

public class CartItem implements Parcelable {

    public String productName;
    public String productNameHindi;
    public String units;
    public Double price;
    public Integer quantity;
    public Integer id;
    public String imageUrl;
    public String description;
    public String unit;
    public String category;

    /**
     * Unboxes quantity, so it throws a NullPointerException while quantity is null, as it is after
     * the no-argument constructor or after reading a parcel whose flag byte is 0.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String subCategory;

    public CartItem(Parcel in) {
        productName = in.readString();
        productNameHindi = in.readString();
        units = in.readString();
        // A 0 flag byte marks the id and the quantity as absent, and both stay null.
        if (in.readByte() == 0) {
            id = null;
            quantity = null;
        } else {
            id = in.readInt();
            price = in.readDouble();
            quantity= in.readInt();
        }
        imageUrl = in.readString();
        description = in.readString();
        unit = in.readString();
        category = in.readString();
        subCategory = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; the platform calls createFromParcel to rebuild
     * items and newArray to size arrays of them.
     */
    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    public CartItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(productNameHindi);
        dest.writeString(units);
        // The flag depends only on id. Once it is set, price and quantity must be
        // non-null or unboxing throws.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
            dest.writeDouble(price);
            dest.writeInt(quantity);

        }
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(unit);
        dest.writeString(category);
        dest.writeString(subCategory);
    }
}
