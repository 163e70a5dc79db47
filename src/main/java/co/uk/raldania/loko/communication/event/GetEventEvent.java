/*
 * Reports a single-event fetch in one of three shapes: a bare state, a state with an event id, or
 * an OK result holding the event JSON with the tab to show and an intent flag.
 */
package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.state.GetEventState;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.json.EventJsonV4;

public class GetEventEvent {

    @NonNull
    private final GetEventState mGetEventState;
    private long mEventId;
    private EventJsonV4 mEvent;
    private int mTabToShow;
    private boolean isFromIntent;

    /**
     * Only the state is set; id, JSON, tab and flag keep their defaults of 0, null, 0 and false.
     */
    public GetEventEvent(GetEventState mGetEventState) {
        this.mGetEventState = mGetEventState;
    }

    public GetEventEvent(GetEventState mGetEventState, long EventId) {
        this.mGetEventState = mGetEventState;
        mEventId = EventId;
    }

    /**
     * This form always sets the state to OK.
     */
    public GetEventEvent(EventJsonV4 event, int tabToShow, boolean isFromIntent) {
        this.mGetEventState = GetEventState.OK;
        this.mEvent = event;
        this.mTabToShow = tabToShow;
        this.isFromIntent = isFromIntent;
    }

    /**
     * Wraps the stored JSON in a new Event on every call, so each caller gets its own instance.
     */
    public Event getEvent() {
        return new Event(mEvent);
    }

    public long getEventId() {
        return mEventId;
    }

    public EventJsonV4 getEventJson() {
        return mEvent;
    }

    @NonNull
    public GetEventState getGetEventState() {
        return mGetEventState;
    }

    public int getTabToShow() {
        return mTabToShow;
    }

    public boolean isFromIntent() {
        return isFromIntent;
    }
}
