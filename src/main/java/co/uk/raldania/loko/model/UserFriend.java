/*
 * A friend record is stored in the ActiveAndroid "UserFriend" table and filled from server JSON,
 * keyed by the server's "id". That id column is unique with REPLACE on conflict, so saving a
 * friend whose id is already stored replaces the old row. It can also be built from any
 * FriendInterface, but only identity, name and image URLs are copied. Display names fall back to
 * the username both when copying and when read.
 */
package co.uk.raldania.loko.model;

import co.uk.raldania.loko.model.interfaces.FriendInterface;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URL;

@Table(name = "UserFriend")
public class UserFriend extends Model implements FriendInterface, Serializable {
    @Column
    @SerializedName("avatar")
    private URL mAvatarUrl;

    @Column
    @Expose
    private String mAvatarUri;

    @Column
    @SerializedName("description")
    private String mDescription;

    @Column
    @SerializedName("displayName")
    private String mDisplayName;

    /**
     * Starts true in every constructor; Gson leaves it true because no JSON key maps to it.
     */
    @Column
    @Expose
    private boolean mIsFriend = true;

    @Column
    @SerializedName("latitude")
    private Double mLat;

    @Column
    @SerializedName("level")
    private String mLevel;

    @Column
    @SerializedName("longitude")
    private Double mLon;

    @SerializedName("online")
    private boolean mOnline;

    @Column
    @SerializedName("photo")
    private URL mPhotoUrl;

    @Column
    @Expose
    private String mPhotoUri;

    /**
     * getUserId and getServerId both return this value.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    private long mUserFriendId;

    @Column
    @SerializedName("username")
    private String mUsername;

    public UserFriend(){
        super();
    }

    public UserFriend(int pUserId) {
        super();
        setUserId(pUserId);
    }

    /**
     * Only the id, username, display name, photo URL and avatar URL are copied; Uri fields,
     * description, level, location and online state stay at their defaults. The display name falls
     * back to the username when the source has none.
     */
    public UserFriend(FriendInterface fi){
        super();
        setUserId(fi.getUserId());
        setUsername(fi.getUsername());
        setDisplayName(fi.getDisplayName() != null ? fi.getDisplayName() : fi.getUsername());
        setPhotoUrl(fi.getPhotoUrl());
        setAvatarUrl(fi.getAvatarUrl());
    }

    /**
     * Case-insensitive, so "alice" sorts before "Bob"; this throws NullPointerException if both
     * the display name and the username are null.
     */
    @Override
    public int compareTo(FriendInterface fi) {
        return getDisplayName().compareToIgnoreCase(fi.getDisplayName());
    }

    @Override
    public String getAvatarUri() {
        return  mAvatarUri;
    }

    @Override
    public URL getAvatarUrl() {return  mAvatarUrl;}

    @Override
    public String getDescription() { return mDescription;}

    @Override
    public String getDisplayName() {return mDisplayName == null ? mUsername : mDisplayName; }

    public Double getLat(){
        return mLat;
    }

    public String getLevel(){
        return mLevel;
    }

    public Double getLon(){
        return mLon;
    }

    public boolean getOnline(){
        return mOnline;
    }

    @Override
    public String getPhotoUri(){return mPhotoUri; }

    @Override
    public URL getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * LatLng takes primitive doubles, so a null latitude or longitude throws NullPointerException
     * when unboxed.
     */
    public LatLng getPosition(){
        return new LatLng(mLat, mLon);
    }

    public long getServerId(){return mUserFriendId;}

    @Override
    public long getUserId(){return mUserFriendId;}

    @Override
    public String getUsername() { return mUsername;}

    public boolean isIsFriend() { return mIsFriend; }

    public void setAvatarUri(String avatarUrl) {
        this.mAvatarUri = avatarUrl;
    }

    public void setAvatarUrl(URL avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setDisplayName(String userName) {
        this.mDisplayName = userName;
    }

    public void setIsFriend(boolean isFriend) {
        this.mIsFriend = isFriend;
    }

    public void setOnline(boolean online) {
        this.mOnline = online;
    }

    public void setPhotoUri(String userPhotoUrl) {
        this.mPhotoUri = userPhotoUrl;
    }

    public void setPhotoUrl(URL photoUrl) {
        this.mPhotoUrl = photoUrl;
    }

    public void setUserId(long userId) {
        this.mUserFriendId = userId;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

}
