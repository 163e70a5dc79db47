package co.uk.raldania.loko.communication.rest.model;

import co.uk.raldania.loko.model.user.app.User;

/**
 * A user as the profile call hands it back through a {@link co.uk.raldania.loko.communication.rest.Callback}.
 */
public class BaseUserApi extends User {

    public BaseUserApi(User user) {
        super(user.getUserId(), user.getUsername(), user.getDisplayName(), user.getPhotoURL(), null, user.getAccountType());
    }
}
