/*
 * Models an event photo that comes either from server JSON or from a local file taken by the
 * current user. compareTo orders photos newest first by creation date. isUserOwner combines a
 * stored flag with an EventService check on the photo's user. Participant's sibling wrapper,
 * Photo$$Parcelable, copies file, date, id, both URLs and user, but not the owner flag, so a copy
 * read back relies on the EventService check alone.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.model.eventnew.json.PhotoJson;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.service.EventService;

import java.io.File;
import java.net.URL;
import java.util.Date;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Photo implements Comparable<Photo> {

    //<editor-fold desc="Properties">
    private long mId;
    private boolean mIsUserOwner;
    private URL mOriginalUrl;
    private File mPhotoFile;
    private URL mUrl;
    private User mUser;
    private Date mCreatedAt;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public Photo() {}

    /**
     * Server photos get no file, and the owner flag stays false.
     */
    public Photo(PhotoJson photoJson) {
        setId(photoJson.getId());
        setUrl(photoJson.getUrl());
        setOriginalUrl(photoJson.getOriginalUrl());
        setCreatedAt(photoJson.getCreatedAt());
        setUser(new User(photoJson.getUser()));
    }

    public Photo(File photoFile) {
        mPhotoFile = photoFile;
        // The creation time is taken from RestRequestHelper's UTC time, not the device clock, and
        // copied into a new Date.
        mCreatedAt = new Date(RestRequestHelper.doRequest().getTimeActualUTC().getTime());
        // The owner is filled from the stored profile in LokoPrefs; photo URL and account type
        // stay unset.
        User user = new User();
        user.setUsername(LokoPrefs.getProfileUsername());
        user.setDisplayName(LokoPrefs.getProfileDisplayName());
        user.setUserId(LokoPrefs.getProfileId());
        setUser(user);
        setIsUserOwner(true);
    }
    //</editor-fold>

    //<editor-fold desc="Methods">
    @Override
    public int compareTo(@NonNull Photo photo) {
        // The argument's time is compared against this one, which reverses the natural order: with
        // this at 1000 and the other at 2000, the result is positive, so the newer photo sorts
        // first. Both photos need a creation date.
        return Long.valueOf(photo.getCreatedAt().getTime()).compareTo(getCreatedAt().getTime());
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public long getId() {
        return mId;
    }

    public URL getOriginalUrl() {
        return mOriginalUrl;
    }

    public File getPhotoFile() {
        return mPhotoFile;
    }

    public URL getUrl() {
        return mUrl;
    }

    public User getUser() {
        return mUser;
    }

    public boolean isUserOwner() {
        // When the flag is false, this needs a non-null user.
        return mIsUserOwner || EventService.isCurrentUserOwner(mUser.getUserId());
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setIsUserOwner(boolean isUserOwner) {
        mIsUserOwner = isUserOwner;
    }

    public void setOriginalUrl(URL originalUrl) {
        mOriginalUrl = originalUrl;
    }

    public void setPhotoFile(File photoFile) {
        mPhotoFile = photoFile;
    }

    public void setUrl(URL url) {
        mUrl = url;
    }

    public void setUser(User user) {
        mUser = user;
    }

    /**
     * Updates the id and URLs of this Photo from the values stored in the database.
     *
     * @param url The updated URL of the image.
     * @param originalUrl The updated original URL of the image.
     * @param photoId The id of the photo in the database.
     */
    public void updateFromDatabase(URL url, URL originalUrl, long photoId) {
        // Only the id and the two URLs change; file, user, date and owner flag are kept.
        setId(photoId);
        setUrl(url);
        setOriginalUrl(originalUrl);
    }
    //</editor-fold>
}
