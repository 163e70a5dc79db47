/*
 * Delivers the state of an account fetch to its listener together with the parsed server response.
 */
package co.uk.raldania.loko.communication.event;

import co.uk.raldania.loko.communication.rest.response.GetAccountResponse;
import co.uk.raldania.loko.communication.state.GetAccountState;

public class GetAccountEvent {

    private final GetAccountState mGetAccountState;

    private final GetAccountResponse mGetAccountResponse;

    /**
     * Used when there is no response: the response is set to null, so getGetAccountResponse
     * returns null and only the state carries information.
     */
    public GetAccountEvent(GetAccountState getAccountState) {
        mGetAccountState = getAccountState;
        mGetAccountResponse = null;
    }

    public GetAccountEvent(GetAccountState getAccountState, GetAccountResponse getAccountResponse) {
        mGetAccountState = getAccountState;
        mGetAccountResponse = getAccountResponse;
    }

    public GetAccountResponse getGetAccountResponse() {
        return mGetAccountResponse;
    }

    public GetAccountState getGetAccountState() {
        return mGetAccountState;
    }
}
