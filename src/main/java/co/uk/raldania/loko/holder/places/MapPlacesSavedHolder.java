/*
 * Keeps the current user's saved maps for the saved-places filter: a map from map id to Map, plus
 * a set of the ids the user has checked. When the singleton is created, it registers on the event
 * bus, clears its state and fetches the saved maps over REST. A successful reply stores and checks
 * each map and posts REFRESH_SAVED_MAPS, and a failure posts ERROR_DOWNLOADING_MAPS. Later saves
 * arrive as SaveMapAsMyFavoriteEvent and are merged without changing the checked ids, while the
 * toggle methods add or drop single entries.
 */
package co.uk.raldania.loko.holder.places;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.SaveMapAsMyFavoriteEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.state.RefreshDrawerFilterState;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayWithUserInterface;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.maps.json.MapBasicJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapPlacesSavedHolder extends MapPlaces {

    /**
     * Ids of the maps currently checked in the filter. getActualMapIds returns this live set, so
     * callers see later toggles and downloads.
     */
    private final Set<Long> mMapCheckedIds = new HashSet<>();
    /**
     * Saved maps keyed by map id, with at most one entry per id; a later put replaces the earlier
     * map.
     */
    private final HashMap<Long, Map> mMaps = new HashMap<>();

    private static MapPlacesSavedHolder sInstance;

    public MapPlacesSavedHolder() {
        // Registers for SaveMapAsMyFavoriteEvent delivery before the download starts.
        LokoApplication.getEventBus().register(this, Integer.MAX_VALUE - 4);
        mTypeOfFilter = TypeOfFilter.FILTER_SAVED_PLACES;
        downloadSavedMaps();
    }

    private void downloadSavedMaps() {
        clearMaps();
        try {
            // The request is asynchronous: the constructor returns with empty maps and the
            // callbacks fill them later.
            RestRequestHelper.doRequest().getSavedMaps(new Callback<MapBasicJson[]>() {
                @Override
                public void failure(RetrofitError error) {
                    LokoApplication.getEventBus().post(RefreshDrawerFilterState.ERROR_DOWNLOADING_MAPS);
                }

                @Override
                public void success(MapBasicJson[] mapBasicJsons, Response response) {
                    updateMapIdsFromResponse(mapBasicJsons);
                    LokoApplication.getEventBus().post(RefreshDrawerFilterState.REFRESH_SAVED_MAPS);
                }
            });
        } catch (ExceptionInInitializerError e) {
        }
    }

    @NonNull
    public static MapPlacesSavedHolder getInstance() {
        // Created on first call; because the constructor starts the download, the first call also
        // triggers the network request.
        if (sInstance == null) {
            sInstance = new MapPlacesSavedHolder();
        }

        return sInstance;
    }

    /**
     * Items that are already Map are stored as they are. Items implementing
     * MapToDisplayWithUserInterface are wrapped with that constructor and others with the plain
     * one, and null items are skipped.
     */
    private void updateMapsFromResponse(Set<? extends MapToDisplayInterface> maps) {
        for (MapToDisplayInterface map : maps) {
            if (map != null) {
                if (map instanceof Map) {
                    mMaps.put(map.getMapId(), (Map) map);
                } else if (map instanceof MapToDisplayWithUserInterface) {
                    mMaps.put(map.getMapId(), new Map((MapToDisplayWithUserInterface) map));
                } else {
                    mMaps.put(map.getMapId(), new Map(map));
                }
            }
        }
    }

    @Override
    public void addOrRemoveMapFilter(long mapId) {
        // Toggle: if id 5 is checked, remove returns true and it is unchecked; if it is not
        // checked, remove returns false and it is added.
        if (!mMapCheckedIds.remove(mapId)) {
            mMapCheckedIds.add(mapId);
        }
    }

    public void addOrRemoveSavedMap(Map map) {
        // Toggles by id only: if any map with the same id is saved, it is removed even when the
        // passed object differs; otherwise the passed map is stored.
        if (mMaps.remove(map.getMapId()) == null) {
            mMaps.put(map.getMapId(), map);
        }
    }

    @Override
    public void clearMaps() {
        mMapCheckedIds.clear();
        mMaps.clear();
    }

    @Override
    public Set<Long> getActualMapIds() {
        return mMapCheckedIds;
    }

    @Override
    public List<Map> getAllMaps() {
        ArrayList<Map> maps = new ArrayList<>(mMaps.values());
        // Sorts a copy, so the order from MapComparatorByNumberOfPlaces never affects mMaps.
        Collections.sort(maps, new Map.MapComparatorByNumberOfPlaces());
        return maps;
    }

    public Set<Long> getAllMapsIds() {
        // Returns the HashMap key view, so removing an id from it also removes that saved map.
        return mMaps.keySet();
    }

    @Override
    public String getDisplayUser() {
        return LokoApplication.getInstance().getString(R.string.saved_maps_tab);
    }

    @Override
    public long getIdOfUser() {
        return LokoPrefs.getProfileId();
    }

    @Override
    public Map getMapById(long mapId) {
        return mMaps.get(mapId);
    }

    @Override
    public String getTextPlaceHolderNoMaps() {
        return LokoApplication.getInstance().getString(R.string.no_saved_maps);
    }

    public void onEvent(@NonNull SaveMapAsMyFavoriteEvent event) {
        switch (event.getTaskState()) {
            // Only OK results are merged; other task states leave the maps unchanged.
            case OK:
                updateMapsFromResponse(event.getMaps());
                break;
            default:
                break;
        }
    }

    public void updateMapIdsFromResponse(MapBasicJson[] mapBasicJsons) {
        // Every downloaded map is both stored and checked, so after a download all saved maps
        // start selected.
        for (MapBasicJson map: mapBasicJsons) {
            mMaps.put(map.getMapId(), new Map(map));
            mMapCheckedIds.add(map.getMapId());
        }
    }
}
