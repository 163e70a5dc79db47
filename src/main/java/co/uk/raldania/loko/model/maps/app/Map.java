/*
 * Map model that is stored as a row of the MyMaps table through ActiveAndroid, passed between
 * components via Parceler's bean mode, and Java-serializable. Each constructor builds it from a
 * display interface or one of the JSON forms, and each copies a different subset of fields.
 * compareTo orders maps by name, and the nested comparator orders them by descending place count.
 * Equality and hashing are delegated to MapService.
 */
package co.uk.raldania.loko.model.maps.app;

import android.os.Build;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayWithUserInterface;
import co.uk.raldania.loko.model.maps.json.MapBasicJson;
import co.uk.raldania.loko.model.maps.json.MapJson;
import co.uk.raldania.loko.model.maps.json.MyMapJson;
import co.uk.raldania.loko.service.MapService;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Comparator;

import org.parceler.Parcel;

@Table(name = "MyMaps")
@Parcel(Parcel.Serialization.BEAN)
public class Map
        extends Model
        implements MapToDisplayInterface, Serializable, Comparable<Map> {

    @Column
    private long mapId;
    @Column
    private long userId;
    @Column
    private String mapName;
    @Column
    private boolean isPublic;
    @Column
    private boolean isDefault;
    @Column
    private int numberOfPlaces;
    @Column
    private int numberOfSharingUsers;

    public Map() {
    }

    /**
     * Starts with no places and not marked default; the sharing count stays 0.
     */
    public Map(final long mapId, final long userId, final String mapName, final boolean isPublic) {
        setMapId(mapId);
        setUserId(userId);
        setMapName(mapName);
        setPublic(isPublic);
        setNumberOfPlaces(0);
        setDefault(false);
    }

    /**
     * The interface has no owner id, so the owner comes from the LokoPrefs profile id.
     */
    public Map(final MapToDisplayInterface mapToDisplay) {
        setMapId(mapToDisplay.getMapId());

        setMapName(mapToDisplay.getMapName());
        setDefault(mapToDisplay.isDefault());
        setPublic(mapToDisplay.isPublic());
        setNumberOfPlaces(mapToDisplay.getNumberOfPlaces());
        setNumberOfSharingUsers(mapToDisplay.getNumberOfSharingUsers());
        setUserId(LokoPrefs.getProfileId());
    }

    /**
     * The owner id is read from the source's owner, so getOwner must be non-null here.
     */
    public Map(final MapToDisplayWithUserInterface mapToDisplay) {
        setMapId(mapToDisplay.getMapId());
        setMapName(mapToDisplay.getMapName());
        setDefault(mapToDisplay.isDefault());
        setPublic(mapToDisplay.isPublic());
        setNumberOfPlaces(mapToDisplay.getNumberOfPlaces());
        setNumberOfSharingUsers(mapToDisplay.getNumberOfSharingUsers());
        setUserId(mapToDisplay.getOwner().getUserId());
    }

    /**
     * Copies only id, name, public flag and place count; the owner id stays 0 and the default flag
     * stays false.
     */
    public Map(final MapBasicJson mapData) {
        setMapId(mapData.getMapId());
        setMapName(mapData.getMapName());
        setPublic(mapData.isPublic());
        setNumberOfPlaces(mapData.getNumberOfPlaces());
    }

    public Map(final MapJson mapData, final long userId) {
        setMapId(mapData.getMapId());
        setUserId(userId);
        setMapName(mapData.getMapName());
        setDefault(mapData.isDefault());
        setPublic(mapData.isPublic());
        setNumberOfPlaces(mapData.getNumberOfPlaces());
    }

    /**
     * The cast selects the MapJson constructor for the shared fields instead of this one. The
     * sharing count, which only MyMapJson supplies, is set afterwards.
     */
    public Map(final MyMapJson mapData, final long userId) {
        this((MapJson) mapData, userId);
        setNumberOfSharingUsers(mapData.getNumberOfSharingUsers());
    }

    /**
     * Case-insensitive alphabetical order by name, so "beach" sorts before "Cafe".
     */
    @Override
    public int compareTo(final Map other) {
        return getMapName().compareToIgnoreCase(other.getMapName());
    }

    /**
     * hashCode also goes through MapService, so the two methods should be changed together.
     */
    @Override
    public boolean equals(final Object other) {
        return MapService.equals(this, other);
    }

    @Override
    public long getMapId() {
        return mapId;
    }

    @Override
    public String getMapName() {
        return mapName;
    }

    @Override
    public int getNumberOfPlaces() {
        return numberOfPlaces;
    }

    @Override
    public int getNumberOfSharingUsers() {
        return numberOfSharingUsers;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return MapService.hashCode(super.hashCode(), this);
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    public void setDefault(final boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setMapId(final long mapId) {
        this.mapId = mapId;
    }

    public void setMapName(final String mapName) {
        this.mapName = mapName;
    }

    public void setNumberOfPlaces(final int numberOfPlaces) {
        this.numberOfPlaces = numberOfPlaces;
    }

    public void setNumberOfSharingUsers(final int numberOfSharingUsers) {
        this.numberOfSharingUsers = numberOfSharingUsers;
    }

    public void setPublic(final boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setUserId(final long userId) {
        this.userId = userId;
    }

    /**
     * Orders maps from most to fewest places, with equal counts comparing as 0. Example: for a
     * 7-place map and a 3-place map, compare(7-map, 3-map) is negative, so the 7-place map comes
     * first.
     */
    public static class MapComparatorByNumberOfPlaces implements Comparator<Map> {

        @Override
        public int compare(final Map lhs, final Map rhs) {
            // Integer.compare exists only from API 19 (KitKat), so older devices use an explicit
            // three-way comparison with the same descending result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (lhs.getNumberOfPlaces() < rhs.getNumberOfPlaces()) {
                    return 1;
                } else if (lhs.getNumberOfPlaces() == rhs.getNumberOfPlaces()) {
                    return 0;
                } else {
                    return -1;
                }
            }

            return Integer.compare(rhs.getNumberOfPlaces(), lhs.getNumberOfPlaces());
        }
    }
}
