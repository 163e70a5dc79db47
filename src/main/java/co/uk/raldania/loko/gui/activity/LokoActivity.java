/*
 * Runs the app's main screen: a left drawer holding a filter list, a navigation bar, a no-internet
 * bar, and a fragment area whose map, profile and notification fragments are tracked by
 * LokoActivityController and swapped through ActivityFragmentTransactionController. onCreate binds
 * the views, creates the controllers, registers for back-stack changes and MyMaps table changes,
 * and requests the user's maps. It then shows the fragment named in the intent, adds a new map, or
 * restores the saved fragments. Back, home and touch handling go to the map or profile fragment
 * when one is displayed. Permission results are matched by request code to resume the waiting
 * action, and event-bus events refresh the drawer or the connection bar.
 */
package co.uk.raldania.loko.gui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.PostFetchFriendsTask;
import co.uk.raldania.loko.communication.state.InternetConnectionState;
import co.uk.raldania.loko.communication.state.RefreshDrawerFilterState;
import co.uk.raldania.loko.controller.NavigationBarController;
import co.uk.raldania.loko.controller.activity.ActivityFragmentTransactionController;
import co.uk.raldania.loko.controller.activity.LokoActivityController;
import co.uk.raldania.loko.controller.activity.TutorialController;
import co.uk.raldania.loko.enumeration.FragmentAnimationType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.TutorialTypeEnum;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.dialog.DiscardDialog;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.fragment.notification.NotificationContainerFragment;
import co.uk.raldania.loko.gui.fragment.profile.ProfileFragment;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;
import co.uk.raldania.loko.gui.interfaces.loko.LokoActivityInterface;
import co.uk.raldania.loko.gui.interfaces.loko.MyMapsDBTableObserverInterface;
import co.uk.raldania.loko.gui.interfaces.loko.TutorialInterface;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.notification.FilterViewType;
import co.uk.raldania.loko.service.BadgeService;
import co.uk.raldania.loko.service.observers.MyMapsDBTableObserver;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;

/**
 * Activity that handles the pushing and popping of fragments.
 */
public class LokoActivity extends EventBusActivity implements FragmentManager.OnBackStackChangedListener,
        TaskResponseInterface, LokoActivityInterface, MyMapsDBTableObserverInterface, TutorialInterface {

    //**** Constants ****//
    public static final String RELATED_FRAGMENT = "relatedFragment";
    public static final String FROM_NOTIFICATION = "fromNotification";
    public static boolean isProgressBarDialogShowing = false;
    /**
     * Fully qualified class name, also used as the key under which this activity is added to and
     * removed from MyMapsDBTableObserver.
     */
    private static final String TAG = LokoActivity.class.getName();

    //**** Views ****//
    @Bind(R.id.ll_full_drawer_content)
    DrawerLayout mDrawerLayout;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.fl_drawer_tabs)
    FrameLayout mNavigationBar;
    @Bind(R.id.rv_drawer_filters)
    RecyclerView mRecyclerView;
    /**
     * Shown and hidden through showNoInternetBar and hideNoInternetBar.
     */
    @Bind(R.id.fl_no_internet_bar)
    FrameLayout mNoInternetBar;

    //**** Global variables ****//
    private BadgeService mBadgeService;
    /**
     * Created lazily by getNavigationBarController; onCreate calls that getter before
     * setNavigationBar reads this field directly.
     */
    public NavigationBarController navigationBarController;
    /**
     * Created by getLokoActivityController, which onCreate calls early. Many methods here read the
     * field directly, but onActivityResult and some permission branches check it for null first.
     */
    public LokoActivityController lokoActivityController;
    /**
     * Assigned in onCreate before any fragment is shown or restored, and read through
     * getFragmentTransactionController or directly.
     */
    public ActivityFragmentTransactionController fragmentTransactionController;
    /**
     * Null until setHelperIfNeeded first runs; onBackPressed treats null as meaning no tutorial is
     * showing.
     */
    public TutorialController mTutorialController;

    /**
     * True when the share-to fragment is displayed with share-my-maps on the stack, or when a
     * place or event fragment is displayed. handleMenuHomeClicked uses this to let the map handle
     * home even while the profile is displayed.
     */
    private boolean checkIfFromHomeToMapUnlessProfileOnBackStack() {
        return lokoActivityController.checkIfShareToFragmentIsDisplayedAndShareMyMapsOnStack() ||
                lokoActivityController.checkIfPlaceOrEventFragmentDisplayed();
    }

    /**
     * Method responsible for handling MenuHome action.
     */
    private void handleMenuHomeClicked() {
        // Decision order: when the map is displayed, a displayed profile takes home only if none
        // of the map's sub-screens checked above are up; otherwise the map handles back. Without
        // the map, a displayed profile handles back, and anything else falls to the controller's
        // general back handling.
        if (lokoActivityController.isMapFragmentDisplayed()) {
            if (lokoActivityController.isProfileFragmentDisplayed() &&
                    !checkIfFromHomeToMapUnlessProfileOnBackStack()) {
                lokoActivityController.handleProfileFragmentChange(this, false);
            } else {
                lokoActivityController.mapFragment.handlingBack(false);
            }
        } else if (lokoActivityController.isProfileFragmentDisplayed()) {
            lokoActivityController.mProfileFragment.handlingBack(false);
        } else {
            // Passes false here, while the hardware back key in onBackPressed passes true to the
            // same method.
            lokoActivityController.handleBack(this, false);
        }
    }

    /**
     * Method responsible for checking if the map can be shown with regard to NotificationFragment:
     * it is not visible or has no entries on the back stack.
     */
    private boolean isNotificationFragmentSuitableToShowMap() {
        // Example: a visible notification fragment with two entries on its stack gives false, so
        // the map stays hidden. A visible one with zero entries, or one that is not visible, gives
        // true.
        return !getLokoActivityController().isFragmentNotificationVisible()
                || getFragmentTransactionController().countFragmentsOnStack(this,
                FragmentEnum.FRAGMENT_NOTIFICATION) == 0;
    }

    /**
     * Method responsible for checking if the map can be shown with regard to ProfileFragment:
     * it is not visible or has no entries on the back stack.
     */
    private boolean isProfileFragmentSuitableToShowMap() {
        // Same rule as for notifications: the profile blocks the map only while it is visible and
        // still has at least one entry on the stack.
        return !getLokoActivityController().isProfileFragmentVisible()
                || getFragmentTransactionController().countFragmentsOnStack(this,
                FragmentEnum.FRAGMENT_PROFILE) == 0;
    }

    /**
     * Method responsible for putting fragment to the bundle object.
     *
     * @param outState        - bundle object
     * @param fragmentEnum    - fragment saved key
     * @param savedInInstance - fragment object
     */
    private void putFragmentOnSaveInstanceState(Bundle outState, FragmentEnum fragmentEnum,
                                                Fragment savedInInstance) {
        // Only fragments still on the stack, and only non-null instances, are saved. putFragment
        // throws IllegalStateException for a fragment the manager no longer holds; that exception
        // is reported to Crashlytics so the rest of the save still runs.
        if (fragmentTransactionController.isFragmentOnStack(this, fragmentEnum)) {
            if (savedInInstance != null) {
                try {
                    getSupportFragmentManager().putFragment(outState, fragmentEnum.getName(),
                            savedInInstance);
                } catch (IllegalStateException e) {
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * Method that registers this activity as an observer of the MyMaps DB Table.
     */
    private void registerObserver() {
        MyMapsDBTableObserver.getInstance().addInterface(TAG, this);
    }

    /**
     * Method responsible for restoring fragments that are added to the FragmentManager,
     * but they have been removed from the Activity.
     *
     * @param savedInstanceState - object from which the state can be restored
     */
    private void restoreFragmentsFromSavedInstanceState(@NonNull Bundle savedInstanceState) {
        // The map is read back whatever the stack holds, and getFragment returns null for a key
        // that was never stored. Notification and profile are read only when still on the stack,
        // which matches the checks used when saving.
        lokoActivityController.mapFragment = (MapFragment) getSupportFragmentManager().getFragment(
                savedInstanceState, FragmentEnum.FRAGMENT_MAP.getName());

        if (fragmentTransactionController.isFragmentOnStack(this, FragmentEnum.FRAGMENT_NOTIFICATION)) {
            lokoActivityController.mNotificationContainerFragment =
                    (NotificationContainerFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, FragmentEnum.FRAGMENT_NOTIFICATION.getName());
        }

        if (fragmentTransactionController.isFragmentOnStack(this, FragmentEnum.FRAGMENT_PROFILE)) {
            lokoActivityController.mProfileFragment = (ProfileFragment) getSupportFragmentManager().getFragment(
                    savedInstanceState, FragmentEnum.FRAGMENT_PROFILE.getName());
        }
    }

    /**
     * Method responsible for settings the DialogFragment.
     */
    private void setDialogFragments() {

        //re-attach restored dialog fragments to this activity
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The support library's fragment list can contain null entries; those fail instanceof
            // and are skipped, as are fragments of any other type.
            if (fragment instanceof DiscardDialog) {
                DiscardDialog discardDialog = (DiscardDialog) fragment;
                discardDialog.onAttach(this);
            }
        }
    }

    /**
     * Method responsible for setting the DrawerListener.
     */
    private void setDrawerListener() {
        // setDrawerListener keeps one listener, replacing any set before, so calling this again
        // swaps in the controller's current listener.
        mDrawerLayout.setDrawerListener(getLokoActivityController().getDrawerListener());
    }

    /**
     * Method responsible for setting the NavigationBar.
     */
    private void setNavigationBar() {
        // Runs during onCreate, so the slide animations apply to the transition into this
        // activity. The status bar colour is set before the navigation layout is built into
        // mNavigationBar.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
        Utils.setStatusBarColor(this, getResources().getColor(R.color.statuBarColorProfile));
        navigationBarController.prepareNavigationLayout(this, mNavigationBar);
    }

    /**
     * Touches are first copied to the map controller when the map is displayed and map touching is
     * enabled. The event is then consumed without normal dispatch whenever a map fragment exists
     * and map touching is disabled, even if the map is not displayed. Otherwise the views receive
     * the event as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (lokoActivityController.isMapFragmentDisplayed() && lokoActivityController.getFragmentMap() != null) {
            if (lokoActivityController.getFragmentMap().getGoogleMapController().isTouchingMapEnabled()) {
                lokoActivityController.getFragmentMap().googleMapController.dispatchTouchEvent(ev);
            }
        }
        return (lokoActivityController.getFragmentMap() != null && !lokoActivityController.getFragmentMap()
                .getGoogleMapController().isTouchingMapEnabled()) || super.dispatchTouchEvent(ev);
    }

    /**
     * Method responsible for generate badges.
     */
    public void generateBadges() {
        mBadgeService.generateBadges();
    }

    /**
     * Helper method to get the fragment transaction controller instance
     *
     * @return - the fragment transaction controller
     */
    public ActivityFragmentTransactionController getFragmentTransactionController() {
        return fragmentTransactionController;
    }

    @Override
    public LokoActivity getLokoActivity() {
        return this;
    }

    /**
     * Method responsible for returning the LokoActivityController object.
     *
     * @return instance of the LokoActivityController object
     */
    public LokoActivityController getLokoActivityController() {
        // Lazy creation means callers such as onBackStackChanged, onSaveInstanceState and onEvent
        // get a controller even if they run before the field is set.
        if (lokoActivityController == null) {
            lokoActivityController = new LokoActivityController(this);
        }
        return lokoActivityController;
    }

    /**
     * Method responsible for returning the NavigationBarController object.
     *
     * @return instance of the NavigationBarController object
     */
    public NavigationBarController getNavigationBarController() {
        if (navigationBarController == null) {
            navigationBarController = new NavigationBarController();
        }
        return navigationBarController;
    }

    /**
     * Method responsible for hiding the NoInternet warning.
     */
    public void hideNoInternetBar() {
        mNoInternetBar.setVisibility(View.GONE);
    }

    /**
     * Method responsible for checking if the RecyclerView is computing the layout.
     *
     * @return - true if RecyclerView is computing the layout, false otherwise
     */
    @Override
    public boolean isComputingLayout() {
        // RecyclerView does not allow adapter changes to be notified while this is true, so
        // callers can check it before refreshing the drawer list.
        return mRecyclerView.isComputingLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees the result first, and only if it exists. super runs afterwards so
        // that FragmentActivity can pass results on to fragments that started the request.
        if (lokoActivityController != null) {
            lokoActivityController.manageOnActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Priority order: a visible tutorial filter takes the back press and is passed to
        // setTutorialAction with the tutorial_root layout. Next, an open left drawer is closed.
        // Only then does the controller's back handling run, with true.
        if (mTutorialController != null && mTutorialController.getCurrentVisibleFilter() != null) {
            mTutorialController.setTutorialAction(mTutorialController.getCurrentVisibleFilter(),
                    (FrameLayout) findViewById(R.id.tutorial_root), this);
        } else if (this.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            this.mDrawerLayout.closeDrawers();
        } else {
            lokoActivityController.handleBack(this, true);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Show the map once neither the profile nor the notification fragment keeps it hidden; the
        // change that first adds the map comes before the map is attached
        if (getLokoActivityController().getFragmentMap() != null && getLokoActivityController().getFragmentMap().isAdded()
                && isProfileFragmentSuitableToShowMap()
                && isNotificationFragmentSuitableToShowMap()) {
            getLokoActivityController().displayMapFromTheBack(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_loko);
        // Views must be bound before any step below touches the drawer, the list or the bars.
        ButterKnife.bind(this);

        LokoApplication.getInstance().setLocationProvider(this);
        mBadgeService = new BadgeService(this);

        // Both getters are called only for their side effect of creating the controllers; the
        // lines below use the fields directly.
        getNavigationBarController();
        getLokoActivityController();

        // Registered before the first fragment transaction below, so that transaction also reaches
        // onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        lokoActivityController.setNoInternetBarClickListener(this, (TextView) findViewById(R.id.tv_no_internet_bar));

        // Must exist before prepareNavigationDrawer and the fragment branch below, which show or
        // restore fragments through it.
        fragmentTransactionController = new ActivityFragmentTransactionController();
        prepareNavigationDrawer();
        setNavigationBar();

        // Registering the Observer object.
        registerObserver();
        // The own maps go to the database; the observer then refreshes the screens showing them.
        RestRequestHelper.doRequest().getMyMapsDetails(false);

        //Show the fragment from the intent, a new map or the restored fragments
        if (getIntent().hasExtra(RELATED_FRAGMENT) && ((getIntent().getFlags() & Intent
                .FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) {
            // This branch runs only when the intent names a related fragment and the activity was
            // not relaunched from recents. A relaunched intent carries
            // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, so an old notification intent falls through to
            // the new-map or restore branch instead.
            Logger.logFlurryEvent("Opening_Events", new String[][]{{"source", "push_notifications"}});
            lokoActivityController.showFragmentsFromIntent(getIntent(), this, false);
        } else if (savedInstanceState == null) {
            //Set arguments for Map Fragment
            MapFragment mapFragment = lokoActivityController.getAndInstantiateFragmentMap();
            // The launching intent's extras become the map's arguments, so data passed at launch
            // reaches the map fragment.
            mapFragment.setArguments(getIntent().getExtras());
            fragmentTransactionController.showReplaceFragmentInActivity(this,
                    lokoActivityController.getAndInstantiateFragmentMap(),
                    FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_MAP);
        } else {
            // Reached only on recreation without a related-fragment intent: the controller's
            // fragment fields are linked back first, then the restored dialogs are attached again.
            restoreFragmentsFromSavedInstanceState(savedInstanceState);
            setDialogFragments();
        }

        // Runs on every branch, so a fresh start passes a null bundle here.
        PlacesHolder.getInstance().onRestoreSavedInstanceState(savedInstanceState);

        //Add drawer listener
        setDrawerListener();
    }

    @Override
    protected void onDestroy() {
        // This is the counterpart of registerObserver: the TAG entry is removed and then the
        // content observer is unregistered.
        super.onDestroy();
        // Unregister the registered ContentObserver.
        MyMapsDBTableObserver.getInstance().removeInterface(TAG);
        MyMapsDBTableObserver.getInstance().unregisterContentObserver();
    }

    //**** EVENTS ****//
    public void onEvent(InternetConnectionState isConnected) {
        // The event's value is not read; Utils checks the connection again itself and updates the
        // bar through this activity.
        Utils.checkInternetConnectionAndBar(this);
    }

    /**
     * Event for refreshing filters.
     *
     * @param refreshDrawerFilterState - enum to get the action from
     */
    public void onEvent(RefreshDrawerFilterState refreshDrawerFilterState) {
        // ERROR_DOWNLOADING_MAPS has no break: after its toast it falls through and refreshes the
        // maps section, as the two refresh states do. Any other state is ignored.
        switch (refreshDrawerFilterState) {
            case ERROR_DOWNLOADING_MAPS:
                Toast.makeText(this,
                        getString(R.string.message_group_conversation_alert_loading_friends),
                        Toast.LENGTH_LONG).show();
            case REFRESH_OTHER_MAPS:
            case REFRESH_SAVED_MAPS:
                getLokoActivityController().refreshNavigationDrawerMapsSection();
                break;
            default:
                //nothing to do here
                break;
        }
    }

    //**** OVERRIDE METHODS ****//
    @Override
    public void onMapChanged() {
        //Check if we have added/removed the saved map. If so, check what filter we are on
        //and if it's the "Places" filter then reload the places
        if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_PLACES) {
            // The reload happens only while the places filter is the active one; a map change
            // under any other filter does nothing here.
            getLokoActivityController().onMapChanged(FilterViewType.FILTER_BY_TYPE.getViewType());
        }
    }

    /**
     * An intent delivered to the running activity is routed as in onCreate, but with true as the
     * last argument and without checking the history flag.
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        //Calling the super method
        super.onNewIntent(intent);
        //Set the relative fragment
        getLokoActivityController().showFragmentsFromIntent(intent, this, true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean returningValue;

        // Only the home/up item is handled here and reported as consumed; any other id goes to
        // super and its result is returned.
        switch (item.getItemId()) {
            //Handle Home MenuItem
            case android.R.id.home:
                handleMenuHomeClicked();
                returningValue = true;
                break;

            default:
                returningValue = super.onOptionsItemSelected(item);
        }

        return returningValue;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 0, 1, 3, 5, 8 and 9 are handled, and any other code is ignored. Each case
        // resumes the action that asked for the permission. On denial, every case except 0 shows
        // the cannot-obtain-GPS message.
        switch (requestCode) {
            //Check system permissions
            case 0:
                // Case 0 checks the fine location permission again through ContextCompat as well
                // as the result array. It then switches the location listeners on and refreshes
                // the map's marker and location dot. Without a location provider it only shows the
                // toast, and when the map fragment is null the map step is skipped.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (LokoApplication.getInstance().getLocationProvider() != null) {
                        LokoApplication.getInstance().getLocationProvider().switchLocationListeners(this, true, false);
                        if (getLokoActivityController().mapFragment != null) {
                            getLokoActivityController().mapFragment.getGoogleMapController().handleMarkerAndBlueDot();
                            getLokoActivityController().mapFragment.getGoogleMapController().setUpLocationWhileSettingMap();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.message_cannot_obtain_gps),
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 1:
                // An empty grantResults, which Android returns when the request is interrupted,
                // counts as denied and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The same camera intent goes to the event fragment's picture dialog and to
                    // the edit-profile picture dialog, to each one that exists, so both can act on
                    // a single grant.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (!lokoActivityController.isMapFragmentNull()) {
                        if (lokoActivityController.getFragmentMap().getMapFragmentController().mEventFragment != null) {
                            if (lokoActivityController.getFragmentMap().getMapFragmentController().mEventFragment.getPictureDialog() != null)
                            lokoActivityController.getFragmentMap().getMapFragmentController().mEventFragment.getPictureDialog()
                                    .actionImageCamera(takePictureIntent);
                        }
                    }
                    if (lokoActivityController.getProfileFragment() != null) {
                        if (lokoActivityController.getProfileFragment().getProfileChildFragmentsController()
                                .getEditProfileFragment() != null) {
                            if (lokoActivityController.getProfileFragment().getProfileChildFragmentsController()
                                    .getEditProfileFragment().getProfilePictureDialog() != null) {
                                lokoActivityController.getProfileFragment().getProfileChildFragmentsController()
                                        .getEditProfileFragment().getProfilePictureDialog()
                                        .actionImageCamera(takePictureIntent);
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.message_cannot_obtain_gps),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (lokoActivityController != null) {
                            if (lokoActivityController.mapFragment != null) {
                                if (lokoActivityController.mapFragment.mapFragmentController != null
                                        && lokoActivityController.mapFragment.mapFragmentController
                                        .mEventFragment.getController() != null) {
                                    // The action is posted to a Handler created on the main
                                    // thread, so it runs after this callback returns. The try
                                    // covers only the checks made here, not the posted call, which
                                    // runs later.
                                    new Handler().post(() -> lokoActivityController.mapFragment
                                            .mapFragmentController.mEventFragment.getController().addPicture());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.message_cannot_obtain_gps),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 9:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (lokoActivityController != null) {
                            if (lokoActivityController.mapFragment != null) {
                                if (lokoActivityController.mapFragment.getMapFragmentController().mPlacePreviewFragment != null) {
                                    if (lokoActivityController.mapFragment.getMapFragmentController().mPlacePreviewFragment.placePreviewFragmentController != null) {
                                        // Posted as in the picture case: the place call starts
                                        // only after the permission callback has finished.
                                        new Handler().post(() -> lokoActivityController.mapFragment.getMapFragmentController().mPlacePreviewFragment.placePreviewFragmentController.callToPlace());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.message_cannot_obtain_gps),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (lokoActivityController != null) {
                            if (lokoActivityController.mProfileFragment != null) {
                                if (lokoActivityController.mProfileFragment.getProfileChildFragmentsController()
                                        .getEditProfileFragment() != null) {
                                    // Posted so that the picture change starts after the
                                    // permission callback returns, once the edit-profile fragment
                                    // has been checked for null.
                                    new Handler().post(() -> lokoActivityController.mProfileFragment.getProfileChildFragmentsController()
                                            .getEditProfileFragment().changePicture());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.message_cannot_obtain_gps),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 8:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The device contact list is read from the content resolver and passed to a
                    // new PostFetchFriendsTask, which is then executed.
                    new PostFetchFriendsTask(Utils.getContactList(this.getContentResolver())).execute();
                } else {
                    Toast.makeText(this, getString(R.string.message_cannot_obtain_gps),
                            Toast.LENGTH_LONG).show();
                }
                break;

            default:
                //nothing to do here
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //Calling the super method
        super.onSaveInstanceState(outState);
        // Each fragment is stored under its FragmentEnum name, the same keys that
        // restoreFragmentsFromSavedInstanceState reads back.
        putFragmentOnSaveInstanceState(outState, FragmentEnum.FRAGMENT_MAP,
                getLokoActivityController().getFragmentMap());
        putFragmentOnSaveInstanceState(outState, FragmentEnum.FRAGMENT_NOTIFICATION,
                getLokoActivityController().getFragmentNotification());
        putFragmentOnSaveInstanceState(outState, FragmentEnum.FRAGMENT_PROFILE,
                getLokoActivityController().getProfileFragment());
        // This is the counterpart of the PlacesHolder restore call in onCreate.
        PlacesHolder.getInstance().onSaveInstanceState(outState);
    }

    //**** GLOBAL ****//

    /**
     * Method that prepare the RecyclerView.
     */
    public void prepareNavigationDrawer() {
        // The adapter is set before the layout manager. A click on the list itself makes the
        // current adapter rebind all of its rows.
        reprepareNavigationDrawer();
        LinearLayoutManager mLlManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLlManager);
        mRecyclerView.setOnClickListener(v -> mRecyclerView.getAdapter().notifyDataSetChanged());
    }

    @Override
    public void reprepareNavigationDrawer() {
        // Calling setAdapter again drops the rows on screen and binds from whichever adapter the
        // controller returns now.
        mRecyclerView.setAdapter(getLokoActivityController().getNavigationDrawerAdapter());
    }

    /**
     * Method for setting the mode of menu drawer.
     *
     * @param lockMode - one of the DrawerLayout lock modes
     */
    @Override
    public void setDrawerLockMode(int lockMode) {
        mDrawerLayout.setDrawerLockMode(lockMode);
    }

    /**
     * Method responsible for starting the tutorial.
     */
    @Override
    public void setHelperIfNeeded(TutorialTypeEnum et) {
        // The tutorial controller is created on first use and kept afterwards, so onBackPressed
        // can later check it for a visible filter.
        if (mTutorialController == null) {
            mTutorialController = new TutorialController();
        }
        mTutorialController.setTutorialIfNeeded(et, this);
    }

    /**
     * Method responsible for showing the NoInternet warning.
     */
    public void showNoInternetBar() {
        mNoInternetBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a long Toast with a message
     * @param message - text to show
     */
    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    //**** IMPLEMENTED METHODS ****//

    /**
     * Method for toggling the NavigationDrawer.
     */
    @Override
    public void toogleNavigationDrawer() {
        // Only the left drawer is opened here, but closeDrawers closes every open drawer.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }
}
