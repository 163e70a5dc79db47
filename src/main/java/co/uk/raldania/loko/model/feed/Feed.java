/*
 * Holds one activity-feed item as read by Gson: an action type, a date string, an id, optional
 * related event, map, place and user, and optional photo and thumbnail URLs. Items sort in
 * descending order of their date strings. When no explicit URL was sent, the photo and thumbnail
 * getters fall back to the related place's photo. The setters let callers overwrite the parsed
 * date, id and thumbnail.
 */
package co.uk.raldania.loko.model.feed;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.enumeration.ActionType;
import co.uk.raldania.loko.model.feed.json.RelatedEventJson;
import co.uk.raldania.loko.model.feed.json.RelatedPlaceJson;
import co.uk.raldania.loko.model.feed.json.RelatedUserJson;
import co.uk.raldania.loko.model.maps.json.MapFeedJson;
import co.uk.raldania.loko.model.placenew.json.PhotoPlaceJson;
import co.uk.raldania.loko.model.user.json.UserJson;
import co.uk.raldania.loko.util.Utils;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class Feed implements Comparable<Feed> {
    @SerializedName("actionType")
    private ActionType mActionType;

    /**
     * Kept as raw text; compareTo orders items by this string, not by a parsed date.
     */
    @SerializedName("date")
    private String mDate;

    @SerializedName("relatedEventOwnerDisplayName")
    private String mEventOwnerDisplayName;

    @SerializedName("relatedEventOwnerUsername")
    private String mEventOwnerUsername;

    @SerializedName("extraData")
    private String mExtraData;

    @SerializedName("id")
    private String mId;

    @SerializedName("photo")
    private URL mPhoto;

    @SerializedName("relatedEvent")
    private RelatedEventJson mReletedEvent;

    @SerializedName("relatedMap")
    private MapFeedJson mReletedMap;

    @SerializedName("relatedPlace")
    private RelatedPlaceJson mReletedPlace;

    @SerializedName("relatedUser")
    private RelatedUserJson mReletedUser;

    @SerializedName("thumbnail")
    private URL mThumbnail;

    @SerializedName("userProfile")
    private UserJson mUserProfile;

    public Feed() {
    }

    /** Returns the related place photo only when it carries no attributions. */
    private PhotoPlaceJson getPhotoPlaceIfCan() {
        // Each step null-checks the related place and its photo, so an item that lacks either one
        // yields null instead of throwing.
        return getReletedPlace() != null && getReletedPlace().getPlacePhoto() != null && getReletedPlace().getPlacePhoto().getAttributions() == null ? getReletedPlace().getPlacePhoto() : null;
    }

    @Override
    public int compareTo(Feed feed) {
        // The operands are swapped to get descending order. With this date "a" and the other "b",
        // "b".compareTo("a") is positive, so "b" sorts first. If either date is null, the pair
        // counts as equal.
        return getDate() != null && feed.getDate() != null ? feed.getDate().compareTo(getDate()) : 0;
    }

    public ActionType getActionType() {
        return mActionType;
    }

    public String getDate() {
        return mDate;
    }

    public String getEventOwnerDisplayName() {
        // Returns the display name, else the username; if neither is present, it returns the
        // deleted-user placeholder.
        return mEventOwnerDisplayName != null ? mEventOwnerDisplayName : mEventOwnerUsername != null ? mEventOwnerUsername : Utils.getDeletedUsername(LokoApplication.getInstance());
    }

    public String getExtraData() {
        return mExtraData;
    }

    public String getId() {
        return mId;
    }

    public URL getPhoto() {
        URL mPhoto;

        // An explicit "photo" URL wins. Otherwise the result is the place photo's event-size URL,
        // or null when there is no usable place photo, including when that photo has attributions.
        if (this.mPhoto != null) {
            mPhoto = this.mPhoto;
        } else {
            PhotoPlaceJson photoPlaceIfCan = getPhotoPlaceIfCan();
            mPhoto = photoPlaceIfCan != null ? photoPlaceIfCan.getEventSizeUrl() : null;
        }

        return mPhoto;
    }

    public RelatedEventJson getReletedEvent() {
        return mReletedEvent;
    }

    public MapFeedJson getReletedMap() {
        return mReletedMap;
    }

    public RelatedPlaceJson getReletedPlace() {
        return mReletedPlace;
    }

    public RelatedUserJson getReletedUser() {
        return mReletedUser;
    }

    public URL getThumbnail() {
        URL mThumbnail;

        // Uses the same fallback as getPhoto but takes the thumbnail-size URL. A value passed to
        // setThumbnail fills this field, so it takes precedence over the place photo.
        if (this.mThumbnail != null) {
            mThumbnail = this.mThumbnail;
        } else {
            PhotoPlaceJson photoPlaceIfCan = getPhotoPlaceIfCan();
            mThumbnail = photoPlaceIfCan != null ? photoPlaceIfCan.getThumbnailUrl() : null;
        }

        return mThumbnail;
    }

    public UserJson getUserProfile() {
        return mUserProfile;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setThumbnail(URL thumbnail) {
        this.mThumbnail = thumbnail;
    }
}
