/*
 * Updates the name and public flag of one of the user's maps, sending them in a CreateEditMapPost
 * together with the map id.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.post.CreateEditMapPost;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$EditMap implements Runnable {

    final long mapId;
    final String name;
    final boolean isPublic;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$EditMap(RestRequestHelper restRequestHelper, long mapId, String name, boolean isPublic, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.mapId = mapId;
        this.name = name;
        this.isPublic = isPublic;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Because this runnable is passed as the retry action, a 401 leads to a token refresh and
        // a new PUT with the same id, name and flag; other failures go straight to the caller's
        // callback.
        restRequestHelper.mRestRequest.putEditMyMap(
                LokoPrefs.getToken(),
                mapId,
                new CreateEditMapPost(name, isPublic),
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
