/*
 * Runs on its own thread after a 401, so the callback that received the failure returns at once.
 * It asks the shared RefreshTokenTask whether the token was refreshed, then either reruns the
 * stored action or hands the original error to the original callback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;

import retrofit.RetrofitError;

class RestRequestHelper$RefreshTokenCallback$TokenRefreshThread extends Thread {

    final RestRequestHelper$RefreshTokenCallback refreshCallback;
    final RetrofitError error;

    RestRequestHelper$RefreshTokenCallback$TokenRefreshThread(RestRequestHelper$RefreshTokenCallback refreshCallback, RetrofitError error) {
        this.refreshCallback = refreshCallback;
        this.error = error;
    }

    @Override
    public void run() {
        // Retry the original request if the token could be refreshed, otherwise report the original error
        if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
            refreshCallback.mAction.run();
        } else {
            refreshCallback.mOriginalCallback.failure(error);
        }
    }
}
