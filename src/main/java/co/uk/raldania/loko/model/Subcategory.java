/*
 * Subcategory rows are stored in the ActiveAndroid "Subcategories" table and filled from server
 * JSON, where each image arrives as a URL under a short key ("icon", "photo", "pin" and so on).
 * Each URL field is paired with a String Uri field that has no JSON key and is only set through
 * its setter. Equality and hashing are left to ServerItem, and sorting uses the server's "order"
 * value. The event colour is not stored here but read from the parent Category, so setCategory
 * must run before any colour is requested.
 */
package co.uk.raldania.loko.model;

import co.uk.raldania.loko.model.interfaces.CategoryInterface;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URL;

/**
 * A subcategory belonging to a {@link Category}, ordered by its server-given order.
 */
@Table(name = "Subcategories")
public class Subcategory extends ServerItem implements CategoryInterface, Serializable, Comparable<Subcategory> {

    @Column
    @Expose
    private String mDefaultPhotoUri;

    @Column
    @Expose
    private String mDefaultThumbnailUri;

    @Column
    @Expose
    private String mIconUri;

    @Column
    @Expose
    private String mPinUri;

    @Column
    @Expose
    private String mSearchIconUri;

    @Column
    @Expose
    private String mSwoopMenuUri;

    /**
     * getCategoryColor and getEventColor dereference this field, so both throw
     * NullPointerException while it is still null.
     */
    @Column
    @Expose
    private Category mCategory;

    /**
     * Kept as the raw "google_type" string; nothing here splits or parses it.
     */
    @Column
    @SerializedName("google_type")
    private String mGooglePlacesTypes;

    @Column
    @SerializedName("icon")
    private URL mIconUrl;

    @Column
    @SerializedName("name")
    private String mName;

    @Column
    @SerializedName("photo")
    private URL mDefaultPhotoUrl;

    @Column
    @SerializedName("thumbnail")
    private URL mDefaultThumbnailUrl;

    @Column
    @SerializedName("search")
    private URL mSearchIconUrl;

    @Column
    @SerializedName("menu")
    private URL mSwoopMenuUrl;

    @Column
    @SerializedName("pin")
    private URL mPinUrl;

    /**
     * The only field compareTo reads.
     */
    @Column
    @SerializedName("order")
    private long mOrder;

    @Column
    @SerializedName("subcategory_type")
    private String mSymbolName;

    /**
     * Both equals and hashCode defer to ServerItem, which keeps them consistent with each other;
     * no field declared in this class is read by them here.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public String getDefaultPhotoUri() {
        return mDefaultPhotoUri;
    }

    public URL getDefaultPhotoUrl() {
        return  mDefaultPhotoUrl;
    }

    public String getDefaultThumbnailUri() {
        return  mDefaultThumbnailUri;
    }

    public URL getDefaultThumbnailUrl() {
        return mDefaultThumbnailUrl;
    }

    /**
     * The bitmap path the interface asks for is the swoop menu Uri, not the icon Uri.
     */
    @Override
    public String getBitmapPath() {return mSwoopMenuUri;}

    public String getSearchIconUri() {return mSearchIconUri;}

    public URL getSearchIconUrl() {return  mSearchIconUrl;}

    public String getSwoopMenuUri() {return mSwoopMenuUri;}

    public URL getSwoopMenuUrl() {  return  mSwoopMenuUrl;  }

    public Category getCategory() {
        return mCategory;
    }

    /**
     * Returns the same value as getEventColor: the parent category's event colour.
     */
    public int getCategoryColor(){
        return mCategory.getEventColor();
    }

    public String getGooglePlacesTypes() {return mGooglePlacesTypes;}

    public String getIconUri() {
        return mIconUri;
    }

    public URL getIconUrl() {
        return mIconUrl;
    }

    @Override
    public String getName() {
        return mName;
    }

    public long getOrder() {
        return mOrder;
    }

    @Override
    public String getPinUri() {
        return mPinUri;
    }

    public URL getPinUrl() {return mPinUrl;}

    @Override
    public int getEventColor() {
        return mCategory.getEventColor();
    }

    public String getSymbolName(){
        return mSymbolName;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setCategory(final Category category) {
        this.mCategory = category;
    }

    public void setDefaultPhotoUri(String defaultPhoto) {
        this.mDefaultPhotoUri = defaultPhoto;
    }

    public void setDefaultThumbnailUri(String mDefaultThumbnailUri) {
        this.mDefaultThumbnailUri = mDefaultThumbnailUri;
    }

    public void setIconUri(String icon) {
        this.mIconUri = icon;
    }

    public void setIconUrl(URL icon) {
        this.mIconUrl = icon;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setOrder(long order) {
        this.mOrder = order;
    }

    public void setPinUri(String pin) {
        this.mPinUri = pin;
    }

    public void setPinUrl(URL pin) { this.mPinUrl = pin;    }

    public void setSearchIconUri(String searchIcon) {
        this.mSearchIconUri = searchIcon;
    }

    public void setSearchIconUrl(URL searchIcon) {
        this.mSearchIconUrl = searchIcon;
    }

    public void setSwoopMenuUri(String menu) {
        this.mSwoopMenuUri = menu;
    }

    public void setSwoopMenuUrl(URL menu) {
        this.mSwoopMenuUrl = menu;
    }

    public void setSymbolName(String symbolName){
        this.mSymbolName = symbolName;
    }

    /**
     * Sorts ascending by order, e.g. orders 3 and 7 give a negative result, so 3 comes first; two
     * subcategories with equal order compare as 0, and a stable sort keeps their input order.
     */
    @Override
    public int compareTo(Subcategory c) {
        return Long.valueOf(mOrder).compareTo(c.mOrder);
    }
}
