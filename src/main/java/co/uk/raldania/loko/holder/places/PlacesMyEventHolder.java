/*
 * Keeps a set of place ids for the my-events filter, while the place objects stay in PlacesHolder
 * and are looked up by id when needed. updatePlaces merges an incoming batch into both this set
 * and PlacesHolder, prunes ids missing from the batch once the set is large, and can post the
 * my-events filter on the application event bus. The getters turn the stored ids back into places,
 * optionally keeping only places with an event that EventService counts as actual. One eager
 * instance is shared through getInstance.
 */
package co.uk.raldania.loko.holder.places;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.service.EventService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PlacesMyEventHolder implements PlacesHolderInterface {

    private static final PlacesMyEventHolder sInstance = new PlacesMyEventHolder();
    /**
     * Pruning threshold for updatePlaces: ids missing from a batch are dropped only while the set
     * holds at least this many.
     */
    private static final int MAX_DISPLAY_COUNT = 1000;
    /**
     * Holds ids only. Because it is a HashSet, duplicates collapse and iteration order is
     * unspecified, and that order sets both the order of getAllPlaces and which stale ids are
     * pruned first.
     */
    private final Set<Long> mPlaceId = new HashSet<>();

    private PlacesMyEventHolder() {
    }

    @NonNull
    public static PlacesMyEventHolder getInstance() {
        return sInstance;
    }

    /**
     * The result depends only on the current global events filter, since the event argument is not
     * read: true for the all and my-events filters, false for every other.
     */
    private boolean isPinFastIsActual(Event event) {
        boolean res = true;
        switch (FilterTypeEvents.getActualEventsFilter()) {
            case TYPE_FILTER_ALL:
            case TYPE_FILTER_MY_EVENTS:
                res = true;
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    public synchronized void addPlaceToSet(Long id) {
        mPlaceId.add(id);
    }

    @Override
    public void clearCache() {
        mPlaceId.clear();
    }

    /**
     * A place is added at most once, because the inner loop breaks at its first event that passes
     * both EventService checks. Events failing the category check, asked with a null category, are
     * skipped, and a place with no passing event is left out. The result of getPlaceById is used
     * without a null check, so every stored id must resolve in PlacesHolder.
     */
    @Override
    public Collection<PlaceDisplay> getActualUniquePlaces() {
        ArrayList<PlaceDisplay> res = new ArrayList<>();
        Iterator<Long> placeIt = mPlaceId.iterator();
        Iterator<Long> eventIt;
        while (placeIt.hasNext()) {
            PlaceDisplay placeDisplay = PlacesHolder.getInstance().getPlaceById(placeIt.next());
            eventIt = placeDisplay.getEventsList().iterator();
            while (eventIt.hasNext()) {
                Long currEventId = eventIt.next();

                // check actualisation
                if (!EventService.isEventIsActualForCategory(currEventId, null)) {
                    continue;
                }

                if (!EventService.isEventIsActualForPlace(currEventId, placeDisplay, eventIt, placeIt, true)) {
                    continue;
                } else {
                    res.add(placeDisplay);
                    break;
                }
            }
        }
        return res;
    }

    @Override
    @NonNull
    public synchronized Collection<PlaceDisplay> getAllPlaces() {
        Collection<PlaceDisplay> res = new ArrayList<>(mPlaceId.size());
        for (Long newPlaceId : mPlaceId) {
            res.add(PlacesHolder.getInstance().getPlaceById(newPlaceId));
        }
        return res;
    }

    public synchronized Collection<Long> getAllPlacesId() {
        // Returns the backing set itself rather than a copy, so callers see later updates and any
        // change they make alters this holder.
        return mPlaceId;
    }

    @Override
    public boolean isPlaceOnFilter(Long id) {
        return mPlaceId.contains(id);
    }

    public void removePlace(Long id) {
        mPlaceId.remove(id);
    }

    public synchronized void updatePlaces(@NonNull final Collection<? extends PlaceDisplay> placeDisplays, boolean doPost) {
        // Ids of the batch are gathered first so the pruning pass below can tell which stored ids
        // the batch no longer contains.
        Set<Long> currentCollection = new HashSet<>(placeDisplays.size());
        for (final PlaceDisplay placeDisplay : placeDisplays) {
            currentCollection.add(placeDisplay.getId());
            if (!mPlaceId.contains(placeDisplay.getId())) {
                mPlaceId.add(placeDisplay.getId());
                PlaceDisplay currPlace = PlacesHolder.getInstance().getPlaceById(placeDisplay.getId());
                // A place unknown to PlacesHolder is stored as the incoming object. A known one
                // keeps its stored object, which receives the new basic data and the batch's
                // events, and the cast requires that stored object to be a Place.
                if (currPlace == null) {
                    PlacesHolder.getInstance().addToPlaceMap(placeDisplay);
                } else {
                    Place currentPlace = (Place) PlacesHolder.getInstance().getPlaceById(placeDisplay.getId());
                    currentPlace.updateBasicData(placeDisplay);
                    currentPlace.addEventToEventList(placeDisplay.getEventsList());
                }
            } else {
                Place currentPlace = (Place) PlacesHolder.getInstance().getPlaceById(placeDisplay.getId());
                currentPlace.updateBasicData(placeDisplay);
                currentPlace.addEventToEventList(placeDisplay.getEventsList());
            }
        }
        for (Iterator<Long> iterator = mPlaceId.iterator(); iterator.hasNext(); ) {
            Long id = iterator.next();
            if (!currentCollection.contains(id)) {
                // The size is re-read on each step, so pruning stops once the set falls below the
                // limit. With 1005 ids of which 10 are stale, six are removed (1005 down to 999)
                // and four remain, chosen by hash order.
                if (mPlaceId.size() >= MAX_DISPLAY_COUNT) {
                    iterator.remove();
                }
            }
        }

        if (doPost) {
            LokoApplication.getEventBus().post(FilterTypeEvents.TYPE_FILTER_MY_EVENTS);
        }

    }
}
