/*
 * Reads the id key into a primitive long; a reply without id leaves it 0.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class PostEventResponse {

    @SerializedName("id")
    private long mEventId;

    public long getEventId() {
        return mEventId;
    }
}
