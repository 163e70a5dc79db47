/*
 * Reports a create-map request: when built from a response, it holds OK and the new map id; when
 * built from a state, it holds that state and a null id.
 */
package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.response.PostCreateNewMapResponse;
import co.uk.raldania.loko.communication.state.TaskState;

public class PostCreateMapEvent {

    /**
     * OK when built from a response, otherwise the state that was passed in.
     */
    @NonNull
    private final TaskState mTaskState;
    /**
     * A boxed Long lets null mark a missing id; unboxing a null id to long would throw.
     */
    private final Long mMapId;

    public PostCreateMapEvent(PostCreateNewMapResponse response) {
        mTaskState = TaskState.OK;
        mMapId = response.getMapId();
    }

    public PostCreateMapEvent(TaskState taskState) {
        mTaskState = taskState;
        mMapId = null;
    }

    public Long getMapId() {
        return mMapId;
    }

    @NonNull
    public TaskState getPostPlaceState() {
        return this.mTaskState;
    }

}
