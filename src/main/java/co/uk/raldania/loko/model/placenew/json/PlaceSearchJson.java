/*
 * Gson model of one entry in a place search response: an address, a Google place id, a name, an
 * optional nested PlaceSearchDetailsJson and the kind of result as a PlaceSearchType.
 */
package co.uk.raldania.loko.model.placenew.json;

import co.uk.raldania.loko.enumeration.PlaceSearchType;

import com.google.gson.annotations.SerializedName;

public class PlaceSearchJson {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("placeId")
    private String mGooglePlaceId;
    @SerializedName("name")
    private String mName;
    @SerializedName("place")
    private PlaceSearchDetailsJson mPlace;
    /**
     * Stays SEARCH_PLACE when the key is absent, because Gson builds the object through the
     * no-argument constructor, which runs this initializer.
     */
    @SerializedName("placeSearchType")
    private PlaceSearchType mPlaceSearchType = PlaceSearchType.SEARCH_PLACE;


    public String getAddress() {
        return mAddress;
    }

    public String getGooglePlaceId() {
        return mGooglePlaceId;
    }

    public String getName() {
        return mName;
    }

    public PlaceSearchDetailsJson getPlace() {
        return mPlace;
    }

    public PlaceSearchType getPlaceSearchType() {
        return mPlaceSearchType;
    }
}
