/*
 * Backs the list of the user's own maps. It holds the list and wraps it in a MapAdapter. It passes
 * item clicks, pop-ups and edit requests to the fragment interface. It deletes a map after
 * confirmation, first through a REST call and then from the local MapDatabase. Callers must set
 * mClickedMapId before calling editMap or showDeleteMapConfirmationDialog. The list survives
 * recreation through a Parceler-wrapped Bundle entry that the constructor reads back.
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
import co.uk.raldania.loko.adapter.recycleView.MapAdapter;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapAdapterInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MyMapsFragmentInterface;
import co.uk.raldania.loko.service.DialogService;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyMapsFragmentController implements ManageMapAdapterInterface {
    MyMapsFragmentInterface mMyMapsFragmentInterface;
    /**
     * Id of the map the last action targets. Callers write it directly, and editMap and deleteMap
     * read it.
     */
    public long mClickedMapId;
    private List<MapToDisplayInterface> mMyMaps = new ArrayList<>();
    private MapAdapter mMapAdapter;
    /**
     * Kept so the delete success callback can dismiss it. On a network failure it is left open, so
     * the user can retry.
     */
    AlertDialog mDeleteMapConfirmationDialog;

    private static final String MY_MAPS_LIST_SAVE_STATE = "myMapsListSaveState";

    /**
     * Restores state only when the bundle is non-null and non-empty. A fresh controller starts
     * with an empty list.
     */
    public MyMapsFragmentController(@NonNull final MyMapsFragmentInterface myMapsFragmentInterface, @Nullable Bundle savedInstanceState) {
        this.mMyMapsFragmentInterface = myMapsFragmentInterface;
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            readFromSaveState(savedInstanceState);
        }
    }

    /**
     * The server removal comes first. The local database row is deleted only once the request
     * succeeds, so a failed call leaves local data unchanged and shows a network-error toast
     * instead.
     */
    public void deleteMap() {
        final long mapId = mClickedMapId;
        RestRequestHelper.doRequest().removeMyMap(mapId, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // The id is taken when the request is sent, so a later pick does not change it.
                MapDatabase.getInstance().deleteMyMapFromDatabaseInTransaction(mapId);
                if (MyMapsFragmentController.this.mDeleteMapConfirmationDialog != null) {
                    MyMapsFragmentController.this.mDeleteMapConfirmationDialog.dismiss();
                }
            }

            // The interface check lets a response that arrives after the fragment is detached do
            // nothing.
            public void failure(RetrofitError error) {
                if (MyMapsFragmentController.this.mMyMapsFragmentInterface != null) {
                    MyMapsFragmentController.this.mMyMapsFragmentInterface.showToast(LokoApplication.getInstance().getString(R.string.network_error));
                }
            }
        });
    }

    public void editMap() {
        if (this.mMyMapsFragmentInterface != null) {
            this.mMyMapsFragmentInterface.editMap(this.mClickedMapId);
        }
    }

    public MapAdapter getMapAdapter() {
        return this.mMapAdapter;
    }

    /**
     * The sharing-user count both picks the plural form and fills the format argument. For
     * example, 1 selects the "one" form with 1 inserted, and 3 selects the "other" form with 3
     * inserted.
     */
    public String getMapDescription(MapToDisplayInterface map) {
        return LokoApplication.getInstance().getResources().getQuantityString(R.plurals.map_number_of_users_list_description, map.getNumberOfSharingUsers(), new Object[]{Integer.valueOf(map.getNumberOfSharingUsers())});
    }

    public List<MapToDisplayInterface> getMyMaps() {
        return this.mMyMaps;
    }

    /**
     * The adapter keeps the list object it is given here. A later setMyMaps does not reach it
     * until this method runs again.
     */
    public void initMapsAdapter() {
        this.mMapAdapter = new MapAdapter(this.mMyMaps, this);
    }

    public void onItemClickedAction(MapToDisplayInterface map) {
        if (this.mMyMapsFragmentInterface != null) {
            this.mMyMapsFragmentInterface.showMapDetailsFragment(map.getMapId());
        }
    }

    public void readFromSaveState(Bundle savedInstanceState) {
        // The key equals MY_MAPS_LIST_SAVE_STATE. Without it, the existing list is kept.
        if (savedInstanceState.containsKey("myMapsListSaveState")) {
            this.mMyMaps = (List) Parcels.unwrap(savedInstanceState.getParcelable("myMapsListSaveState"));
        }
    }

    public void saveState(Bundle bundle) {
        // The list is wrapped with Parceler so it can go into the Bundle as one Parcelable.
        bundle.putParcelable("myMapsListSaveState", Parcels.wrap(this.mMyMaps));
    }

    public void setMyMaps(List<MapToDisplayInterface> mMyMaps) {
        this.mMyMaps = mMyMaps;
    }

    /**
     * Each call replaces the stored dialog reference. Confirming calls deleteMap, which reads
     * mClickedMapId at that moment, so the id must already be set.
     */
    public void showDeleteMapConfirmationDialog(Context context, String message) {
        this.mDeleteMapConfirmationDialog = DialogService.prepareOnConfirmClickConfirmationDialog(context, message, new View.OnClickListener() {
            public void onClick(View view) {
                MyMapsFragmentController.this.deleteMap();
            }
        });
        this.mDeleteMapConfirmationDialog.show();
    }

    /**
     * mapType is not used here because own maps have one list. The interface call takes only the
     * view and the item.
     */
    public void showPopUp(View parent, MapToDisplayInterface item, MapTypeEnum mapType) {
        if (this.mMyMapsFragmentInterface != null) {
            this.mMyMapsFragmentInterface.showPopUp(parent, item);
        }
    }
}
