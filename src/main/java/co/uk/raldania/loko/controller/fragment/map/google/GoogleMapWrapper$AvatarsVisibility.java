/*
 * Avatar display modes: per-user detail markers, grouped markers, or none.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

enum GoogleMapWrapper$AvatarsVisibility {
    DETAILS, GROUPED, NONE
}
