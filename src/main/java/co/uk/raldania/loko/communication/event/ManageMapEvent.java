/*
 * Holds the result of a place-on-map change: a flag for whether the place was being added, the
 * task state, and the place and map ids, all set by the one constructor and returned unchanged by
 * the getters.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.TaskState;

public class ManageMapEvent {

    boolean addPlaceToMap;

    TaskState state;

    long placeId;
    long mapId;

    public ManageMapEvent(boolean addPlaceToMap, TaskState state, long placeId, long mapId) {
        this.addPlaceToMap = addPlaceToMap;
        this.state = state;
        this.placeId = placeId;
        this.mapId = mapId;
    }

    public long getMapId() {
        return mapId;
    }

    public long getPlaceId() {
        return placeId;
    }

    public TaskState getState() {
        return state;
    }

    public boolean isAddPlaceToMap() {
        return addPlaceToMap;
    }
}
