/*
 * Reply holding a list of place objects from the "places" key, which getPlacesList returns by
 * reference.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.placenew.json.PlaceJsonV2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPlacesResponse {
    @SerializedName("places")
    ArrayList<PlaceJsonV2> mPlacesList;

    public ArrayList<PlaceJsonV2> getPlacesList() {
        return mPlacesList;
    }

}
