/*
 * Drives a fast-action widget that shows and changes the user's attendance at one event. The event
 * is read from EventsNewHolder once, at construction. A click is refused while the event screen is
 * in the editing state or the event is past. Otherwise it either checks the user in, when check-in
 * is offered, or marks them going. Each change sets the state through ParticipantService and
 * redraws the widget before the REST request is sent, and one shared callback handles the reply.
 * The label, icon and checked state all come from the same status checks.
 */
package co.uk.raldania.loko.adapter.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.GetParticipantsTask;
import co.uk.raldania.loko.communication.state.RefreshEventState;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ParticipantService;
import co.uk.raldania.loko.util.Utils;

import com.raldenix.widgets.rating.IconAttributeFastAction;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventFastActionGoingAdapter extends IconAttributeFastAction.Adapter {

    private final Context context;
    /**
     * Never null after construction; the callbacks and listeners below read this field when they
     * run.
     */
    Event event;

    public EventFastActionGoingAdapter(@NonNull Context context, @NonNull long eventId) {
        this.context = context;
        event = EventsNewHolder.getInstance().getEvent(eventId);
        // A missing holder entry is replaced by an empty Event so the getters below do not
        // dereference null.
        if (event == null) {
            event = new Event();
        }
    }

    /**
     * A new callback is built for each request, and both outcomes act on the current event field.
     */
    private Callback<Response> getCallback() {
        return new Callback<Response>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure, a participant reload for this event starts whether or not the token
                // refresh succeeds.
                new GetParticipantsTask(event).execute();
                // The toast appears only when refreshTokenAfterFailure returns false.
                if (!Utils.refreshTokenAfterFailure(error)) {
                    Toast.makeText(LokoApplication.getInstance(), R.string.fail_change_status_going, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(Response response, Response response2) {
                // Success only posts REFRESH_PARTICIPANT on the application event bus.
                LokoApplication.getEventBus().post(RefreshEventState.REFRESH_PARTICIPANT);
            }
        };
    }

    @Override
    public View.OnClickListener createViewOnClickListener(final IconAttributeFastAction iconAttributeFastAction) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: the editing state blocks everything, then past
                // events, then the check-in offer, and only otherwise going.
                if (EventFragmentControllerBasic.getActualState() == StateEvent.EDITING) {
                    Toast.makeText(context, R.string.text_cannot_save_editing, Toast.LENGTH_SHORT).show();
                } else if (event.isPast()) {
                    Toast.makeText(context, R.string.text_cannot_change_status_of_old_event, Toast.LENGTH_SHORT).show();
                } else if (isShowCheckInOption()) {

                    if (event.getMyState() != ParticipantState.CHECKED_IN){ // if checking in is started, we do not start it again
                        // The state is set and the widget redrawn before the request is made, so
                        // the screen changes at once.
                        ParticipantService.setMyStateToParticipant(event, ParticipantState.CHECKED_IN);
                        iconAttributeFastAction.notifyDataSetChanged();
                        RestRequestHelper.doRequest().
                                postParticipantStateCheckin(event.getId(), LokoPrefs.getToken(), getCallback());
                    }

                } else {
                    // Also reached by a user who is already going but is not offered check-in, in
                    // which case GOING is sent again.
                    ParticipantService.setMyStateToParticipant(event, ParticipantState.GOING);
                    iconAttributeFastAction.notifyDataSetChanged();
                    RestRequestHelper.doRequest()
                            .putParticipantsMyStatus(event.getId(), LokoPrefs.getToken(), ParticipantState.GOING, getCallback());
                }
            }
        };
    }

    @Override
    public boolean isSetOnClickListener() {
        return true;
    }

    @Override
    public boolean isChecked() {

        // A checked-in user also counts as checked, which lets isShowCheckInOption keep offering
        // them check-in.
        return  (event.getMyState() == ParticipantState.GOING) ||
                (isUserCheckedIn());

    }

    @Override
    public int getStroke() {
        return (int) Utils.convertDpToPixel(1);
    }

    @Override
    public int getColor() {
        return EventService.getSubcategoryFromEvent(event).getCategoryColor();
    }

    @Override
    public CharSequence getImageLabelText() {
        // Checked-in takes priority over the check-in offer, which takes priority over going. For
        // example, a going user 200 m away during the event sees the check-in label.
        if (isUserCheckedIn()){
            return context.getString(R.string.button_checked_in);
        } else if (isShowCheckInOption()) {
            return context.getString(R.string.text_checkin);
        } else if (isChecked()){
            return context.getString(R.string.button_going);
        }
        return context.getString(R.string.button_not_going);
    }

    @Override
    public CharSequence getCounterLabelText() {
        return context.getResources().getQuantityString(R.plurals.plural_people_going,
                event.getGoingCount(), event.getGoingCount());
    }

    @Override
    public Drawable getIconDrawable() {
        final int drawable;
        // Only the two check-in states use ic_normal_going, and every other state uses
        // ic_not_going.
        if (isUserCheckedIn() || isShowCheckInOption()){
            drawable = R.drawable.ic_normal_going;
        } else {
            drawable = R.drawable.ic_not_going;
        }
        // The resource must be a LayerDrawable whose circle_color layer is a GradientDrawable.
        // Otherwise a cast throws, or a missing layer gives null.
        LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, drawable);
        GradientDrawable categoryColor = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.circle_color);
        categoryColor.setColor(getColor());
        return layerDrawable;


    }

    private boolean isUserCheckedIn(){
        return ParticipantService.getMyStatus(event) == ParticipantState.CHECKED_IN;
    }

    /**
     * Check-in is offered when the user might go or isChecked holds, the last known location is at
     * most 300 m from the place, and the event is neither past nor future.
     */
    private boolean isShowCheckInOption(){
        boolean enabled = false;
        if (event != null){
            boolean ifParticipantGoing = ParticipantService.getMyStatus(event) == ParticipantState.MIGHT_GOING || isChecked();
            // The position is the sticky Location on the bus, which is the last one posted. For
            // example, 300 m passes and 301 m fails.
            int distance = Utils.getDistanceBetweenLocations(LokoApplication.getEventBus().getStickyEvent(Location.class), event.getPlace().getPosition());
            if (distance <= 300 && !event.isPast() && !event.isFuture() && ifParticipantGoing){ //<=300 meters, event not passed by, event not in future, participant going or might go
                enabled = true;
            }
        }

        return enabled;

    }

}
