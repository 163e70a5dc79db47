/*
 * Feeds an icon attribute bar cell with an event's start time, branching on the global state held
 * by EventFragmentControllerBasic. Rendering has side effects: outside the editing and browsing
 * states, getValueText may reset the start to the current UTC time. In several branches it also
 * rewrites ends through checkIfEventDuringSmallThanMin when ends plus starts falls below 30
 * minutes or above 168 hours. A tap hides the keyboard and opens a start-time dialog preloaded
 * with the event's start.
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
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.EventService;

import com.raldenix.widgets.IconAttributeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for IconAttributesBar of an event in InfoTab , shows when the event starts.
 */
public class StartTimeInfoAdapter extends IconAttributeView.Adapter {
    private final Context mContext;
    private final EventBasic mEvent;

    public StartTimeInfoAdapter(@NonNull Context context, @NonNull EventBasic event) {
        mContext = context;
        mEvent = event;
    }

    /**
     * Treats ends plus starts as the span to check. Below 30 minutes, ends becomes the negated
     * start plus current UTC time plus 30 minutes, or plus the three-hour default when the sum is
     * negative. Above 168 hours (exactly 168 is kept), the same form uses 168 hours. For example,
     * starts 0 and ends 600,000 sum to 600,000, which is under 1,800,000 and not negative, so ends
     * becomes UTC now plus 1,800,000.
     */
    private void checkIfEventDuringSmallThanMin() {
        if ((mEvent.getEnds() + mEvent.getStarts()) < TimeUnit.MINUTES.toMillis(30)) {
            if ((mEvent.getEnds() + mEvent.getStarts()) >= 0) {
                mEvent.setEnds(-mEvent.getStarts() + RestRequestHelper.doRequest().getTimeActualUTC().getTime() + TimeUnit.MINUTES.toMillis(30));
            } else {
                mEvent.setEnds(-mEvent.getStarts() + RestRequestHelper.doRequest().getTimeActualUTC().getTime() +
                        DurationInfoAdapter.DEFAULT_EVENT_DURATION);
            }
        } else if ((mEvent.getEnds() + mEvent.getStarts()) > TimeUnit.HOURS.toMillis(168)) {
            mEvent.setEnds(-mEvent.getStarts() + RestRequestHelper.doRequest().getTimeActualUTC().getTime() + TimeUnit.HOURS.toMillis(168));
        }
    }

    @Override
    public CharSequence getDescriptionText() {
        return mContext.getString(R.string.events_card_description_text_start_time);
    }

    @Override
    public CharSequence getValueText() {
        CharSequence text;

        // In editing, the span is checked first, then the start is shown as the user's current
        // time minus starts.
        if (EventFragmentControllerBasic.getActualState() == StateEvent.EDITING) {
            checkIfEventDuringSmallThanMin();
            text = new SimpleDateFormat("HH:mm EEE").format(new Date(RestRequestHelper.
                    doRequest().getTimeActualUser().getTime() - mEvent.getStarts()));
        } else if (EventFragmentControllerBasic.getActualState() == StateEvent.BROWSE) {
            text = new SimpleDateFormat("HH:mm EEE").format(new Date(RestRequestHelper.
                    doRequest().getTimeActualUser().getTime() - mEvent.getStarts()));
        } else {
            // With no start yet, the start is set to UTC now and "now" is shown, without checking
            // the span.
            if (mEvent.isStartTimeNull()) {
                mEvent.setStart(RestRequestHelper.doRequest().getTimeActualUTC().getTime());
                text = mContext.getString(R.string.time_now);
            } else {
                if (!mEvent.isFuture()) {
                    // A start that is not in the future is moved to now before the span check,
                    // since the check reads starts.
                    mEvent.setStart(RestRequestHelper.doRequest().getTimeActualUTC().getTime());
                    checkIfEventDuringSmallThanMin();
                    text = mContext.getString(R.string.time_now);
                } else {
                    checkIfEventDuringSmallThanMin();
                    // A future start is shown as its absolute value added to the user's current
                    // time.
                    text = new SimpleDateFormat("HH:mm EEE").format(new Date(Math.abs(-mEvent.getStarts())
                            + RestRequestHelper.doRequest().getTimeActualUser().getTime()));
                }
            }
        }
        return text;
    }

    @Override
    @DrawableRes
    public int getIconResource() {
        return R.drawable.ic_finish_time_yellow;
    }

    @Override
    public boolean isInactive() {
        return mEvent.isFuture();
    }

    @Override
    public boolean isEditable() {
        return mEvent.isNewEvent();
    }

    @NonNull
    @Override
    public View.OnClickListener createViewOnClickListener() {
        return view -> {
            LokoApplication.hideKeyboard((AppCompatActivity) mContext);
            final TimeDialog localDrinkDialog = TimeDialog.newInstance(EventService.
                    getSubcategoryFromEvent(mEvent).getCategory().getEventColor(), 0, true);
            localDrinkDialog.setDate(mEvent.getStarts());
            localDrinkDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "start_time_dialog");
        };
    }
}
