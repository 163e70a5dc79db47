/*
 * Feeds an icon attribute bar cell with whether an event is public or private, using the privacy
 * state's own large icon. The cell is never inactive and is editable for new events. A tap flips
 * the privacy through EventService, then asks the bar's listener to refresh so that the new label
 * and icon are drawn.
 */
package co.uk.raldania.loko.adapter.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.EventService;

import com.raldenix.widgets.IconAttributeView;
import com.raldenix.widgets.IconAttributesBar;

/**
 * Adapter for IconAttributesBar of an event in InfoTab , shows event Privacy such as public or private.
 */
public class PrivacyAdapter extends IconAttributeView.Adapter {
    private final Context mContext;
    private final Event mEvent;
    private final IconAttributesBar.NotifyDataSetChangedEventInfoTabListener mNotifyInterface;

    public PrivacyAdapter(@NonNull Context context, @NonNull Event event,
                          @NonNull IconAttributesBar.NotifyDataSetChangedEventInfoTabListener notifyInterface) {
        mContext = context;
        mEvent = event;
        mNotifyInterface = notifyInterface;
    }

    public PrivacyAdapter(@NonNull Context context, @NonNull EventBasic event,
                          @NonNull IconAttributesBar.NotifyDataSetChangedEventInfoTabListener notifyInterface) {
        mContext = context;
        // This overload casts, so passing an EventBasic that is not an Event throws
        // ClassCastException.
        mEvent = (Event) event;
        mNotifyInterface = notifyInterface;
    }

    @Override
    public CharSequence getDescriptionText() {
        return mContext.getString(R.string.event_privacy);
    }

    @Override
    public CharSequence getValueText() {
        return mContext.getString(mEvent.isPublic() ? R.string.events_attributes_public : R.string.events_attributes_private);
    }

    @Override
    public int getIconResource() {
        return mEvent.getPrivacyEvent().getEventIconBigResourceId();
    }

    @Override
    public boolean isInactive() {
        // Unlike the other info adapters, this cell is not greyed out for future events.
        return false;
    }

    @Override
    public boolean isEditable() {
        return mEvent.isNewEvent();
    }

    @Override
    public View.OnClickListener createViewOnClickListener() {
        return view -> {
            // Privacy is switched before the notify call, so the refresh reads the switched state.
            EventService.switchPrivacy(mEvent);
            mNotifyInterface.notifyDataSetChangedAttributesBar();
        };
    }
}
