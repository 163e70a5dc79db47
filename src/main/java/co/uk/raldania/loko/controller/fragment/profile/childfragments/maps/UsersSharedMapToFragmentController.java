/*
 * Keeps the list of users a map is shared with, shows it through a UsersAdapter and unshares the
 * map with one user after a confirmation dialog. The constructor fills the list from the fragment
 * arguments or from saved state. initUsersAdapter has to run before swapData or
 * removeUserFromSharedTo, because both use the adapter. Confirming the dialog calls
 * unshareMapWithUser, which posts the request. On success it closes the dialog, drops the user
 * from the list, refreshes the adapter and placeholder, and lowers the stored sharing count by
 * one; on failure it shows a toast.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.UsersAdapter;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.interfaces.profile.map.UsersSharedMapToFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.UsersSharedMapToInterface;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.service.DialogService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UsersSharedMapToFragmentController implements UsersSharedMapToInterface {

    /**
     * Bundle key used only by saveState and readFromSaveState. It differs from
     * SHARE_TO_USER_LIST_ARG, so saved state and the initial arguments never overwrite each other.
     */
    private static final String SHARE_TO_USER_LIST_SAVE_STATE = "shareToUserListSaveState";

    /**
     * Public key under which the caller puts the initial parcel-wrapped user list.
     */
    public static final String SHARE_TO_USER_LIST_ARG = "shareToUSerListArg";

    private AlertDialog mUnshareMapWithUserConfirmationDialog;

    private List<User> mShareToList;
    private UsersAdapter mUsersAdapter;
    UsersSharedMapToFragmentInterface mUsersSharedMapToFragmentInterface;

    public UsersSharedMapToFragmentController(Bundle savedInstanceState, boolean isSaveState, UsersSharedMapToFragmentInterface usersSharedMapToFragmentInterface) {
        mUsersSharedMapToFragmentInterface = usersSharedMapToFragmentInterface;
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            if (savedInstanceState.containsKey(SHARE_TO_USER_LIST_ARG)) {
                // When isSaveState is true, readFromSaveState runs after this line, so a list
                // under the save-state key replaces the one taken from the arguments.
                mShareToList = (List<User>) Parcels.unwrap(savedInstanceState.getParcelable(SHARE_TO_USER_LIST_ARG));
            }
            if (isSaveState) {
                readFromSaveState(savedInstanceState);
            }
        }
    }

    public void dismissDialog() {
        if (mUnshareMapWithUserConfirmationDialog != null) {
            mUnshareMapWithUserConfirmationDialog.dismiss();
        }
    }

    public List<User> getShareToList() {
        // A null list gives a new empty list that is not stored, so the adapter may hold a list
        // the controller does not hold until swapData runs.
        return mShareToList != null ? mShareToList : new ArrayList<>();
    }

    public UsersAdapter getUsersAdapter() {
        return mUsersAdapter;
    }

    public void initUsersAdapter(Activity activity) {
        // Passes this controller as the adapter's UsersSharedMapToInterface, which is how
        // showUnshareMapWithUserConfirmationDialog is reached.
        mUsersAdapter = new UsersAdapter(getShareToList(), activity, this);
    }

    public void readFromSaveState(Bundle usersSharedMapToListSaveState) {
        if (usersSharedMapToListSaveState.containsKey(SHARE_TO_USER_LIST_SAVE_STATE)) {
            mShareToList = (List<User>) Parcels.unwrap(usersSharedMapToListSaveState.getParcelable(SHARE_TO_USER_LIST_SAVE_STATE));
        }
    }

    public void removeUserFromSharedTo(long shareToUserId) {
        // Removes only the first user with a matching id; break ends the loop right after the
        // removal, so any later duplicates stay in the list.
        for (Iterator<User> usersSharedTo = mShareToList.iterator(); usersSharedTo.hasNext(); ) {
            if (usersSharedTo.next().getUserId() == shareToUserId) {
                usersSharedTo.remove();
                break;
            }
        }
        // Refreshes the adapter and the placeholder so an emptied list shows its empty state.
        swapData(getShareToList());
    }

    public void saveState(Bundle untagUserSaveState) {
            untagUserSaveState.putParcelable(SHARE_TO_USER_LIST_SAVE_STATE, Parcels.wrap(mShareToList));
    }

    public void setShareToList(List<User> shareToList) {
        mShareToList = shareToList;
    }

    @Override
    public void showUnshareMapWithUserConfirmationDialog(Context context, String shareToUserLabel, long userId) {

        // The lambda captures userId, so confirming unshares exactly this user. The dialog is kept
        // in a field so dismissDialog can close it after the request succeeds.
        mUnshareMapWithUserConfirmationDialog = DialogService.prepareOnConfirmClickConfirmationDialog(context, shareToUserLabel, (view) -> unshareMapWithUser(userId));

        mUnshareMapWithUserConfirmationDialog.show();
    }

    public void swapData(List<User> shareToList) {
        mShareToList = shareToList;
        mUsersAdapter.swapData(getShareToList());
        mUsersSharedMapToFragmentInterface.setPlaceHolder();
    }

    public void unshareMapWithUser(long userId) {
        // With no interface there is no map id to send, so no request is made.
        if (mUsersSharedMapToFragmentInterface != null) {
            // The request takes a set of user ids; here it holds only the one user to unshare with
            RestRequestHelper.doRequest().postUnshareMapWithOtherUser(mUsersSharedMapToFragmentInterface.getMapId(), new HashSet<Long>() {{
                add(userId);
            }}, new Callback<Response>() {
                @Override
                public void failure(RetrofitError error) {
                    if (mUsersSharedMapToFragmentInterface != null) {
                        // The message comes from the application resources, not from the error,
                        // and the dialog is not dismissed here.
                        mUsersSharedMapToFragmentInterface.showToast(LokoApplication.getInstance().getResources().getString(R.string.api_error_unknown_error));
                    }
                }

                @Override
                public void success(Response response, Response response2) {
                    dismissDialog();
                    removeUserFromSharedTo(userId);
                    // The map row is read after the list is updated; if there is no local record,
                    // the count is left alone.
                    Map map = MapDatabase.getInstance().selectMap(mUsersSharedMapToFragmentInterface.getMapId());
                    if (map != null) {
                        // Lowers the stored count from the local value, for example 3 sharing
                        // users becomes 2.
                        MapDatabase.getInstance().updateNumberOfSharingMapExistingInDatabaseInTransaction(mUsersSharedMapToFragmentInterface.getMapId(), map.getNumberOfSharingUsers() - 1);
                    }
                }
            });
        }
    }
}
