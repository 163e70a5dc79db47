/*
 * Builds Retrofit callbacks for posting a referral and for testing the connection. The two
 * referral callbacks update LokoPrefs on success. On a 401 they start a new thread that asks
 * RefreshTokenTask for a token refresh and, only if it succeeds, runs the retry Runnable they were
 * given. The create callback also reports every outcome as a PostReferredBy value on the
 * application event bus.
 */
package co.uk.raldania.loko.communication.rest.callback;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.PostReferredBy;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;
import co.uk.raldania.loko.model.user.app.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GeneralCallbacks {

  public static Callback<Response> postReferralUserAfterDownloadFromGooglePlay(Runnable postTaskWhenAuthorizationIsOk) {
    return new Callback<Response>() {
      @Override
      public void success(Response response, Response response2) {
        // Success clears the stored referrer id, but any failure leaves it in place.
        LokoPrefs.setReferredByUserId(null);
      }

      @Override
      public void failure(RetrofitError error) {
        // The null check is needed because a network failure has no response. Only a 401 does
        // anything here; every other failure is ignored without an event.
        if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus())) {
          new Thread(() -> {
            boolean isTokenRefreshed = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully();
            // The retry Runnable may be null, in which case only the refresh is attempted.
            if (isTokenRefreshed && postTaskWhenAuthorizationIsOk != null) {
              postTaskWhenAuthorizationIsOk.run();
            }
          }).start();
        }
      }
    };
  }

  public static Callback<Response> postReferralUserCreateCallback(Runnable postTaskWhenAuthorizationIsOk, User user) {
    return new Callback<Response>() {
      @Override
      public void success(Response response, Response response2) {
        // The user passed in must be non-null, since its display name is read only here, at
        // success time.
        LokoPrefs.setReferredByUser(user.getDisplayName());
        LokoApplication.getEventBus().post(PostReferredBy.OK);
      }

      @Override
      public void failure(RetrofitError error) {
        if (error.getResponse() == null) {
          // no HTTP response (e.g. network failure)
          LokoApplication.getEventBus().post(PostReferredBy.OTHER_ERROR);
        } else if (HttpStatusParser.is401(error.getResponse().getStatus())) {
          // The refresh runs on a new thread rather than on the thread delivering the callback. If
          // the refresh succeeds but no retry Runnable was given, no event is posted at all.
          new Thread(() -> {
            boolean isTokenRefreshed = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully();

            if (isTokenRefreshed) {
              if (postTaskWhenAuthorizationIsOk != null) {
                postTaskWhenAuthorizationIsOk.run();
              }
            } else {
              LokoApplication.getEventBus().post(PostReferredBy.AUTHORIZATION_ERROR);
            }
          }).start();
        } else if (HttpStatusParser.is400(error.getResponse().getStatus())) {
          // Statuses are checked in a fixed order, 401, 400 and then 409, and anything else falls
          // through to OTHER_ERROR.
          LokoApplication.getEventBus().post(PostReferredBy.BAD_REQUEST_ERROR);
        } else if (HttpStatusParser.is409(error.getResponse().getStatus())) {
          LokoApplication.getEventBus().post(PostReferredBy.CONFLICT_ERROR);
        } else {
          LokoApplication.getEventBus().post(PostReferredBy.OTHER_ERROR);
        }
      }
    };
  }

  /**
   * Reports only whether the connection test got an answer; the body is not read.
   */
  public static Callback<Response> testConnectionCallback(final Callback<Void> callback) {
    return new Callback<Response>() {
      @Override
      public void success(Response response, Response response2) {
        // The body argument is always null and the raw Response is passed on as the second
        // argument.
        callback.success(null, response);
      }

      @Override
      public void failure(RetrofitError error) {
        callback.failure(error);
      }
    };
  }

}
