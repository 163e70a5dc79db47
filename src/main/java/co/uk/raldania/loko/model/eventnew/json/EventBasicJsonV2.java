/*
 * Adds a name, a photo URL, a like flag and a participation state to the basic event fields. The
 * class is abstract, so Gson can only read JSON into a concrete subclass such as the card or full
 * event types.
 */
package co.uk.raldania.loko.model.eventnew.json;

import co.uk.raldania.loko.enumeration.ParticipantState;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public abstract class EventBasicJsonV2 extends EventBasicDisplayJson {
    @SerializedName("likedByCurrentUser")
    private boolean isLikedByCurrentUser;

    @SerializedName("name")
    private String mName;

    @SerializedName("photo")
    private URL mPhoto;

    /**
     * OTHER is kept only when the "state" key is absent. A JSON null or an unrecognised enum name
     * sets the field to null.
     */
    @SerializedName("state")
    private ParticipantState mState = ParticipantState.OTHER;

    public EventBasicJsonV2() {
    }

    public String getName() {
        return mName;
    }

    public URL getPhoto() {
        return mPhoto;
    }

    public ParticipantState getState() {
        return mState;
    }

    public boolean isLikedByCurrentUser() {
        return isLikedByCurrentUser;
    }
}
