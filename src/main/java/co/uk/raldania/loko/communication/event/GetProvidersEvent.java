/*
 * Delivers the state of a providers fetch to its listener together with the providers response.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetProvidersResponse;
import co.uk.raldania.loko.communication.state.GetProvidersState;

public class GetProvidersEvent {

    private final GetProvidersState mGetProvidersState;

    private final GetProvidersResponse mGetProvidersResponse;

    /**
     * Used when there is no response: the response is set to null, so getGetProvidersResponse
     * returns null and the state is the only value to read.
     */
    public GetProvidersEvent(GetProvidersState getProvidersState) {
        mGetProvidersState = getProvidersState;
        mGetProvidersResponse = null;
    }

    public GetProvidersEvent(GetProvidersState getProvidersState, GetProvidersResponse getProvidersResponse) {
        mGetProvidersState = getProvidersState;
        mGetProvidersResponse = getProvidersResponse;
    }

    public GetProvidersResponse getGetProvidersResponse() {
        return mGetProvidersResponse;
    }

    public GetProvidersState getGetProvidersState() {
        return mGetProvidersState;
    }
}
