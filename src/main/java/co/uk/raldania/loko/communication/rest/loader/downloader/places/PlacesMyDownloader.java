/*
 * Fetches the user's own places within the radius of the location with a single REST call and
 * turns them into a PlaceEventLoader. A failed call is logged and posted to the event bus. The
 * result then holds empty place and event lists, never null ones.
 */
package co.uk.raldania.loko.communication.rest.loader.downloader.places;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class PlacesMyDownloader extends PlacesDownloader {

    private static final String TAG = PlacesMyDownloader.class.getName();

    public PlacesMyDownloader(LatLng mLocation, double mRadius, FilterTypeEvents mType) {
        super(mLocation, mRadius, mType);
    }

    private PlaceDisplayJson[] getEventsResponse() {
        // Left null when the request throws, so the caller can tell a failure from an empty reply.
        PlaceDisplayJson[] eventList = null;
        try {
            // The radius double and the coordinates go out as concatenated strings.
            eventList = RestRequestHelper.doRequest()
                    .getPlaceMyFromRadius(mRadius + ""
                            , mLocation.latitude + "", mLocation.longitude + ""
                    );
            Logger.logInfo(TAG, "Get events");
        } catch (RetrofitError error) {
            Logger.logError(TAG, error.getResponse() != null ?
                    "Error: " + error.getResponse().getStatus() :
                    "Error: " + error.getStackTrace()[0].toString()
            );
            // Subscribers on the application event bus are told of the failure.
            LokoApplication.getEventBus().post(error);
        }
        return eventList;
    }

    @Override
    public PlaceEventLoader downloadPlacesWithEventsForLocation() {
        PlaceEventLoader placeEventLoader = new PlaceEventLoader();
        PlaceDisplayJson[] getPlacesResponse = getEventsResponse();
        // Places and events both come from the same response array.
        if (getPlacesResponse != null) {
            placeEventLoader.setPlaceList(convertPlaceJsonToPlace(getPlacesResponse));
            // The events are passed myEvent false.
            placeEventLoader.setEventList(convertPlaceDisplayJsonToEvent(getPlacesResponse, false));
        } else {
            placeEventLoader.setPlaceList(new ArrayList<PlaceDisplay>());
            placeEventLoader.setEventList(new ArrayList<EventBasicDisplay>());
        }
        return placeEventLoader;
    }
}
