/*
 * Converts JSON invitee records into app-side UsersToInvite objects, one per element, in iteration
 * order.
 */
package co.uk.raldania.loko.service;

import co.uk.raldania.loko.model.user.app.UsersToInvite;
import co.uk.raldania.loko.model.user.json.UsersToInviteJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserService {

    public static List<UsersToInvite> convertUserToInviteJsonToUserToInvite(Collection<UsersToInviteJson> usersToInviteJson) {
        // Presized to the input size; an empty collection gives an empty list.
        List<UsersToInvite> users = new ArrayList<>(usersToInviteJson.size());
        for (UsersToInviteJson userToInviteJson : usersToInviteJson) {
            users.add(new UsersToInvite(userToInviteJson));
        }
        return users;
    }
}
