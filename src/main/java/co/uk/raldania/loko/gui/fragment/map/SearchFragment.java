/*
 * Shows a search box over the map and sends each typed query as a search request, together with
 * the map camera's center, then loads the response into the search widget. attachInterface must be
 * given the map fragment before onCreateView runs, because onCreateView and getSearchResults use
 * the controllers it stores. Each keystroke cancels the previous request and starts a new one.
 * onEvent loads an OK result only while an activity is held, and shows a connection toast on
 * ERROR. showSearchResult hides the keyboard and passes a chosen result to the map fragment's
 * controller.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.list.SearchSuggestionsAdapter;
import co.uk.raldania.loko.communication.event.PostComplexSearchResultEvent;
import co.uk.raldania.loko.communication.rest.response.ComplexSearchResponse;
import co.uk.raldania.loko.communication.rest.task.PostComplexSearchTask;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoSearchView;

import com.google.android.gms.maps.model.LatLng;

/**
 * Fragment showing the location search view
 */
public class SearchFragment extends MainFragment {

    @Bind(R.id.searchLayoutView)
    LinearLayout mSearchLayoutView;

    @Bind(R.id.mainLokoSearchView)
    LokoSearchView mLokoSearchView;

    @Bind(R.id.image)
    ImageView image;

    /**
     * Set only by attachInterface when it receives a MapFragment, and called without a null check
     * in onCreateView and onDestroyView.
     */
    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    /**
     * Supplies the camera target used as the search center; it is also set only by
     * attachInterface.
     */
    private GoogleMapInterface mGoogleMapInterface;
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_SEARCH;
    /**
     * Filled from getActivity in onCreateView and cleared in onDetach, so onEvent can skip results
     * that arrive after the fragment leaves its activity.
     */
    @Nullable
    private LokoActivity lokoActivity;
    /**
     * The most recent request, kept so the next query change can cancel it before a new one
     * starts.
     */
    PostComplexSearchTask mPostComplexSearchTask;

    /**
     * Method which starts a search request
     * with given name and latitude and longitude of center of google map view
     */
    final void getSearchResults(String searchPlace) {
        // The camera target is the center of the visible map. With the map centered at (51.5,
        // -0.12), a query "park" is sent with those two coordinates.
        LatLng latLng = mGoogleMapInterface.getCameraPosition().target;
        mPostComplexSearchTask = new PostComplexSearchTask(searchPlace, latLng.latitude, latLng.longitude);
        // The method returns as soon as the task starts; the response is handled in onEvent.
        mPostComplexSearchTask.execute();
    }

    /**
     * Method prepare listeners and search
     */
    private void initSearch() {
        // A tapped suggestion is shown by the search widget itself, using the list and the tapped
        // position.
        mLokoSearchView.setOnSuggestionClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLokoSearchView.showSearchResult(parent, position);
            }
        });
        // Touching the scroll view hides the keyboard. Returning false lets the touch go on to
        // scroll the view.
        mLokoSearchView.setOnTouchListenersToScollView(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LokoApplication.hideKeyboard(lokoActivity);
                return false;
            }
        });
        mLokoSearchView.initSearch();
        mLokoSearchView.setSearchSuggestAdapter();
        // Dereferences lokoActivity, so this needs onCreateView to have set it before initSearch
        // is called.
        mLokoSearchView.setLokoSearchViewInterface(lokoActivity.getLokoActivityController().getFragmentMap(), lokoActivity);
    }

    @NonNull
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void attachInterface(MainFragment mapFragment) {
        // Any other fragment type is ignored, and both interfaces keep their earlier values, which
        // are null if never set.
        if (mapFragment instanceof MapFragment) {
            mMapFragmentControllerInterface = ((MapFragment) mapFragment).getMapFragmentController();
            mGoogleMapInterface = ((MapFragment) mapFragment).getGoogleMapController();
        }
    }

    /**
     * Method clears search suggestions adapter and search suggest results
     */
    public void clearSearchField() {
        mLokoSearchView.clearSearchSuggestAdapter();
        mLokoSearchView.clearAllSearchSuggestResults();
    }

    /**
     * Method return widget searchView
     *
     * @return LokoSearchView
     */
    public LokoSearchView getLokoSearchView() {
        return mLokoSearchView;
    }

    /**
     * Method return main layout for searchView widget
     *
     * @return LinearLayout mSearchLayoutView
     */
    public LinearLayout getSearchLayoutView() {
        return mSearchLayoutView;
    }

    /**
     * Method handles actions from search bar passed in {@link SearchView} view
     *
     * @param searchView
     */
    public void initSearchListeners(final LokoSearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String searchPlace) {
                // Empty text covers both null and zero length. It clears the suggestions and hides
                // the result list instead of sending a request.
                if (TextUtils.isEmpty(searchPlace)) {
                    SearchFragment.this.clearSearchField();
                    searchView.setShowSearchSuggestResult(false);
                } else {
                    searchView.setShowSearchSuggestResult(true);
                    // Typing "lon" and then "lond" cancels the "lon" task before the "lond" one
                    // starts, so an older reply is not loaded over a newer one.
                    if (mPostComplexSearchTask != null) {
                        mPostComplexSearchTask.cancel(true);
                    }
                    SearchFragment.this.getSearchResults(searchPlace);
                }
                // Returning true marks the text change as handled.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String searchPlace) {
                // Returning false leaves submission to the SearchView's default handling;
                // searching happens on text change.
                return false;
            }
        });
    }

    /**
     * This method loads search results from server request to adapter
     *
     * @param response
     */
    public void onComplexSearchResult(ComplexSearchResponse response) {
        mLokoSearchView.loadSearchData(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any menu items, so the search screen shows no options.
        menu.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (lokoActivity == null) {
            lokoActivity = (LokoActivity) getActivity();
        }
        // Notifies the map controller before inflation; this needs attachInterface to have run
        // with a MapFragment.
        mMapFragmentControllerInterface.onFragmentCreated(this, mFragmentEnum);
        Utils.setStatusBarColor(this.getActivity(), ContextCompat.getColor(LokoApplication.getInstance(), R.color.primary_blue_dark));

        View root = inflater.inflate(R.layout.fragment_search_location, container, false);
        // Binding must come before any use of mLokoSearchView or image below.
        ButterKnife.bind(this, root);

        mLokoSearchView.showSearchView();
        Toolbar toolbar = (Toolbar) lokoActivity.findViewById(R.id.toolbarLoko);
        // The image is given the toolbar's height. If no toolbar is found, the layout height from
        // XML stays; a toolbar not yet laid out reports height 0.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.image.getLayoutParams();
        if (toolbar != null) {
            layoutParams.height = toolbar.getHeight();
            this.image.requestLayout();
        }

        // Listeners are set only after binding, since both calls use the bound search view.
        initSearch();
        initSearchListeners(mLokoSearchView);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports destruction with the same enum used in onCreateView, so the controller can match
        // the pair.
        mMapFragmentControllerInterface.onFragmentDestroyed(mFragmentEnum);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this makes onEvent ignore results that arrive once the fragment is detached.
        lokoActivity = null;
    }

    /**
     * When search place returned from server call this method
     *
     * @param event
     */
    public void onEvent(PostComplexSearchResultEvent event) {
        // Only the OK and ERROR states act. Every other state is ignored.
        switch (event.getSearchState()) {
            case OK:
                if (lokoActivity != null) {
                    onComplexSearchResult(event.getResponse());
                }
                break;
            case ERROR:
                // Uses the application context, so the toast does not need the fragment's
                // activity.
                Toast.makeText(LokoApplication.getInstance(), getString(R.string.problem_with_connection), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu, which clears the menu.
        setHasOptionsMenu(true);
    }

    public void showSearchResult(SearchSuggestionsAdapter.SearchResult searchResult) {
        // Reaches the map fragment through the activity's controller, so lokoActivity must be
        // non-null here.
        LokoApplication.hideKeyboard(lokoActivity);
        this.lokoActivity.getLokoActivityController()
                .getFragmentMap().getMapFragmentController()
                .showSearchResult(this.lokoActivity.getLokoActivityController().getFragmentMap(), searchResult);
    }
}
