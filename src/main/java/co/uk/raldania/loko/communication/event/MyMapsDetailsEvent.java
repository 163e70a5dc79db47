/*
 * Carries the user's maps, converted from JSON and sorted, along with the shared-with-me and
 * favourites counts taken from the same response. The response constructor first runs the
 * state-only constructor, which sets the task state and an empty list. It then replaces that list
 * with the converted maps and copies the two counts.
 */
package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.response.GetMyMapsDetailsResponse;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.maps.json.MyMapJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyMapsDetailsEvent {

    @NonNull
    private List<Map> mMyMaps;

    private int mSharedWithMeCount;
    private int mFavouritesCount;

    private final TaskState mTaskState;

    public MyMapsDetailsEvent(GetMyMapsDetailsResponse response, TaskState taskState) {
        this(taskState);
        convertMapListFromJson(response.getMapsJson());
        mSharedWithMeCount = response.getSharedWithMeCount();
        mFavouritesCount = response.getFavouritesCount();
    }

    /**
     * Only the response constructor fills mMyMaps. Here the list is left empty and both counts
     * are 0.
     */
    public MyMapsDetailsEvent(TaskState taskState) {
        this.mTaskState = taskState;
        this.mMyMaps = new ArrayList<>();
    }

    public TaskState getTaskState() {
        return this.mTaskState;
    }

    @NonNull
    public List<Map> getMyMaps() {
        return mMyMaps;
    }

    private int getFavouritesCount() {
        return mFavouritesCount;
    }

    private int getSharedWithMeCount() {
        return mSharedWithMeCount;
    }

    private void convertMapListFromJson(final List<MyMapJson> myMaps) {
        mMyMaps = new ArrayList<>();
        for (MyMapJson myMap: myMaps) {
            // Each map is built with the profile id stored in LokoPrefs, which is read once for
            // every map.
            mMyMaps.add(new Map(myMap, LokoPrefs.getProfileId()));
        }
        // Sorting uses Map's natural ordering, so Map must be Comparable; an empty list skips the
        // sort.
        if (!mMyMaps.isEmpty()) Collections.sort(mMyMaps);
    }

}
