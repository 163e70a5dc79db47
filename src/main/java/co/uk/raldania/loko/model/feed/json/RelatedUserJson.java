/*
 * Gson-bound pairing of a user object with a following flag, read from the "user" and "following"
 * keys. The setters let callers replace either value locally after deserialization.
 */
package co.uk.raldania.loko.model.feed.json;

import co.uk.raldania.loko.model.user.json.UserJson;

import com.google.gson.annotations.SerializedName;

public class RelatedUserJson {

    @SerializedName(value = "user")
    private UserJson mUser;
    @SerializedName(value = "following")
    private boolean mFollowing;

    public RelatedUserJson() {
    }

    public UserJson getUser() {
        return mUser;
    }

    public boolean isFollowing() {
        return mFollowing;
    }

    public void setFollowing(boolean mFollowing) {
        this.mFollowing = mFollowing;
    }

    public void setUser(UserJson mUser) {
        this.mUser = mUser;
    }
}
