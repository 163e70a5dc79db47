/*
 * Read-only user profile deserialized by Gson from the user_id, username, thumbnail, avatar, photo
 * and gender keys. Every value is kept as a String, including the id, and none has a setter.
 */
package co.uk.raldania.loko.model;

import com.google.gson.annotations.SerializedName;

public class Profile {

    @SerializedName("user_id")
    String mUserId;

    @SerializedName("username")
    String mUsername;

    @SerializedName("thumbnail")
    String mThumbnail;

    @SerializedName("avatar")
    String mAvatar;

    @SerializedName("photo")
    String mPhoto;

    @SerializedName("gender")
    String mGender;

    public String getAvatar() {
        return mAvatar;
    }

    public String getGender() {
        return mGender;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }
}
