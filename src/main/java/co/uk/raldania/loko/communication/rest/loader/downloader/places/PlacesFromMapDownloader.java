package co.uk.raldania.loko.communication.rest.loader.downloader.places;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;
import co.uk.raldania.loko.service.MapService;

import java.util.ArrayList;
import java.util.Set;

import retrofit.RetrofitError;

/**
 * This class downloads places belonging to the given maps
 */
public class PlacesFromMapDownloader extends PlacesDownloader {

    private static final String TAG = PlacesFromMapDownloader.class.getName();
    /**
     * May be null; the error and holder paths allow for that.
     */
    private Set<Long> mMapsId;

    public PlacesFromMapDownloader(Set<Long> mapsId) {
        super();
        this.mMapsId = mapsId;
    }

    /**
     * Function helps to get get place cards from rest end point based on map ids
     *
     * @return PlaceDisplayJson[] set of places, null on error
     */
    private PlaceDisplayJson[] getPlacesFromMapResponse() {

        // Stays null when no id query can be built or the request fails, and the caller then
        // returns empty lists.
        PlaceDisplayJson[] places = null;

        try {
            String idsMap = MapService.convertSetToStringQuerry(mMapsId);
            // A null query means no request is sent.
            if (idsMap != null) {
                places = RestRequestHelper.doRequest().getPlaceFromMap(idsMap);
                Logger.logInfo(TAG, "Get places from map from query: " + idsMap);
            }
        } catch (RetrofitError error) {
            String msg = error.getResponse() != null ?
                    "Error: " + error.getResponse().getStatus() :
                    "Error: " + error.getStackTrace()[0].toString();
            // The map ids are appended so a failure can be traced to the maps requested.
            msg += mMapsId != null ?
                    mMapsId.toString() :
                    "mMapsId is null";
            Logger.logError(TAG, msg);
            LokoApplication.getEventBus().post(error);

        }
        return places;
    }

    /**
     * If places were downloaded from exactly one map, they are added to the holder of that map,
     * otherwise nothing is done.
     *
     * @param getPlacesResponse the places that were downloaded from the maps defined in class
     */
    private void updateMapHolderIfNeeded(PlaceDisplayJson[] getPlacesResponse) {
        // Any failure while updating the holder is logged and reported, but never stops the
        // download from returning.
        try {
            // Only a single map id tells which holder the places belong to; an empty response is
            // skipped.
            if (mMapsId != null
                    && mMapsId.size() == 1
                    && getPlacesResponse != null
                    && getPlacesResponse.length > 0) {
                MapsHolder.getInstance().addPlacesToMapHolder(getPlacesResponse, mMapsId.iterator().next());
            }
        } catch (Exception e) {
            Logger.logError(TAG, "updateMapHolderIfNeeded mMapsId:" + mMapsId + " getPlacesResponse: " + getPlacesResponse);
            Logger.sendCrashlyticsException(e);
        }
    }

    /**
     * downloads both event and place for each event
     *
     * @return PlaceEventLoader
     */
    @Override
    public PlaceEventLoader downloadPlacesWithEventsForLocation() {
        PlaceEventLoader placeEventLoader = new PlaceEventLoader();
        PlaceDisplayJson[] placesFromMap = getPlacesFromMapResponse();
        // The holder gets the raw response before it is converted.
        updateMapHolderIfNeeded(placesFromMap);

        if (placesFromMap != null) {
            placeEventLoader.setPlaceList(convertPlaceJsonToPlace(placesFromMap));
            // Events from maps are flagged false for myEvent.
            placeEventLoader.setEventList(convertPlaceDisplayJsonToEvent(placesFromMap, false));
        } else {
            placeEventLoader.setPlaceList(new ArrayList<PlaceDisplay>());
            placeEventLoader.setEventList(new ArrayList<EventBasicDisplay>());
        }
        return placeEventLoader;
    }

}
