/*
 * Declares actions on one map by id: a popup tied to an adapter's ManageMapViewHolder, a delete
 * confirmation dialog for a named map in a Context, and opening its details.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.content.Context;

import co.uk.raldania.loko.adapter.recycleView.MapAdapter;

public interface MyMapsInterface {

    void showPopUp(long mapId, MapAdapter.ManageMapViewHolder manageMapViewHolder);

    void showDeleteMapConfirmationDialog(Context context,
                                         String mapName,
                                         long mapId);

    void showMapDetailsFragment(long mapId);
}
