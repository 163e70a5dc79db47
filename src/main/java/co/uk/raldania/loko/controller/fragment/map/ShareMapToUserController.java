/*
 * Drives a screen where the user picks followers to share one or more already-chosen maps with.
 * Construction restores the map selection and checked users from a Bundle. downloadContentIfNeeded
 * then fetches the users a single map is already shared with, plus the first page of followers,
 * and the scroll listener pulls further pages. Each follower page is appended to one list that the
 * adapter shows, and the adapter's checked ids are what shareMapWithUser posts and saveState
 * stores. Requests report back through ShareMapToUserInterface for toasts, the progress dialog and
 * navigation.
 */
package co.uk.raldania.loko.controller.fragment.map;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.ShareMapToUserAdapter;
import co.uk.raldania.loko.communication.event.UpdateShareMapToUsersEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.interfaces.map.ShareMapToUserInterface;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.model.user.json.FollowerJson;
import co.uk.raldania.loko.model.user.json.UserJson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareMapToUserController {
    /**
     * Keys read only by readFromSaveState; saveState never writes them, and a matching
     * *_SAVE_STATE key present in the same bundle is read later and overrides them.
     */
    public static final String CHECKED_MAP_IDS = "checkedMapIds";
    public static final String USER_IDS = "userIds";

    public static final String CHECKED_MAP_IDS_SAVE_STATE = "checkedMapIdsSaveState";
    public static final String USER_IDS_SAVE_STATE = "userIdsSaveState";
    public static final String USER_IDS_ACTUAL_SAVE_STATE = "userIdsActualSaveState";

    /**
     * Maps being shared; its size picks the plural forms of the messages, and
     * downloadContentIfNeeded needs it set from one of the map-id keys before it runs.
     */
    Set<Long> mCheckedMapIds;
    ShareMapToUserAdapter mShareMapToUserAdapter;
    ShareMapToUserInterface mShareMapToUserInterface;
    /**
     * -1 can never equal a list size, so the first scroll check can start a download unless
     * downloadContentIfNeeded has already recorded the size for its own request.
     */
    int mOldSize = -1, mCurrentPage = 0;
    /**
     * Followers loaded so far, appended page by page; the same list instance is handed to the
     * adapter and to swapData.
     */
    List<User> mFollowers;

    /**
     * mCheckedUserInitialState holds ids of users a single map is already shared with and stays
     * null until downloadContentIfNeeded or a restored bundle sets it; mCheckedUserIdsActual holds
     * checked ids restored from an earlier saveState.
     */
    private Set<Long> mCheckedUserInitialState, mCheckedUserIdsActual;

    public ShareMapToUserController(ShareMapToUserInterface shareMapToUserInterface, Bundle savedInstanceState) {
        readFromSaveState(savedInstanceState);
        mShareMapToUserInterface = shareMapToUserInterface;
    }

    private void downloadCheckedUserInitialState(long mapId) {
        RestRequestHelper.doRequest().getUserWhoISharedMap(mapId, new Callback<UserJson[]>() {
            @Override
            public void success(UserJson[] userJsons, Response response) {
                updateUserWhoISharedMapFromResponse(userJsons);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only shows a toast; the initial set stays empty, so no user starts out
                // checked.
                mShareMapToUserInterface.displayToast(LokoApplication.getInstance().getString(R.string.look_like_any_thing_synchronize));
            }
        });
    }

    final void downloadFollowers() {
        RestRequestHelper.doRequest().getFollowers(mCurrentPage, new Callback<FollowerJson[]>() {
            @Override
            public void failure(RetrofitError error) {
                mShareMapToUserInterface.hideProgressDialog();
                mShareMapToUserInterface.displayToast(LokoApplication.getInstance().getString(R.string.look_like_you_have_any_follower));
            }

            @Override
            public void success(FollowerJson[] userJsons, Response response) {
                // The page counter moves only on success, so a failed page is asked for again with
                // the same number on the next trigger.
                mCurrentPage++;
                mShareMapToUserInterface.hideProgressDialog();
                updateUserFromResponse(userJsons);
            }
        });
    }

    private List<User> getFollowers() {
        if (mFollowers == null) {
            mFollowers = new ArrayList<>();
        }
        return mFollowers;
    }

    final String getMessageForManageSharingMapSuccessfully() {
        // The plural form follows the number of maps, so one map and two maps get different
        // wording.
        return (LokoApplication.getInstance().getResources().getQuantityString(R.plurals.manage_map_sharing_with_user_message_send_force, mCheckedMapIds.size()));
    }

    final String getMessageForShareMapFailure() {
        return (LokoApplication.getInstance().getResources().getString(
                R.string.error_during_sharing_map_with_other_user,
                LokoApplication.getInstance().getResources().getQuantityString(R.plurals.users, mShareMapToUserAdapter.getUserCheckedStateIds().size()),
                LokoApplication.getInstance().getResources().getQuantityString(R.plurals.our_maps, mCheckedMapIds.size())
        ));
    }

    private void sendShareMapWithUser() {
        RestRequestHelper.doRequest().postShareMapWithOtherUser(mCheckedMapIds, mShareMapToUserAdapter.getUserCheckedStateIds(), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                mShareMapToUserInterface.displayToast(getMessageForManageSharingMapSuccessfully());
                // The stored sharing count of each map is set to the number of checked users.
                MapDatabase.getInstance().updateNumberOfSharingMapExistingInDatabase(mCheckedMapIds, mShareMapToUserAdapter.getUserCheckedStateIds().size());
                LokoApplication.getEventBus().post(new UpdateShareMapToUsersEvent(mCheckedMapIds));
                backToMap();
            }

            @Override
            public void failure(RetrofitError error) {
                mShareMapToUserInterface.displayToast(getMessageForShareMapFailure());
                backToMap();
            }
        });
    }

    public void shareMapWithUser() {
        mShareMapToUserInterface.showProgressDialog();
        sendShareMapWithUser();
    }

    final void backToMap() {
        mShareMapToUserInterface.hideProgressDialog();
        mShareMapToUserInterface.backToPreviousScreen();
        // Runs after both success and failure, so the map details are refreshed whatever the
        // outcome.
        RestRequestHelper.doRequest().getMyMapsDetails(false);
    }

    final void updateUserFromResponse(FollowerJson[] userJsons) {
        // Called for its side effect of creating mFollowers, which the loop then uses directly.
        getFollowers();
        for (FollowerJson follower : userJsons) {
            mFollowers.add(new User(follower.getUser()));
        }
        getAdapter().swapData(mFollowers);
    }

    final void updateUserWhoISharedMapFromResponse(UserJson[] userJsons) {
        for (UserJson follower : userJsons) {
            mCheckedUserInitialState.add(follower.getUserId());
        }
        // Once the already-shared users are known, the restored checked ids (empty if none were
        // saved) are passed to the adapter again.
        getAdapter().swapUserCheckedIds(getCheckedUserIds());
    }

    public void downloadContentIfNeeded() {
        // Null means no initial state was restored, so the already-shared users are fetched once;
        // with zero or several maps nothing is fetched and the set stays empty.
        if (mCheckedUserInitialState == null) {
            mCheckedUserInitialState = new HashSet<>();
            if (mCheckedMapIds.size() == 1) {
                downloadCheckedUserInitialState(mCheckedMapIds.iterator().next());
            }
        }
        // Recording the size before the request stops the scroll listener from asking for the same
        // page again while this one is in flight.
        mOldSize = getFollowers().size();
        downloadFollowers();
    }

    public ShareMapToUserAdapter getAdapter() {
        if (mShareMapToUserAdapter == null) {
            // The adapter receives mCheckedUserInitialState as it is at this moment, which is null
            // unless downloadContentIfNeeded ran or a bundle restored it.
            mShareMapToUserAdapter = new ShareMapToUserAdapter(mShareMapToUserInterface.getLokoActivity(), getFollowers(), mCheckedUserInitialState);
            // Ids restored by saveState replace the adapter's starting selection only when there
            // are some.
            if (!getCheckedUserIds().isEmpty()) {
                mShareMapToUserAdapter.swapUserCheckedIds(getCheckedUserIds());
            }
        }
        return mShareMapToUserAdapter;
    }

    public Set<Long> getCheckedUserIds() {
        if (mCheckedUserIdsActual == null) {
            mCheckedUserIdsActual = new HashSet<>();
        }
        return mCheckedUserIdsActual;
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page of followers once the list is scrolled close to its end
                if (mFollowers.size() - mShareMapToUserInterface.getNumberOfFirstElement() < LokoConstants.ELEMENTS_REMAINING_BEFORE_NEXT_PAGE_FOLLOWER && mFollowers.size() != mOldSize) {
                    // Example: with 20 followers and getNumberOfFirstElement returning 15, 5
                    // remain; if 5 is below the threshold and 20 differs from mOldSize, 20 is
                    // stored here and one page is requested, and further scrolling does nothing
                    // until the list grows. A page with no followers leaves the size unchanged, so
                    // loading stops.
                    mOldSize = mFollowers.size();
                    downloadFollowers();
                }
            }
        };
    }

    public boolean isReasonToShareMapWithUser() {
        // Needs the adapter to exist; true once any user is checked in it.
        return (!mShareMapToUserAdapter.getUserCheckedStateIds().isEmpty());
    }

    public void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            if (savedInstanceState.containsKey(CHECKED_MAP_IDS)) {
                mCheckedMapIds = Parcels.unwrap(savedInstanceState.getParcelable(CHECKED_MAP_IDS));
            }
            if (savedInstanceState.containsKey(USER_IDS)) {
                mCheckedUserInitialState = Parcels.unwrap(savedInstanceState.getParcelable(USER_IDS));
            }
            // Read after the plain keys, so a value written by saveState wins over one passed in.
            if (savedInstanceState.containsKey(CHECKED_MAP_IDS_SAVE_STATE)) {
                mCheckedMapIds = Parcels.unwrap(savedInstanceState.getParcelable(CHECKED_MAP_IDS_SAVE_STATE));
            }
            if (savedInstanceState.containsKey(USER_IDS_SAVE_STATE)) {
                mCheckedUserInitialState = Parcels.unwrap(savedInstanceState.getParcelable(USER_IDS_SAVE_STATE));
            }
            if (savedInstanceState.containsKey(USER_IDS_ACTUAL_SAVE_STATE)) {
                mCheckedUserIdsActual = Parcels.unwrap(savedInstanceState.getParcelable(USER_IDS_ACTUAL_SAVE_STATE));
            }
        }
    }

    public void saveState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable(CHECKED_MAP_IDS_SAVE_STATE, Parcels.wrap(mCheckedMapIds));
        savedInstanceState.putParcelable(USER_IDS_SAVE_STATE, Parcels.wrap(mCheckedUserInitialState));
        // Stores the adapter's current checks rather than mCheckedUserIdsActual, so the adapter
        // must already exist; they come back as mCheckedUserIdsActual.
        savedInstanceState.putParcelable(USER_IDS_ACTUAL_SAVE_STATE, Parcels.wrap(mShareMapToUserAdapter.getUserCheckedStateIds()));
    }

}
