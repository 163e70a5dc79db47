/*
 * Callback contract that hands back a finished place-event load together with its untyped output.
 */
package co.uk.raldania.loko.service.interfaces;

import co.uk.raldania.loko.model.placenew.PlaceEventLoader;

public interface PlacesLoaderInterface {
    void processFinish(PlaceEventLoader placeEventLoader, Object output);
}
