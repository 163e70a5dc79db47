/*
 * Lets an EventBasicDisplay cross Parcel boundaries by writing a presence marker followed by its
 * times, ids, subcategory and three flags, then rebuilding a new instance from the same sequence.
 * The reader must consume the fields in exactly the order the writer produced them. Only
 * EventBasicDisplay properties are carried, and the reader always creates a plain
 * EventBasicDisplay, so a subclass instance wrapped here comes back without its subclass fields.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelWrapper;

public class EventBasicDisplay$$Parcelable
    implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay>
{

    private co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay eventBasicDisplay$$0;

    public EventBasicDisplay$$Parcelable(Parcel parcel) {
        // -1 marks a null event; any other value means the field block follows.
        eventBasicDisplay$$0 = parcel.readInt() == -1 ? null : readco_uk_raldania_loko_model_eventnew_app_EventBasicDisplay(parcel);
    }

    public EventBasicDisplay$$Parcelable(co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay eventBasicDisplay) {
        eventBasicDisplay$$0 = eventBasicDisplay;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if(eventBasicDisplay$$0 == null) {
            parcel.writeInt(-1);
        } else {
            int flags$$1 = flags;
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_eventnew_app_EventBasicDisplay(eventBasicDisplay$$0, parcel, flags$$1);
        }
    }

    private void writeco_uk_raldania_loko_model_eventnew_app_EventBasicDisplay(co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay eventBasicDisplay$$1, Parcel parcel, int flags) {
        // getEnds() is the milliseconds left before the end, measured against the server clock, or
        // three hours when no end is set; the reader stores it with setEnds, and setEndTime then
        // overwrites endTime with the serialized Date.
        parcel.writeLong(eventBasicDisplay$$1.getEnds());
        parcel.writeInt(eventBasicDisplay$$1.getSubcategoryId());
        parcel.writeSerializable(eventBasicDisplay$$1.getStartTime());
        parcel.writeLong(eventBasicDisplay$$1.getId());
        parcel.writeSerializable(eventBasicDisplay$$1.getEndTime());
        parcel.writeLong(eventBasicDisplay$$1.getPlaceBasicId());
        // Booleans travel as ints 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(eventBasicDisplay$$1.isAllEvent() ? 1 : 0);
        parcel.writeInt(eventBasicDisplay$$1.isMyEvent() ? 1 : 0);
        parcel.writeInt(eventBasicDisplay$$1.isHotEvent() ? 1 : 0);
    }

    private co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay readco_uk_raldania_loko_model_eventnew_app_EventBasicDisplay(Parcel parcel) {
        co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay eventBasicDisplay$$3 = new co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay();
        eventBasicDisplay$$3.setEnds(parcel.readLong());
        eventBasicDisplay$$3.setSubcategoryId(parcel.readInt());
        eventBasicDisplay$$3.setStartTime((Date) parcel.readSerializable());
        eventBasicDisplay$$3.setId(parcel.readLong());
        eventBasicDisplay$$3.setEndTime((Date) parcel.readSerializable());
        eventBasicDisplay$$3.setPlaceBasicId(parcel.readLong());
        eventBasicDisplay$$3.setAllEvent(parcel.readInt() == 1);
        eventBasicDisplay$$3.setMyEvent(parcel.readInt() == 1);
        eventBasicDisplay$$3.setHotEvent(parcel.readInt() == 1);
        return eventBasicDisplay$$3;
    }

    public co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay getParcel() {
        return eventBasicDisplay$$0;
    }

    public static final EventBasicDisplay$$Parcelable$Creator$$4 CREATOR = new EventBasicDisplay$$Parcelable$Creator$$4();

}
