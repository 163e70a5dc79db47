/*
 * Callbacks from a place view: add an event, save to a map, display a PlaceDisplay directly or by
 * id from an intent, and find directions.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

public interface PlaceViewInterface {

    void addEvent(long placeId);

    void showSaveToMapDialog(long idPlace, boolean availableEditing);

    void onSelectedPlaceToDisplay(PlaceDisplay placeDisplay);

    void findDirections(PlaceDisplay placeDisplay);

    void onSelectedPlaceToDisplayFromIntent(long placeId);
}
