/*
 * Holds one participant of an event as read by Gson: a user, a participation state and a following
 * flag.
 */
package co.uk.raldania.loko.model.eventnew.json;

import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.model.user.json.UserJson;

import com.google.gson.annotations.SerializedName;

public class ParticipantJson {
    @SerializedName("id")
    private int mId;

    /**
     * Filled from the "following" key, exposed through isFriend(), and false when the key is
     * absent.
     */
    @SerializedName("following")
    private boolean mIsFriend;

    @SerializedName("user")
    private UserJson mUser;

    /**
     * OTHER is kept only when the "state" key is missing.
     */
    @SerializedName("state")
    private ParticipantState mState = ParticipantState.OTHER;

    public ParticipantJson() {
    }

    public int getId() {
        return mId;
    }

    public ParticipantState getState() {
        return mState;
    }

    public UserJson getUser() {
        return mUser;
    }

    public boolean isFriend() {
        return mIsFriend;
    }
}
