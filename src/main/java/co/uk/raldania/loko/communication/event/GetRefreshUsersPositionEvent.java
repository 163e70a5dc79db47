/*
 * Carries the outcome of a users-position refresh: a task state and, when built from a response, a
 * grouping mode and one list of locations. The response constructor merges the response's cities,
 * then its countries, then its users into that list, in that order. The state-only constructor
 * leaves both the list and the grouping null.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetUsersPositionsResponse;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.enumeration.GroupBy;
import co.uk.raldania.loko.model.LocationJson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetRefreshUsersPositionEvent {
    private TaskState mTaskState;
    private List<LocationJson> mUsers;
    private GroupBy mGroupBy;

    public GetRefreshUsersPositionEvent(TaskState taskState) {
        this.mTaskState = taskState;
    }

    public GetRefreshUsersPositionEvent(final TaskState taskState, final GetUsersPositionsResponse response, final GroupBy groupBy) {
        this.mTaskState = taskState;
        this.getDetailsFormResponse(response);
        this.mGroupBy = groupBy;
    }

    private void getDetailsFormResponse(final GetUsersPositionsResponse response) {
        mUsers = new ArrayList<>();
        // Arrays.asList throws if any of the three arrays from the response is null.
        mUsers.addAll(Arrays.asList(response.getCities()));
        mUsers.addAll(Arrays.asList(response.getCountries()));
        mUsers.addAll(Arrays.asList(response.getUsers()));
    }

    public GroupBy getGroupBy() {
        return mGroupBy;
    }

    public TaskState getTaskState() {
        return mTaskState;
    }

    public List<? extends LocationJson> getUsers() {
        return mUsers;
    }
}
