/*
 * Reports places loaded for a set of maps; building it with a place list also registers each place
 * in the shared PlacesHolder singleton.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.json.PlaceMapJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetMapsPlacesEvent {

    private final TaskState mTaskState;
    private final ArrayList<Place> mMapPlacesIds;
    private final Set<Long> mMapsIds;

    /**
     * State-only form: both the place list and the map ids are null.
     */
    public GetMapsPlacesEvent(TaskState state) {
        this.mTaskState = state;
        this.mMapPlacesIds = null;
        this.mMapsIds = null;
    }

    public GetMapsPlacesEvent(TaskState taskState, List<PlaceMapJson> placesList, Set<Long> mapsIds) {
        this.mTaskState = taskState;
        this.mMapsIds = mapsIds;

        // For each JSON entry a Place is added to the holder and then read back by id, so the list
        // holds whatever object the holder returns for that id; the cast throws ClassCastException
        // if that object is not a Place.
        mMapPlacesIds = new ArrayList<>();
        for (PlaceMapJson placeMapJson : placesList) {
            PlacesHolder.getInstance().addToPlaceMap(new Place(placeMapJson));
            mMapPlacesIds.add((Place) PlacesHolder.getInstance().getPlaceById(placeMapJson.getId()));
        }
    }

    public ArrayList<Place> getMapPlacesIds() {
        return mMapPlacesIds;
    }

    public Set<Long> getMapsIds() {
        return mMapsIds;
    }

    public TaskState getTaskState() {
        return mTaskState;
    }
}
