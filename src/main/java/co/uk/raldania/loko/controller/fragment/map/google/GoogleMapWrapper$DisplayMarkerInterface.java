package co.uk.raldania.loko.controller.fragment.map.google;

import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

/**
 * An item that resolves to the PlaceDisplay stored in the events cluster manager.
 */
public interface GoogleMapWrapper$DisplayMarkerInterface {
    PlaceDisplay getPlace();
}
