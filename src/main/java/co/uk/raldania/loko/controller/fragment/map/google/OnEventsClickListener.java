/*
 * Callback for taps on grouped map markers, either places or events, with a fromPin flag, or
 * users.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.user.app.UserDisplay;

import java.util.Collection;

public interface OnEventsClickListener {
    void onEventsClick(Collection<? extends PlaceDisplay> markers, boolean fromPin);
    void onUsersClick(Collection<UserDisplay> markers);
}
