/*
 * Reads the id key into a primitive long, left 0 when the reply omits it.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class PostPlaceResponse {

    @SerializedName("id")
    long mPlaceId;

    public long getPlaceId() {
        return mPlaceId;
    }

}
