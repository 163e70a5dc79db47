/*
 * Drives a screen for creating or editing a map place: the user's own place plus nearby
 * suggestions for a chosen category, shown in a pin view and as map markers. mPlaces always keeps
 * the user's own place at index 0, with suggestions after it, and mPlaceNumber selects the current
 * entry, wrapping around at both ends. Choosing a category sets the category and clears old
 * suggestions. The hosting fragment runs a NearbySearchLoader built from mCircleLocation and
 * mCategory, and onLoadFinished sorts the results by distance, filters them by the query and
 * redraws both views. Event-bus callbacks finish the flow once a place is posted or assigned to
 * maps. Callers must run prepareLogicForFragment and atachInterface before most other calls,
 * because almost every method reads mPlaces and the map interface.
 */
package co.uk.raldania.loko.controller.fragment.map.rest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.AssignPlaceToMapsEvent;
import co.uk.raldania.loko.communication.event.PostPlaceEvent;
import co.uk.raldania.loko.communication.rest.loader.NearbySearchLoader;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.gui.MarkerOptionsFactory;
import co.uk.raldania.loko.gui.dialog.AfterPostPlaceDialog;
import co.uk.raldania.loko.gui.interfaces.dialog.AfterPostPlaceInterface;
import co.uk.raldania.loko.gui.interfaces.map.NewPlaceFragmentInterface;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.service.CategoryService;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.NewPinView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

public class NewPlaceFragmentController implements AfterPostPlaceInterface {

    /**
     * Number of map-padding strips added into GOOGLE_DETAILS_PADDING.
     */
    private static final int STRIPS_COUNT = 3;
    /**
     * Bottom padding in pixels: the details height plus one button width plus three map paddings.
     * It is computed when the class loads, so the LokoApplication instance must already exist at
     * that point.
     */
    public static final int GOOGLE_DETAILS_PADDING = LokoApplication.getInstance().getResources().getDimensionPixelOffset
            (R.dimen.new_pin_details_height) + LokoApplication.getInstance().getResources()
            .getDimensionPixelOffset(R.dimen.button_width) + (LokoApplication.getInstance().getResources()
            .getDimensionPixelOffset(R.dimen.map_padding) * STRIPS_COUNT);


    /**
     * Fade-out duration for the progress bar, used when the current place is a Google place; the
     * manual-place value below is used otherwise.
     */
    public static final long FADE_OUT_GOOGLE_PLACE_ANIMATION_DURATION = 1;
    public static final long FADE_OUT_MANUAL_PLACE_ANIMATION_DURATION = 500;
    public static final long FADE_IN_ANIMATION_DURATION = 500;
    /**
     * Bundle keys for saveInstanceState and prepareLogicForFragment; the ARG_ keys are read by
     * checkAndGetArguments.
     */
    public static final String KEY_PLACES = "places";
    public static final String KEY_PLACE_NUMBER = "placeNumber";
    public static final String ARG_USER_LOCATION = "userLocation";
    public static final String ARG_CLICK_LOCATION = "clickedLocation";
    public static final String ARG_ADDRESS = "address";
    public static final String ARG_PLACE_ID = "placeIdToChange";
    public static final String ARG_EVENT_ID = "eventIdToChange";

    /**
     * Seconds a nearby search may run before resetLoaderIfNeeded treats it as stale.
     */
    private static final long MAX_LOADING_TIME = 5;


    private String mAddress;
    private Category mCategory;
    /**
     * Category buttons in the category's natural order, rebuilt by createButtons and emptied by
     * onDestroyView.
     */
    public TreeMap<Category, ImageButton> mButtonsList;
    private HashMap<Category, Boolean> mButtonsState;
    /**
     * True while a category change or search is in progress. It blocks goToNextPlace and
     * goToPreviousPlace, and showCurrentPlace and onLoadFinished set it back to false.
     */
    public boolean mDisableActions = false;
    private LatLng mCurrentPosition;
    private AfterPostPlaceDialog mAfterPostPlaceDialog;
    public boolean mProgressBarVisible;
    private boolean mHasMapAnimationStoped;
    /**
     * Last search results per category. It is kept so that query changes can re-filter without a
     * new load, and it is null until the first load or clear.
     */
    private HashMap<Category, ArrayList<PlaceNew>> mLastSuggested;
    private GoogleMapInterface mGoogleMapInterface;
    private NewPlaceFragmentInterface mNewPlaceFragmentInterface;
    private Location mUserLocation;
    private Location mClickedLocation;
    /**
     * Google id of a chosen suggestion, kept across a category change so it can be found again in
     * the new results.
     */
    private String mGooglePlaceStoredId;
    /**
     * Google id of the place being edited in event mode (the temporary id when it had none),
     * compared in onCategoryButtonAction.
     */
    private String mGooglePlaceChnagedPlace;
    /**
     * Index 0 is the user's own editable place and later entries are suggestions; the list must
     * never be empty once prepareLogicForFragment has run.
     */
    private final ArrayList<PlaceNew> mPlaces = new ArrayList<>();
    private int mPlaceNumber = 0;
    /**
     * Time in milliseconds when a load started, or 0 when no load is timed.
     */
    private long mLoadingTime;
    private String mQuery;
    /**
     * Last zoom accepted while creating an event; onCameraMove animates back to it.
     */
    @Nullable
    private float mTempZoom;
    /**
     * Id of the event whose place is being changed, or -1 when no event is being edited.
     */
    private long mEventId;
    private boolean mClickable;
    /**
     * Decides whether onPostPlaceEvent shows the save-to-map dialog or goes on to the event or
     * after-post dialog.
     */
    private boolean isPlaceAccepted;
    private boolean isPlaceCreated;
    private boolean isPlaceAssignDialogShow;
    private boolean isPlaceAssignedToMap;
    /**
     * Centre of the suggestion circle and of the nearby search. It is assigned the object
     * switchLocation returns, so changing its coordinates in drawSuggestCircle also changes that
     * clicked or user Location.
     */
    @NonNull
    private Location mCircleLocation;

    /**
     * Starts with an empty query, no event (-1), no remembered zoom and no timed load; mPlaces
     * stays empty until prepareLogicForFragment runs.
     */
    public NewPlaceFragmentController(NewPlaceFragmentInterface aNewPlaceFragmentInterface) {
        mNewPlaceFragmentInterface = aNewPlaceFragmentInterface;
        mQuery = "";
        mEventId = -1;
        mTempZoom = 0;
        mLoadingTime = 0;

    }

    /**
     * Reads the optional locations and address, then moves the current place to the clicked
     * location, or to the user location when no click was passed. At least one of the two must be
     * set, and mPlaces must not be empty. When both the place id and the event id are present, a
     * copy of the stored place is appended as the current entry and its category becomes
     * mCategory.
     */
    private void checkAndGetArguments(@NonNull Bundle args) {
        if (args.containsKey(ARG_USER_LOCATION)) {
            mUserLocation = args.getParcelable(ARG_USER_LOCATION);
        }
        if (args.containsKey(ARG_CLICK_LOCATION)) {
            mClickedLocation = args.getParcelable(ARG_CLICK_LOCATION);
        }
        if (args.containsKey(ARG_ADDRESS)) {
            mAddress = args.getString(ARG_ADDRESS);
        }
        getCurrentPlace().setPosition(new LatLng(
                switchLocation().getLatitude(), switchLocation().getLongitude()));

        if (args.containsKey(ARG_PLACE_ID) && args.containsKey(ARG_EVENT_ID)) {
            mEventId = args.getLong(ARG_EVENT_ID, -1);
            long placeId = args.getLong(ARG_PLACE_ID, -1);
            PlaceNew place = new PlaceNew(PlacesHolder.getInstance().getPlaceById(placeId));
            // A place without a Google id gets the temporary id, so later id comparisons have a
            // value to work with.
            if (place.getGooglePlaceId() == null) {
                place.setGooglePlaceId(PlaceDisplay.GOOGLE_PLACE_TEMP_ID);
            }
            mGooglePlaceChnagedPlace = place.getGooglePlaceId();
            mPlaces.add(place);
            // Resets the clicked location to the edited place, so the place at index 0 and the
            // search circle start there too.
            mClickedLocation = new Location("");
            mClickedLocation.setLatitude(place.getLatitude());
            mClickedLocation.setLongitude(place.getLongitude());
            getCurrentPlace().setPosition(new LatLng(
                    switchLocation().getLatitude(), switchLocation().getLongitude()));
            // Uses indexOf rather than the size, so the index is wherever PlaceNew equality finds
            // the copy.
            mPlaceNumber = mPlaces.indexOf(place);
            mCategory = PlaceService.getCategoryFromPlace(place);
        }
    }

    /**
     * Returns true when there are no results, when the current category has no entry, or when
     * every category's list is empty. For example, {A: [], B: [p]} with an entry for mCategory
     * gives false, because any non-empty list counts, not only the current category's.
     */
    private boolean checkIfNoPlaces(@Nullable HashMap<Category, ArrayList<PlaceNew>> aResults) {
        if (aResults == null || mLastSuggested.get(mCategory) == null) {
            return true;
        } else {
            for (Map.Entry<Category, ArrayList<PlaceNew>> categoryArrayListEntry : aResults
                    .entrySet()) {
                if (!categoryArrayListEntry.getValue().isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Removes the highlight gradient from every category button before one is highlighted again.
     */
    private void clearHighlight() {
        for (ImageButton buttonsListEntry : mButtonsList.values()) {
            buttonsListEntry.setBackgroundDrawable(null);
        }
    }

    private LatLng createNewLatLng() {
        return new LatLng(getCurrentPlace().getPosition().latitude, getCurrentPlace()
                .getPosition().longitude);
    }

    /**
     * Maps each place to its integer distance from the given location; places that are equal to
     * each other collapse into one key.
     */
    private HashMap<PlaceNew, Integer> distanceHashMap(@NonNull ArrayList<PlaceNew> aPlaces,
                                                       @NonNull Location aCurrentLocation) {
        HashMap<PlaceNew, Integer> unsortedHashMap = new HashMap<>();
        for (PlaceNew place : aPlaces) {
            unsortedHashMap.put(place, Utils.getDistanceBetweenLocations(aCurrentLocation,
                    new LatLng(place.getLatitude(), place.getLongitude())));
        }
        return unsortedHashMap;
    }

    /**
     * Measures from the sticky Location event on the bus, which is the last location posted there,
     * not from mUserLocation.
     */
    private int distanceToUser(@NonNull PlaceNew aPlace) {
        Location ownLocation = LokoApplication.getEventBus().getStickyEvent(Location.class);
        return Utils.getDistanceBetweenLocations(ownLocation, new LatLng(aPlace.getLatitude(), aPlace
                .getLongitude()));
    }

    /**
     * Case-insensitive substring match on the place name. An empty query returns the same list
     * unfiltered; for example, "caf" keeps "Blue Cafe" and drops "Bakery".
     */
    private ArrayList<PlaceNew> filterList(ArrayList<PlaceNew> aPlaces, String aQuery) {
        if (!aQuery.isEmpty()) {
            aQuery = aQuery.toLowerCase();
            ArrayList<PlaceNew> filteredList = new ArrayList<>();
            for (PlaceNew aPlace : aPlaces) {
                String placeName = aPlace.getName().toLowerCase();
                if (placeName.contains(aQuery)) {
                    filteredList.add(aPlace);
                }
            }
            aPlaces = filteredList;
        }
        return aPlaces;
    }

    private PlaceNew getPlace(int aI) {
        return mPlaces.get(aI);
    }

    /**
     * The timeout applies only when mLoadingTime is non-zero and at least 5000 ms have passed. The
     * loader is also destroyed when actions are not disabled or when the category maps to no
     * Google place types. Called from onCategoryButtonAction right after mDisableActions is set,
     * so only the timeout or the category check can trigger it there.
     */
    private void resetLoaderIfNeeded(LoaderManager aLoaderManager, ProgressBar aProgressBar) {
        boolean reset = System.currentTimeMillis() - mLoadingTime
                >= TimeUnit.SECONDS.toMillis(MAX_LOADING_TIME) && mLoadingTime != 0;
        if (reset || !mDisableActions || !checkIfCategoryHasPlaces()) {
            aLoaderManager.destroyLoader(0);
            aProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an oval radial gradient from the start colour to the end colour, used as a button
     * highlight.
     */
    private GradientDrawable setGradientColor(int aStartColor, int aEndColor) {
        int[] colors = {aStartColor, aEndColor};
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradient.setShape(GradientDrawable.OVAL);
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        return gradient;
    }

    /**
     * The dialog calls back into this controller through AfterPostPlaceInterface, and the flag
     * records that it was shown.
     */
    private void showAfterPostPlaceDialog(long aId, String aName, int aColor) {
        mAfterPostPlaceDialog = AfterPostPlaceDialog.newInstance(aId, aColor, aName);
        mAfterPostPlaceDialog.attachInterface(this);
        mAfterPostPlaceDialog.show(mNewPlaceFragmentInterface.getChildFragmentManager(), mNewPlaceFragmentInterface.getTag());
        isPlaceAssignDialogShow = true;
    }

    /**
     * Marks the current place's marker with the first flag true. The marker at aPlaceNumber (the
     * index before the move) is redrawn with it false only when it is a different place or when
     * aExistance is set.
     */
    private void showPlaceOnMap(boolean aExistance, int aPlaceNumber) {
        mGoogleMapInterface.replaceMarker(getCurrentPlace(), mCategory, true, false);
        if (!getCurrentPlace().equals(getPlace(aPlaceNumber)) || aExistance) {
            mGoogleMapInterface.replaceMarker(getPlace(aPlaceNumber), mCategory, false, false);
        }
    }

    /**
     * Appends the results to mPlaces after whatever entries remain there, ordered by the key order
     * of Utils.sortHashMapByValues over distances from the sticky location and then filtered by
     * mQuery. Returns the index of the first Google place whose id matches aStoredId, or 0 when
     * there is no id or no match.
     */
    private int sortAndFilterPlaces(ArrayList<PlaceNew> aResults, String aStoredId) {
        int noOfPlace = 0;
        Location ownLocation = LokoApplication.getEventBus().getStickyEvent(Location.class);
        Map<PlaceNew, Integer> sortedResults = Utils.sortHashMapByValues(
                distanceHashMap(aResults, ownLocation));
        ArrayList<PlaceNew> filteredList = filterList(new ArrayList<>(sortedResults.keySet()),
                mQuery);
        mPlaces.addAll(filteredList);
        if (aStoredId != null) {
            for (int i = 0; i < mPlaces.size(); i++) {
                if (mPlaces.get(i).isGooglePlace() && mPlaces.get(i).getGooglePlaceId().equals(aStoredId)) {
                    noOfPlace = i;
                    break;
                }
            }
        }
        return noOfPlace;
    }

    /**
     * Keeps a previously chosen suggestion in the category's results. If a place with the same
     * Google id is already there, only its category is updated; otherwise the chosen place is
     * appended. mPlaces is then trimmed back to the user's place.
     */
    @Nullable
    private void storePreviousPlace(PlaceNew aSelectedPlace, HashMap<Category, ArrayList<PlaceNew>>
            aLastSuggested) {
        if (aSelectedPlace != null) {
            ArrayList<PlaceNew> storedPlaces;
            if (aLastSuggested.get(mCategory) != null) {
                storedPlaces = aLastSuggested.get(mCategory);
            } else {
                storedPlaces = new ArrayList<>();
            }
            boolean exists = false;
            for (PlaceNew place : storedPlaces) {
                // Assumes every stored suggestion carries a Google id.
                if (place.getGooglePlaceId().equals(aSelectedPlace.getGooglePlaceId())) {
                    place.setCategoryId(mCategory.getServerId());
                    exists = true;
                }
            }
            if (!exists) {
                storedPlaces.add(aSelectedPlace);
            }
            aLastSuggested.put(mCategory, storedPlaces);
            clearPlacesSuggest(null);
        }
    }

    /**
     * True when there is at least one suggestion besides the user's own place at index 0.
     */
    public boolean areGoogleSuggestions() {
        if (mPlaces.size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    public void assignPlaceToMapAndGoBack(long currentPlaceId) {
        mNewPlaceFragmentInterface.showSaveToMapDialog(currentPlaceId, false, true);
    }

    /**
     * Must be called before any method that draws on or reads the map.
     */
    public void atachInterface(GoogleMapInterface aGoogleMapInterface) {
        mGoogleMapInterface = aGoogleMapInterface;
    }

    public boolean checkIfCategoryHasPlaces() {
        return !Utils.getUniqueGooglePlacesTypeForCategory(mCategory).isEmpty();
    }

    /**
     * Resets to index 0 and, when suggestions exist, rebuilds mPlaces as [user place] or [user
     * place, matching suggestion] with index 1. The loop does not break, so the last suggestion
     * with the stored id wins. mCategory must be set when there are suggestions. The map markers
     * are replaced by the kept suggestion, or by none.
     */
    @Nullable
    public PlaceNew clearPlacesSuggest(String aStoredId) {
        mPlaceNumber = 0;
        PlaceNew selectedPlace = null;
        ArrayList<PlaceNew> placesToReplace = new ArrayList<>();

        if (mPlaces.size() > 1) {
            if (aStoredId != null) {
                for (int i = 0; i < mPlaces.size(); i++) {
                    if (mPlaces.get(i).getGooglePlaceId() != null && mPlaces.get(i).getGooglePlaceId().equals(aStoredId)) {
                        selectedPlace = mPlaces.get(i);
                        selectedPlace.setCategoryId(mCategory.getServerId());
                    }
                }
            }
            // Index 0 is always the user's own place, so it survives every clear and takes the
            // current category.
            PlaceNew userPlace = mPlaces.get(0);
            userPlace.setCategoryId(mCategory.getServerId());
            mPlaces.clear();
            mPlaces.add(userPlace);
            if (selectedPlace != null) {
                mPlaces.add(selectedPlace);
                mPlaceNumber = 1;
                placesToReplace.add(selectedPlace);
            }
        }
        mGoogleMapInterface.replacePlacesMarkers(placesToReplace, mCategory);
        return selectedPlace;
    }

    /**
     * Also forgets the cached results and the remembered Google id, so a following query change
     * has nothing to re-filter.
     */
    public void clearPlacesSuggestAndStoredPlace() {
        clearPlacesSuggest(null);
        mLastSuggested = new HashMap<>();
        mGooglePlaceStoredId = null;
    }

    /**
     * Tells the map about the final place, then hides the pin image and the radius circle.
     */
    public void closeNewPlaceFragment() {
        mGoogleMapInterface.onSelectedPlace(getCurrentPlace(), true);
        hideImageMarker();
        mGoogleMapInterface.removeNewPinRadiusCircle();
    }

    /**
     * Builds one button per database category. Each button is sized to share the screen width,
     * wired to onCategoryButtonAction and stored in a TreeMap keyed by category, so Category must
     * be comparable.
     */
    public TreeMap<Category, ImageButton> createButtons(Activity aActivity, LoaderManager
            aLoaderManager, final NewPinView aPinView, final TextView aLabel,
                                                        final ImageView aImageView, final
                                                        ProgressBar
                                                                aProgressBar) {
        mButtonsList = new TreeMap<>();
        mButtonsState = new HashMap<>();
        for (Category category : LokoDatabase.getInstance().getCategories()) {
            mButtonsState.put(category, false);
            // Loads the menu image synchronously, which blocks the calling thread for each
            // category.
            Bitmap mBitmap = ImageLoader.getInstance().loadImageSync(category.getMenuUri());
            ImageButton categoryImageButton = prepareCategoryButtons(aActivity,
                    category, mBitmap, LokoDatabase.getInstance().getCategories().size());
            setOnCategoryButtonsListener(aActivity, aImageView, categoryImageButton, aLabel,
                    aLoaderManager, aPinView, aProgressBar);
            mButtonsList.put(category, categoryImageButton);
        }
        return mButtonsList;
    }

    @Override
    public void createEventInPlace(long newPlaceId) {
        mNewPlaceFragmentInterface.onNewEventPlaceChosen(newPlaceId, mEventId != -1);
    }

    /**
     * Moves one entry back, wrapping from 0 to the last entry (with 3 places, 0 becomes 2), and
     * returns the index before the move, which showCurrentPlace uses to restyle the old marker.
     */
    public int decrementPlaceNumber() {
        int oldValue = mPlaceNumber;
        mPlaceNumber--;
        if (mPlaceNumber < 0) {
            mPlaceNumber = mPlaces.size() - 1;
        }
        return oldValue;
    }

    /**
     * Used when the user's place drifts away from the search circle: it drops all suggestions and
     * cached results and redraws the pin view with only the user's place.
     */
    public void disableActions(NewPinView aPinView) {
        mDisableActions = true;
        clearPlacesSuggestAndStoredPlace();
        showPlaces(aPinView);
    }

    public void dismissAfterPostPlaceDialog() {
        if (mAfterPostPlaceDialog != null) {
            mAfterPostPlaceDialog.dismiss();
        }
    }

    /**
     * Takes a load result or the cached results and rebuilds the suggestions. clearPlacesSuggest
     * and storePreviousPlace leave only the user's place in mPlaces, keeping any chosen suggestion
     * in the cache, and the sorted and filtered list is then appended behind it. When aResults is
     * null the list is left as it is, but the progress bar and the current place are still
     * refreshed.
     */
    public void displayPlacesFromData(Activity aActivity, NewPinView aPinView, HashMap<Category, ArrayList<PlaceNew>> aResults, ProgressBar aProgressBar, ImageView aImageView, String aStoredId) {
        if (aResults != null) {
            mLastSuggested = aResults;
            storePreviousPlace(clearPlacesSuggest(aStoredId), mLastSuggested);
            if (!checkIfNoPlaces(mLastSuggested)) {
                mPlaceNumber = sortAndFilterPlaces(mLastSuggested.get(mCategory), aStoredId);
                // In event-edit mode the remembered id is kept, so a later category change can
                // still find the edited place.
                if (mEventId == -1) {
                    mGooglePlaceStoredId = null;
                }
                showPlaces(aPinView);
                // Skips index 0, so only suggestions get suggestion markers; the user's place is
                // drawn separately.
                ArrayList<PlaceNew> sortedList = new ArrayList<>(mPlaces);
                sortedList.remove(0);
                mGoogleMapInterface.replacePlacesMarkers(sortedList, mCategory);
            }
        }

        if (mProgressBarVisible) {
            long duration;
            if (getCurrentPlace().isGooglePlace()) {
                duration = FADE_OUT_GOOGLE_PLACE_ANIMATION_DURATION;
            } else {
                duration = FADE_OUT_MANUAL_PLACE_ANIMATION_DURATION;
            }
            aActivity.runOnUiThread(mNewPlaceFragmentInterface.fadeOutProgressBar
                    (aActivity, aProgressBar, duration));
        }
        // Passes the current index as the previous one and aExistance as false, so showPlaceOnMap
        // redraws only the current marker.
        showCurrentPlace(false, aImageView, aPinView, mPlaceNumber, !getCurrentPlace
                ().isGooglePlace(), true);
    }

    /**
     * Redraws the circle at the camera target in the category colour and moves the search centre
     * there, which both the next loader and the 100-unit drift check in onCameraMove use.
     */
    public void drawSuggestCircle(CameraPosition aCameraPosition) {
        removeSuggestCircleAndMarkers();
        mGoogleMapInterface.addNewPinRadiusCircleWithMarker(aCameraPosition.target, mCategory.getEventColor());
        mCircleLocation.setLatitude(aCameraPosition.target.latitude);
        mCircleLocation.setLongitude(aCameraPosition.target.longitude);
    }

    public String getAddress() {
        return mAddress;
    }

    public Category getCategory() {
        return mCategory;
    }


    public Location getCircleLocation() {
        return mCircleLocation;
    }

    /**
     * Falls back to index 0 when mPlaceNumber is past the end; mPlaces must hold at least one
     * entry.
     */
    @NonNull
    public PlaceNew getCurrentPlace() {
        return mPlaces.size() > mPlaceNumber ? mPlaces.get(mPlaceNumber) : mPlaces.get(0);
    }

    public int getCurrentPlaceNumber() {
        return mPlaceNumber;
    }

    public LatLng getCurrentPosition() {
        return mCurrentPosition;
    }

    public float getCurrentZoom() {
        return mGoogleMapInterface.getCameraPosition().zoom;
    }

    public long getEventId() {
        return mEventId;
    }


    public boolean getHasAnimationStopped() {
        return mHasMapAnimationStoped;
    }


    /**
     * The old index comes from incrementPlaceNumber. Because arguments are evaluated left to
     * right, the new-pin flag after it is read from the newly current place.
     */
    public void goToNextPlace(ImageView aImageView, NewPinView aPinView) {
        if (!mDisableActions) {
            showCurrentPlace(true, aImageView, aPinView, incrementPlaceNumber(), !getCurrentPlace().isGooglePlace(), true);
        }
    }

    /**
     * Selects the first place whose Google id equals placeId; if none matches, the index stays the
     * same and the current place is simply shown again.
     */
    public void goToPlace(@NonNull String placeId, ImageView aImageView, NewPinView aPinView) {
        if (mPlaces != null) {
            int previousPlaceNumber = mPlaceNumber;
            for (int i = 0; i < mPlaces.size(); i++) {
                if (placeId.equals(mPlaces.get(i).getGooglePlaceId())) {
                    mPlaceNumber = i;
                    break;
                }
            }
            showCurrentPlace(true, aImageView, aPinView, previousPlaceNumber, !getCurrentPlace().isGooglePlace(), true);
        }
    }

    public void goToPreviousPlace(ImageView aImageView, NewPinView aPinView) {
        if (!mDisableActions) {
            showCurrentPlace(true, aImageView, aPinView, decrementPlaceNumber(), !getCurrentPlace().isGooglePlace(), true);
        }
    }

    public void hideImageMarker() {
        mNewPlaceFragmentInterface.hideImageMarker();

    }

    /**
     * Moves one entry forward, wrapping from the last index back to 0, and returns the index
     * before the move.
     */
    public int incrementPlaceNumber() {
        int oldValue = mPlaceNumber;
        mPlaceNumber++;
        if (mPlaceNumber > mPlaces.size() - 1) {
            mPlaceNumber = 0;
        }
        return oldValue;
    }

    public boolean isCategoryChosen() {
        return mCategory != null;
    }

    public boolean isFilterEmpty() {
        return mQuery.isEmpty();
    }

    public boolean isPlaceAssignDialogShow() {
        return isPlaceAssignDialogShow;
    }

    public boolean isPlaceAssignedToMap() {
        return isPlaceAssignedToMap;
    }

    public boolean isPlaceCreated() {
        return isPlaceCreated;
    }

    public boolean isProgressBarVisible() {
        return mProgressBarVisible;
    }

    @Override
    public void onBackPressed() {
        mNewPlaceFragmentInterface.onBackPressed();
    }

    /**
     * isPlaceCreated records whether the camera target equals the current place's position. Only a
     * manual place follows the camera, and only after the map animation has stopped; moving it
     * clears the address and refreshes the pin labels.
     */
    public void onCameraMove(@NonNull LatLng target, NewPinView aPinView) {
        PlaceNew newPlace = getCurrentPlace();
        isPlaceCreated = getCurrentPlace().getPosition().equals(target);
        if (!newPlace.isGooglePlace() && mHasMapAnimationStoped) {
            setPlacePosition(target, aPinView);
            mAddress = "";
            if (mCategory != null && checkIfCategoryHasPlaces()) {
                // On the user's own place with a category that has place types, moving more than
                // 100 distance units from the circle centre discards the suggestions.
                if (Utils.getDistanceBetweenLocations(getCircleLocation(), target) > 100
                        && mPlaceNumber == 0) {
                    disableActions(aPinView);
                }
            }
            if (mGoogleMapInterface.getCreatingEvent()) {
                // While creating an event, a zoom below 0 disables zoom gestures and animates back
                // to the last accepted zoom; any other zoom is accepted and remembered.
                if (mGoogleMapInterface.getCameraPosition().zoom < 0f) {
                    mGoogleMapInterface.setZoomGesturesEnabled(false);
                    mGoogleMapInterface.animateCamera(CameraUpdateFactory.zoomTo
                            (mTempZoom), null);
                } else {
                    mGoogleMapInterface.setZoomGesturesEnabled(true);
                    mTempZoom = mGoogleMapInterface.getCameraPosition().zoom;
                }
            }
        }
        mGoogleMapInterface.tiltMap(false);

    }

    /**
     * Acts only when clicks are enabled and either no category was chosen yet or a different one
     * was tapped. It switches the current place to the new category, keeps a chosen Google
     * suggestion by id across the reset, and restyles the pin image, progress bar, status bar,
     * label and button highlight.
     */
    public void onCategoryButtonAction(boolean aCategoryListEmpty, Category aCategory, Activity
            aActivity, ImageView aImageView, ImageButton aRowImageButton, TextView aLabel,
                                       LoaderManager aLoaderManager, NewPinView aPinView,
                                       ProgressBar aProgressBar) {
        if (mClickable && (aCategoryListEmpty || !mCategory.equals(aCategory))) {
            mDisableActions = true;
            mCategory = aCategory;
            getCurrentPlace().setCategoryId(mCategory.getServerId());
            aPinView.setOnClickListener(
                    v -> {
                        if (getCurrentPlace().isGooglePlace()) {
                            mNewPlaceFragmentInterface.createNewPlace();
                        }
                    }
            );

            resetLoaderIfNeeded(aLoaderManager, aProgressBar);
            // In edit mode, the id of the place being changed is dropped, so the new category's
            // results are not pinned to it.
            if (mEventId != -1 && mGooglePlaceChnagedPlace.equals(mGooglePlaceStoredId)) {
                mGooglePlaceStoredId = null;
            }
            // A manual place snaps to the camera target, while a Google place keeps its position
            // and its id is remembered for clearPlacesSuggest and the next load.
            if (!getCurrentPlace().isGooglePlace()) {
                getCurrentPlace().setPosition(new LatLng(
                        mGoogleMapInterface.getCameraPosition().target.latitude,
                        mGoogleMapInterface.getCameraPosition().target.longitude));
            } else {
                mGooglePlaceStoredId = getCurrentPlace().getGooglePlaceId();
            }
            clearPlacesSuggest(mGooglePlaceStoredId);
            Bitmap pinBitmap = MarkerOptionsFactory.createBitmapWithBullsEye(mCategory
                    .getPinUri(), true);
            aImageView.setImageBitmap(pinBitmap);
            GradientDrawable progressBarBackground = (GradientDrawable) aProgressBar
                    .getBackground();
            // Replaces the alpha of the event colour with 0xE6 (about 90% opaque), for example
            // 0xFF336699 becomes 0xE6336699.
            int eventColor = (getCategory().getEventColor() & 0x00FFFFFF) | 0xE6000000;
            progressBarBackground.setColor(eventColor);

            if (mHasMapAnimationStoped) {
                aImageView.setVisibility(View.VISIBLE);
            }
            showPlaces(aPinView);
            // The status bar takes the category colour only when a suggestion, not the user's
            // place, is current.
            if (mPlaceNumber != 0) {
                Utils.setStatusBarColor(aActivity, Utils.calculateStatusBarColor(
                        getCategory().getEventColor()));
            }
            mNewPlaceFragmentInterface.setGoogleSuggestionsView(aCategoryListEmpty);
            clearHighlight();
            showLabelHandler(aLabel);
            setCategoryImageHighlight(aRowImageButton);
        }
    }

    /**
     * Variant for the place-change flow. It reuses the current mCategory, runs only when the
     * category list flag is set and always remembers the current place's Google id, which may be
     * null. Unlike onCategoryButtonAction, it neither moves a manual place to the camera nor
     * updates the suggestions view.
     */
    public void onCategoryButtonActionWhenChangePlace(boolean aCategoryListEmpty, Activity
            aActivity, ImageView aImageView, ImageButton aRowImageButton, TextView aLabel,
                                                      LoaderManager aLoaderManager, NewPinView
                                                              aPinView, ProgressBar aProgressBar) {
        if (mClickable && aCategoryListEmpty) {
            mDisableActions = true;
            getCurrentPlace().setCategoryId(mCategory.getServerId());
            aPinView.setOnClickListener(
                    v -> {
                        if (getCurrentPlace().isGooglePlace()) {
                            mNewPlaceFragmentInterface.createNewPlace();
                        }
                    }
            );

            resetLoaderIfNeeded(aLoaderManager, aProgressBar);
            mGooglePlaceStoredId = getCurrentPlace().getGooglePlaceId();
            clearPlacesSuggest(mGooglePlaceStoredId);
            Bitmap pinBitmap = MarkerOptionsFactory.createBitmapWithBullsEye(mCategory
                    .getPinUri(), true);
            aImageView.setImageBitmap(pinBitmap);
            GradientDrawable progressBarBackground = (GradientDrawable) aProgressBar
                    .getBackground();
            int eventColor = (getCategory().getEventColor() & 0x00FFFFFF) | 0xE6000000;
            progressBarBackground.setColor(eventColor);

            if (mHasMapAnimationStoped) {
                aImageView.setVisibility(View.VISIBLE);
            }
            showPlaces(aPinView);
            if (mPlaceNumber != 0) {
                Utils.setStatusBarColor(aActivity, Utils.calculateStatusBarColor(
                        getCategory().getEventColor()));
            }
            clearHighlight();
            showLabelHandler(aLabel);
            setCategoryImageHighlight(aRowImageButton);
        }
    }

    public Loader<HashMap<Category, ArrayList<PlaceNew>>> onCreateLoader(Activity
                                                                                 aActivity) {
        return new NearbySearchLoader(aActivity, mCircleLocation, mCategory);
    }

    /**
     * Clears suggestions and markers and forgets the buttons and category; the map interface must
     * still be attached here.
     */
    public void onDestroyView() {
        clearPlacesSuggestAndStoredPlace();
        mButtonsState = new HashMap<>();
        mButtonsList = new TreeMap<>();
        mCategory = null;
    }

    /**
     * Only a successful assignment changes state: it marks the place as assigned and closes the
     * after-post dialog, while other states are ignored.
     */
    public void onEvent(AssignPlaceToMapsEvent aEvent) {
        if (aEvent.getState() == TaskState.OK) {
            isPlaceAssignedToMap = true;
            isPlaceAssignDialogShow = false;
            dismissAfterPostPlaceDialog();
        }

    }

    public void onEvent(@NonNull PostPlaceEvent aEvent) {
        onPostPlaceEvent(aEvent);
    }

    /**
     * Re-enables navigation and sets the load start time to 0, which turns off the timeout check
     * in resetLoaderIfNeeded until setLoadingTime is called again.
     */
    public void onLoadFinished(Activity aActivity, NewPinView aNewPinView, HashMap<Category, ArrayList<PlaceNew>>
            aData, ProgressBar aProgressBar, ImageView aImageView) {
        displayPlacesFromData(aActivity, aNewPinView, aData, aProgressBar, aImageView, mGooglePlaceStoredId);
        mDisableActions = false;
        mLoadingTime = 0;
    }

    /**
     * On success, the current place takes the server id and is added to PlacesHolder. Before
     * acceptance, the marker is redrawn and the save-to-map dialog is offered; after acceptance,
     * an edited event is moved to the place, or else the after-post dialog opens. A failure shows
     * only a toast.
     */
    public void onPostPlaceEvent(@NonNull PostPlaceEvent aEvent) {
        PlaceNew currentPlace = getCurrentPlace();
        if (aEvent.getPostPlaceState() == TaskState.OK) {
            isPlaceCreated = true;
            currentPlace.setId(aEvent.getPlaceId());
            PlacesHolder.getInstance().addToPlaceMap(currentPlace);
            if (!isPlaceAccepted) {
                if (mGoogleMapInterface.removeOldMarker(currentPlace)) {
                    mGoogleMapInterface.replaceMarker(currentPlace, mCategory, true, true);
                }
                mNewPlaceFragmentInterface.showSaveToMapDialog(
                        currentPlace.getId(), false, false);
                mNewPlaceFragmentInterface.setToolbar(!currentPlace.isGooglePlace());
            } else {
                if (mEventId != -1) {
                    EventService.changeEventPlace(mEventId, currentPlace.getId());
                    mNewPlaceFragmentInterface.onNewEventPlaceChosen(currentPlace.getId(), mEventId != -1);
                } else {
                    showAfterPostPlaceDialog(currentPlace.getId(), currentPlace.getName
                            (), CategoryService.getCategoryByServerId(currentPlace.getCategoryId()
                    ).getEventColor());
                }
            }
        } else {
            Toast.makeText(mNewPlaceFragmentInterface.getActivity(), mNewPlaceFragmentInterface
                    .getActivity().getString(R.string.place_not_created), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Re-filters the cached results with no stored id, which leaves index 0 current. When
     * suggestions remain, it then steps to the next one, or to the previous one at the end of the
     * list. goToNextPlace is allowed here because displayPlacesFromData ends in showCurrentPlace,
     * which clears mDisableActions.
     */
    public void onQueryTextChange(String aQuery, Activity aActivity, NewPinView aNewPinView,
                                  ImageView aImageView, ProgressBar aProgressBar) {
        mQuery = aQuery;
        String oldGooglePlaceId = getCurrentPlace().getGooglePlaceId();
        displayPlacesFromData(aActivity, aNewPinView, mLastSuggested, aProgressBar,
                aImageView, null);
        if (mPlaces.size() > 1) {
            if (mPlaceNumber == 0 || ((getCurrentPlace().getGooglePlaceId() != null) && (!getCurrentPlace()
                    .getGooglePlaceId().equals(oldGooglePlaceId)))) {
                if (mPlaceNumber != mPlaces.size() - 1) {
                    goToNextPlace(aImageView, aNewPinView);
                } else {
                    goToPreviousPlace(aImageView, aNewPinView);
                }
            }
        }
    }

    /**
     * Buttons are 50 dp square with 10 dp padding and an image scaled to 90%. The spare screen
     * width is split into equal side margins: (width - n * size) / (2 * n), so 1080 px with five
     * 150 px buttons gives 33 px on each side.
     */
    public ImageButton prepareCategoryButtons(Activity aActivity, Category aCategory, Bitmap
            aBitmap, int aCategorySize) {
        ImageButton categoryImageButton = new ImageButton(aActivity);

        int padding = Utils.dpToPx(10, Utils.getDensity(aActivity));
        int buttonWidth = Utils.dpToPx(50, Utils.getDensity(aActivity));

        int parentWidth = aActivity.getResources().getDisplayMetrics().widthPixels;
        int noOfButtons = aCategorySize;
        int buttonMargin = (parentWidth - (noOfButtons * buttonWidth)) / (noOfButtons * 2);

        categoryImageButton.setBackgroundDrawable(null);
        categoryImageButton.setImageDrawable(new BitmapDrawable(aActivity.getResources(), Bitmap
                .createScaledBitmap(aBitmap, (int) (buttonWidth * 0.90), (int) (buttonWidth *
                                0.90),
                        true)));
        categoryImageButton.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonWidth);
        // From API 18 onward, start and end margins are used so the margins follow layout
        // direction; older versions set left and right.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            lp.setMarginStart(buttonMargin);
            lp.setMarginEnd(buttonMargin);
        } else {
            lp.leftMargin = buttonMargin;
            lp.rightMargin = buttonMargin;
        }
        lp.topMargin = 0;
        categoryImageButton.setLayoutParams(lp);
        // The tag carries the category, which the click listener and setCategoryImageHighlight
        // read back.
        categoryImageButton.setTag(aCategory);
        return categoryImageButton;
    }

    /**
     * A fresh start creates the blank user place with a bullseye. A restore reloads the saved list
     * and index, rebuilds the clicked location from the current place and recovers the category
     * from its server id when it is not -1. The arguments are read afterwards, and the search
     * centre is set last.
     */
    public void prepareLogicForFragment(Bundle aArguments, Bundle aSavedInstanceState) {
        if (aSavedInstanceState == null) {
            PlaceNew firstPlace = new PlaceNew();
            firstPlace.setShowBullseye(true);
            mPlaces.add(firstPlace);
        }
        if (aSavedInstanceState != null && aSavedInstanceState.containsKey(KEY_PLACES) && aSavedInstanceState.containsKey(KEY_PLACE_NUMBER)) {
            mPlaces.addAll((Collection<? extends PlaceNew>) Parcels.unwrap(aSavedInstanceState
                    .getParcelable(KEY_PLACES)));
            mPlaceNumber = aSavedInstanceState.getInt(KEY_PLACE_NUMBER, 0);
            mClickedLocation = new Location("");
            mClickedLocation.setLatitude(getCurrentPlace().getLatitude());
            mClickedLocation.setLongitude(getCurrentPlace().getLongitude());
            if (LokoApplication.getEventBus().getStickyEvent(Location.class) != null) {
                mUserLocation = LokoApplication.getEventBus().getStickyEvent(
                        Location.class);
            }
            if (mPlaces.get(mPlaceNumber).getCategoryId() != -1) {
                mCategory = Utils.getCategoryByServerId(mPlaces.get(mPlaceNumber)
                                .getCategoryId(),
                        LokoDatabase.getInstance().getCategories());
            }
        }
        checkAndGetArguments(aArguments);
        mCircleLocation =  switchLocation();

    }

    /**
     * Builds the category buttons and keeps them in mButtonsList.
     */
    public void prepareSubcategoriesListenerLogic(Activity aActivity, LoaderManager
            aLoaderManager, NewPinView aNewPinView, ImageView aImageView, TextView aCenter,
                                                  ProgressBar aProgressBar) {
        mButtonsList = createButtons(aActivity, aLoaderManager, aNewPinView, aCenter, aImageView,
                aProgressBar);
    }

    /**
     * After recreation, reconnects any restored AfterPostPlaceDialog to this controller so its
     * callbacks reach the new instance; mAfterPostPlaceDialog itself is not set here.
     */
    public void readDialogFromSaveState(Bundle aSavedInstanceState) {
        if (aSavedInstanceState != null) {
            if (mNewPlaceFragmentInterface.getChildFragmentManager() != null) {
                for (Fragment f : mNewPlaceFragmentInterface.getChildFragmentManager().getFragments()) {
                    if (f instanceof AfterPostPlaceDialog) {
                        AfterPostPlaceDialog d = (AfterPostPlaceDialog) f;
                        d.attachInterface(this);
                    }
                }
            }
        }
    }

    public void registerEventBus() {
        // Skips registration when this controller is already registered, so repeated calls do not
        // register it twice.
        if (!LokoApplication.getEventBus().isRegistered(this)) {
            LokoApplication.getEventBus().register(this, 3);
        }
    }

    public void removeSuggestCircleAndMarkers() {
        mGoogleMapInterface.removePlacesMarkers();
        mGoogleMapInterface.removeNewPinRadiusCircle();
    }

    /**
     * Saves the whole list, including the user's place at index 0, and the current index;
     * prepareLogicForFragment reads both back.
     */
    public void saveInstanceState(Bundle aOutState) {
        aOutState.putParcelable(KEY_PLACES, Parcels.wrap(mPlaces));
        aOutState.putInt(KEY_PLACE_NUMBER, mPlaceNumber);
    }

    public void setCategory(Category aCategory) {
        mCategory = aCategory;
    }

    /**
     * Highlights the button with a radial gradient from the category's event colour to the same
     * colour at 30% alpha.
     */
    public void setCategoryImageHighlight(ImageButton aImageButton) {
        Category imageTag = (Category) aImageButton.getTag();
        GradientDrawable gradient1 = setGradientColor(imageTag.getEventColor(),
                Utils.adjustAlpha(imageTag.getEventColor(), 0.3f));
        aImageButton.setBackgroundDrawable(gradient1);
    }

    public void setClickable(boolean aClickable) {
        mClickable = aClickable;
    }

    public void setCurrentPlaceNumber(int currentPlaceNumber) {
        mPlaceNumber = currentPlaceNumber;
    }


    public void setCurrentPosition(LatLng aCurrentPosition) {
        mCurrentPosition = aCurrentPosition;
    }

    /**
     * Removes the radius circle and records the current place's position as mCurrentPosition; it
     * does nothing until the map interface is attached.
     */
    public void setCustomizeCircle() {
        if (mGoogleMapInterface != null) {
            mGoogleMapInterface.removeNewPinRadiusCircle();
            mCurrentPosition = createNewLatLng();
        }


    }

    public void setHasMapAnimationStopped(boolean aHasMapAnimationStopped) {
        mHasMapAnimationStoped = aHasMapAnimationStopped;
    }

    /**
     * Expects a System.currentTimeMillis value, because resetLoaderIfNeeded subtracts it from the
     * current time.
     */
    public void setLoadingTime(long aLoadingTime) {
        this.mLoadingTime = aLoadingTime;
    }

    public void setOnCategoryButtonsListener(final Activity aActivity, final ImageView
            aImageView, final ImageButton aRowImageButton, final TextView aLabel, final
                                             LoaderManager aLoaderManager, final NewPinView aPinView, final ProgressBar aProgressBar) {
        // Whether a category was already chosen is decided at click time, and the tapped category
        // comes from the button's tag.
        aRowImageButton.setOnClickListener(view -> onCategoryButtonAction(mCategory == null, (Category) view.getTag(), aActivity, aImageView, aRowImageButton,
                aLabel, aLoaderManager, aPinView, aProgressBar));
    }

    public void setPlaceAccepted(boolean aPlaceAccepted) {
        this.isPlaceAccepted = aPlaceAccepted;
    }

    /**
     * Only a manual place is moved, but the pin labels and distance are refreshed in every case.
     */
    public void setPlacePosition(@NonNull LatLng aPlaceLocation, NewPinView aPinView) {
        if (!getCurrentPlace().isGooglePlace()) {
            getCurrentPlace().setPosition(new LatLng(aPlaceLocation.latitude,
                    aPlaceLocation.longitude));
        }
        aPinView.updateFirstPlaceLabels(mNewPlaceFragmentInterface.getActivity(),
                getCurrentPlace(), distanceToUser(getCurrentPlace()));
    }

    public void setProgressBarVisible(boolean aProgressBarVisible) {
        mProgressBarVisible = aProgressBarVisible;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    /**
     * Opens the after-post dialog for the current place, coloured by its category.
     */
    public void showAfterPostPlaceDialog() {
        showAfterPostPlaceDialog(getCurrentPlace().getId(), getCurrentPlace().getName(),
                CategoryService.getCategoryByServerId(getCurrentPlace().getCategoryId()).getEventColor());
    }

    /**
     * aPlaceNumber is the index before navigation, so showPlaceOnMap can restyle the old marker.
     * The toolbar mode depends on whether the user's place is current, and the pin image is shown
     * only once the map animation has stopped. The call ends by re-enabling navigation.
     */
    public void showCurrentPlace(boolean aExistance, ImageView aImageView, NewPinView aPinView, int aPlaceNumber, boolean aNewPin, boolean aCenterOnPlace) {
        mNewPlaceFragmentInterface.setToolbar(mPlaceNumber == 0);
        showPlaces(aPinView);
        boolean notGooglePlace = !getCurrentPlace().isGooglePlace();
        if (mHasMapAnimationStoped) {
            aImageView.setVisibility(aNewPin ? View.VISIBLE : View.INVISIBLE);
        }
        if (mGoogleMapInterface != null && aCenterOnPlace) {
            mGoogleMapInterface.centerOnPlace(getCurrentPlace(), aExistance, null,false);

        }
        showPlaceOnMap(notGooglePlace, aPlaceNumber);
        mDisableActions = false;
    }

    /**
     * The message runs the callback from Utils.createLabelHandler on the calling thread's Looper,
     * so this must be called from a thread that has one.
     */
    public void showLabelHandler(final TextView aLabel) {
        Handler handler = new Handler(Utils.createLabelHandler(mCategory, aLabel));
        handler.sendEmptyMessage(0);
    }

    /**
     * Shows the current place with up to two following entries, wrapping around; for example, with
     * 4 places and index 3 the next two are indexes 0 and 1. The last argument tells the view
     * whether a query is active.
     */
    public void showPlaces(NewPinView aPinView) {
        if (mPlaces.size() > 2) {
            aPinView.showPlaces(mNewPlaceFragmentInterface.getActivity(), mCategory,
                    getCurrentPlace(),
                    distanceToUser
                            (getCurrentPlace
                                    ()),
                    mPlaces.get((mPlaceNumber + 1) % mPlaces.size()),
                    mPlaces.get((mPlaceNumber + 2) % mPlaces.size()), mQuery.isEmpty());
        } else if (mPlaces.size() > 1) {
            aPinView.showPlaces(mNewPlaceFragmentInterface.getActivity(), mCategory,
                    getCurrentPlace(),
                    distanceToUser(getCurrentPlace
                            ()),
                    mPlaces.get((mPlaceNumber + 1) % mPlaces.size()),
                    null,
                    mQuery.isEmpty());
        } else {
            aPinView.showPlaces(mNewPlaceFragmentInterface.getActivity(), mCategory,
                    getCurrentPlace(),
                    distanceToUser(getCurrentPlace
                            ()),
                    null, null, mQuery.isEmpty());
        }
    }

    /**
     * A clicked location takes priority over the user's location; the result is null when neither
     * is set.
     */
    public Location switchLocation() {
        return mClickedLocation != null ? mClickedLocation : mUserLocation;
    }

    public void unregisterEventBus() {
        LokoApplication.getEventBus().unregister(this);
    }

}
