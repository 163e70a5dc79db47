/*
 * Reports a user search, converting each returned FollowerJson into a Follower when the event is
 * built so listeners get app models.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.GetFindUsersState;
import co.uk.raldania.loko.model.user.app.Follower;
import co.uk.raldania.loko.model.user.json.FollowerJson;

import java.util.ArrayList;

public class GetFindUsersEvent {

    private final GetFindUsersState mGetUserByIdState;
    private final ArrayList<Follower> mUsers;

    /**
     * State-only form leaves the user list null.
     */
    public GetFindUsersEvent(GetFindUsersState getUserByIdState) {
        this.mGetUserByIdState = getUserByIdState;
        this.mUsers = null;
    }

    /**
     * Builds a new list in input order; an empty input gives an empty list, and a null input
     * throws NullPointerException in the loop.
     */
    public GetFindUsersEvent(GetFindUsersState getUserByIdState, ArrayList<FollowerJson> users) {
        mGetUserByIdState = getUserByIdState;
        mUsers = new ArrayList<>();
        for (FollowerJson user : users) {
            mUsers.add(new Follower(user));
        }
    }

    public GetFindUsersState getFindUsersState() {
        return mGetUserByIdState;
    }

    public ArrayList<Follower> getUsers() {
        return mUsers;
    }
}
