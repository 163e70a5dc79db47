/*
 * Holds which of the maps stored for LokoPrefs.getProfileId() are selected for sharing and backs
 * the list that shows them. The selection comes from a saved Bundle when it has one, otherwise
 * from the stored map filters. The same set is handed to the adapter, returned by getCheckedMapIds
 * and written by saveState.
 */
package co.uk.raldania.loko.controller.fragment.map;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.adapter.recycleView.ShareMyMapAdapter;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.service.NavigationDrawerService;

import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

public class ShareMyMapsController {
    private static final String CHECKED_MAP_IDS_SAVE_STATE = "checkedMapIdsSaveState";
    private ShareMyMapAdapter mShareMyMapAdapter;
    private List<Map> mMyMaps;
    private Set<Long> mCheckedMapIds;

    private List<Map> getMyMaps() {
        if (mMyMaps == null) {
            // Loaded from the database on the first call only; later calls reuse the list.
            mMyMaps = MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId());
        }
        return mMyMaps;
    }

    public RecyclerView.Adapter getAdapter() {
        if (mShareMyMapAdapter == null) {
            mShareMyMapAdapter = new ShareMyMapAdapter(getMyMaps(), mCheckedMapIds);
        }
        return mShareMyMapAdapter;
    }

    public Set<Long> getCheckedMapIds() {
        return mCheckedMapIds;
    }

    public boolean isAtLeastOneMapSelectedByUser() {
        // Needs readFromSaveState to have set the selection, which the constructor always does.
        return !mCheckedMapIds.isEmpty();
    }

    public void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty() && savedInstanceState.containsKey(CHECKED_MAP_IDS_SAVE_STATE)) {
            mCheckedMapIds = Parcels.unwrap(savedInstanceState.getParcelable(CHECKED_MAP_IDS_SAVE_STATE));
        } else {
            // Without a saved selection, the map ids from the stored filters, converted to longs,
            // start out checked.
            mCheckedMapIds = NavigationDrawerService.convertFilterMapStringToLong(LokoPrefs.getFiltersMap());
        }
    }

    public ShareMyMapsController(Bundle savedInstanceState) {
        readFromSaveState(savedInstanceState);

    }

    public void saveState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable(CHECKED_MAP_IDS_SAVE_STATE, Parcels.wrap(mCheckedMapIds));
    }
}
