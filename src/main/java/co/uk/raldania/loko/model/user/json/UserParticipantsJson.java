/*
 * Extends a follower entry with its own "id" and a "state" string. The id is boxed, so it stays
 * null when Gson finds no such key.
 */
package co.uk.raldania.loko.model.user.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserParticipantsJson extends FollowerJson implements Serializable {
    @SerializedName("id")
    private Integer mId;

    @SerializedName("state")
    private String mState;

    public String getState() {
        return mState;
    }

    public Integer getUserId() {
        return mId;
    }


}
