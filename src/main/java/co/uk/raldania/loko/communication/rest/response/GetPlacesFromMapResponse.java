/*
 * Reply listing places under the "places" key; it has the same shape as GetPlacesResponse but is
 * kept as its own type.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.placenew.json.PlaceJsonV2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPlacesFromMapResponse {
    @SerializedName("places")
    ArrayList<PlaceJsonV2> mPlacesList;

    public ArrayList<PlaceJsonV2> getPlacesList() {
        return mPlacesList;
    }
}
