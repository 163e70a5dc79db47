/*
 * Holds what the map needs to show one place: its ids, category, position, timezone, flags and the
 * set of event ids happening there. It serves as a map marker through DisplayMarkerInterface and
 * as a clustering item through ClusterItem, and both of these read the position. Instances are
 * filled either from a PlaceDisplayJson or by copying another PlaceDisplay. Parceler moves them
 * between components using the getter and setter pairs.
 */
package co.uk.raldania.loko.model.placenew.app;

import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapWrapper.DisplayMarkerInterface;
import co.uk.raldania.loko.model.eventnew.json.EventBasicDisplayJson;
import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class PlaceDisplay implements DisplayMarkerInterface, ClusterItem {
    public static long PLACE_TEMP_ID = -1L;
    public static String GOOGLE_PLACE_TEMP_ID = "hackMe";

    private int categoryId;
    private String googlePlaceId;
    private long id;
    private boolean isInsideHotEvent;
    protected LatLng position;
    /**
     * Starts empty so addEvent works at once. setEventsList can replace it, even with null, and
     * after that the add and remove methods throw a NullPointerException.
     */
    protected Set<Long> eventsIdList = new HashSet<>();
    private String timezone;
    private boolean mShowBullseye = false;

    public PlaceDisplay() {
    }

    public PlaceDisplay(PlaceDisplayJson placeDisplayJson) {
        setBasicDataFromJson(placeDisplayJson);
    }

    public void addEvent(EventBasicDisplayJson event) {
        addEvent(event.getId());
    }

    public void addEvent(Long eventId) {
        eventsIdList.add(eventId);
    }

    public void addEventToEventList(Collection<Long> eventsList) {
        eventsIdList.addAll(eventsList);
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the live set, so changes made by callers show up in this place.
     */
    public Set<Long> getEventsList() {
        return eventsIdList;
    }

    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    // A place without an assigned id reports the temporary id
    public long getId() {
        // For example, id 0 gives -1 and id 42 gives 42, so a real id of 0 can't be told apart
        // from an unassigned one.
        return id != 0 ? id : PLACE_TEMP_ID;
    }

    public double getLatitude() {
        // Requires position to be set; it is null after the no-argument constructor until
        // setPosition runs.
        return position.latitude;
    }

    public double getLongitude() {
        return position.longitude;
    }

    @Override
    public PlaceDisplay getPlace() {
        return this;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getTimezone() {
        return timezone;
    }

    public boolean isInsideHotEvent() {
        return isInsideHotEvent;
    }

    public boolean isShowBullseye() {
        return mShowBullseye;
    }

    public void removeEvent(Long eventId) {
        eventsIdList.remove(eventId);
    }

    /**
     * Copies the id through getId, so a source with id 0 leaves -1 here. Events are added to the
     * current set rather than replacing it, and the bullseye flag is not copied.
     */
    public void setBasicData(PlaceDisplay place) {
        setId(place.getId());
        setGooglePlaceId(place.getGooglePlaceId());
        setCategoryId(place.getCategoryId());
        setPosition(place.getPosition());
        setTimezone(place.getTimezone());
        addEventToEventList(place.getEventsList());
        setInsideHotEvent(place.isInsideHotEvent());
    }

    /**
     * Leaves the event set and both flags untouched.
     */
    public void setBasicDataFromJson(PlaceDisplayJson placeDisplayJson) {
        setId(placeDisplayJson.getId());
        setGooglePlaceId(placeDisplayJson.getGooglePlaceId());
        setCategoryId(placeDisplayJson.getCategoryId());
        setPosition(placeDisplayJson.getLocationShortJson().getPosition());
        setTimezone(placeDisplayJson.getTimezone());
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setEventsList(Set<Long> eventsList) {
        this.eventsIdList = eventsList;
    }

    public void setGooglePlaceId(String googlePlaceId) {
        this.googlePlaceId = googlePlaceId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInsideHotEvent(boolean insideHotEvent) {
        isInsideHotEvent = insideHotEvent;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setShowBullseye(boolean showBullseye) {
        this.mShowBullseye = showBullseye;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
