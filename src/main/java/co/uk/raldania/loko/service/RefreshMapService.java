/*
 * Reloads the places of the map filters saved in LokoPrefs, either on a RefreshMyMapsState bus
 * event or on a repeating 45-second timer, and writes the downloaded events into EventsNewHolder
 * and the places into the map places of PlacesHolder. The Handler is static and shared across
 * instances, so constructing a new instance clears callbacks queued by an earlier one.
 * setWorkHandler turns the timer on or off, and isEnable is passed to updatePlaces with each
 * result.
 */
package co.uk.raldania.loko.service;

import android.os.Handler;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.loader.PlacesLoader;
import co.uk.raldania.loko.communication.rest.loader.downloader.places.PlacesFromMapDownloader;
import co.uk.raldania.loko.communication.state.RefreshMyMapsState;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.service.interfaces.PlacesLoaderInterface;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RefreshMapService implements PlacesLoaderInterface {
    final static String TAG = RefreshMapService.class.getName();

    final static long REFRESH_PLACE_MILLIS = TimeUnit.SECONDS.toMillis(45L);

    private boolean isEnable = true;

    static Handler mRefreshPlacesHandler;

    private static RefreshMapService sCurrentInstance;

    public RefreshMapService() {
        // One instance listens: each map makes a new one, and every one left registered loaded
        // the maps again on each RefreshMyMapsState.
        if (sCurrentInstance != null && LokoApplication.getEventBus().isRegistered(sCurrentInstance))
            LokoApplication.getEventBus().unregister(sCurrentInstance);
        sCurrentInstance = this;
        // Registration is what lets onEvent receive RefreshMyMapsState posts.
        LokoApplication.getEventBus().register(this, 2147483643);
        if (mRefreshPlacesHandler != null)
            resetHandler();
        // new Handler() binds to the looper of the constructing thread, so timer callbacks run on
        // that thread.
        mRefreshPlacesHandler = new Handler();
    }

    final void loadMaps() {
        getMapPlacesByType(NavigationDrawerService.convertFilterMapStringToLong(LokoPrefs.getFiltersMap()));
    }

    private void resetHandler() {
        mRefreshPlacesHandler.removeCallbacksAndMessages(null);
    }

    private void startRefreshPlacesHandler() {
        isEnable = true;
        // The runnable reposts itself after each load, so refreshes continue every
        // REFRESH_PLACE_MILLIS until resetHandler clears the queue; the first load comes one
        // interval after start, not at once.
        mRefreshPlacesHandler.postDelayed(new Runnable() {
            public void run() {
                Logger.logInfo(TAG, "Refresh places handler");
                loadMaps();
                mRefreshPlacesHandler.postDelayed(this, REFRESH_PLACE_MILLIS);
            }
        }, REFRESH_PLACE_MILLIS);
    }

    public void getMapPlacesByType(Set<Long> mapList) {
        // This instance is passed as the PlacesLoaderInterface callback that receives
        // processFinish.
        new PlacesLoader<>(new PlacesFromMapDownloader(mapList), this).execute();
    }

    public void onEvent(RefreshMyMapsState state) {
        loadMaps();
    }

    @Override
    public void processFinish(PlaceEventLoader eventLoader, Object fragment) {
        EventsNewHolder.getInstance().updateAllEvents(eventLoader.getEventList());
        PlacesHolder.getInstance().getMapPlaces().updatePlaces(eventLoader.getPlaceList(), isEnable);
    }

    /**
     * Clearing first keeps at most one refresh chain queued, even if this is called twice with
     * true.
     */
    public void setWorkHandler(boolean isEnable) {
        resetHandler();
        if (isEnable)
            startRefreshPlacesHandler();
    }
}
