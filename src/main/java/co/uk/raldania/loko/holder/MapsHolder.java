/*
 * Caches which places belong to which map, as map id to a set of place ids, in one shared
 * instance. A map's set is created on the first add for that map and removePlaceFromMap never
 * deletes it, so a map whose places were all removed still counts in isMapInHolder.
 * getPlacesListFromHolder returns the stored set itself, so a caller's changes to it change the
 * cache.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapsHolder {

    private final Map<Long, Set<Long>> mMapsHolder = new HashMap<>();
    private static MapsHolder sInstance;

    public static MapsHolder getInstance() {
        if (sInstance == null) {
            sInstance = new MapsHolder();
        }
        return sInstance;
    }

    /**
     * Adds place to map.
     * @param placeId id of the place
     * @param mapId id of the map
     * @return true if the place has been successfully added.
     */
    public boolean addPlaceToMap(final long placeId, final long mapId) {
        // Returns false only when the place is already there; e.g. on an empty cache
        // addPlaceToMap(3, 7) stores {3} under map 7 and returns true, and a repeat call returns
        // false.
        if (mMapsHolder.get(mapId) != null) {
            if (!mMapsHolder.get(mapId).contains(placeId)) {
                mMapsHolder.get(mapId).add(placeId);
                return true;
            }
        } else {
            // An anonymous HashSet subclass whose initializer adds the place.
            mMapsHolder.put(mapId, new HashSet<Long>(){{add(placeId);}});
            return true;
        }
        return false;
    }

    public void addPlacesToMapHolder(long placeId, Set<Long> mapID) {
        // Adds one place to each map id in the set, creating sets as needed; unlike addPlaceToMap
        // it reports nothing.
        for (final Long mapId : mapID) {
            if (mMapsHolder.containsKey(mapId)) {
                mMapsHolder.get(mapId).add(placeId);
            } else {
                mMapsHolder.put(mapId, new HashSet<Long>() {{
                    add(placeId);
                }});
            }
        }
    }

    public void addPlacesToMapHolder(PlaceDisplayJson[] placesArray, final Long mapId) {
        for (PlaceDisplayJson place : placesArray) {
            addPlaceToMap(place.getId(), mapId);
        }
    }

    public void clearCache() {
        mMapsHolder.clear();
    }

    @Nullable
    public Set<Long> getPlacesListFromHolder(long mapId) {
        return mMapsHolder.get(mapId);
    }

    public boolean isMapInHolder(long mapId) {
        return mMapsHolder.get(mapId) != null;
    }

    public boolean isPlaceInAnyMap(Long placeId) {
        // Linear scan over every map's set.
        for (Map.Entry<Long, Set<Long>> mapEntry : mMapsHolder.entrySet()) {
            if (mapEntry.getValue().contains(placeId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPlaceInMap(long placeId, Long mapId) {
        return isMapInHolder(mapId) && mMapsHolder.get(mapId).contains(placeId);
    }

    /**
     * Removes place from map.
     * @param placeId id of the place
     * @param mapId id of the map
     * @return true if the place has been successfully removed
     */
    public boolean removePlaceFromMap(long placeId, long mapId) {
        if (mMapsHolder.get(mapId) != null && mMapsHolder.get(mapId).contains(placeId)) {
            mMapsHolder.get(mapId).remove(placeId);
            return true;
        }
        return false;
    }
}
