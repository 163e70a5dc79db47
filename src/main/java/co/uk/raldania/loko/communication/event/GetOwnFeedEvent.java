/*
 * Delivers the state of a fetch of the user's own feed to its listener together with the feed
 * response.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetOwnFeedResponse;
import co.uk.raldania.loko.communication.state.GetOwnFeedState;

public class GetOwnFeedEvent {

    private final GetOwnFeedState mState;
    private final GetOwnFeedResponse mResponse;

    /**
     * Leaves the response null, so getOwnFeedResponse returns null for events built this way.
     */
    public GetOwnFeedEvent(GetOwnFeedState state) {
        mState = state;
        mResponse = null;
    }

    public GetOwnFeedEvent(GetOwnFeedState getOwnEventsState, GetOwnFeedResponse getOwnEventsResponse) {
        mState = getOwnEventsState;
        mResponse = getOwnEventsResponse;
    }

    public GetOwnFeedResponse getOwnFeedResponse() {
        return mResponse;
    }

    public GetOwnFeedState getState() {
        return mState;
    }
}
