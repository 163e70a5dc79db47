/*
 * Holds the ids of places shown under the all-events filter, while the place objects stay in the
 * PlacesHolder cache and are looked up by id on each read. updatePlaces adds a batch to both,
 * trims older ids once the set reaches the display limit and can post the filter type on the event
 * bus. getActualUniquePlaces then keeps only places with at least one event that passes the time,
 * category and place checks in EventService.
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

public class PlacesAllHolder implements PlacesHolderInterface {
    private static final int MAX_DISPLAY_COUNT = 1000;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private final static PlacesAllHolder sInstance = new PlacesAllHolder();


    private PlacesAllHolder() {
    }

    @NonNull
    public static PlacesAllHolder getInstance() {
        return sInstance;
    }

    private final Set<Long> mPlaceId = new HashSet<>();

    @Override
    public void clearCache() {
        mPlaceId.clear();
    }

    @Override
    public Collection<PlaceDisplay> getActualUniquePlaces() {
        List<PlaceDisplay> places = new ArrayList<>();
        // Explicit iterators are used because both the place and event iterators are handed to
        // EventService.isEventIsActualForPlace.
        for (Iterator<Long> iterator = mPlaceId.iterator(); iterator.hasNext(); ) {

            PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(iterator.next());

            for (Iterator<Long> eventIterator = place.getEventsList().iterator(); eventIterator.hasNext(); ) {
                Long eventId = eventIterator.next();

                // A place is added at its first event that passes the time filter, the category
                // check with a null category and the place check; a place with no such event is
                // left out.
                if (!EventService.isEventIsActualForFilterTime(eventId,
                        FilterTypeEvents.getActualEventsFilter())) {
                    continue;
                }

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
        // Returns the live set, not a copy.
        return mPlaceId;
    }

    @Override
    public boolean isPlaceOnFilter(Long placeId) {
        return mPlaceId.contains(placeId);
    }

    public synchronized void updatePlaces(@NonNull Collection<? extends PlaceDisplay> places,
                                          FilterTypeEvents filterTypeEvents, boolean postEvent) {
        // oldPlacesId holds the ids of this batch, and the trimming loop below never removes
        // those.
        Set<Long> oldPlacesId = new HashSet<>(places.size());
        for (PlaceDisplay place : places) {
            oldPlacesId.add(place.getId());
            mPlaceId.add(place.getId());
            PlacesHolder.getInstance().addToPlaceMap(place);
        }

        for (Iterator<Long> stringIterator = mPlaceId.iterator(); stringIterator.hasNext(); ) {
            Long eventId = stringIterator.next();
            if (!oldPlacesId.contains(eventId)) {
                // Older ids are dropped only while the set holds at least 1000 ids. Example: 995
                // older ids plus 10 new give 1005; removals happen at sizes 1005 down to 1000, six
                // in all, leaving 999. Which older ids go depends on HashSet order.
                if (MAX_DISPLAY_COUNT <= mPlaceId.size()) {
                    stringIterator.remove();
                }
            }
        }

        if (postEvent) {
            // Posts the given filter type so listeners on the bus can refresh.
            LokoApplication.getEventBus().post(filterTypeEvents);
        }
    }

    public synchronized void addPlaceToSet(long placeId) {
        mPlaceId.add(placeId);
    }

    public void removePlace(Long id) {
        mPlaceId.remove(id);
    }
}
