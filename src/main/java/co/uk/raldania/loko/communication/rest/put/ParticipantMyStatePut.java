/*
 * Request body for a PUT call, carrying a participant's join state under the key "state".
 */
package co.uk.raldania.loko.communication.rest.put;

import com.google.gson.annotations.SerializedName;

public class ParticipantMyStatePut {
    @SerializedName("state")
    private String mState;

    public ParticipantMyStatePut(String joinState) {
        mState = joinState;
    }
}
