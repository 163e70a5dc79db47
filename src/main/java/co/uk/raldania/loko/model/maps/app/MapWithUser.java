/*
 * Map summary that also carries its owner, built from MapWithUserJson or filled through setters,
 * and parcelable through Parceler's bean mode. It reports no sharing users and is never a default
 * map. getOwner and getMapOwner return the same owner field. Equality and hashing go through
 * MapService, with hashing seeded by Object's identity hash.
 */
package co.uk.raldania.loko.model.maps.app;

import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayWithUserInterface;
import co.uk.raldania.loko.model.maps.json.MapWithUserJson;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.service.MapService;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class MapWithUser implements MapToDisplayWithUserInterface {

    private long mapId;
    private String mapName;
    private boolean isPublic;
    private int numberOfPlaces;
    private User mapOwner;

    public MapWithUser() {
    }

    public MapWithUser(MapWithUserJson mapWithUserJson) {
        mapId = mapWithUserJson.getMapId();
        mapName = mapWithUserJson.getMapName();
        isPublic = mapWithUserJson.isPublic();
        numberOfPlaces = mapWithUserJson.getNumberOfPlaces();
        // The owner JSON is converted into an app-level User here, so the owner getters return a
        // User rather than the JSON form.
        mapOwner = new User(mapWithUserJson.getMapOwner());
    }

    public void setNumberOfPlaces(final int numberOfPlaces) {
        this.numberOfPlaces = numberOfPlaces;
    }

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

    public User getMapOwner() {
        return mapOwner;
    }

    @Override
    public int getNumberOfPlaces() {
        return numberOfPlaces;
    }

    /**
     * Always 0 because this type keeps no sharing count, and the parcel wrapper does not transfer
     * one.
     */
    @Override
    public int getNumberOfSharingUsers() {
        return 0;
    }

    @Override
    public User getOwner() {
        return mapOwner;
    }

    @Override
    public int hashCode() {
        return MapService.hashCode(super.hashCode(), this);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setMapOwner(User mapOwner) {
        this.mapOwner = mapOwner;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
