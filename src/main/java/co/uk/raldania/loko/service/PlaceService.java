/*
 * Answers questions about places cached in PlacesHolder and keeps the place filter holders in step
 * with the event ids each place lists. Events themselves are looked up by id in EventsNewHolder;
 * the past, future and half-visible checks skip ids with no event there. getEventsByFilter is the
 * shared step behind pin selection and the freshness checks, leaving the per-event tests to
 * EventService. Removing a place's last event drops it from PlacesAllHolder and
 * PlacesMyEventHolder, the same two holders a newly created place is added to.
 */
package co.uk.raldania.loko.service;

import android.location.Location;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesAllHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.holder.places.PlacesMyEventHolder;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public class PlaceService {

    /**
     * Puts the id into both holder sets, the pair that removeEventFromPlace clears once the place
     * has no events.
     */
    public static void addPlacesToFilterAfterCreating(long placeId) {
        PlacesMyEventHolder.getInstance().addPlaceToSet(placeId);
        PlacesAllHolder.getInstance().addPlaceToSet(placeId);
    }

    /**
     * False as soon as an actual event has no name or its place, read as a Place, has an empty
     * name; true for a place with no actual events.
     */
    private static boolean areAllEventsWithActualPlace(Place p) {
        for (EventBasic eventBasic : getEventsByFilter(p, FilterTypeEvents.getActualEventsFilter())) {
            if (eventBasic.getName() == null || ((Place) eventBasic.getPlace()).getName().isEmpty())
                return false;
        }
        return true;
    }

    /**
     * True only if the cached place has a name and every one of its actual events passes
     * areAllEventsWithActualPlace.
     */
    public static boolean arePlaceInformationsActual(long place_id) {
        Place place = (Place) PlacesHolder.getInstance().getPlaceById(place_id);
        return !(place == null || place.getName() == null) && areAllEventsWithActualPlace(place);
    }

    /**
     * Precondition: both ids must resolve in PlacesHolder, since the results are used without a
     * null check.
     */
    public static void changeEventInPlace(long eventId, long oldPlaceId, long newPlaceId) {
        PlaceDisplay oldPlace = PlacesHolder.getInstance().getPlaceById(oldPlaceId);
        PlaceDisplay newPlace = PlacesHolder.getInstance().getPlaceById(newPlaceId);

        oldPlace.removeEvent(eventId);
        newPlace.addEvent(eventId);
    }

    /**
     * Distance in metres from the sticky Location on the event bus to the place; Double.MAX_VALUE
     * when either is missing.
     */
    public static double getActualDistance(PlaceDisplay placeDisplay) {
        double distance = Double.MAX_VALUE;
        Location loc = LokoApplication.getEventBus().getStickyEvent(Location.class);
        // Location.distanceBetween writes the distance into result[0].
        float[] result = new float[1];

        if (placeDisplay != null && loc != null) {
            Location.distanceBetween(
                    loc.getLatitude(), loc.getLongitude(), placeDisplay.getLatitude(), placeDisplay.getLongitude(), result);
            distance = result[0];
        }

        return distance;
    }

    public static Category getCategoryFromCategoryId(int category_id) {
        return Utils.getCategoryByServerId(category_id, LokoDatabase.getInstance().getCategories());
    }

    public static Category getCategoryFromPlace(PlaceDisplay place) {
        return Utils.getCategoryByServerId(place.getCategoryId(), LokoDatabase.getInstance().getCategories());

    }

    /**
     * An id is kept only if it passes the filter, category and place checks, tested in that order.
     * The live iterator is handed to the place check, so any removal of the current id during this
     * loop has to go through it, as the iterator overload of removeEventFromPlace does.
     */
    public static ArrayList<EventBasic> getEventsByFilter(PlaceDisplay place, FilterTypeEvents filterTypeEvents) {
        ArrayList<EventBasic> eventsList = new ArrayList<>();

        Iterator<Long> iterEvent = place.getEventsList().iterator();

        while (iterEvent.hasNext()) {
            long eventID = iterEvent.next();
            if (EventService.isEventIsActualForFilter(eventID, filterTypeEvents) && EventService.isEventIsActualForCategory(eventID, filterTypeEvents) && EventService.isEventIsActualForPlace(eventID, place, iterEvent, null, false)) {
                eventsList.add(EventsNewHolder.getInstance().getEvent(eventID));
            }
        }
        return eventsList;
    }

    /**
     * Null places are skipped; ids keep input order and duplicates are not removed.
     */
    public static Collection<Long> getIdFromPlaces(Collection<? extends PlaceDisplay> places) {
        Collection<Long> uniqueIds = new ArrayList<>(places.size());
        for (PlaceDisplay place : places) {
            if (place != null) {
                uniqueIds.add(place.getId());
            }
        }
        return uniqueIds;
    }

    /**
     * Uses the pin of the subcategory of the first event passing the filter, and falls back to the
     * place's category pin when none passes.
     */
    public static String getPinResourceUri(PlaceDisplay place, FilterTypeEvents filterTypeEvents) {
        return !getEventsByFilter(place, filterTypeEvents).isEmpty() ?
                EventService.getSubcategoryFromEvent(getEventsByFilter(place, filterTypeEvents).get(0)).getPinUri() :
                getCategoryFromPlace(place).getPinUri();
    }

    public static String getPinResourceUriForSharedPlaces(PlaceDisplay place, FilterTypeEvents filterTypeEvents) {
        return !getEventsByFilter(place, filterTypeEvents).isEmpty() ?
                EventService.getSubcategoryFromEvent(getEventsByFilter(place, filterTypeEvents).get(0)).getPinUri() :
                getCategoryFromPlace(place).getPinUri();
    }

    /**
     * True when the place lists no events or none of its ids resolve; any resolved event that is
     * not future makes it false.
     */
    public static boolean isPlaceFuture(PlaceDisplay place) {
        for (long eventId : place.getEventsList()) {
            if (EventsNewHolder.getInstance().getEvent(eventId) != null) {
                if (!EventsNewHolder.getInstance().getEvent(eventId).isFuture())
                    return false;
            }
        }
        return true;
    }

    /**
     * Needs the cached place to have a non-null, non-empty map collection.
     */
    public static boolean isPlaceInAnyMap(long place_id) {
        Place place = (Place) PlacesHolder.getInstance().getPlaceById(place_id);
        return !((place == null || place.getMaps() == null) || place.getMaps().isEmpty());
    }

    /**
     * False when the place is not cached or its category id, as a string, is among the category
     * filters in LokoPrefs; e.g. category 7 with filter set {"7"} gives false.
     */
    public static boolean isPlaceIsActualForFilterCategory(long placeId) {
        PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(placeId);
        if (place != null) {
            Set<String> categoryToFilter = LokoPrefs.getFiltersCategoryPlace();
            for (String catId : categoryToFilter) {
                if (catId.equals(String.valueOf(place.getCategoryId()))) return false;
            }
        } else return false;
        return true;
    }

    /**
     * Unlike isPlaceFuture, an empty event list gives false here; otherwise true unless some
     * resolved event is not past.
     */
    public static boolean isPlacePast(PlaceDisplay place) {
        if(!place.getEventsList().isEmpty()) {
            for (long eventId : place.getEventsList()) {
                if (EventsNewHolder.getInstance().getEvent(eventId) != null) {
                    if (!EventsNewHolder.getInstance().getEvent(eventId).isPast()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only checks that map data is present (non-null), not that it is non-empty as isPlaceInAnyMap
     * does.
     */
    public static boolean isPlaceWithInformationInHolder(long place_id) {
        Place place = (Place) PlacesHolder.getInstance().getPlaceById(place_id);
        return !(place == null || place.getMaps() == null);
    }

    /**
     * True when the place is not cached or every resolved event is either future or past; one
     * resolved event that is neither gives false.
     */
    public static boolean isShouldBeHalfVisible(long placeId) {
        PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(placeId);
        if(place != null) {
            for (long eventId : place.getEventsList()) {
                Event event = EventsNewHolder.getInstance().getEvent(eventId);
                if (event != null) {
                    if (!event.isFuture() && !event.isPast())
                        return false;
                }
            }
        } else
            return true;
        return true;
    }

    /**
     * An unknown place id is ignored; once the place has no events left it is taken out of both
     * holders.
     */
    public static void removeEventFromPlace(long eventId, long placeId) {
        PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(placeId);
        if (place != null) {
            place.removeEvent(eventId);
            if (place.getEventsList().isEmpty()) {
                PlacesAllHolder.getInstance().removePlace(placeId);
                PlacesMyEventHolder.getInstance().removePlace(placeId);
            }
        }
    }

    /**
     * Removes through the caller's iterators rather than through the place, so it can be called
     * from inside a loop over the place's events, and over a second collection when iterEventMap
     * is given.
     */
    public static void removeEventFromPlace(long eventId, long placeId, Iterator<Long> iterEvent, Iterator<Long> iterEventMap, boolean isAllPlaceIterator) {
        try {
            PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(placeId);

            if (place != null) {
                iterEvent.remove();
                // Without a second iterator the place leaves both holders only once its event list
                // is empty.
                if (iterEventMap == null) {
                    if (place.getEventsList().isEmpty()) {
                        PlacesAllHolder.getInstance().removePlace(placeId);
                        PlacesMyEventHolder.getInstance().removePlace(placeId);
                    }
                } else {
                    // With a second iterator the place leaves just one holder, chosen by
                    // isAllPlaceIterator, whether or not it still has events.
                    iterEventMap.remove();
                    if (isAllPlaceIterator) {
                        PlacesAllHolder.getInstance().removePlace(placeId);
                    } else {
                        PlacesMyEventHolder.getInstance().removePlace(placeId);
                    }
                }
            }
        } catch (ConcurrentModificationException e) {}
    }
}
