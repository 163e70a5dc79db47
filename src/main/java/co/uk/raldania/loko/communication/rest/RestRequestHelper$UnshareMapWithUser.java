/*
 * Stops sharing one map with a set of users, sending the map id and an UnshareMapWithUserPost
 * built from the user ids.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.post.UnshareMapWithUserPost;

import java.util.Set;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$UnshareMapWithUser implements Runnable {

    final long mapId;
    final Set userIds;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$UnshareMapWithUser(RestRequestHelper restRequestHelper, long mapId, Set userIds, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.mapId = mapId;
        this.userIds = userIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Since this runnable is the retry action, the token is read again on each run; a 401
        // refreshes it and repeats this call, while other errors reach the caller's callback
        // directly.
        restRequestHelper.mRestRequest.postUnshareMapWithOtherUser(
                LokoPrefs.getToken(),
                mapId,
                new UnshareMapWithUserPost(userIds),
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
