/*
 * Central cache from place id to PlaceDisplay that the filter holders read from, plus the choice
 * of which holder supplies the places currently shown. On creation the singleton registers on the
 * event bus and picks that holder from the stored filter type. getInstance also creates the
 * saved-maps holder so its download begins. Places enter through addToPlaceMap, updateOnlyPlaces
 * and GetEventEvent, which merge new data into an existing entry where the types allow it, and the
 * isShared flag steers profile-picture lookup and instance-state saving.
 */
package co.uk.raldania.loko.holder.places;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.model.AccountIdIntListPair;
import co.uk.raldania.loko.communication.event.GetEventEvent;
import co.uk.raldania.loko.communication.state.GetEventState;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.user.app.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PlacesHolder {

    /**
     * One entry per place id. Filter holders keep only ids and resolve them here, so an id whose
     * entry is removed here resolves to null for them.
     */
    private final Map<Long, PlaceDisplay> mPlacesMap = new HashMap<>();
    /**
     * Set only when the active holder is a MapPlaces; it stays null under the events filter until
     * setPlacesHolderInterface receives a MapPlaces.
     */
    private MapPlaces mMapPlaces;
    private PlacesHolderInterface mPlacesHolderInterface;
    private static PlacesHolder sInstance;

    private boolean isShared;

    public static PlacesHolder getInstance() {
        if (sInstance == null) {
            sInstance = new PlacesHolder();
            // Creating the saved-maps holder here starts its download of saved maps along with
            // this cache.
            MapPlacesSavedHolder.getInstance();
        }

        return sInstance;
    }

    private PlacesHolder() {
        LokoApplication.getEventBus().register(this, Integer.MAX_VALUE - 3);
        isShared = false;
        switch (TypeOfFilter.getActualTypeOfFilter()) {
            case FILTER_EVENTS:
                setPlacesHolderFromEventsFilter();
                break;
            case FILTER_PLACES:
                mMapPlaces = MapPlacesMyHolder.getInstance();
                mPlacesHolderInterface = mMapPlaces;
                break;
            case FILTER_OTHER_USERS_PLACES:
                // The other-user filter is not restored: the stored type is reset to FILTER_PLACES
                // and the user's own maps are shown.
                LokoPrefs.setTypeOfFilter(TypeOfFilter.FILTER_PLACES);
                mMapPlaces = MapPlacesMyHolder.getInstance();
                mPlacesHolderInterface = mMapPlaces;
                break;
            case FILTER_SAVED_PLACES:
                mMapPlaces = MapPlacesSavedHolder.getInstance();
                mPlacesHolderInterface = mMapPlaces;
                break;
            // Any other filter type leaves both holder fields null.
            default:
                break;
        }
    }

    private void setPlacesHolderFromEventsFilter() {
        switch (FilterTypeEvents.getActualEventsFilter()) {
            case TYPE_FILTER_ALL:
                mPlacesHolderInterface = PlacesAllHolder.getInstance();
                break;
            case TYPE_FILTER_MY_EVENTS:
                mPlacesHolderInterface = PlacesMyEventHolder.getInstance();
                break;
            case TYPE_FILTER_HOT_EVENTS:
                mPlacesHolderInterface = PlacesHotHolder.getInstance();
                break;
            default:
                // Unknown event filters fall back to the all-events holder.
                mPlacesHolderInterface = PlacesAllHolder.getInstance();
                break;
        }
    }

    public void addEventToPlace(Event event) {
        // Events for a place not yet cached are dropped rather than creating the place.
        if (mPlacesMap.containsKey(event.getPlaceBasicId())) {
            mPlacesMap.get(event.getPlaceBasicId()).addEvent(event.getId());
        }
    }

    public void addToPlaceMap(PlaceDisplay placeDisplay) {
        // An entry under the temporary id is always removed first, so a temp place is replaced by
        // the incoming object, never merged.
        if (placeDisplay.getId() == PlaceDisplay.PLACE_TEMP_ID) {
            mPlacesMap.remove(placeDisplay.getId());
        }
        if (mPlacesMap.containsKey(placeDisplay.getId())) {
            // Merge rules for a known id: an incoming PlaceNew updates an existing PlaceNew or
            // replaces anything else. Any other incoming type updates an existing Place through
            // updateBasicData, or otherwise copies basic data with setBasicData and keeps the
            // existing object.
            if (placeDisplay instanceof PlaceNew) {
                if (mPlacesMap.get(placeDisplay.getId()) instanceof PlaceNew) {
                    ((PlaceNew) mPlacesMap.get(placeDisplay.getId())).updateBasicData((PlaceNew) placeDisplay);
                } else {
                    mPlacesMap.remove(placeDisplay.getId());
                    mPlacesMap.put(placeDisplay.getId(), placeDisplay);
                }
            } else {
                if (mPlacesMap.get(placeDisplay.getId()) instanceof Place) {
                    ((Place) mPlacesMap.get(placeDisplay.getId())).updateBasicData(placeDisplay);
                } else {
                    mPlacesMap.get(placeDisplay.getId()).setBasicData(placeDisplay);
                }
            }
        } else {
            // New ids store PlaceNew and Place objects as they are and wrap other PlaceDisplay
            // types in a new Place.
            if (placeDisplay instanceof PlaceNew || placeDisplay instanceof Place) {
                mPlacesMap.put(placeDisplay.getId(), placeDisplay);
            } else {
                mPlacesMap.put(placeDisplay.getId(), new Place(placeDisplay));
            }
        }
    }

    public void changePlaceNewToPlace(long placeId) {
        PlaceDisplay place = getInstance().getPlaceById(placeId);

        if (place != null && place instanceof PlaceNew) {
            Place placeNew = new Place((PlaceNew) place);
            placeNew.setId(placeId);
            // Removing first makes addToPlaceMap take its new-id branch, which stores the
            // converted Place object directly.
            removePlaceFromMap(placeId);
            addToPlaceMap(placeNew);
        }
    }

    public void clearCache() {
        // Clears the place objects and the id sets of the all-events holder and the three map
        // holders.
        mPlacesMap.clear();
        PlacesAllHolder.getInstance().clearCache();
        MapPlacesOtherUserHolder.getInstance().clearCache();
        MapPlacesMyHolder.getInstance().clearCache();
        MapPlacesSavedHolder.getInstance().clearCache();
    }

    public Set<Long> getAllPlacesInHolder() {
        return mPlacesMap.keySet();
    }

    public MapPlaces getMapPlaces() {
        if (mMapPlaces == null) {
            // Falls back to the user's own maps when no map holder was chosen.
            return MapPlacesMyHolder.getInstance();
        }

        return mMapPlaces;
    }

    public PlaceDisplay getPlaceByGoogleId(String googleId) {
        for (Map.Entry<Long, PlaceDisplay> placeDisplayEntry : mPlacesMap.entrySet()) {
            // Linear scan that returns the first match in HashMap order, and null when nothing
            // matches or googleId is null.
            if (placeDisplayEntry.getValue().getGooglePlaceId() != null && placeDisplayEntry.getValue().getGooglePlaceId().equals(googleId)) {
                return placeDisplayEntry.getValue();
            }
        }

        return null;
    }

    public PlaceDisplay getPlaceById(long id) {
        return mPlacesMap.get(id);
    }

    public ArrayList<Place> getPlacesByIdArrayList(ArrayList<Long> placeIds) {
        ArrayList<Place> places = new ArrayList<>();
        for (Long placeId : placeIds) {
            // Each cached value is cast to Place; an id with no entry adds null, so the result
            // always has one element per input id.
            places.add((Place) mPlacesMap.get(placeId));
        }
        return places;
    }

    public String getProfilePictureUrlAsString() {
        if (isShared()) {
            // When another user is shown, uses that user's photo URL, or null if it has none;
            // otherwise uses the current user's stored picture.
            return MapPlacesOtherUserHolder.getInstance().getUser().getPhotoURL() != null ?
                    MapPlacesOtherUserHolder.getInstance().getUser().getPhotoURL().toString() : null;
        } else {
            return LokoPrefs.getProfilePictureUri();
        }
    }

    public synchronized void onEvent(@NonNull GetEventEvent event) {
        if (event.getGetEventState() == GetEventState.OK) {
            // The place from the event payload is created only if missing; in both cases it is
            // then refreshed from the payload and given the event id.
            if (!mPlacesMap.containsKey(event.getEventJson().getPlace().getId())) {
                mPlacesMap.put(event.getEventJson().getPlace().getId(), new Place(event.getEventJson().getPlace(), event.getEventJson().getPlacePhoto()));
            }

            ((Place) mPlacesMap.get(event.getEventJson().getPlace().getId())).updatePlaceFromEvent(event.getEventJson().getPlace(), event.getEventJson().getPlacePhoto());
            mPlacesMap.get(event.getEventJson().getPlace().getId()).addEvent(event.getEventJson().getId());
        }
    }

    public void onRestoreSavedInstanceState(Bundle savedInstanceState) {
        // Always delegates to the other-user holder, whether or not state was saved for it.
        MapPlacesOtherUserHolder.getInstance().onRestoreSavedInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Other-user state is saved only while another user's maps are shown.
        if (isShared) {
            MapPlacesOtherUserHolder.getInstance().onSaveInstanceState(outState);
        }
    }

    public void removePlaceFromMap(Long id) {
        mPlacesMap.remove(id);
    }

    /**
     * Shows the maps of another user: mapsPreselectedIds are the ones checked at first.
     */
    public void setSharedUser(AccountIdIntListPair userMaps, User user, @Nullable String mapsPreselectedIds) {
        // Marks the holder as shared before handing the user and preselected ids to the other-user
        // holder.
        isShared = true;
        MapPlacesOtherUserHolder.getInstance().setSharedUser(user, mapsPreselectedIds);
    }

    public void setFilterSaved() {
        // Sets the actual filter type to FILTER_OTHER_USERS_PLACES; the holder fields are not
        // changed here.
        TypeOfFilter.setActualTypeOfFilter(TypeOfFilter.FILTER_OTHER_USERS_PLACES);
    }

    public void resetSharedUser() {
        // Does nothing unless shared; otherwise it returns the filter to the user's own places and
        // resets the other-user holder.
        if (isShared()) {
            isShared = false;
            TypeOfFilter.setActualTypeOfFilter(TypeOfFilter.FILTER_PLACES);
            MapPlacesOtherUserHolder.getInstance().resetSharedUser();
        }
    }

    public PlacesHolderInterface getPlacesHolderInterface() {
        return mPlacesHolderInterface;
    }

    public void setPlacesHolderInterface(PlacesHolderInterface placesHolderInterface) {
        mPlacesHolderInterface = placesHolderInterface;
        // A non-map holder keeps the previous mMapPlaces, so getMapPlaces still returns the last
        // map holder.
        if (placesHolderInterface instanceof MapPlaces) {
            mMapPlaces = (MapPlaces) placesHolderInterface;
        }
        // isShared is recomputed on every switch, so switching away from the other-user holder
        // clears it.
        isShared = placesHolderInterface instanceof MapPlacesOtherUserHolder;
    }

    public synchronized void updateOnlyPlaces(@NonNull Collection<? extends PlaceDisplay> places) {
        for (PlaceDisplay place : places) {
            // Cached entries are cast to Place. Unknown ids go through addToPlaceMap, and known
            // ones get the new basic data with the incoming event ids merged in; the filter
            // holders' id sets are not touched.
            Place currentPlace = (Place)getPlaceById(place.getId());
            if (currentPlace == null) {
                addToPlaceMap(place);
            } else {
                currentPlace.updateBasicData(place);
                currentPlace.addEventToEventList(place.getEventsList());
            }
        }
    }

    public boolean isShared() {
        return isShared;
    }
}
