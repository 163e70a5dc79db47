/*
 * Declares adapter callbacks for a listed map: a click action, a description string for it, and a
 * popup shown at a View.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.view.View;

import co.uk.raldania.loko.enumeration.MapTypeEnum;

public interface ManageMapAdapterInterface {

    void onItemClickedAction(MapToDisplayInterface item);

    String getMapDescription(MapToDisplayInterface map);

    void showPopUp(View view, MapToDisplayInterface map, MapTypeEnum mapTypeEnum);
}
