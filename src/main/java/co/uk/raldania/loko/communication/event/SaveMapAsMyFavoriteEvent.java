/*
 * Carries the task state and the set of maps from a save-as-favourite request.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;

import java.util.HashSet;
import java.util.Set;

public class SaveMapAsMyFavoriteEvent {

    private final TaskState mTaskState;
    private final Set<? extends MapToDisplayInterface> mMaps;

    public SaveMapAsMyFavoriteEvent(TaskState taskState) {
        // Whatever state is passed in, this form records ERROR together with an empty, non-null
        // set.
        this.mTaskState = TaskState.ERROR;
        this.mMaps = new HashSet<>();
    }

    public SaveMapAsMyFavoriteEvent(TaskState taskState, Set<? extends MapToDisplayInterface> places) {
        this.mTaskState = taskState;
        // The set is kept as given, not copied, so later changes made by the caller show through
        // getMaps.
        this.mMaps = places;
    }

    public Set<? extends MapToDisplayInterface> getMaps() {
        return mMaps;
    }

    public TaskState getTaskState() {
        return this.mTaskState;
    }

}
