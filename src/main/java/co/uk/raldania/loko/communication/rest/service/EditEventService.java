/*
 * Sends an edit of an existing event to the server and reports the result on the app event bus.
 * onHandleIntent reads the edited event, the original event and a place id from intent extras,
 * then calls postEvent. postEvent builds a PUT from the fields that differ between the two events,
 * stores any id the server returns and sets mEdited. onHandleIntent posts a success event only
 * when mEdited ends up true. A failed call goes to manageError, which turns the HTTP status into
 * bus events, and after a 401 with a successful token refresh it calls postEvent again, so the
 * retry can still set mEdited.
 */
package co.uk.raldania.loko.communication.rest.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.event.EventEditedEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.post.EditEventPut;
import co.uk.raldania.loko.communication.rest.response.PostEventResponse;
import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.communication.state.EventEditedState;
import co.uk.raldania.loko.communication.state.SkipState;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.Utils;

import java.text.SimpleDateFormat;

import org.parceler.Parcels;

import retrofit.RetrofitError;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, so these fields
 * are shared only between calls made for the intent being handled.
 */
public class EditEventService extends IntentService {

    private final String TAG = "EditEventService";
    private Event mEvent;
    private Event originalEvent;
    /**
     * Stays at its previous value (0 for a fresh instance) when the intent has no place extra, and
     * is passed unchanged into the success event.
     */
    private long mPlaceId;
    private boolean mEdited;

    public EditEventService() {
        super(EditEventService.class.getSimpleName());
    }

    /**
     * Returns false for every 401 outcome (skip, retry or failed refresh) and true for all other
     * failures, including a missing response.
     */
    private boolean manageError(@NonNull RetrofitError error) {
        if (error.getResponse() != null) {
            int status = error.getResponse().getStatus();
            Logger.logError(TAG, " status error: "  + status);

            if (HttpStatusParser.is401(status)) {
                // A skipped login gets a skip state instead of a token refresh, and no retry is
                // made.
                if (LokoPrefs.isSkiped()) {
                    LokoApplication.getEventBus().post(SkipState.OTHER);
                    return false;
                }
                Logger.logInfo(TAG, "Token expired");
                // When the refresh reports success, the whole edit is rebuilt and sent again;
                // postEvent resets mEdited first, so success is reported only if the retry itself
                // succeeds.
                if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
                    postEvent();
                    return false;
                }
                Logger.sendCrashlyticsLog(new IllegalStateException("" + Utils.getStringResponse(error.getResponse())));
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
                return false;
            }
            else if (HttpStatusParser.is422(status)) {
                Logger.logError(TAG, " response: " + Utils.getStringResponse(error.getResponse()));
                Logger.sendCrashlyticsLog(new IllegalStateException("" + Utils.getStringResponse(error.getResponse())));
                LokoApplication.getEventBus().post(new EventEditedEvent(EventEditedState.ERROR_EVENT));
            }
            else if (HttpStatusParser.is403(status)) {
                Logger.logError(TAG, " response: " + Utils.getStringResponse(error.getResponse()));
                Logger.sendCrashlyticsLog(new IllegalStateException("" + Utils.getStringResponse(error.getResponse())));
                LokoApplication.getEventBus().post(new EventEditedEvent(EventEditedState.ERROR_OWNER));
            }
            else if (HttpStatusParser.is500(status)) {
                Logger.logError(TAG, " server error: " + Utils.getStringResponse(error.getResponse()));
                Logger.sendCrashlyticsLog(new IllegalStateException("Server error: " + Utils.getStringResponse(error.getResponse())));
                // Server errors post two events: a general server error flagged false, then the
                // edit-specific error that 422 and 403 also use with their own states.
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_SERVER, false));
                LokoApplication.getEventBus().post(new EventEditedEvent(EventEditedState.ERROR_EVENT));
            }
            else {
                Logger.logError(TAG, "Unrecognized error: " + Utils.getStringResponse(error.getResponse()));
                Logger.sendCrashlyticsLog(new IllegalStateException("Unrecognized error: " + Utils.getStringResponse(error.getResponse())));
                LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_SERVER, false));
                LokoApplication.getEventBus().post(new EventEditedEvent(EventEditedState.ERROR_EVENT));
            }
        }
        else {
            // No HTTP response means the call did not complete, so the stack trace is logged.
            // A server error event and an edit error are posted on the bus.
            String stackTrace = RestRequestHelper.readStackTraceFromError(error);
            Logger.sendCrashlyticsLog(new IllegalStateException("Unrecognized error: " + stackTrace));
            Logger.logError(TAG, " other error: "  + stackTrace);
            error.printStackTrace();
            LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_SERVER, false));
            LokoApplication.getEventBus().post(new EventEditedEvent(EventEditedState.ERROR_EVENT));
        }
        return true;
    }

    /**
     * mEdited is cleared first so that a failed attempt, or a failed retry, never leaves an
     * earlier success flag behind.
     */
    private void postEvent() {
        mEdited = false;
        try {
            // Each field is null when the edited value equals the original; for example, an
            // unchanged name "Party" on both sides gives setName(null), while a changed one sends
            // the new name. The place id is always sent. Both events and their name, description,
            // times and privacy must be non-null, because equals is called on them and only
            // RetrofitError is caught.
            EditEventPut editEventPut = new EditEventPut()
                    .setName(
                            mEvent.getName().equals(originalEvent.getName()) ?
                                    null : mEvent.getName()
                    )
                    .setDescription(
                            mEvent.getDescription().equals(originalEvent.getDescription()) ?
                                    null : mEvent.getDescription()
                    )
                    .setEndsAt(
                            mEvent.getEndTime().equals(originalEvent.getEndTime()) ?
                                    null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mEvent.getEndTime())
                    )
                    .setStartsAt(
                            mEvent.getStartTime().equals(originalEvent.getStartTime()) ?
                                    null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mEvent.getStartTime())
                    )
                    .setPlaceId(
                            mEvent.getPlaceBasicId()
                    )
                    .setPrice(
                            mEvent.getPrice() == originalEvent.getPrice() ? null : mEvent.getPrice()
                    )
                    .setPrivacy(
                            mEvent.getPrivacyEvent().equals(originalEvent.getPrivacyEvent()) ?
                                    null : mEvent.getPrivacyEvent().getPrivacyAsString()
                    )
                    .setSubcateroyId(
                            EventService.getSubcategoryFromEvent(mEvent).getServerId().equals(EventService.getSubcategoryFromEvent(originalEvent).getServerId()) ?
                                    null : EventService.getSubcategoryFromEvent(mEvent).getServerId()
                    )
            ;
            // This is a blocking call on the service thread; a failure comes back as a thrown
            // RetrofitError, not as a status value.
            PostEventResponse status = RestRequestHelper.doRequest().editEvent(mEvent.getId(), editEventPut);
            Logger.logDebug(TAG, "Post event status: " + status);

            // An id of -1 keeps the local id; any other value replaces it, so the success event
            // carries the id the server returned.
            if (status.getEventId() != -1) {
                mEvent.setId(status.getEventId());
            }
            mEdited = true;
        } catch (RetrofitError error) {
            manageError(error);
        }
    }

    @Override
    protected void onHandleIntent(@NonNull final Intent intent) {
        Logger.logDebug(EditEventService.class.getName(), "Editing event...");
        if(intent.hasExtra("event_for_service")) {
            mEvent = Parcels.unwrap(intent.getParcelableExtra("event_for_service"));
        }
        if (intent.hasExtra("original_event")) {
            originalEvent = Parcels.unwrap(intent.getParcelableExtra("original_event"));
        }
        if (intent.hasExtra("placeOIfForEditEvent")) {
            mPlaceId = intent.getLongExtra("placeOIfForEditEvent", -1);
        }

        postEvent();
        if (mEdited) {
            // The success event carries the event id, possibly updated by the server, together
            // with the place id from the intent.
            LokoApplication.getEventBus().post(new EventEditedEvent(EventEditedState.OK, mEvent.getId(), mPlaceId));
        }
        Logger.logDebug(EditEventService.class.getName(), "Editing event done.");
    }

    public enum State {

        STARTED,
        FINISHED
    }

}
