/*
 * Delivers the state of a comments fetch with its response and the id of the event the comments
 * belong to.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetCommentsResponse;
import co.uk.raldania.loko.communication.state.GetCommentsState;

public class GetCommentsEvent {

    private final GetCommentsState mGetCommentsState;

    private final GetCommentsResponse mGetCommentsResponse;

    private final long mEventId;

    /**
     * State-only form: the response is null and the event id is set to -1 to mark that no event is
     * attached.
     */
    public GetCommentsEvent(GetCommentsState getCommentsState) {
        mGetCommentsState = getCommentsState;
        mGetCommentsResponse = null;
        mEventId = -1;
    }

    /**
     * All three values are stored as given, so the event id tells a listener which event this
     * response is for.
     */
    public GetCommentsEvent(GetCommentsState getCommentsState, GetCommentsResponse getCommentsResponse, long eventId) {
        mGetCommentsState = getCommentsState;
        mGetCommentsResponse = getCommentsResponse;
        mEventId = eventId;
    }

    public long getEventId() {
        return mEventId;
    }

    public GetCommentsResponse getGetCommentsResponse() {
        return mGetCommentsResponse;
    }

    public GetCommentsState getGetCommentsState() {
        return mGetCommentsState;
    }
}
