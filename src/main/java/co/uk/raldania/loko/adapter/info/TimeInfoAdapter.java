/*
 * Feeds an event's start time, end time, icon and editability to an IconAttributeTimeView, and
 * opens a time dialog when the view is tapped. Shown times combine the event's stored values with
 * the current user time from RestRequestHelper. The formula depends on the state reported by
 * EventFragmentControllerBasic. getStartTime also writes to the shared event: a missing or past
 * start is set to the current UTC time, and some branches call checkIfEventDuringSmallThanMin,
 * which may rewrite the end.
 */
package co.uk.raldania.loko.adapter.info;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.dialog.TimeDialog;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.EventService;

import com.raldenix.widgets.IconAttributeTimeView.Adapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeInfoAdapter extends Adapter {

    private final EventBasic mEvent;
    private final Context mContext;

    public TimeInfoAdapter(@NonNull Context context,@NonNull Event event) {
        mContext = context;
        mEvent = event;
    }

    @NonNull
    @Override
    public View.OnClickListener createOnViewClickListener() {
        return v -> {
            // The context is cast to AppCompatActivity here and below, so the adapter must be
            // built with such an activity or the click throws ClassCastException.
            LokoApplication.hideKeyboard((AppCompatActivity) mContext);

            TimeDialog dialog = TimeDialog.newInstance(
                    EventService.getSubcategoryFromEvent(mEvent).getCategory().getEventColor(),
                    0,
                    true
            );
            dialog.setDate(mEvent.getStarts());

            dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "start_time_dialog");
        };
    }

    @Override
    public CharSequence getEndTime() {

        // The pattern renders values like "Mar 05, 02:30 PM": the quoted comma is a literal, and
        // the default locale and time zone apply.
        return new SimpleDateFormat("MMM dd',' hh:mm aa")
                .format(new Date(mEvent.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime()));
    }

    @Override
    @DrawableRes
    public int getIconResource() {
        return R.drawable.ic_time;
    }

    @Override
    public CharSequence getStartTime() {
        // if we editing event (later time)
        if(EventFragmentControllerBasic.getActualState() == StateEvent.EDITING){
            checkIfEventDuringSmallThanMin();

            return new SimpleDateFormat("MMM dd',' hh:mm aa").
                    format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - mEvent.getStarts()));
            // browsing the event
        } else if(EventFragmentControllerBasic.getActualState() == StateEvent.BROWSE){

            return new SimpleDateFormat("MMM dd',' hh:mm aa").
                    format(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() - mEvent.getStarts()));
            // start time not set yet
        } else if(mEvent.isStartTimeNull()){
            // Reading the start of an event that has none fixes its start at the current UTC time,
            // and the view shows the "now" string.
            mEvent.setStart(RestRequestHelper.doRequest().getTimeActualUTC().getTime());
            return mContext.getString(R.string.now);
            // start time is not in the future
        } else if(!mEvent.isFuture()){
            // A start that is not in the future is moved to now before the end is re-checked
            // against it.
            mEvent.setStart(RestRequestHelper.doRequest().getTimeActualUTC().getTime());
            checkIfEventDuringSmallThanMin();
            return mContext.getString(R.string.now);
            // start time is in the future
        } else {
            checkIfEventDuringSmallThanMin();

            return new SimpleDateFormat("MMM dd',' hh:mm aa")
                    .format(new Date(Math.abs(-mEvent.getStarts()) + RestRequestHelper.doRequest().getTimeActualUser().getTime()));
        }
    }

    @Override
    public boolean isEditable() {
        return mEvent.isNewEvent();
    }

    /**
     * Keeps the event length, taken as ends plus starts, between 30 minutes and 168 hours by
     * rewriting ends from the current UTC time. Example: a sum of 600000 ms is non-negative and
     * under 1800000, so ends becomes UTC now minus starts plus 1800000. A negative sum adds
     * DurationInfoAdapter.DEFAULT_EVENT_DURATION instead.
     */
    private void checkIfEventDuringSmallThanMin(){
        long duration = mEvent.getEnds() + mEvent.getStarts();
        if( duration < TimeUnit.MINUTES.toMillis(30)){
            if(duration >= 0){
                mEvent.setEnds(-mEvent.getStarts() + RestRequestHelper.doRequest().getTimeActualUTC().getTime() + TimeUnit.MINUTES.toMillis(30));
            } else {
                mEvent.setEnds(-mEvent.getStarts() + RestRequestHelper.doRequest().getTimeActualUTC().getTime() + DurationInfoAdapter.DEFAULT_EVENT_DURATION);
            }
        } else if(duration > TimeUnit.HOURS.toMillis(168)){ // one week
            mEvent.setEnds(-mEvent.getStarts() + RestRequestHelper.doRequest().getTimeActualUTC().getTime() + TimeUnit.HOURS.toMillis(168));
        }
    }
}
