/*
 * Extends MapToDisplayInterface with the User who owns the map.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import co.uk.raldania.loko.model.user.app.User;

public interface MapToDisplayWithUserInterface extends MapToDisplayInterface{

    User getOwner();
}
