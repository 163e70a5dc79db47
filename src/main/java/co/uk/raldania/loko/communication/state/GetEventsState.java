package co.uk.raldania.loko.communication.state;

/**
 * Six success values, each paired with an ERROR_ value in the same order, so ERROR_PLACE has
 * ordinal six.
 */
public enum GetEventsState {
    PLACE,
    TODAY_PLACE,
    FUTURE_PLACE,
    PLACE_MY,
    PLACES_FROM_MAPS,
    HOT_PLACES,



    ERROR_PLACE,
    ERROR_TODAY_PLACE,
    ERROR_FUTURE_PLACE,
    ERROR_PLACE_MY,
    ERROR_PLACES_FROM_MAPS,
    ERROR_HOT_PLACES


}
