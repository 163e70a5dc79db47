/*
 * Feeds an icon attribute bar cell with the time an event ends, computed as its ends offset added
 * to the user's current time from RestRequestHelper. The cell is inactive for future events and
 * editable for new ones. A tap hides the keyboard and opens a time dialog tinted with the category
 * colour, given the event's start and preloaded with its end.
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
import co.uk.raldania.loko.gui.dialog.TimeDialog;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.EventService;

import com.raldenix.widgets.IconAttributeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for IconAttributesBar of an event in InfoTab , shows when the event ends.
 */
public class EndTimeInfoAdapter extends IconAttributeView.Adapter {
    public static final long DEFAULT_EVENT_DURATION = TimeUnit.HOURS.toMillis(3);
    private final Context mContext;
    private final EventBasic mEvent;

    public EndTimeInfoAdapter(@NonNull Context context, @NonNull EventBasic event) {
        mContext = context;
        mEvent = event;
    }

    @Override
    public CharSequence getDescriptionText() {
        return mContext.getString(R.string.events_card_description_text_end_time);
    }

    @Override
    public CharSequence getValueText() {
        // The pattern uses the default locale. With ends at 7,200,000 ms and a user time of 16:30
        // on a Friday, the text reads like "18:30 Fri" in English.
        return new SimpleDateFormat("HH:mm EEE")
                .format(new Date(mEvent.getEnds() + RestRequestHelper.doRequest().getTimeActualUser().getTime()));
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
            // The context is cast to AppCompatActivity both here and for the fragment manager, so
            // an activity context is required.
            LokoApplication.hideKeyboard((AppCompatActivity) mContext);
            final TimeDialog localDrinkDialog = TimeDialog.newInstance(EventService.getSubcategoryFromEvent(mEvent).
                    getCategory().getEventColor(), mEvent.getStarts(), false);
            localDrinkDialog.setDate(mEvent.getEnds());
            localDrinkDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "end_time_dialog");
        };
    }
}
