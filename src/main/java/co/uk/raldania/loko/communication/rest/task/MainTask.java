/*
 * Turns the outcome of a background REST call into event-bus messages for the app. Subclasses run
 * the request in doInBackground and return a TaskResult. onPostExecute first classifies any
 * failure: it logs it, shows toasts for some HTTP codes, and records the status code and a skip
 * flag in instance fields. It then routes the result. A successful body is parsed with Gson into
 * the type that matches the task's RerunTaskType and is posted as an event or stored in a holder
 * singleton, while a failure is mapped to that task's error state. After a new place is posted,
 * one Google Places photo for it may be downloaded to a temporary file and uploaded to the place.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.event.DeletePhotoEvent;
import co.uk.raldania.loko.communication.event.GetAccountEvent;
import co.uk.raldania.loko.communication.event.GetCommentsEvent;
import co.uk.raldania.loko.communication.event.GetEventEvent;
import co.uk.raldania.loko.communication.event.GetFindUsersEvent;
import co.uk.raldania.loko.communication.event.GetFollowersEvent;
import co.uk.raldania.loko.communication.event.GetMapsPlacesEvent;
import co.uk.raldania.loko.communication.event.GetOwnFeedEvent;
import co.uk.raldania.loko.communication.event.GetPagedUserToInviteEvent;
import co.uk.raldania.loko.communication.event.GetParticipantEvent;
import co.uk.raldania.loko.communication.event.GetPlacesPagedEvent;
import co.uk.raldania.loko.communication.event.GetProvidersEvent;
import co.uk.raldania.loko.communication.event.GetShareMapToUsersEvent;
import co.uk.raldania.loko.communication.event.GetSuggestedFollowersEvent;
import co.uk.raldania.loko.communication.event.GetUserByIdEvent;
import co.uk.raldania.loko.communication.event.PostComplexSearchResultEvent;
import co.uk.raldania.loko.communication.event.PostEventPhotoEvent;
import co.uk.raldania.loko.communication.event.PostFetchFriendsEvent;
import co.uk.raldania.loko.communication.event.PostPlaceEvent;
import co.uk.raldania.loko.communication.event.SaveMapAsMyFavoriteEvent;
import co.uk.raldania.loko.communication.rest.GooglePlacesRestRequestHelper;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.callback.RegisterCallback;
import co.uk.raldania.loko.communication.rest.response.ComplexSearchResponse;
import co.uk.raldania.loko.communication.rest.response.GetAccountResponse;
import co.uk.raldania.loko.communication.rest.response.GetBadgesResponse;
import co.uk.raldania.loko.communication.rest.response.GetCommentsResponse;
import co.uk.raldania.loko.communication.rest.response.GetEventResponse;
import co.uk.raldania.loko.communication.rest.response.GetOwnFeedResponse;
import co.uk.raldania.loko.communication.rest.response.GetParticipantsResponse;
import co.uk.raldania.loko.communication.rest.response.GetProvidersResponse;
import co.uk.raldania.loko.communication.rest.response.GetTagsResponse;
import co.uk.raldania.loko.communication.rest.response.GetUserByIdResponse;
import co.uk.raldania.loko.communication.rest.response.NotificationsResponse;
import co.uk.raldania.loko.communication.rest.response.PostAvatarResponse;
import co.uk.raldania.loko.communication.rest.response.PostFetchFriendsResponse;
import co.uk.raldania.loko.communication.rest.response.PostPhotoEventResponse;
import co.uk.raldania.loko.communication.rest.response.PostPlaceResponse;
import co.uk.raldania.loko.communication.rest.response.PostProfileResponse;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.communication.state.DeleteAccountState;
import co.uk.raldania.loko.communication.state.DeleteSharedFavourites;
import co.uk.raldania.loko.communication.state.DeleteTokenLogoutState;
import co.uk.raldania.loko.communication.state.GetAccountState;
import co.uk.raldania.loko.communication.state.GetCommentsState;
import co.uk.raldania.loko.communication.state.GetEventState;
import co.uk.raldania.loko.communication.state.GetEventsState;
import co.uk.raldania.loko.communication.state.GetFindUsersState;
import co.uk.raldania.loko.communication.state.GetFollowersState;
import co.uk.raldania.loko.communication.state.GetListOfSharedEvents;
import co.uk.raldania.loko.communication.state.GetNotificationsState;
import co.uk.raldania.loko.communication.state.GetOwnFeedState;
import co.uk.raldania.loko.communication.state.GetPingState;
import co.uk.raldania.loko.communication.state.GetProvidersState;
import co.uk.raldania.loko.communication.state.GetUserByIdState;
import co.uk.raldania.loko.communication.state.InternetConnectionState;
import co.uk.raldania.loko.communication.state.PostComplexSearchState;
import co.uk.raldania.loko.communication.state.PostFeedbackState;
import co.uk.raldania.loko.communication.state.PostFetchFriendsState;
import co.uk.raldania.loko.communication.state.PostGeneralState;
import co.uk.raldania.loko.communication.state.PostNewConfirmationTokenState;
import co.uk.raldania.loko.communication.state.PostPasswordResetState;
import co.uk.raldania.loko.communication.state.PostProfileState;
import co.uk.raldania.loko.communication.state.PostProvidersState;
import co.uk.raldania.loko.communication.state.PostShareFavourites;
import co.uk.raldania.loko.communication.state.PutNewPasswordState;
import co.uk.raldania.loko.communication.state.SkipState;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.holder.NotificationsHolder;
import co.uk.raldania.loko.holder.SharedEventsUserListHolder;
import co.uk.raldania.loko.holder.TagsHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.GooglePhotosModel;
import co.uk.raldania.loko.model.notification.Notification;
import co.uk.raldania.loko.model.placenew.json.PlaceCardViewJsonV3;
import co.uk.raldania.loko.model.placenew.json.PlaceMapJson;
import co.uk.raldania.loko.model.user.json.FollowerJson;
import co.uk.raldania.loko.model.user.json.SuggestedFollowerJson;
import co.uk.raldania.loko.model.user.json.UserJson;
import co.uk.raldania.loko.model.user.json.UsersToInviteJson;
import co.uk.raldania.loko.model.userOnMap.UserOnMap;
import co.uk.raldania.loko.service.AvatarService;
import co.uk.raldania.loko.util.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Base for the app's REST tasks; the String parameters and doInBackground come from subclasses.
 * The TaskResult they return carries the task type, an optional parcel of request inputs, and
 * either a response or a RetrofitError. The status code and skip flag live in fields, so each
 * instance serves one execution, which is also all an AsyncTask allows.
 */
public abstract class MainTask extends AsyncTask<String, Void, TaskResult> {

    private static final String TAG = "MainTask";

    /**
     * Identifies which request a TaskResult belongs to; sendEventBusOk and sendEventBusError
     * switch on it, and a constant with no case in a switch posts nothing from that switch.
     * DELETE_EVENT is also posted on the bus itself as the success signal for deleting an event.
     */
    public enum RerunTaskType {

        POST_PHOTO,
        POST_PROFILE,
        POST_PASSWORD_RESET,
        POST_PROVIDERS,
        POST_INVITE_USER,
        POST_FEEDBACK,
        POST_AVATAR,
        POST_SHARE_FAVOURITES,
        POST_UPDATE_DEVICE_TOKEN,
        POST_COMPLEX_SEARCH,
        PUT_PASSWORD_NEW,
        POST_NEW_CONFIRMATION_TOKEN,
        POST_FETCH_FRIENDS,
        POST_PLACE,
        POST_ADD_MAPS_TO_MY_FAVORITE,

        GET_RANKING,
        GET_EVENT,
        GET_PLACES_PAGED,
        GET_TODAY_PLACES_PAGED,
        GET_FUTURE_PLACES_PAGED,
        GET_PLACES_MY_PAGED,
        GET_PLACES_HOT_PAGED,
        GET_PLACES_FROM_MAPS_PAGED,
        GET_EVENTS_FROM_RADIUS,
        GET_TAGS,
        GET_PING,
        GET_PROVIDERS,
        GET_ACCOUNT,
        GET_COMMENTS,
        GET_PARTICIPANTS,
        GET_MAPS_PLACES,
        GET_SHARE_MAP_TO_USERS,
        GET_USER_BY_ID,
        GET_LIST_SHARE_FAVOURITES_USER,
        GET_LIST_USER_WHO_SHARED_WITH_ME,
        GET_LIST_USER_WHO_SEE_MY_SHARED,
        GET_MARK_NOTIFICATIONS,
        GET_NOTIFICATIONS,
        GET_FIND_USERS,
        GET_BADGES,
        GET_FOLLOWERS,
        GET_OWN_FEED,
        GET_SUGGESTED_FOLLOWERS,

        EDIT_EVENT,

        GET_USER_TO_INVITE,

        DELETE_EVENT,
        DELETE_PHOTO,
        DELETE_TOKEN,
        DELETE_SHARING,
        DELETE_BADGE,
        DELETE_ACCOUNT,
        DELETE_NOTIFICATION,

        REFRESHED_TOKEN

    }

    /**
     * Set only when a 401 arrives while LokoPrefs reports that the user skipped sign-in;
     * sendEventBusWithResponse then posts SkipState.OTHER instead of the task's own error event.
     */
    private boolean mIsFromSkip = false;
    /**
     * HTTP status of a failed response, recorded by checkIfErrorAndSetFlags. It stays 0 when the
     * failure had no HTTP response, so the literal 401 and 422 checks for PUT_PASSWORD_NEW fall
     * through to the plain ERROR state.
     */
    private int mErrorStatusCode;

    /**
     * Classifies a failed TaskResult before any event is sent: it logs, reports to Crashlytics,
     * shows toasts and sets mErrorStatusCode and mIsFromSkip, which sendEventBusError and
     * sendEventBusWithResponse read afterwards. A successful result passes through untouched.
     */
    private void checkIfErrorAndSetFlags(@NonNull TaskResult taskResult) {
        if (taskResult.isError()) {
            // Failures that carry an HTTP response take the status-code path; all others are
            // reported through their message or stack trace text.
            if (taskResult.isErrorResponse()) {
                Response errorResponse = taskResult.getError().getResponse();
                // The body text is read once here and reused by every branch below for logs and
                // crash reports.
                String errorString = Utils.getStringResponse(errorResponse);

                Logger.logError(TAG, taskResult.getTaskType().toString() + " status error: " + errorResponse.getStatus());
                mErrorStatusCode = errorResponse.getStatus();

                // Only the first matching code acts. A 401 when the user has not skipped sign-in
                // lands in the final else and is reported as unrecognized: with isSkiped() false
                // it fails the 422 test, the 401 test, then the 500, 403 and 412 tests.
                if (HttpStatusParser.is422(mErrorStatusCode)) {
                    Logger.logError(TAG, taskResult.getTaskType().toString() + " response: " + errorString);
                    Logger.sendCrashlyticsLog(new IllegalStateException("" + errorString));
                } else if (HttpStatusParser.is401(mErrorStatusCode) && LokoPrefs.isSkiped()) {
                    mIsFromSkip = true;
                } else if (HttpStatusParser.is500(mErrorStatusCode)) {
                    Logger.sendCrashlyticsLog(new IllegalStateException("Server error: " + errorString));
                    Logger.logError(TAG, taskResult.getTaskType().toString() + " server error: " + errorString);
                } else if (HttpStatusParser.is403(mErrorStatusCode)) {
                    Logger.sendCrashlyticsLog(new IllegalStateException("Forbiden: " + errorString));
                    Logger.logError(TAG, taskResult.getTaskType().toString() + " forbiden" + errorString);
                    // A toast can be shown from here because onPostExecute runs on the main
                    // thread; the application context is used, so no activity is needed.
                    Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getResources().getString(R.string.please_confirm_your_account), Toast.LENGTH_LONG).show();
                } else if (HttpStatusParser.is412(mErrorStatusCode)) {
                    Logger.logError(TAG, taskResult.getTaskType().toString() + " Email does not exist" + errorString);
                    // 412 shows the message for an email that cannot be registered or found;
                    // sendEventBusError also maps 412 to ERROR_INVALID_EMAIL for password resets.
                    Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getResources().getString(R.string.post_register_no_create), Toast.LENGTH_LONG).show();
                }else{
                    Logger.sendCrashlyticsLog(new IllegalStateException("Unrecognized error: " + errorString));
                }
                Logger.logError(TAG, "Unrecognized error: " + errorString);
            } else {
                // getMessage() can be null, so the stack trace text is used instead and the crash
                // report still carries detail.
                String error = null;
                if (taskResult.getError().getMessage() == null) {
                    error = RestRequestHelper.readStackTraceFromError(taskResult.getError());
                } else {
                    error = taskResult.getError().getMessage();
                }
                // The empty-string prefix turns a null error into the text "null" instead of
                // passing null to the exception.
                Logger.sendCrashlyticsLog(new IllegalStateException("" + error));
                Logger.logError(TAG, taskResult.getTaskType().toString() + " other error: " + error);
                taskResult.getError().printStackTrace();
            }
        }
    }

    /**
     * Starts at most one asynchronous download of a Google Places photo listed in the task parcel
     * and, on success, hands the stream to postGooglePhoto with the new place id. Nothing happens
     * if the parcel or its photo list is null, or if no photo reaches MINIMUM_IMAGE_SIZE in both
     * dimensions.
     */
    private void downloadAndPostGooglePhotoIfPossible(TaskResult taskResult, final long placeId) {
        if (taskResult.getTaskParcel() != null && taskResult.getTaskParcel().getGooglePhotoModel() != null) {
            // Only the first photo that is large enough is tried.
            for (final GooglePhotosModel photosModel : taskResult.getTaskParcel().getGooglePhotoModel()) {
                // A photo is skipped if either side is too small. For example, if only the second
                // photo meets the minimum in both height and width, the first is passed over and
                // the second is requested.
                if (photosModel.getHeight() < LokoConstants.MINIMUM_IMAGE_SIZE ||
                        photosModel.getWidth() < LokoConstants.MINIMUM_IMAGE_SIZE) {
                    continue;
                }
                try {
                    // Requests the photo scaled to OPTIMAL_IMAGE_WIDTH. The call returns at once
                    // and the callbacks run later, so this method does not wait for the download.
                    GooglePlacesRestRequestHelper.doRequest().getGooglePlacePhoto(photosModel.getPhotoReference(), LokoConstants.OPTIMAL_IMAGE_WIDTH, null, new Callback<Response>() {
                        @Override
                        public void failure(RetrofitError error) {
                            Logger.logError(TAG, error + "Can not download photo");
                        }

                        @Override
                        public void success(final Response response, Response response2) {
                            try {
                                // The body stream is consumed right away inside the success
                                // callback, while the response is still in hand.
                                postGooglePhoto(response.getBody().in(), placeId, photosModel);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Stops after the first request is issued, whether it later succeeds or fails,
                    // so a failed download does not fall back to the next photo.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    // If issuing the request throws, the loop also stops rather than trying
                    // another photo.
                    break;
                }
            }
        }
    }

    /**
     * Saves the photo stream to a temporary JPEG file and uploads it to the place, passing the
     * first attribution string, or null when the photo has none. The file is deleted in both
     * upload callbacks, so it exists only while the upload is in flight.
     */
    final void postGooglePhoto(final InputStream imageData, final long placeId, final GooglePhotosModel photosModel) {
        SimpleDateFormat sdfOut = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name embeds the time from RestRequestHelper as year, month, day, an underscore, then
        // hours, minutes, seconds: "tempGooglePhoto" plus a 15-character stamp plus ".jpg".
        final String fileLocation = "tempGooglePhoto" + sdfOut.format(new Date(RestRequestHelper.doRequest().getTimeActualUTC().getTime())) + ".jpg";

        final File file = Utils.writeInputStreamToFile(fileLocation, imageData);

        // writeInputStreamToFile signals failure with null; the photo is then dropped with no
        // upload and no log entry from this method.
        if (file == null) {
            return;
        }

        // Sent with the image/jpeg MIME type; only attribution index 0 is sent, and any further
        // attributions are left out.
        RestRequestHelper.doRequest().addPhotoToPlace(placeId, new TypedFile("image/jpeg", file), photosModel.getPhotoAtributions().length > 0 ? photosModel.getPhotoAtributions()[0] : null, new Callback<Response>() {
            @Override
            public void failure(RetrofitError error) {
                Logger.logError(TAG, "Can not post photo");
                file.delete();
            }

            @Override
            public void success(final Response response, Response response2) {
                Logger.logInfo(TAG, "Photo was added successfully");
                file.delete();
            }
        });
    }

    /**
     * Builds a Gson for responses whose dates use the "yyyy-MM-dd HH:mm:ss" text. Unlike a plain
     * new Gson(), it also skips final fields, and dates are parsed in the device's default time
     * zone. A new instance is built on each call, so callers share no Gson state.
     */
    public static Gson getDeserializedGson() {
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT,
                                            JsonDeserializationContext context) throws JsonParseException {
                        try {
                            // A fresh SimpleDateFormat is made per value because that class is not
                            // safe to share across threads. A value with only the date part fails
                            // to parse and becomes a JsonParseException, which aborts the whole
                            // fromJson call instead of leaving the field null.
                            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            return f.parse(json.getAsString());
                        } catch (ParseException e) {
                            throw new JsonParseException(e.getMessage());
                        }
                    }
                })
                .create();
    }

    /**
     * Posts the failure event for the task type, reading the mErrorStatusCode set earlier by
     * checkIfErrorAndSetFlags, so it must run after that method. Types with no case here, such as
     * GET_TAGS, GET_PING, GET_BADGES or POST_AVATAR, post nothing on failure.
     */
    private void sendEventBusError(@NonNull TaskResult taskResult) {
        switch (taskResult.getTaskType()) {
            case DELETE_TOKEN:
                LokoApplication.getEventBus().post(DeleteTokenLogoutState.ERROR);
                break;
            case DELETE_ACCOUNT:
                // A 403 means a wrong password for account deletion; any other code is a generic
                // error.
                if (HttpStatusParser.is403(mErrorStatusCode)) {
                    LokoApplication.getEventBus().post(DeleteAccountState.ERROR_PASSWORD);
                } else {
                    LokoApplication.getEventBus().post(DeleteAccountState.ERROR);
                }
                break;
            case POST_PLACE:
                // A PostPlaceEvent without a response is the error signal; the success case passes
                // the parsed response instead.
                LokoApplication.getEventBus().post(new PostPlaceEvent());
                break;
            case POST_PHOTO:
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_POST_PHOTO));
                break;
            case POST_PROFILE:
                LokoApplication.getEventBus().post(PostProfileState.OTHER_ERROR);
                break;
            case POST_PASSWORD_RESET:
                // Both 412 and 422 are reported as an invalid email. A 412 reaches
                // ERROR_INVALID_EMAIL here after checkIfErrorAndSetFlags has already shown its
                // toast.
                if (HttpStatusParser.is412(mErrorStatusCode) || HttpStatusParser.is422(mErrorStatusCode)) {
                    LokoApplication.getEventBus().post(PostPasswordResetState.ERROR_INVALID_EMAIL);
                } else {
                    LokoApplication.getEventBus().post(PostPasswordResetState.ERROR);
                }
                break;
            case POST_PROVIDERS:
                // Only 422 produces an event; every other failure of POST_PROVIDERS posts nothing.
                if (HttpStatusParser.is422(mErrorStatusCode)) {
                    LokoApplication.getEventBus().post(PostProvidersState.ERROR_DISCONNECT);
                }
                break;
            case POST_INVITE_USER:
                if (HttpStatusParser.is403(mErrorStatusCode)) {
                    LokoApplication.getEventBus().post(PostGeneralState.ERROR_FORBIDDEN_INVITE_USER);
                } else {
                    LokoApplication.getEventBus().post(PostGeneralState.ERROR_INVITE_USER);
                }
                break;
            case POST_SHARE_FAVOURITES:
                LokoApplication.getEventBus().post(PostShareFavourites.ERROR);
                break;
            case POST_FEEDBACK:
                LokoApplication.getEventBus().post(PostFeedbackState.ERROR);
                break;
            case POST_NEW_CONFIRMATION_TOKEN:
                LokoApplication.getEventBus().post(PostNewConfirmationTokenState.ERROR);
                break;
            case POST_FETCH_FRIENDS:
                LokoApplication.getEventBus().post(new PostFetchFriendsEvent(PostFetchFriendsState.ERROR));
                break;
            case DELETE_SHARING:
                LokoApplication.getEventBus().post(DeleteSharedFavourites.ERROR);
                break;
            case GET_LIST_SHARE_FAVOURITES_USER:
                LokoApplication.getEventBus().post(GetListOfSharedEvents.ERROR);
                break;
            case POST_COMPLEX_SEARCH:
                LokoApplication.getEventBus().post(new PostComplexSearchResultEvent(PostComplexSearchState.ERROR));
                break;
            case GET_USER_BY_ID:
                LokoApplication.getEventBus().post(new GetUserByIdEvent(GetUserByIdState.ERROR));
                break;
            case GET_FIND_USERS:
                LokoApplication.getEventBus().post(new GetFindUsersEvent(GetFindUsersState.ERROR));
                break;
            case GET_EVENT:
                if (HttpStatusParser.is403(mErrorStatusCode)) {
                    // A 403 for an event is reported as REMOVED together with the event id from
                    // the task parcel, so this path needs a parcel.
                    LokoApplication.getEventBus().post(new GetEventEvent(GetEventState.REMOVED, taskResult.getTaskParcel().getEventId()));
                } else {
                    LokoApplication.getEventBus().post(new GetEventEvent(GetEventState.ERROR));
                }
                break;
            case GET_PLACES_PAGED:
                // The six paged place lists share one event class and differ only by the state
                // value, which is how listeners tell their errors apart.
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(GetEventsState.ERROR_PLACE));
                break;
            case GET_TODAY_PLACES_PAGED:
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(GetEventsState.ERROR_TODAY_PLACE));
                break;
            case GET_FUTURE_PLACES_PAGED:
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(GetEventsState.ERROR_FUTURE_PLACE));
                break;
            case GET_PLACES_MY_PAGED:
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(GetEventsState.ERROR_PLACE_MY));
                break;
            case GET_PLACES_HOT_PAGED:
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(GetEventsState.ERROR_HOT_PLACES));
                break;
            case GET_PLACES_FROM_MAPS_PAGED:
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(GetEventsState.ERROR_PLACES_FROM_MAPS));
                break;
            case POST_ADD_MAPS_TO_MY_FAVORITE:
                LokoApplication.getEventBus().post(new SaveMapAsMyFavoriteEvent(TaskState.ERROR));
                break;
            case GET_FOLLOWERS:
                LokoApplication.getEventBus().post(GetFollowersState.ERROR);
                break;
            case GET_NOTIFICATIONS:
                LokoApplication.getEventBus().post(GetNotificationsState.ERROR);
                break;
            case GET_USER_TO_INVITE:
                LokoApplication.getEventBus().post(new GetPagedUserToInviteEvent(TaskState.ERROR));
                break;
            case GET_PROVIDERS:
                LokoApplication.getEventBus().post(new GetProvidersEvent(GetProvidersState.ERROR));
                break;
            case GET_ACCOUNT:
                LokoApplication.getEventBus().post(new GetAccountEvent(GetAccountState.ERROR));
                break;
            case GET_COMMENTS:
                LokoApplication.getEventBus().post(new GetCommentsEvent(GetCommentsState.ERROR));
                break;
            case GET_MAPS_PLACES:
                LokoApplication.getEventBus().post(new GetMapsPlacesEvent(TaskState.ERROR));
                break;
            case GET_SHARE_MAP_TO_USERS:
                LokoApplication.getEventBus().post(new GetShareMapToUsersEvent(TaskState.ERROR));
                break;
            case GET_PARTICIPANTS:
                LokoApplication.getEventBus().post(new GetParticipantEvent(TaskState.ERROR));
                break;
            case GET_OWN_FEED:
                LokoApplication.getEventBus().post(new GetOwnFeedEvent(GetOwnFeedState.ERROR));
                break;
            case GET_SUGGESTED_FOLLOWERS:
                LokoApplication.getEventBus().post(new GetSuggestedFollowersEvent(TaskState.ERROR));
                break;
            case DELETE_EVENT:
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_DELETE_EVENT));
                break;
            case DELETE_PHOTO:
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_DELETE_PHOTO));
                break;
            case DELETE_NOTIFICATION:
                // Notification deletion reports its failure through the same state used when
                // loading notifications fails.
                LokoApplication.getEventBus().post(GetNotificationsState.ERROR);
                break;
            case PUT_PASSWORD_NEW:
                // Plain status literals decide here: 401 means the old password was wrong, 422 an
                // expired reset token, and anything else, including 0 for no response, a generic
                // error.
                if (mErrorStatusCode == 401) {
                    LokoApplication.getEventBus().post(PutNewPasswordState.ERROR_INVALID_PASSWORD);
                } else if (mErrorStatusCode == 422) {
                    LokoApplication.getEventBus().post(PutNewPasswordState.ERROR_PASSWORD_TOKEN_EXPIRED);
                } else {
                    LokoApplication.getEventBus().post(PutNewPasswordState.ERROR);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the body for the task type and posts the matching success event or fills a holder
     * singleton. The reader is null when the body was missing or could not be opened; cases that
     * only post a state never read it. Cases using getDeserializedGson get the custom date format
     * and skip final fields; cases using new Gson() get Gson's defaults.
     */
    private void sendEventBusOk(@NonNull TaskResult taskResult, InputStreamReader inputStreamReader) {
        switch (taskResult.getTaskType()) {
            case DELETE_TOKEN:
                LokoApplication.getEventBus().post(DeleteTokenLogoutState.OK);
                break;
            case DELETE_ACCOUNT:
                LokoApplication.getEventBus().post(DeleteAccountState.OK);
                break;
            case POST_PLACE:
                PostPlaceResponse pr = new Gson().fromJson(inputStreamReader, PostPlaceResponse.class);
                LokoApplication.getEventBus().post(new PostPlaceEvent(pr));
                // The photo upload starts after the event is posted and uses the place id from the
                // response, so it begins only once the server has created the place.
                downloadAndPostGooglePhotoIfPossible(taskResult, pr.getPlaceId());
                break;
            case POST_PHOTO:
                PostPhotoEventResponse photoResponse = new Gson().fromJson(inputStreamReader, PostPhotoEventResponse.class);
                LokoApplication.getEventBus().post(new PostEventPhotoEvent(photoResponse));
                break;
            case POST_PROFILE:
                PostProfileResponse profilResposne = new Gson().fromJson(inputStreamReader, PostProfileResponse.class);
                LokoApplication.getEventBus().post(PostProfileState.OK);
                // The OK state is posted before the thumbnail download is requested.
                RegisterCallback.downloadProfilePictureIfNeeded(profilResposne.getProfile().getThumbnail());
                break;
            case POST_PASSWORD_RESET:
                LokoApplication.getEventBus().post(PostPasswordResetState.OK);
                break;
            case POST_PROVIDERS:
                // The parcel flag chooses between the connect and disconnect success states.
                LokoApplication.getEventBus().post(taskResult.getTaskParcel().isIsFacebookConnect() ? PostProvidersState.OK_CONNECT : PostProvidersState.OK_DISCONECCT);
                break;
            case POST_AVATAR:
                PostAvatarResponse avatarResponse = new Gson().fromJson(inputStreamReader, PostAvatarResponse.class);
                // Preferences are written before REFRESH_AVATAR is posted, so the avatar URL and
                // the key derived from it are already stored when the event goes out.
                LokoPrefs.setProfileAvatarUri(avatarResponse.getProfilAvatarUrl());
                LokoPrefs.setProfileAvatarKey(AvatarService.getAvatarKeyFromAvatarURL(avatarResponse.getProfilAvatarUrl()));
                LokoApplication.getEventBus().post(PostProfileState.REFRESH_AVATAR);
                break;
            case POST_INVITE_USER:
                LokoApplication.getEventBus().post(PostGeneralState.OK_INVITE_USER);
                break;
            case POST_SHARE_FAVOURITES:
                LokoApplication.getEventBus().post(PostShareFavourites.OK);
                break;
            case POST_FEEDBACK:
                LokoApplication.getEventBus().post(PostFeedbackState.OK);
                break;
            case POST_NEW_CONFIRMATION_TOKEN:
                LokoApplication.getEventBus().post(PostNewConfirmationTokenState.OK);
                break;
            case POST_COMPLEX_SEARCH:
                ComplexSearchResponse complexSearchResponse = new Gson().fromJson(inputStreamReader, ComplexSearchResponse.class);
                LokoApplication.getEventBus().post(new PostComplexSearchResultEvent(PostComplexSearchState.OK, complexSearchResponse));
                break;
            case POST_FETCH_FRIENDS:
                PostFetchFriendsResponse postFetchFriendsResponse = new Gson().fromJson(inputStreamReader, PostFetchFriendsResponse.class);
                LokoApplication.getEventBus().post(new PostFetchFriendsEvent(PostFetchFriendsState.OK, postFetchFriendsResponse));
                break;
            case DELETE_SHARING:
                LokoApplication.getEventBus().post(DeleteSharedFavourites.OK);
                break;
            case GET_LIST_SHARE_FAVOURITES_USER:
                LokoApplication.getEventBus().post(GetListOfSharedEvents.OK);
                break;
            case GET_LIST_USER_WHO_SEE_MY_SHARED:
                UserOnMap[] userOnMapsWhoSeeMySharedFavourites = getDeserializedGson().fromJson(inputStreamReader, UserOnMap[].class);
                // These two lists go only into SharedEventsUserListHolder; no event is posted for
                // them.
                SharedEventsUserListHolder.getInstance().addListOfUserWhoSeeMyShared(Arrays.asList(userOnMapsWhoSeeMySharedFavourites));
                break;
            case GET_LIST_USER_WHO_SHARED_WITH_ME:
                UserOnMap[] userOnMapsWhoSharedWithMe = getDeserializedGson().fromJson(inputStreamReader, UserOnMap[].class);
                SharedEventsUserListHolder.getInstance().addListOfUserWhoSharedWithMe(Arrays.asList(userOnMapsWhoSharedWithMe));
                break;
            case GET_USER_BY_ID:
                GetUserByIdResponse getUserByIndResponse = new Gson().fromJson(inputStreamReader, GetUserByIdResponse.class);
                LokoApplication.getEventBus().post(new GetUserByIdEvent(GetUserByIdState.OK, getUserByIndResponse.getUserOnMap()));
                break;
            case GET_FIND_USERS:
                FollowerJson[] foundUsers = new Gson().fromJson(inputStreamReader, FollowerJson[].class);
                List<FollowerJson> foundUserList = Arrays.asList(foundUsers);
                // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before
                // posting. The followers and users-to-invite cases below post the fixed-size view
                // directly, where add or remove throws UnsupportedOperationException.
                LokoApplication.getEventBus().post(new GetFindUsersEvent(GetFindUsersState.OK, new ArrayList<FollowerJson>(foundUserList)));
                break;
            case GET_TAGS:
                GetTagsResponse tagsResponse = new Gson().fromJson(inputStreamReader, GetTagsResponse.class);
                // Tags are only stored in TagsHolder; no event is posted.
                TagsHolder.getInstance().addTags(tagsResponse.getTags());
                break;
            case GET_BADGES:
                GetBadgesResponse badgesResponse = new Gson().fromJson(inputStreamReader, GetBadgesResponse.class);
                // The parsed response object is itself the event.
                LokoApplication.getEventBus().post(badgesResponse);
                break;
            case GET_EVENT:
                GetEventResponse getEventResponse = getDeserializedGson().fromJson(inputStreamReader, GetEventResponse.class);
                // The tab to show and whether the request came from an intent are taken from the
                // parcel and passed through unchanged.
                LokoApplication.getEventBus().post(new GetEventEvent(getEventResponse.getEvent(), taskResult.getTaskParcel().getTabToShow(), taskResult.getTaskParcel().isFromIntent()));
                break;
            case GET_PLACES_PAGED:
                PlaceCardViewJsonV3[] events = getDeserializedGson().fromJson(inputStreamReader, PlaceCardViewJsonV3[].class);
                // Each paged list is parsed the same way, copied into an ArrayList and tagged with
                // its own state.
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(new ArrayList<PlaceCardViewJsonV3>(Arrays.asList(events)), GetEventsState.PLACE));
                break;
            case GET_TODAY_PLACES_PAGED:
                PlaceCardViewJsonV3[] todayEvents = getDeserializedGson().fromJson(inputStreamReader, PlaceCardViewJsonV3[].class);
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(new ArrayList<PlaceCardViewJsonV3>(Arrays.asList(todayEvents)), GetEventsState.TODAY_PLACE));
                break;
            case GET_FUTURE_PLACES_PAGED:
                PlaceCardViewJsonV3[] futureEvents = getDeserializedGson().fromJson(inputStreamReader, PlaceCardViewJsonV3[].class);
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(new ArrayList<PlaceCardViewJsonV3>(Arrays.asList(futureEvents)), GetEventsState.FUTURE_PLACE));
                break;
            case GET_PLACES_MY_PAGED:
                PlaceCardViewJsonV3[] myEvents = getDeserializedGson().fromJson(inputStreamReader, PlaceCardViewJsonV3[].class);
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(new ArrayList<PlaceCardViewJsonV3>(Arrays.asList(myEvents)), GetEventsState.PLACE_MY));
                break;
            case GET_PLACES_HOT_PAGED:
                PlaceCardViewJsonV3[] hotEvents = getDeserializedGson().fromJson(inputStreamReader, PlaceCardViewJsonV3[].class);
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(new ArrayList<PlaceCardViewJsonV3>(Arrays.asList(hotEvents)), GetEventsState.HOT_PLACES));
                break;
            case GET_PLACES_FROM_MAPS_PAGED:
                PlaceCardViewJsonV3[] mapEvents = getDeserializedGson().fromJson(inputStreamReader, PlaceCardViewJsonV3[].class);
                LokoApplication.getEventBus().post(new GetPlacesPagedEvent(new ArrayList<PlaceCardViewJsonV3>(Arrays.asList(mapEvents)), GetEventsState.PLACES_FROM_MAPS));
                break;
            case POST_ADD_MAPS_TO_MY_FAVORITE:
                LokoApplication.getEventBus().post(new SaveMapAsMyFavoriteEvent(TaskState.OK, taskResult.getTaskParcel().getMaps()));
                break;
            case GET_FOLLOWERS:
                FollowerJson[] followersJsons = getDeserializedGson().fromJson(inputStreamReader, FollowerJson[].class);
                LokoApplication.getEventBus().post(new GetFollowersEvent(GetFollowersState.OK, Arrays.asList(followersJsons)));
                break;
            case GET_NOTIFICATIONS:
                NotificationsResponse notificationResponse = getDeserializedGson().fromJson(inputStreamReader, NotificationsResponse.class);
                // Captures the held notification set before the new page is added, so the two can
                // be compared afterwards.
                TreeSet<Notification> st = NotificationsHolder.getInstance().getNotifications();
                NotificationsHolder.getInstance().addNotifications(Arrays.asList(notificationResponse.getRequests()));
                // NEED_MORE is posted only when the set held before was non-empty and has no
                // element in common with the set after the addition; an empty starting set or any
                // overlap gives OK.
                if (!st.isEmpty() && Collections.disjoint(st, NotificationsHolder.getInstance().getNotifications())) {
                    LokoApplication.getEventBus().post(GetNotificationsState.NEED_MORE);
                } else {
                    LokoApplication.getEventBus().post(GetNotificationsState.OK);
                }
                break;
            case GET_USER_TO_INVITE:
                UsersToInviteJson[] usersToInviteJsons = getDeserializedGson().fromJson(inputStreamReader, UsersToInviteJson[].class);
                LokoApplication.getEventBus().post(new GetPagedUserToInviteEvent(TaskState.OK, Arrays.asList(usersToInviteJsons)));
                break;
            case GET_PING:
                LokoApplication.getEventBus().post(GetPingState.OK);
                break;
            case GET_PROVIDERS:
                GetProvidersResponse getProvidersResponse = new Gson().fromJson(inputStreamReader, GetProvidersResponse.class);
                LokoApplication.getEventBus().post(new GetProvidersEvent(GetProvidersState.OK, getProvidersResponse));
                break;
            case GET_ACCOUNT:
                GetAccountResponse getAccountResponse = new Gson().fromJson(inputStreamReader, GetAccountResponse.class);
                LokoApplication.getEventBus().post(new GetAccountEvent(GetAccountState.OK, getAccountResponse));
                break;
            case GET_COMMENTS:
                GetCommentsResponse getcommentsResponse = getDeserializedGson().fromJson(inputStreamReader, GetCommentsResponse.class);
                LokoApplication.getEventBus().post(new GetCommentsEvent(GetCommentsState.OK, getcommentsResponse, taskResult.getTaskParcel().getEventId()));
                break;
            case GET_MAPS_PLACES:
                PlaceMapJson[] placeMapJsons = getDeserializedGson().fromJson(inputStreamReader, PlaceMapJson[].class);
                List<PlaceMapJson> plcaeoMapList = Arrays.asList(placeMapJsons);
                // Places are cached in MapsHolder only for a non-empty answer to a single-map
                // request. For example, ids {7} with three places are cached under 7, while ids
                // {7, 9} are not cached; the event is posted in both cases with the requested ids.
                if (plcaeoMapList.size() > 0 && taskResult.getTaskParcel().getMapsIds().size() == 1) {
                    MapsHolder.getInstance().addPlacesToMapHolder(placeMapJsons, taskResult.getTaskParcel().getMapsIds().iterator().next());
                }
                LokoApplication.getEventBus().post(new GetMapsPlacesEvent(TaskState.OK, plcaeoMapList, taskResult.getTaskParcel().getMapsIds()));
                break;
            case GET_SHARE_MAP_TO_USERS:
                UserJson[] userJsons = getDeserializedGson().fromJson(inputStreamReader, UserJson[].class);
                LokoApplication.getEventBus().post(new GetShareMapToUsersEvent(TaskState.OK, Arrays.asList(userJsons), taskResult.getTaskParcel().getMapsIds()));
                break;
            case GET_PARTICIPANTS:
                GetParticipantsResponse getParticipantsResponse = getDeserializedGson().fromJson(inputStreamReader, GetParticipantsResponse.class);
                LokoApplication.getEventBus().post(new GetParticipantEvent(TaskState.OK, getParticipantsResponse, taskResult.getTaskParcel().getEventId()));
                break;
            case GET_OWN_FEED:
                GetOwnFeedResponse getOwnFeedResponse = getDeserializedGson().fromJson(inputStreamReader, GetOwnFeedResponse.class);
                LokoApplication.getEventBus().post(new GetOwnFeedEvent(GetOwnFeedState.OK, getOwnFeedResponse));
                break;
            case GET_SUGGESTED_FOLLOWERS:
                SuggestedFollowerJson[] suggestedFollowers = new Gson().fromJson(inputStreamReader, SuggestedFollowerJson[].class);
                List<SuggestedFollowerJson> suggestedFollowerList = Arrays.asList(suggestedFollowers);
                // Suggested followers report success with GetFindUsersState.OK, the same value
                // used for the find-users result.
                LokoApplication.getEventBus().post(new GetSuggestedFollowersEvent(GetFindUsersState.OK, new ArrayList<SuggestedFollowerJson>(suggestedFollowerList)));
                break;
            case DELETE_EVENT:
                // The RerunTaskType constant itself is the success event for deleting an event.
                LokoApplication.getEventBus().post(RerunTaskType.DELETE_EVENT);
                break;
            case DELETE_PHOTO:
                // Only the deleted photo's id, taken from the parcel, is sent.
                LokoApplication.getEventBus().post(new DeletePhotoEvent(taskResult.getTaskParcel().getPhotoId()));
                break;
            case PUT_PASSWORD_NEW:
                LokoApplication.getEventBus().post(PutNewPasswordState.OK);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between the success and failure paths. On success the body reader is opened and,
     * after the OK event, InternetConnectionState.ONLINE is posted for every task type, even those
     * with no success case. On failure the skip flag takes precedence over the per-task error
     * event.
     */
    private void sendEventBusWithResponse(@NonNull TaskResult taskResult) {
        if (taskResult.isResponse()) {
            InputStreamReader inputStreamReader = null;
            if (taskResult.getResponse().getBody() != null) {
                try {
                    // A failure to open the stream is only logged; the reader then stays null and
                    // sendEventBusOk still runs.
                    inputStreamReader = new InputStreamReader(taskResult.getResponse().getBody().in());
                } catch (IOException | NullPointerException e) {
                    Logger.printStackTrace(e);
                }
            }
            sendEventBusOk(taskResult, inputStreamReader);
            // Posted after the task's own success event.
            LokoApplication.getEventBus().post(InternetConnectionState.ONLINE);
        } else {
            if (mIsFromSkip) {
                // A 401 while skipped replaces the task's own error, so a failed GET_EVENT, for
                // example, posts SkipState.OTHER rather than GetEventState.ERROR.
                LokoApplication.getEventBus().post(SkipState.OTHER);
            } else {
                sendEventBusError(taskResult);
            }
        }
    }

    @Override
    protected void onPostExecute(@NonNull TaskResult taskResult) {
        checkIfErrorAndSetFlags(taskResult);
        sendEventBusWithResponse(taskResult);
    }

    /**
     * Lets subclasses notify the screen registered on RestRequestHelper; when none is registered,
     * the type is dropped silently.
     */
    protected void sendResponseToActivity(TaskResponseInterface.TaskResponseType type) {
        if (RestRequestHelper.doRequest().getTaskResponseInterface() != null) {
            RestRequestHelper.doRequest().getTaskResponseInterface().getTaskResponse(type);
        }
    }


}
