/*
 * Pairs posting a PlaceNew with a success callback that reports the new place id and a
 * PostPlaceActionType.
 */
package co.uk.raldania.loko.gui.interfaces.dialog;

import co.uk.raldania.loko.enumeration.PostPlaceActionType;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;

public interface CreatePlaceFromAddressInterface {

    void postPlace(PlaceNew place);

    void onCreatePlaceSuccessful(long placeId, PostPlaceActionType actionType);
}
