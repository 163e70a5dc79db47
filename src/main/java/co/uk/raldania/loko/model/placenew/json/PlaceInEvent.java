/*
 * Gson model of the place embedded in an event, with the location held as a raw array of doubles
 * rather than a LocationShortJson object.
 */
package co.uk.raldania.loko.model.placenew.json;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class PlaceInEvent {
    @SerializedName("address")  @Nullable private String mAddress;
    @SerializedName("categoryId") private int mCategoryId;
    @SerializedName("placeId")  @Nullable private String mGooglePlaceId;
    @SerializedName("id") private long mId;
    @SerializedName("name") private String mName;
    @SerializedName("timezone") private String mTimezone;
    /**
     * Holds the location array exactly as parsed. Its length and coordinate order are whatever the
     * response sends, it is null when the key is absent, and its getter returns the same array,
     * not a copy.
     */
    protected @SerializedName("location") double[] locationArray;

    public long getId() {
        return mId;
    }

    public double[] getLocationArray() {
        return locationArray;
    }

    @Nullable
    public String getmAddress() {
        return mAddress;
    }

    public int getmCategoryId() {
        return mCategoryId;
    }

    @Nullable
    public String getmGooglePlaceId() {
        return mGooglePlaceId;
    }

    public String getmName() {
        return mName;
    }

    public String getmTimezone() {
        return mTimezone;
    }
}
