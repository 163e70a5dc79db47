/*
 * Reply listing basic event entries under the "events" key; the getter hands back the same list
 * instance.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.eventnew.json.EventBasicJsonV2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetEventsFromPlacesResponse {
    @SerializedName("events")
    ArrayList<EventBasicJsonV2> mEventsList;

    public ArrayList<EventBasicJsonV2> getEventsList() {
        return mEventsList;
    }
}
