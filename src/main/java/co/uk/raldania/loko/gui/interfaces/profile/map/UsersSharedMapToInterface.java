/*
 * Declares one request for a confirmation dialog before unsharing a named map with a user by id.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.content.Context;

public interface UsersSharedMapToInterface {

    void showUnshareMapWithUserConfirmationDialog(Context context,
                                                  String mapName,
                                                  long userId);
}
