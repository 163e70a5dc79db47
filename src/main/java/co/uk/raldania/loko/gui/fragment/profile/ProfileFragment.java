/*
 * Runs the profile screen: a header with name, username, description, avatar and follower counts
 * that sits inside a RecyclerView, followed by a paged activity feed, a toolbar that fades in on
 * scroll, a full-size photo overlay and menu actions that open child screens. onCreateView reads
 * the saved state or the arguments into the controller, binds the views and calls initProfileView.
 * initProfileView builds the toolbar, list and adapter, sends the profile and first-page requests,
 * and posts the header setup to run later. The results come back through the onEvent handlers,
 * which fill the header and the feed. mFeeds, mCurrentPage and mOldSize are shared between the
 * scroll listener and those handlers. The own profile is filled from values stored in LokoPrefs
 * and activities held in OwnActivitiesHolder, while other profiles are filled only from server
 * responses.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.FeedAdapter;
import co.uk.raldania.loko.communication.event.GetUserAcitivitesEvent;
import co.uk.raldania.loko.communication.event.GetUserProfileEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.GetUserProfileResponse;
import co.uk.raldania.loko.communication.state.PostProfileState;
import co.uk.raldania.loko.controller.fragment.profile.ProfileChildFragmentsController;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.ProfileFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.ProgressDialogFragment;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.holder.OwnActivitiesHolder;
import co.uk.raldania.loko.holder.places.MapPlacesOtherUserHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.feed.Feed;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.UserBitmapUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileFragment extends MainFragment {

    /**
     * The value saved under this key is mVisible, so true means the fragment is shown. onCreate
     * reads it back with a default of true.
     */
    public static final String IS_PROFILE_HIDE = "IsProfileFragmentHide";

    /**
     * These fields are filled by the generated view binder when onCreateView calls
     * ButterKnife.bind. Binding fails if the layout lacks any of these ids.
     */
    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;
    @Bind(R.id.rvProfileActivities)
    RecyclerView mActivitiesListView;
    @Bind(R.id.list_placeholder)
    LinearLayout mListPlaceHolder;
    @Bind(R.id.big_photo_layout)
    FrameLayout mBigPhotoLayout;
    @Bind(R.id.big_photo)
    ImageView mBigPhoto;
    /**
     * The adapter's mHeader holds the profile views that initControls looks up.
     */
    FeedAdapter mAdapter;
    /**
     * Set in onCreateOptionsMenu. manageBigPhotoLayout and the OK profile event dereference it, so
     * they rely on the menu having been created first.
     */
    public Menu profileMenu;
    public ProfileChildFragmentsController mChildFragmentsController;
    public ProfileFragmentController mProfileFragmentController;

    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_PROFILE;
    private TextView mDisplayName;
    private TextView mUsername;
    private TextView mDescription;
    private TextView mEditProfile;
    private TextView mFollowingNumber;
    private TextView mFollowersNumber;
    private ImageView mAvatarImage;
    private ImageView mEggImage;
    private LinearLayout mTopLinear;
    private LinearLayout mFollowersLinear;
    private LinearLayout mFollowingLinear;
    private String mToolbarTitle;
    private String mToolbarSubtitle;
    /**
     * The last profile response from the server. It stays null until the first GetUserProfileEvent
     * with state OK, and the follow, follower-list and big-photo methods check for that before
     * using it.
     */
    private GetUserProfileResponse mUserProfile;
    LokoActivity mLokoActivity;
    private ProgressDialogFragment mProgressDialog;
    private ViewTreeObserver.OnScrollChangedListener mScrollViewListener;
    /**
     * The description's on-screen y minus the toolbar and status bar heights. The toolbar fade
     * divides by it, and the fade recomputes it while it is zero or negative.
     */
    private int mTopLinearHeight;
    private View mHeader;
    /**
     * mFeeds backs the adapter. mCurrentPage is the last page requested; executeOnCreateTasks
     * resets it to 0, and it is incremented before each further request.
     */
    List<Feed> mFeeds;
    int mCurrentPage = 0;
    private boolean mVisible = true;
    private LinearLayoutManager mLayoutManager;

    /**
     * The feed size when the last scroll-triggered page was requested, or -1 for none. A new
     * request fires only once the size differs from it, so an empty page leaves the size unchanged
     * and paging stops there.
     */
    int mOldSize = -1;

    /**
     * For example, a description at y 600 with a toolbar of 168 and a status bar of 72 gives 360.
     * The value is left unchanged while no activity is attached, because the status bar height
     * needs one.
     */
    private void fixHeaderHeight() {
        final int[] topNewFeedLocation = new int[2];
        mDescription.getLocationOnScreen(topNewFeedLocation);
        if (getLokoActivity() != null) {
            mTopLinearHeight = topNewFeedLocation[1] - mToolbar.getMeasuredHeight() - Utils.getStatusBarHeight(getLokoActivity());
        }
    }

    /**
     * Caches the host activity on first use. A failed cast returns null without caching anything.
     * The result is also null before attach, and onDetach clears the cache.
     */
    private LokoActivity getLokoActivity() {
        if (mLokoActivity == null) {
            try {
                mLokoActivity = ((LokoActivity) getActivity());
            } catch (Exception e) {
                return null;
            }
        }
        return mLokoActivity;
    }

    /**
     * RecyclerView returns NO_POSITION (-1) when no row is fully visible. The toolbar fade treats
     * 0 as the top of the list.
     */
    final int getNumberOfFirstElement() {
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Fills the header for another user's profile from mUserProfile and is called only from the OK
     * profile event. initControls must have run first, which that event does just before calling
     * it.
     */
    private void init() {
        mDisplayName.setText(mUserProfile.getUserProfile().getDisplayName());
        mDescription.setText(mUserProfile.getUserProfile().getDescription());
        mUsername.setText(mUserProfile.getUserProfile().getUsername());
        mProfileFragmentController.setCurrentAvatar(mEggImage, String.valueOf(mUserProfile
                .getUserProfile().getAvatarUrl()));
        updateView();
        // On someone else's profile the edit button acts as a follow toggle, and its label shows
        // the current follow state.
        if (!mProfileFragmentController.isOwnProfile()) {
            mEditProfile.setText(mUserProfile.isIsFollowing() ? getString(R.string.unfollow)
                    : getString(R.string.follow)
            );
        }
        fixHeaderHeight();

        // The top photo is loaded through initTopLinear using the profile's photo URL.
        initTopLinear(String.valueOf(mUserProfile.getUserProfile().getPhotoURL()));
    }

    /**
     * Looks the header views up inside the given view and stores them in fields. When
     * LokoPrefs.isSkiped() is true, the edit button and both follower sections are hidden;
     * otherwise the edit button is visible only with a connection. Each profile event calls this
     * again, so the visibility is re-evaluated then.
     */
    private void initControls(final View view) {
        mAvatarImage = (ImageView) view.findViewById(R.id.profile_picture);
        mEggImage = (ImageView) view.findViewById(R.id.egg_image);
        mDisplayName = (TextView) view.findViewById(R.id.tv_display_display_name);
        mUsername = (TextView) view.findViewById(R.id.tv_display_username);
        mDescription = (TextView) view.findViewById(R.id.tv_display_description);
        mTopLinear = (LinearLayout) view.findViewById(R.id.top_linear);
        mFollowersLinear = (LinearLayout) view.findViewById(R.id.layout_followers);
        mFollowersNumber = (TextView) view.findViewById(R.id.tv_display_num_seq);
        mFollowingLinear = (LinearLayout) view.findViewById(R.id.layout_following);
        mFollowingNumber = (TextView) view.findViewById(R.id.tv_display_num_following);
        mEditProfile = (TextView) view.findViewById(R.id.tv_edit_profile);
        if (LokoPrefs.isSkiped()) {
            mEditProfile.setVisibility(View.GONE);
            mFollowersLinear.setVisibility(View.GONE);
            mFollowingLinear.setVisibility(View.GONE);
        } else {
            if (!Utils.isInternetConnection()) {
                mEditProfile.setVisibility(View.GONE);
            } else {
                mEditProfile.setVisibility(View.VISIBLE);
            }
        }
        // Hands the top layout and the avatar view to the controller, which later draws the
        // picture and blurred background into them.
        mProfileFragmentController.init(getLokoActivity(), mTopLinear, mAvatarImage);

    }

    /**
     * Inflates the header with attachToRoot set to false, so the adapter can place it. This must
     * run before initializeAdapters, which passes mHeader to the adapter.
     */
    private void initList() {
        mLayoutManager = new LinearLayoutManager(getLokoActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mActivitiesListView.setLayoutManager(mLayoutManager);
        mHeader = LayoutInflater.from(getLokoActivity()).inflate(R.layout.activity_feed_header, mActivitiesListView, false);

    }

    private void initListViewListener() {
        mActivitiesListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                // When scrolling stops, the navigation bar controller may animate the bar; while
                // the list is scrolling, the bar margin follows dy.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((LokoActivity) getActivity()).getNavigationBarController().animateIfNeeded();
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                mLokoActivity.getNavigationBarController().moveNavigationBarMargin(dy);
                // Requests the next page when fewer than 4 items lie from the first fully visible
                // row onward. For example, 20 items with row 17 first gives 3 < 4. mOldSize blocks
                // repeat requests until the feed has changed size.
                if (mAdapter.getItemCount() - getNumberOfFirstElement() < 4 && mFeeds.size() != mOldSize) {
                    mOldSize = mFeeds.size();
                    OwnActivitiesHolder.getInstance().downloadPagedActivities(mProfileFragmentController.mUserProfileId, ++mCurrentPage);
                }
            }
        });
    }

    /**
     * Seeds the temporary avatar key, the new picture URI and the new egg gender prefs with the
     * stored values. This runs for the own profile each time the header is initialised.
     */
    private void initPrefsForEdit() {
        Logger.logInfo(ProfileFragmentController.TAG, "reset prefs for edit");
        LokoPrefs.setProfileAvatarKeyTemp(LokoPrefs.getProfileAvatarKey());
        LokoPrefs.setNewProfilePictureUri(LokoPrefs.getProfilePictureUri());
        LokoPrefs.setNewProfileEggGender(LokoPrefs.getProfileEggGender());
    }

    /**
     * Child fragments are restored from the child fragment manager only when state was preserved.
     * The controller then reads either the saved bundle or the arguments and decides whether this
     * is the own profile.
     */
    private void initProfileFragmentController(final Bundle savedInstanceState,
                                                      final boolean wasStatePreserved) {
        if (wasStatePreserved) {
            mChildFragmentsController.readFromSaveStateChildFragments(this,
                    getChildFragmentManager().getFragments());
        }

        mProfileFragmentController.checkAndGetArguments(savedInstanceState);
        mProfileFragmentController.setOwnProfileIfNeeded();
    }

    /**
     * Attaches the toolbar fade listener 200 ms later through a Handler on the current thread's
     * looper, which is the main thread when called from initializeValues.
     */
    private void initReferences() {
        new Handler().postDelayed(
                () -> initListListenerForToolbarChange()
                , 200);
    }

    /**
     * The toolbar starts fully transparent with an empty title. The back icon is shown when the
     * screen was opened from an intent, and the menu icon otherwise.
     */
    private void initToolbar() {
        getLokoActivity().setSupportActionBar(mToolbar);
        mToolbar.setToolbarColorTransparency(0);
        getLokoActivity().setTitle("");
        mToolbar.setNavigationIcon(mProfileFragmentController.isFromIntent ? R.drawable
                .navigation_back : R.drawable.navigation_menu);
        Utils.setStatusBarColor(getLokoActivity(), getLokoActivity().getResources()
                .getColor(R.color.loko_purple));
    }

    /**
     * Fills the header for the own profile from LokoPrefs instead of a server response. It is used
     * at start-up and also when the profile request fails.
     */
    private void initWithOwner() {
        mDisplayName.setText(LokoPrefs.getProfileDisplayName());
        mDescription.setText(LokoPrefs.getProfileDescription());
        mUsername.setText(LokoPrefs.getProfileUsername());
        // Concatenating with an empty string turns the count into text, because setText with a
        // bare int would be read as a resource id.
        mFollowersNumber.setText("" + LokoPrefs.getFollowersNumber());
        mFollowingNumber.setText("" + LokoPrefs.getFollowingNumber());

        mActivitiesListView.setVisibility(View.VISIBLE);

        fixHeaderHeight();
        mToolbarTitle = LokoPrefs.getProfileDisplayName();
        mToolbarSubtitle = LokoPrefs.getProfileUsername();
        mProfileFragmentController.setCurrentAvatarOwner(mEggImage, LokoPrefs
                .getProfileAvatarKey());
        // Even with a 0 ms delay, the top photo loads in a later main-thread pass, after the
        // current one finishes, and only if an activity is still attached.
        new Handler().postDelayed(
                () -> {
                    if (getLokoActivity() != null) {
                        getLokoActivity().runOnUiThread(() -> initTopLinear(LokoPrefs.getProfilePictureUri()));
                    }
                }
                , 0);

    }

    /**
     * Tapping the photo overlay hides it. The own profile starts from a copy of the activities
     * held in OwnActivitiesHolder, and other profiles start from an empty list.
     */
    private void initializeAdapters() {
        mBigPhotoLayout.setOnClickListener(view -> manageBigPhotoLayout(false));
        mFeeds = new ArrayList<>();
        if (mProfileFragmentController.isOwnProfile()) {
            mFeeds = new ArrayList<>(OwnActivitiesHolder.getInstance().getActivities());
        }
        mAdapter = new FeedAdapter(mFeeds, getLokoActivity(),
               mHeader,mProfileFragmentController.mUserProfileId);
        mActivitiesListView.setAdapter(mAdapter);

    }

    /**
     * Runs the header setup in a later main-thread pass, and only while an activity is attached.
     * initControls must come before initWithOwner and initReferences, which read the header views
     * it stores.
     */
    private void initializeValues() {
        new Handler().postDelayed(
                () -> {
                    if (getLokoActivity() != null) {
                        getLokoActivity().runOnUiThread(() -> {
                            initListViewListener();
                            initControls(mAdapter.mHeader);
                            if (mProfileFragmentController.isOwnProfile()) {
                                initPrefsForEdit();
                                initWithOwner();
                            }
                            initReferences();

                        });
                    }
                }
                , 0);
    }

    private boolean isBigPhotoDisplayed() {
        return mBigPhotoLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The other-user map action is visible only while the overlay is hidden and a loaded profile
     * has maps.
     */
    private void manageBigPhotoLayout(boolean show) {
        mBigPhotoLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (profileMenu.findItem(R.id.action_show_other_user_map) != null) {
            profileMenu.findItem(R.id.action_show_other_user_map).setVisible(!show &&
                    mUserProfile != null && mUserProfile.isHasMaps());
        }
    }

    @NonNull
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Uses the same keys that onSaveInstanceState writes, and initProfileFragmentController passes
     * either bundle to the controller.
     */
    @NonNull
    public static ProfileFragment newInstance(final long profileId, final boolean fromIntent) {
        ProfileFragment profileFragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("profileId", profileId);
        args.putBoolean("from_intent", fromIntent);
        profileFragment.setArguments(args);
        return profileFragment;
    }

    /**
     * Stores which screen to open on top. onCreateView opens it once and then removes the key.
     */
    @NonNull
    public static ProfileFragment newInstance(final NotificationRelatedFragment fragment) {
        ProfileFragment profileFragment = newInstance();

        Bundle args = new Bundle();
        args.putSerializable("withOtherFragment", fragment);
        profileFragment.setArguments(args);

        return profileFragment;
    }

    /**
     * Acts only while the fragment is shown and attached: it disables the drawer and sets the
     * navigation bar for the profile screen.
     */
    private void setNavigationComponentsIfFragmentIsVisible() {
        if (mVisible && getLokoActivity() != null) {
            getLokoActivity().getLokoActivityController().disableNavigationDrawer();
            getLokoActivity().getNavigationBarController()
                    .setNavigationBar(getLokoActivity(), mFragmentEnum);
        }
    }

    private void setPlaceHolder() {
        mProfileFragmentController.setBlurBitmap(ImageUtils.drawableToBitmap(getResources()
                .getDrawable(R.drawable.place_holder_profile)), null);
    }

    /**
     * On a restore, a fragment that was saved as hidden is hidden again. On a fresh create the
     * navigation components are set here, and onCreateView runs the same check again after
     * building the view.
     */
    private void setVisibilityFragmentFromSavedStateAndSetNavigationComponents(
            final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mVisible = savedInstanceState.getBoolean(IS_PROFILE_HIDE, true);
            if (!mVisible) {
                getFragmentManager().beginTransaction().hide(this).commit();
            }
        } else {
            setNavigationComponentsIfFragmentIsVisible();
        }
    }

    /**
     * Only MANAGE_MAPS opens a screen; any other value is ignored.
     */
    private void showFragmentFromIntent(final NotificationRelatedFragment fragment) {
        switch (fragment) {
            case MANAGE_MAPS:
                showFragmentManageMaps();
                break;
        }
    }

    /**
     * Does nothing when LokoPrefs.isSkiped() is true.
     */
    private void showFragmentManageMaps() {
        if (!LokoPrefs.isSkiped()) {
            mChildFragmentsController.showFragment(getLokoActivity(),
                    FragmentEnum.FRAGMENT_MANAGE_MAPS, null);
        }
    }

    /**
     * Hands the loaded user to the map holder, switches the place filter to other users' places
     * and opens the map. It needs a loaded mUserProfile; the code paths that show this menu item
     * make it visible only once a profile is loaded.
     */
    private void showUsersMap() {
        MapPlacesOtherUserHolder.getInstance().setSharedUser(mUserProfile.getUserProfile(), null);
        TypeOfFilter.setActualTypeOfFilter(TypeOfFilter.FILTER_OTHER_USERS_PLACES);
        goToMap();
    }

    private void updateFragment() {
        executeOnCreateTasks();
    }

    /**
     * Reads the counts from mUserProfile, so it needs a loaded profile.
     */
    private void updateView() {
        mFollowersNumber.setText("" + mUserProfile.getFollowersNumber());
        mFollowingNumber.setText("" + mUserProfile.getFollowingNumber());
    }

    /**
     * Does nothing unless a profile with a photo URL is loaded and the overlay view is bound.
     */
    public void animateBigPhoto() {
        if (mUserProfile != null && mUserProfile.getUserProfile() != null
                && mUserProfile.getUserProfile().getPhotoURL() != null && mBigPhotoLayout != null) {
            manageBigPhotoLayout(true);
            ImageLoader.getInstance().displayImage(String.valueOf(mUserProfile.getUserProfile()
                    .getPhotoURL()), mBigPhoto);
        }
    }

    /**
     * On the own profile, resets the new picture URI and opens the edit screen unless the user is
     * skipped. On another profile with a connection, it toggles the follow state optimistically:
     * it sends the request and immediately flips the flag, the label and the count. For example,
     * 10 followers become 11 on follow and go back to 10 on unfollow.
     */
    public void editProfile() {
        if (mProfileFragmentController.isOwnProfile()) {
            LokoPrefs.setNewProfilePictureUri(LokoPrefs.getProfilePictureUri());

            if (!LokoPrefs.isSkiped() && getLokoActivity() != null) {
                mChildFragmentsController.showFragment(getLokoActivity(),
                        FragmentEnum.FRAGMENT_EDIT_PROFILE, null);
            }

        } else if (mUserProfile != null && mEditProfile != null && Utils.isInternetConnection()) {

            if (!mUserProfile.isIsFollowing()) {
                RestRequestHelper.doRequest().postFollow(mProfileFragmentController
                        .mUserProfileId);
                mUserProfile.setIsFollowing(true);
                mEditProfile.setText(getString(R.string.unfollow));
                mUserProfile.setFollowersNumber(mUserProfile.getFollowersNumber() + 1);
            } else {
                RestRequestHelper.doRequest().deleteUnfollow(mProfileFragmentController
                        .mUserProfileId);
                mUserProfile.setIsFollowing(false);
                mEditProfile.setText(getString(R.string.follow));
                mUserProfile.setFollowersNumber(mUserProfile.getFollowersNumber() - 1);
            }
            updateView();
        }
    }

    /**
     * Does nothing while the controller's profile id is 0. Both results arrive through the onEvent
     * handlers, which dismiss the progress dialog.
     */
    public void executeOnCreateTasks() {
        if (mProfileFragmentController.mUserProfileId != 0) {
            RestRequestHelper.doRequest().getUserProfile(mProfileFragmentController
                    .mUserProfileId);
            // Resetting to -1 lets scroll paging fire again after the reload.
            mOldSize = -1;
            // The assignment inside the call resets the page counter and requests page 0 in one
            // expression.
            OwnActivitiesHolder.getInstance().downloadPagedActivities(mProfileFragmentController
                    .mUserProfileId, mCurrentPage = 0);

            // Shows the progress dialog for another user's profile when the user is not skipped,
            // and for the own profile only when no cached activities exist.
            if (!LokoPrefs.isSkiped() && !mProfileFragmentController.isOwnProfile()){
                mProfileFragmentController.showProgressDialog(mProgressDialog, this);
            } else if (mProfileFragmentController.isOwnProfile() && OwnActivitiesHolder.getInstance().getActivities().isEmpty()){
                mProfileFragmentController.showProgressDialog(mProgressDialog, this);
            }

        }
    }

    public ProfileChildFragmentsController getProfileChildFragmentsController() {
        return mChildFragmentsController;
    }

    public ProfileFragmentController getProfileFragmentController() {
        return mProfileFragmentController;
    }

    /**
     * Starts the same activity class again, with extras asking for the map screen that shows other
     * users' places.
     */
    public void goToMap() {
        Intent intent = new Intent(getLokoActivity(), getLokoActivity().getClass());
        intent.putExtra("relatedFragment",
                NotificationRelatedFragment.MAP);
        intent.putExtra("IsMapPlacesFromOtherUsers",
                true);
        getLokoActivity().startActivity(intent);
    }

    public void handleRetryInternetConnection() {
        executeOnCreateTasks();
    }

    /**
     * Returns whether back was consumed. Open child fragments come first, then the photo overlay.
     * If the fragment is visible, back leaves the profile: it clears the map stack when
     * isFromProfile is false and pops the back stack when it is true. The method returns false
     * when there is no child controller or when nothing applies.
     */
    public boolean handlingBack(boolean isFromProfile) {
        boolean handled = false;
        if (mChildFragmentsController != null) {
            handled = true;
            if (!mChildFragmentsController.areAllFragmentsNull()) {
                mChildFragmentsController.handleFragments(getLokoActivity(), isFromProfile);
            }else if (isBigPhotoDisplayed()){
                manageBigPhotoLayout(false);
            } else if (isVisible()) {
                if (!isFromProfile) {
                    getLokoActivity().getLokoActivityController()
                            .clearMapStackAndShowPreviousMainFragment(getLokoActivity());
                } else {
                    getLokoActivity().fragmentTransactionController.popBackStack(getLokoActivity());
                }
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Hides the toolbar and withdraws this fragment's options menu; showParentToolbar reverses
     * both.
     */
    public void hideParentToolbar() {
        mToolbar.setVisibility(View.GONE);
        setHasOptionsMenu(false);
    }

    /**
     * Fades the toolbar in as the header scrolls under it. The listener is kept in a field so that
     * onDestroyView can remove it from the view tree observer.
     */
    public void initListListenerForToolbarChange() {
        mActivitiesListView.getViewTreeObserver().addOnScrollChangedListener(mScrollViewListener
                = () -> {
            if (getLokoActivity() != null) {
                int locationTop = 0;
                final int[] topNewFeedLocation = new int[2];
                // Fills mTopLinearHeight the same way fixHeaderHeight does while it is still zero
                // or negative, so the division below gets a positive value once the layout
                // provides one.
                if (mTopLinearHeight <= 0) {
                    mDescription.getLocationOnScreen(topNewFeedLocation);
                    locationTop = topNewFeedLocation[1];
                    mTopLinearHeight = locationTop - mToolbar.getMeasuredHeight() -
                            Utils.getStatusBarHeight(getActivity());
                }

                mDescription.getLocationOnScreen(topNewFeedLocation);
                locationTop = topNewFeedLocation[1] - mDescription.getMeasuredHeight();
                locationTop += mToolbar.getMeasuredHeight();
                // For example, with the description at y 300, a height of 60, a toolbar of 168 and
                // mTopLinearHeight of 360, alpha is 1 - 408/360 ≈ -0.13. At y -100 it is 1 - 8/360
                // ≈ 0.98.
                float alpha = 1 - ((float) locationTop / (float) mTopLinearHeight);
                // Alpha is 0 whenever row 0 is the first fully visible row or when it is below
                // 0.1. It snaps to 1 at 1 or above, or when locationTop is negative.
                if (alpha < 0.1 || getNumberOfFirstElement() == 0) {
                    alpha = 0;
                } else if (alpha >= 1 || locationTop < 0) {
                    alpha = 1;
                }

                int[] usernameLocation = new int[2];
                mUsername.getLocationOnScreen(usernameLocation);

                // The title and subtitle appear only once the username's bottom edge has passed
                // above the status bar and the toolbar is not fully transparent.
                if ((usernameLocation[1] + mUsername.getMeasuredHeight()) - Utils
                        .getStatusBarHeight(getActivity()) < 0  && alpha > 0) {
                    mToolbar.setTitle(mToolbarTitle);
                    mToolbar.setSubtitle(mToolbarSubtitle);
                } else {
                    mToolbar.setTitle("");
                    mToolbar.setSubtitle("");
                }

                mToolbar.setToolbarColorTransparency(alpha);
            }
        });
        // Starts fully transparent until the first scroll change.
        mToolbar.setToolbarColorTransparency(0.0f);

    }

    /**
     * Builds the screen in a fixed order. The dialog comes first because executeOnCreateTasks may
     * show it, and initList must precede initializeAdapters, which needs mHeader. Both
     * onCreateView and showOwnProfile call this.
     */
    public void initProfileView() {
        mProgressDialog = ProgressDialogFragment.newInstance(getString(R.string.loading));
        getLokoActivity().lokoActivityController.onFragmentCreated(this, mFragmentEnum);
        initToolbar();
        initList();
        initializeAdapters();
        executeOnCreateTasks();
        initializeValues();

    }

    /**
     * Picks the avatar and blurred background from the first source that applies. For the own
     * profile this is the cached bitmap for the stored profile id. Otherwise it is the given key,
     * if ImageUtils does not treat it as a placeholder. Failing both, it uses the empty-picture
     * drawable with the placeholder blur, but only while an activity is attached.
     */
    public void initTopLinear(final String avatarKey) {
        // A static flag shared with the activity; onDestroyView and the error paths set it back to
        // false.
        LokoActivity.isProgressBarDialogShowing = true;
        if (mProfileFragmentController.isOwnProfile()
                && LokoPrefs.getProfileId() != 0 && UserBitmapUtils
                .getBitmapFromCache(LokoPrefs.getProfileId()) != null) {
            Logger.logInfo(ProfileFragmentController.TAG, "Picture Cache");
            mAvatarImage.setImageDrawable(ImageUtils.getRoundedBitmapCircle(UserBitmapUtils
                    .getBitmapFromCache(LokoPrefs.getProfileId()), 1.0));
            mProfileFragmentController.setBlurBitmap(UserBitmapUtils
                    .getBitmapFromCache(LokoPrefs.getProfileId()),
                    LokoPrefs.getProfilePictureUri());
        } else if (ImageUtils.checkIfIsNotPlaceholder(avatarKey)) {
            Logger.logInfo(ProfileFragmentController.TAG, "Picture Avatar url " + avatarKey);
            mProfileFragmentController.updateProfilePicture(true, avatarKey);
        } else if (getLokoActivity() != null) {
            Logger.logInfo(ProfileFragmentController.TAG, "Picture Placeholder");
            mAvatarImage.setImageDrawable(getLokoActivity().getResources().getDrawable(R.drawable
                    .logo_empty_picture));
            setPlaceHolder();
        }
    }

    public boolean isAtLeastOneOfBackableFragmentsDisplayed() {
        return mChildFragmentsController != null &&
                mChildFragmentsController.isAtLeastOneOfBackableFragmentsDisplayed();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Child fragments get the result before the superclass.
        mChildFragmentsController.manageOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A direct cast, so a host that is not a LokoActivity throws a ClassCastException here.
        // The toolbar texts start empty until a profile is known.
        mLokoActivity = (LokoActivity) context;
        mToolbarTitle = "";
        mToolbarSubtitle = "";
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new controller is created on every create, while an existing child-fragment controller
        // is kept. mLokoActivity was already set in onAttach.
        mProfileFragmentController = new ProfileFragmentController();
        if (mChildFragmentsController == null) {
            mChildFragmentsController = new ProfileChildFragmentsController(mLokoActivity, this);
        }
        setVisibilityFragmentFromSavedStateAndSetNavigationComponents(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        profileMenu = menu;
        profileMenu.clear();

        // The own profile with a connection gets the full menu. Without a connection, the own
        // profile also gets the other-user menu.
        if (mProfileFragmentController.isOwnProfile() && Utils.isInternetConnection()) {
            inflater.inflate(R.menu.menu_fragment_profile, profileMenu);
        } else {
            inflater.inflate(R.menu.menu_other_user_profile_fragment, profileMenu);
            profileMenu.findItem(R.id.action_show_other_user_map).setVisible(mUserProfile != null &&
                    mUserProfile.isHasMaps());
        }
        super.onCreateOptionsMenu(profileMenu, inflater);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup root,
                             final Bundle savedInstanceState) {
        ContextThemeWrapper defaultStyle = new ContextThemeWrapper(getActivity(),
                R.style.AppTheme);
        // && binds tighter than ||, so the controller is initialised on a restore with child
        // fragments present or whenever arguments exist. The saved bundle wins when both are
        // present.
        if (savedInstanceState != null && getChildFragmentManager().getFragments() != null
                || getArguments() != null) {
            initProfileFragmentController(savedInstanceState != null ? savedInstanceState :
                    getArguments(), savedInstanceState != null);
        }
        LayoutInflater noBehaviorCoordinatorLayoutInflater = inflater.cloneInContext
                (defaultStyle);
        // This runs before initProfileView, so initializeAdapters reads the holder after this
        // clear.
        OwnActivitiesHolder.getInstance().clearCache();
        ViewGroup view = (ViewGroup) noBehaviorCoordinatorLayoutInflater
                .inflate(co.uk.raldania.loko
                        .R.layout.fragment_profile,
                        root, false);


        // Must come before initProfileView, which uses the bound toolbar and list.
        ButterKnife.bind(this, view);
        mProfileFragmentController.setOwnProfileIfNeeded();
        initProfileView();
        setNavigationComponentsIfFragmentIsVisible();
        if (getArguments() != null && getArguments()
                .containsKey("withOtherFragment")) {
            showFragmentFromIntent(((NotificationRelatedFragment) getArguments()
                    .getSerializable("withOtherFragment")));
            // Removed so that a later view creation on the same arguments does not open that
            // screen again.
            getArguments().remove("withOtherFragment");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logInfo(ProfileFragmentController.TAG, "onDestroyView");
        // Clears the static progress flag, detaches the toolbar fade listener and tells the
        // activity controller that this screen is gone.
        LokoActivity.isProgressBarDialogShowing = false;
        if (mActivitiesListView != null && mScrollViewListener != null) {
            mActivitiesListView.getViewTreeObserver().removeOnScrollChangedListener
                    (mScrollViewListener);
        }
        if (getLokoActivity() != null) {
            getLokoActivity().getLokoActivityController().onFragmentDestroyed(getLokoActivity(),
                    mFragmentEnum);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LokoApplication.hideKeyboard(getLokoActivity());
        // Dropping the cached activity makes getLokoActivity read it again after a new attach.
        mLokoActivity = null;
    }

    /**
     * Ignored while no activity is attached. NEED_MORE requests the following page, and ERROR only
     * dismisses the dialog and clears the flag.
     */
    public void onEvent(@NonNull GetUserAcitivitesEvent getUserAcitivitesEvent) {
        if (getLokoActivity() != null) {
            switch (getUserAcitivitesEvent.getState()) {
                case OK:
                    List contents = Arrays.asList(getUserAcitivitesEvent.getUsersActivityResponse().getActivities());

                    // A page is applied only if it is not empty and its first entry belongs to the
                    // profile shown. For example, when viewing profile 42, a page whose first item
                    // belongs to user 7 is dropped.
                    boolean profileStillExist = getUserAcitivitesEvent.getUsersActivityResponse().getActivities().length > 0 &&
                            getUserAcitivitesEvent.getUsersActivityResponse().getActivities()[0].getUserProfile().getUserId() ==
                            mProfileFragmentController.mUserProfileId;
                    if (profileStillExist) {
                        if (mProfileFragmentController.isOwnProfile()) {
                            // For the own profile, page 0 replaces the holder's list and later
                            // pages are appended to it. mFeeds then becomes a fresh copy of the
                            // holder.
                            if (mCurrentPage == 0) {
                                OwnActivitiesHolder.getInstance().swapActivities(contents);
                            } else {
                                OwnActivitiesHolder.getInstance().addOwnActivities(contents);

                            }
                            mFeeds = new ArrayList<>(OwnActivitiesHolder.getInstance()
                                    .getActivities());
                        } else {
                            // Page 0 for other users replaces mFeeds and later pages are appended
                            // in arrival order. They are not cached in the holder.
                            if (mCurrentPage == 0) {
                                mFeeds.clear();
                            }
                            mFeeds.addAll(contents);
                        }
                        mAdapter.swapList(mFeeds);

                        Logger.logError("feedSize", mFeeds.size() + " " + mCurrentPage);
                        mListPlaceHolder.setVisibility(View.GONE);
                    }
                    // The placeholder shows whenever the feed is empty, including when the first
                    // page was empty or dropped.
                    if (mFeeds.isEmpty()) {
                        mListPlaceHolder.setVisibility(View.VISIBLE);

                    }
                    mActivitiesListView.setVisibility(View.VISIBLE);
                    mProgressDialog.dismiss();
                    break;
                case NEED_MORE:
                    // Uses the id from mUserProfile, not the controller's, so the profile response
                    // must have arrived first.
                    OwnActivitiesHolder.getInstance().downloadPagedActivities(mUserProfile
                            .getUserProfile().getUserId(), ++mCurrentPage);
                    break;
                case ERROR:
                    mProgressDialog.dismiss();
                    LokoActivity.isProgressBarDialogShowing = false;
                    break;
            }
        }
    }

    public void onEvent(@NonNull final GetUserProfileEvent event) {
        switch (event.getState()) {
            case OK:
                // initControls runs before init so the header fields are set. profileMenu must
                // exist by this point.
                initControls(mAdapter.mHeader);
                mUserProfile = event.getResponse();
                mToolbarTitle = mUserProfile.getUserProfile().getDisplayName();
                mToolbarSubtitle = mUserProfile.getUserProfile().getUsername();
                if (profileMenu.findItem(R.id.action_show_other_user_map) != null) {
                    profileMenu.findItem(R.id.action_show_other_user_map)
                            .setVisible(mUserProfile.isHasMaps());
                }

                // The own profile hands the response to the controller, while other profiles fill
                // the header directly.
                if (mProfileFragmentController.isOwnProfile()) {
                    mProfileFragmentController.updateUser(mUserProfile);
                } else {
                    init();
                }
                break;
            case ERROR:
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    LokoActivity.isProgressBarDialogShowing = false;
                }
                // A failed request for someone else's profile leaves the screen with a toast. The
                // own profile falls back to the values stored in prefs.
                if (!mProfileFragmentController.isOwnProfile()) {
                    getLokoActivity().onBackPressed();
                    Toast.makeText(getLokoActivity(), getString(R.string.error), Toast
                            .LENGTH_SHORT)
                            .show();
                } else {
                    initControls(mAdapter.mHeader);
                    initWithOwner();
                }
                break;
        }
    }

    public void onEvent(@NonNull final PostProfileState state) {
        switch (state) {
            case REFRESH_AVATAR:
                // Redraws the egg avatar from the stored key once the controller and the header
                // view exist; other states are ignored.
                if (mProfileFragmentController != null && mEggImage != null) {
                    mProfileFragmentController.setCurrentAvatarOwner(mEggImage,
                            LokoPrefs.getProfileAvatarKey());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps mVisible in step with show and hide, so the navigation components and the saved
        // state follow it.
        mVisible = !hidden;
        setNavigationComponentsIfFragmentIsVisible();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled = true;
        // Every action needs a connection and otherwise does nothing. All actions except the map
        // action scroll the list to the top first. Find friends is also blocked when the user is
        // skipped, but settings is not. Unknown items go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_find_friends:
                if (Utils.isInternetConnection()) {
                    mLayoutManager.scrollToPosition(0);
                    if (!LokoPrefs.isSkiped()) {
                        mChildFragmentsController.showFragment(getLokoActivity(),
                                FragmentEnum.FRAGMENT_FIND_USER, null);
                    }
                }
                break;
            case R.id.action_settings:
                if (Utils.isInternetConnection()) {
                    mLayoutManager.scrollToPosition(0);
                    mChildFragmentsController.showFragment(getLokoActivity(),
                            FragmentEnum.FRAGMENT_SETTINGS, null);
                }
                break;
            case R.id.action_manage_maps:
                if (Utils.isInternetConnection()) {
                    mLayoutManager.scrollToPosition(0);
                    showFragmentManageMaps();
                }
                break;
            case R.id.action_show_other_user_map:
                if (Utils.isInternetConnection()) {
                    showUsersMap();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open progress dialog when paused, and a NullPointerException from dismiss
        // is swallowed.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newInstance, so the controller reads the saved bundle exactly like
        // the arguments; the visibility flag is added alongside.
        outState.putBoolean("from_intent", mProfileFragmentController
                .isFromIntent);
        outState.putLong("profileId", mProfileFragmentController
                .mUserProfileId);
        outState.putBoolean(IS_PROFILE_HIDE, mVisible);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The options menu is enabled only once the view exists.
        setHasOptionsMenu(true);
    }

    public void refreshProfileIfIsOwn() {
        // Re-reads the header from prefs, but only for the own profile.
        if (mProfileFragmentController.isOwnProfile()) {
            initWithOwner();
        }
    }

    public void refreshToolbar() {
        // Only clears the menu; callers then invalidate it so that onCreateOptionsMenu builds it
        // again.
        if (profileMenu != null) {
            profileMenu.clear();
        }
    }

    public void showFollowers() {
        // Opens the followers list (true) only when a profile is loaded, its count is positive and
        // the user is not skipped. showFollowing uses the same screen with false and the following
        // count.
        if (!LokoPrefs.isSkiped() && mChildFragmentsController != null && mUserProfile
                != null && mUserProfile.getFollowersNumber() > 0) {

            mChildFragmentsController.showFollowersWithParams(getLokoActivity(), true,
                    mUserProfile.getFollowersNumber(), mProfileFragmentController.mUserProfileId);
        }
    }

    public void showFollowing() {
        if (!LokoPrefs.isSkiped() && mChildFragmentsController != null && mUserProfile
                != null && mUserProfile.getFollowingNumber() > 0) {

            mChildFragmentsController.showFollowersWithParams(getLokoActivity(), false,
                    mUserProfile.getFollowingNumber(), mProfileFragmentController.mUserProfileId);
        }
    }

    public void showOwnProfile() {
        if (mProfileFragmentController != null) {
            // Switches the controller to the own profile, then rebuilds the whole view state and
            // sends new requests.
            mProfileFragmentController.setOwnProfile();
        }
        initProfileView();
    }

    public void showParentToolbar() {
        // Clears the menu, restores this toolbar as the action bar and asks the activity to
        // rebuild the menu. The toolbar and activity steps are skipped when either is missing.
        refreshToolbar();
        if (mToolbar != null) {
            getLokoActivity().setSupportActionBar(mToolbar);
            mToolbar.setVisibility(View.VISIBLE);
        }
        setHasOptionsMenu(true);
        if (getLokoActivity() != null) {
            getLokoActivity().invalidateOptionsMenu();
        }

    }

    public void showParentToolbarAndInitializeProfile() {
        // Same steps as showParentToolbar but without null checks, then reloads the profile and
        // the first page.
        refreshToolbar();
        getLokoActivity().setSupportActionBar(mToolbar);
        mToolbar.setVisibility(View.VISIBLE);
        setHasOptionsMenu(true);
        getLokoActivity().invalidateOptionsMenu();
        updateFragment();

    }
}
