/*
 * Holds the places of one map for a list page and keeps a PlaceViewAdapter in step with their ids.
 * The list starts from the bundle argument and, when requested, is replaced by saved state;
 * getMapPlaces hands out an empty list instead of null. Removing a place runs from a confirmation
 * dialog to a REST call. On success the call closes the dialog, drops the place from the list and
 * from MapsHolder, and lowers the map's place count in the database. An AssignPlaceToMapsEvent
 * also drops a place once its maps no longer include this page's map.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.PlaceViewAdapter;
import co.uk.raldania.loko.communication.event.AssignPlaceToMapsEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapPlaceInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapPlacesFragmentInterface;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.service.DialogService;
import co.uk.raldania.loko.service.PlaceService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapPlacesFragmentController implements MapPlaceInterface {

    public static final String MY_MAPS_PLACES_ID_LIST_ARG = "myMapsPlacesIdArg";
    private static final String MY_MAPS_PLACES_ID_LIST_SAVE_STATE = "myMapsPlacesIdSaveState";
    MapPlacesFragmentInterface mMapPlacesFragmentInterface;
    /**
     * May be null; readers go through getMapPlaces.
     */
    private List<Place> mMapPlaces;
    private PlaceViewAdapter mPlaceViewAdapter;
    private AlertDialog mRemovePlaceFromMapConfirmationDialog;

    public MapPlacesFragmentController(Bundle bundle, boolean readSaveState, MapPlacesFragmentInterface mapPlacesFragmentInterface) {
        mMapPlacesFragmentInterface = mapPlacesFragmentInterface;

        LokoApplication.getEventBus().register(this, 3);

        // Arguments and saved state come from the same bundle; saved state is read second, so its
        // list wins when both keys are present.
        if (bundle != null && !bundle.isEmpty()) {
            if (bundle.containsKey(MY_MAPS_PLACES_ID_LIST_ARG)) {
                setMapPlaces((List<Place>) Parcels.unwrap(bundle.getParcelable(MY_MAPS_PLACES_ID_LIST_ARG)));
            }
            if (readSaveState) {
                readFromSaveState(bundle);
            }
        }
    }

    public void dismissDialog() {
        if (mRemovePlaceFromMapConfirmationDialog != null) {
            mRemovePlaceFromMapConfirmationDialog.dismiss();
        }
    }

    public List<Place> getMapPlaces() {
        // The empty list is not stored, so changes made to it are lost.
        return mMapPlaces != null ? mMapPlaces : new ArrayList<>();
    }

    public PlaceViewAdapter getPlaceViewAdapter() {
        return mPlaceViewAdapter;
    }

    /**
     * Update number of places on db
     *
     * @param mapId
     * @param difference value to add, for decrement is negative value
     */
    public void incrementMapNumberOfPlaces(long mapId, int difference) {
        // Read then write: a stored count of 5 with difference -1 becomes 4; a map missing from
        // the database is left alone.
        Map map = MapDatabase.getInstance().selectMap(mapId);

        if (map != null) {
            MapDatabase.getInstance().updateMapExistingInDatabase(mapId,
                    map.getNumberOfPlaces() + difference);
        }
    }

    public void initPlaceViewAdapter(PlaceViewInterface placeViewInterface) {
        // The adapter receives only the place ids, copied into a new list.
        mPlaceViewAdapter = new PlaceViewAdapter(placeViewInterface, this,
                new ArrayList<Long>(PlaceService.getIdFromPlaces(getMapPlaces())));
    }

    public void onDestroyFragment() {
        LokoApplication.getEventBus().unregister(this);
    }

    /**
     * Removed place from map
     *
     * @param event event
     */
    public void onEvent(AssignPlaceToMapsEvent event) {
        // A successful reassignment whose map ids lack this page's map means the place left this
        // map, so it is removed locally without another request.
        if (event.getState() == TaskState.OK && mMapPlacesFragmentInterface != null &&
                !event.getMapsIds().contains(mMapPlacesFragmentInterface.getMapId())) {
            removePlaceFromMapFromList(event.getPlaceId());
        }
    }

    /**
     * Read data from saved state
     *
     * @param savedInstanceState
     */
    public void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(MY_MAPS_PLACES_ID_LIST_SAVE_STATE)) {
            mMapPlaces = Parcels.unwrap(savedInstanceState.getParcelable(MY_MAPS_PLACES_ID_LIST_SAVE_STATE));

            // Every restored place is put back into PlacesHolder's place map.
            for (Place place : mMapPlaces) {
                PlacesHolder.getInstance().addToPlaceMap(place);
            }
        }
    }

    /**
     * Remove place from map
     *
     * @param placeId placeId place id
     */
    public void removePlaceFromMap(final long placeId) {
        if (mMapPlacesFragmentInterface != null) {
            // The map id is taken from the interface at request time, and nothing is sent when the
            // interface is null.
            RestRequestHelper.doRequest().removePlaceFromMap(placeId,
                    mMapPlacesFragmentInterface.getMapId(),
                    new Callback<Response>() {
                        @Override
                        public void failure(RetrofitError error) {
                            // Failure leaves the list untouched and only shows a toast.
                            if (mMapPlacesFragmentInterface != null) {
                                mMapPlacesFragmentInterface.showToast(LokoApplication.getInstance().getResources()
                                        .getString(R.string.error_during_unsharing_map_with_other_user));
                            }
                        }

                        @Override
                        public void success(Response object, Response response) {
                            // On success the dialog is closed and the place removed from the list
                            // before MapsHolder and the stored count are updated.
                            dismissDialog();
                            removePlaceFromMapFromList(placeId);
                            if (mMapPlacesFragmentInterface != null) {
                                MapsHolder.getInstance().removePlaceFromMap(placeId,
                                        mMapPlacesFragmentInterface.getMapId());
                                incrementMapNumberOfPlaces(mMapPlacesFragmentInterface.getMapId(), -1);
                            }
                        }
                    });
        }
    }

    /**
     * Remove place from map from the list
     *
     * @param placeId placeId
     */
    public void removePlaceFromMapFromList(long placeId) {
        // Removes only the first place with a matching id and then swaps in a copy, so ids [3, 7,
        // 9] with 7 removed give [3, 9] to the adapter; an unknown id changes nothing.
        for (Iterator<Place> places = getMapPlaces().iterator(); places.hasNext(); ) {
            Place place = places.next();

            if (place.getId() == placeId) {
                places.remove();
                swapData(new ArrayList<Place>(mMapPlaces));
                break;
            }
        }
    }

    /**
     * Save data to saved instance
     *
     * @param outState
     */
    public void saveState(Bundle outState) {
        // A null list is saved as an empty one, so the key is always present after saving.
        outState.putParcelable(MY_MAPS_PLACES_ID_LIST_SAVE_STATE, Parcels.wrap(getMapPlaces()));
    }

    public void setMapPlaces(List<Place> openMapPlaces) {
        mMapPlaces = openMapPlaces;
    }

    @Override
    public void showRemovePlaceFromMapConfirmationDialog(Context context, String question, final long placeId) {
        // The dialog is kept in a field so the success callback can dismiss it.
        mRemovePlaceFromMapConfirmationDialog = DialogService.prepareOnConfirmClickConfirmationDialog(context, question,
                (view) -> removePlaceFromMap(placeId));
        mRemovePlaceFromMapConfirmationDialog.show();
    }

    public void swapData(ArrayList<Place> places) {
        mMapPlaces = places;
        // initPlaceViewAdapter must have run first, since the adapter field is used without a
        // check.
        mPlaceViewAdapter.swapData(new ArrayList<Long>(PlaceService.getIdFromPlaces(getMapPlaces())));
        mMapPlacesFragmentInterface.setPlaceHolder();
    }
}
