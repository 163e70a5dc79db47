/*
 * Gson model of a place with address, category, ids, name, timezone, location, photo, events and
 * map ids. Unlike PlaceCardViewJsonV3, it reads the photo from the photo key instead of
 * placePhoto, holds events as an ArrayList and adds mapIds. Absent keys leave objects null and
 * numbers at 0.
 */
package co.uk.raldania.loko.model.placenew.json;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.model.eventnew.LocationShortJson;
import co.uk.raldania.loko.model.eventnew.json.EventCardViewJsonV3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceJsonV2 {
    @SerializedName("address")
    @Nullable
    private String mAddress;
    @SerializedName("categoryId")
    private int mCategoryId;
    @SerializedName("events")
    private ArrayList<EventCardViewJsonV3> mEvents;
    @SerializedName("placeId")
    @Nullable
    private String mGooglePlaceId;
    @SerializedName("id")
    private long mId;
    /**
     * Uses boxed Long elements, so an entry can be null when the JSON array holds nulls. The array
     * itself is null when the key is absent.
     */
    @SerializedName("mapIds")
    private Long[] mMapsIds;
    @SerializedName("name")
    private String mName;
    @SerializedName("photo")
    private PhotoPlaceJson mPlacePhoto;
    @SerializedName("timezone")
    private String mTimezone;

    protected @SerializedName("location") LocationShortJson locationShortJson;

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public ArrayList<EventCardViewJsonV3> getEvents() {
        return mEvents;
    }

    @Nullable
    public String getGooglePlaceId() {
        return mGooglePlaceId;
    }

    public long getId() {
        return mId;
    }

    public LocationShortJson getLocationShortJson() {
        return locationShortJson;
    }

    public Long[] getMapsIds() {
        return mMapsIds;
    }

    public String getName() {
        return mName;
    }

    public PhotoPlaceJson getPlacePhoto() {
        return mPlacePhoto;
    }

    public String getTimezone() {
        return mTimezone;
    }
}
