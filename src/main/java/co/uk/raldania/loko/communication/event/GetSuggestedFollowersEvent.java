/*
 * Carries suggested followers converted from their JSON form, or only a task state when there is
 * no list.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.GetFindUsersState;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.model.user.app.SuggestedFollower;
import co.uk.raldania.loko.model.user.json.SuggestedFollowerJson;

import java.util.ArrayList;

public class GetSuggestedFollowersEvent {

    private final TaskState mGetSuggestedFollowersState;
    private final ArrayList<SuggestedFollower> mSuggestedFollowers;

    public GetSuggestedFollowersEvent(GetFindUsersState state, ArrayList<SuggestedFollowerJson> suggestedFollowerJsons) {
        // Events built from a list always carry TaskState.OK, whatever state is passed in.
        this.mGetSuggestedFollowersState = TaskState.OK;
        this.mSuggestedFollowers = new ArrayList<>();
        // Each JSON entry becomes one SuggestedFollower, in list order; a null list would throw
        // here.
        for (SuggestedFollowerJson suggestedFollowerJson: suggestedFollowerJsons) {
            mSuggestedFollowers.add(new SuggestedFollower(suggestedFollowerJson));
        }
    }

    public GetSuggestedFollowersEvent(TaskState state) {
        // In this form the follower list is null, so getmSuggestedFollowers returns null.
        this.mSuggestedFollowers = null;
        this.mGetSuggestedFollowersState = state;
    }

    public TaskState getGetSuggestedFollowersState() {
        return mGetSuggestedFollowersState;
    }

    public ArrayList<SuggestedFollower> getmSuggestedFollowers() {
        return mSuggestedFollowers;
    }
}
