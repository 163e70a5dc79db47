/*
 * Declares toast, popup, and by-id details and edit callbacks for a list of maps.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.view.View;

public interface MyMapsFragmentInterface {

    void showToast(String message);

    void showMapDetailsFragment(long mapId);

    void showPopUp(View view, MapToDisplayInterface data);

    void editMap(long mapId);
}
