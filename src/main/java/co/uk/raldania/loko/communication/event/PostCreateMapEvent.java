package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.response.PostCreateNewMapResponse;
import co.uk.raldania.loko.communication.state.TaskState;

public class PostCreateMapEvent {

    /**
     * Always OK, whichever constructor is used.
     */
    @NonNull
    private final TaskState mTaskState = TaskState.OK;
    /**
     * Boxed, so that null can mean no id.
     */
    private final Long mMapId;

    public PostCreateMapEvent(PostCreateNewMapResponse response) {
        mMapId = response.getMapId();
    }

    /**
     * The map id is null here.
     */
    public PostCreateMapEvent(TaskState taskState) {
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
