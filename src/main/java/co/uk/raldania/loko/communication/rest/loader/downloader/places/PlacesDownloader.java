/*
 * Base for the place downloaders. It holds the location, radius and filter type that subclasses
 * query with, and it provides static converters from JSON place and event models to app models.
 * The place converters copy each JSON place and attach the ids of its events. The event converters
 * flatten every place's events into one list and stamp each event with its place id.
 * downloadPlacesWithEventsForLocation is the hook the subclasses override to fetch and convert.
 */
package co.uk.raldania.loko.communication.rest.loader.downloader.places;

import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay;
import co.uk.raldania.loko.model.eventnew.json.EventBasicDisplayJson;
import co.uk.raldania.loko.model.eventnew.json.EventCardViewJsonV3;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.json.PlaceCardViewJsonV3;
import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;
import co.uk.raldania.loko.service.EventParserService;
import co.uk.raldania.loko.service.EventService;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PlacesDownloader {
    // <-----Filed------>
    protected LatLng mLocation;
    protected double mRadius;
    protected FilterTypeEvents mType;

    // <-----Constructors------>
    public PlacesDownloader() {
    }

    public PlacesDownloader(FilterTypeEvents filterTypeEvents) {
        mType = filterTypeEvents;
    }

    /**
     * Radius-based subclasses use this constructor, while the no-argument one leaves location and
     * type null and radius at 0.
     */
    public PlacesDownloader(LatLng mLocation, double mRadius, FilterTypeEvents mType) {
        this.mLocation = mLocation;
        this.mRadius = mRadius;
        this.mType = mType;
    }

    // <-----Methods------>
    public PlaceEventLoader downloadPlacesWithEventsForLocation() {
        // The base version returns null, so data comes only from an overriding subclass.
        return null;
    }

    /**
     * Builds one EventBasic per JSON event, in order, all tagged with the same place id; an empty
     * list yields an empty result.
     */
    public static ArrayList<EventBasic> convertEventsCardViewJsonToEvent(List<EventCardViewJsonV3> eventCardViewJsonList, long placeBasicId) {
        ArrayList<EventBasic> result = new ArrayList<>(eventCardViewJsonList.size());
        for (EventCardViewJsonV3 eventCardViewJson : eventCardViewJsonList) {
            EventBasic eventBasic = new EventBasic(eventCardViewJson);
            eventBasic.setPlaceBasicId(placeBasicId);
            result.add(eventBasic);
        }
        return result;
    }

    /**
     * Works like the card view converter but for display events, and it also sets whether each
     * event is marked as the user's own.
     */
    public static ArrayList<EventBasicDisplay> convertEventsBasicDisplayJsonToEvent(List<EventBasicDisplayJson> jsonEvents, long placeId, boolean isMyEvents) {
        ArrayList<EventBasicDisplay> result = new ArrayList<>(jsonEvents.size());
        for (EventBasicDisplayJson jsonV3 : jsonEvents) {
            EventBasicDisplay eventBasicDisplay = new EventBasicDisplay(jsonV3);
            eventBasicDisplay.setPlaceBasicId(placeId);
            eventBasicDisplay.setMyEvent(isMyEvents);
            result.add(eventBasicDisplay);
        }
        return result;
    }

    /**
     * Flattens the events of all places into one list. For place A with 2 events and place B with
     * 1, the result holds 3 events, with A's first.
     */
    public static ArrayList<EventBasicDisplay> convertPlaceCardViewJsonToEvent(List<? extends PlaceCardViewJsonV3> placeCardViewJsonList) {
        ArrayList<EventBasicDisplay> result = new ArrayList<>(placeCardViewJsonList.size());
        for (PlaceCardViewJsonV3 placeCardViewJson : placeCardViewJsonList) {
            result.addAll(convertEventsCardViewJsonToEvent(placeCardViewJson.getEvents(), placeCardViewJson.getId()));
        }
        return result;
    }

    /**
     * Each Place gets only the ids of its events, not the event objects.
     */
    public static ArrayList<Place> convertPlaceCardViewJsonToPlace(List<? extends PlaceCardViewJsonV3> placeCardViewJsonList) {
        ArrayList<Place> result = new ArrayList<>(placeCardViewJsonList.size());
        for (PlaceCardViewJsonV3 placeCardViewJson : placeCardViewJsonList) {
            Place place = new Place(placeCardViewJson);
            place.setEventsList(convertEventJsonCardViewToEventId(placeCardViewJson));
            result.add(place);
        }
        return result;
    }

    /**
     * The result length is the total event count; list.length only sizes the initial capacity.
     */
    public static ArrayList<EventBasicDisplay> convertPlaceDisplayJsonToEvent(PlaceDisplayJson[] list, boolean myEvent) {
        ArrayList<EventBasicDisplay> listsEvent = new ArrayList<>(list.length);
        for (PlaceDisplayJson item : list) {
            listsEvent.addAll(convertEventsBasicDisplayJsonToEvent(item.getEvents(), item.getId(), myEvent));
        }
        return listsEvent;
    }

    public static ArrayList<PlaceDisplay> convertPlaceJsonToPlace(PlaceDisplayJson[] list) {
        ArrayList<PlaceDisplay> listsPlace = new ArrayList<>(list.length);
        for (PlaceDisplayJson item : list) {
            PlaceDisplay place = new PlaceDisplay(item);
            // Besides the event ids, each place records whether EventService.isInsideAnyHotEvent
            // holds for its events.
            place.setEventsList(EventParserService.getIdsFromEventBasicDisplayJson(item.getEvents()));
            place.setInsideHotEvent(EventService.isInsideAnyHotEvent(item.getEvents()));
            listsPlace.add(place);
        }
        return listsPlace;
    }

    private static Set<Long> convertEventJsonCardViewToEventId(PlaceCardViewJsonV3 placeCardViewJsonV3) {
        // A HashSet drops repeated event ids, so the set can be smaller than the event list.
        Set<Long> result = new HashSet<>(placeCardViewJsonV3.getEvents().size());
        for (EventCardViewJsonV3 eventCardViewJson : placeCardViewJsonV3.getEvents()) {
            result.add(eventCardViewJson.getId());
        }
        return result;
    }

    public FilterTypeEvents getFilterType() {
        return mType;
    }
}
