/*
 * Reports the result of editing an event, carrying the event id and the place id the event had
 * before the edit.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.EventEditedState;

public class EventEditedEvent {

    private long mEventId;
    private final EventEditedState mEventCreatedState;
    private long mOldPlaceId;

    /**
     * With only the state given, both the event id and the old place id keep their default of 0.
     */
    public EventEditedEvent(EventEditedState eventCreatedState) {
        mEventCreatedState = eventCreatedState;
    }

    public EventEditedEvent(EventEditedState eventCreatedState, long EventId, long oldPlaceId) {
        mEventCreatedState = eventCreatedState;
        mEventId = EventId;
        mOldPlaceId = oldPlaceId;
    }

    /**
     * Returns the stored event id, not an event object.
     */
    public long getEvent() {
        return mEventId;
    }

    public EventEditedState getEventCreatedState() {
        return mEventCreatedState;
    }

    public long getOldPlaceId() {
        return mOldPlaceId;
    }
}
