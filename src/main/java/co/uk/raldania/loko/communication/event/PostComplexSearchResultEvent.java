/*
 * Pairs a complex-search state with the search response; the one-argument constructor sets the
 * response to null, so getResponse returns null for events built from a state alone.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.ComplexSearchResponse;
import co.uk.raldania.loko.communication.state.PostComplexSearchState;

public class PostComplexSearchResultEvent {

    private final PostComplexSearchState mSearchResultState;
    private final ComplexSearchResponse mResponse;

    public PostComplexSearchResultEvent(PostComplexSearchState state) {
        this.mSearchResultState = state;
        this.mResponse = null;
    }

    /**
     * Keeps both arguments as given; the response is not checked for null.
     */
    public PostComplexSearchResultEvent(PostComplexSearchState state, ComplexSearchResponse response) {
        this.mSearchResultState = state;
        this.mResponse = response;
    }

    public ComplexSearchResponse getResponse() {
        return mResponse;
    }

    public PostComplexSearchState getSearchState() {
        return this.mSearchResultState;
    }

}
