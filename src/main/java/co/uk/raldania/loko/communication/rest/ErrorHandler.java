package co.uk.raldania.loko.communication.rest;

import android.app.Activity;
import android.widget.Toast;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;

/**
 * Tells the user that a call failed (no connection, or any other error), then runs the caller's
 * follow-up action.
 */
public abstract class ErrorHandler {

    public ErrorHandler(Activity activity, Throwable e) {
        Logger.logError("ErrorHandler", String.valueOf(e));
        boolean isOffline = e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null;
        Toast.makeText(activity, isOffline ? R.string.no_internet : R.string.default_error, Toast.LENGTH_SHORT).show();
        executeAnotherAction();
    }

    public abstract void executeAnotherAction();
}
