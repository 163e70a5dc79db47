/*
 * Wraps a photo-upload response; the state is always OK, because it is set inline and the only
 * constructor sets just the response.
 */
package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.response.PostPhotoEventResponse;
import co.uk.raldania.loko.communication.state.PostEventPhotoState;

public class PostEventPhotoEvent {

    @NonNull
    private final PostEventPhotoState mPostEventPhotoState = PostEventPhotoState.OK;
    private final PostPhotoEventResponse mPostPhotoEventResponse;

    public PostEventPhotoEvent(PostPhotoEventResponse response) {
        // The response is stored as given, with no null check.
        this.mPostPhotoEventResponse = response;
    }

    public @NonNull
    PostEventPhotoState getPostEventPhotoState() {
        return mPostEventPhotoState;
    }

    public PostPhotoEventResponse getPostPhotoEventResponse() {
        return mPostPhotoEventResponse;
    }
}
