/*
 * Pairs a User with two flags: whether that user follows back and whether they have been invited.
 * It can be built from a User alone, copied from another instance, or filled from a
 * UsersToInviteJson.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.model.user.json.UsersToInviteJson;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class UsersToInvite {
    private boolean isFollowingBack;
    private boolean isInvited;
    private User mUser;

    public UsersToInvite() {
    }

    public UsersToInvite(User user) {
        this.mUser = user;
    }

    /**
     * The copy shares the same User reference rather than duplicating it, so changes to that User
     * show through both instances.
     */
    public UsersToInvite(UsersToInvite follower) {
        this.mUser = follower.mUser;
        this.isFollowingBack = follower.isFollowingBack;
        this.isInvited = follower.isInvited;
    }


    /**
     * The JSON object's getUser builds a fresh User from its UserJson on each call.
     */
    public UsersToInvite(UsersToInviteJson followerJson) {
        this.mUser = followerJson.getUser();
        this.isFollowingBack = followerJson.isFollowingBack();
        this.isInvited = followerJson.isInvited();
    }

    public User getUser() {
        return this.mUser;
    }

    public boolean isFollowingBack() {
        return isFollowingBack;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setFollowingBack(boolean isFollowingBack) {
        this.isFollowingBack = isFollowingBack;
    }

    public void setInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public void setUser(User user) {
        mUser = user;
    }

}
