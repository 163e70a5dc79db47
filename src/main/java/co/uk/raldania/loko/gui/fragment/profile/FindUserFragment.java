/*
 * A search screen for other users. Each non-blank edit in a toolbar SearchView starts a
 * GetFindUsersTask. Results come back through onEvent, which swaps them into the FollowersAdapter
 * and toggles the "empty" label. The calls run in this order: onAttach stores the activity, and
 * onCreateView binds the views and builds the adapter. onViewCreated then requests the options
 * menu, and onCreateOptionsMenu creates the SearchView and attaches its listener. When started in
 * suggested-by mode, tapping a user opens a confirmation dialog that posts a referral and
 * navigates back.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.FollowersAdapter;
import co.uk.raldania.loko.communication.event.GetFindUsersEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.GetFindUsersTask;
import co.uk.raldania.loko.communication.state.GetFindUsersState;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.FindUserFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.user.app.Follower;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.ArrayList;
import java.util.List;

public class FindUserFragment extends MainFragment implements FindUserFragmentInterface {

    /**
     * Argument key written by newInstance(boolean) and read by setArgumentsFromArgs; an absent key
     * means false.
     */
    public static final String BUNDLE_FROM_LOKO_SUGGEST_BY = "loko_suggested_by_find_user";
    private static final String TAG = FindUserFragment.class.getName();

    LinearLayoutManager mLayoutManager;
    FollowersAdapter mFindUserAdapter;
    private LokoActivity mLokoActivity;
    private SearchView mSearchView;

    /**
     * Suggested-by mode. It decides whether the adapter gets this fragment as its callback and
     * hides the Facebook button.
     */
    private boolean isFromSuggestedBy;
    /**
     * Never mutated in place; each update assigns a new list and hands it to the adapter through
     * settleUsersToLists.
     */
    ArrayList<Follower> mUsersList;

    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_FIND_USER;
    private ProfileChildFragmentInterface mProfileChildFragmentInterface;
    @Bind(R.id.find_user_label)
    TextView mLabel;
    @Bind(R.id.find_user_recycler_view)
    RecyclerView mFindUserList;
    @Bind(R.id.fb_friends_btn)
    Button mFbFriendsBtn;
    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;

    public FindUserFragment() {
    }

    private void initToolbar() {
        mLokoActivity.setSupportActionBar(mToolbar);
    }

    /**
     * Must run after ButterKnife.bind and setArgumentsFromArgs, because the adapter needs
     * mFindUserList and reads isFromSuggestedBy.
     */
    private void initValue() {
        mUsersList = new ArrayList<>();
        setRecycleViewAdapter(mUsersList);
    }

    @NonNull
    public static FindUserFragment newInstance() {
        return new FindUserFragment();
    }

    @NonNull
    public static FindUserFragment newInstance(boolean isFromSuggestedBy) {
        FindUserFragment findUserFragment = new FindUserFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FROM_LOKO_SUGGEST_BY, isFromSuggestedBy);
        findUserFragment.setArguments(bundle);
        return findUserFragment;
    }

    private void onSearchViewInitialized() {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since the search has
                // already run on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The Facebook button is hidden once the user types and is not shown again on this
                // screen.
                if (mFbFriendsBtn.getVisibility() == View.VISIBLE) {
                    mFbFriendsBtn.setVisibility(View.GONE);
                }
                if (newText.trim().isEmpty()) {
                    mUsersList = new ArrayList<>();
                    settleUsersToLists();
                }
                // Every edit with non-blank text sends its own request. Whitespace-only text such
                // as "  " trims to empty, which leaves an empty list and a visible label.
                if (newText.trim().length() > 0) {
                    new GetFindUsersTask(newText).execute();
                } else {
                    mUsersList = new ArrayList<>();
                    settleUsersToLists();
                    mFindUserAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    private void setArgumentsFromArgs() {
        if (getArguments() != null) {
            isFromSuggestedBy = getArguments().getBoolean(BUNDLE_FROM_LOKO_SUGGEST_BY, false);
        }
    }

    private void setRecycleViewAdapter(List<Follower> usersList) {
        // The adapter receives this fragment as its callback only in suggested-by mode, which is
        // the route to onSuggestedByUserClick.
        mFindUserAdapter = new FollowersAdapter(usersList, mLokoActivity, isFromSuggestedBy ? this : null);
        mLayoutManager = new LinearLayoutManager(getActivity());

        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFindUserList.setLayoutManager(mLayoutManager);
        mFindUserList.setAdapter(mFindUserAdapter);
    }

    private void setSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setQueryHint(getString(R.string.find_user_search_hint));
        mSearchView.setIconified(false);
        // Closing resets mUsersList; returning false keeps the SearchView's default close
        // behaviour.
        mSearchView.setOnCloseListener(() -> {
            mUsersList = new ArrayList<>();
            return false;
        });

        // Framework view ids are looked up by name. getIdentifier returns 0 when a name is
        // unknown, so the plate and the text view are checked for null before they are styled.
        int searchPlateId = mSearchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = mSearchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(getResources().getColor(R.color.find_user_search_bg_color));
            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = (TextView) searchPlate.findViewById(searchTextId);
            if (searchText != null) {
                searchText.setTextColor(Color.WHITE);
            }
        }

        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView imgClose = (ImageView) mSearchView.findViewById(id);
        imgClose.setImageResource(R.drawable.ic_action_cancel_white);
    }

    /**
     * Puts mUsersList into the adapter and shows the label only when the list is empty. For
     * example, 0 users makes the label VISIBLE and 3 users makes it GONE.
     */
    final void settleUsersToLists() {
        mFindUserAdapter.swapList(mUsersList);
        mLabel.setVisibility(mUsersList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachInterface(MainFragment parent) {
        // The cast throws ClassCastException unless the parent is a ProfileFragment.
        mProfileChildFragmentInterface = ((ProfileFragment) parent).getProfileChildFragmentsController();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LokoActivity, or this cast throws.
        mLokoActivity = (LokoActivity) context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the host, so only menu_find_user shows.
        menu.clear();
        inflater.inflate(R.menu.menu_find_user, menu);
        setSearchView(menu);
        // setSearchView has to run first because it assigns mSearchView, which the listener setup
        // uses.
        onSearchViewInitialized();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_user, container, false);
        ButterKnife.bind(this, view);

        // Falls back to getActivity when onAttach has not stored the activity.
        if (mLokoActivity == null) {
            mLokoActivity = (LokoActivity) getActivity();
        }

        // The argument is read before initValue, so the adapter is built with the right mode.
        setArgumentsFromArgs();
        initToolbar();
        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);
            // The button is hidden when viewing another profile, for business accounts, or in
            // suggested-by mode. A standard account on its own profile gets the blue Facebook
            // style, and any other type keeps the layout's default. Without a controller the
            // button is left untouched.
            if (!mProfileChildFragmentInterface.isOwnProfile() || AccountType.getAccountTypeByName(LokoPrefs.getProfileType()) == AccountType.BUSINESS_ACCOUNT || isFromSuggestedBy) {
                mFbFriendsBtn.setVisibility(View.GONE);
            } else if (AccountType.getAccountTypeByName(LokoPrefs.getProfileType()) == AccountType.STANDARD_ACCOUNT) {
                mFbFriendsBtn.setText(getString(R.string.find_user_find_with_fb));
                mFbFriendsBtn.setBackgroundResource(R.drawable.button_blue);
                mFbFriendsBtn.setTextColor(getResources().getColor(R.color.White));
            }
        }
        initValue();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProfileChildFragmentInterface != null) {
            // Tells the controller this child is gone, pairing with onFragmentCreated in
            // onCreateView.
            mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
        }
    }

    public void onEvent(@NonNull GetFindUsersEvent event) {
        Logger.logInfo(TAG + "onEvent", event.getFindUsersState() + "");
        // Only an OK result replaces the list; other states keep the current rows. Searches answer
        // in the order they were sent, so only an answer that comes after the field was cleared
        // (or before a recreated screen has its field) is out of date, and it is dropped.
        if (event.getFindUsersState() == GetFindUsersState.OK && mSearchView != null
                && mSearchView.getQuery().toString().trim().length() > 0) {
            // The event's list replaces the field outright rather than being merged into it.
            mUsersList = event.getUsers();
            settleUsersToLists();
            mFindUserAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the home arrow is handled. Returning true reports every item as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                mLokoActivity.onBackPressed();
                break;

        }
        return true;
    }

    @Override
    public void onSuggestedByUserClick(User mUser) {
        showConfirmationDialog(mUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu is requested here, so onCreateOptionsMenu and the SearchView setup come after
        // the view is bound.
        setHasOptionsMenu(true);
    }


    public void showConfirmationDialog(User user) {
        // The OK listener is null here and set in the show listener, because getButton returns the
        // button only once the dialog is shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(mLokoActivity)
                .setMessage(mLokoActivity.getString(R.string.ref_loko_suggested_by_confirm_message, user.getDisplayName()))
                .setTitle(mLokoActivity.getString(R.string.ref_loko_suggested_by_screen_name))
                .setPositiveButton(mLokoActivity.getString(R.string.ok), null)
                .setNegativeButton(mLokoActivity.getString(R.string.cancel), (dialog, which) -> {
                    //Do nothing here
                }).setCancelable(false).create();

        alertDialog.setOnShowListener(dialog -> {
            Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setOnClickListener(btn -> {
                // The referral is posted, then the dialog, focus and keyboard are cleared before
                // going back, so no keyboard is left over the previous screen.
                RestRequestHelper.doRequest().postReferralUser(user);
                alertDialog.dismiss();
                mSearchView.clearFocus();
                LokoApplication.hideKeyboard(mLokoActivity);
                mLokoActivity.onBackPressed();
            });
        });

        alertDialog.show();
    }

    @OnClick(R.id.fb_friends_btn)
    void showFbFriends() {
        // Without a controller from attachInterface, tapping the button does nothing.
        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.showFragment(mLokoActivity, FragmentEnum.FRAGMENT_CONTACTS, null);
        }
    }

}
