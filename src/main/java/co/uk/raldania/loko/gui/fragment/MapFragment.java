/*
 * Hosts the app's map screen. It inflates the map layout, asks the embedded Google map fragment
 * for its map asynchronously, binds the toolbar and map-overlay views, and routes clicks, menu
 * items and back presses to two lazily built helpers: a GoogleMapController for the map itself and
 * a MapFragmentController for child fragments, dialogs, downloads and the navigation bar. Call
 * order matters. onAttach stores the host's drawer and tutorial interfaces, onCreate builds both
 * controllers and reads the launch arguments, and onCreateView binds the views, restores saved
 * state, opens any screen a notification asked for, and finally restores the map chrome through
 * onBackToMap. The overlay buttons come back only when the controller reports no child fragments
 * open, and shared maps from PlacesHolder keep the new-pin button hidden.
 */
package co.uk.raldania.loko.gui.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.NavigationBarController.AnimationType;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapController;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.enumeration.TutorialTypeEnum;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.ProgressDialogFragment;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationDrawerInterface;
import co.uk.raldania.loko.gui.interfaces.loko.TutorialInterface;
import co.uk.raldania.loko.gui.interfaces.map.FragmentManagerInterface;
import co.uk.raldania.loko.gui.interfaces.map.ShowFragmentsInterface;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.service.interfaces.RefreshPlacesInterface;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.MapToolbar;
import co.uk.raldania.loko.widget.map.MapUserInterfaceView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Main fragment for the map view.
 */
public class MapFragment extends MainFragment implements
        FragmentManager.OnBackStackChangedListener,
        FragmentManagerInterface,
        ShowFragmentsInterface,
        RefreshPlacesInterface {
    public static final String Dialog = "PROGRESS_DIALOG";
    private final static String TAG = MapFragment.class.getName();
    /**
     * Identifies this fragment to the activity controller on creation and destruction, and to
     * setNavigationBar.
     */
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_MAP;
    /**
     * Built by getGoogleMapController. onBackToMap, onCreateView, setUpMap, onPlacesClick and the
     * action listener read this field directly, so they rely on initObjects having run in
     * onCreate.
     */
    public GoogleMapController googleMapController;
    @Bind(R.id.id_fragment_map_user_interface_view) MapUserInterfaceView mMapUserInterfaceView;
    @Bind(R.id.activity_root_view) FrameLayout activityRootView;
    /**
     * Either injected through setLokoActivity or taken from getActivity in onCreateView. onCreate
     * reads its intent when the card-view argument is true, so in that case it must be injected
     * before onCreate.
     */
    public LokoActivity lokoActivity;
    /**
     * Built lazily like googleMapController. onSaveInstanceState, onBackToMap and updateToolbar
     * use this field directly instead of the getter.
     */
    public MapFragmentController mapFragmentController;
    @Bind(R.id.fragment_map_toolbar) MapToolbar mToolbar;
    public static final String ARG_CARD_VIEW = "card_view";
    public static final String ARG_FIRST_TIME_AFTER_REGISTRATION = "is_first_time_after_registration";
    /**
     * One-shot flag, set from the arguments in onCreate only on a fresh start and reset in
     * onCreateView after use. A recreated view therefore never shows the card view again.
     */
    private boolean mIsCardView;
    @Bind(R.id.fragment_map_toolbar_title) TextView mTitleToolbar;
    @Bind(R.id.fragment_map_toolbar_subtitle) TextView mSubTitleToolbar;
    @Bind(R.id.fragment_map_toolbar_logo) ImageView mProfilePictureToolbar;
    private LokoNavigationDrawerInterface mLokoNavigationDrawerInterface;
    private TutorialInterface mTutorialInterface;
    private boolean interceptEventFragmentOnBackStackChanged;
    /**
     * One-shot in the same way as mIsCardView: it triggers the visibility dialog on the first
     * onCreateView only.
     */
    private boolean mIsFirstTimeAfterRegistration;
    /**
     * Keeps only the most recent dialog shown; showing another one replaces this reference.
     */
    private ProgressDialogFragment mProgressDialog;
    /**
     * Kept between view creations. onCreateView detaches it from any old parent before replacing
     * it with a fresh inflation.
     */
    private View mView;
    /**
     * Passed to onBackToMap at the end of onCreateView. An EVENT notification sets it to false so
     * the bar stays hidden while the event is on screen.
     */
    private boolean showNavigationBar = true;
    /**
     * Stored so onDestroyView can remove the exact listener that was registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    public void handlingBack(boolean withNotification) {
        // With no child fragments open, back leaves the map: a shared map calls
        // exitFromOtherUserMap and restores the new-pin button, otherwise exitFromMap runs. If
        // lokoActivity or its controller is null, the else branch runs even when no child
        // fragments are open.
        if (lokoActivity != null
                && lokoActivity.lokoActivityController != null
                && getMapFragmentController()
                .allFragmentsNull()) {
            if (PlacesHolder.getInstance().isShared()) {
                lokoActivity.lokoActivityController.exitFromOtherUserMap();
                showNewPinButton();
            } else
                lokoActivity.lokoActivityController.exitFromMap(lokoActivity);
        } else {
            // Any temporary marker is removed before the controller handles the back step, and
            // withNotification is passed only on this path.
            if (googleMapController != null)
                googleMapController.removeTempMarker();
            getMapFragmentController().handlingBack(withNotification);
        }
    }

    // ========================================================================
    // PRIVATE METHODS
    // ========================================================================

    private void initToolbar() {
        lokoActivity.setSupportActionBar(mToolbar);
    }

    private void initTreeObserverForKeyboard() {
        // Every layout pass of the root view re-runs the controller's keyboard check. Assigning
        // the field inside the call keeps the registered instance for onDestroyView.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        getMapFragmentController().initTreeObserverForKeyboard(
                                activityRootView);
                    }
                });
    }

    // ========================================================================
    // PUBLIC METHODS
    // ========================================================================

    public void clearMenu() {
        setHasOptionsMenu(false);
        // Besides turning off the options-menu callbacks, empties the items already present on the
        // toolbar menu directly.
        mToolbar.getMenu().clear();
    }

    public OnOverviewChangeListener createCenterButtonListener() {
        return new OnOverviewChangeListener() {
            @Override
            public void onChangeToOverviewButton(boolean isSetToOverview) {
                // Passes both whether all child fragments are closed and the overview state, so
                // the view chooses its buttons from both.
                mMapUserInterfaceView.switchCenterAndOverview(
                        getMapFragmentController()
                                .allFragmentsNull(),
                        isSetToOverview);
            }
        };
    }

    public GoogleMapController getGoogleMapController() {
        // Repeated calls return the same instance once it exists.
        if (this.googleMapController == null)
            this.googleMapController = new GoogleMapController(this);
        return this.googleMapController;
    }

    public LokoActivity getLokoActivity() {
        return this.lokoActivity;
    }

    public MapFragmentController getMapFragmentController() {
        if (this.mapFragmentController == null)
            this.mapFragmentController = new MapFragmentController(
                    this, mLokoNavigationDrawerInterface);
        return this.mapFragmentController;
    }

    public MapUserInterfaceView getMapUserInterface() {
        return mMapUserInterfaceView;
    }

    public LokoNavigationDrawerInterface getNavigationDrawerInterface() {
        return mLokoNavigationDrawerInterface;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getToolbarTitle() {
        return mTitleToolbar;
    }

    public void hideCenterAndOverviewButton() {
        // The UI helpers here check mMapUserInterfaceView for null because they can be called
        // while no view is bound.
        if (mMapUserInterfaceView != null)
            mMapUserInterfaceView.hideCenterAndOverviewButton();
    }

    public void hideMapInterface() {
        if (mMapUserInterfaceView != null) {
            mMapUserInterfaceView.hideCenterAndOverviewButton();
            mMapUserInterfaceView.hideNewPinButton();
        }
    }

    public void hideNewPinButtonIfMapIsShared() {
        if (mMapUserInterfaceView != null
                && PlacesHolder.getInstance().isShared()) {
            mMapUserInterfaceView.hideNewPinButton();
        }
    }

    public void hideProgressDialog() {
        // Dismissal is posted to the UI thread, so callers may be on any thread; it does nothing
        // if no dialog has been shown.
        lokoActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            }
        });
    }

    public void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    public void initObjects() {
        // Creates the map controller first, then the fragment controller, then calls getMyMaps on
        // the latter.
        getGoogleMapController();
        getMapFragmentController();
        getMapFragmentController().getMyMaps();
    }
    // ========================================================================
    // LIFECYCLE OVERRIDDEN METHODS
    // ========================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees every result before the superclass forwards it.
        getMapFragmentController().manageOnActivityResult(requestCode, resultCode,
                data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a LokoActivity host supplies the drawer and tutorial interfaces. onBackToMap,
        // onDestroyView and the delayed tutorial call use them without null checks, so the rest of
        // the fragment assumes this host.
        if (context instanceof LokoActivity) {
            mLokoNavigationDrawerInterface = (
                    (LokoActivity) context
            ).getLokoActivityController();
            mTutorialInterface = (LokoActivity) context;
        }
    }

    @Override
    public void onBackStackChanged() {
        // Acts only while the map fragment is the one displayed. The bar slides in once no
        // bar-hiding fragment remains, and the map components return once no child fragment
        // remains at all.
        if (lokoActivity.getLokoActivityController().isMapFragmentDisplayed()) {
            if (getMapFragmentController().allFragmentsWithoutNavigationBarNull()) {
                getMapFragmentController().getNavigationBarController().showNavigationBar(AnimationType.SLIDE);
            }
            if (getMapFragmentController()
                    .allFragmentsNull()) {
                getMapFragmentController().showMapComponents(lokoActivity);


            }
        }

    }

    public void onBackToMap(boolean showNavigationBar,
                            boolean withToolbarInvalidate) {
        // Restores the map chrome when returning from child screens. An IllegalStateException from
        // any step ends the method quietly and skips the steps after it.
        try {
            if (withToolbarInvalidate && lokoActivity != null)
                updateToolbar();
            if (getMapFragmentController()
                    .allFragmentsNull()) {
                // With no child fragments, the status bar turns black and the overview and new-pin
                // buttons come back.
                Utils.setStatusBarColor(
                        lokoActivity,
                        ContextCompat.getColor(LokoApplication.getInstance(),
                                R.color.loko_black));
                showMapInterface();
            }
            // Markers and the location dot are handled only after the map callback has initialised
            // the wrapper.
            if (googleMapController.isGoogleMapWrapperInitialized()) {
                googleMapController.handleMarkerAndBlueDot();
            }
            // Re-attaches the drawer to the controller field itself, which exists since onCreate.
            mLokoNavigationDrawerInterface
                    .attachInterface(this.mapFragmentController);
            mLokoNavigationDrawerInterface.enableNavigationDrawer();

            lokoActivity.navigationBarController.setNavigationBar(
                    lokoActivity, mFragmentEnum);
            // For example, onCreateView passes showNavigationBar, which is false after an EVENT
            // notification, so the bar slides out instead of in.
            if (showNavigationBar) {
                lokoActivity.getNavigationBarController().showNavigationBar(AnimationType.SLIDE);
            } else {
                lokoActivity.getNavigationBarController().hideNavigationBar(
                        AnimationType.SLIDE);
            }

        } catch (IllegalStateException ise) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initObjects must run here because onCreateView reads googleMapController before anything
        // else creates it. On restore both one-shot flags stay false.
        super.onCreate(savedInstanceState);

        initObjects();
        getChildFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            mIsFirstTimeAfterRegistration = (getArguments() != null) &&
                    getArguments().getBoolean(ARG_FIRST_TIME_AFTER_REGISTRATION, false);

            // the card view is skipped when the app was relaunched from history
            mIsCardView = (getArguments() != null)
                    && getArguments().getBoolean(ARG_CARD_VIEW, false)
                    && ((lokoActivity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first keeps items from being duplicated when the menu is built again.
        menu.clear();
        inflater.inflate(R.menu.menu_map_fragment, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Keeps an activity injected by setLokoActivity, otherwise casts the host, which is
        // assumed to be a LokoActivity.
        if (lokoActivity == null)
            lokoActivity = (LokoActivity) getActivity();
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }

        try {
            mView = inflater.inflate(R.layout.fragment_map, container, false);
            // initialize Google maps fragment

            if (!googleMapController.isGoogleMapWrapperInitialized())
                setUpMap(savedInstanceState != null);
        } catch (InflateException ie) {

        }
        // The activity controller is told about creation before the views are bound.
        lokoActivity.lokoActivityController.onFragmentCreated(this,
                this.mFragmentEnum);
        // The @Bind fields are null until this line; the toolbar background and every later step
        // depend on it.
        ButterKnife.bind(this, mView);
        mToolbar.setBackgroundDrawable(ContextCompat.getDrawable(
                LokoApplication.getInstance(), R.drawable.background_toolbar));
        // Show visibility dialog if the map has just been created after
        // registration
        if (mIsFirstTimeAfterRegistration) {
            getMapFragmentController().showVisibilityDialog(getActivity());
        }
        mIsFirstTimeAfterRegistration = false;

        if (mIsCardView) {
            // The card view opens at the camera's current target position.
            getMapFragmentController().showCardViewFragment(this, getGoogleMapController()
                    .getCameraPosition().target);
        }
        mIsCardView = false;

        if (savedInstanceState != null) {
            // On restore, the controller re-links the child fragments that already exist and the
            // controllers of restored dialogs.
            getMapFragmentController().readFromSaveState(this, getChildFragmentManager().getFragments());
            getMapFragmentController().restoreControllersForDialogs(savedInstanceState);
        }

        // A notification request in the arguments is handled once; the key is removed so a
        // recreated view does not repeat it.
        if (getArguments() != null && getArguments().containsKey("relatedFragment")) {
            showFragmentFromIntent(this.getArguments(), true);
            getArguments().remove("relatedFragment");
        }

        // Runs after intent handling so that an EVENT request has already set showNavigationBar to
        // false.
        onBackToMap(this.showNavigationBar, true);
        setUpMapUI();

        // Registered on every view creation and removed again in onDestroyView, so listeners do
        // not pile up.
        initTreeObserverForKeyboard();

        LokoApplication.hideKeyboard(getActivity());

        return mView;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super while activityRootView still holds the bound view.
        if (activityRootView != null && mKeyboardLayoutListener != null)
            activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardLayoutListener);
        mKeyboardLayoutListener = null;
        super.onDestroyView();
        mLokoNavigationDrawerInterface.detachMapInterface();
        lokoActivity.getLokoActivityController().onFragmentDestroyed(
                (LokoActivity) getActivity(), mFragmentEnum);
        getMapFragmentController().mRefreshPlacesService.setWorkHandler(false);
    }

    // ========================================================================
    // INTERFACES METHODS
    // ========================================================================

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Search opens the search UI but still returns the superclass result. Home is consumed
        // here and steps back through the controller with no notification.
        switch (item.getItemId()) {
            case R.id.fragment_map_search_menu_icon:
                openSearch();
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                // Go back to My Maps
                getMapFragmentController().handlingBack(false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFragmentCreated() {

    }

    @Override
    public void onFragmentDestroyed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        getMapFragmentController().onPauseFragment();
    }

    @Override
    public void onPlacesClick(Collection<Long> setOfPlacesIds) {
        // Expects at least one id. Events are fetched for all of them, while place details and the
        // bullseye use the first. For example, ids 7 and 12 in that iteration order fetch events
        // for both and show place 7.
        getMapFragmentController().downloadEventFromFavouritePlaces(
                setOfPlacesIds, FilterTypeEvents.getActualEventsFilter());
        getMapFragmentController().setLastPlacesIdsClicked(setOfPlacesIds);
        getMapFragmentController().requestPlaceInformation(
                GetPlaceDetailsCallbackActionType.SHOW_NEW_PLACE,
                new ArrayList<>(setOfPlacesIds).get(0), false);
        googleMapController.showBullseyeUnderPlace(
                PlacesHolder.getInstance().getPlaceById(
                        setOfPlacesIds.iterator().next()), false);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The toolbar is refreshed each time the menu is prepared.
        setMapToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMapFragmentController().onResumeFragment();
        // A pending shared-event value is cleared before use, so it is handled once. It must parse
        // as a long: for example, "42" becomes event_id 42 and is routed as EVENT with
        // isFromNewIntent false, which leaves the arguments untouched.
        if (LokoPrefs.getEventSharedUri() != null) {
            String eventSharedUri = LokoPrefs.getEventSharedUri();
            LokoPrefs.setEventSharedUri(null);
            Intent intent = new Intent();
            intent.putExtra("event_id", Long.valueOf(eventSharedUri));
            intent.putExtra("relatedFragment", NotificationRelatedFragment.EVENT);
            showFragmentFromIntent(intent.getExtras(), false);
        }
        // Content downloads after any shared event has been routed.
        getMapFragmentController().downloadContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the field directly; it exists from onCreate onward.
        mapFragmentController.saveState(outState);
    }

    public void onUsersClick(Collection<UserDisplay> setOfUsersId) {
        // An open preview swaps in the new users; otherwise a new preview fragment is shown.
        if (getMapFragmentController().mUserPreviewFragment == null)
            getMapFragmentController().showFragmentUserPreview(this, setOfUsersId, true);
        else
            getMapFragmentController().mUserPreviewFragment.setNewUsers(setOfUsersId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After 500 ms, and only with no child fragments open, shows a tutorial helper: the
        // new-pin tip once the toggle tip has been seen, otherwise the toggle tip first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMapFragmentController().allFragmentsNull())
                    mTutorialInterface.setHelperIfNeeded(LokoPrefs.wasTutorialToggleShown() ? TutorialTypeEnum.NEW_PIN : TutorialTypeEnum.TOGGLE_MAP_BUTTON);
            }
        }, 500);

    }

    public void openSearch() {
        Logger.logFlurryEvent("Search_Open");
        // Reaches the map fragment's controller through the activity controller rather than
        // through this instance's own getter.
        lokoActivity
                .getLokoActivityController()
                .getFragmentMap()
                .getMapFragmentController()
                .hideSupportActionBarToolbar();

        lokoActivity
                .getLokoActivityController()
                .getFragmentMap()
                .getMapFragmentController()
                .showSearchBackgroundFragment(this);

        lokoActivity.getNavigationBarController().hideNavigationBar(
                AnimationType.SLIDE);
    }

    public void setInterceptEventFragmentOnBackStackChanged(
            boolean interceptEventFragmentOnBackStackChanged) {
        this.interceptEventFragmentOnBackStackChanged = interceptEventFragmentOnBackStackChanged;
    }

    public void setLokoActivity(LokoActivity lokoActivity) {
        this.lokoActivity = lokoActivity;
    }

    public void setMapToolbar() {
        // getResources throws IllegalStateException when the fragment is not attached; that
        // exception ends the method quietly and leaves the toolbar partly updated.
        try {
            setProfilePictureAsLogo(
                    PlacesHolder.getInstance().getProfilePictureUrlAsString());

            // changes navigation icon
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(LokoApplication.getInstance(),
                    R.drawable.ic_navigation_logo));
            // set title
            mTitleToolbar.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(),
                    R.color.loko_white));
            mTitleToolbar.setText(TypeOfFilter.getTitleToDisplay());
            mSubTitleToolbar.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(),
                    R.color.loko_green));
            // set subtitle
            String subtitleString = TypeOfFilter.getSubtitleToDisplay();
            // A null subtitle hides the view and sets null text; any non-null string, even an
            // empty one, is shown.
            int visibility = subtitleString == null ? View.GONE
                    : View.VISIBLE;
            mSubTitleToolbar.setVisibility(visibility);
            mSubTitleToolbar.setText(subtitleString);

            mToolbar.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.background_toolbar));
            // The navigation icon toggles the drawer instead of going back.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLokoNavigationDrawerInterface.toogleNavigationDrawer();
                }
            });
        } catch (IllegalStateException isE) {

        }
    }

    public void setProfilePictureAsLogo(String profilePictureURL) {
        // The picture is sized to the action_bar_height dimension, converted to pixels, and loaded
        // into the toolbar logo view.
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(profilePictureURL)
                .resize(LokoApplication.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.action_bar_height))
                .setActivity(getActivity())
                .into(mProfilePictureToolbar)
                .brosse();
    }

    // ========================================================================
    // CONFIGURATION METHODS
    // ========================================================================

    public void setUpMap(final boolean withSavedInstance) {
        // The map child fragment must exist in fragment_map under R.id.map, or the next line
        // fails.
        final SupportMapFragment mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {

                // With restored state the map is marked as moved first. The first-location step is
                // then skipped, and a location listener is added only if isMapMoved has since
                // become false.
                googleMapController.setMapMoved(withSavedInstance);

                googleMapController.setUpMapAfterCallback(lokoActivity, map);

                googleMapController.calculateEventRadius();

                if (!withSavedInstance) {
                    // On a fresh start the sticky Location event, if one was posted, seeds the
                    // first position and the places refresh.
                    googleMapController
                            .handleFirstLocationAndRefreshPlaces(
                                    LokoApplication.getEventBus()
                                            .getStickyEvent(Location.class));
                }

                if (!googleMapController.isMapMoved()) {
                    googleMapController.createNewLocationListener();
                }
            }
        });
    }

    public void setUpMapUI() {
        // The view is refreshed before the action listener is attached.
        mMapUserInterfaceView.updateView();
        mMapUserInterfaceView
                .setOnMapInterfaceActionListener(new MapFragment.OnMapInterfaceActionListener(this));
    }

    @Override
    public void showFragmentEvent(Collection<Long> eventIds,
                                  boolean isOnBackwardMode) {
        getMapFragmentController().showFragmentEvent(this, eventIds,
                isOnBackwardMode);
    }

    public void showFragmentFromIntent(@NonNull Bundle bundle, boolean isFromNewIntent) {
        // A bundle without the key is ignored. Otherwise the matching screen is opened and the
        // notification is then marked as read, whatever the case.
        if (bundle.containsKey("relatedFragment")) {
            switch ((NotificationRelatedFragment) bundle
                    .getSerializable("relatedFragment")) {

                case PLACE:
                    getMapFragmentController().showPlaceFragmentFromIntent(bundle);
                    break;

                case MAP:
                    hideNewPinButtonIfMapIsShared();
                    onBackToMap(true, true);
                    break;

                case EVENT:
                    // The bar is hidden at once without animation, and the false flag stops the
                    // later onBackToMap in onCreateView from sliding it back in.
                    showNavigationBar = false;

                    // Only a bundle taken from the arguments has its key removed here; onResume's
                    // bundle is a separate one.
                    if (isFromNewIntent)
                        getArguments().remove("relatedFragment");

                    getMapFragmentController().showEventFragmentFromIntent(bundle);
                    if (lokoActivity != null)
                        lokoActivity.getNavigationBarController().hideNavigationBar(AnimationType.NONE);
                    break;

                case SHARE_MAPS:
                    getMapFragmentController().shareMyMap(false);
                    break;
                case SHARE_MAP_TO_USERS:
                    if (bundle.containsKey("map_id_to_share")) {
                        // Sends a one-element set holding the map id from the bundle.
                        getMapFragmentController().showShareToFragment(new HashSet<Long>() {{
                            add(bundle.getLong("map_id_to_share"));
                        }});
                    }
                    break;

                default:
                    onBackToMap(true, true);
                    break;
            }
            getMapFragmentController().markNotificationAsRead(bundle);
        }

    }

    public void showMapInterface() {
        if (mMapUserInterfaceView != null) {
            // Shows the overview button, switches the map controller to overview, and shows the
            // new-pin button unless the map is shared.
            mMapUserInterfaceView.showOverviewButton();
            getGoogleMapController().onChangeToOverviewButton();
            showNewPinButton();
        }
    }

    public void showNewPinButton() {
        if (mMapUserInterfaceView != null
                && !PlacesHolder.getInstance().isShared()) {
            mMapUserInterfaceView.showNewPinButton();
        }
    }

    public void showProgressDialog(String message) {
        // Shown in the activity's fragment manager under the tag "progress_dialog".
        mProgressDialog = ProgressDialogFragment.newInstance(message);
        mProgressDialog.show(lokoActivity.getSupportFragmentManager(),
                "progress_dialog");
    }

    public void showToast(String message) {
        Toast.makeText(LokoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void updateToolbar() {
        // The parent toolbar is shown and the menu invalidated before the toolbar is installed
        // again as the action bar.
        mapFragmentController.showParentToolbar();
        lokoActivity.invalidateOptionsMenu();
        initToolbar();
    }

    /**
     * Holds an explicit fragment reference. The center button calls centerMapOnMyLocation(false)
     * and the overview button calls it with true.
     */
    class OnMapInterfaceActionListener
            implements
            MapUserInterfaceView.OnMapInterfaceActionListener {
        final MapFragment fragment;

        OnMapInterfaceActionListener(MapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCenterMapButtonClick() {
            fragment.googleMapController.centerMapOnMyLocation(false);
        }

        @Override
        public void onNewPinButtonClick() {
            fragment.getMapFragmentController().newPinButtonClick(
                    fragment.lokoActivity);
        }

        @Override
        public void onOverviewButtonClick() {
            fragment.googleMapController.centerMapOnMyLocation(true);
        }
    }

    public interface OnOverviewChangeListener {
        void onChangeToOverviewButton(boolean isSetToOverview);
    }
}
