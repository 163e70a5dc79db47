/*
 * Coordinates the child fragments that open over the map (event, new place, place preview, user
 * preview, search, card view and the two share screens) and the map state around them. Each show
 * method builds a fragment and hands it to ChildFragmentTransactionController. The fragment then
 * reports back through onFragmentCreated and onFragmentDestroyed, which set and clear one
 * reference field per fragment type and adjust toolbar, navigation bar, drawer, gestures and
 * markers. handlingBack routes a back press to the first non-null reference in a fixed order.
 * Event-bus results (downloaded events, place details, posted places, filter changes, location
 * state) arrive through the onEvent overloads while the controller is registered between
 * onResumeFragment and onPauseFragment. Marker loading follows the current filter through
 * setWorkHandlerByFilter.
 */
package co.uk.raldania.loko.controller.fragment.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.list.SearchSuggestionsAdapter;
import co.uk.raldania.loko.communication.event.GetEventEvent;
import co.uk.raldania.loko.communication.event.GetPlaceInformationEvent;
import co.uk.raldania.loko.communication.event.PostPlaceEvent;
import co.uk.raldania.loko.communication.rest.GooglePlacesRestRequestHelper;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.callback.ArrayAndDetailsResultCallback;
import co.uk.raldania.loko.communication.rest.task.GetAllBadgesTask;
import co.uk.raldania.loko.communication.rest.task.GetEventTask;
import co.uk.raldania.loko.communication.rest.task.PostPlaceTask;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.controller.NavigationBarController;
import co.uk.raldania.loko.controller.dialog.SaveMapsAsMyFavoriteController;
import co.uk.raldania.loko.controller.fragment.ChildFragmentTransactionController;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapController;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentController;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.enumeration.DiscardDialogState;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.FragmentAnimationType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.DiscardDialog;
import co.uk.raldania.loko.gui.dialog.NoLocationDialog;
import co.uk.raldania.loko.gui.dialog.SaveMapsAsMyFavoriteDialog;
import co.uk.raldania.loko.gui.dialog.SavePlaceToMapsDialog;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.fragment.map.CardViewFragment;
import co.uk.raldania.loko.gui.fragment.map.EventFragment;
import co.uk.raldania.loko.gui.fragment.map.EventFragmentApi18;
import co.uk.raldania.loko.gui.fragment.map.EventFragmentBasic;
import co.uk.raldania.loko.gui.fragment.map.NewPlaceFragment;
import co.uk.raldania.loko.gui.fragment.map.PlacePreviewFragment;
import co.uk.raldania.loko.gui.fragment.map.SearchFragment;
import co.uk.raldania.loko.gui.fragment.map.ShareMapToUserFragment;
import co.uk.raldania.loko.gui.fragment.map.ShareMyMapsFragment;
import co.uk.raldania.loko.gui.fragment.map.UserPreviewFragment;
import co.uk.raldania.loko.gui.interfaces.DiscardDialogInterface;
import co.uk.raldania.loko.gui.interfaces.dialog.SaveMapAsMyFavoriteInterface;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationDrawerInterface;
import co.uk.raldania.loko.gui.interfaces.map.FragmentManagerInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapEventFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapEventInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapNavigationDrawerInterface;
import co.uk.raldania.loko.gui.interfaces.map.NewPlaceInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.gui.interfaces.map.ShareMapToUserMapInterface;
import co.uk.raldania.loko.gui.interfaces.map.ShareMyMapsMapInterface;
import co.uk.raldania.loko.gui.interfaces.map.ShowFragmentsInterface;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.UsersHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventSearch;
import co.uk.raldania.loko.model.notification.NotificationType;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.provider.LocationProvider;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.MapService;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.service.RefreshMapService;
import co.uk.raldania.loko.service.RefreshMyPositionService;
import co.uk.raldania.loko.service.RefreshPlacesService;
import co.uk.raldania.loko.service.RefreshUserService;
import co.uk.raldania.loko.util.Utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Class responsible for handling business logic of fragments displayed on map
 */

public class MapFragmentController implements DiscardDialogInterface, SaveMapAsMyFavoriteInterface,
        MapEventFragmentInterface, MapNavigationDrawerInterface, NewPlaceInterface,
        MapEventInterface, MapFragmentControllerInterface, ShareMyMapsMapInterface,
        ShareMapToUserMapInterface, PlaceViewInterface {

    /**
     * Caps how many times clearStackAndShowEvent and clearStackAndShowPlace re-post themselves,
     * 500 ms apart, while a fragment is still animating. With 10 retries the stack is cleared
     * after roughly 5 seconds of waiting at most, even if an animation is still reported.
     */
    public static final int MAX_REFRESH_HANDLER_POP_STACK = 10;

    /**
     * Bundle and intent keys. ARG_PLACE_ID is written by onSelectedPlaceToDisplayFromIntent and
     * read by showPlaceFragmentFromIntent. ARG_EVENT_ID and ARG_CARD_ID are read by
     * showEventFragmentFromIntent, where the card id is used as the tab index of the event screen.
     */
    public static final String ARG_PLACE_ID = "place_id";
    public static final String ARG_CARD_ID = "card_id";
    public static final String ARG_MAP_ID_TO_SHARE = "map_id_to_share";
    public static final String ARG_EVENT_ID = "event_id";

    /**
     * Used as the log tag and as the fragment-manager tag under which the save dialogs are shown.
     */
    private static final String TAG = MapFragmentController.class.getName();


    /**
     * The three refresh services are built once in the constructor around the map fragment's
     * Google map controller. The places service's periodic work is switched on and off by
     * setWorkHandlerByFilter and onFragmentEventCreated.
     */
    public RefreshPlacesService mRefreshPlacesService;
    public RefreshMapService mRefreshMapService;
    public RefreshUserService mRefreshUserService;
    /**
     * Each of the fragment fields below holds the child fragment of that type currently on the
     * map, or null. A field is set when its show method builds the fragment, again in the matching
     * onFragment*Created callback, or by setFragment after a restore. It is cleared in the
     * matching onFragment*Destroyed callback. handlingBack and the allFragments*Null checks depend
     * on these fields matching what is really on the child back stack.
     */
    public EventFragmentBasic mEventFragment;
    public SearchFragment mSearchFragment;
    public NewPlaceFragment mNewPlaceFragment;
    public CardViewFragment mCardViewFragment;
    public PlacePreviewFragment mPlacePreviewFragment;
    public UserPreviewFragment mUserPreviewFragment;
    public LokoNavigationDrawerInterface mLokoNavigationDrawerInterface;
    private DiscardDialog mDiscardDialog;
    public FragmentManagerInterface mFragmentManagerInterface;
    /**
     * Package-private and the same object as mapFragmentNew.getGoogleMapController(). All marker,
     * camera, padding and gesture changes go through it.
     */
    GoogleMapInterface mGoogleMapInterface;
    public MapFragment mapFragmentNew;
    //Fragments for share to flow
    public ShareMyMapsFragment mShareMyMapsFragment;
    public ShareMapToUserFragment mShareToFragment;

    /**
     * Holds the handler returned by Utils.initLoadingDots for the animated toolbar title shown
     * while a filter loads. Its pending callbacks are removed before a new animation starts and
     * when a filter event arrives, so the dots stop before the final title is set.
     */
    private volatile Handler mFilterLoadingDots;
    private SavePlaceToMapsDialog mSavePlaceToMapDialog;
    private SaveMapsAsMyFavoriteDialog mSaveMapsAsMyFavoriteDialog;
    /**
     * Kept so showVisibilityDialog does not open a second dialog while one is still showing.
     */
    private AlertDialog visibilityDialog;
    /**
     * Paired with mSaveMapsAsMyFavoriteDialog. It is created in saveOtherMap or
     * restoreControllersForDialogs, its state is written by saveState, and it is torn down in
     * resetDialogWithController.
     */
    private SaveMapsAsMyFavoriteController mSaveMapsAsMyFavoriteController;

    private ShowFragmentsInterface mShowFragmentsInterface;


    /**
     * Ids of the places last clicked on the map, set by setLastPlacesIdsClicked.
     * showNewPlaceFromGetMapForPlaceEvent uses them to drop place-information results for other
     * places, then resets the field to null.
     */
    private Collection<Long> lastClickedPlacesId;

    /**
     * The fragment passed in must be a MapFragment that also implements FragmentManagerInterface
     * and ShowFragmentsInterface, or the casts throw ClassCastException. Its Google map controller
     * must already exist, because both refresh services and mGoogleMapInterface capture it here.
     */
    public MapFragmentController(Fragment mapFragment, LokoNavigationDrawerInterface lokoNavigationDrawerInterface) {
        this.mapFragmentNew = (MapFragment) mapFragment;
        mFragmentManagerInterface = (FragmentManagerInterface) mapFragment;
        mShowFragmentsInterface = (ShowFragmentsInterface) mapFragment;
        this.mRefreshPlacesService = new RefreshPlacesService(mapFragmentNew.getGoogleMapController());
        this.mRefreshMapService = new RefreshMapService();
        this.mRefreshUserService = new RefreshUserService(mapFragmentNew.getGoogleMapController());
        this.mGoogleMapInterface = mapFragmentNew.getGoogleMapController();
        this.mLokoNavigationDrawerInterface = lokoNavigationDrawerInterface;
    }

    private void backFromCardViewFragment() {
        // The options menu is removed before popping so the card view's menu items do not stay in
        // the toolbar. The field itself is nulled later, when onFragmentCardViewDestroyed runs.
        mCardViewFragment.setHasOptionsMenu(false);
        ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_CARD_VIEW);
    }

    private void backFromShareMyMap(boolean popStack) {
        mShareMyMapsFragment.setHasOptionsMenu(false);
        // With popStack false, the activity controller clears the map and main fragment history
        // instead of popping only this entry. backFromUserPreview and backFromPlacePreview follow
        // the same rule.
        if (!popStack) {
            mapFragmentNew.lokoActivity.getLokoActivityController().clearMapAndMainFragmentsHistory(mapFragmentNew.lokoActivity);
        } else {
            ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_SHARE_MY_MAPS);
        }
    }

    private void backFromShareTo() {
        mShareToFragment.setHasOptionsMenu(false);
        ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_SHARE_TO);
    }

    private void backFromUserPreview(boolean popStack) {
        mUserPreviewFragment.setHasOptionsMenu(false);
        if (!popStack) {
            mapFragmentNew.lokoActivity.getLokoActivityController().clearMapAndMainFragmentsHistory(mapFragmentNew.lokoActivity);
        }
        else {
            ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_USER_PREVIEW);
        }
    }

    private void backFromPlacePreview(boolean popStack) {
        mPlacePreviewFragment.setHasOptionsMenu(false);
        if (!popStack) {
            mapFragmentNew.lokoActivity.getLokoActivityController().clearMapAndMainFragmentsHistory(mapFragmentNew.lokoActivity);
        } else {
            ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_PLACE_PREVIEW_INFO);
        }
    }

    private void backFromNewPlaceFragment() {
        // The discard dialog appears only when all three hold: a category has been chosen, the
        // event is not being edited, and the place is not yet assigned to a map. The dialog takes
        // the chosen category's colour. Otherwise the fragment closes straight away, unless the
        // assign-place dialog is showing, in which case back does nothing here.
        if (mNewPlaceFragment.isCategoryChosen() &&
                EventFragmentControllerBasic.getActualState() != StateEvent.EDITING &&
                !mNewPlaceFragment.getNewPlaceFragmentController().isPlaceAssignedToMap()) {
            showDiscardDialog(mNewPlaceFragment.getNewPlaceFragmentController().getCategory().getEventColor());
        } else {
            if (!mNewPlaceFragment.getNewPlaceFragmentController().isPlaceAssignDialogShow()) {
                closeNewPlaceFragment();
            }
        }
    }


    private void backFromEventFragment(boolean popStack) {
        // Back stays inside the event flow when popStack is true, when the event fragment still
        // has child fragments, or when the event is in a changing state. In every other case the
        // activity clears the map and main history.
        if(popStack || !mEventFragment.getController().areChildFragmentsNull() || EventFragmentControllerBasic.isEventInChangingState()) {
            // The participant screen gets the back press first. The state switch runs only when
            // backFromParticipantFragment returns false.
            if(!mEventFragment.getController().backFromParticipantFragment()) {
                // EDITING, TIME and TITLE ask before discarding. PUSH pops just the event
                // fragment. DELETE and BROWSE also pop a new-place fragment, and a place preview
                // when the place was being changed.
                switch (EventFragmentControllerBasic.getActualState()) {
                    case EDITING:
                    case TIME:
                    case TITLE:
                        showDiscardDialog(EventService.getSubcategoryFromEvent(mEventFragment.getController().getCurrentEvent()).getCategory().getEventColor());
                        break;
                    case PUSH:
                        mEventFragment.setHasOptionsMenu(false);
                        ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_EVENT);
                        break;
                    case DELETE:
                        popAllFragmentsWithEventFragmentDeleted();
                        break;
                    case BROWSE:
                        popAllFragmentsWithEventFragment();
                        break;
                }
            }
        }
        else {
            mapFragmentNew.lokoActivity.getLokoActivityController().clearMapAndMainFragmentsHistory(mapFragmentNew.lokoActivity);
        }
    }

    @Override
    public void addEvent(long placeId) {
        // If the profile fragment covers the map, it is hidden without animation and the map is
        // brought back first, so the new event fragment opens over the map and not under the
        // profile.
        if (getMapFragment().getLokoActivity() != null) {
            if (getMapFragment().getLokoActivity().getLokoActivityController().isProfileFragmentDisplayed()) {
                getMapFragment().getLokoActivity().getFragmentTransactionController().hideFragment(getMapFragment().getLokoActivity().getSupportFragmentManager(), getMapFragment().lokoActivity.getLokoActivityController().getProfileFragment(), FragmentAnimationType.NONE);
                getMapFragment().onBackToMap(false, false);
            }
        }
        showFragmentEvent(mapFragmentNew, placeId);
    }

    /**
     * True only when all eight fragment fields are null.
     */
    public boolean allFragmentsNull() {
        return allFragmentsNullExcludingSharesFragment() && mShareToFragment == null &&
                mShareMyMapsFragment == null;
    }

    /**
     * Same check as allFragmentsNull, but the two share-flow fragments are ignored.
     */
    public boolean allFragmentsNullExcludingSharesFragment() {
        return mEventFragment == null && mSearchFragment == null &&
                mNewPlaceFragment == null && mCardViewFragment == null &&
                mPlacePreviewFragment == null && mUserPreviewFragment == null;
    }

    /**
     * Checks exactly the five fragment types whose creation hides the navigation bar in
     * onFragmentCreated. Place preview, card view and user preview keep the bar, so they are left
     * out.
     */
    public boolean allFragmentsWithoutNavigationBarNull() {
        return mEventFragment == null && mSearchFragment == null &&
                mNewPlaceFragment == null && mShareToFragment == null &&
                mShareMyMapsFragment == null;
    }

    @Override
    public void backFromShareMapToUserToPreviousScreen() {
        if (mapFragmentNew != null) {
            // When the share-to screen is showing and share-my-maps is under it on the stack, back
            // is pressed twice so both screens leave. Otherwise it is pressed once.
            if (mapFragmentNew.getLokoActivity().getLokoActivityController().checkIfShareToFragmentIsDisplayedAndShareMyMapsOnStack()) {
                mapFragmentNew.getLokoActivity().onBackPressed();
            }
            mapFragmentNew.getLokoActivity().onBackPressed();
        }
    }

    @Override
    public boolean changeFilterType() {
        // The selected filter is logged to analytics, then loading restarts for it. Any running
        // dots animation is cancelled before a new one starts on the toolbar title, so two
        // animations never write the title at once. The method returns true in every case.
        Logger.logFlurryEvent("Map filters",
                new String[][]{new String[]{"filter", FilterTypeEvents.getActualEventsFilter().getDisplayString()}});
        setWorkHandlerByFilter();
        if (mFilterLoadingDots != null) {
            mFilterLoadingDots.removeCallbacksAndMessages(null);
        }
        updateParentToolbar();
        mFilterLoadingDots = Utils.initLoadingDots(mapFragmentNew.getToolbarTitle(), FilterTypeEvents.getDisplayActualString(), 1);
        return true;
    }

    @Override
    public void clearMarkers() {
        // The cache is cleared first so refreshPinMarkers with an empty list does not rebuild pins
        // from cached markers.
        mGoogleMapInterface.clearCacheMarker();
        mGoogleMapInterface.refreshPinMarkers(new ArrayList<>());
    }

    /**
     * Clears fragment manager and shows single event
     */
    public void clearStackAndShowEvent(final long eventId, final int tabToShow) {
        // The counter sits in a one-element array so the anonymous Runnable can change it. Each
        // run where a fragment is still animating re-posts after 500 ms. After 10 such retries
        // counter[0] equals MAX_REFRESH_HANDLER_POP_STACK, so the next run clears the stack
        // whatever the animation state.
        final int[] counter = {0};
        final Handler handler = new Handler();
        // Even with a delay of 0, the Runnable runs on a later pass of the main looper, after the
        // caller has returned. If lokoActivity is null at that point, the run ends and does not
        // retry.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapFragmentNew.lokoActivity != null) { //checking needed for not over stacking of fragments
                    if (mapFragmentNew.getLokoActivity().getFragmentTransactionController().isAnyFragmentAnimated(mapFragmentNew.getActivity()) && counter[0] < MAX_REFRESH_HANDLER_POP_STACK) {
                        counter[0]++;
                        handler.postDelayed(this, 500);
                    } else {
                        mapFragmentNew.getLokoActivity().getFragmentTransactionController().clearStack(mapFragmentNew.getActivity());
                        mapFragmentNew.getLokoActivity().getLokoActivityController().showMapIfNeeded(mapFragmentNew.getLokoActivity());
                        // The map is back before the event is shown on it.
                        mapFragmentNew.getLokoActivity().getSupportFragmentManager().executePendingTransactions();
                        showEventFromIntent(eventId, tabToShow);
                    }
                }
            }
        }, 0);
    }

    /**
     * Clears fragment manager and shows single place
     */
    public void clearStackAndShowPlace(final long placeId, final boolean fromNotification) {
        // Same retry scheme as clearStackAndShowEvent. Here the final step shows a place instead
        // of an event.
        final int[] counter = {0};
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapFragmentNew.lokoActivity != null) { //checking needed for not over stacking of fragments
                    if (mapFragmentNew.getLokoActivity().getFragmentTransactionController().isAnyFragmentAnimated(mapFragmentNew.getActivity()) && counter[0] < MAX_REFRESH_HANDLER_POP_STACK) {
                        counter[0]++;
                        handler.postDelayed(this, 500);
                    } else {
                        mapFragmentNew.getLokoActivity().getFragmentTransactionController().clearStack(mapFragmentNew.getActivity());
                        mapFragmentNew.getLokoActivity().getLokoActivityController().showMapIfNeeded(mapFragmentNew.getLokoActivity());
                        // The map is back before the place is shown on it.
                        mapFragmentNew.getLokoActivity().getSupportFragmentManager().executePendingTransactions();
                        showPlace(placeId, !fromNotification);
                    }
                }
            }
        }, 0);
    }

    public void downloadContent() {
        // The results of these getInstance calls are thrown away. They are called only for any
        // setup that obtaining the three holders does, before the loading below starts.
        PlacesHolder.getInstance();
        EventsNewHolder.getInstance();
        UsersHolder.getInstance();
        setWorkHandlerByFilter();
        // Users who skipped sign-in get only the filter-based loading. User position refresh, the
        // position service and badge download start only for signed-in users.
        if (!LokoPrefs.isSkiped()) {
            mRefreshUserService.setWorkHandler(true);
            mapFragmentNew.getActivity().startService(new Intent(mapFragmentNew.getActivity(), RefreshMyPositionService.class));
            new GetAllBadgesTask().execute(new String[0]);
        }
    }

    public void downloadEventFromFavouritePlaces(Collection<Long> placeId, FilterTypeEvents filterType) {

    }

    @Override
    public void findDirections(PlaceDisplay placeDisplay) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Builds a geo URI whose centre and query are both the place's coordinates, for example
        // latitude 51.5 and longitude -0.12 give geo:51.5,-0.12?q=51.5,-0.12. ACTION_VIEW then
        // lets any installed maps app open it.
        intent.setData(Uri.parse(String.format("geo:%s,%s?q=%s,%s", placeDisplay.getLatitude(), placeDisplay.getLongitude(), placeDisplay.getLatitude(), placeDisplay.getLongitude())));
        mapFragmentNew.getLokoActivity().startActivity(intent);
    }

    /**
     * Requests bounds for actual maps
     */
    public void getAndApplyMapBounds() {
        // Bounds are requested only when at least one map id is active. MapService joins the ids
        // into a query string, and the result is applied by the Google map controller's bounds
        // callback.
        if (!PlacesHolder.getInstance().getMapPlaces().getActualMapIds().isEmpty()) {
            RestRequestHelper.doRequest().getMapBounds(MapService.convertSetToStringQuerry(PlacesHolder.getInstance().getMapPlaces().getActualMapIds()), mapFragmentNew.getGoogleMapController().getMapBoundsCallback());
        }
    }

    public int getDiscardDialogMessage() {
        // Uses the same state as getDiscardDialogTitle, so the dialog's title and message always
        // describe the same case. The default branch covers any other DiscardDialogState value.
        switch (getCurrentDiscardDialogStateEnum()) {
            case PLACE_CREATING:
                return R.string.discard_place_message;
            case EVENT_EDITING:
                return R.string.cansel_editing_event;
            case EVENT_CREATING:
                return R.string.discard_event_message;
            default:
                return R.string.discard_dialog_default_message;
        }
    }

    public int getDiscardDialogTitle() {
        switch (getCurrentDiscardDialogStateEnum()) {
            case PLACE_CREATING:
                return R.string.discard_place;
            case EVENT_EDITING:
                return R.string.cancel_editing;
            case EVENT_CREATING:
                return R.string.discard_event;
            default:
                return R.string.discard;
        }
    }

    @Override
    public FragmentManager getMainFragmentChildFragmentMenager() {
        return mapFragmentNew.getChildFragmentManager();
    }

    public MapFragment getMapFragment() {
        return mapFragmentNew;
    }

    /**
     * Requests assigned maps
     */
    public void getMyMaps() {
        // Requests details of the user's own maps through the shared REST helper. The result comes
        // back outside this method.
        RestRequestHelper.doRequest().getMyMapsDetails(false);
    }

    public NavigationBarController getNavigationBarController() {
        return (mapFragmentNew.lokoActivity.getNavigationBarController());
    }

    /**
     * Requests places for particular maps
     */
    public void getPlacesFromMap() {
        // Map places are fetched only under one of the three place filters. The events filter
        // loads through the places refresh service instead.
        if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_PLACES || TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_OTHER_USERS_PLACES || TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_SAVED_PLACES) {
            mRefreshMapService.getMapPlacesByType(PlacesHolder.getInstance().getMapPlaces().getActualMapIds());
        }
    }

    /**
     * Handles retry with internet connection
     */
    public void handleRetryInternetConnection() {
        // The card view reloads its paged places only if it is showing. Filter-based loading and
        // user positions are restarted in every case.
        if (mCardViewFragment != null) {
            mCardViewFragment.showProgressDialog();
            mCardViewFragment.getPagedPlaces();
        }
        setWorkHandlerByFilter();
        mRefreshUserService.loadUserPositions();
    }

    /**
     * Handles back behavior from all map fragments
     *
     * @param popStack If false then fragment history may be removed instead of popping the stack
     */
    public void handlingBack(boolean popStack) {
        // Only the first non-null fragment in this order handles back. For example, if both
        // mEventFragment and mPlacePreviewFragment are set, the event's back logic runs and the
        // preview is left untouched.
        if (mCardViewFragment != null) {
            backFromCardViewFragment();
        } else if (mNewPlaceFragment != null) {
            backFromNewPlaceFragment();
        } else if (mEventFragment != null) {
            backFromEventFragment(popStack);
        } else if (mPlacePreviewFragment != null) {
            backFromPlacePreview(popStack);
        } else if (mUserPreviewFragment != null) {
            backFromUserPreview(popStack);
        } else if (mSearchFragment != null) {
            hideSearchFragment(mSearchFragment.getSearchLayoutView());
        } else if (mShareMyMapsFragment != null) {
            backFromShareMyMap(popStack);
        } else if (mShareToFragment != null) {
            backFromShareTo();
        }
    }

    public void hideParentToolbar() {
        mapFragmentNew.hideToolbar();
    }

    /**
     * Hides search field and removes search fragment
     */
    public void hideSearchFragment(LinearLayout searchLayout) {
        // The search UI is hidden and its text cleared before the fragment is popped. The
        // mSearchFragment field itself is nulled by onFragmentSearchViewDestroyed once the pop
        // runs.
        mSearchFragment.setHasOptionsMenu(false);
        searchLayout.setVisibility(View.GONE);
        mSearchFragment.getLokoSearchView().hideSearchView();
        mSearchFragment.clearSearchField();
        ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_SEARCH);
    }

    public void hideSupportActionBarToolbar() {
        if (mapFragmentNew.getLokoActivity().getSupportActionBar() != null) {
            mapFragmentNew.getLokoActivity().getSupportActionBar().hide();
        }
    }

    /**
     * Initializes tree observer for keyboard on event fragment
     */
    public void initTreeObserverForKeyboard(FrameLayout frameLayout) {
        // The gap is in pixels between the root view and the frame. For example, a root 1920 high
        // and a frame 1200 high give 720, which is above 250, so the comments field moves up by
        // 720. A gap of 250 or less moves it back down. Nothing happens without an event fragment.
        int heightDifference = frameLayout.getRootView().getHeight() - frameLayout.getHeight();
        if (heightDifference > 250 && mEventFragment != null) {
            mEventFragment.moveCommentsTextViewUp(heightDifference);
        } else if (mEventFragment != null) {
            mEventFragment.moveCommentsTextViewDown();
        }
    }

    /**
     * Passes activity result to event fragment
     */
    public void manageOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is dropped when no event fragment is open.
        if (mEventFragment != null) {
            mEventFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Marks notification as readed after user taps on it  on notification bar
     */
    public void markNotificationAsRead(@NonNull Bundle arguments) {
        // A missing id reads as -1 and is skipped. Any other value is sent to the server together
        // with the badge update.
        long notificationId = arguments.getLong("notificationId", -1);
        if (notificationId != -1) {
            RestRequestHelper.doRequest().markNotificationAsReadWithBadge(notificationId);
        }
    }

    /**
     * Handles new pin button click
     */
    public void newPinButtonClick(FragmentActivity activity) {
        // Users who skipped sign-in see only the skip-info dialog.
        if (LokoPrefs.isSkiped()) {
            SkipInfoDialog dialog = SkipInfoDialog.newInstance(activity.getResources().getColor(R.color.loko_transparent));
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        } else {
            // If the connection check fails, nothing more happens here.
            if (Utils.checkInternetConnectionAndBar((LokoActivity) activity)) {
                // Without a place preview, a new place starts at the camera's current centre. With
                // a preview, an event is added to a suitable place, a place is created from a
                // searched address, or a toast explains that the place cannot take a custom place.
                if (mapFragmentNew.mapFragmentController.mPlacePreviewFragment == null) {
                    Logger.logFlurryEvent("Creating_Events", new String[][]{new String[]{"type", "button_non_existing"}});
                    showFragmentNewPlace(mGoogleMapInterface.getCameraPosition().target);
                } else if (mapFragmentNew.mapFragmentController.mPlacePreviewFragment.placePreviewFragmentController.isPlaceAppropriateToCreateEvent()) {
                    Logger.logFlurryEvent("Creating_Events", new String[][]{new String[]{"type", "button_existing_place"}});
                    addEvent(mPlacePreviewFragment.placePreviewFragmentController.getCurrentPlace().getId());
                } else if (mapFragmentNew.mapFragmentController.mPlacePreviewFragment.placePreviewFragmentController.isFromSearchAddress()) {
                    Logger.logFlurryEvent("Creating_Events", new String[][]{new String[]{"type", "button_non_existing"}});
                    mPlacePreviewFragment.placePreviewFragmentController.showCreatePlaceFromAddressDialogAndCreateEvent(mPlacePreviewFragment);
                } else {
                    mapFragmentNew.getLokoActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mapFragmentNew.showToast(LokoApplication.getInstance().getString(R.string.saved_map_blocked_add_custom_place));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCancelEditingEvent() {
        // Both steps are null-guarded, so this is safe to reach from the discard dialog even after
        // either one is gone.
        if (mEventFragment != null) {
            mEventFragment.dismissWhenNotBrowsingEvent();
        }
        if (mDiscardDialog != null) {
            mDiscardDialog.dismiss();
        }
    }

    public void onDialogStart() {
        // mSaveMapsAsMyFavoriteController must already exist, from saveOtherMap or
        // restoreControllersForDialogs, before the dialog starts.
        mSaveMapsAsMyFavoriteController.initView();
    }

    @Override
    public void onDiscardEvent() {
        Logger.logFlurryEvent("Back_From_Subcategory");
        // The menu is removed before popping, because popAllFragmentsWithEventFragment only clears
        // it on some of its paths.
        mEventFragment.setHasOptionsMenu(false);
        popAllFragmentsWithEventFragment();
        if (mDiscardDialog != null) {
            mDiscardDialog.dismiss();
        }
    }


    @Override
    public void onFragmentCreated(MainFragment view, FragmentEnum fragmentType) {
        // These steps run for every child fragment: drop the map's own menu, hide the keyboard,
        // notify the fragment manager, lock the drawer and hide the parent toolbar. Some cases in
        // the switch below then undo part of this.
        mapFragmentNew.setHasOptionsMenu(false);
        LokoApplication.hideKeyboard(mapFragmentNew.lokoActivity); //The keyboard must be hidden in every created fragment
        mFragmentManagerInterface.onFragmentCreated();
        mapFragmentNew.getNavigationDrawerInterface().disableNavigationDrawer();
        hideParentToolbar();
        // Place preview, card view and user preview keep the navigation bar. Every other type
        // slides it away.
        if (fragmentType != FragmentEnum.FRAGMENT_PLACE_PREVIEW_INFO && fragmentType != FragmentEnum.FRAGMENT_CARD_VIEW && fragmentType != FragmentEnum.FRAGMENT_USER_PREVIEW) {
            mapFragmentNew.lokoActivity.getNavigationBarController().hideNavigationBar(NavigationBarController.AnimationType.SLIDE);
        }
        switch (fragmentType) {
            case FRAGMENT_EVENT:
                onFragmentEventCreated(view);
                break;
            case FRAGMENT_NEW_PLACE:
                hideSupportActionBarToolbar();
                onFragmentNewPlaceCreated(view);
                break;
            case FRAGMENT_PLACE_PREVIEW_INFO:
                onFragmentPlacePreviewCreated(view);
                break;
            case FRAGMENT_SEARCH:
                // Search shows the keyboard again right after the general hide above, so the
                // search field gets input at once.
                LokoApplication.showKeyboard(mapFragmentNew.lokoActivity);
                onFragmentSearchViewCreated(view);
                break;
            case FRAGMENT_CARD_VIEW:
                onFragmentCardViewCreated(view);
                // The card view re-enables the drawer that the common steps disabled.
                mapFragmentNew.getNavigationDrawerInterface().enableNavigationDrawer();
                break;
            case FRAGMENT_USER_PREVIEW:
                onFragmentUserPreviewCreated(view);
                break;
            case FRAGMENT_SHARE_MY_MAPS:
                onFragmentShareMyMapCreated(view);
                break;
            case FRAGMENT_SHARE_TO:
                onFragmentShareToCreated(view);
                break;
        }
    }

    public void onPauseFragment() {
        // Pairs with the registration in onResumeFragment. While the controller is unregistered,
        // no onEvent handler here runs.
        LokoApplication.getEventBus().unregister(this);
    }

    @Override
    public void onPositiveButtonClicked() {
        // Dispatches on the same state that chose the dialog's text. Any other state does nothing.
        switch (getCurrentDiscardDialogStateEnum()) {
            case PLACE_CREATING:
                onCancelCreatingPlace();
                break;
            case EVENT_EDITING:
                onCancelEditingEvent();
                break;
            case EVENT_CREATING:
                onDiscardEvent();
                break;
        }
    }


    @Override
    public void onSavedMapsSuccessful() {
    }

    @Override
    public void onSelectedEvents(Collection<Long> selectedEventsId) {
        // The event screen for the selected events is opened by the map fragment, with the
        // comments flag set to true.
        mShowFragmentsInterface.showFragmentEvent(selectedEventsId, true);
    }

    @Override
    public void onSelectedPlaceToDisplay(final PlaceDisplay place) {
        // A one-id list opens the preview with animation and the intent flag set. The bullseye and
        // camera then move to the place.
        showFragmentPlacePreview(mapFragmentNew, new ArrayList<Long>() {{
            add(place.getId());
        }}, true, true);
        mGoogleMapInterface.showBullseyeUnderPlace(place, false);
        mGoogleMapInterface.centerMapOnPosition(new LatLng(place.getPosition().latitude, place.getPosition().longitude), 17.2f, null, false);
    }

    @Override
    public void onSelectedPlaceToDisplayFromIntent(long placeId) {
        // Starts the host activity class again with the place id and PLACE as the related
        // fragment. The place then opens through the intent path and not directly here.
        Intent mapIntent = new Intent(mapFragmentNew.getContext(), mapFragmentNew.getLokoActivity().getClass());
        mapIntent.putExtra("relatedFragment", NotificationRelatedFragment.PLACE);
        mapIntent.putExtra(ARG_PLACE_ID, placeId);
        mapFragmentNew.getLokoActivity().startActivity(mapIntent);
    }

    @Override
    public void postPlace(PlaceNew placeNew) {
        // The progress dialog is hidden by onEvent(PostPlaceEvent), on success and on failure
        // alike.
        mapFragmentNew.showProgressDialog(LokoApplication.getInstance().getString(R.string.mapFragment_creatingPlace_progressBar));
        new PostPlaceTask(placeNew).execute(new String[0]);
    }

    @Override
    public void onNewEventCreated(final Event event) {
        // removeFilterIfNeeded reports whether a filter covering the new event's category was
        // removed. If it was, the drawer is refreshed and markers are force-refreshed so the new
        // event can appear.
        final boolean areFiltersRestored = LokoPrefs.removeFilterIfNeeded(
                String.valueOf(EventService.getSubcategoryFromEvent(event).getCategory().getServerId())
        );
        mapFragmentNew.lokoActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (areFiltersRestored) {
                    mapFragmentNew.lokoActivity.getLokoActivityController().refreshNavigationDrawer();
                    refreshMarkersOnMap(true);
                }
                // The bullseye is drawn on the UI thread in every case, whether or not filters
                // changed.
                mGoogleMapInterface.showBullseyeUnderPlace(event.getPlace(), true);
            }
        });
    }

    @Override
    public void onNewEventPlaceChosen(@NonNull long placeServerId, boolean canGoBack) {
        // When the caller can go back, a back press returns to the previous screen. Otherwise a
        // fresh event fragment opens for the given place.
        if (canGoBack) {
            mapFragmentNew.lokoActivity.onBackPressed();
        } else {
            showFragmentEvent(mapFragmentNew, placeServerId);
        }
    }

    /**
     * EventBus initialization when fragment was resumed
     */
    @SuppressWarnings("unused")
    public void onResumeFragment() {
        try {
            // Exceptions from registration are ignored. This method is also called from
            // showEventFragmentFromIntent and showPlaceFragmentFromIntent, so it can run more than
            // once.
            LokoApplication.getEventBus().register(this, 3);
        } catch (Exception ignored) {

        }
        try {
            // The location check runs 1 second later and only while the map fragment exists. Any
            // exception from posting the handler is ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mapFragmentNew != null) {
                        // Runs when fine-location permission is missing or the location check
                        // fails. The sticky Location is reset to 0,0 and posted again, so later
                        // readers of the sticky event see no real position.
                        if (ContextCompat.checkSelfPermission(LokoApplication.getInstance(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                                !Utils.checkLocationEnableAndShowPopUp(mapFragmentNew.getLokoActivity())) {
                            Location locationFake = LokoApplication.getEventBus().getStickyEvent(Location.class);
                            // The centre and overview buttons are hidden when location is
                            // disabled, or when the sticky position was already 0,0 before this
                            // reset.
                            if (!Utils.isLocationEnable(mapFragmentNew.getLokoActivity()) ||
                                    (locationFake.getLatitude() == 0 && locationFake.getLongitude() == 0)) {
                                mapFragmentNew.hideCenterAndOverviewButton();
                            }
                            locationFake.setLatitude(0);
                            locationFake.setLongitude(0);
                            LokoApplication.getEventBus().postSticky(locationFake);
                        }

                        // Whether or not location is usable, the own-position marker or blue dot
                        // is updated, and location setup continues.
                        if (mGoogleMapInterface != null) {
                            mGoogleMapInterface.handleMarkerAndBlueDot();
                            mGoogleMapInterface.setUpLocationWhileSettingMap();
                        }
                    }
                }
            }, 1000);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onFragmentDestroyed(FragmentEnum fragmentType) {
        // Notifies the fragment manager first, then clears the field for the destroyed type and
        // undoes its map changes.
        mFragmentManagerInterface.onFragmentDestroyed();
        switch (fragmentType) {
            case FRAGMENT_EVENT:
                onFragmentEventDestroyed();
                break;
            case FRAGMENT_NEW_PLACE:
                onFragmentNewPlaceDestroyed();
                break;
            case FRAGMENT_PLACE_PREVIEW_INFO:
                onFragmentPlacePreviewDestroyed();
                break;
            case FRAGMENT_SEARCH:
                onFragmentSearchViewDestroyed();
                break;
            case FRAGMENT_CARD_VIEW:
                onFragmentCardViewDestroyed();
                break;
            case FRAGMENT_USER_PREVIEW:
                onFragmentUserPreviewDestroyed();
                break;
            case FRAGMENT_SHARE_MY_MAPS:
                onFragmentShareMyMapDestroyed();
                break;
            case FRAGMENT_SHARE_TO:
                onFragmentShareToDestroyed();
                break;
        }
    }

    public void onFragmentEventCreated(MainFragment view) {
        mapFragmentNew.hideMapInterface();
        mEventFragment = (EventFragmentBasic) view;
        // The status bar takes a colour derived from the event's category, except when the profile
        // fragment is shown over the map.
        int eventColor = EventService.getSubcategoryFromEvent(mEventFragment.getController().getCurrentEvent()).getCategory().getEventColor();
        if (!mapFragmentNew.lokoActivity.getLokoActivityController().isProfileFragmentDisplayed()) {
            Utils.setStatusBarColor(mapFragmentNew.lokoActivity, Utils.calculateStatusBarColor(eventColor));
        }
        // Periodic place refresh pauses while an event is open. onFragmentEventDestroyed starts it
        // again through setWorkHandlerByFilter when wereMarkerHiding is true.
        mRefreshPlacesService.setWorkHandler(false);
        if (mEventFragment != null && mEventFragment.getController().getCurrentEvent() != null &&
                mEventFragment.getController().getCurrentEvent().isNewEvent()) {
            // For a new event, only its own place stays on the map. Gestures are locked until the
            // event fragment is destroyed.
            mGoogleMapInterface.hideAllOtherEvents(mEventFragment.getController().getCurrentEvent().getPlace());
        }
        mGoogleMapInterface.setAllGesturesEnabled(false);
    }

    public void onFragmentEventDestroyed() {
        if (mEventFragment != null) {
            mEventFragment.setHasOptionsMenu(false);
            // wereMarkerHiding reads mEventFragment, so it must run before the field is nulled
            // below.
            if (wereMarkerHiding()) {
                setWorkHandlerByFilter();
            }
            mEventFragment = null;
            // Gestures and markers come back, undoing onFragmentEventCreated.
            mGoogleMapInterface.setAllGesturesEnabled(true);
            mGoogleMapInterface.showAllMarkers();
        }
    }

    public void onFragmentPlacePreviewCreated(MainFragment view) {
        mPlacePreviewFragment = (PlacePreviewFragment) view;
    }

    public void onFragmentPlacePreviewDestroyed() {
        mPlacePreviewFragment.setHasOptionsMenu(false);
        // If a place was assigned to a map while the preview was open, map places are fetched
        // again so the new assignment appears.
        if (mPlacePreviewFragment != null && mPlacePreviewFragment.placePreviewFragmentController != null &&
                mPlacePreviewFragment.placePreviewFragmentController.isPlacesWasAssignToMap()) {
            getPlacesFromMap();
        }
        mPlacePreviewFragment = null;
        // The bullseye and any temporary marker drawn for the preview are removed, and the new-pin
        // button is hidden when the map is shared.
        mGoogleMapInterface.removeBullseyeUnderPlace();
        mGoogleMapInterface.removeTempMarker();
        mapFragmentNew.hideNewPinButtonIfMapIsShared();
    }

    private void onFragmentNewPlaceCreated(MainFragment view) {
        mapFragmentNew.hideMapInterface();
        mNewPlaceFragment = (NewPlaceFragment) view;
        // The new-place fragment is added as a camera-change listener on the map. Its own marker,
        // other users and other content are hidden, leaving Google suggestions. Top padding
        // matches the custom toolbar height.
        mNewPlaceFragment.getNewPlaceFragmentController().setCustomizeCircle();
        mGoogleMapInterface.addOnCameraChangeListener(mNewPlaceFragment);
        mGoogleMapInterface.hideMyMarkerOrBlueDot();
        mGoogleMapInterface.showGoogleSuggestionsAndHideRest();
        mGoogleMapInterface.hideAllUsers();
        mGoogleMapInterface.setMapPadding(GoogleMapController.ACTION_BAR_PADDING, mapFragmentNew.getActivity().getResources().getDimensionPixelSize(R.dimen.custom_toolbar_height));
    }

    private void onFragmentNewPlaceDestroyed() {
        // The listener must be removed using the fragment reference, so that happens before the
        // field is nulled.
        LokoApplication.hideKeyboard(mapFragmentNew.getActivity());
        mNewPlaceFragment.setHasOptionsMenu(false);
        mGoogleMapInterface.removePlacesMarkers();
        mGoogleMapInterface.removeOnCameraChangeListener(mNewPlaceFragment);
        mNewPlaceFragment = null;
        mGoogleMapInterface.removeNewPinRadiusCircle();
        mGoogleMapInterface.setAllGesturesEnabled(true);
        mGoogleMapInterface.removeTempMarker();
        // Markers are rebuilt from the holder before events, places, the own-position marker and
        // other users are shown again.
        refreshMarkersOnMap();
        mGoogleMapInterface.showEventsAndPlaces();
        mGoogleMapInterface.handleMarkerAndBlueDot();
        mGoogleMapInterface.removeNewPinRadiusCircle();
        mGoogleMapInterface.showAllUsers();
    }

    public void onFragmentSearchViewDestroyed() {
        // The keyboard opened for search is hidden here, because the fragment is gone.
        LokoApplication.hideKeyboard(mapFragmentNew.lokoActivity);
        mSearchFragment = null;
    }

    public void onFragmentCardViewDestroyed() {
        // Switches the navigation bar's selector back to map view, the reverse of
        // onFragmentCardViewCreated.
        mCardViewFragment.setHasOptionsMenu(false);
        mCardViewFragment = null;
        getNavigationBarController().setIsMapView(true);
        mapFragmentNew.lokoActivity.getNavigationBarController().changeMapSelector();
    }

    public void onFragmentCardViewCreated(MainFragment view) {
        mCardViewFragment = (CardViewFragment) view;
        // The navigation bar's selector is switched from map view to card view.
        getNavigationBarController().setIsMapView(false);
        mapFragmentNew.lokoActivity.getNavigationBarController().changeMapSelector();
    }

    public void onFragmentUserPreviewDestroyed() {
        mUserPreviewFragment.setHasOptionsMenu(false);
        mUserPreviewFragment = null;
        mGoogleMapInterface.removeBullseyeUnderAvatar();
    }

    public void onFragmentUserPreviewCreated(MainFragment view) {
        // The map's own interface is hidden while the user preview is shown.
        mapFragmentNew.hideMapInterface();
        mUserPreviewFragment = (UserPreviewFragment) view;
    }

    public void onFragmentShareMyMapDestroyed() {
        mShareMyMapsFragment = null;
    }

    public void onFragmentShareToDestroyed() {
        mShareToFragment.setHasOptionsMenu(false);
        mShareToFragment = null;
    }

    public void onFragmentShareMyMapCreated(MainFragment view) {
        mShareMyMapsFragment = (ShareMyMapsFragment) view;
    }

    public void onFragmentShareToCreated(MainFragment view) {
        mShareToFragment = (ShareMapToUserFragment) view;
    }

    public void onFragmentSearchViewCreated(MainFragment view) {
        mSearchFragment = (SearchFragment) view;
    }

    /**
     * Cancels creating place and closes new place fragment
     */
    private void onCancelCreatingPlace() {
        // The after-post dialog is dismissed before the fragment closes, so it does not stay up
        // with nothing under it.
        mNewPlaceFragment.getNewPlaceFragmentController().dismissAfterPostPlaceDialog();
        closeNewPlaceFragment();
    }

    /**
     * Shows downloaded event or error message
     */
    public void onEvent(@NonNull GetEventEvent event) {
        // A tab of -1 means the result is ignored. The result is also ignored when an event
        // fragment is already open, unless the request came from an intent.
        if (event.getTabToShow() != -1 && (mEventFragment == null || event.isFromIntent())) {
            switch (event.getGetEventState()) {
                case OK:
                    Logger.logDebug(TAG, "Event downloaded: " + event.getEvent().getId());
                    // Math.max clamps any tab below -1 to 0. For example, -2 becomes tab 0, while
                    // -1 never reaches this line.
                    showFragmentEvent(mapFragmentNew, event.getEvent().getId(), Math.max(0, event.getTabToShow() ), event.isFromIntent());
                    break;
                case ERROR:
                    if (mEventFragment == null) {
                        mapFragmentNew.getLokoActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mapFragmentNew.showToast(LokoApplication.getInstance().getString(R.string.event_not_found_on_server));
                            }
                        });
                    }
                    break;
                case REMOVED:
                    mapFragmentNew.getLokoActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mapFragmentNew.showToast(LokoApplication.getInstance().getString(R.string.event_removed_information));
                        }
                    });
                    break;
            }
        }
        // The progress dialog is hidden whether or not the result was used.
        mapFragmentNew.hideProgressDialog();
    }


    public void onEvent(GetPlaceInformationEvent e) {
        if (e.getTaskState() == TaskState.OK) {
            // SHOW_NEW_PLACE opens or refreshes the preview, and OPEN_SAVE_PLACE_DIALOG opens the
            // save dialog directly. Any other action type does nothing here.
            if(e.getPlaceDetailsRequestType() == GetPlaceDetailsCallbackActionType.SHOW_NEW_PLACE) {
                showNewPlaceFromGetMapForPlaceEvent(e);
            } else if(e.getPlaceDetailsRequestType() == GetPlaceDetailsCallbackActionType.OPEN_SAVE_PLACE_DIALOG) {
                showSaveToMapDialog(e.getPlaceId(), false);
            }
        } else {
            // Any state other than OK is reported as a place not found on the server.
            Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.place_not_found_on_server), Toast.LENGTH_SHORT).show();
        }
        mapFragmentNew.hideProgressDialog();
    }

    public void onEvent(@NonNull PostPlaceEvent e) {
        // Only failure gets a toast. The progress dialog opened by postPlace is closed in every
        // case.
        if (e.getPostPlaceState() == TaskState.ERROR) {
            LokoApplication.getInstance().showToastShort(R.string.uploading_place_failure);
        }
        mapFragmentNew.hideProgressDialog();
    }

    /**
     * Sets toolbar title for actual events filter and refreshes markers
     */
    public void onEvent(FilterTypeEvents eventsFilterType) {
        // Stops the dots animation started by changeFilterType, then sets the final title. Markers
        // refresh only if the event matches the current filter.
        if (mFilterLoadingDots != null) {
            mFilterLoadingDots.removeCallbacksAndMessages(null);
        }
        mapFragmentNew.getToolbarTitle().setText(FilterTypeEvents.getDisplayActualString());
        refreshMarkersOnMapIfFilterIsActual(eventsFilterType);
    }

    public void onEvent(TypeOfFilter filter) {
        if (mFilterLoadingDots != null) {
            mFilterLoadingDots.removeCallbacksAndMessages(null);
        }
        mapFragmentNew.getToolbarTitle().setText(TypeOfFilter.getTitleToDisplay());
        refreshMarkersOnMapIfFilterIsActual(filter);
    }

    public void onEvent(@NonNull LocationProvider.LocationState locationState) {
        // Disabled location runs the enable check, which may show a popup. Enabled location
        // dismisses the no-location dialog.
        if (locationState == LocationProvider.LocationState.DISABLE) {
            Utils.checkLocationEnableAndShowPopUp(mapFragmentNew.getActivity());
        }
        if (locationState == LocationProvider.LocationState.ENABLE){
            NoLocationDialog.newInstance();
            NoLocationDialog.dismissDialog();
        }
    }

    /**
     * Attaches interface to restored fragments and restores reference to the topmost known fragment
     *
     * @param view      Parent container in which all fragments are shown - MainFragment
     * @param fragments List of all fragments at the back stack
     */
    public void readFromSaveState(MainFragment view, List<Fragment> fragments) {
        // Every restored MainFragment gets this view attached back as its interface.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).attachInterface(view);
            }
        }
        boolean refreshFragmentRef = false;
        // Walks the list from last to first, stopping at the first fragment setFragment
        // recognises, so only the topmost known fragment's field is restored. For example, with
        // [card view, place preview, save dialog], the dialog is stored but returns false, the
        // preview returns true, and the card view is not restored.
        int listOffset = fragments.size() - 1;
        while (!refreshFragmentRef && listOffset >= 0) {
            refreshFragmentRef = setFragment(fragments.get(listOffset));
            listOffset--;
        }
    }

    public void refreshMarkersOnMap() {
        // The holder's unique places are copied into a new list, which is passed to the map to
        // rebuild the pins.
        ArrayList t = new ArrayList<>(PlacesHolder.getInstance().getPlacesHolderInterface().getActualUniquePlaces());
        mGoogleMapInterface.refreshPinMarkers(t);
    }

    @Override
    public void refreshMarkersOnMap(boolean forceRefresh) {
        // A forced refresh clears the marker cache first, so every pin is rebuilt instead of
        // reused.
        if (forceRefresh) {
            mapFragmentNew.googleMapController.clearCacheMarker();
        }
        refreshMarkersOnMapIfFilterIsActual(FilterTypeEvents.getActualEventsFilter());
    }

    public void refreshMarkersOnMapIfFilterIsActual(Object typeOfFilter) {
        // The argument may be either a FilterTypeEvents or a TypeOfFilter. Markers refresh when
        // the events filter is active and the argument is the current events filter, or when the
        // argument is the current type filter. For example, under FILTER_PLACES, passing
        // FILTER_PLACES refreshes the markers, while passing any events filter does not.
        if ((TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_EVENTS && FilterTypeEvents.getActualEventsFilter() == typeOfFilter) ||
                TypeOfFilter.getActualTypeOfFilter() == typeOfFilter) {
            refreshMarkersOnMap();
        }
    }

    /**
     * Requests information for particular place
     */
    @Override
    public void requestPlaceInformation(GetPlaceDetailsCallbackActionType actionType, long placeId, boolean... flags) {
        // Without internet nothing happens, not even the download indicator.
        if (Utils.isInternetConnection()) {
            if (mPlacePreviewFragment != null) {
                mPlacePreviewFragment.showDownloadPlaceIndicator();
            }
            // Stale or missing information is downloaded. A full progress dialog appears only when
            // no preview is open, because a preview shows its own indicator. Current information
            // skips the network and posts the result event at once through
            // switchPlaceDetailsCallbackActionType.
            if (!PlaceService.arePlaceInformationsActual(placeId)) {
                RestRequestHelper.doRequest().getPlaceInformation(actionType,placeId,flags);
                if (mPlacePreviewFragment == null) {
                    mapFragmentNew.showProgressDialog(LokoApplication.getInstance().getString(R.string.text_loading));
                }
            } else {
                MapFragmentController.switchPlaceDetailsCallbackActionType(PlaceService.isPlaceInAnyMap(placeId), actionType, placeId, flags);
            }
        }
    }

    public void resetDialogWithController() {
        // The controller is destroyed before both references are dropped, so saveOtherMap builds a
        // new dialog the next time.
        if (mSaveMapsAsMyFavoriteController != null) {
            mSaveMapsAsMyFavoriteController.onDestroyController();
        }
        mSaveMapsAsMyFavoriteController = null;
        mSaveMapsAsMyFavoriteDialog = null;
    }

    public void restoreControllersForDialogs(Bundle savedInstanceState) {
        // Runs only on a restore where setFragment has already brought back the dialog reference.
        if (savedInstanceState != null && mSaveMapsAsMyFavoriteDialog != null) {
            mSaveMapsAsMyFavoriteController = new SaveMapsAsMyFavoriteController(mSaveMapsAsMyFavoriteDialog, this);
            mSaveMapsAsMyFavoriteController.readFromSaveState(savedInstanceState);
        }
    }

    @Override
    public void saveOtherMap() {
        // An existing dialog is reused, but a new controller is bound to it on every call.
        if (mSaveMapsAsMyFavoriteDialog == null) {
            mSaveMapsAsMyFavoriteDialog = SaveMapsAsMyFavoriteDialog.newInstance();
            mSaveMapsAsMyFavoriteDialog.setTargetFragment(mapFragmentNew, 0);
            mSaveMapsAsMyFavoriteDialog.show(mapFragmentNew.getChildFragmentManager(), TAG);
        }
        mSaveMapsAsMyFavoriteController = new SaveMapsAsMyFavoriteController(mSaveMapsAsMyFavoriteDialog, this);
    }

    public void saveState(Bundle outState) {
        if (mSaveMapsAsMyFavoriteController != null) {
            mSaveMapsAsMyFavoriteController.saveState(outState);
        }
    }

    /**
     * Sets all fragments to null
     */
    public void setAllFragmentsNull() {
        mEventFragment = null;
        mSearchFragment = null;
        mNewPlaceFragment = null;
        mCardViewFragment = null;
        mPlacePreviewFragment = null;
        mUserPreviewFragment = null;
        mShareMyMapsFragment = null;
        mShareToFragment = null;
    }

    /**
     * Sets custom toolbar on map
     */
    public void setCustomToolbar(Toolbar toolbar) {
        mapFragmentNew.getLokoActivity().setSupportActionBar(toolbar);
    }

    /**
     * Restores reference to particular fragment
     */
    public boolean setFragment(Fragment f) {
        // Returns true for the eight child fragment types. A restored SaveMapsAsMyFavoriteDialog
        // is stored and retargeted but returns false, so readFromSaveState keeps looking for a
        // fragment.
        boolean result = false;
        ImageView mapSelector;
        if (f instanceof PlacePreviewFragment) {
            mPlacePreviewFragment = (PlacePreviewFragment) f;
            result = true;
        } else if (f instanceof EventFragmentBasic) {
            mEventFragment = (EventFragmentBasic) f;
            result = true;
        } else if (f instanceof NewPlaceFragment) {
            mNewPlaceFragment = (NewPlaceFragment) f;
            result = true;
        } else if (f instanceof SearchFragment) {
            mSearchFragment = (SearchFragment) f;
            result = true;
        } else if (f instanceof UserPreviewFragment) {
            mUserPreviewFragment = (UserPreviewFragment) f;
            result = true;
        } else if (f instanceof ShareMyMapsFragment) {
            mShareMyMapsFragment = (ShareMyMapsFragment) f;
            result = true;
        } else if (f instanceof ShareMapToUserFragment) {
            mShareToFragment = (ShareMapToUserFragment) f;
            result = true;
        }else if (f instanceof CardViewFragment) {
            mCardViewFragment = (CardViewFragment) f;
            // A restored card view also puts the navigation bar into card mode, as
            // onFragmentCardViewCreated does.
            mapSelector = (ImageView)getMapFragment().getActivity().findViewById(R.id.tool_bar_map_icon);
            getNavigationBarController().setIsMapView(false);
            getNavigationBarController().changeMapSelector(mapSelector);
            result = true;
        } else if (f instanceof SaveMapsAsMyFavoriteDialog) {
            mSaveMapsAsMyFavoriteDialog = (SaveMapsAsMyFavoriteDialog) f;
            mSaveMapsAsMyFavoriteDialog.setTargetFragment(mapFragmentNew, 0);
        }
        return result;
    }

    public void setLastPlacesIdsClicked(Collection<Long> lastPlacesIdsClicked) {
        this.lastClickedPlacesId = lastPlacesIdsClicked;
    }

    /**
     * Enables downloading of events or places depending on actual filter
     */
    public void setWorkHandlerByFilter() {
        // The events filter turns periodic place refresh on. The three place filters turn it off
        // and fetch map places once instead.
        switch (TypeOfFilter.getActualTypeOfFilter()) {
            case FILTER_EVENTS:
                mRefreshPlacesService.setWorkHandler(true);
                break;
            case FILTER_OTHER_USERS_PLACES:
            case FILTER_PLACES:
            case FILTER_SAVED_PLACES:
                mRefreshPlacesService.setWorkHandler(false);
                getPlacesFromMap();
                break;
        }
    }

    /**
     * Refreshes map if events filter is enabled and user isn't adding a new place
     */
    public void setWorkHandlerIfNeeded() {
        // Skipped while a new place is being made, so event loading does not start again under the
        // new-place screen.
        if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_EVENTS && mNewPlaceFragment == null) {
            setWorkHandlerByFilter();
        }
    }

    @Override
    public void shareMyMap(boolean clearStack) {
        showShareMyMapsFragment(mapFragmentNew, clearStack);
    }

    /**
     * Shows card view fragment
     *
     * @param latLng Position for which cards are displayed
     */
    public void showCardViewFragment(MainFragment view, LatLng latLng) {
        // The card view replaces the current content without animation and shows the cards for the
        // given position.
        mCardViewFragment = CardViewFragment.newInstance(latLng);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(view, mCardViewFragment, FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_CARD_VIEW);
    }

    public void showEventFragmentFromIntent(@NonNull Bundle arguments) {
        onResumeFragment();
        // Without an event id, a toast is shown. The event-deleted tab gets its own message, and
        // every other case gets a generic open-failure message.
        if(!arguments.containsKey(ARG_EVENT_ID)){
            if (arguments.getInt(ARG_CARD_ID, 0) == NotificationType.EVENT_DELETED.getTabToShow()) {
                Utils.prepareToast(mapFragmentNew.getActivity(), LokoApplication.getInstance().getString(R.string.event_already_removed),
                        Gravity.CENTER, (int) LokoApplication.getInstance().getResources().getDimension(R.dimen.event_deleted_essage_bottom_margin));
            } else {
                Utils.prepareToast(mapFragmentNew.getActivity(), LokoApplication.getInstance().getString(R.string.problem_with_open_event),
                        Gravity.CENTER, (int) LokoApplication.getInstance().getResources().getDimension(R.dimen.event_deleted_essage_bottom_margin));
            }
        } else {
            long eventId = arguments.getLong(ARG_EVENT_ID, -1);
            int tabToShow = arguments.getInt(ARG_CARD_ID, 0);
            // Arguments from a notification clear the stack first. The marker key is then removed,
            // so handling the same arguments again shows the event directly.
            if (arguments.containsKey("fromNotification")) {
                clearStackAndShowEvent(eventId, tabToShow);
                arguments.remove("fromNotification");
            } else {
                showEventFromIntent(eventId, tabToShow);
            }
        }
    }

    /**
     * Shows event fragment from place fragment
     *
     * @param placeId Identifier of place from which we display event
     */
    public void showFragmentEvent(MainFragment fragment, long placeId) {
        mapFragmentNew.hideMapInterface();
        // Utils.isFullMode chooses between EventFragment and the EventFragmentApi18 variant. The
        // fragment slides in over the hidden map interface.
        mEventFragment = Utils.isFullMode() ? EventFragment.newInstance(placeId) : EventFragmentApi18.newInstance(placeId);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(fragment, mEventFragment, FragmentAnimationType.SLIDE_IN_UP, FragmentEnum.FRAGMENT_EVENT);
    }

    public void showFragmentEvent(MainFragment fragment, long eventId, int tabToShow, boolean showCommentsTab) {
        mapFragmentNew.hideMapInterface();
        mEventFragment = Utils.isFullMode() ? EventFragment.newInstance(eventId, tabToShow, showCommentsTab) : EventFragmentApi18.newInstance(eventId, tabToShow, showCommentsTab);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(fragment, mEventFragment, FragmentAnimationType.SLIDE_IN_UP, FragmentEnum.FRAGMENT_EVENT);
    }

    /**
     * Shows event fragment for given events
     *
     * @param placeId Identifiers of events to display
     */
    public void showFragmentEvent(MainFragment fragment, Collection<Long> placeId, boolean showCommentsTab) {
        mapFragmentNew.hideMapInterface();
        // In full mode every id is passed on. The basic variant takes only the first id from the
        // iterator, so in that mode the collection must not be empty.
        mEventFragment = Utils.isFullMode() ? EventFragment.newInstance(new ArrayList<Long>(placeId), showCommentsTab) : EventFragmentApi18.newInstance(placeId.iterator().next(), true, showCommentsTab);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(fragment, mEventFragment, FragmentAnimationType.SLIDE_IN_UP, FragmentEnum.FRAGMENT_EVENT);
    }

    /**
     * Shows new place fragment
     *
     * @param latLng Gives information about place to be displayed
     */
    public void showFragmentNewPlace(LatLng latLng) {
        // The new place fragment gets two locations: the sticky user location, which may be the
        // 0,0 one reset in onResumeFragment, and the chosen map point.
        Location locationFake = LokoApplication.getEventBus().getStickyEvent(Location.class);
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        mNewPlaceFragment = NewPlaceFragment.newInstance(locationFake, location);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(mapFragmentNew, mNewPlaceFragment, FragmentAnimationType.FADE, FragmentEnum.FRAGMENT_NEW_PLACE);
    }

    /**
     * Shows place preview
     *
     * @param placeId       Identifiers of places in database
     * @param showAnimation If true the fragment slides in
     */
    public void showFragmentPlacePreview(MainFragment fragment, Collection<Long> placeId, boolean showAnimation, boolean isFromIntent) {
        // The preview hides the centre and overview buttons and shows the new-pin button.
        // showAnimation chooses between slide-in and no animation.
        mapFragmentNew.getMapUserInterface().hideCenterAndOverviewButton();
        mapFragmentNew.getMapUserInterface().showNewPinButton();
        mPlacePreviewFragment = PlacePreviewFragment.newInstance(new ArrayList<>(placeId), isFromIntent);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(fragment, mPlacePreviewFragment, showAnimation ? FragmentAnimationType.SLIDE_IN_UP : FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_PLACE_PREVIEW_INFO);
    }

    public void showFragmentUserPreview(MainFragment fragment, Collection<UserDisplay> users, boolean animation) {
        // Only the centre and overview buttons are hidden. Unlike the place preview, the new-pin
        // button is left as it is.
        mapFragmentNew.getMapUserInterface().hideCenterAndOverviewButton();
        mUserPreviewFragment = UserPreviewFragment.newInstance(new ArrayList<>(users));
        ChildFragmentTransactionController.showReplaceFragmentInFragment(fragment, mUserPreviewFragment, animation ? FragmentAnimationType.SLIDE_IN_UP : FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_USER_PREVIEW);
    }

    public void showMapComponents(LokoActivity activity) {
        showParentToolbar();
        // Padding goes back to the action-bar height, the same value that
        // popAllFragmentsWithEventFragment sets.
        mGoogleMapInterface.setMapPadding(0, mapFragmentNew.getActivity().getResources().getDimensionPixelSize(R.dimen.action_bar_up_height));
        Utils.setStatusBarColor(activity, activity.getResources().getColor(R.color.save_map_background));
        mapFragmentNew.showMapInterface();
        // The drawer is enabled only when a drawer interface was passed to the constructor.
        if (mLokoNavigationDrawerInterface != null) {
            mLokoNavigationDrawerInterface.enableNavigationDrawer();
        }
    }

    @Override
    public void showNewPlaceFragment(long createdByUserId, long serverId) {
        // Opens the new-place screen for an existing server place and its creator, with the
        // current sticky location.
        mNewPlaceFragment = NewPlaceFragment.newInstance(LokoApplication.getEventBus().getStickyEvent(Location.class), createdByUserId, serverId);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(mapFragmentNew, mNewPlaceFragment, FragmentAnimationType.FADE, FragmentEnum.FRAGMENT_NEW_PLACE);
    }

    public void showParentToolbar() {
        mapFragmentNew.showToolbar();
        // The options menu is turned back on and the map's toolbar becomes the activity's support
        // action bar again.
        mapFragmentNew.setHasOptionsMenu(true);
        setCustomToolbar(mapFragmentNew.getToolbar());
    }

    public void showPlaceFragmentFromIntent(@NonNull Bundle arguments) {
        onResumeFragment();
        getNavigationBarController().hideNavigationBar(NavigationBarController.AnimationType.SLIDE);
        // A missing place id reads as -1 and shows an open-failure toast. With the
        // fromNotification key present, the stack is cleared before the place opens.
        long placeId = arguments.getLong(ARG_PLACE_ID, -1);
        if (placeId != -1) {
            if (!arguments.containsKey("fromNotification")) {
                arguments.remove("fromNotification");
                showPlace(placeId, true);
            } else {
                clearStackAndShowPlace(placeId, true);
            }
        } else {
            Utils.prepareToastLong(mapFragmentNew.getActivity(), LokoApplication.getInstance().getString(R.string.problem_with_open_place),
                    Gravity.CENTER, (int) LokoApplication.getInstance().getResources().getDimension(R.dimen.event_deleted_essage_bottom_margin));
        }
    }

    public void showPlaceIfExistsInHolder(ArrayList<Long> placeId, LatLng latLng, boolean isFromIntent) {
        // Opens the preview with animation, then centres the camera on the given position.
        showFragmentPlacePreview(mapFragmentNew, new ArrayList<>(placeId), true, isFromIntent);
        mGoogleMapInterface.centerMapOnPosition(latLng, null, false);
    }

    /**
     * Shows event if it is cached, otherwise downloads it
     */
    final void showEventFromIntent(long serverEventId, int tabToShow) {
        // A cached event counts only if it has a name. Otherwise it is downloaded, and
        // onEvent(GetEventEvent) opens it with the same tab.
        if (EventsNewHolder.getInstance().getEvent(serverEventId) != null &&
                EventsNewHolder.getInstance().getEvent(serverEventId).getName() != null) {
            showFragmentEvent(mapFragmentNew, serverEventId, tabToShow, true);
        } else {
            mapFragmentNew.showProgressDialog(LokoApplication.getInstance().getString(R.string.getting_event_info));
            new GetEventTask(serverEventId, tabToShow, true).execute(new String[0]);
        }
    }

    private void showNewPlaceFromGetMapForPlaceEvent(final GetPlaceInformationEvent e) {
        // The result is used only when no last-click ids are recorded or when they include this
        // place. For example, with last clicks {5, 7}, a result for 9 is dropped, while a result
        // for 7 shows a preview of 5 and 7.
        if (isTheSamePlaceClicked(e.getPlaceId())) {
            if (lastClickedPlacesId == null || lastClickedPlacesId.isEmpty()) {
                lastClickedPlacesId = new ArrayList<Long>() {{
                    add(e.getPlaceId());
                }};
            }
            // An open preview swaps in the new ids. Otherwise a preview opens at the place's
            // stored position, so the place must already be in PlacesHolder.
            if (mPlacePreviewFragment != null) { //If place swiped to new one reinitiate preview
                mPlacePreviewFragment.placePreviewFragmentController.swapPlaces(new ArrayList<>(lastClickedPlacesId));
            } else {
                LatLng latLng = PlacesHolder.getInstance().getPlaceById(e.getPlaceId()).getPosition();
                showPlaceIfExistsInHolder(new ArrayList<>(lastClickedPlacesId), latLng, e.isFromIntent());
            }
            // Reset so the next place-information result is accepted for any place.
            lastClickedPlacesId = null;
        }
    }

    /**
     * Shows place bullseye and centers map camera on it
     */
    final void showPlace(final long placeId, final boolean fromNotification) {
        // Place information is requested first. The bullseye and camera move only if the place is
        // already in the holder.
        requestPlaceInformation(GetPlaceDetailsCallbackActionType.SHOW_NEW_PLACE, placeId, fromNotification);
        PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(placeId);
        if (place != null) {
            mGoogleMapInterface.showBullseyeUnderPlace(place, false);
            mGoogleMapInterface.centerMapOnPosition(new LatLng(place.getPosition().latitude, place.getPosition().longitude), 17.2f, null, false);
        }
    }

    /**
     * Switches between different behavior of GET place information request
     */
    public static void switchPlaceDetailsCallbackActionType(boolean isPlaceInAnyMap,GetPlaceDetailsCallbackActionType requestType, Long placeId, boolean... flags) {
        // SHOW_NEW_PLACE reads flags[0], so callers must pass at least one flag for that action.
        // The other two action types do not read flags and carry whether the place is in any map.
        switch (requestType) {
            case SHOW_NEW_PLACE:
                LokoApplication.getEventBus().post(new GetPlaceInformationEvent(requestType, placeId, TaskState.OK,flags[0]));
                break;
            case OPEN_SAVE_PLACE_DIALOG:
            case STACKED_SWIPED:
                LokoApplication.getEventBus().post(new GetPlaceInformationEvent(requestType, placeId, isPlaceInAnyMap, TaskState.OK));
                break;
        }
    }

    /**
     * Displays a list of maps when user press save to map button under
     * place preview info
     */
    @Override
    public void showSaveToMapDialog(long placeId, boolean idView) {
        showSaveToMapDialog(placeId, idView, false);
    }

    @Override
    public void showSaveToMapDialog(long placeId, boolean idView, boolean isDuringPlaceCreation) {
        // With idView true, place information is fetched first. onEvent(GetPlaceInformationEvent)
        // then calls back here with idView false. The dialog lists the current profile's maps from
        // MapDatabase.
        if (idView) {
            requestPlaceInformation(GetPlaceDetailsCallbackActionType.OPEN_SAVE_PLACE_DIALOG,placeId);
        } else {
            mSavePlaceToMapDialog = SavePlaceToMapsDialog.newInstance(placeId, MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId()));
            mSavePlaceToMapDialog.show(mapFragmentNew.getChildFragmentManager(), TAG);
            mSavePlaceToMapDialog.setCreateFromNewPlace(isDuringPlaceCreation);
        }
    }

    public void showSearchBackgroundFragment(MainFragment view) {
        // A second call while search is open does nothing, so two search fragments are never
        // stacked.
        if (mSearchFragment == null) {
            mSearchFragment = SearchFragment.newInstance();
            ChildFragmentTransactionController.showReplaceFragmentInFragment(view, mSearchFragment, FragmentAnimationType.SLIDE_IN_DOWN, FragmentEnum.FRAGMENT_SEARCH);
        }
    }

    public void showSearchResult(MainFragment fragment, final SearchSuggestionsAdapter.SearchResult searchResult) {
        // All map fragment history is cleared before the result is shown.
        mapFragmentNew.lokoActivity.getLokoActivityController().clearAllMapFragmentHistory();
        if (searchResult instanceof SearchSuggestionsAdapter.EventSearchResult) {
            Logger.logFlurryEvent("Search_Result_Click", new String[][]{{"type", "event"}});
            EventSearch eventFromSearch = ((SearchSuggestionsAdapter.EventSearchResult) searchResult).getEvent();
            // A cached event with a name opens at once in a one-id set. Otherwise it is downloaded
            // on tab 0 as an intent request, so onEvent(GetEventEvent) opens it even if an event
            // fragment is already open.
            if (EventsNewHolder.getInstance().getEvent(eventFromSearch.getId()) != null && EventsNewHolder.getInstance().getEvent(eventFromSearch.getId()).getName() != null) {
                showFragmentEvent(fragment, new java.util.HashSet<Long>() {{
                    add(((SearchSuggestionsAdapter.EventSearchResult) searchResult).getEvent().getId());
                }}, true);
            } else {
                new GetEventTask(eventFromSearch.getId(), 0, true).execute(new String[0]);
            }
        } else if (searchResult instanceof SearchSuggestionsAdapter.PlaceSearchResult) {
            final SearchSuggestionsAdapter.PlaceSearchResult result = (SearchSuggestionsAdapter.PlaceSearchResult) searchResult;
            // A search result with an app place is shown directly, put into the holder (a map
            // pin there has no name or address). Otherwise its details are fetched from Google
            // Places.
            if (result.getPlace().getPlace() != null) {
                PlacesHolder.getInstance().addToPlaceMap(new Place(result.getPlace()));
                PlaceDisplay place = PlacesHolder.getInstance().getPlaceById(result.getPlace().getPlace().getId());
                showFragmentPlacePreview(fragment, new ArrayList<Long>() {{
                    add(result.getPlace().getPlace().getId());
                }}, true, true);
                // Its events' names and owners come with the place's information, as for a pin; asked
                // once the preview's queued transaction has attached it.
                new Handler().post(() -> requestPlaceInformation(GetPlaceDetailsCallbackActionType.SHOW_NEW_PLACE, result.getPlace().getPlace().getId(), false));
                // place is read back from the holder after the insert above, so the bullseye and
                // camera use the stored entry.
                mGoogleMapInterface.showBullseyeUnderPlace(place, false);
                mGoogleMapInterface.centerMapOnPosition(new LatLng(place.getPosition().latitude, place.getPosition().longitude), null, false);
                Logger.logFlurryEvent("Search_Result_Click", new String[][]{{"type", "place"}});
            } else {
                mapFragmentNew.showProgressDialog(LokoApplication.getInstance().getString(R.string.place_informations_downloading));
                loadGooglePlaceDetailsAndShowPlace(result);
            }
        }
        Logger.logFlurryEvent("Search_Result_Click", new String[][]{{"type", "place"}});
    }

    public void showShareMapToUserFragment(MainFragment fragment, Set<Long> mapIds, Set<Long> usersId) {
        // The share-to screen opens without animation for the given maps and users.
        mShareToFragment = ShareMapToUserFragment.newInstance(mapIds, usersId);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(fragment, mShareToFragment, FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_SHARE_TO);
    }

    public void showShareMyMapsFragment(MainFragment fragment, boolean showAnimation) {
        // showAnimation chooses between a slide in from the right and no animation.
        mShareMyMapsFragment = ShareMyMapsFragment.newInstance();
        ChildFragmentTransactionController.showReplaceFragmentInFragment(fragment, mShareMyMapsFragment, showAnimation ? FragmentAnimationType.SLIDE_IN_RIGHT : FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_SHARE_MY_MAPS);
    }

    @Override
    public void showShareToFragment(Set<Long> mapIds) {
        showShareMapToUserFragment(mapFragmentNew, mapIds, null);
    }

    @Override
    public void showSupportActionBarToolbar() {
        if (mapFragmentNew.getLokoActivity().getSupportActionBar() != null) {
            mapFragmentNew.getLokoActivity().getSupportActionBar().show();
        }
    }

    public void showVisibilityDialog(final Activity activity) {
        // A new dialog is built only when none exists or the last one is no longer showing.
        // Choosing visible saves the mode locally and sends it to the server. The other button
        // only dismisses. The dialog cannot be cancelled with back or an outside tap.
        if (visibilityDialog == null || !visibilityDialog.isShowing()) {
            visibilityDialog = new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.visible))
                    .setPositiveButton(activity.getString(R.string.visible_button), (dialog, which) -> {
                        LokoPrefs.setVisibilityMode(VisibilityType.VISIBLE);
                        RestRequestHelper.doRequest().postUserVisibility(VisibilityType.VISIBLE, VisibilityType.HIDE_ALL);
                    })
                    .setNegativeButton(activity.getString(R.string.not_visible_button), (dialog, which) -> dialog.dismiss())
                    .setCancelable(false)
                    .create();
            visibilityDialog.show();
        }
    }

    @Override
    public void updateParentToolbar() {
        // Rebuilds the activity's options menu, so the toolbar reflects the current filter and
        // fragment.
        mapFragmentNew.getActivity().invalidateOptionsMenu();
    }

    private void closeNewPlaceFragment() {
        // Gestures are restored before the pop. onFragmentNewPlaceDestroyed later restores markers
        // and nulls the field.
        mNewPlaceFragment.closeNewPlaceFragment();
        mNewPlaceFragment.setHasOptionsMenu(false);
        mGoogleMapInterface.setAllGesturesEnabled(true);
        ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_NEW_PLACE);
    }

    private DiscardDialogState getCurrentDiscardDialogStateEnum() {
        // An open new-place fragment takes precedence. Otherwise the event's state chooses editing
        // or creating, and any state other than EDITING counts as creating.
        if (mNewPlaceFragment != null) {
            return DiscardDialogState.PLACE_CREATING;
        } else if (EventFragmentController.getActualState() == StateEvent.EDITING) {
            return DiscardDialogState.EVENT_EDITING;
        } else {
            return DiscardDialogState.EVENT_CREATING;
        }
    }


    private RefreshPlacesService getRefreshPlacesService() {
        // Lazily rebuilds the places service around the map controller if it has been cleared.
        if (mRefreshPlacesService == null) {
            mRefreshPlacesService = new RefreshPlacesService(mapFragmentNew.getGoogleMapController());
        }
        return mRefreshPlacesService;
    }

    private boolean isTheSamePlaceClicked(long placeId) {
        // A null last-click set accepts every place.
        return lastClickedPlacesId == null || lastClickedPlacesId.contains(placeId);
    }

    private void loadGooglePlaceDetailsAndShowPlace(final SearchSuggestionsAdapter.PlaceSearchResult searchResult) {
        // Only the single-place callback does anything here. The array callback is empty.
        GooglePlacesRestRequestHelper.doRequest().getDetailsAsync(searchResult.getPlace(), new ArrayAndDetailsResultCallback<Place>() {
            @Override
            public void onCalled(List<Place>[] arrays) {
            }

            @Override
            public void onCalled(final Place place) {
                // Found details go into the holder and open a preview centred on the place. A null
                // result shows a toast on the UI thread. The progress dialog opened by
                // showSearchResult is closed either way.
                if (place != null) {
                    PlacesHolder.getInstance().addToPlaceMap(place);
                    showFragmentPlacePreview(mapFragmentNew, new ArrayList<Long>() {{
                        add(place.getId());
                    }}, true, true);
                    mGoogleMapInterface.showBullseyeUnderPlace(place, false);
                    mGoogleMapInterface.centerMapOnPosition(new LatLng(place.getPosition().latitude, place.getPosition().longitude), null, false);
                } else {
                    mapFragmentNew.getLokoActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mapFragmentNew.getActivity().getApplicationContext(), R.string.text_can_not_download_place_details, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                mapFragmentNew.hideProgressDialog();
            }
        });
    }

    private void popAllFragmentsWithEventFragment() {
        // When a place preview is underneath and the place is not being changed, the new-pin
        // button comes back for that preview. Otherwise the event fragment's menu is cleared.
        if (ChildFragmentTransactionController.isFragmentOnStack(mapFragmentNew.getChildFragmentManager(), FragmentEnum.FRAGMENT_PLACE_PREVIEW_INFO) && !mEventFragment.getController().isChangePlace()) {
            mapFragmentNew.getMapUserInterface().showNewPinButton();
        } else {
            mapFragmentNew.getMapFragmentController().mEventFragment.setHasOptionsMenu(false);
        }
        // When the event was changing its place, the preview is popped too. Then the new-place and
        // event entries are popped, and map padding is reset.
        if (mEventFragment.getController().isChangePlace()) {
            ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_PLACE_PREVIEW_INFO);
        }
        ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_NEW_PLACE);
        ChildFragmentTransactionController.popBackStackInclusive(mapFragmentNew, FragmentEnum.FRAGMENT_EVENT);
        mGoogleMapInterface.setMapPadding(0, mapFragmentNew.getActivity().getResources().getDimensionPixelSize(R.dimen.action_bar_up_height));
    }

    private void popAllFragmentsWithEventFragmentDeleted() {
        // Deleted events leave the map the same way as browsing events.
        popAllFragmentsWithEventFragment();
    }

    private void showDiscardDialog(int eventColor) {
        // A new dialog is shown only when none is already showing, so repeated back presses do not
        // stack dialogs.
        if (mDiscardDialog == null || !mDiscardDialog.isShowed()) {
            mDiscardDialog = DiscardDialog.newInstance(eventColor);
            mDiscardDialog.show(mapFragmentNew.lokoActivity.getSupportFragmentManager(), "mDiscardDialog");
        }
    }


    private boolean wereMarkerHiding() {
        // True when the event changed its place, created a new event, or the current event is new.
        // onFragmentEventDestroyed uses this to decide whether to restart filter-based loading.
        return mEventFragment.getController() != null &&
                (mEventFragment.getController().isChangePlace() || mEventFragment.getController().isCreatedNewEvent() ||
                        ((mEventFragment.getController().getCurrentEvent() != null && mEventFragment.getController().getCurrentEvent().isNewEvent())));
    }

}
