/*
 * Gson target for an invite candidate: a nested "user" plus "followingBack" and "invited" flags.
 * UsersToInvite copies all three when it is built from this object.
 */
package co.uk.raldania.loko.model.user.json;

import co.uk.raldania.loko.model.user.app.User;

import com.google.gson.annotations.SerializedName;

public class UsersToInviteJson {

    @SerializedName("user")
    private UserJson mUser;

    @SerializedName("followingBack")
    private boolean isFollowingBack;

    @SerializedName("invited")
    private boolean isInvited;

    /**
     * Wraps the stored UserJson in a new User on each call, so callers never receive the JSON
     * object itself.
     */
    public User getUser() {
        return new User(mUser);
    }

    public boolean isFollowingBack() {
        return isFollowingBack;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setIsFollowingBack(boolean isFollowingBack) {
        this.isFollowingBack = isFollowingBack;
    }

    public void setIsInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public void setUser(UserJson mUser) {
        this.mUser = mUser;
    }

}
