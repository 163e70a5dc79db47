/*
 * Handles friend-request actions that arrive as broadcasts. onReceive acts only when the intent
 * has a send_action extra. sendAction then accepts or rejects through the REST helper and, for any
 * action value, cancels the notification whose id is the hash of the notificationId string. On
 * success, both REST callbacks mark that notification as read and start a badge refresh; on
 * failure they only log.
 */
package co.uk.raldania.loko.communication.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.GetAllBadgesTask;
import co.uk.raldania.loko.communication.rest.task.GetMarkNotificationAsRead;
import co.uk.raldania.loko.logger.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendsRequestReceiver extends BroadcastReceiver {

	private static final String TAG = "FriendsRequestReceiver";

	private void sendAction(Intent intent) {
		// primary_id is parsed as a long for Accept but as an int for Reject, so a Reject id
		// beyond the int range throws NumberFormatException.
		String primary_id = intent.getExtras().getString("primary_id");
		final String notificationId = intent.getExtras().getString("notificationId");
		// A send_action other than Accept or Reject sends no request but still reaches the cancel
		// below.
		switch (intent.getExtras().getString("send_action")) {
			case "Accept":
				sendInvitation(Long.parseLong(primary_id), notificationId);
				break;
			case "Reject":
				removeFriends(Integer.parseInt(primary_id), notificationId);
				break;
		}
		try {
			NotificationManager notificationManager = (NotificationManager) LokoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification must have been posted with notificationId.hashCode() as its id. Any
			// exception here, including the one from a null notificationId, is only logged.
			notificationManager.cancel(notificationId.hashCode());
		} catch (Exception e) {
			Logger.logInfo(TAG, "cant remove notification " + notificationId);
		}
	}

	/**
	 * Accepts a friend request and marks its notification as read.
	 *
	 * @param id             id of the user who sent the request
	 * @param notificationId id of the friend request notification
	 */
	public static void sendInvitation(Long id ,final String notificationId) {
		RestRequestHelper.doRequest().sendInvitation(id, new Callback<Response>() {
			@Override
			public void success(Response s, Response response) {
				new GetMarkNotificationAsRead(notificationId).execute();
                new GetAllBadgesTask().execute();
                Logger.logInfo(TAG, "accept invitation");
			}

			@Override
			public void failure(RetrofitError error) {
				// getResponse() can be null when no HTTP response arrived, and the log line then
				// ends in "null".
				Logger.logInfo(TAG, "sth wrong with accept invitation " + error.getResponse());
			}
		});
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("send_action")) {
			sendAction(intent);
		}
	}

	/**
	 * Reject path: deletes the friend by int id. On success it does the same read mark and badge
	 * refresh as sendInvitation.
	 */
	public void removeFriends(int Id, final String notificationId) {
		RestRequestHelper.doRequest().deleteFriend(Id, new Callback<Response>() {
			@Override
			public void failure(RetrofitError error) {
				Logger.logInfo(TAG, "sth wrong with reject invitation " + error.getResponse());
			}

			@Override
			public void success(Response response, Response response2) {
				new GetMarkNotificationAsRead(notificationId).execute();
                new GetAllBadgesTask().execute();
                Logger.logInfo(TAG, "reject invitation");
			}
		});
	}

}
