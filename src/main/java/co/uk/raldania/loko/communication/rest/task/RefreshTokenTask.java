/*
 * Obtains a new access token from the REST refresh endpoint, stores the token fields in LokoPrefs
 * and tells the activity whether it worked. There are two paths. The AsyncTask path sends the
 * request in doInBackground and parses the response in onPostExecute on the main thread.
 * isTokenRefreshedSuccessfully sends the request and parses the body in one blocking call, for use
 * on other tasks' background threads. Both paths store the token through
 * parseLoginForTokenResponse, and the static instance lets other tasks reach the blocking path
 * without holding a reference.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface.TaskResponseType;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Refreshes the auth token and reports the outcome to the activity.
 */
public class RefreshTokenTask extends MainTask{
	private static final String TAG = RefreshTokenTask.class.getSimpleName();

    /**
     * Shared instance returned by getInstance. Every constructor call overwrites it, so it is
     * always the most recently created task.
     */
    private static RefreshTokenTask sInstance;

	public RefreshTokenTask(TaskResponseInterface activity) {
		super();
        sInstance=this;
	}

    @NonNull
    public static RefreshTokenTask getInstance(){
        if (sInstance==null){
            // the constructor stores itself as the shared instance
            new RefreshTokenTask(null);
        }
        return sInstance;
    }

    /**
     * Expects a JSON object with access_token, refresh_token, expires_in as an int, and
     * token_type. Values are saved one at a time, so if a later key is missing or has the wrong
     * type, the JSONException is thrown after the earlier values are already stored.
     */
    public static void parseLoginForTokenResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        LokoPrefs.setToken(jsonObject.getString("access_token"));
        LokoPrefs.setRefreshToken(jsonObject.getString("refresh_token"));
        LokoPrefs.setTokenExpiresIn(jsonObject.getInt("expires_in"));
        LokoPrefs.setTokenType(jsonObject.getString("token_type"));

        Logger.logInfo(TAG, "Token saved");
        Logger.logInfo(TAG, "Refresh token saved");
        Logger.logInfo(TAG, "Token expires date: " + LokoPrefs.getTokenExpiresIn());
        Logger.logInfo(TAG, "Token type: " + LokoPrefs.getTokenType());

    }

    /**
     * Runs the refresh request off the main thread. Only a network error or missing response
     * (connection) and a 401 or 403 (authorization) are reported to the activity here. Any other
     * status just yields the error-wrapped result, and both success and failure results are tagged
     * REFRESHED_TOKEN.
     */
    @Override
    @Nullable
    protected TaskResult doInBackground(String... strings) {
        Response response;
        TaskResult taskResult;
        try {
            Logger.logInfo(TAG, "Refresh token in background");
            response = RestRequestHelper.doRequest().refreshToken();
            Logger.logInfo(TAG, "Token was refreshed successfully in background");
            taskResult = new TaskResult(response, RerunTaskType.REFRESHED_TOKEN);
        } catch (RetrofitError error) {
            Logger.logError(TAG, error.getMessage() != null ? error.getMessage() : "nulll message");
            Logger.logInfo(TAG, "Token was refreshed not successfully in background");
            if (error.isNetworkError() || error.getResponse() == null) {
                sendResponseToActivity(TaskResponseType.CONNECTION_EXCEPTION);
            } else {
                if (HttpStatusParser.is401(error.getResponse().getStatus())) {
                    sendResponseToActivity(TaskResponseType.AUTHORIZED_EXCEPTION);
                } else if (HttpStatusParser.is403(error.getResponse().getStatus())) {
                    sendResponseToActivity(TaskResponseType.AUTHORIZED_EXCEPTION);
                }
            }
            taskResult = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
        }
        return taskResult;
    }

    /**
     * Builds readable text for an error that has no message: a cause line, or a blank line if
     * there is no cause, then one line per stack frame. With no cause and frames a and b, the
     * result is "\n\na\nb\n".
     */
    @NonNull
    public static String readStackTraceFromError(@NonNull RetrofitError error) {
        String string = "";
        if (error.getCause() == null) {
            string = "\n";
        } else {
            string = "\nCause: " + error.getCause().toString();
        }
        for (StackTraceElement stackTraceElement : error.getStackTrace()) {
            string += "\n" + stackTraceElement.toString();
        }
        string += "\n";
        return string;
    }

	/**
	 * Blocking variant that requests and stores the token on the calling thread, so it must run
	 * off the main thread, as SaveMapsAsMyFavoriteTask does from doInBackground. Returns true only
	 * when the request succeeds and the body parses. Every failure path returns false and sends
	 * one response type to the activity.
	 */
	public boolean isTokenRefreshedSuccessfully() {
		boolean result = false;
        try {
            Logger.logInfo(TAG, "Refresh token");
            String contents=Utils.getStringResponse(RestRequestHelper.doRequest().refreshToken());
            parseLoginForTokenResponse(contents);

            Logger.logInfo(TAG, "Token was refreshed successfully");
            sendResponseToActivity(TaskResponseType.OK);
            result = true;
		} catch (RetrofitError error) {
			// With no HTTP response there is no status to inspect, so the error message is logged
			// and sent as a crash report. When the message is null, the cause and stack trace are
			// used instead.
			if (error.getResponse() == null) {
                String err;
                if (error.getMessage()==null){
                    err=readStackTraceFromError(error);
                }else{
                    err=error.getMessage();
                }
				Logger.logError(TAG, "Error while token refreshing: " + err);
                Logger.sendCrashlyticsLog(new IllegalStateException("Error while token refreshing"+err));
				sendResponseToActivity(TaskResponseType.EXCEPTION);

			} else {
				if (error.isNetworkError()) {
					Logger.logError(TAG, "Error ConectionException: " + error.getResponse());
					sendResponseToActivity(TaskResponseType.CONNECTION_EXCEPTION);
				} else {
					// 401 and 403 both map to AUTHORIZED_EXCEPTION, while 500 and any other status
					// map to the generic EXCEPTION.
					if (HttpStatusParser.is401(error.getResponse().getStatus())) {
						Logger.logError(TAG, "Error status 401 - token was revoke or refresh token is wrong: " + error.getResponse());
                        Logger.sendCrashlyticsLog(new IllegalStateException("Error status 401 - token was revoke or refresh token is wrong:" + error.getResponse()));
						sendResponseToActivity(TaskResponseType.AUTHORIZED_EXCEPTION);
					} else if (HttpStatusParser.is403(error.getResponse().getStatus())) {
						Logger.logError(TAG, "Forbiden " + error.getResponse());
                        Logger.sendCrashlyticsLog(new IllegalStateException("Error status 403 - Forbiden:" + error.getResponse()));
						sendResponseToActivity(TaskResponseType.AUTHORIZED_EXCEPTION);
					} else if (HttpStatusParser.is500(error.getResponse().getStatus())) {
						Logger.logError(TAG, "Server error: " + error.getResponse());
                        Logger.sendCrashlyticsLog(new IllegalStateException("Server error: " + Utils.getStringResponse(error.getResponse())));
						sendResponseToActivity(TaskResponseType.EXCEPTION);						
					} else {
						Logger.logError(TAG, "Unexpected error during token refresh");
                        Logger.sendCrashlyticsLog(new IllegalStateException("Unexpected error during token refresh:" + error.getResponse()));
                        sendResponseToActivity(TaskResponseType.EXCEPTION);
					}
				}
			}
		} catch (JSONException e) {
            Logger.sendCrashlyticsLog(new IllegalStateException("" + e));
            Logger.printStackTrace(e);
            sendResponseToActivity(TaskResponseType.EXCEPTION);
		}  catch (Exception e) {
            Logger.sendCrashlyticsLog(new IllegalStateException("" + e));
            Logger.printStackTrace(e);
            sendResponseToActivity(TaskResponseType.EXCEPTION);
        }

		return result;
	}


    /**
     * Runs on the main thread after doInBackground. A null result, or one without a response,
     * posts ERROR_REFRESH_TOKEN on the event bus instead of calling back the activity. A body that
     * cannot be read or parsed is reported as AUTHORIZED_EXCEPTION.
     */
    @Override
    protected void onPostExecute(@Nullable TaskResult taskResult) {
        if (taskResult==null || taskResult.getResponse()==null) {
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
            return;
        }

        try {
            String contents=Utils.getStringResponse(taskResult.getResponse());
            parseLoginForTokenResponse(contents);
            sendResponseToActivity(TaskResponseType.OK);
        } catch (Exception e) {
            sendResponseToActivity(TaskResponseType.AUTHORIZED_EXCEPTION);
            e.printStackTrace();
        }
    }
}
