/*
 * Shows events or places as a paged vertical card list on the map screen, using an event adapter
 * or a place adapter according to the global filter. onCreateView wires the views and controller
 * interfaces, shows a blocking progress dialog and asks for page zero. Each request starts a task
 * whose result comes back through onEvent, which appends ids to mEventsIds or mPlaceIds and then
 * refreshes the adapter and the placeholder. Scrolling near the end asks for the next page,
 * guarded by mCurrentPage and mOldSize. Pull-to-refresh and filter changes clear both lists and
 * start again from page zero. attachInterface must receive the owning MapFragment before the view
 * is created, because onCreateView uses the interfaces it sets.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.CardViewAdapterBasic;
import co.uk.raldania.loko.adapter.recycleView.EventCardViewNewAdapter;
import co.uk.raldania.loko.adapter.recycleView.PlaceCardViewAdapter;
import co.uk.raldania.loko.communication.event.GetPlacesPagedEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.GetPlacesFromMapTask;
import co.uk.raldania.loko.communication.rest.task.GetPlacesPagedTask;
import co.uk.raldania.loko.communication.rest.task.MainTask;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.SwipeRefreshInterface;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationDrawerInterface;
import co.uk.raldania.loko.gui.interfaces.map.CardViewInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapEventInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.placenew.app.PlaceIds;
import co.uk.raldania.loko.service.MapService;
import co.uk.raldania.loko.service.NavigationDrawerService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.MapToolbar;
import co.uk.raldania.loko.widget.PlaceHolderWidget;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class CardViewFragment extends MainFragment implements SwipeRefreshInterface, CardViewInterface {
    /**
     * Bundle key for the LatLng given to newInstance and read back in onCreate.
     */
    private static final String ARGUMENT_POSITION = "position";
    private static final String TAG = CardViewFragment.class.getName();
    /**
     * Threshold for loading more while scrolling: a page is requested once fewer than this many
     * items remain from the first fully visible one. For example, 40 items with item 29 first
     * visible leaves 11, which triggers a load.
     */
    private static final int ELEMENTS_REMAINING_BEFORE_NEXT_PAGE = 12;

    @Bind(R.id.mapToolbar)
    MapToolbar mToolbar;
    @Bind(R.id.list_places_card_view)
    RecyclerView mCardView;
    @Bind(R.id.recyclerRefresh)
    SwipeRefreshLayout mSwipeToRefreshEvents;
    @Bind(R.id.place_holder_widget)
    PlaceHolderWidget mPlaceHolderWidget;
    @Bind(R.id.toolbar_profile_picture)
    ImageView mProfilePictureToolbar;
    @Bind(R.id.toolbar_title)
    TextView mTitleToolbar;
    @Bind(R.id.toolbar_subtitle)
    TextView mSubTitleToolbar;

    /**
     * Centre used by every paged request. It comes from the arguments in onCreate and is replaced
     * by the saved value in onCreateView after a state restore.
     */
    private LatLng mPosition;
    private LinearLayoutManager mLayoutManager;
    private ProgressDialog mProgressDialog;
    private LokoNavigationDrawerInterface mLokoNavigationDrawerInterface;
    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    private MapEventInterface mMapEventInterface;
    private PlaceViewInterface mPlaceViewInterface;
    private GoogleMapInterface mGoogleMapInterface;
    /**
     * Either an EventCardViewNewAdapter over mEventsIds or a PlaceCardViewAdapter over mPlaceIds,
     * chosen in initAdapter from the filter at that moment.
     */
    CardViewAdapterBasic mCardViewAdapter;
    /**
     * Results of all pages loaded so far. onEvent appends to these lists, and a full reload or
     * filter change empties them in place.
     */
    private ArrayList<PlaceIds> mPlaceIds = new ArrayList<>();
    private ArrayList<Long> mEventsIds = new ArrayList<>();
    /**
     * Index of the last page requested. It is pre-incremented before each next-page request and
     * reset to zero on a full reload, and onEvent treats zero as the first page.
     */
    int mCurrentPage;
    /**
     * List size recorded when the last next-page request was sent. The scroll listener only asks
     * again once the size differs, so repeated scroll callbacks while a page is loading send no
     * duplicate requests. Starting at -1 makes the first comparison after a reset always pass.
     */
    int mOldSize = -1;

    /**
     * Get the first completely visible item within the recyclerview. This is needed to keep track
     * of which page is currently being visualized.
     *
     * @return The position of the first fully visible item within the recyclerview.
     */
    final int getNumberOfFirstElement() {
        // The layout manager returns RecyclerView.NO_POSITION (-1) when no item is fully visible.
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Execute the get paged places from my parser, for the recyclerView.
     *
     * @param page
     *         The page of the recyclerview to download.
     */
    final void getPagedPlaces(int page) {
        // The event branch picks one task type per event filter. A filter value with no case
        // reaches default and sends no request.
        if (TypeOfFilter.isFilterIsEvents()) {
            /* If the filter is events. */
            switch (FilterTypeEvents.getActualEventsFilter()) {
                case TYPE_FILTER_ALL:
                    new GetPlacesPagedTask(
                            mPosition,
                            page,
                            MainTask.RerunTaskType.GET_PLACES_PAGED,
                            null,
                            null,
                            mGoogleMapInterface.getEventRadius())
                            .execute();
                    break;
                // For today, the end of the user's current day, converted to UTC, is passed as the
                // second date argument and the first stays null. The future case below passes the
                // same value in the first slot instead, so the slot decides the meaning.
                case TYPE_FILTER_TODAY:
                    //place where we are + (date + 1970..) + place visualized + radius
                    new GetPlacesPagedTask(
                            mPosition,
                            page,
                            MainTask.RerunTaskType.GET_TODAY_PLACES_PAGED,
                            null,
                            RestRequestHelper
                                    .doRequest()
                                    .convertToUTC(Utils.getEndDateOfDay(Utils.getEndDateOfDay(RestRequestHelper
                                            .doRequest()
                                            .getTimeActualUser()))),
                            mGoogleMapInterface.getEventRadius())
                            .execute();
                    break;
                case TYPE_FILTER_FUTURE:
                    new GetPlacesPagedTask(
                            mPosition,
                            page,
                            MainTask.RerunTaskType.GET_FUTURE_PLACES_PAGED,
                            RestRequestHelper
                                    .doRequest()
                                    .convertToUTC(Utils.getEndDateOfDay(Utils.getEndDateOfDay(RestRequestHelper
                                            .doRequest()
                                            .getTimeActualUser()))),
                            null,
                            mGoogleMapInterface.getEventRadius())
                            .execute();
                    break;
                case TYPE_FILTER_MY_EVENTS:
                    new GetPlacesPagedTask(
                            mPosition,
                            page,
                            MainTask.RerunTaskType.GET_PLACES_MY_PAGED,
                            null,
                            null,
                            mGoogleMapInterface.getEventRadius())
                            .execute();
                    break;
                case TYPE_FILTER_HOT_EVENTS:
                    new GetPlacesPagedTask(
                            mPosition,
                            page,
                            MainTask.RerunTaskType.GET_PLACES_HOT_PAGED,
                            null,
                            null,
                            mGoogleMapInterface.getEventRadius())
                            .execute();
                    break;
                default:
            }
        } else {
            /* If the filter is places. */
            new GetPlacesFromMapTask(
                    MapService.convertSetToStringQuerry(PlacesHolder
                            .getInstance()
                            .getMapPlaces()
                            .getActualMapIds()),
                    mPosition,
                    page,
                    null,
                    null,
                    NavigationDrawerService.getExcludedFilterCategoryPlaceIds())
                    .execute();
        }
    }

    final ArrayList<?> getPlaceListByFilter() {
        // Gives the list matching the current filter, so the scroll listener measures the same
        // list the adapter shows.
        return TypeOfFilter.isFilterIsEvents() ? mEventsIds : mPlaceIds;
    }

    private void initAdapter() {
        // Must run again whenever the filter type changes, because the adapter class itself
        // depends on whether events or places are shown.
        mCardViewAdapter = TypeOfFilter.isFilterIsEvents() ? new EventCardViewNewAdapter(getActivity(),
                mEventsIds,
                FilterTypeEvents.getActualEventsFilter(),
                mPlaceViewInterface,
                mMapEventInterface) : new PlaceCardViewAdapter(getActivity(),
                mPlaceIds,
                mPlaceViewInterface,
                mMapEventInterface);
        mCardView.setAdapter(mCardViewAdapter);
    }

    private void initToolbar() {
        mMapFragmentControllerInterface.setCustomToolbar(mToolbar);
    }

    /**
     * Return an error when an issue occurs.
     *
     * @param errorMessage
     *         The error message to display to the user.
     */
    private void manageError(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        // Assumes mProgressDialog exists, which onCreateView ensures before any request is sent.
        // The shared flag is cleared together with the dismissal.
        mProgressDialog.dismiss();
        LokoActivity.isProgressBarDialogShowing = false;
    }

    /**
     * This method returns a new CardViewFragment . We put the arguments into a bundle.
     *
     * @return New newly initiated CardViewFragment.
     */
    @NonNull
    public static CardViewFragment newInstance(LatLng position) {
        // The position travels in the arguments bundle, so it is still there when the fragment is
        // recreated, and onCreate reads it back under ARGUMENT_POSITION.
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_POSITION, position);

        CardViewFragment cardViewFragment = new CardViewFragment();
        cardViewFragment.setArguments(bundle);
        return cardViewFragment;
    }

    private void updateData(FilterTypeEvents actualEventsFilter) {
        // Each adapter gets the list matching its own class, not the current filter, so an adapter
        // built for the other filter type still receives its own list.
        if (mCardViewAdapter instanceof EventCardViewNewAdapter) {
            mCardViewAdapter.swapData(mEventsIds, actualEventsFilter);
        } else if (mCardViewAdapter instanceof PlaceCardViewAdapter) {
            mCardViewAdapter.swapData(mPlaceIds, actualEventsFilter);
        }
    }

    private void updateEventsList() {
        FilterTypeEvents actualEventsFilter = FilterTypeEvents.getActualEventsFilter();
        if (mCardViewAdapter != null) {
            updateData(actualEventsFilter);
        }
        if (TypeOfFilter.isFilterIsEvents()) {
            switch (FilterTypeEvents.getActualEventsFilter()) {
                case TYPE_FILTER_ALL:
                    mPlaceHolderWidget.setText(getResources().getText(R.string.filter_all_events_place_holder_title));
                    break;
                case TYPE_FILTER_TODAY:
                    mPlaceHolderWidget.setText(getResources().getText(R.string.filter_today_events_place_holder_title));
                    break;
                case TYPE_FILTER_FUTURE:
                    mPlaceHolderWidget.setText(getResources().getText(R.string.filter_future_events_place_holder_title));
                    break;
                case TYPE_FILTER_MY_EVENTS:
                    mPlaceHolderWidget.setText(getResources().getText(R.string.filter_my_events_place_holder_title));
                    break;
                case TYPE_FILTER_HOT_EVENTS:
                    mPlaceHolderWidget.setText(getResources().getText(R.string.filter_hot_events_place_holder_title));
                    break;
                default:
            }
        } else {
            mPlaceHolderWidget.setText(getResources().getText(R.string.filter_places_place_holder_title));
        }
        // The placeholder text always follows the current filter, but the placeholder is shown
        // only while the adapter has no items, for example after an empty first page.
        mPlaceHolderWidget.setVisibility(mCardViewAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        // Any other parent type is ignored and leaves the interfaces null. The three map
        // interfaces are all taken from getMapFragmentController.
        if (mainFragment instanceof MapFragment) {
            mMapFragmentControllerInterface = ((MapFragment) mainFragment).getMapFragmentController();
            mPlaceViewInterface = ((MapFragment) mainFragment).getMapFragmentController();
            mMapEventInterface = ((MapFragment) mainFragment).getMapFragmentController();
            mLokoNavigationDrawerInterface = ((MapFragment) mainFragment).getNavigationDrawerInterface();
            mGoogleMapInterface = ((MapFragment) mainFragment).getGoogleMapController();
        }
    }

    /**
     * Get the new updated filtered events.
     *
     * @param update
     *         Boolean value that allows to update the list in map. */
    public void getFilteredEvents(final boolean update) {
        // Posting with a 1 ms delay moves the adapter update and the dismissal to a later pass of
        // the message loop instead of running them inside the caller. Handler() binds to the
        // calling thread's Looper, so the caller's thread must have one.
        new Handler().postDelayed(() -> {
            if (update) {
                updateEventsList();
            }
            // The dialog is dismissed whether or not the list was refreshed.
            mProgressDialog.dismiss();
            LokoActivity.isProgressBarDialogShowing = false;
        }, 1);
    }

    public void getPagedPlaces() {
        //Re-establish default value.
        mEventsIds.clear();
        mPlaceIds.clear();
        mCurrentPage = 0;
        mOldSize = -1;
        getPagedPlaces(0);
    }

    @Override
    public int getTopRowVerticalPosition() {
        // Returns zero when nothing is laid out yet, so pull-to-refresh stays enabled on an empty
        // list.
        return mCardView == null || mCardView.getChildCount() == 0 ? 0 : getNumberOfFirstElement();
    }

    @Override
    public void handleFilterChanging() {
        // Lists are emptied before initAdapter so the new adapter starts empty. getPagedPlaces
        // then clears them again as part of its reset.
        mEventsIds.clear();
        mPlaceIds.clear();
        initAdapter();
        showProgressDialog();
        getPagedPlaces();
    }

    @Override
    public void initListView() {
        mCardView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ((LokoActivity) getActivity()).getNavigationBarController().animateIfNeeded();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ((LokoActivity) getActivity()).getNavigationBarController().moveNavigationBarMargin(dy);
                //Disable the pull to refresh if the recyclerview is not on top.
                mSwipeToRefreshEvents.setEnabled(getTopRowVerticalPosition() == 0);

                //Getting nextPagedElements.
                if (mCardViewAdapter.getItemCount() > 1 &&
                        ((mCardViewAdapter.getItemCount() - getNumberOfFirstElement()) < ELEMENTS_REMAINING_BEFORE_NEXT_PAGE) &&
                        getPlaceListByFilter().size() != mOldSize) {
                    mOldSize = getPlaceListByFilter().size();
                    Logger.logFlurryEvent("Paged_Content", new String[][]{{"view", "Card_View"}});
                    // Pre-increment, so the counter already holds the new page number when its
                    // result reaches onEvent.
                    getPagedPlaces(++mCurrentPage);
                }
            }
        });
    }

    @Override
    public void initSwipeToRefreshLayout() {
        mSwipeToRefreshEvents.setOnRefreshListener(() -> {
            Logger.logFlurryEvent("Manually refreshing views", new String[][]{{"view", "Card_View"}});
            getPagedPlaces();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentPage = 0;
        if (getArguments() != null && getArguments().containsKey(ARGUMENT_POSITION)) {
            mPosition = getArguments().getParcelable(ARGUMENT_POSITION);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Drops any inflated menu items. The toolbar content is applied in onPrepareOptionsMenu
        // instead.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the controller set by attachInterface, so the fragment must be attached to a
        // MapFragment beforehand.
        mMapFragmentControllerInterface.onFragmentCreated(CardViewFragment.this, FragmentEnum.FRAGMENT_CARD_VIEW);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_card_view, container, false);

        // A camera position saved by onSaveInstanceState takes precedence over the one passed to
        // newInstance.
        if (savedInstanceState != null && savedInstanceState.containsKey("last_camera_position_key")) {
            mPosition = savedInstanceState.getParcelable("last_camera_position_key");
        }

        // Views must be bound before initToolbar and the list setup below use them.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        initToolbar();
        // The dialog is created before the first request, so manageError and getFilteredEvents
        // have one to dismiss.
        mProgressDialog = new ProgressDialog(getActivity());
        showProgressDialog();
        // This request runs as a task. Its result is handled in onEvent, which appends to the
        // lists and refreshes the adapter set up below.
        getPagedPlaces();
        mLokoNavigationDrawerInterface.attachInterface(this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCardView.setLayoutManager(mLayoutManager);
        mSwipeToRefreshEvents.setColorSchemeResources(R.color.progressColor);
        initAdapter();
        initListView();
        initSwipeToRefreshLayout();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared flag and dismisses the dialog in case the view goes away while a
        // request is loading. It also unregisters from the drawer and the map controller.
        LokoActivity.isProgressBarDialogShowing = false;
        mLokoNavigationDrawerInterface.detachCardViewInterface();
        mMapFragmentControllerInterface.onFragmentDestroyed(FragmentEnum.FRAGMENT_CARD_VIEW);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Handles the result of each paged request. A success appends the page to the matching list,
     * and refreshes the list only on page 0 or when the page had items. An empty later page
     * therefore changes nothing, but the dialog is still dismissed.
     */
    public void onEvent(@NonNull GetPlacesPagedEvent event) {
        // Runs first, so the pull-to-refresh spinner stops on success and on error alike.
        stopRefreshing();
        switch (event.getGetPagedEventsState()) {
            case PLACE:
            case TODAY_PLACE:
            case FUTURE_PLACE:
            case PLACE_MY:
            case HOT_PLACES:
                //If get paged events is done.
                mEventsIds.addAll(event.getEventsId());
                getFilteredEvents(mCurrentPage == 0 || !event.getEventsId()
                    .isEmpty());
                break;
            case PLACES_FROM_MAPS:
                //If get paged places is done.
                mPlaceIds.addAll(event.getPagedPlaces());
                getFilteredEvents(mCurrentPage == 0 || !event.getPagedPlaces()
                          .isEmpty());
                break;
            case ERROR_PLACE:
            case ERROR_FUTURE_PLACE:
            case ERROR_TODAY_PLACE:
                // Event errors show a long toast and dismiss the dialog, keeping the pages already
                // loaded.
                manageError(getResources().getString(R.string.error_loading_get_events));
                break;
            case ERROR_HOT_PLACES:
                manageError(getResources().getString(R.string.error_loading_get_hot_events));
                break;
            case ERROR_PLACE_MY:
                manageError(getResources().getString(R.string.error_loading_get_my_events));
                break;
            case ERROR_PLACES_FROM_MAPS:
                //If error loading places.
                if (mCurrentPage == 0) {
                    //Do special case update event list for execute empty state of place holder
                    // widget.
                    getFilteredEvents(true);
                } else {
                    // Later pages report the error with the display user of the map places
                    // inserted into the message.
                    manageError(getResources().getString(R.string.error_loading_get_paged_places,
                            PlacesHolder.getInstance().getMapPlaces().getDisplayUser()));
                }
                break;
            default:
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Runs after updateToolbar invalidates the menu, which is how the toolbar is rebuilt after
        // a filter change.
        setMapToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //Save the position of the camera.
        savedInstanceState.putParcelable("last_camera_position_key", mPosition);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setStatusBarColor(getActivity(), ContextCompat.getColor(LokoApplication.getInstance(), R.color.primary_dark));
    }

    public void setMapToolbar() {
        try {
            setProfilePictureAsLogo(PlacesHolder.getInstance().getProfilePictureUrlAsString());
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_menu_nav));
            mTitleToolbar.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), android.R.color.white));
            //Get title according to the type of the filter selected.
            mTitleToolbar.setText(TypeOfFilter.getTitleToDisplay());
            //Changing color for the subtitle in toolbar.
            mSubTitleToolbar.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.toolbar_sub_title));
            //Set subtitle text to display when needed.
            String subtitle = TypeOfFilter.getSubtitleToDisplay();
            // A null subtitle hides the view, so no empty line remains under the title.
            mSubTitleToolbar.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
            mSubTitleToolbar.setText(subtitle);
            mSubTitleToolbar.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.white));
            mToolbar.setToolbarColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color
                    .progressColor));
            // The navigation icon opens or closes the drawer through the drawer interface.
            mToolbar.setNavigationOnClickListener(v -> mLokoNavigationDrawerInterface.toogleNavigationDrawer());
        } catch (IllegalStateException e) {
            // The toolbar is left as it is.
        }
    }

    public void setProfilePictureAsLogo(String urlToLoad) {
        // Loads the profile picture URL through PhotoUserLoader, resized to the
        // roundedImageProfile dimension in pixels, into the toolbar image view. brosse ends the
        // chain.
        Matejko
            .with(LokoApplication.getInstance())
            .from(PhotoUserLoader.getInstance())
            .load(urlToLoad)
            .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.roundedImageProfile))
            .setActivity(getActivity())
            .into(mProfilePictureToolbar)
            .brosse();
    }

    /**
     * Manage the ProgressDialog.
     */
    public void showProgressDialog() {
        // Creates the dialog when it is missing, for example when this is called before
        // onCreateView has made one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        //Create the dialog.
        if (!mProgressDialog.isShowing()) {
            LokoActivity.isProgressBarDialogShowing = true;
            mProgressDialog.setMessage(getString(R.string.loading_position_map));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Show a Toast with specific text.
     *
     * @param text
     *         String of the Toast text.
     */
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void stopRefreshing() {
        mSwipeToRefreshEvents.setRefreshing(false);
    }

    @Override
    public void updateToolbar() {
        // Invalidating the menu triggers onPrepareOptionsMenu, which rebuilds the toolbar through
        // setMapToolbar.
        getActivity().invalidateOptionsMenu();
    }

}
