/*
 * Pairs a fetch-friends state with its response; the one-argument constructor leaves the response
 * null, so getResponse then returns null.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.PostFetchFriendsResponse;
import co.uk.raldania.loko.communication.state.PostFetchFriendsState;

public class PostFetchFriendsEvent {

    private final PostFetchFriendsState mResultState;
    private final PostFetchFriendsResponse mResponse;

    public PostFetchFriendsEvent(PostFetchFriendsState state) {
        this.mResultState = state;
        this.mResponse = null;
    }

    /**
     * Both values are stored as passed, so a null response is possible here too.
     */
    public PostFetchFriendsEvent(PostFetchFriendsState state, PostFetchFriendsResponse response) {
        this.mResultState = state;
        this.mResponse = response;
    }

    public PostFetchFriendsResponse getResponse() {
        return mResponse;
    }

    public PostFetchFriendsState getState() {
        return this.mResultState;
    }

}
