/*
 * Declares map actions by id: show with an owning User, show details, share, and open sharing.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import co.uk.raldania.loko.model.user.app.User;

public interface ManageMapsInterface {

    void showMap(long mapId, User owner);

    void showMapDetailsFragment(long mapId);

    void shareMap(long mapId);

    void openShareMapsFragment();
}
