/*
 * Pairs a user-activities state with its response; the one-argument constructor leaves the
 * response null, so getUsersActivityResponse then returns null.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetUsersActivityResponse;
import co.uk.raldania.loko.communication.state.GetUserActivitiesState;

public class GetUserAcitivitesEvent {

    private final GetUserActivitiesState mState;
    /**
     * Holds the users' activity response; it is null when the event was built from a state alone.
     */
    private final GetUsersActivityResponse mGetParticipantsResponse;

    public GetUserAcitivitesEvent(GetUserActivitiesState state) {
        this.mState = state;
        this.mGetParticipantsResponse = null;
    }

    public GetUserAcitivitesEvent(GetUserActivitiesState state, GetUsersActivityResponse response) {
        this.mState = state;
        this.mGetParticipantsResponse = response;
    }

    public GetUserActivitiesState getState() {
        return this.mState;
    }

    public GetUsersActivityResponse getUsersActivityResponse() {
        return this.mGetParticipantsResponse;
    }
}
