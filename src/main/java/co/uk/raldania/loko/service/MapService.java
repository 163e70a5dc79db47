/*
 * Static helpers for maps. They turn map objects into id sets, join ids into a comma-separated
 * query string and parse such a string back, give equality and hashing by map id, pick the privacy
 * icon, and collect the current profile's default map ids from MapDatabase.
 */
package co.uk.raldania.loko.service;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.model.maps.app.Map;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MapService {

    public static Set<Long> convertMapToMapIds(Set<? extends MapToDisplayInterface> mapList) {
        Set<Long> mapIds = new HashSet<>();
        for (MapToDisplayInterface map : mapList) {
            mapIds.add(map.getMapId());
        }
        return mapIds;
    }

    /**
     * Joins ids with commas in the collection's iteration order, so {3, 7} gives "3,7"; an empty
     * collection gives null instead of an empty string.
     */
    public static String convertSetToStringQuerry(Collection<?> mapIds) {
        StringBuilder stringBuilderMapQuerry = new StringBuilder();
        for (Object mapId : mapIds) {
            stringBuilderMapQuerry.append(String.valueOf(mapId)).append(',');
        }

        if (stringBuilderMapQuerry.length() == 0) {
            return null;
        } else {
            // Drops the trailing comma that the loop leaves.
            stringBuilderMapQuerry.deleteCharAt(stringBuilderMapQuerry.length() - 1);
            return stringBuilderMapQuerry.toString();
        }
    }

    /**
     * Reverse of convertSetToStringQuerry. Null gives an empty set, and any part that is not a
     * number throws NumberFormatException.
     */
    public static Set<Long> convertStringPreselectedMapToSetIds(String mapsString) {
        Set<Long> mapIds = new HashSet<>();
        if (mapsString != null) {
            String[] mapNameSplitted = mapsString.split(",");
            for (String mapName : mapNameSplitted) {
                mapIds.add(Long.parseLong(mapName));
            }
        }
        return mapIds;
    }

    /**
     * Two maps are equal when the other object also implements MapToDisplayInterface and has the
     * same map id. This pairs with hashCode below, which also uses only the id.
     */
    public static boolean equals(MapToDisplayInterface myMap, Object otherObj) {
        if (!(otherObj instanceof MapToDisplayInterface)) {
            return false;
        } else if(myMap.getMapId() == ((MapToDisplayInterface) otherObj).getMapId()) {
            return true;
        }
        return false;
    }

    public static Drawable getMapPrivacyIcon(MapToDisplayInterface mapToDisplayInterface) {
        // drawable resource ids of the public and private map icons
        return ContextCompat.getDrawable(LokoApplication.getInstance(), mapToDisplayInterface.isPublic() ? 2130837918 : 2130837870);
    }

    /**
     * Only maps flagged default are kept, stored as id strings; a null result from the database
     * gives an empty set.
     */
    public static Set<String> getMyDefaultMap() {
        Set<String> defaultMapsId = new HashSet<>();
        List<Map> allMapsDefault = MapDatabase.getInstance().loadMyDefaultsMapsFromDatabase(LokoPrefs.getProfileId());
        if (allMapsDefault != null) {
            for (Map map : allMapsDefault) {
                if (map.isDefault()) {
                    defaultMapsId.add(String.valueOf(map.getMapId()));
                }
            }
        }
        return defaultMapsId;
    }

    /**
     * Folds the map id into a running hash: the seed is multiplied by 31 and the hash of the id's
     * decimal string is added.
     */
    public static int hashCode(int hashNumber, MapToDisplayInterface myMap) {
        return hashNumber * 31 + String.valueOf(myMap.getMapId()).hashCode();
    }
}
