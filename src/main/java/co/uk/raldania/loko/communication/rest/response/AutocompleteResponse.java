/*
 * Deserialized autocomplete reply made of an array of predictions plus a status string.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class AutocompleteResponse {
    @SerializedName("predictions")
    private AutocompleteResponse$Prediction[] mPredictions;
    @SerializedName("status")
    private String mStatus;

    /**
     * Returns the array as deserialized; it is null when the "predictions" key is absent.
     */
    public AutocompleteResponse$Prediction[] getPredictions() {
        return mPredictions;
    }

    public String getStatus() {
        return mStatus;
    }
}
