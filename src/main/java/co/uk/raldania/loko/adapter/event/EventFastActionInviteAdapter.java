/*
 * Drives a display-only invite fast action for one event: no click listener is used and it is
 * never shown checked. The event is read from EventsNewHolder once at construction, with an empty
 * Event if the id is missing. Its colour, icon and invited-count label are derived from that
 * event's subcategory and counts.
 */
package co.uk.raldania.loko.adapter.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.raldenix.widgets.rating.IconAttributeFastAction;

public class EventFastActionInviteAdapter extends IconAttributeFastAction.Adapter {

    private final Context context;
    private Event event;

    public EventFastActionInviteAdapter(@NonNull Context context, @NonNull long eventId) {
        this.context = context;
        event = EventsNewHolder.getInstance().getEvent(eventId);
        if (event == null) {
            // An empty Event keeps the getters below from dereferencing null.
            event = new Event();
        }
    }

    @Override
    public View.OnClickListener createViewOnClickListener(IconAttributeFastAction iconAttributeFastAction) {
        // Null goes together with isSetOnClickListener returning false.
        return null;
    }

    @Override
    public boolean isSetOnClickListener() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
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
        return context.getString(R.string.button_invite);
    }

    @Override
    public CharSequence getCounterLabelText() {
        // The count is passed twice: once to choose the plural form and once as its format
        // argument. For example, 1 selects the singular string filled with 1.
        return context.getResources().getQuantityString(R.plurals.plural_people_invited, event.getInvitedCount(), event.getInvitedCount());
    }

    @Override
    public Drawable getIconDrawable() {
        Bitmap bitmap = ImageUtils.getBitmapForCategory(
                EventService.getSubcategoryFromEvent(event).getCategory(), BitmapForCategoryType.TYPE_INVITE);
        // Passing the resources lets the bitmap scale for the screen density.
        Drawable storedDrawable = new BitmapDrawable(context.getResources(), bitmap);
        return storedDrawable;
    }
}
