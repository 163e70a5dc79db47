/*
 * Coordinates the app's three top-level screens (the map, the profile and the notification
 * container) inside one activity. It routes back presses, activity results, retry clicks and
 * notification intents to whichever screen is present or visible. It keeps its fragment references
 * in step through the onFragmentCreated and onFragmentDestroyed callbacks. When the navigation
 * drawer closes, it refreshes markers and filters according to what the drawer adapter recorded.
 * State shared across calls includes the three fragment references, the drawer adapter and the
 * attached map and card view interfaces, a few flags, and the PlacesHolder singleton.
 * getNavigationDrawerAdapter must run before any attach, detach or refresh call, because those
 * calls use the adapter without a null check.
 */
package co.uk.raldania.loko.controller.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView.Adapter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter;
import co.uk.raldania.loko.enumeration.RefreshNavigationDrawerType;
import co.uk.raldania.loko.communication.rest.Callback;
import co.uk.raldania.loko.communication.rest.ErrorHandler;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.model.AccountIdIntListPair;
import co.uk.raldania.loko.communication.rest.model.BaseUserApi;
import co.uk.raldania.loko.controller.NavigationBarController;
import co.uk.raldania.loko.controller.fragment.ChildFragmentTransactionController;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.FragmentAnimationType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.fragment.notification.NotificationContainerFragment;
import co.uk.raldania.loko.gui.fragment.profile.ProfileFragment;
import co.uk.raldania.loko.gui.interfaces.loko.LokoActivityInterface;
import co.uk.raldania.loko.gui.interfaces.loko.LokoFragmentLifecycleInterface;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationDrawerInterface;
import co.uk.raldania.loko.gui.interfaces.map.CardViewInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapNavigationDrawerInterface;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.util.LokoConsts;
import co.uk.raldania.loko.util.Utils;

public class LokoActivityController implements LokoFragmentLifecycleInterface, LokoNavigationDrawerInterface {

    /**
     * Created lazily by getAndInstantiateFragmentMap and never reset to null here, not even by
     * onMapFragmentDestroyed, so later calls reuse the same instance.
     */
    public MapFragment mapFragment;
    /**
     * Set by onProfileFragmentCreated or by the show methods, and cleared on destroy. Being
     * non-null is what isProfileFragmentDisplayed treats as displayed, even while the fragment is
     * hidden behind the map.
     */
    public ProfileFragment mProfileFragment;
    /**
     * Set by the first back press in exitFromMap and reset by a delayed task after 2000 ms. A
     * second press inside that window finishes the activity.
     */
    public boolean doubleBackToExitPressedOnce = false;

    LokoActivityInterface mLokoActivityInterface;
    /**
     * Follows the same lifecycle as mProfileFragment. handleNotificationFragmentChange and
     * clearMapAndMainFragmentsHistory also null it at once when they pop the notification entry.
     */
    public NotificationContainerFragment mNotificationContainerFragment;
    /**
     * Null while detached. The marker and filter helpers below skip their work instead of failing
     * when it is null.
     */
    private MapNavigationDrawerInterface mMapNavigationDrawerInterface;
    private CardViewInterface mCardViewInterface;
    private NavigationDrawerAdapter mNavigationDrawerAdapter;
    /**
     * Set by reprepareNavigationDrawerForOtherUserMap and consumed by the next drawer close. That
     * close then reloads places, whatever refresh type the adapter holds.
     */
    public boolean isShouldSendRequestAfterShowOtherUsersMap = false;
    public static String SHARE_MY_MAPS_FRAGMENT_DESTINATION = "SHARE_MY_MAPS_FRAGMENT_DESTINATION";
    /**
     * True between the map's created and destroyed callbacks. showMapFromIntent reads it to decide
     * whether to press back after feeding the intent to the map.
     */
    public boolean isMapFragmentCreated = false;


    /**
     * The activity interface supplies the activity itself, the drawer list's layout state, the
     * drawer toggle and lock mode, and the drawer rebuild.
     */
    public LokoActivityController(LokoActivityInterface lokoActivityInterface) {

        mLokoActivityInterface = lokoActivityInterface;
    }

    /**
     * Each call builds a new adapter and replaces the stored one. All attach, detach and refresh
     * calls go to whichever adapter was created last.
     */
    public Adapter getNavigationDrawerAdapter() {

        return mNavigationDrawerAdapter =
                new NavigationDrawerAdapter(mLokoActivityInterface.getLokoActivity(), this);
    }

    /**
     * Only the close event does work. Refreshes are deferred until the user has finished changing
     * filters in the drawer.
     */
    public DrawerLayout.DrawerListener getDrawerListener() {

        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                sendRequestAfterCloseNavigationDrawer();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
    }

    /**
     * Returns the same instance on every call once created, so arguments and the activity set on
     * it persist across calls.
     */
    public MapFragment getAndInstantiateFragmentMap() {

        if (mapFragment == null) mapFragment = new MapFragment();
        return mapFragment;

    }

    /**
     * Null when no profile fragment is alive.
     */
    @Nullable
    public ProfileFragment getProfileFragment() {

        return mProfileFragment;
    }

    public void showMapInterface() {

        if (mapFragment != null) mapFragment.showMapInterface();
    }

    /**
     * Shows the map if it isn't on the stack, otherwise handles back in the notification
     * or profile fragment.
     *
     * @return true if back handled in this function
     */
    public boolean handleChangingMainFragments(LokoActivity activity, boolean shouldDisplayMapFragment) {

        // Starts as handled. It is cleared only when neither the map nor a main fragment took the
        // press.
        boolean isBackHandled = true;
        // When the map is not on the activity stack, putting it back counts as handling the back
        // press. Profile and notification are then not consulted.
        if (!showMapIfNeeded(activity)) {
            // The notification container is checked before the profile. If both references are
            // non-null and both pass their checks, only the notification side runs.
            if (isNotificationFragmentDisplayed() && shouldHandleBackInNotificationFragment())
                handleNotificationFragmentChange(activity, shouldDisplayMapFragment);
            else if (isProfileFragmentDisplayed() && shouldHandleBackInProfileFragment())
                handleProfileFragmentChange(activity, shouldDisplayMapFragment);
            else isBackHandled = false;
        }
        return isBackHandled;
    }

    public void handleProfileFragmentChange(LokoActivity activity, boolean shouldDisplayMapFragment) {

        // isPopBackAfterBack is true when the profile still has a backable child on its stack but
        // is hidden behind the map. If that is false and the map should not stay shown, both
        // stacks are cleared. If it is true, the profile is shown again with that child.
        // Otherwise the profile's own back handling runs first, and the profile is only shown
        // again when that does not consume the press.
        boolean isPopBackAfterBack = mProfileFragment.isAtLeastOneOfBackableFragmentsDisplayed() && !mProfileFragment.isVisible();
        if (!isPopBackAfterBack && !shouldDisplayMapFragment) {
            clearMainFragmentStackAndMapStackAndShowMap(activity);
        } else if (isPopBackAfterBack || !mProfileFragment.handlingBack(shouldDisplayMapFragment)) {
            // The bar is switched to the profile's items and hidden only when returning to a
            // hidden backable child.
            if (isPopBackAfterBack) setAndHideProfileNavigationBar(activity);
            unhideProfileFragment(activity);
        }
    }

    /**
     * The hide is done without animation before the profile items are set.
     */
    private void setAndHideProfileNavigationBar(LokoActivity activity) {

        activity.getNavigationBarController().hideNavigationBar(NavigationBarController.AnimationType.NONE);
        activity.getNavigationBarController().setNavigationBar(activity, FragmentEnum.FRAGMENT_PROFILE);
    }

    private void unhideProfileFragment(LokoActivity activity) {

        // Shows the profile without animation and sets the dark gray status bar. It then sets the
        // map's intercept flag before popping one entry from the map's child stack, and finally
        // shows the profile's parent toolbar.
        activity.fragmentTransactionController.showFragment(activity.getSupportFragmentManager(),
                mProfileFragment,
                FragmentAnimationType.NONE);
        Utils.setStatusBarColor(activity, activity.getResources().getColor(R.color.mdtp_dark_gray));
        if (mapFragment != null) mapFragment.setInterceptEventFragmentOnBackStackChanged(true);
        ChildFragmentTransactionController.popBackStack(mapFragment);
        mProfileFragment.showParentToolbar();
    }

    /**
     * With the map to stay shown, a visible container is popped inclusively. A hidden one is shown
     * again while one map child entry is popped. Without the map, both stacks are cleared.
     */
    private void handleNotificationFragmentChange(LokoActivity activity, boolean shouldDisplayMapFragment) {

        if (shouldDisplayMapFragment) {
            if (mNotificationContainerFragment.isVisible()) {
                activity.getFragmentTransactionController().popBackStackInclusive(
                        activity, FragmentEnum.FRAGMENT_NOTIFICATION);
                // The reference is nulled at once, not left for onNotificationFragmentDestroyed,
                // so isNotificationFragmentDisplayed is already false for the calls that follow.
                mNotificationContainerFragment = null;
                mapFragment.setInterceptEventFragmentOnBackStackChanged(true);
            } else {
                activity.fragmentTransactionController.showFragment(
                        activity.getSupportFragmentManager(),
                        mNotificationContainerFragment,
                        FragmentAnimationType.NONE);
                ChildFragmentTransactionController.popBackStack(mapFragment);
                Utils.setStatusBarColor(activity, activity.getResources().getColor(R.color.mdtp_dark_gray));
                mNotificationContainerFragment.refreshToolbar();
            }
        } else clearMainFragmentStackAndMapStackAndShowMap(activity);

    }

    /**
     * Back goes to the notification container when it is visible, or when it is hidden but the map
     * has no blocking state open.
     */
    private boolean shouldHandleBackInNotificationFragment() {

        return mNotificationContainerFragment.isVisible() || shouldHandleBackInNotMainFragments();
    }

    private boolean shouldHandleBackInProfileFragment() {

        return mProfileFragment.isVisible() || shouldHandleBackInNotMainFragments();
    }

    /**
     * True only when no event is mid-change, no event participants list is open, and the share-to
     * and shared-map condition holds.
     */
    private boolean shouldHandleBackInNotMainFragments() {

        return (!isEventInChangingStateDisplayed() && !checkIfEventParticipantsFragmentIsDisplayed() && isShareToFragmentIsDisplayedAndShareMyMapsOnStackAndSharedStateInSpecificCondition());
    }

    /**
     * Returns false when the map fragment does not exist yet.
     */
    public boolean areAllMapFragmentsNullExcludingSharesFragment() {

        return mapFragment != null && mapFragment.getMapFragmentController().allFragmentsNullExcludingSharesFragment();
    }

    /**
     * @return true if the share-to fragment isn't shown over share my maps and, when other user's
     * maps are shown, all map fragments except the shares fragment are null
     */
    private boolean isShareToFragmentIsDisplayedAndShareMyMapsOnStackAndSharedStateInSpecificCondition() {

        // Example: with no shared user and no share-to fragment over share my maps, this is true.
        // With a shared user, it is true only if the map controller reports every fragment except
        // shares as null.
        return !checkIfShareToFragmentIsDisplayedAndShareMyMapsOnStack() && (!PlacesHolder.getInstance().isShared() || (PlacesHolder.getInstance().isShared() && areAllMapFragmentsNullExcludingSharesFragment()));
    }

    public boolean checkIfShareToFragmentIsDisplayedAndShareMyMapsOnStack() {

        // Both conditions must hold: a share-to reference in the map controller, and a
        // share-my-maps entry on the map's child stack.
        return (mapFragment != null && mapFragment.getMapFragmentController().mShareToFragment != null && checkIfShareMyMapsFragmentOnStack());
    }

    /**
     * Needs a non-null mapFragment. The caller in this file checks for null before reaching it.
     */
    public boolean checkIfShareMyMapsFragmentOnStack() {

        return ChildFragmentTransactionController.isFragmentOnStack(mapFragment.getChildFragmentManager(), FragmentEnum.FRAGMENT_SHARE_MY_MAPS);
    }

    /**
     * A non-null reference counts here, whether or not that fragment is visible.
     */
    public boolean checkIfPlaceOrEventFragmentDisplayed() {

        return (mapFragment != null && (mapFragment.getMapFragmentController().mPlacePreviewFragment != null || mapFragment.getMapFragmentController().mEventFragment != null || mapFragment.getMapFragmentController().mNewPlaceFragment != null));
    }

    public void setNoInternetBarClickListener(final LokoActivity activity, TextView textview) {

        // Still offline only shows a toast. Once online, the retry goes to the notification
        // container, else the profile, else the map, chosen by reference presence rather than
        // visibility.
        textview.setOnClickListener(v -> {
            if (!Utils.checkInternetConnectionAndBar(activity))
                Toast.makeText(activity, activity.getString(R.string.no_internet_message), Toast.LENGTH_LONG).show();
            else {
                if (isNotificationFragmentDisplayed())
                    mNotificationContainerFragment.handleRetryInternetConnection();
                else if (isProfileFragmentDisplayed())
                    mProfileFragment.handleRetryInternetConnection();
                else
                    mapFragment.getMapFragmentController().handleRetryInternetConnection();
            }
        });
    }

    /**
     * Presence, not visibility. A container hidden behind the map still counts.
     */
    public boolean isNotificationFragmentDisplayed() {

        return mNotificationContainerFragment != null;
    }

    public boolean isMapFragmentDisplayed() {

        // The map counts as displayed unless the notification or profile fragment is both present
        // and visible. Example: profile present but hidden gives true.
        return (!isNotificationFragmentDisplayed() || !mNotificationContainerFragment.isVisible()) && (!isProfileFragmentDisplayed() || !mProfileFragment.isVisible());
    }

    public boolean isProfileFragmentDisplayed() {

        return mProfileFragment != null;
    }

    public boolean isProfileFragmentVisible() {

        return mProfileFragment != null && mProfileFragment.isVisible();
    }

    public boolean isFragmentNotificationVisible() {

        return mNotificationContainerFragment != null && mNotificationContainerFragment.isVisible();
    }

    public void manageOnActivityResult(int requestCode, int resultCode, Intent data) {

        // The map is chosen by visibility first. Otherwise the result goes to the notification
        // container and then the profile, by presence. If none matches, the result is dropped.
        if (isMapFragmentDisplayed()) mapFragment.onActivityResult(requestCode, resultCode, data);
        else if (isNotificationFragmentDisplayed())
            mNotificationContainerFragment.onActivityResult(requestCode, resultCode, data);
        else if (isProfileFragmentDisplayed())
            mProfileFragment.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isEventInChangingStateDisplayed() {

        // The event changing state is static in the event controller. Here it counts only while a
        // map fragment exists.
        return (mapFragment != null && EventFragmentControllerBasic.isEventInChangingState());
    }

    private boolean checkIfEventParticipantsFragmentIsDisplayed() {

        // True when an event fragment exists and its controller holds a participants fragment.
        return (mapFragment != null && mapFragment.getMapFragmentController().mEventFragment != null && !mapFragment.getMapFragmentController().mEventFragment.getController().isParticipantFragmentNull());
    }

    public MapFragment getFragmentMap() {

        return mapFragment;
    }

    public boolean isMapFragmentNull() {

        return mapFragment == null;
    }

    public void displayMapFromTheBack(boolean shouldDisplayMap) {

        // The support library reports a new back-stack entry before its fragment is added; the
        // map's own onCreateView brings it back then.
        if (!mapFragment.isAdded()) return;
        // isBackToMap stays true only when no place preview, event, user preview or card view is
        // showing. A visible event also forces shouldDisplayMap to false. Example: event visible
        // with shouldDisplayMap true leads to onBackToMap(false, false).
        boolean isBackToMap = true;
        if (isPlacePreviewFragmentVisible()) {
            mapFragment.getMapFragmentController().mPlacePreviewFragment.onBackToPlacePreviewFragment();
            isBackToMap = false;
        }
        if (isEventFragmentVisible()) {
            mapFragment.getMapFragmentController().mEventFragment.setBackToEvent();
            isBackToMap = false;
            shouldDisplayMap = false;
        }
        if (isUserPreviewFragmentVisible() || isCardViewVisible()) isBackToMap = false;

        mapFragment.onBackToMap(shouldDisplayMap, isBackToMap);

    }

    /**
     * The card view counts by reference alone. Unlike the helpers below, visibility is not
     * checked.
     */
    private boolean isCardViewVisible() {

        return (mapFragment != null && mapFragment.getMapFragmentController().mCardViewFragment != null);
    }

    private boolean isPlacePreviewFragmentVisible() {

        return (mapFragment != null && mapFragment.getMapFragmentController().mPlacePreviewFragment != null && mapFragment.getMapFragmentController().mPlacePreviewFragment.isVisible());
    }

    private boolean isEventFragmentVisible() {

        return (mapFragment != null && mapFragment.getMapFragmentController().mEventFragment != null && mapFragment.getMapFragmentController().mEventFragment.isVisible());
    }

    private boolean isUserPreviewFragmentVisible() {

        return (mapFragment != null && mapFragment.getMapFragmentController().mUserPreviewFragment != null && mapFragment.getMapFragmentController().mUserPreviewFragment.isVisible());

    }

    public void exitFromMap(LokoActivity activity) {

        // Two presses within 2000 ms finish the activity. A single press only shows the exit
        // toast.
        if (doubleBackToExitPressedOnce) {
            activity.finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(activity, activity.getResources().getString(R.string.exit_message), Toast.LENGTH_SHORT).show();

            // new Handler() binds to the calling thread's Looper, so the reset runs on the same
            // thread that set the flag.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000L);
        }
    }

    /**
     * Needs an adapter from getNavigationDrawerAdapter, because it is used without a null check.
     */
    public void refreshNavigationDrawer() {

        mNavigationDrawerAdapter.notifyCategoryIcons();
    }

    public void refreshNavigationDrawerMapsSection() {

        mNavigationDrawerAdapter.notifyMapFilters();
    }

    public void onMapChanged(int position) {

        // Notifying a RecyclerView adapter while its layout is being computed throws
        // IllegalStateException. The change is applied directly only when no layout is in
        // progress.
        if (!mLokoActivityInterface.isComputingLayout()) {
            notifyItemChangedNavigationAdapter(position);
        } else {

            // retry until the drawer list has finished computing its layout
            final int[] refreshCounter = {0};
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The check runs at most ten times. The first run has no delay, and each later
                    // run follows a 10 ms wait. If the layout is still being computed on the tenth
                    // check, no notification is sent for this position.
                    if (mLokoActivityInterface.isComputingLayout()) {
                        refreshCounter[0] += 1;
                        if (refreshCounter[0] < 10)
                            handler.postDelayed(this, 10);
                    } else
                        notifyItemChangedNavigationAdapter(position);
                }
            }, 0);

        }

    }

    /**
     * Has no effect before the adapter has been created.
     */
    public void notifyItemChangedNavigationAdapter(int position) {

        if (mNavigationDrawerAdapter != null) mNavigationDrawerAdapter.notifyItemChanged(position);
    }

    /**
     * The stored copy lets reprepareNavigationDrawer reattach the map interface to the adapter
     * after the drawer is rebuilt.
     */
    @Override
    public void attachInterface(MapNavigationDrawerInterface mapNavigationDrawerInterface) {

        mMapNavigationDrawerInterface = mapNavigationDrawerInterface;
        mNavigationDrawerAdapter.attachInterface(mapNavigationDrawerInterface);
    }

    /**
     * Both the local reference and the adapter's copy are dropped. updateFilterOnCardView then
     * skips the card view.
     */
    @Override
    public void detachCardViewInterface() {

        mCardViewInterface = null;
        mNavigationDrawerAdapter.detachCardViewInterface();
    }

    /**
     * The stored copy is reattached in reprepareNavigationDrawer.
     */
    @Override
    public void attachInterface(CardViewInterface cardViewInterface) {

        mCardViewInterface = cardViewInterface;
        mNavigationDrawerAdapter.attachInterface(mCardViewInterface);
    }

    /**
     * Clearing this makes the marker, bounds and places helpers skip their work until a map
     * interface is attached again.
     */
    @Override
    public void detachMapInterface() {

        mMapNavigationDrawerInterface = null;
        mNavigationDrawerAdapter.detachMapInterface();
    }

    @Override
    public void toogleNavigationDrawer() {

        mLokoActivityInterface.toogleNavigationDrawer();
    }

    @Override
    public void enableNavigationDrawer() {

        // Unlocked lets the user open the drawer by gesture again.
        mLokoActivityInterface.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void disableNavigationDrawer() {

        // Locked closed keeps the drawer shut and ignores the open gesture.
        mLokoActivityInterface.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void showFragment(LokoActivity activity, FragmentEnum fragment) {

        // Clears the map's child stack and pops the profile and notification entries before a
        // fresh instance replaces the content. Any other enum value only clears. The new
        // fragment's reference is stored later by onFragmentCreated.
        clearMainFragmentStackAndMapStackAndShowMap(activity);
        switch (fragment) {
            case FRAGMENT_NOTIFICATION:
                activity.getFragmentTransactionController().showReplaceFragmentInActivity(activity,
                        NotificationContainerFragment.newInstance(),
                        FragmentAnimationType.NONE,
                        FragmentEnum.FRAGMENT_NOTIFICATION);
                break;
            case FRAGMENT_PROFILE:
                activity.getFragmentTransactionController().showReplaceFragmentInActivity(activity,
                        ProfileFragment.newInstance(),
                        FragmentAnimationType.NONE,
                        FragmentEnum.FRAGMENT_PROFILE);
                break;

        }
    }

    public void showFragmentsFromIntent(@NonNull Intent intent, LokoActivity activity, boolean fromBack) {

        // Intents without a "relatedFragment" extra are ignored.
        if (intent.hasExtra("relatedFragment")) {
            NotificationRelatedFragment relatedFragment = (NotificationRelatedFragment) intent.getExtras().
                    getSerializable("relatedFragment");
            switch (relatedFragment) {
                case MAP:
                case PLACE:
                case EVENT:
                case SHARE_MAPS:
                case SHARE_MAP_TO_USERS:
                    // When opened from a notification, the profile and notification entries are
                    // popped first, so the map comes up without them underneath.
                    if (intent.getExtras().containsKey("fromNotification")) {
                        popStackFragmentIfItIsOnStack(activity, FragmentEnum.FRAGMENT_PROFILE);
                        popStackFragmentIfItIsOnStack(activity, FragmentEnum.FRAGMENT_NOTIFICATION);
                    }
                    // The profile is preferred. If both references exist, only the profile is
                    // hidden.
                    if (isProfileFragmentDisplayed())
                        activity.fragmentTransactionController.hideFragment(activity.getSupportFragmentManager(), mProfileFragment, FragmentAnimationType.NONE);
                    else if (isNotificationFragmentDisplayed())
                        activity.fragmentTransactionController.hideFragment(activity.getSupportFragmentManager(), mNotificationContainerFragment, FragmentAnimationType.NONE);
                    // With a profile id, the map is shown from the request callback rather than
                    // here, and the rest of this case is skipped.
                    if (intent.getExtras().containsKey("profileId")) {
                        downloadUserByUserId(intent.getExtras().getLong("profileId"),
                                intent.getExtras().getString("preselectedMapsIds"),
                                intent, activity, fromBack);
                        // This runs straight away, before the request returns. The map's child
                        // history is therefore already empty when the callback shows the map.
                        if (fromBack) clearAllMapFragmentHistory();
                        break;
                    }
                    // Setting the pending flag and opening the drawer makes the places load when
                    // the drawer closes.
                    if (intent.getExtras().containsKey("IsMapPlacesFromOtherUsers")) {
                        reprepareNavigationDrawerForOtherUserMap(activity);
                        clearAllMapFragmentHistory();
                    }
                    if (fromBack)
                        displayMapFromTheBack(intent.getExtras().getSerializable("relatedFragment") == NotificationRelatedFragment.MAP);
                    showMapFromIntent(intent, activity, fromBack);
                    break;
                // PROFILE and MANAGE_MAPS take the same path. showProfileFragmentWithArgument
                // decides which profile is built.
                case PROFILE:
                    showProfileFromIntent(intent, activity);
                    break;
                case MANAGE_MAPS:
                    showProfileFromIntent(intent, activity);
                    break;

            }
        }
    }

    private void downloadUserByUserId(@NonNull long profileId, String mapsPreselectedIds, @NonNull Intent intent, LokoActivity activity, boolean checkIfBackClicked) {

        // The request is asynchronous. call and onError run later, so the intent, activity and
        // flag are captured for use then.
        RestRequestHelper.doRequest().getUserProfile(profileId, new Callback<BaseUserApi>() {
            @Override
            public void call(BaseUserApi result) {

                // Defaults to the share-to-users key. Only for MAP is the map id extra read
                // instead. Either way, the shared user gets a list holding exactly one id.
                long mapId = LokoConsts.BUNDLE_SHARE_TO_USERS_KEY;
                if (intent.getExtras().getSerializable("relatedFragment") == NotificationRelatedFragment.MAP) {
                    mapId = intent.getExtras().getLong(LokoConsts.MAP_ID_KEY);
                }
                PlacesHolder.getInstance().setSharedUser(new AccountIdIntListPair(profileId, Arrays.asList(mapId)), result, mapsPreselectedIds);
                PlacesHolder.getInstance().setFilterSaved();
                // Marks the places for reload on the next drawer close and toggles the drawer.
                reprepareNavigationDrawerForOtherUserMap(activity);
                if (checkIfBackClicked) displayMapFromTheBack(false);
                showMapFromIntent(intent, activity, checkIfBackClicked);

            }

            @Override
            public void onError(Throwable e) {

                // The ErrorHandler is built with an empty extra action, so nothing beyond its own
                // handling runs on failure.
                new ErrorHandler(activity, e) {
                    @Override
                    public void executeAnotherAction() {


                    }
                };
            }
        });
    }

    final void showMapFromIntent(@NonNull Intent intent, LokoActivity activity, boolean fromBack) {

        // On the back path, the existing or new map receives the activity and the extras directly.
        // When the map is not currently created, a back press follows. Otherwise the map replaces
        // the content with the extras as its arguments.
        if (fromBack) {
            getAndInstantiateFragmentMap().setLokoActivity(activity);
            getAndInstantiateFragmentMap().showFragmentFromIntent(intent.getExtras(), false);
            if (!isMapFragmentCreated) activity.onBackPressed();
        } else {
            openMapWithBundle(intent, activity);
        }
    }

    private void showProfileFromIntent(@NonNull Intent intent, LokoActivity activity) {

        // The flag is removed so that a later pass over the same intent takes the direct path
        // instead of clearing the stack again.
        if (intent.getExtras().containsKey("fromNotification")) {
            intent.removeExtra("fromNotification");
            clearStackAndShowProfile(intent, activity);
        } else {
            showProfileFragmentWithArgument(intent, activity);
        }
    }

    public void clearStackAndShowProfile(Intent intent, LokoActivity activity) {

        // The counter is shared by both branches, so the profile is shown only on the tenth run,
        // after nine 10 ms waits. While more than one entry is on the stack, each run presses back
        // and reschedules. If the count is still above one when the counter reaches ten, no
        // further run is scheduled.
        final int[] refreshCounter = {0};
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (activity.getFragmentTransactionController().getBackStackEntryCount(activity) > 1) {
                    refreshCounter[0] += 1;
                    if (refreshCounter[0] < 10) {
                        handler.postDelayed(this, 10);
                        activity.onBackPressed();
                    }

                } else {
                    refreshCounter[0] += 1;
                    if (refreshCounter[0] < 10)
                        handler.postDelayed(this, 10);
                    else showProfileFragmentWithArgument(intent, activity);
                }
            }
        }, 0);
    }

    private void popStackFragmentIfItIsOnStack(LokoActivity activity, FragmentEnum fragment) {

        // Checking first means popping is attempted only for an entry that is actually on the
        // stack.
        if (activity.fragmentTransactionController.isFragmentOnStack(activity, fragment))
            activity.fragmentTransactionController.popBackStackInclusive(activity, fragment);
    }

    private void showProfileFragmentWithArgument(@NonNull Intent intent, LokoActivity activity) {

        // A missing "profileId" reads as 0. Any value other than MANAGE_MAPS builds the same
        // profile as PROFILE.
        NotificationRelatedFragment relatedFragment = (NotificationRelatedFragment) intent.getExtras().
                getSerializable("relatedFragment");
        switch (relatedFragment) {
            case PROFILE:
                mProfileFragment = ProfileFragment.newInstance(intent.
                        getLongExtra("profileId", 0), true);
                break;
            case MANAGE_MAPS:
                mProfileFragment = ProfileFragment.newInstance(NotificationRelatedFragment.MANAGE_MAPS);
                break;
            default:
                mProfileFragment = ProfileFragment.newInstance(intent.
                        getLongExtra("profileId", 0), true);
                break;

        }
        // The reference is stored before the fragment is created. onProfileFragmentCreated later
        // assigns the same instance.
        activity.getFragmentTransactionController().showReplaceFragmentInActivity(activity,
                mProfileFragment,
                FragmentAnimationType.FADE,
                FragmentEnum.FRAGMENT_PROFILE);

    }

    final void showReplaceProfileFragmentFromNotification(LokoActivity activity, @NonNull Intent intent) {

        // Without a profile id, the stacks are cleared and a default profile is shown through
        // showFragment. With one, the profile for that id replaces the content and is stored here.
        if (!intent.hasExtra("profileId")) {
            showFragment(activity, FragmentEnum.FRAGMENT_PROFILE);
        } else {
            mProfileFragment = ProfileFragment.newInstance(intent.
                    getLongExtra("profileId", 0), true);
            activity.getFragmentTransactionController().showReplaceFragmentInActivity(activity,
                    mProfileFragment,
                    FragmentAnimationType.NONE,
                    FragmentEnum.FRAGMENT_PROFILE);
        }
    }

    public void openMapWithBundle(Intent intent, LokoActivity activity) {

        // The arguments are set on the shared map instance, so the same object receives the bundle
        // and is then shown.
        getAndInstantiateFragmentMap().setArguments(intent.getExtras());
        activity.fragmentTransactionController.showReplaceFragmentInActivity(activity, getAndInstantiateFragmentMap(),
                FragmentAnimationType.NONE,
                FragmentEnum.FRAGMENT_MAP);
    }

    public boolean showMapIfNeeded(LokoActivity activity) {

        // Returns true only when it had to put the map back. handleChangingMainFragments treats
        // that as the back press being handled.
        if (!activity.getFragmentTransactionController().isFragmentOnStack(activity, FragmentEnum.FRAGMENT_MAP)) {
            activity.getFragmentTransactionController().showReplaceFragmentInActivity(activity, getAndInstantiateFragmentMap(),
                    FragmentAnimationType.NONE,
                    FragmentEnum.FRAGMENT_MAP);
            return true;
        }
        return false;
    }

    private void clearMarkers() {

        // Skipped while no map interface is attached.
        if (mMapNavigationDrawerInterface != null) mMapNavigationDrawerInterface.clearMarkers();
    }

    /**
     * Method invoked after closing nav drawer
     * Basing on type of changes refreshing markers on map
     */
    final void sendRequestAfterCloseNavigationDrawer() {

        // The other-user flag takes priority. This branch leaves the adapter's refresh type
        // untouched, so that type is still acted on at a later close.
        if (isShouldSendRequestAfterShowOtherUsersMap) {
            isShouldSendRequestAfterShowOtherUsersMap = false;
            clearMarkers();
            updatePlacesOnMap();
        } else {
            // MAIN_FILTERS resets the filter work handler, updates the card view and toolbar, and
            // may re-fetch bounds. PLACES and CATEGORIES_ON_PLACES reload places. EVENTS switches
            // the filter type. CATEGORIES_ON_EVENTS only clears markers and updates the card view
            // without its toolbar.
            if (mNavigationDrawerAdapter.getTypeForRefresh() == RefreshNavigationDrawerType.MAIN_FILTERS) {

                clearMarkers();
                changeMainFilters();
                updateFilterOnCardView(true);
                shouldDownloadMapBoundsWhenMainFiltersChanged();

            } else if (mNavigationDrawerAdapter.getTypeForRefresh() == RefreshNavigationDrawerType.PLACES || mNavigationDrawerAdapter.getTypeForRefresh() == RefreshNavigationDrawerType.CATEGORIES_ON_PLACES) {

                clearMarkers();
                updatePlacesOnMap();
                updateFilterOnCardView(true);

            } else if (mNavigationDrawerAdapter.getTypeForRefresh() == RefreshNavigationDrawerType.EVENTS) {

                clearMarkers();
                updateEventsOnMap();
                updateFilterOnCardView(true);

            } else if (mNavigationDrawerAdapter.getTypeForRefresh() == RefreshNavigationDrawerType.CATEGORIES_ON_EVENTS) {

                clearMarkers();
                updateFilterOnCardView(false);
            }
            // Cleared after every close on this branch, so a later close with no changes does
            // nothing.
            mNavigationDrawerAdapter.clearTypeToRefresh();
        }
    }

    private void shouldDownloadMapBoundsWhenMainFiltersChanged() {

        // Bounds are re-fetched only for the places and saved places filters, not for the event
        // filters.
        if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_PLACES || TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_SAVED_PLACES) {
            if (mMapNavigationDrawerInterface != null) mMapNavigationDrawerInterface.getAndApplyMapBounds();
        }
    }

    private void updateFilterOnCardView(boolean updateToolbar) {

        // The toolbar update is optional. The CATEGORIES_ON_EVENTS refresh passes false to skip
        // it.
        if (mCardViewInterface != null) {
            mCardViewInterface.handleFilterChanging();
            if (updateToolbar) mCardViewInterface.updateToolbar();
        }
    }

    private void updateEventsOnMap() {

        // Switches the filter type and updates the parent toolbar; both are skipped while no map
        // interface is attached.
        if (mMapNavigationDrawerInterface != null) {
            mMapNavigationDrawerInterface.changeFilterType();
            mMapNavigationDrawerInterface.updateParentToolbar();
        }
    }

    private void updatePlacesOnMap() {

        // Bounds are applied before places are requested.
        if (mMapNavigationDrawerInterface != null) {
            mMapNavigationDrawerInterface.getAndApplyMapBounds();
            mMapNavigationDrawerInterface.getPlacesFromMap();
        }
    }

    private void changeMainFilters() {

        // Asks the map to set its work handler according to the current filter.
        if (mMapNavigationDrawerInterface != null) mMapNavigationDrawerInterface.setWorkHandlerByFilter();
    }

    /**
     * Reprepares and toggles the nav drawer; places are refreshed once the drawer closes
     */
    final void reprepareNavigationDrawerForOtherUserMap(LokoActivity activity) {

        // The flag is set before the drawer is toggled, so the close that follows reloads places.
        // The rebuild called here is the activity's own, not the private method below.
        isShouldSendRequestAfterShowOtherUsersMap = true;
        activity.reprepareNavigationDrawer();
        activity.toogleNavigationDrawer();
    }

    private void reprepareNavigationDrawer() {

        // After the activity interface rebuilds the drawer, the stored map and card view
        // interfaces are reattached to the current adapter.
        mLokoActivityInterface.reprepareNavigationDrawer();
        mNavigationDrawerAdapter.attachInterface(mMapNavigationDrawerInterface);
        mNavigationDrawerAdapter.attachInterface(mCardViewInterface);

    }

    @Override
    public void exitFromOtherUserMap() {

        // Nothing happens unless another user's maps are shown. The toolbar and map interface are
        // refreshed only when the map is the displayed screen.
        if (PlacesHolder.getInstance().isShared()) {
            PlacesHolder.getInstance().resetSharedUser();
            if (isMapFragmentDisplayed()) {
                refreshToolbarAfterChangeUser();
                showMapInterface();
            }
            reprepareNavigationDrawer();
        }
    }

    public void refreshToolbarAfterChangeUser() {

        // Skipped while the map fragment does not exist.
        if (mapFragment != null)
            mapFragment.updateToolbar();
    }

    @Override
    public void onFragmentCreated(EventBusFragment fragment, FragmentEnum fragmentName) {

        // Map creation only sets a flag, because the map reference is owned by
        // getAndInstantiateFragmentMap. Profile and notification creation store the new instance.
        switch (fragmentName) {
            case FRAGMENT_MAP:
                onMapFragmentCreated(fragment);
                break;
            case FRAGMENT_PROFILE:
                onProfileFragmentCreated(fragment);
                break;
            case FRAGMENT_NOTIFICATION:
                onNotificationFragmentCreated(fragment);
                break;
        }

    }

    public void onProfileFragmentCreated(EventBusFragment fragment) {

        mProfileFragment = (ProfileFragment) fragment;
    }

    public void onMapFragmentCreated(EventBusFragment fragment) {

        isMapFragmentCreated = true;
    }

    public void onNotificationFragmentCreated(EventBusFragment fragment) {

        mNotificationContainerFragment = (NotificationContainerFragment) fragment;
    }

    @Override
    public void onFragmentDestroyed(LokoActivity activity, FragmentEnum fragmentName) {

        // Each destroy clears the matching state. Other enum values are ignored.
        switch (fragmentName) {
            case FRAGMENT_MAP:
                onMapFragmentDestroyed();
                break;
            case FRAGMENT_NOTIFICATION:
                onNotificationFragmentDestroyed();
                break;
            case FRAGMENT_PROFILE:
                onProfileFragmentDestroyed();
                break;
        }

    }

    public void onNotificationFragmentDestroyed() {

        mNotificationContainerFragment = null;
    }

    public void onMapFragmentDestroyed() {

        // The refresh user service's work handler is turned off, but the map reference is kept for
        // reuse.
        if(mapFragment != null && mapFragment.getMapFragmentController() != null) mapFragment.getMapFragmentController().mRefreshUserService.setWorkHandler(false);
        isMapFragmentCreated = false;
    }

    public void onProfileFragmentDestroyed() {

        mProfileFragment = null;
    }

    public void handleBack(LokoActivity activity, boolean shouldDisplayMapFragment) {

        // The map's own back handling runs only when no main fragment change took the press.
        boolean isBackHandled = handleChangingMainFragments(activity, shouldDisplayMapFragment);
        if (!isBackHandled)
            getAndInstantiateFragmentMap().handlingBack(shouldDisplayMapFragment);
    }

    @Nullable
    public MainFragment getFragmentNotification() {

        // Returns the notification container typed as MainFragment. It is null when no container
        // is alive.
        return mNotificationContainerFragment;
    }

    public void clearMapAndMainFragmentsHistory(LokoActivity activity) {

        // Clears the map's child history, then pops both main entries. The references are nulled
        // straight away instead of waiting for the destroy callbacks.
        clearAllMapFragmentHistory();
        activity.fragmentTransactionController.popBackStackInclusive(activity, FragmentEnum.FRAGMENT_NOTIFICATION);
        activity.fragmentTransactionController.popBackStackInclusive(activity, FragmentEnum.FRAGMENT_PROFILE);
        mProfileFragment = null;
        mNotificationContainerFragment = null;
    }

    public void clearAllMapFragmentHistory() {
        // Does nothing while no map exists. Otherwise the child stack is cleared and every child
        // reference in the map controller is nulled.
        if(getFragmentMap() != null) {
            ChildFragmentTransactionController.clearStack(getFragmentMap().getChildFragmentManager());
            getFragmentMap().getMapFragmentController().setAllFragmentsNull();
        }
    }

    public void clearMainFragmentStackAndMapStackAndShowMap(LokoActivity activity) {

        // Each step is guarded on its own, so the pops still run when the map or its child manager
        // is missing.
        if (mapFragment != null && mapFragment.getChildFragmentManager() != null)
            ChildFragmentTransactionController.clearStack(mapFragment.getChildFragmentManager());
        if (activity != null && activity.getFragmentTransactionController() != null) {
            activity.getFragmentTransactionController().popBackStackInclusive(activity, FragmentEnum.FRAGMENT_PROFILE);
            activity.getFragmentTransactionController().popBackStackInclusive(activity, FragmentEnum.FRAGMENT_NOTIFICATION);
        }
    }

    public void clearMainFragmentStackAndShowMap(LokoActivity activity) {

        // Pops the profile and notification entries like the method above, but leaves the map's
        // child stack untouched.
        if (activity != null && activity.getFragmentTransactionController() != null) {
            activity.getFragmentTransactionController().popBackStackInclusive(activity, FragmentEnum.FRAGMENT_PROFILE);
            activity.getFragmentTransactionController().popBackStackInclusive(activity, FragmentEnum.FRAGMENT_NOTIFICATION);
        }
    }

    public void clearMapStackAndShowPreviousMainFragment(LokoActivity activity) {

        // Clears the map's child stack and pops only the profile entry, leaving any notification
        // entry on the activity stack.
        if (mapFragment != null && mapFragment.getChildFragmentManager() != null)
            ChildFragmentTransactionController.clearStack(mapFragment.getChildFragmentManager());
        if (activity != null && activity.getFragmentTransactionController() != null) {
            activity.getFragmentTransactionController().popBackStackInclusive(activity, FragmentEnum.FRAGMENT_PROFILE);
        }
    }
}
