/*
 * Search reply that combines matching events and places in two separate lists. It implements
 * Serializable, so Java serialization succeeds only if the element types are serializable too.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.eventnew.json.EventSearchJson;
import co.uk.raldania.loko.model.placenew.json.PlaceSearchJson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ComplexSearchResponse implements Serializable {
    @SerializedName("events")
    ArrayList<EventSearchJson> mEventsList;

    @SerializedName("places")
    ArrayList<PlaceSearchJson> mPlacesList;

    public ArrayList<EventSearchJson> getEventsList() {
        return mEventsList;
    }

    public ArrayList<PlaceSearchJson> getPlacesList() {
        return mPlacesList;
    }
}
