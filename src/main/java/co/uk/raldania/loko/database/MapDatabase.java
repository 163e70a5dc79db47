package co.uk.raldania.loko.database;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.maps.json.MapJson;
import co.uk.raldania.loko.model.maps.json.MyMapJson;
import co.uk.raldania.loko.service.ListService;
import co.uk.raldania.loko.service.NavigationDrawerService;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class for connecting with database.
 */
public final class MapDatabase extends TransactionDatabase{

    private static final MapDatabase INSTANCE = new MapDatabase();

    /**
     * Column names used in the where clauses. They must match the columns of Map.
     */
    private static final String userId = "userId";
    private static final String mapId = "mapId";

    private static final String isDefault = "isDefault";

    /**
     * Appended to a column name to form a parameterised clause, e.g. "mapId = ?".
     */
    private static final String clauseStatementAppendix = " = ?";

    private MapDatabase(){
    }

    /**
     * Method which returns instance of database.
     *
     * @return instance of database.
     */
    public static MapDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Method which checks if map from database differs from new map.
     *
     * @param mapFromDatabase map from database.
     * @param mapFromServer new map.
     * @return true if map from database differs from new map otherwise false.
     */
    private boolean areMapsNotTheSame(Map mapFromDatabase, Map mapFromServer) {
        // Only these fields are compared, so a change in any other field of a server map is not
        // written by saveAndUpdate. The stored map's name must be non-null.
        return (mapFromDatabase.getNumberOfPlaces() != mapFromServer.getNumberOfPlaces() ||
        mapFromDatabase.getNumberOfSharingUsers() != mapFromServer.getNumberOfSharingUsers() ||
        !mapFromDatabase.getMapName().equals(mapFromServer.getMapName()) ||
        mapFromDatabase.isPublic() != mapFromServer.isPublic() ||
        mapFromDatabase.isDefault() != mapFromServer.isDefault() ||
        mapFromDatabase.getUserId() != mapFromServer.getUserId());
    }

    /**
     * Method which constructs clause statement of database.
     *
     * @param columnName name of column in database.
     * @return constructed clause statement.
     */
    private static String getClauseStatement(String columnName) {
        return columnName + clauseStatementAppendix;
    }

    /**
     * Any query failure yields null, which getUserMaps turns into an empty list.
     */
    private List<Map> loadMyMapsFromDatabase(Long userId) {
        try {
            return new Select()
                    .from(Map.class)
                    .where(getClauseStatement(MapDatabase.userId), userId)
                        .execute();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private List<Map> loadMyMapsFromDatabaseInTransaction(Long userId) {
        List<Map> maps = null;
        ActiveAndroid.beginTransaction();
        try {
            maps = loadMyMapsFromDatabase(userId);
            ActiveAndroid.setTransactionSuccessful();
        } catch (Throwable e) {
            // Whatever was loaded so far is returned.
        } finally {
            ActiveAndroid.endTransaction();
        }
        return maps;
    }

    /**
     * Deletes every stored map of the current profile whose id is absent from the server list. An
     * empty list deletes them all. Each stored map is checked against the whole list, so the work
     * is n × m.
     */
    private void removeMapsNotInResponse(List<? extends MapJson> mapsFromServer) {
        List<Map> mapsFromDatabase = getInstance().getUserMaps(LokoPrefs.getProfileId());

        for (Map mapFromDatabase : mapsFromDatabase) {
            boolean hasBeenFound = false;

            for (MapJson mapFromServer : mapsFromServer) {
                if (mapFromDatabase.getMapId() == mapFromServer.getMapId()) {
                    hasBeenFound = true;
                    break;
                }
            }

            if (!hasBeenFound) {
                // Deletes by map id alone, without checking the owner.
                getInstance().deleteMyMapFromDatabase(mapFromDatabase.getMapId());
            }
        }
    }

    /**
     * Removal runs first, so stale maps are gone before the inserts and updates. Both branches
     * pass the current profile id to the Map constructor.
     */
    private void saveMapFromResponse(List<? extends MapJson> response) {

        removeMapsNotInResponse(response);

        for (int i = 0; i < response.size(); i++) {
            if (response.get(i) instanceof MyMapJson) {
                MyMapJson myMapJson = (MyMapJson) response.get(i);
                Map map = new Map(myMapJson, LokoPrefs.getProfileId());

                saveAndUpdate(map);
            }
            else {
                Map map = new Map(response.get(i), LokoPrefs.getProfileId());

                saveAndUpdate(map);
            }
        }
    }

    /**
     * Method which removes all maps from database.
     *
     * @param profileId id of profile user.
     */
    public void deleteAllMyMapsFromDatabase(Long profileId) {
        try {
            new Delete()
                    .from(Map.class)
                    .where(getClauseStatement(MapDatabase.userId), profileId)
                    .execute();
        } catch (Exception ignored) {}
    }

    /**
     * Method which removes map from database by its id.
     *
     * @param mapId id of map in database.
     */
    public void deleteMyMapFromDatabase(long mapId) {
        try {
            new Delete()
                    .from(Map.class)
                    .where(getClauseStatement(MapDatabase.mapId), mapId)
                    .execute();
        } catch (Exception ignored) {}
    }

    /**
     * Method which deletes map by its ID in the transaction.
     *
     * @param mapId ID of map which will be deleted.
     */
    public void deleteMyMapFromDatabaseInTransaction(long mapId) {
        // Nests inside any outer transaction. SQLite commits only when every level has been marked
        // successful.
        beginTransaction(Map.class);

        try {
            deleteMyMapFromDatabase(mapId);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs even if the delete failed, so the drawer filter is removed either way.
            NavigationDrawerService.removeMapFilter(mapId);
        }
    }

    /**
     * Method which returns list of user's maps.
     *
     * @param userId id of user who maps belong to.
     * @return list of user's maps.
     */
    public List<Map> getUserMaps(Long userId) {
        // Maps are sorted by Map's natural ordering. A null result from a failed query becomes an
        // empty list.
        List<Map> maps = loadMyMapsFromDatabaseInTransaction(userId);

        if (maps == null) {
            maps = new ArrayList<>();
        } else {
            Collections.sort(maps);
        }

        return maps;
    }

    /**
     * Method which returns set of user's maps IDs.
     *
     * @param userId id of user who maps belong to.
     * @return set of user's maps IDs.
     */
    public Set<Long> getUserMapsIds(long userId) {
        // Duplicate ids collapse into one entry.
        Set<Long> mapsIds = new HashSet<>();

        List<Map> maps = getUserMaps(userId);

        for (Map map : maps) {
            mapsIds.add(map.getMapId());
        }

        return mapsIds;
    }

    /**
     * Method which returns user's maps in display type.
     *
     * @param userId id of user who maps belong to.
     * @return user's maps in display type.
     */
    public List<MapToDisplayInterface> getUserMapsToDisplay(Long userId) {
        List<Map> maps = loadMyMapsFromDatabaseInTransaction(userId);
        List<MapToDisplayInterface> mapsToReturn;

        if (maps == null) {
            mapsToReturn = new ArrayList<>();
        } else {
            Collections.sort(maps);
            mapsToReturn = ListService.typesafeAdd(maps,
                    new ArrayList<MapToDisplayInterface>(), MapToDisplayInterface.class);
        }

        return mapsToReturn;
    }

    /**
     * Method which loads default maps from database.
     *
     * @param userId id of user who maps belong to.
     * @return default maps from database.
     */
    public List<Map> loadMyDefaultsMapsFromDatabase(Long userId) {
        try {
            return new Select()
                    .from(Map.class)
                    .where(getClauseStatement(MapDatabase.userId), userId)
                    .where(getClauseStatement(isDefault), 1)
                    .execute();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Method which saves and/or updates given map in the database.
     *
     * @param mapFromServer map from server which will be updated/saved in database.
     */
    public void saveAndUpdate(Map mapFromServer) {
        // Matched by map id only. An existing row is updated in place rather than a second row
        // being inserted.
        Map mapFromDatabase = selectMap(mapFromServer.getMapId());

        if (mapFromDatabase != null) {
            // Saves only when a compared field differs, which avoids needless writes.
            if (areMapsNotTheSame(mapFromDatabase, mapFromServer)) {
                mapFromDatabase.setUserId(mapFromServer.getUserId());
                mapFromDatabase.setPublic(mapFromServer.isPublic());
                mapFromDatabase.setDefault(mapFromServer.isDefault());
                mapFromDatabase.setMapName(mapFromServer.getMapName());
                mapFromDatabase.setNumberOfPlaces(mapFromServer.getNumberOfPlaces());
                mapFromDatabase.setNumberOfSharingUsers(mapFromServer.getNumberOfSharingUsers());
                mapFromDatabase.save();
            }
        } else {
            mapFromServer.save();
        }
    }

    /**
     * Method which saves map in the database.
     *
     * @param maps list of map which will be saved.
     */
    public void saveMaps(List<? extends MapJson> maps) {
        // All deletes and saves commit together, and an exception rolls back the whole batch.
        // Observers of Map are notified in both cases.
        beginTransaction(Map.class);

        try {
            saveMapFromResponse(maps);

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Method which selects single map by its ID from database.
     *
     * @param mapId ID of map in database.
     * @return found map or null.
     */
    public Map selectMap(long mapId) {
        try {
            return new Select()
                    .from(Map.class)
                    .where(getClauseStatement(MapDatabase.mapId), mapId)
                    .executeSingle();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Method updates number of places map existing in database by its ID.
     *
     * @param id id of map which will be updated in database.
     * @param numberOfPlaces new number of places which will be set to map.
     */
    public void updateMapExistingInDatabase(long id, int numberOfPlaces) {
        Map map = selectMap(id);

        if (map != null && map.getNumberOfPlaces() != numberOfPlaces) {
            map.setNumberOfPlaces(numberOfPlaces);
            map.save();
        }
    }

    /**
     * Method updates map exiting in database by its ID.
     *
     * @param id id of map which will be updated in database.
     * @param name new name of map which will be set to map.
     * @param isPublic new visibility which will be set to map.
     */
    public void updateMapExistingInDatabase(long id, String name, boolean isPublic) {
        beginTransaction(Map.class);

        try {
            Map map = selectMap(id);

            // When nothing differs, success is never marked, so the transaction ends without
            // writing anything. Observers are still notified.
            if (map != null && (!map.getMapName().equals(name) || map.isPublic() != isPublic)) {
                map.setPublic(isPublic);
                map.setMapName(name);
                map.save();
                ActiveAndroid.setTransactionSuccessful();
            }
        } finally {
            endTransaction();
        }
    }

    /**
     * Method updates number of places for maps in database.
     *
     * @param idsOfMapsWithPerformedAction ids of maps which were performed the action.
     * @param idsOfMapsWithUnperformedAction ids of maps which were performed the unperformed action.
     */
    public void updateNumberOfPlacesInTransaction(Set<Long> idsOfMapsWithPerformedAction,
                                                Set<Long> idsOfMapsWithUnperformedAction) {
        beginTransaction(Map.class);

        try{
            // Only the current profile's maps are adjusted. Ids in the sets that match none of
            // these maps are ignored.
            List<Map> maps = MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId());

            for (Map map : maps) {
                long id = map.getMapId();
                int numberOfPlaces = map.getNumberOfPlaces();

                int changeInNumberOfPlaces = 0;

                // An id found in both sets counts as performed, e.g. 5 places become 6, not 5.
                if (idsOfMapsWithPerformedAction.contains(map.getMapId())) {
                    changeInNumberOfPlaces = 1;
                } else if (idsOfMapsWithUnperformedAction.contains(map.getMapId())){
                    changeInNumberOfPlaces = -1;
                }

                // Maps in neither set get their current count back, which
                // updateMapExistingInDatabase skips as unchanged.
                updateMapExistingInDatabase(id, numberOfPlaces + changeInNumberOfPlaces);
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Method updates number of users, who share place, for map in database.
     *
     * @param id id of map in database which will be updated.
     * @param numberOfSharingUsers new number of users, who share place.
     */
    public void updateNumberOfSharingMapExistingInDatabase(long id, int numberOfSharingUsers) {
        updateNumberOfSharingMapExistingInDatabaseInTransaction(id, numberOfSharingUsers);
    }

    /**
     * Method updates number of users, who share place, in database.
     *
     * @param ids ids of maps in database which will be updated.
     * @param numberOfSharingUsers new number of users, who share place.
     */
    public void updateNumberOfSharingMapExistingInDatabase(Set<Long> ids, int numberOfSharingUsers) {
        // Every id receives the same count.
        beginTransaction(Map.class);

        try {
            for (long id : ids) {
                updateNumberOfSharingMapExistingInDatabase(id, numberOfSharingUsers);
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Method updates number of users, who share place, for map in database in transaction.
     *
     * @param id id of map in database which will be updated.
     * @param numberOfSharingUsers new number of users, who share place.
     */
    public void updateNumberOfSharingMapExistingInDatabaseInTransaction(long id, int
            numberOfSharingUsers) {
        // Does nothing, not even opening a transaction, when the map is missing or already has
        // this count.
        Map map = selectMap(id);

        if (map != null && map.getNumberOfSharingUsers() != numberOfSharingUsers) {
            beginTransaction(Map.class);

            try {
                map.setNumberOfSharingUsers(numberOfSharingUsers);
                map.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }
}
