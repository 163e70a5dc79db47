/*
 * Callback for a request whose response body is ignored; it logs the outcome under the tag
 * markNotificationAsReadWithBadge.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.communication.rest.task.GetAllBadgesTask;
import co.uk.raldania.loko.logger.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$MarkNotificationAsRead implements Callback<Response> {

    final RestRequestHelper restRequestHelper;

    RestRequestHelper$MarkNotificationAsRead(RestRequestHelper restRequestHelper) {
        this.restRequestHelper = restRequestHelper;
    }

    @Override
    public void success(Response response, Response response2) {
        // On success a GetAllBadgesTask is started with an empty argument array; a failure only
        // logs and starts nothing.
        new GetAllBadgesTask().execute(new String[0]);
        Logger.logInfo("markNotificationAsReadWithBadge", "success");
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.logInfo("markNotificationAsReadWithBadge", "failure");
    }
}
