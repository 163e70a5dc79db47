/*
 * Extends User with a following flag, built either from a FollowerJson, which supplies the flag,
 * or from a plain UserJson.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.model.user.json.FollowerJson;
import co.uk.raldania.loko.model.user.json.UserJson;

import org.parceler.Parcel;

/**
 * The Loko class Follower models a follower.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Follower extends User {
    private boolean mFollowing;

    public Follower () {
        super();
    };

    public Follower (FollowerJson followerJson) {
        super(followerJson.getUser());
        mFollowing = followerJson.isFollowing();
    }

    /**
     * The following flag keeps its default of false on this path.
     */
    public Follower (UserJson userJson) {
        super (userJson);
    }

    public boolean isFollowing() {
        return mFollowing;
    }

    public void setFollowing(boolean following) {
        mFollowing = following;
    }

}
