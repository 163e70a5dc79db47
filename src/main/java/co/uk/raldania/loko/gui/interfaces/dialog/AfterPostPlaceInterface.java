/*
 * Callbacks for back navigation or follow-up actions on a posted place's server id.
 */
package co.uk.raldania.loko.gui.interfaces.dialog;

public interface AfterPostPlaceInterface {

    void onBackPressed();

    void assignPlaceToMapAndGoBack(long serverPlaceId);

    void createEventInPlace(long serverPlaceId);
}
