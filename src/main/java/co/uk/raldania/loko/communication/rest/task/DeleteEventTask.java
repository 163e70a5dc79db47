/*
 * Deletes an event on the server while a non-cancelable progress dialog shows the caller's
 * message. onPreExecute opens the dialog. doInBackground sends the event id with the stored token
 * and wraps the outcome as a DELETE_EVENT TaskResult, or refreshes the token on a 401 outside
 * skipped mode. onPostExecute always closes the dialog first. It then posts a refresh error on
 * null, starts a new task with the same context, event and message on REFRESHED_TOKEN, or logs a
 * Flurry event for a successful response and hands the result to MainTask.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeleteEventTask extends MainTask {

	private static final String TAG = "DeleteEventTask";
	private final Context mContext;
	private final EventBasic mEvent;
	private final String mMessage;
	/**
	 * Stays null until onPreExecute runs, hence the null check before dismissing it.
	 */
	private ProgressDialog mProgressDialog;

	public DeleteEventTask(final Context context, final EventBasic event, final String message) {
		this.mContext = context;
		this.mEvent = event;
		this.mMessage = message;
	}

	@Override
	@Nullable
	protected TaskResult doInBackground(String... params) {
		TaskResult result = null;
		try {
			// The token is read from LokoPrefs on every run, so a rerun after a refresh sends
			// whatever token is stored by then.
			final Response response = RestRequestHelper.doRequest().deleteEvent(mEvent.getId(), LokoPrefs.getToken());
			Logger.logStatusAndResponse(TAG, response, "Delete event");
			result = new TaskResult(response, MainTask.RerunTaskType.DELETE_EVENT);
		} catch (RetrofitError e) {
			if (e.getResponse() != null && HttpStatusParser.is401(e.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				result = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully() ? new TaskResult(e, MainTask.RerunTaskType.REFRESHED_TOKEN) : null;
			} else {
				result = new TaskResult(e, MainTask.RerunTaskType.DELETE_EVENT);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(@Nullable final TaskResult result) {
		// The dialog is dismissed before any branch, so it closes on error, on success and before
		// a rerun opens its own dialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == MainTask.RerunTaskType.REFRESHED_TOKEN) {
			new DeleteEventTask(mContext, mEvent, mMessage).execute();
		} else {
			// The Flurry event is counted only when the result wraps a server response, not a
			// RetrofitError.
			if (result.isResponse()) {
				Logger.logFlurryEvent("Event_Delete");
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(mContext);
		// Being non-cancelable, the dialog stays until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(mMessage);
		mProgressDialog.show();
	}
}
