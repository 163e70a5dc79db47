/*
 * Reports the result of creating an event, with the created Event attached when the caller
 * supplies one.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.EventCreatedState;
import co.uk.raldania.loko.model.eventnew.app.Event;

public class EventCreatedEvent {

    private Event mEvent;
    private final EventCreatedState mEventCreatedState;

    /**
     * The event is left null here, so getEvent returns null for events built this way.
     */
    public EventCreatedEvent(EventCreatedState eventCreatedState) {
        mEventCreatedState = eventCreatedState;
    }

    public EventCreatedEvent(EventCreatedState eventCreatedState, Event Event) {
        mEventCreatedState = eventCreatedState;
        mEvent = Event;
    }

    public Event getEvent() {
        return mEvent;
    }

    public EventCreatedState getEventCreatedState() {
        return mEventCreatedState;
    }
}
