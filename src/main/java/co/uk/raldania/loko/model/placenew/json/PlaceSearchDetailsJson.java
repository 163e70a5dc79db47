/*
 * Gson model of one search hit. PlaceSearchDetails copies it field by field in its conversion
 * constructor.
 */
package co.uk.raldania.loko.model.placenew.json;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Basic information about the place that is returned by search
 */
public class PlaceSearchDetailsJson {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("categoryId")
    private int mCategoryId;
    /**
     * Primitive doubles default to 0 when their keys are absent, so a missing distance or
     * coordinate reads as 0 rather than as unknown.
     */
    @SerializedName("distance")
    private double mDistance;
    @SerializedName("placeId")
    @Nullable
    private String mGooglePlaceId;
    @SerializedName("id")
    private long mId;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;
    @SerializedName("name")
    private String mName;

    public String getAddress() {
        return mAddress;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public double getDistance() {
        return mDistance;
    }

    @Nullable
    public String getGooglePlaceId() {
        return mGooglePlaceId;
    }

    public long getId() {
        return mId;
    }

    /**
     * Reads mLatitude. PlaceSearchDetails calls this getter by this exact spelling.
     */
    public double getLatitute() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

}
