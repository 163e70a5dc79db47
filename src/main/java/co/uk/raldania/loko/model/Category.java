/*
 * Event category persisted in the Categories table and read from server JSON. It supplies menu and
 * pin image locations, a colour, a display name and a sort order. Comparing by mOrder lets
 * category lists be sorted directly, and subcategories are loaded lazily from the database through
 * rows that point back here. Identity comes from ServerItem's server id.
 */
package co.uk.raldania.loko.model;

import android.graphics.Color;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.model.interfaces.CategoryInterface;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Table(name = "Categories")
public class Category extends ServerItem implements CategoryInterface, Serializable,
        Comparable<Category> {


    public Category() {
    }

    /**
     * Seeds the list with one subcategory, so getSubcategories returns it without querying the
     * database.
     */
    public Category(Subcategory subcategory) {
        mSubcategories.add(subcategory);
    }

    /**
     * Not a column: subcategory rows are linked back through their own mCategory column instead of
     * being stored in this table.
     */
    @SerializedName("subcategories")
    private List<Subcategory> mSubcategories = new ArrayList<>();

    @Column
    @SerializedName("color")
    private String mColor;
    @Column
    @Expose
    private String mMenuUri;
    @Column
    @Expose
    private String mMenuUriDisable;
    @Column
    @SerializedName("menu")
    private URL mMenuUrl;
    @Column
    @SerializedName("menu_disabled")
    private URL mMenuUrlDisable;
    /**
     * Caches the display name. It is not persisted, so getName rebuilds it after a database load.
     */
    private String mName;
    @Column
    @SerializedName("order")
    private long mOrder;
    @Column
    @Expose
    private String mPinUri;
    @Column
    @SerializedName("generic_pin")
    private URL mPinUrl;
    @Column
    @SerializedName("symbol_name")
    private String mSymbolName;

    @Override
    public int compareTo(@NonNull Category o) {
        // Sorts ascending by server order: orders 2 and 5 give a negative result, so 2 sorts
        // first.
        return Long.valueOf(mOrder).compareTo(o.mOrder);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public String getBitmapPath() {
        return mMenuUri;
    }

    @Override
    public int getEventColor() {
        // mColor must be a string that Color.parseColor accepts, such as #RRGGBB; otherwise the
        // call throws IllegalArgumentException.
        return Color.parseColor(mColor);
    }

    public String getMenuUri() {
        return mMenuUri;
    }

    public String getMenuUriDisable() {
        return mMenuUriDisable;
    }

    public URL getMenuUrl() {
        return mMenuUrl;
    }

    public URL getMenuUrlDisable() {
        return mMenuUrlDisable;
    }

    @Override
    public String getName() {
        // Derived once from the symbol name by upper-casing its first character, so food becomes
        // Food. The symbol name must be non-empty or substring throws.
        if (mName == null) {
            mName = mSymbolName.substring(0, 1).toUpperCase() + mSymbolName.substring(1);
        }
        return mName;
    }

    public long getOrder() {
        return mOrder;
    }

    @Override
    public String getPinUri() {
        return mPinUri;
    }

    public URL getPinUrl() {
        return mPinUrl;
    }

    public List<Subcategory> getSubcategories() {
        // Queries the database only when the list is null or empty, so an empty result is queried
        // again on every call. The result is then sorted, which requires Subcategory to be
        // comparable.
        if (mSubcategories == null || mSubcategories.isEmpty()) {
            mSubcategories = getMany(Subcategory.class, "mCategory");
            Collections.sort(mSubcategories);
        }

        return mSubcategories;
    }

    public String getSymbolName() {
        return mSymbolName;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setMenuUri(String menuUri) {
        mMenuUri = menuUri;
    }

    public void setMenuUriDisable(String menuUriDisable) {
        mMenuUriDisable = menuUriDisable;
    }

    public void setMenuUrl(URL menuUrl) {
        mMenuUrl = menuUrl;
    }

    public void setMenuUrlDisable(URL menuUrlDisable) {
        mMenuUrlDisable = menuUrlDisable;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setOrder(long order) {
        this.mOrder = order;
    }

    public void setPinUri(String pinUri) {
        mPinUri = pinUri;
    }

    public void setPinUrl(URL pinUrl) {
        mPinUrl = pinUrl;
    }

    public void setSubcategories(ArrayList<Subcategory> subcategories) {
        mSubcategories = subcategories;
    }

    public void setSymbolName(String symbolName) {
        mSymbolName = symbolName;
    }

}
