/*
 * Callback for when a suggested user is clicked in a user search.
 */
package co.uk.raldania.loko.gui.interfaces;

import co.uk.raldania.loko.model.user.app.User;

public interface FindUserFragmentInterface {
    void onSuggestedByUserClick(User user);
}
