/*
 * Downloads the public places in a radius around the location and the user's private places, then
 * joins them into one PlaceEventLoader. Each list is fetched separately, so a failure of one still
 * leaves the other. A failed call is logged, posted to the event bus and returned as null. Places
 * that are equal under PlaceDisplay equality are merged, with the private place's events added to
 * the existing entry. Each event is flagged by whether it came from the private list.
 */
package co.uk.raldania.loko.communication.rest.loader.downloader.places;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class PlacesAllDownloader extends PlacesDownloader {
    private static final String TAG = PlacesAllDownloader.class.getName();

    public PlacesAllDownloader(LatLng mLocation, double mRadius, FilterTypeEvents mType) {
        super(mLocation, mRadius, mType);
    }

    /**
     * Function helps to get events from proper REST end point
     *
     * @param isMyEventType true: my events end point, false: other events
     * @return events
     */
    private PlaceDisplayJson[] getEventsResponse(boolean isMyEventType) {
        PlaceDisplayJson[] eventList;
        // The loop body always ends in a break, so each call makes exactly one request and never
        // retries.
        while (true) {
            try {
                if (isMyEventType) {
                    eventList = RestRequestHelper.doRequest().getPrivatePlaces();
                } else {
                    // Radius and coordinates are sent as strings built by concatenation, so a
                    // radius of 500.0 becomes "500.0".
                    eventList = RestRequestHelper.doRequest().getEventsFromRadius(LokoPrefs.getToken(),
                            mRadius + "",
                            mLocation.latitude + "", mLocation.longitude + ""
                    );
                }
                break;
            } catch (RetrofitError error) {
                Logger.logError(TAG, error.getResponse() != null ?
                        "Error: " + error.getResponse().getStatus() :
                        "Error: " + error.getStackTrace()[0].toString()
                );
                // The error is posted on the application event bus so subscribers can react, while
                // the caller only sees the null result.
                LokoApplication.getEventBus().post(error);
                eventList = null;
            }
            break;
        }
        return eventList;
    }

    /**
     * The functions marges place list get from REST and get from private events list
     * Marges are based on only unique place Id (if 2 events from different list share the same place id then this function marge them)
     *
     * @param placeEvents   - public events
     * @param privateEvents - places form private events api
     * @return merged list
     */
    private List<PlaceDisplay> getMergedPlacesList(ArrayList<PlaceDisplay> placeEvents, ArrayList<PlaceDisplay> privateEvents) {
        // placeEvents is changed in place and returned, and matching relies on PlaceDisplay.equals
        // through contains and indexOf.
        for (PlaceDisplay placeDisplay : privateEvents) {
            if (!placeEvents.contains(placeDisplay)) {
                placeEvents.add(placeDisplay);
            } else {
                // For a duplicate, only the event list of the existing entry grows, and the
                // private entry itself is dropped.
                placeEvents.get(placeEvents.indexOf(placeDisplay)).addEventToEventList(placeDisplay.getEventsList());
            }
        }
        return placeEvents;
    }

    /**
     * downloads both event and place for each event
     */
    @Override
    public PlaceEventLoader downloadPlacesWithEventsForLocation() {
        long timeBeforeGetTime = RestRequestHelper.doRequest().getTimeActualUser().getTime();
        PlaceEventLoader placeEventLoader = new PlaceEventLoader();
        PlaceDisplayJson[] eventList = getEventsResponse(false);
        PlaceDisplayJson[] privateList = getEventsResponse(true);
        Logger.logDebug(TAG, "retrofit places " + (RestRequestHelper.doRequest().getTimeActualUser().getTime() - timeBeforeGetTime) + " ms");
        // There are four cases: both lists, only private, only public, or neither. With neither,
        // both lists are set empty rather than null.
        if (eventList != null && privateList != null) {
            placeEventLoader.setPlaceList(getMergedPlacesList(convertPlaceJsonToPlace(eventList), convertPlaceJsonToPlace(privateList)));
            List<EventBasicDisplay> list = convertPlaceDisplayJsonToEvent(eventList, false);
            // Public events are flagged false and private ones true, and the public events come
            // first.
            list.addAll(convertPlaceDisplayJsonToEvent(privateList, true));
            placeEventLoader.setEventList(list);
        } else if (eventList == null && privateList != null) {
            // Merging into an empty list still folds together private places that are equal to
            // each other.
            placeEventLoader.setPlaceList(getMergedPlacesList(new ArrayList<PlaceDisplay>(), convertPlaceJsonToPlace(privateList)));
            placeEventLoader.setEventList(convertPlaceDisplayJsonToEvent(privateList, true));
        } else if (eventList != null) {
            // With an empty private list, the public places come back unchanged, and equal public
            // entries are not merged.
            placeEventLoader.setPlaceList(getMergedPlacesList(convertPlaceJsonToPlace(eventList), new ArrayList<PlaceDisplay>()));
            placeEventLoader.setEventList(convertPlaceDisplayJsonToEvent(eventList, false));
        } else {
            placeEventLoader.setPlaceList(new ArrayList<PlaceDisplay>());
            placeEventLoader.setEventList(new ArrayList<EventBasicDisplay>());
        }
        return placeEventLoader;
    }
}
