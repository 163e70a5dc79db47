/*
 * Reports a post-place request as a task state and a place id. The no-argument form records ERROR
 * with id -1. The response form records OK with the response's id. The third form takes both
 * values from the caller.
 */
package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.response.PostPlaceResponse;
import co.uk.raldania.loko.communication.state.TaskState;

public class PostPlaceEvent {

    @NonNull
    private final TaskState mTaskState;
    private final long mPlaceId;

    public PostPlaceEvent() {
        mTaskState = TaskState.ERROR;
        // -1 marks that there is no place id.
        mPlaceId = -1;
    }

    public PostPlaceEvent(PostPlaceResponse response) {
        mTaskState = TaskState.OK;
        mPlaceId = response.getPlaceId();
    }

    /**
     * Records the given state together with the given place id.
     */
    public PostPlaceEvent(TaskState postPlaceState, long placeId) {
        this.mTaskState = postPlaceState;
        this.mPlaceId = placeId;
    }

    public long getPlaceId() {
        return mPlaceId;
    }

    @NonNull
    public TaskState getPostPlaceState() {
        return this.mTaskState;
    }

}
