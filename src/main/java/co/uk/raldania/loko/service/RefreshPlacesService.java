/*
 * Periodically fetches places and events around the map camera for the active event filter and
 * pushes the results into the shared holders. setWorkHandler starts or stops a self-reposting
 * runnable on a Handler that is static, so a newly built instance first clears whatever the
 * previous instance had queued. Each refresh picks a downloader for the filter and runs it through
 * PlacesLoader with this object as the callback. processFinish then sends the returned events and
 * places to the holders matching the filter type it receives back.
 */
package co.uk.raldania.loko.service;

import android.os.Handler;

import co.uk.raldania.loko.communication.rest.loader.PlacesLoader;
import co.uk.raldania.loko.communication.rest.loader.downloader.places.PlacesAllDownloader;
import co.uk.raldania.loko.communication.rest.loader.downloader.places.PlacesHotDownloader;
import co.uk.raldania.loko.communication.rest.loader.downloader.places.PlacesMyDownloader;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesAllHolder;
import co.uk.raldania.loko.holder.places.PlacesHotHolder;
import co.uk.raldania.loko.holder.places.PlacesMyEventHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.service.interfaces.PlacesLoaderInterface;

import java.util.concurrent.TimeUnit;

public class RefreshPlacesService implements PlacesLoaderInterface {

    final static String TAG = RefreshPlacesService.class.getName();

    /**
     * Shared by all instances; only the newest instance's handler is kept, and the constructor
     * removes callbacks posted through the previous one.
     */
    static Handler mRefreshPlacesHandler;
    /**
     * 45 seconds, i.e. 45000 ms between refreshes once enabled.
     */
    static final long REFRESH_PLACE_MILLIS = TimeUnit.SECONDS.toMillis(45);
    public static final double EVENT_RADIUS_REFRESH_PLACE_MULTIPLIER = 0.5;
    private GoogleMapInterface mGoogleMapInterface;
    /**
     * Whether periodic refresh is running; it is forwarded to the places holders with every
     * result.
     */
    private boolean isEnable = false;

    public RefreshPlacesService(GoogleMapInterface googleMapInterface) {
        mGoogleMapInterface = googleMapInterface;
        if (mRefreshPlacesHandler != null) {
            resetHandler();
        }
        // The no-argument Handler binds to the looper of the constructing thread, so refresh
        // callbacks run on that thread.
        mRefreshPlacesHandler = new Handler();
    }

    final void loadNearestPlaces() {
        getPlacesByType(FilterTypeEvents.getActualEventsFilter());
    }

    private void resetHandler() {
        mRefreshPlacesHandler.removeCallbacksAndMessages(null);
        isEnable = false;
    }

    /**
     * A zero delay makes the first load happen right away; the runnable then re-posts itself, so
     * loads repeat every 45 s until resetHandler removes all callbacks.
     */
    private void startRefreshPlacesHandler() {
        isEnable = true;
        mRefreshPlacesHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(TAG, "Refresh places handler");
                loadNearestPlaces();
                mRefreshPlacesHandler.postDelayed(this, REFRESH_PLACE_MILLIS);
            }
        }, 0);
    }

    public void getPlacesByType(FilterTypeEvents eventsType) {

        // Does nothing while the app's filter mode is not events, and this also applies to the
        // periodic refresh.
        if (!TypeOfFilter.isFilterIsEvents())
            return;
        // Hot and my-events filters each use their own downloader, while today, future and all
        // share one. Any other value starts no load and leaves the last update position unchanged.
        switch (eventsType) {
            case TYPE_FILTER_HOT_EVENTS:
                new PlacesLoader<>(
                        new PlacesHotDownloader(
                                mGoogleMapInterface.getCameraPosition().target,
                                mGoogleMapInterface.getEventRadius(), eventsType), this)
                        .execute();
                // The camera position of the last update is recorded as soon as the request
                // starts, not when it completes.
                mGoogleMapInterface.setLastPlacesUpdateCameraPosition(mGoogleMapInterface.getLastCameraPosition());
                break;
            case TYPE_FILTER_MY_EVENTS:
                new PlacesLoader<>(
                        new PlacesMyDownloader(
                                mGoogleMapInterface.getCameraPosition().target,
                                mGoogleMapInterface.getEventRadius(), eventsType), this)
                        .execute();
                mGoogleMapInterface.setLastPlacesUpdateCameraPosition(mGoogleMapInterface.getLastCameraPosition());
                break;
            case TYPE_FILTER_TODAY:
            case TYPE_FILTER_FUTURE:
            case TYPE_FILTER_ALL:
                new PlacesLoader<>(
                        new PlacesAllDownloader(
                                mGoogleMapInterface.getCameraPosition().target,
                                mGoogleMapInterface.getEventRadius(), eventsType), this)
                        .execute();
                mGoogleMapInterface.setLastPlacesUpdateCameraPosition(mGoogleMapInterface.getLastCameraPosition());
                break;
            default:
                break;
        }
    }

    @Override
    public void processFinish(PlaceEventLoader returnedObject, Object additionalAction) {
        // Results whose extra action is not a filter type, including null, are dropped. The filter
        // type handed to the downloader is expected back here to choose the holders.
        if (additionalAction instanceof FilterTypeEvents) {
            switch ((FilterTypeEvents) additionalAction) {
                case TYPE_FILTER_HOT_EVENTS:
                    EventsNewHolder.getInstance().updateHotEvents(returnedObject.getEventList());
                    PlacesHotHolder.getInstance().updatePlaces(returnedObject.getPlaceList(), isEnable);
                    break;
                case TYPE_FILTER_MY_EVENTS:
                    EventsNewHolder.getInstance().updateMyEvents(returnedObject.getEventList());
                    PlacesMyEventHolder.getInstance().updatePlaces(returnedObject.getPlaceList(), isEnable);
                    break;
                case TYPE_FILTER_TODAY:
                case TYPE_FILTER_FUTURE:
                case TYPE_FILTER_ALL:
                    EventsNewHolder.getInstance().updateAllEvents(returnedObject.getEventList());
                    // Only the all-places holder also receives the filter type, since three
                    // filters share it.
                    PlacesAllHolder.getInstance().updatePlaces(returnedObject.getPlaceList(), (FilterTypeEvents) additionalAction, isEnable);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Pending callbacks are always cleared first, so calling this twice with true does not start
     * two loops.
     */
    public void setWorkHandler(boolean isEnable) {
        resetHandler();
        if (isEnable)
            startRefreshPlacesHandler();
    }
}
