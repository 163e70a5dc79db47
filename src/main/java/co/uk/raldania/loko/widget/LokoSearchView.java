package co.uk.raldania.loko.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.list.SearchSuggestionsAdapter;
import co.uk.raldania.loko.communication.rest.response.ComplexSearchResponse;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.LokoSearchViewInterface;
import co.uk.raldania.loko.util.Utils;

/**
 * Search field over a scrollable result area with two suggestion lists, one for events and one
 * for places. A picked suggestion is shown on the map.
 */
public class LokoSearchView extends LinearLayout {

    private SearchView mSearchView;
    private ScrollView mResultsScrollView;
    private ListView mEventsListView;
    private ListView mPlacesListView;
    private SearchSuggestionsAdapter mEventsAdapter;
    private SearchSuggestionsAdapter mPlacesAdapter;
    private LokoSearchViewInterface mLokoSearchViewInterface;

    public LokoSearchView(Context context) {
        this(context, null);
    }

    public LokoSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_loko_search_view, this, true);
        mSearchView = (SearchView) findViewById(R.id.loko_search_view);
        mResultsScrollView = (ScrollView) findViewById(R.id.search_results_scroll_view);
        mEventsListView = (ListView) findViewById(R.id.search_events_list_view);
        mPlacesListView = (ListView) findViewById(R.id.search_places_list_view);
    }

    /**
     * Empties both lists; the query text stays.
     */
    public void clearSearchSuggestAdapter() {
        mEventsAdapter.clearSearchResults();
        mPlacesAdapter.clearSearchResults();
    }

    /**
     * Empties the query without submitting it. The query listener is called only if the text was
     * not empty already.
     */
    public void clearAllSearchSuggestResults() {
        if (mSearchView.getQuery().length() > 0) {
            mSearchView.setQuery("", false);
        }
    }

    public void hideSearchView() {
        mSearchView.clearFocus();
        setVisibility(GONE);
    }

    /**
     * The field starts expanded, so the user can type without tapping the search icon first.
     */
    public void initSearch() {
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);
        mSearchView.setQueryHint(getContext().getString(R.string.search));
        setShowSearchSuggestResult(false);
    }

    /**
     * Both lists sit in one scroll view, so each is sized to show all of its rows.
     */
    public void loadSearchData(ComplexSearchResponse response) {
        if (response.getEventsList() != null) {
            mEventsAdapter.setEvents(response.getEventsList());
        }
        if (response.getPlacesList() != null) {
            mPlacesAdapter.setPlaces(response.getPlacesList());
        }
        Utils.setDynamicHeight(mEventsListView);
        Utils.setDynamicHeight(mPlacesListView);
    }

    public void setLokoSearchViewInterface(final MapFragment mapFragment, final Activity activity) {
        mLokoSearchViewInterface = searchResult -> {
            LokoApplication.hideKeyboard(activity);
            mapFragment.getMapFragmentController().showSearchResult(mapFragment, searchResult);
        };
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        mSearchView.setOnQueryTextListener(listener);
    }

    public void setOnSuggestionClickListener(AdapterView.OnItemClickListener listener) {
        mEventsListView.setOnItemClickListener(listener);
        mPlacesListView.setOnItemClickListener(listener);
    }

    public void setOnTouchListenersToScollView(OnTouchListener listener) {
        mResultsScrollView.setOnTouchListener(listener);
    }

    public void setSearchSuggestAdapter() {
        mEventsAdapter = new SearchSuggestionsAdapter(getContext(), SearchSuggestionsAdapter.AdapterType.EVENTS_ADAPTER);
        mPlacesAdapter = new SearchSuggestionsAdapter(getContext(), SearchSuggestionsAdapter.AdapterType.PLACES_ADDRESSES_ADAPTER);
        mEventsListView.setAdapter(mEventsAdapter);
        mPlacesListView.setAdapter(mPlacesAdapter);
    }

    public void setShowSearchSuggestResult(boolean show) {
        mResultsScrollView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The list the click came from holds the picked result at that position.
     */
    public void showSearchResult(AdapterView<?> parent, int position) {
        mLokoSearchViewInterface.showSearchResult((SearchSuggestionsAdapter.SearchResult) parent.getItemAtPosition(position));
    }

    public void showSearchView() {
        setVisibility(VISIBLE);
        mSearchView.requestFocus();
    }
}
