/*
 * Builds a list holding exactly one place id, read from the place nested inside a place search
 * suggestion.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.adapter.list.SearchSuggestionsAdapter;

import java.util.ArrayList;

class PlaceIdList extends ArrayList<Long> {
    final /* synthetic */ MapFragmentController this$0;
    final /* synthetic */ SearchSuggestionsAdapter.PlaceSearchResult val$placeResult;

    PlaceIdList(MapFragmentController mapFragmentController, SearchSuggestionsAdapter.PlaceSearchResult placeSearchResult) {
        this.this$0 = mapFragmentController;
        this.val$placeResult = placeSearchResult;
        // Goes through two getPlace() calls to reach the id; each must return non-null or the
        // constructor throws NullPointerException.
        add(Long.valueOf(this.val$placeResult.getPlace().getPlace().getId()));
    }
}
