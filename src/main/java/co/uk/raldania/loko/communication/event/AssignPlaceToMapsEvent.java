/*
 * Reports the result of assigning one place to a set of maps, pairing the task state with the
 * place id and the map ids involved.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.TaskState;

import java.util.Set;

public class AssignPlaceToMapsEvent {

    private TaskState mState;
    private long mPlaceId;
    private Set<Long> mMapsIds;

    /**
     * The set is kept by reference, so later changes the caller makes to it show through
     * getMapsIds.
     */
    public AssignPlaceToMapsEvent(TaskState taskState, long placeId, Set<Long> mapsIds) {
        this.mState = taskState;
        this.mPlaceId = placeId;
        this.mMapsIds = mapsIds;
    }

    public Set<Long> getMapsIds() {
        return mMapsIds;
    }

    public long getPlaceId() {
        return mPlaceId;
    }

    public TaskState getState() {
        return mState;
    }
}
