/*
 * Holds one place search result: its search type, name, address, Google place id and optional
 * PlaceSearchDetails. It is filled either from a PlaceSearchJson or field by field through
 * setters, which is how PlaceSearch$$Parcelable rebuilds it from a parcel.
 */
package co.uk.raldania.loko.model.placenew.app;

import co.uk.raldania.loko.enumeration.PlaceSearchType;
import co.uk.raldania.loko.model.placenew.json.PlaceSearchJson;

import org.parceler.Parcel;

/**
 * Object holding a result of a place search.
 */

@Parcel(Parcel.Serialization.BEAN)
public class PlaceSearch {

    /**
     * Field indicating what is stored in that object.
     */
    PlaceSearchType mPlaceSearchType = PlaceSearchType.SEARCH_PLACE;

    /**
     * Null unless the JSON source carried a place or setPlace was called.
     */
    private PlaceSearchDetails mPlace;
    private String mAddress;
    private String mGooglePlaceId;
    private String mName;


    /**
     * Leaves the type at SEARCH_PLACE and every other field null until the setters fill them.
     */
    public PlaceSearch() {
    }

    /**
     * Copies the JSON fields. The JSON's search type replaces the SEARCH_PLACE default even when
     * it is null, and details are converted only when present.
     */
    public PlaceSearch(PlaceSearchJson object) {
        this.setGooglePlaceId(object.getGooglePlaceId());
        this.setName(object.getName());
        this.setPlaceSearchType(object.getPlaceSearchType());
        this.setAddress(object.getAddress());

        if (object.getPlace() != null) {
            this.mPlace = new PlaceSearchDetails(object.getPlace());
        }
    }

    public String getAddress() {
        return mAddress;
    }

    public String getGooglePlaceId() {
        return mGooglePlaceId;
    }

    public String getName() {
        return mName;
    }

    /**
     * @return PlaceSearchDetails object if one was included in the search result
     */
    public PlaceSearchDetails getPlace() {
        return mPlace;
    }

    public PlaceSearchType getPlaceSearchType() {
        return mPlaceSearchType;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setGooglePlaceId(String googlePlaceId) {
        this.mGooglePlaceId = googlePlaceId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPlace(PlaceSearchDetails places) {
        this.mPlace = places;
    }

    public void setPlaceSearchType(PlaceSearchType placeSearchType) {
        this.mPlaceSearchType = placeSearchType;
    }
}
