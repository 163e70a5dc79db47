/*
 * Feeds one cell of an icon attribute bar with an event's discount: a fixed label, the event's
 * price shown as a percentage or as an upper-cased "no" value, and a yellow icon. The cell is
 * inactive while the event lies in the future and editable only for a new event. A tap opens a
 * discount dialog tinted with the event's category colour and preloaded with the value the cell
 * shows.
 */
package co.uk.raldania.loko.adapter.info;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.dialog.DiscountDialog;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.EventService;

import com.raldenix.widgets.IconAttributeView;

public class DiscountInfoAdapter extends IconAttributeView.Adapter {
    private static final String DISCOUNT_DIALOG = "discount_dialog";
    private final Context mContext;
    private final Event mEvent;

    public DiscountInfoAdapter(@NonNull Context context, @NonNull EventBasic event) {
        mContext = context;
        // The cast throws ClassCastException if the given EventBasic is not an Event, so callers
        // must pass a full Event.
        mEvent = (Event) event;
    }

    @Override
    public CharSequence getDescriptionText() {
        return mContext.getString(R.string.events_card_description_text_discount);
    }

    @Override
    public CharSequence getValueText() {
        int discount = mEvent.getPrice();
        // The price is read as a whole percent: 15 gives "15%", while zero or any negative value
        // falls back to the localized no-discount text.
        return discount > 0 ? String.format("%d%%", discount) : mContext.getString(R.string.events_attributes_discount_no).toUpperCase();
    }

    @Override
    @DrawableRes
    public int getIconResource() {
        return R.drawable.ic_discount_yellow;
    }

    @Override
    public boolean isInactive() {
        return mEvent.isFuture();
    }

    @Override
    public boolean isEditable() {
        return mEvent.isNewEvent();
    }

    @Override
    @NonNull
    public View.OnClickListener createViewOnClickListener() {
        return view -> {
            final DiscountDialog localDrinkDialog = DiscountDialog.newInstance(EventService.getSubcategoryFromEvent(mEvent).getCategory().getEventColor());
            // Uses the same zero-or-below rule as getValueText, so the dialog opens on the state
            // the cell displays.
            if(mEvent.getPrice() <= 0) {
                localDrinkDialog.setNoDiscount();
            } else {
                localDrinkDialog.setDiscount(mEvent.getPrice());
            }
            // The context is cast to AppCompatActivity to reach its fragment manager, so the
            // adapter must be built with an activity context.
            localDrinkDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), DISCOUNT_DIALOG);
        };
    }
}
