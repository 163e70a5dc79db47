/*
 * Profile reply made of the basic profile JSON plus follower and following counts, a following
 * flag and a has-maps flag. The two setters let callers change the follower count and the
 * following flag locally.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.user.app.UserProfile;
import co.uk.raldania.loko.model.user.json.UserProfileJson;

import com.google.gson.annotations.SerializedName;

public class GetUserProfileResponse {
    @SerializedName("basicProfile")
    UserProfileJson mUser;
    @SerializedName("numberOfFollowers")
    Integer mFollowersNumber;
    @SerializedName("numberOfFollowing")
    Integer mFollowingNumber;
    @SerializedName("following")
    boolean mIsFollowing;
    @SerializedName("hasMaps")
    boolean mHasMaps;

    /**
     * The counts are boxed Integers and stay null when their keys are missing.
     */
    public Integer getFollowersNumber() {
        return mFollowersNumber;
    }

    public Integer getFollowingNumber() {
        return mFollowingNumber;
    }

    /**
     * Builds a new UserProfile from the stored JSON on each call, so two calls return distinct
     * objects.
     */
    public UserProfile getUserProfile() {
        return new UserProfile(mUser);
    }

    public boolean isHasMaps() {
        return mHasMaps;
    }

    public boolean isIsFollowing() {
        return mIsFollowing;
    }

    /**
     * The int argument is boxed into the Integer field, so after this call the follower count is
     * never null.
     */
    public void setFollowersNumber(int followersNumber) {
        this.mFollowersNumber = followersNumber;
    }

    public void setIsFollowing(boolean isFollowing) {
        mIsFollowing = isFollowing;
    }
}
