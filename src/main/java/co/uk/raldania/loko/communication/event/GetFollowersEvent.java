/*
 * Reports a followers fetch, converting the JSON list into Follower objects when the event is
 * built.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.GetFollowersState;
import co.uk.raldania.loko.model.user.app.Follower;
import co.uk.raldania.loko.model.user.json.FollowerJson;

import java.util.ArrayList;
import java.util.List;

public class GetFollowersEvent {

    private final GetFollowersState mState;
    private final List<Follower> mFollowers;

    /**
     * This is the only constructor, so getFollowers never returns null; a null input list throws
     * NullPointerException and an empty one gives an empty list.
     */
    public GetFollowersEvent(GetFollowersState state, List<FollowerJson> followers) {
        mState = state;
        mFollowers = new ArrayList<>();
        for (FollowerJson followerJson : followers) {
            mFollowers.add(new Follower(followerJson));
        }
    }

    public List<Follower> getFollowers() {
        return mFollowers;
    }

    public GetFollowersState getState() {
        return mState;
    }
}
