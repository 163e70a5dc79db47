/*
 * Builds a list holding exactly one event id, read from a search suggestion, and keeps the
 * controller and the search result it came from in its fields.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.adapter.list.SearchSuggestionsAdapter;

import java.util.ArrayList;

class EventIdList extends ArrayList<Long> {
    final /* synthetic */ MapFragmentController this$0;
    final /* synthetic */ SearchSuggestionsAdapter.SearchResult val$searchResult;

    EventIdList(MapFragmentController mapFragmentController, SearchSuggestionsAdapter.SearchResult searchResult) {
        this.this$0 = mapFragmentController;
        this.val$searchResult = searchResult;
        // The cast throws ClassCastException unless the result is an EventSearchResult, so only
        // event suggestions can be passed here.
        add(Long.valueOf(((SearchSuggestionsAdapter.EventSearchResult) this.val$searchResult).getEvent().getId()));
    }
}
