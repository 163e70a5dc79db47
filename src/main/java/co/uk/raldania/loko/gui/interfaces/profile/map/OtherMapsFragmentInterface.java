/*
 * Declares what a list of other maps needs: a popup per item and MapTypeEnum, showing a map with
 * its owner, placeholder and toast callbacks, and the lazily loading list for a map type.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.view.View;

import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.widget.MapListWithHeaderAndLazyLoad;

public interface OtherMapsFragmentInterface {

    void showPopUp(View view, MapToDisplayInterface item, MapTypeEnum mapTypeEnum);

    void showMap(long mapId, User owner);

    void setPlaceHolder();

    void showToast(String message);

    MapListWithHeaderAndLazyLoad getMapListWithLazyLoad(MapTypeEnum mapType);
}
