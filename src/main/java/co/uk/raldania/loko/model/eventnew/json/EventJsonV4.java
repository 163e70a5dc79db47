/*
 * Holds a full event as read by Gson, adding the author, description, counts, photos, place, price
 * and privacy to the basic event fields. Its own startsAt and endsAt fields hide the parent's
 * startTime and endTime fields, and the overridden getters return the new ones. Both pairs of keys
 * are parsed, but only the startsAt and endsAt values can be read through getStartsAt and
 * getEndsAt.
 */
package co.uk.raldania.loko.model.eventnew.json;

import co.uk.raldania.loko.enumeration.PriceTypeEvent;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.model.placenew.json.PhotoPlaceJson;
import co.uk.raldania.loko.model.placenew.json.PlaceInEvent;
import co.uk.raldania.loko.model.user.json.UserJson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class EventJsonV4 extends EventBasicJsonV2 {
    @SerializedName("user")
    private UserJson mAuthor;

    @SerializedName("description")
    private String mDescription;

    /**
     * The key differs from the parent's "endTime" on purpose: Gson rejects a class hierarchy that
     * declares two fields with the same serialized name, so the keys must stay distinct.
     */
    @SerializedName("endsAt")
    private Date mEndsAt;

    @SerializedName("numberOfGoing")
    private int goingCount;

    @SerializedName("numberOfInvited")
    private int InvitedCount;

    @SerializedName("numberOfLikes")
    private int likeCount;

    /**
     * Starts as an empty list, so getPhotos returns an empty list rather than null when the key is
     * absent. The getter hands out this same list object.
     */
    @SerializedName("photos")
    private ArrayList<PhotoJson> mPhotos = new ArrayList<>();

    @SerializedName("place")
    private PlaceInEvent mPlace;

    @SerializedName("placePhoto")
    private PhotoPlaceJson mPlacePhoto;

    @SerializedName("price")
    private int mPrice;

    @SerializedName("priceType")
    private PriceTypeEvent mPriceType;

    /**
     * PUBLIC is kept when the "privacy" key is absent from the JSON.
     */
    @SerializedName("privacy")
    private PrivacyEvent mPrivacyEvent = PrivacyEvent.PUBLIC;

    @SerializedName("startsAt")
    private Date mStartsAt;

    public EventJsonV4() {
    }

    public UserJson getAuthor() {
        return mAuthor;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the "endsAt" value. The inherited "endTime" value is still parsed but cannot be
     * reached through this getter.
     */
    @Override
    public Date getEndsAt() {
        return mEndsAt;
    }

    public int getGoingCount() {
        return goingCount;
    }

    public int getInvitedCount() {
        return InvitedCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public ArrayList<PhotoJson> getPhotos() {
        return mPhotos;
    }

    public PlaceInEvent getPlace() {
        return mPlace;
    }

    public PhotoPlaceJson getPlacePhoto() {
        return mPlacePhoto;
    }

    public int getPrice() {
        return mPrice;
    }

    public PriceTypeEvent getPriceType() {
        return mPriceType;
    }

    public PrivacyEvent getPrivacyEvent() {
        return mPrivacyEvent;
    }

    /**
     * Like getEndsAt, this reads the "startsAt" key and hides the parent's "startTime" value.
     */
    @Override
    public Date getStartsAt() {
        return mStartsAt;
    }
}
