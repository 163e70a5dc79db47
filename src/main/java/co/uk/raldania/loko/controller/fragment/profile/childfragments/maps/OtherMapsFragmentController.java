/*
 * Drives two lazily loaded map lists, maps shared with the user and favorite maps, each reached
 * through the fragment interface by MapTypeEnum. Pages are fetched over REST, and each callback
 * merges the results into that type's list, swaps the adapter data and updates the progress bar,
 * footer and placeholder. Removing a map goes through a confirmation dialog and a REST call that
 * shares one success path. Adding a favorite runs SaveMapsAsMyFavoriteTask, whose result comes
 * back as a SaveMapAsMyFavoriteEvent on the application event bus. The constructor registers on
 * that bus, so onDestroy must be called to unregister.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.SaveMapAsMyFavoriteEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.SaveMapsAsMyFavoriteTask;
import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.gui.interfaces.profile.map.LazyLoadOtherMapsInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapAdapterInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayWithUserInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.OtherMapsFragmentInterface;
import co.uk.raldania.loko.model.maps.app.MapWithUser;
import co.uk.raldania.loko.model.maps.json.MapWithUserJson;
import co.uk.raldania.loko.service.DialogService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtherMapsFragmentController implements LazyLoadOtherMapsInterface, ManageMapAdapterInterface {
    OtherMapsFragmentInterface mOtherMapsFragmentInterface;
    /**
     * The map and list type the user last picked. Callers set them, and they are only stored and
     * saved here, never read internally.
     */
    private MapToDisplayInterface mClickedMap;
    private MapTypeEnum mClickedMapType;
    /**
     * Shared by both removal endpoints, so the success callback can dismiss whichever dialog is
     * showing.
     */
    AlertDialog mConfirmationDialog;

    private static final String CLICKED_MAP_SAVE_STATE = "clickedMapSaveState";
    private static final String CLICKED_MAP_TYPE_SAVE_STATE = "clickedMapType";

    /**
     * Registering here is what lets onEvent receive favorite-save results. The registration lasts
     * until onDestroy.
     */
    public OtherMapsFragmentController(@NonNull final OtherMapsFragmentInterface otherMapsFragmentInterface, @Nullable Bundle savedInstanceState) {
        this.mOtherMapsFragmentInterface = otherMapsFragmentInterface;
        LokoApplication.getEventBus().register(this, 3);
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            readFromSaveState(savedInstanceState);
        }
    }

    /**
     * On success, the dialog is dismissed and the map is removed from the list of the given type,
     * using the id captured when the request was built. On failure, only a toast appears and the
     * dialog stays open.
     */
    private Callback<Response> getRemoveMapFromListCallback(final long mapId, final MapTypeEnum mapType) {
        return new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (OtherMapsFragmentController.this.mConfirmationDialog != null) {
                    OtherMapsFragmentController.this.mConfirmationDialog.dismiss();
                }
                if (OtherMapsFragmentController.this.mOtherMapsFragmentInterface != null) {
                    OtherMapsFragmentController.this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).getMapListWithHeaderAndLazyLoadController().removeMapFromListAndSwapData(mapId);
                    OtherMapsFragmentController.this.mOtherMapsFragmentInterface.setPlaceHolder();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (OtherMapsFragmentController.this.mOtherMapsFragmentInterface != null) {
                    OtherMapsFragmentController.this.mOtherMapsFragmentInterface.showToast(LokoApplication.getInstance().getString(R.string.network_error));
                }
            }
        };
    }

    /**
     * Merges newly saved favorites into the existing favorites list in place. Only maps that carry
     * an owner and are not already present by equals are appended. For example, an event with {A,
     * B} against a list [A] gives [A, B]. The same list object is then handed to swapMapData.
     */
    private void manageSaveMapAsMyFavoriteEvent(Set<? extends MapToDisplayInterface> maps) {
        List<MapToDisplayWithUserInterface> mapsList = this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(MapTypeEnum.FAVORITE).getMapListWithHeaderAndLazyLoadController().getMapsList();
        for (MapToDisplayInterface map : maps) {
            if ((map instanceof MapToDisplayWithUserInterface) && !mapsList.contains(map)) {
                mapsList.add((MapToDisplayWithUserInterface) map);
            }
        }
        swapMapData(MapTypeEnum.FAVORITE, mapsList);
    }

    /**
     * Runs for each successful page. The progress bar is updated before the list null check, so it
     * changes even when no list exists.
     */
    final void onMapsDownloadedSuccessfully(MapTypeEnum mapType, int page, MapWithUserJson[] response) {
        if (this.mOtherMapsFragmentInterface != null) {
            this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).setProgressbarVisibility(8);
            List<MapToDisplayWithUserInterface> mapsList = this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).getMapListWithHeaderAndLazyLoadController().getMapsList();
            if (mapsList != null) {
                // The first page replaces whatever was loaded before
                if (page == 0) {
                    mapsList.clear();
                }
                // Duplicates are found with contains, so a map that is already listed from an
                // earlier page is not added again.
                for (MapWithUserJson map : response) {
                    MapWithUser mapWithUser = new MapWithUser(map);
                    if (!mapsList.contains(mapWithUser)) {
                        mapsList.add(mapWithUser);
                    }
                }
                // Marked downloaded even for an empty page, so the placeholder can tell "empty"
                // from "not loaded yet".
                this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).getMapListWithHeaderAndLazyLoadController().setMapIsDownloadedAtLeastOnce(true);
                // Swapping is skipped for an empty later page because nothing changed. For
                // example, an empty page 3 leaves the adapter alone, while an empty page 0 still
                // swaps to show the cleared list.
                if (response.length > 0 || page == 0) {
                    swapMapData(mapType, mapsList);
                }
                // The footer visibility value depends on whether this page returned any maps. An
                // empty response is treated as the end of the list.
                this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).setFooterVisibility(response.length > 0 ? 0 : 8);
                this.mOtherMapsFragmentInterface.setPlaceHolder();
            }
        }
    }

    /**
     * Pushes the given list to the type's adapter and then recomputes the placeholder, which
     * depends on every list's state.
     */
    private void swapMapData(final MapTypeEnum mapType, List<MapToDisplayWithUserInterface> items) {
        if (this.mOtherMapsFragmentInterface != null) {
            this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).getMapListWithHeaderAndLazyLoadController().swapMapsData(items);
            this.mOtherMapsFragmentInterface.setPlaceHolder();
        }
    }

    /**
     * Returns true only when every MapTypeEnum list reports a download. With no interface, nothing
     * can return false, so the result is true.
     */
    public boolean areMapsDownloadedAtLeastOnce() {
        for (MapTypeEnum mapType : MapTypeEnum.values()) {
            if (this.mOtherMapsFragmentInterface != null && !this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).getMapListWithHeaderAndLazyLoadController().areMapsDownloadedAtLeastOnce()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same all-types rule as areMapsDownloadedAtLeastOnce. One non-empty list makes the
     * result false, and a missing interface yields true.
     */
    public boolean areMapsEmpty() {
        for (MapTypeEnum mapType : MapTypeEnum.values()) {
            if (this.mOtherMapsFragmentInterface != null && !this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).getMapListWithHeaderAndLazyLoadController().areMapsEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans the favorites list linearly and compares with equals. It assumes the interface is
     * present.
     */
    public boolean checkIfMapInFavorites(MapToDisplayInterface mapWithUser) {
        for (MapToDisplayInterface map : this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(MapTypeEnum.FAVORITE).getMapListWithHeaderAndLazyLoadController().getMapsList()) {
            if (map.equals(mapWithUser)) {
                return true;
            }
        }
        return false;
    }

    public MapToDisplayInterface getClickedMap() {
        return this.mClickedMap;
    }

    public MapTypeEnum getClickedMapType() {
        return this.mClickedMapType;
    }

    /**
     * Types not named in the switch get an empty header.
     */
    public String getHeaderText(MapTypeEnum mapType) {
        String header = "";
        switch (mapType) {
            case SHARED_WITH_USER:
                header = LokoApplication.getInstance().getString(R.string.other_maps_labels_activity_header_shared_with_me);
                break;
            case FAVORITE:
                header = LokoApplication.getInstance().getString(R.string.other_maps_labels_activity_header_my_favorites);
                break;
        }
        return header;
    }

    /**
     * The page and type are captured, so each response updates the right list and knows whether it
     * is the first page. On failure, the list is still marked downloaded and the progress bar and
     * placeholder are refreshed, while its contents stay as they were.
     */
    public Callback<MapWithUserJson[]> getMapCallback(final int page, final MapTypeEnum mapType) {
        return new Callback<MapWithUserJson[]>() {
            @Override
            public void success(MapWithUserJson[] response, Response response2) {
                OtherMapsFragmentController.this.onMapsDownloadedSuccessfully(mapType, page, response);
            }

            @Override
            public void failure(RetrofitError error) {
                if (OtherMapsFragmentController.this.mOtherMapsFragmentInterface != null) {
                    OtherMapsFragmentController.this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).getMapListWithHeaderAndLazyLoadController().setMapIsDownloadedAtLeastOnce(true);
                    OtherMapsFragmentController.this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).setProgressbarVisibility(8);
                    OtherMapsFragmentController.this.mOtherMapsFragmentInterface.setPlaceHolder();
                }
            }
        };
    }

    /**
     * Shows the owner's display name when the map carries one, and otherwise an empty string.
     */
    public String getMapDescription(MapToDisplayInterface map) {
        return map instanceof MapToDisplayWithUserInterface ? ((MapToDisplayWithUserInterface) map).getOwner().getDisplayName() : "";
    }

    /**
     * The progress bar is shown before the switch. The success or failure callback later updates
     * it.
     */
    public void getPagedOtherMaps(int page, MapTypeEnum mapType) {
        if (this.mOtherMapsFragmentInterface != null) {
            this.mOtherMapsFragmentInterface.getMapListWithLazyLoad(mapType).setProgressbarVisibility(0);
        }
        switch (mapType) {
            case SHARED_WITH_USER:
                RestRequestHelper.doRequest().getPagedSharedMapsWithUser(page, getMapCallback(page, mapType));
                return;
            case FAVORITE:
                RestRequestHelper.doRequest().getPagedFavoriteMaps(page, getMapCallback(page, mapType));
                return;
            // For a type the switch does not name, no request is sent.
            default:
                return;
        }
    }

    /**
     * Must be called to undo the event bus registration made in the constructor.
     */
    public void onDestroy() {
        LokoApplication.getEventBus().unregister(this);
    }

    /**
     * OK merges the saved maps into favorites, and ERROR shows a toast if the interface is
     * present. Other task states are ignored.
     */
    public void onEvent(@NonNull SaveMapAsMyFavoriteEvent event) {
        switch (event.getTaskState()) {
            case OK:
                manageSaveMapAsMyFavoriteEvent(event.getMaps());
                return;
            case ERROR:
                if (this.mOtherMapsFragmentInterface != null) {
                    this.mOtherMapsFragmentInterface.showToast(LokoApplication.getInstance().getString(R.string.other_maps_save_map_to_my_favorite_message));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only maps with an owner open, because showMap needs that owner.
     */
    public void onItemClickedAction(MapToDisplayInterface map) {
        if (this.mOtherMapsFragmentInterface != null && (map instanceof MapToDisplayWithUserInterface)) {
            this.mOtherMapsFragmentInterface.showMap(map.getMapId(), ((MapToDisplayWithUserInterface) map).getOwner());
        }
    }

    /**
     * The keys equal CLICKED_MAP_SAVE_STATE and CLICKED_MAP_TYPE_SAVE_STATE. A missing key leaves
     * the current value.
     */
    public void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("clickedMapSaveState")) {
            this.mClickedMap = (MapToDisplayInterface) Parcels.unwrap(savedInstanceState.getParcelable("clickedMapSaveState"));
        }
        if (savedInstanceState.containsKey("clickedMapType")) {
            this.mClickedMapType = (MapTypeEnum) savedInstanceState.getSerializable("clickedMapType");
        }
    }

    /**
     * Picks the REST endpoint by list type. Both endpoints share the same callback, which removes
     * the map from that type's list.
     */
    public void removeMapFromSharedList(long mapId, MapTypeEnum mapType) {
        switch (mapType) {
            case SHARED_WITH_USER:
                RestRequestHelper.doRequest().removeMapFromSharedWithMe(mapId, getRemoveMapFromListCallback(mapId, mapType));
                return;
            case FAVORITE:
                RestRequestHelper.doRequest().deleteMapFromFavorites(mapId, getRemoveMapFromListCallback(mapId, mapType));
                return;
            default:
                return;
        }
    }

    /**
     * Maps without an owner are ignored. The single map is put into a one-element set because the
     * task takes a set. The task runs with no string arguments, and its result arrives later
     * through onEvent.
     */
    public void saveMapsAsMyFavorite(final MapToDisplayInterface mapWithUser) {
        if (mapWithUser instanceof MapToDisplayWithUserInterface) {
            new SaveMapsAsMyFavoriteTask(new HashSet<MapToDisplayInterface>() {
                {
                    add(mapWithUser);
                }
            }).execute(new String[0]);
        }
    }

    /**
     * The clicked map is Parceler-wrapped and the type is stored as a Serializable enum. Both
     * values may be null.
     */
    public void saveState(Bundle bundle) {
        bundle.putParcelable("clickedMapSaveState", Parcels.wrap(this.mClickedMap));
        bundle.putSerializable("clickedMapType", this.mClickedMapType);
    }

    public void setClickedMap(MapToDisplayInterface mClickedMap) {
        this.mClickedMap = mClickedMap;
    }

    public void setClickedMapType(MapTypeEnum mClickedMapType) {
        this.mClickedMapType = mClickedMapType;
    }

    /**
     * The id and type are captured in the click listener, so confirming removes exactly the map
     * this dialog was opened for, whatever mClickedMap holds by then.
     */
    public void showConfirmationDialog(Context context, String message, final long mapId, final MapTypeEnum mapType) {
        this.mConfirmationDialog = DialogService.prepareOnConfirmClickConfirmationDialog(context, message, new View.OnClickListener() {
            public void onClick(View view) {
                OtherMapsFragmentController.this.removeMapFromSharedList(mapId, mapType);
            }
        });
        this.mConfirmationDialog.show();
    }

    /**
     * Unlike the own-maps pop-up, the type is passed along so the pop-up can act on the right
     * list.
     */
    public void showPopUp(View parent, MapToDisplayInterface item, MapTypeEnum mapType) {
        if (this.mOtherMapsFragmentInterface != null) {
            this.mOtherMapsFragmentInterface.showPopUp(parent, item, mapType);
        }
    }
}
