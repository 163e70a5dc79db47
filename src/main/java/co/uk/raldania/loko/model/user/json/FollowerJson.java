/*
 * Gson maps a response object with a nested "user" and a "following" flag onto this class. It
 * implements Serializable, and several JSON types extend it with extra fields.
 */
package co.uk.raldania.loko.model.user.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowerJson implements Serializable {
    @SerializedName("user")
    private UserJson mUser;

    @SerializedName("following")
    private boolean mFollowing;

    public UserJson getUser() {
        return mUser;
    }

    public boolean isFollowing() {
        return mFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        mFollowing = isFollowing;
    }

    public void setUser(UserJson mUser) {
        this.mUser = mUser;
    }
}
