/*
 * Mutable holder for the extra values a finished request passes back with its response: event,
 * photo, place and map ids, a grouping key, an int index, flags and photo models. TaskResult
 * creates one per constructor call and fills only the field that constructor receives. Every other
 * field keeps its Java default (0, false or null), so a reader must know which producer filled the
 * parcel.
 */
package co.uk.raldania.loko.communication.rest.task.result;

import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.model.GooglePhotosModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TaskParcel {

    private String groupBy;
    private long mEventId;
    private long mPhotoId;

    private Set<Long> mMapsIds;
    private String mPlaceId;
    private Set<? extends MapToDisplayInterface> mMaps;

    private int mEventIndex;
    private boolean isFromIntent;

    private GooglePhotosModel[] mGooglePhotoModel;
    private boolean mIsFacebookConnect;

    public long getEventId() {
        return mEventId;
    }

    public int getEventIndex() {
        return mEventIndex;
    }

    /**
     * Reads the same int slot as getEventIndex and getUserId; what the number means depends on
     * which TaskResult constructor filled it.
     */
    public int getTabToShow() {
        return mEventIndex;
    }

    public GooglePhotosModel[] getGooglePhotoModel() {
        return mGooglePhotoModel;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public Set<? extends MapToDisplayInterface> getMaps() {
        return mMaps;
    }

    public Set<Long> getMapsIds() {
        return mMapsIds;
    }

    public long getPhotoId() {
        return mPhotoId;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    /**
     * Returns the shared int slot, which GetListOfUserFavouritesTask fills with its user id
     * through TaskResult's int constructor, so a user id of 7 comes back here as 7.
     */
    public int getUserId() {
        return mEventIndex;
    }

    public boolean isFromIntent() {
        return isFromIntent;
    }

    public boolean isIsFacebookConnect() {
        return mIsFacebookConnect;
    }

    public void setEventId(long eventId) {
        mEventId = eventId;
    }

    public void setEventIndex(int eventIndex) {
        mEventIndex = eventIndex;
    }

    public void setGooglePhotoModel(GooglePhotosModel[] googlePhotosModel) {
        mGooglePhotoModel = googlePhotosModel;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public void setIsFacebookConnect(boolean isFacebookConnect) {
        mIsFacebookConnect = isFacebookConnect;
    }

    public void setIsFromIntent(boolean isFromIntent) {
        this.isFromIntent = isFromIntent;
    }

    public void setMaps(Set<? extends MapToDisplayInterface> maps) {
        mMaps = maps;
    }

    /**
     * Copies into a new HashSet, so later changes to the caller's collection don't show here and
     * duplicates collapse: [3, 3, 5] becomes {3, 5}. A null argument makes the HashSet constructor
     * throw NullPointerException.
     */
    public void setMapsIds(Collection<Long> mapsIds) {
        mMapsIds = new HashSet<>(mapsIds);
    }

    public void setPhotoId(long photoId) {
        mPhotoId = photoId;
    }

    public void setPlaceId(String placeId) {
        mPlaceId = placeId;
    }
}
