/*
 * Feeds an icon attribute bar cell with an event's duration, read from its ends value and rendered
 * as hh:mm:ss. Once isExpired reports an ended event, the label, value and icon all switch to
 * their finished forms. The static formatter and the three-hour default are public, and
 * StartTimeInfoAdapter uses that default as a fallback duration.
 */
package co.uk.raldania.loko.adapter.info;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import com.raldenix.widgets.IconAttributeView;

import java.util.concurrent.TimeUnit;

/**
 * Adapter for IconAttributesBar of an event in InfoTab , shows duration event.
 */
public class DurationInfoAdapter extends IconAttributeView.Adapter {
    /**
     * Three hours, that is 10,800,000 ms.
     */
    public static final long DEFAULT_EVENT_DURATION = TimeUnit.HOURS.toMillis(3);
    private static final String DURATION_DIALOG = "duration_dialog";
    private final Context mContext;
    private final EventBasic mEvent;

    public DurationInfoAdapter(@NonNull Context context, @NonNull EventBasic event) {
        mContext = context;
        mEvent = event;
    }

    /**
     * Peels off whole hours, then minutes, then seconds, zero-padding each below ten and dropping
     * leftover milliseconds. For example, 5,025,000 ms gives 1 h, 23 min and 45 s, so "01:23:45".
     * Hours over 99 print in full.
     */
    public static String getDurationString(long durationMillis) {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(durationMillis);
        durationMillis = durationMillis - TimeUnit.HOURS.toMillis(hours);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(durationMillis);
        durationMillis = durationMillis - TimeUnit.MINUTES.toMillis(minutes);
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(durationMillis);
        return (hours > 9 ? "" : "0") + hours + ":" +
                (minutes > 9 ? "" : "0") + minutes + ":" +
                (seconds > 9 ? "" : "0") + seconds;
    }

    /**
     * For an existing event isEditable is false, so the second test applies: expired means ends is
     * zero or less. A new event is never expired.
     */
    public boolean isExpired() {
        return isEditable() ?
                TimeUnit.SECONDS.toMillis(mEvent.getEnds()) <= 0 && !mEvent.isNewEvent() :
                mEvent.getEnds() <= 0 && !mEvent.isNewEvent();
    }

    @Override
    public CharSequence getDescriptionText() {
        return isExpired() ?
                mContext.getResources().getText(R.string.events_card_description_text_expiration_time).toString().toUpperCase() :
                mContext.getString(R.string.events_card_description_text_duration);
    }

    @Override
    public CharSequence getValueText() {
        long time;
        // For an editable event the ends value is taken as seconds and scaled to milliseconds;
        // otherwise it is used as milliseconds.
        if (isEditable()) {
            time = TimeUnit.SECONDS.toMillis(mEvent.getEnds());
        } else {
            time = mEvent.getEnds();
        }
        // A positive time formats as a duration. Otherwise an existing event shows the upper-cased
        // ended text and a new one shows the unknown text.
        return time > 0 ? getDurationString(time) :
                isExpired() ? mContext.getString(R.string.time_ended).toUpperCase() :
                        mContext.getString(R.string.time_unknown);
    }

    @Override
    @DrawableRes
    public int getIconResource() {
        return isExpired() ? R.drawable.ic_finish_time_yellow : R.drawable.ic_time_duration_purple;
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
        return null;
    }
}
