/*
 * Pairs a get-user-by-id state with the user found, held as a UserOnMap; the state-only
 * constructor sets the user to null, so getUserOnMap then returns null.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.GetUserByIdState;
import co.uk.raldania.loko.model.userOnMap.UserOnMap;

public class GetUserByIdEvent {

    private final GetUserByIdState mGetUserByIdState;
    private final UserOnMap mUserOnMap;

    public GetUserByIdEvent(GetUserByIdState getUserByIdState) {
        this.mGetUserByIdState = getUserByIdState;
        this.mUserOnMap = null;
    }

    /**
     * Stores the user exactly as given, with no null check.
     */
    public GetUserByIdEvent(GetUserByIdState mGetUserByIdState, UserOnMap userOnMap) {
        this.mGetUserByIdState = mGetUserByIdState;
        this.mUserOnMap = userOnMap;
    }

    public GetUserByIdState getGetUserByIdState() {
        return mGetUserByIdState;
    }

    public UserOnMap getUserOnMap() {
        return mUserOnMap;
    }
}
