/*
 * Sends an invitation to one user, by id, wrapped in a SendInvitationPost. The request uses the
 * token stored at run time, and its callback is wrapped so that a 401 refreshes the token and
 * sends this invitation again.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.post.SendInvitationPost;

import retrofit.Callback;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$SendInvitation implements Runnable {

    final Long userId;
    final Callback callback;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$SendInvitation(RestRequestHelper restRequestHelper, Long userId, Callback callback) {
        this.restRequestHelper = restRequestHelper;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        restRequestHelper.mRestRequest.postSendInvitation(
                LokoPrefs.getToken(),
                new SendInvitationPost(userId),
                new RestRequestHelper$RefreshTokenCallback<>(restRequestHelper, callback, this)
        );
    }
}
