/*
 * A single prediction entry of an autocomplete response, exposing only its "place_id" value.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class AutocompleteResponse$Prediction {
    @SerializedName("place_id")
    private String mPlaceId;

    public String getPlaceId() {
        return mPlaceId;
    }
}
