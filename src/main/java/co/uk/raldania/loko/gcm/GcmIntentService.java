/*
 * Turns incoming Google Cloud Messaging pushes into system notifications. onHandleIntent runs on
 * the IntentService worker thread, starts a badge refresh and reads the push extras. It maps
 * notifiable_type to a NotificationType and, for a known non-default type, hands the fields to
 * sendNotification. sendNotification builds the notification and its tap intent, adds Accept and
 * Reject buttons for follower pushes, then passes the builder to addPhotoToNotification. That
 * method loads a round large icon asynchronously and only then calls showNotification, which
 * applies the custom ringtone and posts the notification.
 */
package co.uk.raldania.loko.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.broadcast.FriendsRequestReceiver;
import co.uk.raldania.loko.communication.rest.task.GetAllBadgesTask;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.MatejkoBitmapCallback;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.notification.NotificationType;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles one push intent at a time; every path through onHandleIntent ends by releasing the wake
 * lock taken by the WakefulBroadcastReceiver that started it.
 */
public class GcmIntentService extends IntentService {

    private static final String TAG = "GcmIntentService";
    /**
     * Used both as the visible button label and as the broadcast action and send_action extra, so
     * changing the text also changes what FriendsRequestReceiver gets.
     */
    public static final String ACCEPT_INVITATION = "Accept";
    public static final String REJECT_INVITATION = "Reject";



    /**
     * The name passed to IntentService becomes the name of its worker thread.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Nothing is posted here directly: the notification appears only from the success or failure
     * callback, after the image load ends.
     */
    private void addPhotoToNotification(String photoUrl, final NotificationCompat.Builder notificationBuilder, Bitmap defaultImage, final int notifiationId){
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(photoUrl)
                .setErrorBitmap(defaultImage)
                .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.notification_picture_size))
                .setMatejkoBitmapSuccess(new MatejkoBitmapCallback() {
                    @Override
                    public void onSuccessDownloadBitmap(Bitmap bitmap) {
                    }
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The loaded bitmap is cropped to a circle at full size before it becomes
                        // the large icon.
                        notificationBuilder.setLargeIcon(ImageUtils.drawableToBitmap(ImageUtils.getRoundedBitmapCircle(bitmap, 1.0)));
                        showNotification(notificationBuilder, notifiationId);
                    }
                    @Override
                    public void onFailure(Bitmap bitmap) {
                        // When the failure callback gets no bitmap, the notification is still
                        // shown, only without a large icon.
                        if (bitmap != null)
                            notificationBuilder.setLargeIcon(ImageUtils.drawableToBitmap(ImageUtils.getRoundedBitmapCircle(bitmap, 1.0)));
                        showNotification(notificationBuilder, notifiationId);
                    }
                })
                .brosse();
    }
    /**
     * Builds the broadcast fired by an Accept or Reject button; event_id here is the server
     * notification id and primary_id is the follower's id.
     */
    private PendingIntent createIntentForInvitation(String pressedButton, String event_id, String primary_id){
        Intent intent = new Intent(this, FriendsRequestReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both buttons share one request code, so the distinct action is what keeps them apart;
        // with the same action, creating Reject under FLAG_CANCEL_CURRENT would cancel Accept's
        // PendingIntent.
        intent.setAction(pressedButton);
        intent.putExtra("send_action", pressedButton);
        intent.putExtra("primary_id", primary_id);
        intent.putExtra("notificationId", event_id);
        // The request code comes from the server notification id, so FLAG_CANCEL_CURRENT only
        // replaces the same notification's button and each notification keeps its own.
        PendingIntent operation = PendingIntent.getBroadcast(this, String.valueOf(event_id).hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return operation;
    }
    /**
     * Handle Notification: build and send it
     */
    private void sendNotification(String title, String message, @NonNull int notifiationId, String serverNotificationId, @NonNull Long id, @Nullable String maps, String photoUrl, Integer subcategoryId, @NonNull NotificationType type) {
        String contentText = message;
        // If the user picked a ringtone, default sound is left out here because showNotification
        // sets the chosen sound after build; with no ringtone, DEFAULT_ALL gives the system sound,
        // lights and vibration.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentText(contentText)
                .setContentTitle(title)
                .setDefaults(LokoPrefs.getNotificationRingtoneUriString() == null ? Notification.DEFAULT_ALL : Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_icon_notification)
                .setColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.green))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(contentText));
        // The activity opened on tap is chosen by the type, and relatedFragment tells it which
        // screen to show.
        Intent intent = new Intent(this, type.getClassType());
        intent.putExtra("relatedFragment", type.getRelatedFragment());
        switch (type) {
            // With no break, NEW_FOLLOWER also runs the FRIEND_REGISTERED case, so its tap intent
            // carries profileId as well as the two buttons.
            case NEW_FOLLOWER:
                // The new follower can be followed back or turned down from the notification.
                notificationBuilder.addAction(0, ACCEPT_INVITATION, createIntentForInvitation(ACCEPT_INVITATION, serverNotificationId, String.valueOf(id)))
                        .addAction(0, REJECT_INVITATION, createIntentForInvitation(REJECT_INVITATION, serverNotificationId, String.valueOf(id)));
            case FRIEND_REGISTERED:
                intent.putExtra("profileId", id);
                break;
            case SHARED_MAP:
                intent.putExtra("profileId", id);
                // The maps value is the push's extra_message string, passed on unparsed.
                intent.putExtra("preselectedMapsIds", maps);
                break;
            case COMMENT:
            case COMMENT_OWNER:
            case COMMENT_REPLAY:
            case EVENT_INVITE:
                intent.putExtra("event_id", id);
                intent.putExtra("card_id", type.getTabToShow());
                break;
            case REPORT_PHOTO:
            case EVENT_REPORTED:
            case EVENT_DETAIL_CHANGE:
            case EVENT_START_CHANGE:
            case EVENT_NAME_CHANGE:
            case EVENT_PLACE_CHANGE:
            case EVENT_DESCRIPTION_CHANGE:
                intent.putExtra("event_id", id);
                intent.putExtra("card_id", type.getTabToShow());
                break;
            case PHOTO_REMOVED_BY_ADMIN:
                intent.putExtra("event_id", id);
                intent.putExtra("card_id", type.getTabToShow());
                break;

        }
        // The local notification id travels with the intent so the opened screen gets the same id
        // that showNotification posts under.
        intent.putExtra("fromNotification", true);
        intent.putExtra("notificationId", notifiationId);
        // The request code is the local notification id, so each notification keeps its own
        // content intent; FLAG_CANCEL_CURRENT only replaces the one with the same id.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notifiationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);
        // Picks the fallback image for the icon: a profile placeholder for people-related types,
        // the subcategory thumbnail for event changes, and the default photo for admin actions.
        // Only the listed types reach addPhotoToNotification, which is the only path here that
        // leads to showNotification.
        switch (type){

            case NEW_FOLLOWER:
            case SHARED_MAP:
            case FRIEND_REGISTERED:
            case COMMENT:
            case COMMENT_OWNER:
            case COMMENT_REPLAY:
            case EVENT_INVITE:
                addPhotoToNotification(photoUrl, notificationBuilder, ImageUtils.drawableToBitmap(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_profile_white)), notifiationId);
                break;

            case REPORT_PHOTO:
            case EVENT_START_CHANGE:
            case EVENT_REPORTED:
            case EVENT_DETAIL_CHANGE:
            case EVENT_DESCRIPTION_CHANGE:
            case EVENT_PLACE_CHANGE:
            case EVENT_DELETED:
            case EVENT_NAME_CHANGE:
                // When the push has no subcategoryId, subcategoryId is 0 and the thumbnail comes
                // from whatever Utils returns for that id.
                addPhotoToNotification(photoUrl, notificationBuilder, ImageUtils.getBitmapFromUri(Utils.getSubcategoriesById(subcategoryId).getDefaultThumbnailUri()), notifiationId);
                break;
            case EVENT_BLOCKED:
            case EVENT_BLOCKED_FOR_OWNER:
            case PHOTO_REMOVED_BY_ADMIN:
                // No URL is passed, so these types rely on the fallback bitmap rather than a
                // downloaded picture.
                addPhotoToNotification(null, notificationBuilder, ImageUtils.drawableToBitmap(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.default_photo)), notifiationId);
                break;

        }
    }

    /**
     *
     * @param builder - create by sendNotification
     * @param notification_id - local notification id (hash of the server notification id)
     */

     final void showNotification(NotificationCompat.Builder builder, int notification_id) {
        // The sound is set on the built Notification, after build, so it overrides what
        // setDefaults left out.
        Notification notification = builder.build();
        if (LokoPrefs.getNotificationRingtoneUriString() != null) {
            notification.sound = Uri.parse(LokoPrefs.getNotificationRingtoneUriString());
        }
        NotificationManager manager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification; pushes without a
        // notificationId all use id 0 and so replace one another.
        manager.notify(notification_id, notification);
    }

    /**
     * The badge refresh starts before the push-enabled check, so badges update even when
     * notifications are turned off.
     */
    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        Logger.logInfo(TAG, "Received:");
        GetAllBadgesTask getAllBadgesTask = new GetAllBadgesTask();
        getAllBadgesTask.execute();
        GoogleCloudMessaging.getInstance(this);
        Bundle extras = intent.getExtras();
        boolean pushEnabled = LokoPrefs.isPushEnabled();
        NotificationType notificationType;
        Long id;
        try {
            if (!pushEnabled || extras.isEmpty()) {  // has effect of unparcelling Bundle
                return;
            }
            Logger.logInfo(TAG, "Received: " + extras.toString());
            String notifiableType = extras.getString("notifiable_type");
            String title = extras.getString("title");
            String message = extras.getString("message");
            String event_id = extras.getString("event_id");
            String author_id = extras.getString("author_id");
            String extra = extras.getString("extra_message");
            String notifiationId = extras.getString("notificationId");
            // A subcategoryId that is not a number throws here; the catch below logs it and no
            // notification is shown.
            Integer subcategoryId = extras.getString("subcategoryId") != null ? Integer.parseInt(extras.getString("subcategoryId")) : 0;
            int notifiationIdReal = 0;
            if (notifiationId != null) {
                // The local id is the hash of the server id string, for example "12" gives 49 * 31
                // + 50 = 1569; with no server id it stays 0.
                notifiationIdReal = notifiationId.hashCode();
            }
            notificationType = NotificationType.getNotificationByType(notifiableType);
            String key = null;
            String photoUrl = null;
            // A type that is unknown (null) or DEFAULT ends handling without any notification.
            if (notificationType != null && notificationType != NotificationType.DEFAULT) {
                // The extra key holding the photo URL depends on the type; with no key, photoUrl
                // stays null and the fallback image is used.
                if (notificationType.getNotificationPhotoType().getPhotoKey() != null) {
                    key = notificationType.getNotificationPhotoType().getPhotoKey();
                }
                if (key != null) {
                    photoUrl = extras.getString(key);
                }

                // Profile-related types identify the notification by the author, all others by the
                // event; a missing or non-numeric id makes Long.valueOf throw, which is logged and
                // skips the notification.
                switch (notificationType){
                    case NEW_FOLLOWER:
                    case SHARED_MAP:
                    case FRIEND_REGISTERED:
                        id = Long.valueOf(author_id);
                        break;
                    default:
                        id = Long.valueOf(event_id);
                }
                sendNotification(title, message, notifiationIdReal, notifiationId, id, extra, photoUrl, subcategoryId, notificationType);

            }
        }
        catch(Exception e){
            // Only the exception text is logged; the notification for this push is dropped and the
            // finally block still runs.
            Logger.logError(TAG, e.toString());
        }
        finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

}
