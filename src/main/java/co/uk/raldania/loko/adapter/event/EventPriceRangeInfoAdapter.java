/*
 * Supplies the cost row for an IconAttributeView: a costs label, a costs icon and a value text.
 * The value is the free-event string when the price is not positive. Otherwise it is four dollar
 * glyphs, with those past the price level recoloured. Both isEditable and isInactive come straight
 * from the wrapped event: being new and being in the future, respectively. isEditable also picks
 * the colour used for the recoloured glyphs.
 */
package co.uk.raldania.loko.adapter.event;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import com.raldenix.widgets.IconAttributeView;

public class EventPriceRangeInfoAdapter extends IconAttributeView.Adapter {

    private static final String PRICE_DIALOG = "price_dialog";

    private final Context mContext;
    private final Event mEvent;

    public EventPriceRangeInfoAdapter(@NonNull Context context, @NonNull EventBasic event) {
        mContext = context;
        // The event passed in must actually be an Event, otherwise this cast throws
        // ClassCastException.
        mEvent = (Event)event;
    }

    @NonNull
    @Override
    public View.OnClickListener createViewOnClickListener() {
        return null;
    }

    @Override
    public CharSequence getDescriptionText() {
        return mContext.getString(R.string.details_fragment_costs);
    }

    @DrawableRes
    @Override
    public int getIconResource() {
        return R.drawable.ico_costs_details;
    }

    @NonNull
    @Override
    public CharSequence getValueText() {
        int valueNumber = mEvent.getPrice();

        // Zero and negative prices both fall to the free text.
        return (valueNumber>0)?getSpannableValueText(valueNumber):new SpannableString(mContext.getString(R.string.event_free));
    }

    // Four dollar signs; those beyond the price level are drawn in a muted colour
    private SpannableString getSpannableValueText(int valueNumber){
        String dollar = LokoApplication.getInstance().getString(R.string.ico_dollar);
        String allSpaces = dollar + " " + dollar + " " + dollar + " " + dollar;
        SpannableString string = new SpannableString(allSpaces);

        // Black for new, editable events, light grey otherwise.
        int dollarColor = mContext.getResources().getColor((isEditable())?R.color.loko_black:R.color.dark_extra_light_grey);

        // Each glyph plus its separating space is taken as two characters, so the colour span
        // starts at valueNumber*2. For a price of 2 it starts at offset 4 and covers from the
        // third glyph to the end. Prices of 4 or more leave every glyph uncoloured.
        if(valueNumber<4){
            string.setSpan(new ForegroundColorSpan(dollarColor), valueNumber*2, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The whole string gets the sans-serif typeface, whatever the price level.
        string.setSpan(new TypefaceSpan("sans-serif"), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    @Override
    public boolean isEditable() {
        return mEvent.isNewEvent();
    }

    @Override
    public boolean isInactive() {
        return mEvent.isFuture();
    }
}
