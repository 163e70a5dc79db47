/*
 * Gson model of a place shown on a card, with its ids, name, address, category, timezone,
 * location, a photo and its events as EventCardViewJsonV3 items. Gson fills the fields by
 * reflection, and getters expose them. Nothing is validated, so absent keys leave objects and
 * lists null and numbers at 0.
 */
package co.uk.raldania.loko.model.placenew.json;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.model.eventnew.LocationShortJson;
import co.uk.raldania.loko.model.eventnew.json.EventCardViewJsonV3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceCardViewJsonV3 {
    @SerializedName("address")
    @Nullable
    private String mAddress;
    @SerializedName("categoryId")
    private int mCategoryId;
    @SerializedName("events")
    private List<EventCardViewJsonV3> mEvents;
    @SerializedName("placeId")
    @Nullable
    private String mGooglePlaceId;
    @SerializedName("id") // Loko place id [NOT google place id]
    private long mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("placePhoto")
    private PhotoPlaceJson mPlacePhoto;
    @SerializedName("timezone")
    private String mTimezone;

    /**
     * Protected rather than private, so subclasses can read the location directly. Gson still
     * fills it from the location key.
     */
    protected @SerializedName("location")
    LocationShortJson locationShortJson;

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public List<EventCardViewJsonV3> getEvents() {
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
