/*
 * Turns one page of place card JSON into app data: the constructor splits it into events and
 * places, pushes them into the shared holder singletons chosen by the state, and keeps the ids the
 * card list needs. Which holders change and which id list gets filled both depend on the state, so
 * the state is the field the rest of the class keys off.
 */
package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.loader.downloader.places.PlacesDownloader;
import co.uk.raldania.loko.communication.state.GetEventsState;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesAllHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.holder.places.PlacesHotHolder;
import co.uk.raldania.loko.holder.places.PlacesMyEventHolder;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.model.placenew.app.PlaceIds;
import co.uk.raldania.loko.model.placenew.json.PlaceCardViewJsonV3;
import co.uk.raldania.loko.service.JsonService;

import java.util.ArrayList;

public class GetPlacesPagedEvent {

    @NonNull
    private final GetEventsState mGetEventsPagedState;

    private ArrayList<Long> mEventsIds;
    private ArrayList<PlaceIds> mPlacesIdsList;

    /**
     * State-only form touches no holder and leaves both id lists null.
     */
    public GetPlacesPagedEvent(@NonNull GetEventsState getEventsState) {
        mGetEventsPagedState = getEventsState;
    }

    public GetPlacesPagedEvent(ArrayList<PlaceCardViewJsonV3> response, @NonNull GetEventsState getEventsState) {
        mGetEventsPagedState = getEventsState;

        // Both lists are converted by PlacesDownloader from the same response and travel together
        // into extractData.
        PlaceEventLoader placeEventLoader = new PlaceEventLoader();
        placeEventLoader.setEventList(PlacesDownloader.convertPlaceCardViewJsonToEvent(response));
        placeEventLoader.setPlaceList(PlacesDownloader.convertPlaceCardViewJsonToPlace(response));

        extractData(placeEventLoader);
        extractDataForCardView(response);
    }

    /**
     * Picks holders by state: the three all-places states update all events and PlacesAllHolder,
     * with the filter taken from the state (for example TODAY_PLACE gives TYPE_FILTER_TODAY);
     * PLACE_MY and HOT_PLACES go to their own holders; PLACES_FROM_MAPS stores the events as my
     * events and updates only places in PlacesHolder. Any other state changes nothing.
     */
    public void extractData(PlaceEventLoader placeEventLoader) {
        switch (mGetEventsPagedState) {
            case PLACE:
            case TODAY_PLACE:
            case FUTURE_PLACE:

                EventsNewHolder.getInstance().updateAllEvents(placeEventLoader.getEventList());
                PlacesAllHolder.getInstance().updatePlaces(placeEventLoader.getPlaceList(), mGetEventsPagedState == GetEventsState.PLACE ? FilterTypeEvents.TYPE_FILTER_ALL : mGetEventsPagedState == GetEventsState.TODAY_PLACE ? FilterTypeEvents.TYPE_FILTER_TODAY : FilterTypeEvents.TYPE_FILTER_FUTURE, true);
                break;

            case PLACE_MY:
                EventsNewHolder.getInstance().updateMyEvents(placeEventLoader.getEventList());
                PlacesMyEventHolder.getInstance().updatePlaces(placeEventLoader.getPlaceList(), true);
                break;

            case HOT_PLACES:
                EventsNewHolder.getInstance().updateHotEvents(placeEventLoader.getEventList());
                PlacesHotHolder.getInstance().updatePlaces(placeEventLoader.getPlaceList(), true);
                break;

            case PLACES_FROM_MAPS:
                EventsNewHolder.getInstance().updateMyEvents(placeEventLoader.getEventList());
                PlacesHolder.getInstance().updateOnlyPlaces(placeEventLoader.getPlaceList());
                break;
            default:
                break;
        }
    }

    /**
     * The five list states fill mEventsIds, while PLACES_FROM_MAPS fills mPlacesIdsList instead;
     * for any other state both stay null, so a caller reads the getter that matches the state.
     */
    public void extractDataForCardView(ArrayList<? extends PlaceCardViewJsonV3> response) {
        switch (mGetEventsPagedState) {
            case PLACE:
            case TODAY_PLACE:
            case FUTURE_PLACE:
            case PLACE_MY:
            case HOT_PLACES:
                mEventsIds = JsonService.getEventsIdListJSON(response);
                break;
            case PLACES_FROM_MAPS:
                mPlacesIdsList = JsonService.getPlacesIdListJSON(response);
                break;
        }
    }

    public ArrayList<Long> getEventsId() {
        return mEventsIds;
    }

    @NonNull
    public GetEventsState getGetPagedEventsState() {
        return mGetEventsPagedState;
    }

    public ArrayList<PlaceIds> getPagedPlaces() {
        return mPlacesIdsList;
    }
}
