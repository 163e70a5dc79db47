package co.uk.raldania.loko.holder.places;

import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import java.util.Collection;

/**
 * Common view of one filter's place set; PlacesHolder keeps the current implementation and
 * switches it with the filter.
 */
public interface PlacesHolderInterface {

    /**
     * Return All inside places holder
     *
     * @return all places in holder
     */
    Collection<? extends PlaceDisplay> getAllPlaces();

    /**
     * Clear all places ids inside places holder
     */
    void clearCache();

    /**
     * Return all places that is in actual filter of the user
     *
     * @return list of places that have event in filter
     */
    Collection<? extends PlaceDisplay> getActualUniquePlaces();

    /**
     * Method to return if placeId is on filter of the user.
     *
     * @param placeId to filter
     * @return is place in filter
     */
    boolean isPlaceOnFilter(Long placeId);
}
