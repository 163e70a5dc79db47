/*
 * Holds the ids of places shown under the hot-events filter, with the place objects kept in the
 * PlacesHolder cache. updatePlaces replaces the whole id set with a new batch, registers those
 * places in the cache and can post TYPE_FILTER_HOT_EVENTS. getActualUniquePlaces then keeps the
 * places that EventService reports as having a hot event and that have an event passing the
 * category and place checks.
 */
package co.uk.raldania.loko.holder.places;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.service.EventService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PlacesHotHolder implements PlacesHolderInterface {

    private static final int MAX_DISPLAY_COUNT = 1000;
    /**
     * Static and created lazily in getInstance, which runs before any instance exists, so the
     * instance methods always find it set.
     */
    private static Set<Long> mPlaceId = null;

    private static PlacesHotHolder sInstance = null;

    @NonNull
    public static PlacesHotHolder getInstance() {
        if (mPlaceId == null) {
            mPlaceId = new HashSet<>();
        }
        if (sInstance == null) {
            sInstance = new PlacesHotHolder();
        }
        return sInstance;
    }

    private PlacesHotHolder() {
    }

    @Override
    public void clearCache() {
        mPlaceId.clear();
    }

    @Override
    public Collection<PlaceDisplay> getActualUniquePlaces() {
        List<PlaceDisplay> places = new ArrayList<>();
        for (Iterator<Long> iterator = mPlaceId.iterator(); iterator.hasNext(); ) {
            PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(iterator.next());
            Iterator<Long> eventIterator = place.getEventsList().iterator();
            // No time filter is applied here. The hot-event check on the place decides entry, and
            // then the first event passing the category check with a null category and the place
            // check adds the place once.
            if (EventService.isPlaceHasAnyHotEvent(place, iterator)) {
                while (eventIterator.hasNext()) {
                    Long eventId = eventIterator.next();
                    if (!EventService.isEventIsActualForCategory(eventId, null)) {
                        continue;
                    }

                    if (!EventService.isEventIsActualForPlace(eventId, place, eventIterator, iterator, false)) {
                        continue;
                    }
                    places.add(place);
                    // break from event loop after place has been added to the list
                    break;
                }
            }
        }
        return places;
    }

    @Override
    @NonNull
    public synchronized Collection<PlaceDisplay> getAllPlaces() {
        List<PlaceDisplay> places = new ArrayList<>(mPlaceId.size());
        for (Long id : mPlaceId) {
            places.add(PlacesHolder.getInstance().getPlaceById(id));
        }
        return places;
    }

    public synchronized Collection<Long> getAllPlacesId() {
        // Returns the live static set, not a copy.
        return mPlaceId;
    }

    @Override
    public boolean isPlaceOnFilter(Long placeId) {
        return mPlaceId.contains(placeId);
    }

    public synchronized void updatePlaces(@NonNull Collection<? extends PlaceDisplay> places, boolean postEvent) {
        // The previous ids are cleared first, so only places in this batch remain, and no size
        // limit is applied.
        mPlaceId.clear();
        for (PlaceDisplay place : places) {
            mPlaceId.add(place.getId());
            PlacesHolder.getInstance().addToPlaceMap(place);
        }
        if (postEvent) {
            LokoApplication.getEventBus().post(FilterTypeEvents.TYPE_FILTER_HOT_EVENTS);
        }
    }

    public synchronized void addPlaceToSet(long placeId) {
        mPlaceId.add(placeId);
    }

    public void removePlace(Long id) {
        mPlaceId.remove(id);
    }

}
