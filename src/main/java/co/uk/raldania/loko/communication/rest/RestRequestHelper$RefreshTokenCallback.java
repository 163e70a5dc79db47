/*
 * Wraps a caller's Retrofit callback so that an HTTP 401 leads to a token refresh and a retry
 * instead of an immediate failure. It keeps the runnable that issued the request as mAction, which
 * a TokenRefreshThread later reruns, or else reports the error.
 */
package co.uk.raldania.loko.communication.rest;

import android.support.annotation.NonNull;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$RefreshTokenCallback<T> implements Callback<T> {

    @NonNull
    final Callback<T> mOriginalCallback;

    @NonNull
    final Runnable mAction;

    final RestRequestHelper restRequestHelper;


    public RestRequestHelper$RefreshTokenCallback(RestRequestHelper restRequestHelper, @NonNull Callback originalCallback, @NonNull Runnable action) {
        this.restRequestHelper = restRequestHelper;
        this.mOriginalCallback = originalCallback;
        this.mAction = action;
    }

    @Override
    public void success(T t, Response response) {
        mOriginalCallback.success(t, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Unauthorized: refresh the token on a background thread before retrying
        if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
            new RestRequestHelper$RefreshTokenCallback$TokenRefreshThread(this, error).start();
        } else {
            mOriginalCallback.failure(error);
        }
    }
}
