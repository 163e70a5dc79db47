/*
 * A friend's marker on the map, read by Gson from the JSON keys avatar, description, displayName,
 * photo, id and username, with its position held by LocationJson. Two further strings, the avatar
 * and photo URIs, are only filled through their setters. Implementing ClusterItem lets the map
 * cluster these markers, and compareTo sorts friends by the name that getDisplayName returns.
 */
package co.uk.raldania.loko.model.userOnMap;

import co.uk.raldania.loko.model.LocationJson;
import co.uk.raldania.loko.model.interfaces.FriendInterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.net.URL;

public class UserOnMap extends LocationJson implements FriendInterface, ClusterItem, Serializable {
    @SerializedName("avatar")
    private String mAvatarUrl;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("displayName")
    private String mDisplayName;

    @SerializedName("photo")
    private URL mPhotoUrl;

    @SerializedName("id")
    private long mUserId;

    @SerializedName("username")
    private String mUsername;

    @Expose
    private String mAvatarUri = null;
    @Expose
    private String mPhotoUri = null;


    @Override
    public int compareTo(FriendInterface user) {
        return this.getDisplayName().compareToIgnoreCase(user.getDisplayName());
    }

    public String getAvatarUri() {
        return mAvatarUri;
    }

    /**
     * Builds a new URL from the stored string on each call; a null or malformed string such as
     * "not a url" makes the constructor throw, and null is returned instead.
     */
    public URL getAvatarUrl() {
        try {
            return new URL(mAvatarUrl);
        } catch (Exception e) {
            return null;
        }
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDisplayName() {
        // Only a null display name falls back to the username; an empty display name is returned
        // as it is.
        return mDisplayName != null ? mDisplayName : mUsername;
    }

    public String getPhotoUri() {
        return mPhotoUri;
    }

    @Override public URL getPhotoUrl() {
        try {
            return mPhotoUrl;
        } catch (Exception e) {
            return null;
        }
    }
    @Override public long getUserId() {
        return mUserId;
    }
    @Override public String getUsername() {
        return mUsername;
    }

    //Setters
    public void setAvatarUri(String avatarUri) {
        mAvatarUri = avatarUri;
    }

    /**
     * The URL is kept in string form so that getAvatarUrl can rebuild it; the argument must be
     * non-null because toString is called on it.
     */
    public void setAvatarUrl(URL avatarUrl) {
        mAvatarUrl = avatarUrl.toString();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setPhotoUri(String photoUri) {
        mPhotoUri = photoUri;
    }

    public void setPhotoUrl(URL photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}
