/*
 * Shows a preview of one place, picked from a list of place ids, with its events listed under it
 * and a toolbar menu to add the place to maps, find directions or fetch more details over REST. A
 * PlacePreviewFragmentController holds the current place and its events; the fragment renders them
 * and passes requests on to the map fragment's controller, which it receives through
 * attachInterface and drops in onDetach. Swipes on the place view ask the controller for a
 * neighbouring place id and load that place. A map-table observer registered in onCreate and
 * removed in onDestroy refreshes the add-to-map icon through onMapChanged.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.controller.fragment.map.rest.PlacePreviewFragmentController;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.enumeration.TutorialTypeEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.loko.MyMapsDBTableObserverInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapEventInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlacePreviewFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.placenew.json.PlaceDetailsJson;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.service.observers.MyMapsDBTableObserver;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;
import co.uk.raldania.loko.widget.PlaceView;

import java.util.ArrayList;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlacePreviewFragment extends MainFragment implements MyMapsDBTableObserverInterface, PlacePreviewFragmentInterface {

    /**
     * Also the key under which this fragment registers with MyMapsDBTableObserver, so onCreate and
     * onDestroy must use the same value.
     */
    private static final String TAG = PlacePreviewFragment.class.getName();
    /**
     * Identifies this fragment to the map controller in onFragmentCreated and onFragmentDestroyed.
     */
    private final FragmentEnum fragmentEnum = FragmentEnum.FRAGMENT_PLACE_PREVIEW_INFO;

    @Bind(R.id.place_view_place)
    protected PlaceView vPlaceView;

    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;

    @Bind(R.id.listview_event)
    ListView vEventsListView;

    /**
     * Created in onCreate; most methods below read the current place and events from it without a
     * null check.
     */
    public PlacePreviewFragmentController placePreviewFragmentController;
    private Menu mMenu;
    private PlaceViewInterface mPlaceViewInterface;
    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    private MapEventInterface mMapEventInterface;
    /**
     * Handler returned by Utils.initLoadingDots; hideDownloadPlaceIndicator cancels everything it
     * has queued.
     */
    private Handler mToolbarLoadingDots;
    /**
     * Written by setIsFromIntent and saved under "from_intent" in onSaveInstanceState.
     */
    private boolean isFromIntent;
    private GoogleMapInterface mGoogleMapInterface;

    /**
     * Places found by address search go to the controller's create-from-address dialog; every
     * other place goes to the ordinary save-to-map dialog.
     */
    private void addPlaceToMapsOnClick() {
        if (!placePreviewFragmentController.isFromSearchAddress()) {
            showSaveToMapDialog();
        } else {
            placePreviewFragmentController.showCreatePlaceFromAddressDialogAndAssignToMap(this);
        }
    }

    /**
     * Lazily creates the controller from the fragment arguments; onCreate normally sets the field
     * first, so this path matters only if it is still null.
     */
    private PlacePreviewFragmentController getPlacePreviewFragmentController() {
        if (placePreviewFragmentController == null) {
            placePreviewFragmentController = new PlacePreviewFragmentController(this, getArguments(), FilterTypeEvents.getActualEventsFilter());
        }

        return placePreviewFragmentController;
    }

    /**
     * A right swipe passes true to getSwipedPlaceId and a left swipe passes false, and each loads
     * the resulting place id.
     */
    private void initGesture(boolean hasMoreThanOnePlace) {
        final GestureDetector gesture = new GestureDetector(getActivity(), new SwipeGestureListener() {
            @Override
            public void onSwipeRight() {
                placePreviewFragmentController.requestPlaceInformation(placePreviewFragmentController.getSwipedPlaceId(true));
            }

            @Override
            public void onSwipeLeft() {
                placePreviewFragmentController.requestPlaceInformation(placePreviewFragmentController.getSwipedPlaceId(false));
            }

        });

        // Previous/next buttons appear only when the controller holds more than one place to swipe
        // through.
        if (hasMoreThanOnePlace) {
            vPlaceView.setVisibilityNavigationButtons();
        }

        // Every touch on the place view goes to the gesture detector, and the detector's return
        // value decides whether the touch counts as handled.
        vPlaceView.setOnTouchListener((v, event) -> gesture.onTouchEvent(event));

        preparePlacePreview();

    }

    @Override
    public void preparePlacePreview() {
        vPlaceView.preparePlacePreview();
    }

    @Override
    public void requestPlaceInformation(long swipedPlaceId) {
        // Tags the request as STACKED_SWIPED so the map controller can treat it as a swipe between
        // stacked places rather than a fresh selection.
        mMapFragmentControllerInterface.requestPlaceInformation(
                GetPlaceDetailsCallbackActionType.STACKED_SWIPED, swipedPlaceId);
    }

    private void initToolbar() {
        mMapFragmentControllerInterface.setCustomToolbar(mToolbar);
    }

    /**
     * True when the place's own map list is non-empty or MapsHolder lists its id in some map;
     * since && binds tighter than ||, the MapsHolder check runs whenever the list is null or
     * empty.
     */
    private boolean isPlaceInAnyMap() {
        return placePreviewFragmentController.getCurrentPlace().getMaps() != null && !placePreviewFragmentController.getCurrentPlace().getMaps().isEmpty() || MapsHolder.getInstance().isPlaceInAnyMap(placePreviewFragmentController.getCurrentPlace().getId());
    }

    /**
     * The ids go in under "placesId" and the flag under "from_intent"; the controller reads these
     * arguments when no saved state exists.
     */
    @NonNull
    public static PlacePreviewFragment newInstance(ArrayList<Long> placesId, boolean isFromIntent) {
        Bundle args = new Bundle();
        args.putSerializable("placesId", placesId);
        args.putBoolean("from_intent", isFromIntent);
        PlacePreviewFragment fragment = new PlacePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestPlaceDetails() {
        // Without a connection nothing happens and no message is shown.
        if (Utils.isInternetConnection()) {
            RestRequestHelper.doRequest().getPlaceDetails(placePreviewFragmentController.getCurrentPlace().getId(), new Callback<PlaceDetailsJson>() {
                @Override
                public void failure(RetrofitError error) {
                    Logger.logInfo("GetPlaceDetailsJson", "failure");

                    // A failed request only logs and tells the user there are no more details.
                    Toast.makeText(LokoApplication.getInstance(), R.string.no_more_details, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(PlaceDetailsJson placeDetailsJson, Response response) {
                    Logger.logInfo("GetPlaceDetailsJson", "success");
                    // The preview may have been closed before the answer came; nothing is shown then.
                    if (getActivity() == null) {
                        return;
                    }

                    // The dialog opens if at least one detail exists: for example a null website
                    // and an empty opening-hours list with a non-null phone number still shows it.
                    if (placeDetailsJson.getWebsite() != null || (placeDetailsJson.getOpeningHours() != null && placeDetailsJson.getOpeningHours().size() > 0) || placeDetailsJson.getPhoneNumber() != null) {
                        placePreviewFragmentController.showPlaceDetailsDialog(placeDetailsJson, getActivity());
                    } else {
                        Toast.makeText(LokoApplication.getInstance(), R.string.no_more_details, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * After this, addEvent, postPlace, showSaveToMapDialog and the directions action become no-ops
     * because they check these fields for null.
     */
    private void resetInterfaces() {
        mMapFragmentControllerInterface = null;
        mPlaceViewInterface = null;
        mMapEventInterface = null;
    }

    private void setAdapter() {
        vEventsListView.setAdapter(placePreviewFragmentController.getAdapter());
    }

    private void setOnPlaceListener() {
        // Tapping the place card centres the map on the current place, so mGoogleMapInterface must
        // already be attached when the view is built.
        vPlaceView.setOnClickListener(v -> mGoogleMapInterface.centerOnPlace(placePreviewFragmentController.getCurrentPlace(), true, null, false));
    }

    @Override
    public void addEvent(long eventId) {
        if (mPlaceViewInterface != null) {
            mPlaceViewInterface.addEvent(eventId);
        }
    }

    @Override
    public void attachInterface(MainFragment fragment) {
        // Only a MapFragment host supplies the interfaces; the three controller fields all refer
        // to the same map fragment controller, and any other fragment leaves every field
        // unchanged.
        if (fragment instanceof MapFragment) {
            mMapFragmentControllerInterface = ((MapFragment) fragment).getMapFragmentController();
            mPlaceViewInterface = ((MapFragment) fragment).getMapFragmentController();
            mMapEventInterface = ((MapFragment) fragment).getMapFragmentController();
            mGoogleMapInterface = ((MapFragment) fragment).getGoogleMapController();
        }
    }

    @Override
    public void hideDownloadPlaceIndicator() {
        if (mToolbarLoadingDots != null) {
            // A null token removes every pending callback and message, stopping the loading-dots
            // animation.
            mToolbarLoadingDots.removeCallbacksAndMessages(null);
        }
        mToolbar.setTitle(getString(R.string.empty));
    }

    @Override
    public void invalidateMenu() {
        // Makes the activity rebuild the menu, which runs onCreateOptionsMenu and
        // onPrepareOptionsMenu again with the current place.
        getActivity().invalidateOptionsMenu();
    }

    public boolean isFromIntent() {
        return isFromIntent;
    }

    public void onBackToPlacePreviewFragment() {
        // Re-enables the menu and tints the status bar from the current place's category event
        // colour.
        setHasOptionsMenu(true);

        Utils.setStatusBarColor(getActivity(), Utils.calculateStatusBarColor(PlaceService.getCategoryFromPlace(placePreviewFragmentController.getCurrentPlace()).getEventColor()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyMapsDBTableObserver.getInstance().addInterface(TAG, this);

        // When restoring, the saved bundle carries what onSaveInstanceState wrote; otherwise the
        // controller starts from the newInstance arguments.
        placePreviewFragmentController = new PlacePreviewFragmentController(PlacePreviewFragment.this, savedInstanceState == null ? getArguments() : savedInstanceState, FilterTypeEvents.getActualEventsFilter());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first leaves only this fragment's actions in the menu, whatever another
        // fragment inflated before.
        menu.clear();
        inflater.inflate(R.menu.menu_place_preview_new, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells the map controller that the preview exists, but only once attachInterface has
        // supplied it.
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentCreated(this, fragmentEnum);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_place_preview_new, container, false);
        // Binding must come before every step below that touches vPlaceView, mToolbar or
        // vEventsListView.
        ButterKnife.bind(this, view);
        setOnPlaceListener();
        initToolbar();
        // The controller must be prepared before setAdapter and refreshPlace, which read its
        // adapter and current place.
        getPlacePreviewFragmentController().prepareLogicForView(getActivity(), mMapEventInterface);
        setAdapter();
        refreshPlace();
        initGesture(getPlacePreviewFragmentController().hasMorePlaces());
        // Pads the map by the controller's fragment padding and the toolbar height, so the map's
        // visible area sits clear of the preview and toolbar.
        mGoogleMapInterface.setMapPadding(getPlacePreviewFragmentController().getActualFragmentPadding(), getActivity().getResources().getDimensionPixelSize(R.dimen.loko_toolbar_height));
        getPlacePreviewFragmentController().readChildFragmentsFromSaveState(this, getChildFragmentManager().getFragments());
        // Restores child fragments and dialogs that were open when state was saved.
        getPlacePreviewFragmentController().readDialogsFromSaveState(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyMapsDBTableObserver.getInstance().removeInterface(TAG);
        LokoApplication.getEventBus().unregister(placePreviewFragmentController);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs before onDetach, so the interface from attachInterface is still set
        // here when one was attached.
        mMapFragmentControllerInterface.onFragmentDestroyed(fragmentEnum);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        resetInterfaces();
    }

    @Override
    public void onMapChanged() {
        setAddPlaceToMapIcon();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        boolean success = true;

        // A user who skipped sign-up gets SkipInfoDialog for every action except directions and
        // events; for example, tapping add shows the dialog and adds nothing.
        if (LokoPrefs.isSkiped() && menuItem.getItemId() != R.id.action_direction && menuItem.getItemId() != R.id.action_event) {
            SkipInfoDialog.newInstance(ContextCompat.getColor(LokoApplication.getInstance(), R.color.app_gray)).show(getActivity().getSupportFragmentManager(), "dialog");

            success = super.onOptionsItemSelected(menuItem);
        } else {
            switch (menuItem.getItemId()) {
                case R.id.action_add: {
                    addPlaceToMapsOnClick();
                    break;
                }
                case R.id.action_direction: {
                    // Directions need the map controller; once the fragment is detached the tap
                    // does nothing.
                    if (mPlaceViewInterface != null) {
                        mPlaceViewInterface.findDirections(placePreviewFragmentController.getCurrentPlace());
                    }
                    break;
                }
                case R.id.action_more_info: {
                    requestPlaceDetails();
                    break;
                }
                // action_event has no case here and falls through to the superclass.
                default:
                    success = super.onOptionsItemSelected(menuItem);
                    break;
            }
        }
        return success;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mGoogleMapInterface != null) {
            // Resets map padding from the controller as the fragment pauses.
            mGoogleMapInterface.setMapPadding(placePreviewFragmentController.getActualFragmentPadding(), getActivity().getResources().getDimensionPixelSize(R.dimen.loko_toolbar_height));
        }
        if (placePreviewFragmentController != null) {
            placePreviewFragmentController.onPauseFragment();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Kept so setAddPlaceToMapIcon can update the icon later when onMapChanged fires.
        mMenu = menu;

        mToolbar.setToolbarColor(PlaceService.getCategoryFromPlace(placePreviewFragmentController.getCurrentPlace()).getEventColor());
        mToolbar.setTitle(getString(R.string.empty));
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.icon_back_arrow);

        if (mMenu.findItem(R.id.action_more_info) != null) {
            // The more-info action is shown only for Google places, the ones requestPlaceDetails
            // looks up by id.
            mMenu.findItem(R.id.action_more_info).setVisible(placePreviewFragmentController.getCurrentPlace().isGooglePlace());
        }

        setAddPlaceToMapIcon();

        if (mMenu.findItem(R.id.action_event) != null) {
            mMenu.findItem(R.id.action_event).setVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (placePreviewFragmentController != null) {
            placePreviewFragmentController.onResumeFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Parceler wraps the current place and event list so onCreate can hand them back to the
        // controller on restore; the controller then adds its own state.
        outState.putParcelable("places_basic_save_state", Parcels.wrap(placePreviewFragmentController.getCurrentPlace()));
        outState.putParcelable("event_list_save_state", Parcels.wrap(placePreviewFragmentController.getCurrentEvents()));
        outState.putBoolean("from_intent", isFromIntent);

        placePreviewFragmentController.saveState(outState);

    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Waits 1000 ms before offering the ASSIGN_TO_MAPS tutorial, and bails out if the fragment
        // has lost its activity meanwhile.
        new Handler().postDelayed(() -> {
            if (getActivity() == null)
                return;
            MapFragment mapFragment = ((LokoActivity) getActivity()).getLokoActivityController().mapFragment;
            // The tutorial needs the map fragment still holding a preview, and the place must be a
            // non-Google place or a Google place with a Google place id.
            if (mapFragment != null &&
                    mapFragment.getMapFragmentController().mPlacePreviewFragment != null && (!placePreviewFragmentController.getCurrentPlace().isGooglePlace() ||
                    placePreviewFragmentController.getCurrentPlace().getGooglePlaceId() != null)) {
                ((LokoActivity) getActivity()).setHelperIfNeeded(TutorialTypeEnum.ASSIGN_TO_MAPS);
            }
        }, 1000);
        setListView();
        onBackToPlacePreviewFragment();
    }

    @Override
    public void postPlace(PlaceNew place) {
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.postPlace(place);
        }
    }

    @Override
    public void refreshPlace() {
        // The second argument tells the place view whether the current place has any events.
        vPlaceView.setPlaceDetails(placePreviewFragmentController.getCurrentPlace(), !placePreviewFragmentController.getCurrentEvents().isEmpty());
        // The view gets mPlaceViewInterface as it is now, so before attachInterface it receives
        // null.
        vPlaceView.setMapInterface(mPlaceViewInterface, getActivity());
    }

    public void setAddPlaceToMapIcon() {
        // Does nothing until onPrepareOptionsMenu has stored the menu.
        if (mMenu != null && mMenu.findItem(R.id.action_add) != null) {
            mMenu.findItem(R.id.action_add).setIcon(isPlaceInAnyMap() ? R.drawable.icon_maps_added_light : R.drawable.icon_maps_light);
        }
    }

    @Override
    public void setIsFromIntent(boolean isIntent) {
        isFromIntent = isIntent;
    }

    @Override
    public void setListView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vEventsListView.getLayoutParams();
        // The list height comes from the controller rather than from the layout.
        params.height = placePreviewFragmentController.getEventsHeight();
        vEventsListView.setLayoutParams(params);
        // Only more than three events make the list a scroll container; with three or fewer,
        // transcript mode is off and rows cannot take focus, so for example 3 events give a fixed
        // list and 4 a scrolling one.
        vEventsListView.setScrollContainer(placePreviewFragmentController.getCurrentEvents().size() > 3);

        if (placePreviewFragmentController.getCurrentEvents().size() <= 3) {
            vEventsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            vEventsListView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public void setMapPadding(int fragmentPadding, int actionBarHeight) {
        // Unlike onPause, this does not check that the Google map interface is attached.
        mGoogleMapInterface.setMapPadding(fragmentPadding, actionBarHeight);
    }

    @Override
    public void showBullseyeUnderPlace() {
        if (mGoogleMapInterface != null) {
            mGoogleMapInterface.showBullseyeUnderPlace(placePreviewFragmentController.getCurrentPlace(), false);
        }
    }

    public void showDownloadPlaceIndicator() {
        // Cancelling first keeps two dot animations from running on the same toolbar.
        hideDownloadPlaceIndicator();
        mToolbarLoadingDots = Utils.initLoadingDots(mToolbar, getString(R.string.downloading_place), 1);
    }

    @Override
    public void showSaveToMapDialog() {
        if (mPlaceViewInterface != null) {
            mPlaceViewInterface.showSaveToMapDialog(placePreviewFragmentController.getCurrentPlace().getId(), false);
        }
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }
}
