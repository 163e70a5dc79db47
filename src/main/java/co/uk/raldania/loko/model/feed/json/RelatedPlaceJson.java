/*
 * Gson fills these fields from a feed entry's place object, matching each JSON key named in
 * SerializedName, and the class exposes them only through getters, with no setters. A key missing
 * from the JSON leaves its field at the Java default: 0 for the id and coordinates, null for the
 * strings and the photo.
 */
package co.uk.raldania.loko.model.feed.json;

import co.uk.raldania.loko.model.placenew.json.PhotoPlaceJson;

import com.google.gson.annotations.SerializedName;

/**
 * The place a feed entry is about.
 */
public class RelatedPlaceJson {

    /**
     * A missing "id" key leaves 0.
     */
    @SerializedName("id")
    private long mId;
    /**
     * Google place id.
     */
    @SerializedName("placeId")
    private String mPlaceId;
    @SerializedName("name")
    private String mName;
    @SerializedName("address")
    private String mAddress;
    /**
     * Sent as text; readers parse it to an int.
     */
    @SerializedName("categoryId")
    private String mCategoryId;
    /**
     * Latitude and longitude are plain doubles, so a missing key gives 0.0 rather than null.
     */
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;
    @SerializedName("placePhoto")
    private PhotoPlaceJson mPlacePhoto;

    public String getAddress() {
        return mAddress;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public long getId() {
        return mId;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    /**
     * Null when the JSON carries no placePhoto object.
     */
    public PhotoPlaceJson getPlacePhoto() {
        return mPlacePhoto;
    }

    public String getPlaceId() {
        return mPlaceId;
    }
}
