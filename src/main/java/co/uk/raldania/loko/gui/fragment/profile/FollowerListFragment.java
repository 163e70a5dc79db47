/*
 * Shows one user's followers or followed users as a paged, scrolling list. onCreateView reads the
 * user id from the arguments, requests the first page and shows a spinner that cannot be
 * cancelled. It then sets up a vertical layout manager and the adapter over mFollowers. Each page
 * arrives through onEvent, which appends it to mFollowers, refreshes the adapter, sets the title
 * and dismisses the spinner. Scrolling close to the end requests the next page. mOldSize keeps a
 * second request from going out until the list has grown.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.FollowersAdapter;
import co.uk.raldania.loko.communication.event.GetFollowersEvent;
import co.uk.raldania.loko.communication.rest.task.GetFollowersFollowingTask;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.model.user.app.Follower;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.ArrayList;
import java.util.List;

public class FollowerListFragment extends MainFragment {

    /**
     * Bundle keys written by newInstance(long, int) and read back in setUserProfileFromArgs.
     */
    private static final String ARGUMENT_ID = "user_id";
    private static final String ARGUMENT_SIZE = "list_size";
    private static final String TAG = FollowerListFragment.class.getName();
    /**
     * Example: with 40 items and item 27 first fully visible, 40 - 27 = 13 is below 14, so the
     * next page is requested. With item 26 first, the count is exactly 14 and nothing is sent.
     */
    private static final int ELEMENTS_REMAINING_BEFORE_NEXT_PAGE = 14;
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_FOLLOWERS;
    @Bind(R.id.fragment_followers_recycle_view)
    RecyclerView mFollowersList;
    @Bind(R.id.toolbar_main)
    LokoToolbar mToolbar;
    /**
     * Kind of list the Fragment represents, passed to the followers/following request
     * and used to pick the toolbar title.
     */
    public static boolean PENDING_FOLLOWERS = false;
    List<Follower> mFollowers;
    FollowersAdapter mFollowersAdapter;
    long mUserProfileId;
    /**
     * Starts at 0. The first request sends it unchanged, and each scroll request increments it
     * first, so pages go 0, 1, 2 and so on.
     */
    int mCurrentPage;
    /**
     * Starts at -1, which no list size can equal, so the first scroll check that reaches the
     * threshold always fires.
     */
    int mOldSize = -1;
    private int mSize;
    private ProfileChildFragmentInterface mProfileChildFragmentInterface;
    private LokoActivity mLokoActivity;
    private ProgressDialog mProgressDialog;
    private LinearLayoutManager mLayoutManager;

    @NonNull
    public static FollowerListFragment newInstance() {
        FollowerListFragment fragment = new FollowerListFragment();
        return fragment;
    }

    @NonNull
    public static FollowerListFragment newInstance(long userId, int listSize) {
        FollowerListFragment fragment = new FollowerListFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_ID, userId);
        args.putInt(ARGUMENT_SIZE, listSize);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gets the position of the first completely visible item
     *
     * @return The adapter position of the first completely visible item
     */
    final int getNumberOfFirstElement() {
        // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible. That makes the
        // remaining count in the scroll check one larger than the list size.
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    private void initListViewListener() {
        mFollowersList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Both conditions must hold: few enough items remain below the top visible one,
                // and mFollowers has changed size since the last request.
                if ((mFollowersAdapter.followerList.size() - getNumberOfFirstElement()) < ELEMENTS_REMAINING_BEFORE_NEXT_PAGE && mFollowers.size() != mOldSize) {
                    // Recording the size before the request blocks repeat requests from later
                    // scroll events until onEvent adds a page.
                    mOldSize = mFollowers.size();
                    // The pre-increment asks for the page after the last one requested.
                    new GetFollowersFollowingTask(PENDING_FOLLOWERS, ++mCurrentPage, mUserProfileId).execute();
                }
            }
        });
    }

    private void initToolbar() {
        mLokoActivity.setSupportActionBar(mToolbar);
    }

    private void initValue() {
        mFollowers = new ArrayList<>();
        // The adapter is built over mFollowers, the same list that onEvent appends to.
        mFollowersAdapter = new FollowersAdapter(mFollowers, mLokoActivity, null);
        mFollowersList.setAdapter(mFollowersAdapter);
        initListViewListener();
    }

    private void setUserProfileFromArgs() {
        // A key that is missing reads as 0.
        mUserProfileId = getArguments().getLong(ARGUMENT_ID);
        mSize = getArguments().getInt(ARGUMENT_SIZE);
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        // mainFragment must be a ProfileFragment, or the cast throws ClassCastException.
        mProfileChildFragmentInterface = ((ProfileFragment) mainFragment).getProfileChildFragmentsController();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a LokoActivity for this cast to succeed.
        mLokoActivity = (LokoActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followers_list, container, false);
        ButterKnife.bind(this, view);
        setUserProfileFromArgs();
        // This fallback covers the case where onAttach has not set the activity field.
        if (mLokoActivity == null) {
            mLokoActivity = (LokoActivity) getActivity();
        }
        // Requests the current page, which is 0 on a new instance.
        new GetFollowersFollowingTask(PENDING_FOLLOWERS, mCurrentPage, mUserProfileId).execute();
        // The dialog must exist before showProgressDialog, which reads it.
        mProgressDialog = new ProgressDialog(mLokoActivity);
        showProgressDialog();
        initToolbar();
        // This is present only if attachInterface ran before the view was created.
        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);
        }
        mLayoutManager = new LinearLayoutManager(mLokoActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFollowersList.setLayoutManager(mLayoutManager);
        initValue();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before teardown so it does not stay on screen after the view is
        // gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
        }
    }

    /**
     * Allows one retry on ERROR over the fragment's lifetime. After that retry it stays false, so
     * later errors only dismiss the spinner.
     */
    private boolean firstTime = true;

    public void onEvent(GetFollowersEvent event) {
        switch (event.getState()) {
            case OK:
                // Pages accumulate in arrival order, and swapList is handed the same list each
                // time.
                mFollowers.addAll(event.getFollowers());
                mFollowersAdapter.swapList(mFollowers);
                setToolbarTitle();
                mProgressDialog.dismiss();
                break;
            case ERROR:
                if (firstTime) {
                    // Retries the same page number instead of advancing.
                    new GetFollowersFollowingTask(PENDING_FOLLOWERS, mCurrentPage, mUserProfileId).execute();
                    firstTime = !firstTime;
                }
                // The spinner is dismissed whether or not a retry was sent.
                mProgressDialog.dismiss();
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mLokoActivity.onBackPressed();
                break;
        }
        // Returns true for every item, so the fragment consumes every selection, not just home.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Empties the menu so no items appear in this fragment's toolbar.
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // We need this for the menu to work
        setHasOptionsMenu(true);
    }

    public void setToolbarTitle() {
        // The static flag chooses between the followers and following titles.
        if (PENDING_FOLLOWERS) {
            mToolbar.setTitle(getString(R.string.followers_title));
        } else {
            mToolbar.setTitle(getString(R.string.following_title));
        }
    }

    public void showProgressDialog() {
        // The guard stops a dialog that is already visible from being configured and shown twice.
        // Because it is not cancellable, it stays up until onEvent or onDestroyView dismisses it.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }
}
