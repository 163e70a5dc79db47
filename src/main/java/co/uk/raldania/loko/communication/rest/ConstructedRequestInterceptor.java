/*
 * Adapts Retrofit's RequestInterceptor to the static RestRequestHelper.interceptRequest, so each
 * request facade handed to intercept goes through that one method.
 */
package co.uk.raldania.loko.communication.rest;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class ConstructedRequestInterceptor implements RequestInterceptor {
    /**
     * One shared instance with no state; create always returns it, so repeated calls do not
     * allocate.
     */
    private final static ConstructedRequestInterceptor instance = new ConstructedRequestInterceptor();

    private ConstructedRequestInterceptor() {
    }

    public static RequestInterceptor create() {
        return instance;
    }

    @Override
    public void intercept(RequestFacade requestFacade) {
        RestRequestHelper.interceptRequest(requestFacade);
    }
}
