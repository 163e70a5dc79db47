/*
 * Declares one request for a confirmation dialog before removing a place, by id, from a named map.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.content.Context;

public interface MapPlaceInterface {

    void showRemovePlaceFromMapConfirmationDialog(Context context,
                                                  String mapName,
                                                  long placeId);
}
