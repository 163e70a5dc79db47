/*
 * Pairs a profile request's state, typed as GetUserByIdState, with the profile response; when
 * built from a state alone, the response is null and getResponse returns null.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetUserProfileResponse;
import co.uk.raldania.loko.communication.state.GetUserByIdState;

public class GetUserProfileEvent {

    private final GetUserByIdState mState;
    private final GetUserProfileResponse mResponse;

    public GetUserProfileEvent(GetUserByIdState mGetUserByIdState) {
        this.mState = mGetUserByIdState;
        this.mResponse = null;
    }

    /**
     * Both arguments are stored as given; nothing here requires the response to be non-null.
     */
    public GetUserProfileEvent(GetUserByIdState mGetUserByIdState, GetUserProfileResponse response) {
        this.mState = mGetUserByIdState;
        this.mResponse = response;
    }

    public GetUserProfileResponse getResponse() {
        return mResponse;
    }

    public GetUserByIdState getState() {
        return mState;
    }
}
