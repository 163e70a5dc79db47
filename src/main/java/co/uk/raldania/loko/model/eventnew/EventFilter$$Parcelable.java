/*
 * Wraps an EventFilter so it can cross Android parcels. writeToParcel writes a presence flag and
 * then the filter's three booleans as ints, and the parcel constructor reads them back in the same
 * sequence into a new EventFilter. Android uses the static CREATOR to rebuild the wrapper, and
 * getParcel returns the wrapped filter, or null when the flag was -1.
 */
package co.uk.raldania.loko.model.eventnew;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class EventFilter$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.eventnew.EventFilter> {

    private co.uk.raldania.loko.model.eventnew.EventFilter eventFilter$$0;

    public EventFilter$$Parcelable (Parcel parcel) {
        // A leading -1 marks a null filter; any other value means the three flag ints follow.
        eventFilter$$0 = parcel.readInt() == -1 ? null : readco_uk_raldania_loko_model_eventnew_EventFilter(parcel);
    }

    private co.uk.raldania.loko.model.eventnew.EventFilter readco_uk_raldania_loko_model_eventnew_EventFilter(Parcel parcel) {
        co.uk.raldania.loko.model.eventnew.EventFilter eventFilter = new co.uk.raldania.loko.model.eventnew.EventFilter();
        // Reads must match the write order all, my, hot; each int counts as true only when it
        // equals 1.
        eventFilter.setAllEvent(parcel.readInt() == 1);
        eventFilter.setMyEvent(parcel.readInt() == 1);
        eventFilter.setHotEvent(parcel.readInt() == 1);
        return eventFilter;
    }

    public EventFilter$$Parcelable (EventFilter eventFilter$$0) {
        this.eventFilter$$0 = eventFilter$$0;
    }

    public void writeToParcel (Parcel parcel, int flags) {
        if (eventFilter$$0 == null)
            parcel.writeInt(-1);
        else {
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_eventnew_EventFilter(eventFilter$$0, parcel, flags);
        }
    }

    /**
     * Writes 1 for true and 0 for false in the order the reader expects; reordering either side
     * would swap flags between fields.
     */
    private void writeco_uk_raldania_loko_model_eventnew_EventFilter(EventFilter
                                                                                   eventFilter, Parcel parcel, int flags) {
        parcel.writeInt(eventFilter.isAllEvent() ? 1 : 0);
        parcel.writeInt(eventFilter.isMyEvent() ? 1 : 0);
        parcel.writeInt(eventFilter.isHotEvent() ? 1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public EventFilter getParcel() {
        return eventFilter$$0;
    }

    public static final EventFilter$$Parcelable$Creator$$2 CREATOR = new EventFilter$$Parcelable$Creator$$2();

}
