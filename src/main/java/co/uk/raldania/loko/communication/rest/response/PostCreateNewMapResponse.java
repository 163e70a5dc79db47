/*
 * Reads the id key into a boxed Long, so a missing id yields null, not 0.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class PostCreateNewMapResponse {

    @SerializedName("id")
    Long mMapId;

    public Long getMapId() {
        return mMapId;
    }

}
