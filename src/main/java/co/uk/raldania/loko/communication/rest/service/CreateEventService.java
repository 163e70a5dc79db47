/*
 * Posts one event to the server per intent. onHandleIntent unwraps the Parcels-wrapped Event under
 * event_for_service into mEvent, and postEvent sends it through RestRequestHelper's synchronous
 * call. A success is announced on the application event bus as an OK EventCreatedEvent. A
 * RetrofitError goes to manageError, which classifies it by HTTP status, logs it and posts any
 * status-specific event. It then posts, through sendEventBus, the error event for the request
 * Type. mEvent is the only state these steps share, so it must be set before postEvent runs.
 */
package co.uk.raldania.loko.communication.rest.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.event.EventCreatedEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.PostEventResponse;
import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.communication.state.EventCreatedState;
import co.uk.raldania.loko.communication.state.SkipState;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.util.Utils;

import org.parceler.Parcels;

import retrofit.RetrofitError;

/**
 * This service handles creating an event.
 */
public class CreateEventService extends IntentService {

    /**
     * Sentinel compared with the id in the reply, and only a different value replaces the event's
     * id. PostEventResponse stores a primitive long, so a reply with no id yields 0, not -1, and
     * the event is given id 0.
     */
    public static final int NONE = -1;
    /**
     * Log tag for the logger calls; the worker thread is named from the class name instead.
     */
    private final String TAG = "RestService";
    private Event mEvent;

    public CreateEventService() {
        super(CreateEventService.class.getSimpleName());
    }

    //this method manages the error using the request type
    private boolean manageError(@NonNull RetrofitError retrofitError, @NonNull Type eventType) {
        // Delegates with a null third argument.
        return manageError(retrofitError, eventType, null);
    }

    //this method after 401 response check if is user is skipped
    // if not check if token have been refreshed successfully otherwise refresh it
    private boolean manageError(@NonNull RetrofitError retrofitError, @NonNull Type eventType, String sync) {
        // Returns false only for a 401, which exits early without reaching sendEventBus, so no
        // per-type error event goes out. Every other path posts the per-type error and returns
        // true.
        boolean isNotError = true;
        // No response means the request failed before any HTTP status arrived; that path only
        // logs, then posts the per-type error.
        if (retrofitError.getResponse() != null) {
            int statusCode = retrofitError.getResponse().getStatus();

            Logger.logError(TAG, eventType.toString() + " status error: " + statusCode);

            if (HttpStatusParser.is401(statusCode)) {
                // A skipped user gets SkipState.OTHER instead of a token check.
                if (LokoPrefs.isSkiped()) {
                    LokoApplication.getEventBus().post(SkipState.OTHER);
                } else {
                    Logger.logInfo(TAG, "Token expired");
                    Logger.sendCrashlyticsLog(new IllegalStateException("" + Utils.getStringResponse(retrofitError.getResponse())));
                    // Asks RefreshTokenTask whether its refresh succeeded; only a failed refresh
                    // is reported as ERROR_REFRESH_TOKEN.
                    if (!RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
                        LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
                    }
                }
                return !isNotError;
            } else if (HttpStatusParser.is500(statusCode)) {
                Logger.logError(TAG, eventType.toString() + " server error: " + Utils.getStringResponse(retrofitError.getResponse()));
                Logger.sendCrashlyticsLog(new IllegalStateException("Server error: " + Utils.getStringResponse(retrofitError.getResponse())));
                // This branch, like the unrecognized-status branch below, posts ERROR_SERVER here
                // and then the per-type error in sendEventBus, so listeners receive two events for
                // one failure.
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_SERVER, false));
            } else {
                Logger.logError(TAG, "Unrecognized error: " + Utils.getStringResponse(retrofitError.getResponse()));
                Logger.sendCrashlyticsLog(new IllegalStateException("Unrecognized error: " + Utils.getStringResponse(retrofitError.getResponse())));
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_SERVER, false));
            }
        } else {
            final String stack = RestRequestHelper.readStackTraceFromError(retrofitError);
            Logger.sendCrashlyticsLog(new IllegalStateException("Unrecognized error: " + stack));
            Logger.logError(TAG, eventType.toString() + " other error: " + stack);
            retrofitError.printStackTrace();
        }
        sendEventBus(eventType);
        return isNotError;
    }

    /**
     * Sends mEvent on the service's worker thread and, on success, posts the same Event object
     * with the server id applied. For example, a reply id of 42 replaces the old id, while -1
     * leaves it unchanged.
     */
    private void postEvent() {
        try {
            PostEventResponse response = RestRequestHelper.doRequest().postEventSync(mEvent);
            Logger.logDebug(TAG, "Post event status: " + response);

            if (response.getEventId() != NONE) {
                mEvent.setId(response.getEventId());
            }
            // send new event; a failure has posted its error instead
            LokoApplication.getEventBus().post(new EventCreatedEvent(EventCreatedState.OK, mEvent));
        } catch (RetrofitError retrofitError) {
            manageError(retrofitError, Type.EVENT);
        }
    }

    private void postEventTags() {

    }

    /**
     * Only EVENT and TAG reach a method; PHOTO, INVITEE and MY_STATE break at once, and PLACE,
     * COMMENT and FAVOURITES have no case and do nothing.
     */
    private void retryMethod(@NonNull Type eventType, String postedId) {
        switch (eventType) {
            case EVENT:
                postEvent();
                break;
            case PHOTO:
                break;
            case INVITEE:
                break;
            case MY_STATE:
                break;
            case FAVOURITES:
                break;
            case TAG:
                postEventTags();
                break;
        }
    }

    /**
     * Maps every Type to one error event. EVENT, PHOTO, PLACE, INVITEE and MY_STATE use
     * EventCreatedEvent states, with INVITEE and MY_STATE sharing OTHER_ERROR, and the rest use
     * ActionTaskErrorEvent.
     */
    private void sendEventBus(@NonNull Type eventType) {
        switch (eventType) {
            case EVENT:
                LokoApplication.getEventBus().post(new EventCreatedEvent(EventCreatedState.ERROR_EVENT));
                break;
            case COMMENT:
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_POST_COMMENT));
                break;
            case PHOTO:
                LokoApplication.getEventBus().post(new EventCreatedEvent(EventCreatedState.ERROR_PHOTO));
                break;
            case INVITEE:
                LokoApplication.getEventBus().post(new EventCreatedEvent(EventCreatedState.OTHER_ERROR));
                break;
            case MY_STATE:
                LokoApplication.getEventBus().post(new EventCreatedEvent(EventCreatedState.OTHER_ERROR));
                break;
            case FAVOURITES:
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_POST_FAVOURITES));
                break;
            case PLACE:
                LokoApplication.getEventBus().post(new EventCreatedEvent(EventCreatedState.ERROR_PLACE));
                break;
            case TAG:
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_POST_TAGS));
                break;
        }
    }


    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        // Without this extra, mEvent keeps whatever the previous intent left, null on a fresh
        // instance, and postEvent still runs.
        if (intent.hasExtra("event_for_service")) {
            mEvent = Parcels.unwrap(intent.getParcelableExtra("event_for_service"));
        }
        postEvent();
    }

    /**
     * Request kinds used to pick the error event; only EVENT is passed to manageError here.
     */
    enum Type {
        PLACE, EVENT, PHOTO, TAG, COMMENT, FAVOURITES, INVITEE, MY_STATE
    }
}
