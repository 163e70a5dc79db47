/*
 * Wraps a single event object deserialized from the "event" key and returns it unchanged.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.eventnew.json.EventJsonV4;

import com.google.gson.annotations.SerializedName;

public class GetEventResponse {
    @SerializedName("event")
    EventJsonV4 mEvent;

    public EventJsonV4 getEvent() {
        return mEvent;
    }
}
