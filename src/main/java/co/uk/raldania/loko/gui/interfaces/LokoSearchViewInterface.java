/*
 * Callback that shows the search result picked from the suggestions adapter.
 */
package co.uk.raldania.loko.gui.interfaces;

import co.uk.raldania.loko.adapter.list.SearchSuggestionsAdapter.SearchResult;

public interface LokoSearchViewInterface {
    void showSearchResult(SearchResult suggestion);
}
