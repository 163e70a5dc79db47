/*
 * Callback receiving the UserOnMap entries behind a tapped marker.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import co.uk.raldania.loko.model.userOnMap.UserOnMap;

import java.util.ArrayList;

public interface OnUserOnMapClickListener {
    void onUsersClick(ArrayList<UserOnMap> markers);
}
