/*
 * Shares a set of maps with a set of users in a single POST, with both sets placed in one
 * ShareMapWithUserPost.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.post.ShareMapWithUserPost;

import java.util.Set;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$ShareMapWithUser implements Runnable {

    final Set mapsIds;
    final Set userIds;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$ShareMapWithUser(RestRequestHelper restRequestHelper, Set mapsIds, Set userIds, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.mapsIds = mapsIds;
        this.userIds = userIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The sets are kept as fields, so a retry after a 401 and a token refresh sends the same
        // maps and users again with the newly stored token.
        restRequestHelper.mRestRequest.postShareMapWithOtherUser(
                LokoPrefs.getToken(),
                new ShareMapWithUserPost(mapsIds, userIds),
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
