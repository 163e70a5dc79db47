/*
 * Delivers the state of a participants fetch with its response and the id of the event the
 * participants belong to.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetParticipantsResponse;
import co.uk.raldania.loko.communication.state.TaskState;

public class GetParticipantEvent {

    private final TaskState mGetParticipantState;

    private final GetParticipantsResponse mGetParticipantsResponse;

    private final long mEventId;

    /**
     * Without a response the event id is set to -1, marking that no event is attached.
     */
    public GetParticipantEvent(TaskState getParticipantState) {
        mGetParticipantState = getParticipantState;
        mGetParticipantsResponse = null;
        mEventId = -1;
    }

    public GetParticipantEvent(TaskState getParticipantState, GetParticipantsResponse getParticipantsResponse, long eventId) {
        mGetParticipantState = getParticipantState;
        mGetParticipantsResponse = getParticipantsResponse;
        mEventId = eventId;
    }

    public long getEventId() {
        return mEventId;
    }

    public TaskState getGetParticipantState() {
        return mGetParticipantState;
    }

    /**
     * Null for events built with the state-only constructor.
     */
    public GetParticipantsResponse getGetParticipantsResponse() {
        return mGetParticipantsResponse;
    }
}
