/*
 * Hosts the new-place screen over a map owned by a MapFragment; it keeps the views and forwards
 * nearly every action to a NewPlaceFragmentController built in onCreate. attachInterface has to
 * run before onCreate, because onCreate hands the Google map interface to the controller and
 * onCreateView calls the map controller interface; onDetach clears all three. The map drives
 * onCameraMove and onCameraChange to move the pin, while the search view, arrow buttons and swipes
 * drive the suggestions. A Loader fetches places per category, and the accept and add menu items
 * post the current place through the map controller.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.controller.fragment.map.rest.NewPlaceFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.NewPlaceFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.map.NewPlaceInterface;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;
import co.uk.raldania.loko.widget.NewPinView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates a place on the map: the user picks a category, then either keeps the pin under the map
 * centre as a new place or steps through the nearby Google places of that category. It also
 * changes the place of an existing event. The logic lives in NewPlaceFragmentController.
 */
public class NewPlaceFragment extends MainFragment implements NewPlaceFragmentInterface,
        GoogleMap.OnCameraChangeListener, LoaderManager.LoaderCallbacks<HashMap<Category, ArrayList<PlaceNew>>> {

    /**
     * Names this screen to the map controller when its view is created and destroyed.
     */
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_NEW_PLACE;

    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;
    @Bind(R.id.new_place_categories_layout)
    LinearLayout mCategoriesLayout;
    @Bind(R.id.new_place_category_label)
    TextView mCategoryLabel;
    @Bind(R.id.new_place_image_marker)
    ImageView mImageMarker;
    @Bind(R.id.new_place_progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.new_place_pin_view)
    NewPinView mNewPinView;

    /**
     * Created in onCreate and kept for the fragment's life; every later callback here calls it
     * without a null check.
     */
    private NewPlaceFragmentController mNewPlaceFragmentController;
    /**
     * Both this field and mNewPlaceInterface come from the same getMapFragmentController call,
     * seen through two interfaces.
     */
    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    private NewPlaceInterface mNewPlaceInterface;
    private GoogleMapInterface mGoogleMapInterface;
    /**
     * Menu from the latest onCreateOptionsMenu; null until the options menu is built.
     */
    private Menu mMenu;

    /**
     * A new place at the clicked location; the user location gives the distances.
     */
    @NonNull
    public static NewPlaceFragment newInstance(Location userLocation, Location clickedLocation) {
        // Only the two locations go in; the event id is left out, and onCreateView tells the two
        // modes apart by getEventId() != -1.
        Bundle args = new Bundle();
        args.putParcelable(NewPlaceFragmentController.ARG_USER_LOCATION, userLocation);
        args.putParcelable(NewPlaceFragmentController.ARG_CLICK_LOCATION, clickedLocation);
        NewPlaceFragment fragment = new NewPlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new place for the event eventId, starting at its current place placeId.
     */
    @NonNull
    public static NewPlaceFragment newInstance(Location userLocation, long eventId, long placeId) {
        Bundle args = new Bundle();
        args.putParcelable(NewPlaceFragmentController.ARG_USER_LOCATION, userLocation);
        args.putLong(NewPlaceFragmentController.ARG_EVENT_ID, eventId);
        args.putLong(NewPlaceFragmentController.ARG_PLACE_ID, placeId);
        NewPlaceFragment fragment = new NewPlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void attachInterface(MainFragment fragment) {
        // Any other fragment leaves the three interfaces as they were.
        if (fragment instanceof MapFragment) {
            mMapFragmentControllerInterface = ((MapFragment) fragment).getMapFragmentController();
            mNewPlaceInterface = ((MapFragment) fragment).getMapFragmentController();
            mGoogleMapInterface = ((MapFragment) fragment).getGoogleMapController();
        }
    }

    public void closeNewPlaceFragment() {
        mNewPlaceFragmentController.closeNewPlaceFragment();
    }

    /**
     * A manual place needs a name of at least three letters. The answer comes to the controller
     * as a PostPlaceEvent.
     */
    @Override
    public void createNewPlace() {
        postCurrentPlace(true);
    }

    @Override
    public Runnable fadeOutProgressBar(Activity activity, final ProgressBar progressBar, long animationDelay) {
        // Returns the fade without running it; the caller schedules it. When run, the bar fades to
        // alpha 0 over animationDelay milliseconds (300 gives a 300 ms fade), then is hidden and
        // reset to alpha 1, so the next VISIBLE shows it opaque, and the controller's visible flag
        // is cleared.
        return () -> progressBar.animate().alpha(0f).setDuration(animationDelay).withEndAction(() -> {
            progressBar.setVisibility(View.GONE);
            progressBar.setAlpha(1f);
            mNewPlaceFragmentController.setProgressBarVisible(false);
        });
    }

    @Override
    public Menu getMenu() {
        return mMenu;
    }

    public NewPlaceFragmentController getNewPlaceFragmentController() {
        return mNewPlaceFragmentController;
    }

    /**
     * Called when a suggestion pin on the map is tapped.
     */
    public void goToPlace(String placeId) {
        mNewPlaceFragmentController.goToPlace(placeId, mImageMarker, mNewPinView);
    }

    @Override
    public void hideImageMarker() {
        mImageMarker.setVisibility(View.INVISIBLE);
    }

    public boolean isCategoryChosen() {
        return mNewPlaceFragmentController.isCategoryChosen();
    }

    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    /**
     * The camera has stopped: a manual pin takes its place under the map centre.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // cameraPosition.target is the map centre; it is recorded even when no category is chosen
        // yet.
        mNewPlaceFragmentController.setHasMapAnimationStopped(true);
        mNewPlaceFragmentController.setCurrentPosition(cameraPosition.target);
        // A Google suggestion keeps its own coordinates; only a manual place follows the centre.
        // The null check covers the map calling before the view is bound.
        if (mNewPinView != null && mNewPlaceFragmentController.isCategoryChosen()
                && !mNewPlaceFragmentController.getCurrentPlace().isGooglePlace()) {
            mNewPlaceFragmentController.setPlacePosition(cameraPosition.target, mNewPinView);
            mImageMarker.setVisibility(View.VISIBLE);
        }
    }

    public void onCameraMove(LatLng target) {
        // Without a category the pin card is left alone while the map moves.
        if (mNewPlaceFragmentController.isCategoryChosen()) {
            mNewPlaceFragmentController.onCameraMove(target, mNewPinView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must exist and parse the arguments and saved state here, because
        // onCreateView reads its event id, category and place number.
        mNewPlaceFragmentController = new NewPlaceFragmentController(this);
        mNewPlaceFragmentController.atachInterface(mGoogleMapInterface);
        mNewPlaceFragmentController.prepareLogicForFragment(getArguments(), savedInstanceState);
        // Balanced by unregisterEventBus in onDestroy.
        mNewPlaceFragmentController.registerEventBus();
    }

    @Override
    public Loader<HashMap<Category, ArrayList<PlaceNew>>> onCreateLoader(int id, Bundle args) {
        // id and args are ignored; setGoogleSuggestionsView restarts loader 0 with null args, and
        // the controller builds the loader from its own state.
        return mNewPlaceFragmentController.onCreateLoader(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first removes items others added, so only this screen's actions show.
        menu.clear();
        inflater.inflate(R.menu.fragment_new_place, menu);
        mMenu = menu;
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false leaves the submit to the SearchView's default handling; results follow the
                // text as it changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Before a category is chosen the text is only stored in the controller, with no
                // search or view change.
                if (mNewPlaceFragmentController.isCategoryChosen()) {
                    mNewPlaceFragmentController.onQueryTextChange(query, getActivity(), mNewPinView, mImageMarker, mProgressBar);
                } else {
                    mNewPlaceFragmentController.setQuery(query);
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_place, container, false);
        ButterKnife.bind(this, view);
        // Needs the controller from onCreate: the map controller customises its circle.
        mMapFragmentControllerInterface.onFragmentCreated(this, mFragmentEnum);
        mMapFragmentControllerInterface.setCustomToolbar(mToolbar);
        // The category buttons then come from the controller's mButtonsList, and they appear in
        // the layout in that map's iteration order.
        mNewPlaceFragmentController.setClickable(true);
        mNewPlaceFragmentController.prepareSubcategoriesListenerLogic(getActivity(), getLoaderManager(),
                mNewPinView, mImageMarker, mCategoryLabel, mProgressBar);
        for (ImageButton categoryButton : mNewPlaceFragmentController.mButtonsList.values()) {
            mCategoriesLayout.addView(categoryButton);
        }
        // Runs after binding, since it sets a listener on mNewPinView.
        initGesture();
        // Restores a dialog recorded in the saved state, now that the views exist.
        mNewPlaceFragmentController.readDialogFromSaveState(savedInstanceState);
        // Changing an event's place starts with that place's category already chosen.
        if (mNewPlaceFragmentController.getEventId() != -1 && mNewPlaceFragmentController.isCategoryChosen()) {
            // Passes the button that belongs to the controller's current category, looked up in
            // mButtonsList.
            mNewPlaceFragmentController.onCategoryButtonActionWhenChangePlace(true, getActivity(), mImageMarker,
                    mNewPlaceFragmentController.mButtonsList.get(mNewPlaceFragmentController.getCategory()),
                    mCategoryLabel, getLoaderManager(), mNewPinView, mProgressBar);
            setGoogleSuggestionsView(true);
        } else if (mNewPlaceFragmentController.isCategoryChosen()) {
            // A plain new place with a category already chosen, as after recreation, just redraws
            // its places.
            mNewPlaceFragmentController.showPlaces(mNewPinView);
        } else {
            // With no category yet, the pin card stays hidden until one is picked.
            mNewPinView.setVisibility(View.GONE);
        }
        // Place number 0 gives the new-place title; any other number gives the suggested-place
        // title.
        setToolbar(mNewPlaceFragmentController.getCurrentPlaceNumber() == 0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in onCreate, so results stop arriving once the fragment is
        // destroyed.
        mNewPlaceFragmentController.unregisterEventBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mNewPlaceFragmentController.onDestroyView();
        // Runs before onDetach nulls the map controller interface, which it needs.
        mMapFragmentControllerInterface.onFragmentDestroyed(mFragmentEnum);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment drops its references to the MapFragment's controllers; a later
        // onCreate needs attachInterface again.
        mMapFragmentControllerInterface = null;
        mNewPlaceInterface = null;
        mGoogleMapInterface = null;
    }

    @Override
    public void onLoadFinished(Loader<HashMap<Category, ArrayList<PlaceNew>>> loader, HashMap<Category, ArrayList<PlaceNew>> data) {
        // The views are passed along because the controller fills the pin card and hides the
        // spinner from here.
        mNewPlaceFragmentController.onLoadFinished(getActivity(), mNewPinView, data, mProgressBar, mImageMarker);
    }

    @Override
    public void onLoaderReset(Loader<HashMap<Category, ArrayList<PlaceNew>>> loader) {
    }

    @Override
    public void onNewEventPlaceChosen(long placeId, boolean isImageNeeded) {
        // Forwards to the map fragment's controller, which owns the event being edited.
        mNewPlaceInterface.onNewEventPlaceChosen(placeId, isImageNeeded);
    }

    /**
     * Accept creates the place; add saves it and then offers the maps to save it to.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_accept:
                postCurrentPlace(true);
                return true;
            case R.id.action_add:
                postCurrentPlace(false);
                return true;
            // Any other item goes to the default handling, which returns false when it does not
            // handle it.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mNewPlaceFragmentController.saveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested only once the view exists; the menu callback then sets up the search view.
        setHasOptionsMenu(true);
    }

    /**
     * Once a category is chosen the pin card shows, and the Google places of that category around
     * the map centre are loaded into it.
     */
    @Override
    public void setGoogleSuggestionsView(boolean setMakerToMyPlace) {
        // The pin card shows even for a category with no places; the marker shows only when asked.
        mNewPinView.setVisibility(View.VISIBLE);
        if (setMakerToMyPlace) {
            mImageMarker.setVisibility(View.VISIBLE);
        }
        // When the category has no places no circle, spinner or load is started.
        if (mNewPlaceFragmentController.checkIfCategoryHasPlaces()) {
            mNewPlaceFragmentController.drawSuggestCircle(mGoogleMapInterface.getCameraPosition());
            mNewPlaceFragmentController.setProgressBarVisible(true);
            // The start time is stamped just before the load; restartLoader replaces any running
            // load with id 0, so a result for an earlier category is not delivered.
            mNewPlaceFragmentController.setLoadingTime(System.currentTimeMillis());
            mProgressBar.setVisibility(View.VISIBLE);
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void setToolbar(boolean setTextTitle) {
        mToolbar.setTitle(setTextTitle ? R.string.createNewPlace_title_newPlace : R.string.createNewPlace_title_suggestedPlace);
        if (mNewPlaceFragmentController.isCategoryChosen()) {
            // Before a category is chosen the toolbar keeps its current colour.
            mToolbar.setToolbarColor(mNewPlaceFragmentController.getCategory().getEventColor());
        }
    }

    @Override
    public void showSaveToMapDialog(long placeId, boolean allowEdits, boolean isPlaceNeeded) {
        // Forwards to the map fragment, which shows the dialog.
        mNewPlaceInterface.showSaveToMapDialog(placeId, allowEdits, isPlaceNeeded);
    }

    @OnClick(R.id.next_place_button)
    void goToNextPlace() {
        // Called by both the next button and a left swipe.
        mNewPlaceFragmentController.goToNextPlace(mImageMarker, mNewPinView);
    }

    @OnClick(R.id.previous_place_button)
    void goToPreviousPlace() {
        // Called by both the previous button and a right swipe.
        mNewPlaceFragmentController.goToPreviousPlace(mImageMarker, mNewPinView);
    }

    private void initGesture() {
        final GestureDetector gesture = new GestureDetector(getActivity(), new SwipeGestureListener() {
            @Override
            public void onSwipeLeft() {
                goToNextPlace();
            }

            @Override
            public void onSwipeRight() {
                goToPreviousPlace();
            }
        });
        // The listener returns what the detector reports, so the pin card's own touch handling
        // runs only for events the detector does not consume.
        mNewPinView.setOnTouchListener((v, event) -> gesture.onTouchEvent(event));
    }

    /**
     * Nothing is posted before a category is chosen. accepted tells the controller what follows
     * the post: the after-post dialog, or the save-to-map dialog.
     */
    private void postCurrentPlace(boolean accepted) {
        if (!mNewPlaceFragmentController.isCategoryChosen()) {
            return;
        }
        PlaceNew place = mNewPlaceFragmentController.getCurrentPlace();
        if (!place.isGooglePlace()) {
            EditText nameEdit = mNewPinView.getEditText();
            // The check reports through the field's error, so a non-null error after it stops the
            // post.
            Utils.checkIfTextHasMinLetter(nameEdit, R.string.name_should_contains);
            if (nameEdit.getError() != null) {
                return;
            }
            // Surrounding spaces are trimmed before the name is set on the place.
            place.setName(mNewPinView.getEditTextName().trim());
        }
        // The flag is set before posting, so it is in place when the controller handles the
        // response.
        mNewPlaceFragmentController.setPlaceAccepted(accepted);
        mMapFragmentControllerInterface.postPlace(place);
    }
}
