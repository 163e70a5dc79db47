/*
 * Reports the result of a place-details request, tagged with the callback action type the request
 * carried, plus the place id, whether the place is in any map and whether the request came from an
 * intent.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;

public class GetPlaceInformationEvent {

    /**
     * These fields are package-private, so classes in this package can read or change them
     * directly without going through the getters.
     */
    GetPlaceDetailsCallbackActionType getPlaceDetailsCallbackActionType;
    long placeId;
    boolean isPlaceInAnyMap;
    boolean isFromIntent;
    TaskState mTaskState;

    public GetPlaceInformationEvent(GetPlaceDetailsCallbackActionType getPlaceDetailsCallbackActionType, long placeId, boolean isPlaceInAnyMap, TaskState state) {
        this.isPlaceInAnyMap = isPlaceInAnyMap;
        this.getPlaceDetailsCallbackActionType = getPlaceDetailsCallbackActionType;
        this.placeId = placeId;
        this.mTaskState = state;
    }

    /**
     * Only the action type and state are set; the place id is 0 and both flags are false.
     */
    public GetPlaceInformationEvent(GetPlaceDetailsCallbackActionType getPlaceDetailsCallbackActionType, TaskState state) {
        this.getPlaceDetailsCallbackActionType = getPlaceDetailsCallbackActionType;
        this.mTaskState = state;
    }

    /**
     * Delegates to the two-argument form, then adds the intent flag and place id; isPlaceInAnyMap
     * keeps its default of false.
     */
    public GetPlaceInformationEvent(GetPlaceDetailsCallbackActionType getPlaceDetailsCallbackActionType, long placeId, TaskState state, boolean isFromIntent) {
        this(getPlaceDetailsCallbackActionType, state);
        this.isFromIntent = isFromIntent;
        this.getPlaceDetailsCallbackActionType = getPlaceDetailsCallbackActionType;
        this.placeId = placeId;
    }

    public GetPlaceDetailsCallbackActionType getPlaceDetailsRequestType() {
        return getPlaceDetailsCallbackActionType;
    }

    public long getPlaceId() {
        return placeId;
    }

    public TaskState getTaskState() {
        return mTaskState;
    }

    public boolean isFromIntent() {
        return isFromIntent;
    }

    public boolean isPlaceInAnyMap() {
        return isPlaceInAnyMap;
    }
}
