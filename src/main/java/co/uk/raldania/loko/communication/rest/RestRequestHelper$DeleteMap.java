/*
 * Deletes one of the user's maps by id when run, using the token stored at that moment. Its
 * callback is wrapped so that a 401 reply refreshes the token and reruns this same runnable before
 * the caller's callback sees a failure.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$DeleteMap implements Runnable {

    final long mapId;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$DeleteMap(RestRequestHelper restRequestHelper, long mapId, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.mapId = mapId;
        this.callback = callback;
    }

    @Override
    public void run() {
        restRequestHelper.mRestRequest.deleteMyMap(
                LokoPrefs.getToken(),
                mapId,
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
