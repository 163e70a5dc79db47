/*
 * Removes a map that was shared with the user, by map id, when run. The reply passes through a
 * RestRequestHelper$RefreshTokenCallback holding this runnable, so on a 401 the request can be
 * repeated with the refreshed token read again from LokoPrefs.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$DeleteMapSharedWithMe implements Runnable {

    final long mapId;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$DeleteMapSharedWithMe(RestRequestHelper restRequestHelper, long mapId, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.mapId = mapId;
        this.callback = callback;
    }

    @Override
    public void run() {
        restRequestHelper.mRestRequest.deleteMapSharedWithMe(
                LokoPrefs.getToken(),
                mapId,
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
