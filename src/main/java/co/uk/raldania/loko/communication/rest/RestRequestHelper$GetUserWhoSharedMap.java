/*
 * Requests the users with whom the given map was shared, through getUserWhoISharedMap. The call
 * uses the token stored when run executes, and its callback reruns this runnable after a
 * successful token refresh on a 401.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$GetUserWhoSharedMap implements Runnable {

    final long mapId;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$GetUserWhoSharedMap(RestRequestHelper restRequestHelper, long mapId, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.mapId = mapId;
        this.callback = callback;
    }

    @Override
    public void run() {
        restRequestHelper.mRestRequest.getUserWhoISharedMap(
                LokoPrefs.getToken(),
                mapId,
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
