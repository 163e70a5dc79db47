/*
 * Reports one page of users who can be invited, keeping the raw JSON and converting it only when
 * read.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.model.user.app.UsersToInvite;
import co.uk.raldania.loko.model.user.json.UsersToInviteJson;
import co.uk.raldania.loko.service.UserService;

import java.util.List;

public class GetPagedUserToInviteEvent {

    private List<UsersToInviteJson> mUsers;
    private TaskState mTaskState;

    public GetPagedUserToInviteEvent(TaskState state) {
        this.mTaskState = state;
    }

    public GetPagedUserToInviteEvent(TaskState state, List<UsersToInviteJson> users) {
        this.mTaskState = state;
        this.mUsers = users;
    }

    public TaskState getTaskState() {
        return mTaskState;
    }

    /**
     * Converts through UserService on every call, so each call builds its result anew; in the
     * state-only form the converter receives null.
     */
    public List<UsersToInvite> getUsers() {
        return UserService.convertUserToInviteJsonToUserToInvite(mUsers);
    }
}
