/*
 * Map pin modes: events, places, Google suggestions, or nothing shown.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

enum GoogleMapWrapper$MarkersVisibility {
    EVENTS, PLACES, GOOGLE_SUGGESTIONS, NONE
}
