/*
 * Runs a map place-preview panel. It keeps an ordered list of place ids and a current index that
 * wraps when swiped, builds the current Place from PlacesHolder, and keeps a map from place id to
 * that place's filtered events, which feeds the event list adapter. The constructor reads the
 * argument bundle, which holds an id list, a search result or a saved place with events.
 * prepareLogicForView must run before refreshPlaces or swapPlaces, because it creates the adapter.
 * Between onResumeFragment and onPauseFragment it handles bus results for place details, posted
 * places and map assignment, and it also drives the create-from-address dialog and the place
 * details dialog.
 */
package co.uk.raldania.loko.controller.fragment.map.rest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.event.EventListViewAdapter;
import co.uk.raldania.loko.communication.event.AssignPlaceToMapsEvent;
import co.uk.raldania.loko.communication.event.GetPlaceInformationEvent;
import co.uk.raldania.loko.communication.event.PostPlaceEvent;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.controller.dialog.CreatePlaceFromAddressController;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.enumeration.PostPlaceActionType;
import co.uk.raldania.loko.gui.dialog.CreatePlaceFromAddressDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.dialog.CreatePlaceFromAddressInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapEventInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlacePreviewFragmentInterface;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.placenew.json.OpeningHoursJson;
import co.uk.raldania.loko.model.placenew.json.PlaceDetailsJson;
import co.uk.raldania.loko.service.FlurryService;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class PlacePreviewFragmentController implements CreatePlaceFromAddressInterface {

    /**
     * Bundle keys. checkAndGetArguments looks for the id list key first, then the search-result
     * key, then the saved-place key, and the first one present decides how the current place is
     * built.
     */
    public static final String ARGUMENT_PLACES_ID = "placesId";
    public static final String ARGUMENT_PLACES_BASIC = "places_basic";
    public static final String ARGUMENT_FILTERS_EVENTS_LIST_FROM_SAVE_STATE = "filters_event_list_save_state";
    public static final String ARGUMENT_IS_FROM_INTENT = "from_intent";
    /**
     * Holds the parcelled event list, read only together with
     * ARGUMENT_PLACES_BASIC_FROM_SAVE_STATE.
     */
    public static final String ARGUMENT_EVENTS_LIST_FROM_SAVE_STATE = "event_list_save_state";
    public static final String ARGUMENT_PLACES_BASIC_FROM_SAVE_STATE = "places_basic_save_state";
    /**
     * Written by saveState when a phone number is known, and read back by checkAndGetArguments
     * whatever place key is present.
     */
    public static final String ARGUMENT_PHONE_NUMBER_SAVE_STATE = "phoneNumberFromSaveState";
    /**
     * Caps how many event rows the panel height allows for, so with three or more events the third
     * row is shown only in part.
     */
    private static final double VISIBLE_ROWS = 2.75;
    /**
     * Also used as the fragment tag when the create-from-address dialog is shown.
     */
    private static final String TAG = PlacePreviewFragmentController.class.getName();

    /**
     * Set by showPlaceDetailsDialog or restored from saved state, and cleared in updatePlaceView
     * so a swipe does not carry the previous place's number.
     */
    private String mPhoneNumber;
    private PlacePreviewFragmentInterface mPlacePreviewFragmentInterface;
    private Place mCurrentPlace;
    /**
     * Ordered ids the user swipes through, and mCurrentPlaceNumber indexes into it.
     */
    private ArrayList<Long> mPlacesIdList = new ArrayList<>();
    /**
     * Only the current place's entry is filled, by preparePlaces or preparePlacesMap, and
     * prepareLogicForView replaces the whole map.
     */
    private HashMap<Long, ArrayList<EventBasic>> mPlaces;
    private EventListViewAdapter mEventsLstViewAdapter;
    private CreatePlaceFromAddressController mCreatePlaceFromAddressController;
    private CreatePlaceFromAddressDialog mCreatePlaceFromAddressDialog;
    /**
     * Kept within 0..size-1 of mPlacesIdList by the wrap checks in updatePlaceView.
     */
    private int mCurrentPlaceNumber;
    /**
     * Events restored from saved state. preparePlaces puts them in the map only when
     * isOnOurDatabase is null.
     */
    private ArrayList<EventBasic> mEventsListFromSaveStateTemp = new ArrayList<>();
    private FilterTypeEvents mFilterTypeEvents;
    /**
     * True for an id list or a saved place, false for a search result, and null when the bundle
     * held none of the place keys. preparePlaces branches on all three values.
     */
    private Boolean isOnOurDatabase;

    /**
     * Set to true by a successful AssignPlaceToMapsEvent and never reset in this class.
     */
    private boolean isPlacesWasAssignToMap = false;

    /**
     * The interface is stored first because reading the arguments can already call it, through
     * setIsFromIntent or postPlace. The index is set to 0 after reading, matching the
     * makeCurrentPlace(0) used there.
     */
    public PlacePreviewFragmentController(PlacePreviewFragmentInterface placePreviewFragmentInterface, Bundle savedStateArgument, FilterTypeEvents filterTypeEvents) {
        mPlacePreviewFragmentInterface = placePreviewFragmentInterface;
        checkAndGetArguments(savedStateArgument);

        mPlaces = new HashMap<>();
        mCurrentPlaceNumber = 0;
        mFilterTypeEvents = filterTypeEvents;
    }

    /**
     * Wraps an index that is one step past either end. With three ids, 3 becomes 0 and -1 becomes
     * 2. Indexes further out are returned unchanged.
     */
    private int computeCurentPlaceNumber(int currentPlaceNumber) {
        if (currentPlaceNumber > mPlacesIdList.size() - 1) {
            currentPlaceNumber = 0;
        } else if (currentPlaceNumber < 0) {
            currentPlaceNumber = mPlacesIdList.size() - 1;
        }

        return currentPlaceNumber;
    }

    public HashMap<Long, ArrayList<EventBasic>> getPlacesMap() {
        return mPlaces;
    }

    /**
     * Reads the neighbour's id without moving the current index. For example, at index 2 of 3,
     * forward gives the id at index 0 and backward the id at index 1.
     */
    public long getSwipedPlaceId(boolean isForward) {
        int currentNumber = mCurrentPlaceNumber;
        currentNumber = isForward ? ++currentNumber : --currentNumber;
        currentNumber = computeCurentPlaceNumber(currentNumber);

        return mPlacesIdList.get(currentNumber);
    }

    // 1 if the place is the next one, -1 if it is the previous one, 0 otherwise
    public int swipedIndex(long placeId) {
        // Copies are used so the current index is not changed. With only two ids both neighbours
        // are the same place, so the forward check wins and the result is 1.
        int mCurrentPlaceNumberForward = mCurrentPlaceNumber;
        int mCurrentPlaceNumberBackward = mCurrentPlaceNumber;
        mCurrentPlaceNumberForward = computeCurentPlaceNumber(++mCurrentPlaceNumberForward);

        // The list element is an unboxed Long, so this compares values, not references.
        if (mPlacesIdList.get(mCurrentPlaceNumberForward) == placeId) {
            return 1;
        }
        mCurrentPlaceNumberBackward = computeCurentPlaceNumber(--mCurrentPlaceNumberBackward);

        if (mPlacesIdList.get(mCurrentPlaceNumberBackward) == placeId) {
            return -1;
        }

        return 0;
    }

    public boolean hasMorePlaces() {
        return mPlacesIdList.size() > 1;
    }

    /**
     * Moves by swipedIndex, so an id that is not a neighbour leaves the index where it is but
     * still rebuilds the view. Nothing happens with fewer than two ids.
     */
    public void updatePlaceView(long placeId) {
        if (mPlacesIdList.size() > 1) {
            Logger.logFlurryEvent("Swiping_Places");

            mCurrentPlaceNumber += swipedIndex(placeId);
            // Adding ±1 to a valid index can go one step past either end, and this wraps it the
            // same way computeCurentPlaceNumber does.
            if (mCurrentPlaceNumber > mPlacesIdList.size() - 1) {
                mCurrentPlaceNumber = 0;
            } else if (mCurrentPlaceNumber < 0) {
                mCurrentPlaceNumber = mPlacesIdList.size() - 1;
            }
            mPhoneNumber = null;

            makeCurrentPlace(mCurrentPlaceNumber);
            // Recolours the status bar from the new place's category colour before the panel is
            // redrawn.
            Utils.setStatusBarColor(mPlacePreviewFragmentInterface.getActivity(), Utils.calculateStatusBarColor(PlaceService.getCategoryFromPlace(mCurrentPlace).getEventColor()));
            refreshPlaces();
            getActualFragmentPadding();
        }
    }

    /**
     * The argument is an index into mPlacesIdList. A holder entry that is already a Place is used
     * as it is, and any other PlaceDisplay is wrapped in a new Place.
     */
    private void makeCurrentPlace(int placeId) {
        PlaceDisplay placesBasic = PlacesHolder.getInstance().getPlaceById(mPlacesIdList.get(placeId));

        if (placesBasic instanceof Place) {
            mCurrentPlace = (Place) placesBasic;
        } else {
            mCurrentPlace = new Place(placesBasic);
        }
    }

    private void addPlacesId(Bundle savedStateArgument) {
        // The serialized list is read as a raw list, and only Long elements are kept, so other
        // entries are skipped without error.
        for (Object tempObj : (ArrayList) savedStateArgument.getSerializable(ARGUMENT_PLACES_ID)) {
            if (tempObj instanceof Long) {
                mPlacesIdList.add((Long) tempObj);
            }
        }
    }

    private void checkAndGetArguments(Bundle savedStateArgument) {
        if (savedStateArgument != null && (savedStateArgument.containsKey(ARGUMENT_PLACES_ID)
                || savedStateArgument.containsKey(ARGUMENT_PLACES_BASIC) || savedStateArgument.containsKey(ARGUMENT_PLACES_BASIC_FROM_SAVE_STATE) || savedStateArgument.containsKey(ARGUMENT_IS_FROM_INTENT))) {

            // An id list means places known to the server. The first id becomes current, so
            // PlacesHolder must already contain it.
            if (savedStateArgument.containsKey(ARGUMENT_PLACES_ID)) {
                isOnOurDatabase = true;
                addPlacesId(savedStateArgument);
                makeCurrentPlace(0);
                createPlacesIfNeeded();
            } else if (savedStateArgument.containsKey(ARGUMENT_PLACES_BASIC)) {
                isOnOurDatabase = false;
                preparePlacesFromSearch(savedStateArgument);
            } else if (savedStateArgument.containsKey(ARGUMENT_PLACES_BASIC_FROM_SAVE_STATE)) {
                isOnOurDatabase = true;
                preparePlacesFromSaveState(savedStateArgument);
            } else {
                // Reached when the bundle carries only ARGUMENT_IS_FROM_INTENT and none of the
                // place keys.
                throw new IllegalStateException(this.getClass().getName() + " needs Place as arguments!");
            }
            // Applied after any of the three place branches.
            if (savedStateArgument.containsKey(ARGUMENT_IS_FROM_INTENT)) {
                mPlacePreviewFragmentInterface.setIsFromIntent(savedStateArgument.getBoolean(ARGUMENT_IS_FROM_INTENT));
            }
        }

        if (savedStateArgument != null && savedStateArgument.containsKey(ARGUMENT_PHONE_NUMBER_SAVE_STATE)) {
            mPhoneNumber = savedStateArgument.getString(ARGUMENT_PHONE_NUMBER_SAVE_STATE);
        }
    }

    /**
     * Falls back to an empty list, and reports the missing key to Crashlytics, instead of
     * returning null, so the height calculation and the adapter always get a list. The fallback is
     * not stored in mPlaces.
     */
    public ArrayList<EventBasic> getCurrentEvents() {
            ArrayList<EventBasic> events;
            if (mPlaces.get(mCurrentPlace.getId()) != null) {
                events = mPlaces.get(mCurrentPlace.getId());
            } else {
                events = new ArrayList<>();
                Crashlytics.logException(new NullPointerException("map donet have key " + mCurrentPlace.getId()));
            }
            return events;
    }

    private void createPlacesIfNeeded() {
        // A place still on the temporary id that came from Google, and is not an address from
        // search, is posted to the server. The reply arrives as a PostPlaceEvent and replaces the
        // temporary id.
        if (getCurrentPlace().getId() == PlaceDisplay.PLACE_TEMP_ID) {
            if (getCurrentPlace().isGooglePlace() && (!(getCurrentPlace() instanceof PlaceNew) || !((PlaceNew) getCurrentPlace()).isAddressFromSearch())) {
                postPlace(new PlaceNew(getCurrentPlace()));
            }
        }
    }

    public boolean isPlaceAppropriateToCreateEvent() {
        // Events can be created only for places that already have a server id.
        return getCurrentPlace().getId() != PlaceDisplay.PLACE_TEMP_ID;
    }

    private void preparePlaces() {
        if (isOnOurDatabase != null) {
            // Search results are not in the server database, so they get an empty event list
            // instead of a filtered lookup.
            if(isOnOurDatabase){
                preparePlacesMap();
            }else{
                mPlaces.put(mCurrentPlace.getId(), new ArrayList<>());
            }

        } else {
            mPlaces.put(mCurrentPlace.getId(), mEventsListFromSaveStateTemp);
        }
    }

    private void callToPlace(String phoneNumber) {
        // The call intent is started only when the permission helper returns false. The number is
        // formatted into a tel URI through a string resource.
        if (!Utils.requestPermissionIfNeeded(mPlacePreviewFragmentInterface.getActivity(), Manifest.permission.CALL_PHONE, R.string.user_notification_CALL_PHONE_explication, 9)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(LokoApplication.getInstance().getString(R.string.intent_url_tel, phoneNumber)));
            mPlacePreviewFragmentInterface.startIntent(intent);
        }
    }

    public void callToPlace() {
        callToPlace(mPhoneNumber);
    }

    public ListAdapter getAdapter() {
        return mEventsLstViewAdapter;
    }

    public void showCreatePlaceFromAddressDialogAndAssignToMap(MainFragment targetFragment) {
        this.showCreatePlaceFromAddressDialog(targetFragment, PostPlaceActionType.ASSIGN_TO_MAP);
    }

    public void showCreatePlaceFromAddressDialogAndCreateEvent(MainFragment targetFragment) {
        this.showCreatePlaceFromAddressDialog(targetFragment, PostPlaceActionType.CREATE_EVENT);
    }

    /**
     * Sum of the default margin, the events height and 100 pixels. With no events this is the
     * margin plus 100.
     */
    public int getActualFragmentPadding() {
        return LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.default_margin) + getEventsHeight() + 100;
    }

    /**
     * The row count is min(2.75, event count), and each row counts event_height plus two divider
     * heights. For example, 5 events with a height of 60 and a divider of 1 give 2.75 × 62 =
     * 170.5, which the cast truncates to 170.
     */
    public int getEventsHeight() {
        int eventHeight = 0;

        double mVisibleRows = Math.min(VISIBLE_ROWS, getCurrentEvents().size());

        eventHeight = (int) (mVisibleRows * (LokoApplication.getInstance().getResources().getDimension(R.dimen.event_height) + (LokoApplication.getInstance().getResources().getDimension(R.dimen.dark_axis_in_divider) * 2)));
        return eventHeight;
    }

    public Place getCurrentPlace() {
        return mCurrentPlace;
    }

    /**
     * Resets the map, fills the current place's events, logs the preview and then builds the
     * adapter. getCurrentEvents must see the filled map at that point.
     */
    public void prepareLogicForView(Activity activity, MapEventInterface mapEventInterface) {
        mPlaces = new HashMap<>();
        preparePlaces();
        sendFlurryEvent();
        mEventsLstViewAdapter = new EventListViewAdapter(activity, mapEventInterface, getCurrentEvents(), false);
    }

    private void fillOpeningHours(PlaceDetailsJson details, LinearLayout openingHours) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so today ends up 0..6 on the same
        // scale that is compared with each row's getDay().
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // getWeekdays is indexed by the Calendar constants 1..7, which is why day + 1 is used
        // below.
        String[] daysName = DateFormatSymbols.getInstance().getWeekdays();

        // Periods are sorted starting from the locale's first day of week, converted to the same
        // 0-based scale.
        details.preparePeriodsAndSort(calendar.getFirstDayOfWeek()-1);
        LayoutInflater vi = LayoutInflater.from(LokoApplication.getInstance());

        for (int i = 0; i < details.getOpeningHours().size(); i++) {
            final int day = details.getOpeningHours().get(i).getOpeningTime().getDay();
            RelativeLayout openingHoursRowLayout = (RelativeLayout) vi.inflate(R.layout.row_place_preview_opening_hour, null);

            openingHoursRowLayout.setId(i);
            TextView dayLabel = (TextView) openingHoursRowLayout.findViewById(R.id.place_preview_opening_hours_label);
            TextView hoursLabel = (TextView) openingHoursRowLayout.findViewById(R.id.place_preview_opening_hours_time);

            // A day with several periods shows its name only on the first row. Each later new day
            // gets a top divider to separate the groups.
            if (i > 0 && details.getOpeningHours().get(i - 1).getOpeningTime().getDay() == day) {
                dayLabel.setVisibility(View.GONE);
            } else {
                // Capitalises the localised day name, so "monday" becomes "Monday".
                dayLabel.setText(daysName[day + 1].substring(0, 1).toUpperCase() + daysName[day + 1].substring(1));

                if (i != 0) {
                    openingHoursRowLayout.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
                }
            }

            hoursLabel.setText(prepareHoursTimespanText(details.getOpeningHours().get(i)));

            // Today's rows are shown in bold dark grey, and the day label is replaced by the
            // "today" text.
            if (day == today) {
                dayLabel.setTypeface(null, Typeface.BOLD);
                hoursLabel.setTypeface(null, Typeface.BOLD);
                dayLabel.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.darkGrey));
                hoursLabel.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.darkGrey));
                dayLabel.setText(LokoApplication.getInstance().getString(R.string.misc_today));
            }

            openingHours.addView(openingHoursRowLayout, i);
        }
    }

    /**
     * Splits each time string at its middle. Opening "0930" and closing "1730" give "09:30 -
     * 17:30". The closing time is split at the opening time's midpoint. If either time is missing,
     * dashes are returned.
     */
    private String prepareHoursTimespanText(OpeningHoursJson openingHoursJsonRow) {
        String timeSpan = "-------";
        if (openingHoursJsonRow.getOpeningTime() != null && openingHoursJsonRow.getClosingTime() != null) {
            String start = openingHoursJsonRow.getOpeningTime().getTime();
            String stop = openingHoursJsonRow.getClosingTime().getTime();

            timeSpan = start.substring(0, start.length() / 2) + ":" + start.substring(start.length() / 2) + " - " + stop.substring(0, start.length() / 2) + ":" + stop.substring(start.length() / 2);
        }

        return timeSpan;
    }

    private void preparePlacesMap() {
        // Overwrites the current place's entry with the events PlaceService selects for the active
        // filter.
        mPlaces.put(mCurrentPlace.getId(), PlaceService.getEventsByFilter(mCurrentPlace, mFilterTypeEvents));
    }

    public boolean isFromSearchAddress() {
        return getCurrentPlace() instanceof PlaceNew && ((PlaceNew) getCurrentPlace()).isAddressFromSearch();
    }

    public void onResumeFragment() {
        // Must be paired with onPauseFragment, which unregisters, so that the onEvent methods run
        // only while the fragment is resumed.
        LokoApplication.getEventBus().register(this, 4);
    }

    public void onPauseFragment() {
        LokoApplication.getEventBus().unregister(this);
    }

    public void requestPlaceInformation(long placeId) {
        mPlacePreviewFragmentInterface.requestPlaceInformation(placeId);
    }

    /**
     * The download indicator is hidden for any result. Only a successful STACKED_SWIPED reply for
     * a direct neighbour moves the preview.
     */
    public void onEvent(GetPlaceInformationEvent event) {
        mPlacePreviewFragmentInterface.hideDownloadPlaceIndicator();

        if (event.getTaskState() == TaskState.OK && event.getPlaceDetailsRequestType() == GetPlaceDetailsCallbackActionType.STACKED_SWIPED) {
            if (swipedIndex(event.getPlaceId()) != 0) {
                updatePlaceView(event.getPlaceId());
            }
        }
    }

    public void onEvent(@NonNull PostPlaceEvent postPlace) {
        switch (postPlace.getPostPlaceState()) {
            case OK:
                // Skipped while a create-from-address dialog exists. Otherwise a copy under the
                // server id goes into PlacesHolder, the current place takes the new id, and the
                // temporary entry is removed. Other states are ignored.
                if (mCreatePlaceFromAddressDialog == null) {
                    PlaceNew place = new PlaceNew(getCurrentPlace());
                    place.setId(postPlace.getPlaceId());
                    PlacesHolder.getInstance().addToPlaceMap(place);
                    getCurrentPlace().setId(postPlace.getPlaceId());
                    PlacesHolder.getInstance().removePlaceFromMap(PlaceDisplay.PLACE_TEMP_ID);
                }
                break;
            case ERROR:
                Toast.makeText(mPlacePreviewFragmentInterface.getActivity(), LokoApplication.getInstance().getString(R.string.error_general), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Restores the place and its events from parcels and registers both in the shared holders so
     * that later lookups find them.
     */
    private void preparePlacesFromSaveState(Bundle bundle) {
        mCurrentPlace = Parcels.unwrap(bundle.getParcelable(ARGUMENT_PLACES_BASIC_FROM_SAVE_STATE));
        mEventsListFromSaveStateTemp = Parcels.unwrap(bundle.getParcelable(ARGUMENT_EVENTS_LIST_FROM_SAVE_STATE));

        PlacesHolder.getInstance().addToPlaceMap(mCurrentPlace);
        EventsNewHolder.getInstance().addEvents(mEventsListFromSaveStateTemp);
    }

    private void preparePlacesFromSearch(Bundle bundle) {
        mCurrentPlace = Parcels.unwrap(bundle.getParcelable(ARGUMENT_PLACES_BASIC));
    }

    /**
     * Recomputes the current place's events, asks the fragment to redraw and gives the adapter the
     * new list. The adapter from prepareLogicForView must already exist.
     */
    public void refreshPlaces() {
        preparePlacesMap();
        mPlacePreviewFragmentInterface.refreshPlace();
        mPlacePreviewFragmentInterface.preparePlacePreview();

        mEventsLstViewAdapter.swapEvents(mPlaces.get(mCurrentPlace.getId()));

        mPlacePreviewFragmentInterface.invalidateMenu();
        mPlacePreviewFragmentInterface.setListView();
    }

    private void sendFlurryEvent() {
        // Logs only when the current place has an entry in the map.
        if (mCurrentPlace != null && mPlaces.get(mCurrentPlace.getId()) != null) {
            Logger.logFlurryEvent("Place_Preview", new String[]{"category", PlaceService.getCategoryFromPlace(mCurrentPlace).getName()}, new String[]{"events_count", String.valueOf(mPlaces.get(mCurrentPlace.getId()).size())}, new String[]{"has_active_event", FlurryService.hasActiveEvents(mPlaces.get(mCurrentPlace.getId()))});
        }
    }

    public boolean isPlacesWasAssignToMap() {
        return isPlacesWasAssignToMap;
    }

    /**
     * Lets the old dialog controller clean up before both references are dropped, so the next
     * showCreatePlaceFromAddressDialog creates a fresh dialog.
     */
    public void resetDialogWithController() {
        if (mCreatePlaceFromAddressController != null) {
            mCreatePlaceFromAddressController.onDestroyController();
        }
        mCreatePlaceFromAddressController = null;
        mCreatePlaceFromAddressDialog = null;
    }

    /**
     * After recreation, finds the restored dialog among the child fragments and re-targets it at
     * the new fragment. This must run before readDialogsFromSaveState, which needs the dialog.
     */
    public void readChildFragmentsFromSaveState(MainFragment fragment, List<Fragment> fragments) {
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof CreatePlaceFromAddressDialog) {
                    mCreatePlaceFromAddressDialog = (CreatePlaceFromAddressDialog) f;
                    mCreatePlaceFromAddressDialog.setTargetFragment(fragment, 0);
                }
            }
        }
    }

    /**
     * Rebuilds the dialog's controller only when a dialog was restored, and lets it read its own
     * saved state.
     */
    public void readDialogsFromSaveState(Bundle bundle) {
        if (bundle != null && mCreatePlaceFromAddressDialog != null) {
            mCreatePlaceFromAddressController = new CreatePlaceFromAddressController(mCreatePlaceFromAddressDialog, this);
            mCreatePlaceFromAddressController.readFromSaveState(bundle);
        }
    }

    /**
     * The dialog controller writes its state to the same bundle as the phone number.
     */
    public void saveState(Bundle bundle) {
        if (mCreatePlaceFromAddressController != null) {
            mCreatePlaceFromAddressController.saveState(bundle);
        }

        if (mPhoneNumber != null){
            bundle.putString(ARGUMENT_PHONE_NUMBER_SAVE_STATE, mPhoneNumber);
        }
    }

    public void onDialogStart() {
        // Assumes a controller already exists, created by showCreatePlaceFromAddressDialog or
        // readDialogsFromSaveState.
        mCreatePlaceFromAddressController.initView();
    }

    public void onEvent(AssignPlaceToMapsEvent event) {
        if (event.getState() == TaskState.OK) {
            isPlacesWasAssignToMap = true;
        }
    }

    /**
     * Keeps the caller's list itself, restarts at its first place, then recolours, refreshes,
     * pushes the new panel height to the map padding and hides the download indicator.
     */
    public void swapPlaces(ArrayList<Long> placeIdList){
        mPlacesIdList = placeIdList;
        mCurrentPlaceNumber = 0;
        makeCurrentPlace(0);
        Utils.setStatusBarColor(mPlacePreviewFragmentInterface.getActivity(), Utils.calculateStatusBarColor(PlaceService.getCategoryFromPlace(getCurrentPlace()).getEventColor()));
        refreshPlaces();
        int actualPadding = getActualFragmentPadding();
        mPlacePreviewFragmentInterface.setMapPadding(actualPadding, mPlacePreviewFragmentInterface.getActivity().getResources().getDimensionPixelSize(R.dimen.static_separator_post));
        mPlacePreviewFragmentInterface.hideDownloadPlaceIndicator();
    }

    /**
     * The dialog is created and shown only once and reused while it exists, but every call binds a
     * new controller to a copy of the current place and the given action.
     */
    public void showCreatePlaceFromAddressDialog(MainFragment targetFragment, PostPlaceActionType action) {
        if (mCreatePlaceFromAddressDialog == null) {
            mCreatePlaceFromAddressDialog = CreatePlaceFromAddressDialog.newInstance();
            mCreatePlaceFromAddressDialog.setTargetFragment(targetFragment, 0);
            mCreatePlaceFromAddressDialog.show(targetFragment.getChildFragmentManager(), TAG);
        }

        mCreatePlaceFromAddressController = new CreatePlaceFromAddressController(new PlaceNew(getCurrentPlace()),
                mCreatePlaceFromAddressDialog, this, action);
    }

    /**
     * Forwards to the fragment, and does nothing once the interface is gone.
     */
    @Override
    public void postPlace(PlaceNew place) {
        if (mPlacePreviewFragmentInterface != null) {
            mPlacePreviewFragmentInterface.postPlace(place);
        }
    }

    /**
     * Drops the dialog, then shows the new place alone before the follow-up for the chosen action.
     */
    @Override
    public void onCreatePlaceSuccessful(long placeId, PostPlaceActionType action) {
        resetDialogWithController();

        // Anonymous ArrayList subclass filled with the single new id.
        swapPlaces(new ArrayList<Long>(){{
            add(placeId);
        }});

        if (mPlacePreviewFragmentInterface != null) {
            if (action == PostPlaceActionType.ASSIGN_TO_MAP) {
                mPlacePreviewFragmentInterface.showSaveToMapDialog();
                mPlacePreviewFragmentInterface.showBullseyeUnderPlace();
            }else if(action == PostPlaceActionType.CREATE_EVENT){
                mPlacePreviewFragmentInterface.addEvent(placeId);
            }
        }
    }

    /**
     * Builds a new untitled dialog on each call, coloured by the category from the details. The
     * website row is hidden when there is no site. The phone row stays visible but has no click
     * action when there is no number.
     */
    public void showPlaceDetailsDialog(PlaceDetailsJson placeDetailsJson, Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_center_place_details);
        dialog.setCancelable(true);

        LinearLayout header = (LinearLayout) dialog.findViewById(R.id.header_container);
        LinearLayout phoneContainer = (LinearLayout) dialog.findViewById(R.id.phone_container);

        TextView placeName = (TextView) dialog.findViewById(R.id.place_name_label);
        TextView placeAddress = (TextView) dialog.findViewById(R.id.place_address_label);
        TextView placeWebsite = (TextView) dialog.findViewById(R.id.place_website_label);
        TextView placePhone = (TextView) dialog.findViewById(R.id.place_phone_label);

        ImageView phoneIcon = (ImageView) dialog.findViewById(R.id.phone_icon_image_view);
        ImageView websiteIcon = (ImageView) dialog.findViewById(R.id.website_icon_image_view);
        ImageView openingHoursIcon = (ImageView) dialog.findViewById(R.id.opening_hours_icon_image_view);

        Category category = PlaceService.getCategoryFromCategoryId(placeDetailsJson.getCategoryId());

        header.setBackgroundColor(category.getEventColor());

        phoneIcon.setImageBitmap(ImageUtils.getBitmapForCategory(category, BitmapForCategoryType.TYPE_PHONE));
        websiteIcon.setImageBitmap(ImageUtils.getBitmapForCategory(category, BitmapForCategoryType.TYPE_WEBSITE));
        openingHoursIcon.setImageBitmap(ImageUtils.getBitmapForCategory(category, BitmapForCategoryType.TYPE_START_TIME));

        placeName.setText(placeDetailsJson.getName());
        placeAddress.setText(placeDetailsJson.getAddress());

        if (placeDetailsJson.getWebsite() != null) {
            dialog.findViewById(R.id.website_container).setOnClickListener(wsc -> openBrowser(placeDetailsJson.getWebsite()));
            placeWebsite.setText(placeDetailsJson.getWebsite());
        } else {
            dialog.findViewById(R.id.website_container).setVisibility(View.GONE);
        }

        if (placeDetailsJson.getPhoneNumber() != null) {
            // Stored so that the no-argument callToPlace and saveState also use this number.
            mPhoneNumber = placeDetailsJson.getPhoneNumber();
            phoneContainer.setOnClickListener(pc -> callToPlace(mPhoneNumber));
            placePhone.setText(placeDetailsJson.getPhoneNumber());
        }

        // The opening hours section is hidden when the list is null or empty.
        if (placeDetailsJson.getOpeningHours() != null && placeDetailsJson.getOpeningHours().size() > 0) {
            fillOpeningHours(placeDetailsJson, (LinearLayout) dialog.findViewById(R.id.opening_hours_label_container));
        } else {
            dialog.findViewById(R.id.opening_hours_container).setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Opens the website through an ACTION_VIEW intent started by the fragment.
     */
    private void openBrowser(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        mPlacePreviewFragmentInterface.startIntent(intent);
    }
}
