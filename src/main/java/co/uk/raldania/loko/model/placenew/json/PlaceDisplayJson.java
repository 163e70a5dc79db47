/*
 * Gson model of a place for display: category, id, optional Google place id, timezone, location
 * and its events as EventBasicDisplayJson items, all read-only once Gson fills them.
 */
package co.uk.raldania.loko.model.placenew.json;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.model.eventnew.LocationShortJson;
import co.uk.raldania.loko.model.eventnew.json.EventBasicDisplayJson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceDisplayJson {
    @SerializedName("categoryId")
    private int mCategoryId;
    @SerializedName("events")
    private ArrayList<EventBasicDisplayJson> mEvents;
    @SerializedName("placeId")
    @Nullable
    private String mGooglePlaceId;
    @SerializedName("id") // Loko place id
    private long mId;
    @SerializedName("timezone")
    private String mTimezone;

    /**
     * Protected so subclasses can reach it. It is null when the location key is absent.
     */
    protected @SerializedName("location")
    LocationShortJson locationShortJson;

    public int getCategoryId() {
        return mCategoryId;
    }

    /**
     * Returns the list that Gson created, not a copy, so changes made by a caller show through. It
     * is null when the events key is absent.
     */
    public ArrayList<EventBasicDisplayJson> getEvents() {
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

    public String getTimezone() {
        return mTimezone;
    }

}
