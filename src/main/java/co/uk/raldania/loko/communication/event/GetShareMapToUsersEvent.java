/*
 * Carries the task state, one map id and the users the map is shared with, each converted from its
 * JSON form. The state-only constructor leaves the user list null and the id at -1.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.model.user.json.UserJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetShareMapToUsersEvent {

    /**
     * -1 marks that no map id was given, and it stays -1 when the id set is empty.
     */
    private long mMapId = -1;

    private final ArrayList<User> mShareMapToUsers;
    private final TaskState mTaskState;

    public GetShareMapToUsersEvent(TaskState taskState) {
        this.mShareMapToUsers = null;
        this.mTaskState = taskState;
    }

    public GetShareMapToUsersEvent(TaskState taskState, List<UserJson> userJsonList, Set<Long> mapsIds) {
        this.mTaskState = taskState;
        // Only the first id the set's iterator yields is kept, so with several ids the one chosen
        // depends on the set's iteration order.
        if (!mapsIds.isEmpty()) this.mMapId = mapsIds.iterator().next();
        this.mShareMapToUsers = new ArrayList<>();
        for (UserJson userJson: userJsonList) {
            this.mShareMapToUsers.add(new User(userJson));
        }
    }

    public long getMapsIds() {
        return this.mMapId;
    }

    public TaskState getTaskState() {
        return this.mTaskState;
    }

    public ArrayList<User> getUserContacts() {
        return this.mShareMapToUsers;
    }
}
