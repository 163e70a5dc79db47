/*
 * Exposes an event's description and price to an IconDetailsView, reading and writing them
 * directly on the Event. Editing is allowed only while the event is new.
 */
package co.uk.raldania.loko.adapter.event;

import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import com.raldenix.widgets.IconDetailsView;

public class EventDetailsAdapter extends IconDetailsView.Adapter {
    private Event mEvent;

    /**
     * The event must be an Event instance, or this cast throws.
     */
    public EventDetailsAdapter(EventBasic event) {
        this.mEvent = (Event) event;
    }

    @Override
    public String getDescription() {
        return mEvent.getDescription();
    }

    @Override
    public void setDescription(String description) {
        mEvent.setDescription(description);
    }

    @Override
    public int getPriceRange() {
        return mEvent.getPrice();
    }

    @Override
    public void setPriceRange(int priceRange) {
        mEvent.setPrice(priceRange);
    }

    @Override
    public boolean isEditable() {
        return mEvent.isNewEvent();
    }
}
