/*
 * Smaller callback set for saving a place to a map or choosing a place for a new event.
 */
package co.uk.raldania.loko.gui.interfaces.map;

public interface NewPlaceInterface {
    void showSaveToMapDialog(long placeId, boolean modificationAllowed, boolean isNew);

    void onNewEventPlaceChosen(long placeId, boolean isNeededMarker);
}
