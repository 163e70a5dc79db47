/*
 * Holds the state of one paged list of maps of a single type: the items, the current page, whether
 * a download has finished once, and the MapAdapter that shows them. saveState and
 * readFromSaveState store these in a Bundle under keys prefixed with the map type's name, so
 * several lists can share one Bundle. initAdapter restores state first and then builds the
 * adapter. The removal and swap methods pass their changes on through that adapter.
 */
package co.uk.raldania.loko.controller.widget;

import android.os.Bundle;

import co.uk.raldania.loko.adapter.recycleView.MapAdapter;
import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapAdapterInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayWithUserInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcels;

public class MapListWithHeaderAndLazyLoadController {
    /**
     * Partial keys that are joined to the map type's name to form the real Bundle keys.
     */
    private static final String PART_CURRENT_MAPS_PAGE = "currentMapsPage";
    private static final String PART_ARE_MAPS_DOWNLOADED_AT_LEAST_ONCE = "mAreMapsDownloadedAtLeastOnce";
    private static final String PART_LIST_SAVE_STATE = "listSaveState";

    private boolean mAreMapsDownloadedAtLeastOnce;
    private int mCurrentMapsPage;
    private List<MapToDisplayWithUserInterface> mMapsList = new ArrayList<>();
    private MapAdapter mMapsAdapter;
    /**
     * Fixed at construction; it picks the keys and is passed to the adapter.
     */
    private final MapTypeEnum mMapType;

    public MapListWithHeaderAndLazyLoadController(MapTypeEnum mMapType) {
        this.mMapType = mMapType;
    }

    // Prefixes the key with the map type so lists of several types can share one bundle
    private String getKeyFromMapTypeAndPartialKey(String partialKeyToUse) {
        // For a type named FOO, the page key becomes "FOOcurrentMapsPage".
        return mMapType == null ? "" : mMapType.name() + partialKeyToUse;
    }

    public boolean areMapsDownloadedAtLeastOnce() {
        return mAreMapsDownloadedAtLeastOnce;
    }

    public boolean areMapsEmpty() {
        return mMapsList.isEmpty();
    }

    public int getCurrentPage() {
        return mCurrentMapsPage;
    }

    public MapTypeEnum getMapType() {
        return mMapType;
    }

    public MapAdapter getMapsAdapter() {
        return mMapsAdapter;
    }

    public List<MapToDisplayWithUserInterface> getMapsList() {
        return mMapsList;
    }

    public int incrementCurrentPage() {
        // Pre-increment returns the new value, so page 0 becomes 1 and 1 is returned.
        return ++mCurrentMapsPage;
    }

    public void initAdapter(Bundle savedInstanceState, ManageMapAdapterInterface callback) {
        // The adapter must exist before removeMapFromListAndSwapData or swapMapsData is called. It
        // is built from the restored list, so a recreated screen shows what was saved.
        readFromSaveState(savedInstanceState);
        mMapsAdapter = new MapAdapter(mMapsList, callback, mMapType);
    }

    public void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty() && mMapType != null) {
            // Replaces the list object and restores only when the Bundle is non-empty and a type
            // is set. Missing page and flag keys fall back to Bundle's defaults of 0 and false.
            mMapsList = (List<MapToDisplayWithUserInterface>) Parcels.unwrap(
                    savedInstanceState.getParcelable(getKeyFromMapTypeAndPartialKey(PART_LIST_SAVE_STATE)));
            mCurrentMapsPage = savedInstanceState.getInt(getKeyFromMapTypeAndPartialKey(PART_CURRENT_MAPS_PAGE));
            mAreMapsDownloadedAtLeastOnce = savedInstanceState.getBoolean(getKeyFromMapTypeAndPartialKey(PART_ARE_MAPS_DOWNLOADED_AT_LEAST_ONCE));
        }
    }

    public void removeMapFromListAndSwapData(long mapIdToRemove) {
        for (Iterator<MapToDisplayWithUserInterface> mapIterator = mMapsList.iterator(); mapIterator.hasNext(); ) {
            // The cast reaches getMapId. Only the first match is removed, and the loop stops
            // there.
            if (((MapToDisplayInterface) mapIterator.next()).getMapId() == mapIdToRemove) {
                mapIterator.remove();
                break;
            }
        }
        // Hands the same list instance to the adapter, which refreshes it.
        swapMapsData(mMapsList);
    }

    public void saveState(Bundle outState) {
        // Saves all three values under the same prefixed keys that readFromSaveState reads.
        outState.putParcelable(getKeyFromMapTypeAndPartialKey(PART_LIST_SAVE_STATE), Parcels.wrap(mMapsList));
        outState.putInt(getKeyFromMapTypeAndPartialKey(PART_CURRENT_MAPS_PAGE), mCurrentMapsPage);
        outState.putBoolean(getKeyFromMapTypeAndPartialKey(PART_ARE_MAPS_DOWNLOADED_AT_LEAST_ONCE), mAreMapsDownloadedAtLeastOnce);
    }

    public void setCurrentMapsPage(int page) {
        mCurrentMapsPage = page;
    }

    public void setMapIsDownloadedAtLeastOnce(boolean areMapsDownloadedAtLeastOnce) {
        mAreMapsDownloadedAtLeastOnce = areMapsDownloadedAtLeastOnce;
    }

    public void swapMapsData(List<MapToDisplayWithUserInterface> newMapList) {
        // The adapter must already exist. mMapsList is not replaced here, so getMapsList and
        // saveState keep the old list unless newMapList is that same object.
        mMapsAdapter.swapData(newMapList);
    }
}
