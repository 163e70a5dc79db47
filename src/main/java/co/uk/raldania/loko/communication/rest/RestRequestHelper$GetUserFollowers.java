/*
 * Fetches one page of followers for the signed-in user when run. Both the token and the profile id
 * come from LokoPrefs at run time, so a retry after a 401 and a token refresh reuses the page
 * number but reads the stored values again.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$GetUserFollowers implements Runnable {

    final int page;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$GetUserFollowers(RestRequestHelper restRequestHelper, int page, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        restRequestHelper.mRestRequest.getUserFollowers(
                LokoPrefs.getToken(),
                LokoPrefs.getProfileId(),
                page,
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
