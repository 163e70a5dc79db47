/*
 * Lets an EventBasic cross Parcel boundaries by writing and reading its bean properties in one
 * fixed sequence. writeToParcel emits a presence marker and then every field. The Parcel
 * constructor reads that marker and, when data follows, builds a fresh EventBasic through its
 * setters in the same sequence. getParcel returns the wrapped or rebuilt event, and CREATOR lets
 * Android find the Parcel constructor. A change to the write order must be mirrored in the read
 * order, or every later field is decoded from the wrong bytes.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.PrivacyEvent;

import java.net.URL;
import java.util.Date;

import org.parceler.ParcelWrapper;

public class EventBasic$$Parcelable
    implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.eventnew.app.EventBasic>
{

    private co.uk.raldania.loko.model.eventnew.app.EventBasic eventBasic$$0;

    public EventBasic$$Parcelable(Parcel parcel) {
        // A leading -1 means a null event was written; any other marker means the field block
        // follows.
        eventBasic$$0 = parcel.readInt() == -1 ? null : readco_uk_raldania_loko_model_eventnew_app_EventBasic(parcel);
    }

    public EventBasic$$Parcelable(co.uk.raldania.loko.model.eventnew.app.EventBasic eventBasic$$2) {
        eventBasic$$0 = eventBasic$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Null is encoded as the single int -1 with nothing after it, matching the check in the
        // Parcel constructor.
        if(eventBasic$$0 == null) {
            parcel.writeInt(-1);
        } else {
            int flags$$1 = flags;
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_eventnew_app_EventBasic(eventBasic$$0, parcel, flags$$1);
        }
    }

    private void writeco_uk_raldania_loko_model_eventnew_app_EventBasic(co.uk.raldania.loko.model.eventnew.app.EventBasic eventBasic$$1, Parcel parcel, int flags) {
        String enum$$1 = null;
        // Writes isNewEvent(), which is also true when the name is empty, so in that case the
        // rebuilt copy gets an explicit true flag.
        parcel.writeInt(eventBasic$$1.isNewEvent() ? 1 : 0);
        Long id$$1 = eventBasic$$1.getOwnerId();
        // The enum travels as its name() string, or as null when unset; on read, Enum.valueOf
        // turns the string back and throws IllegalArgumentException for a name PrivacyEvent does
        // not declare.
        PrivacyEvent privacyEvent$$0 = eventBasic$$1.getPrivacyEvent();
        if(privacyEvent$$0 != null) {
            enum$$1 = privacyEvent$$0.name();
        }
        parcel.writeString(enum$$1);
        parcel.writeString(eventBasic$$1.getOwnerName());
        parcel.writeString(eventBasic$$1.getOwnerDisplayName());
        parcel.writeString(eventBasic$$1.getName());
        // The nullable Long owner id gets its own marker: -1 for null, or 1 followed by the long
        // value.
        if(id$$1 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(eventBasic$$1.getOwnerId().longValue());
        }
        parcel.writeInt(eventBasic$$1.getFollowingCount());
        parcel.writeSerializable(eventBasic$$1.getThumbnailUrl());
        // getEnds() is the time left until the end in milliseconds, not a timestamp; on read,
        // setEnds stores it as a Date, and setEndTime later replaces that with the serialized end
        // time.
        parcel.writeLong(eventBasic$$1.getEnds());
        parcel.writeInt(eventBasic$$1.getSubcategoryId());
        parcel.writeSerializable(eventBasic$$1.getStartTime());
        parcel.writeLong(eventBasic$$1.getId());
        parcel.writeSerializable(eventBasic$$1.getEndTime());
        parcel.writeLong(eventBasic$$1.getPlaceBasicId());
        parcel.writeInt(eventBasic$$1.isAllEvent() ? 1 : 0);
        parcel.writeInt(eventBasic$$1.isMyEvent() ? 1 : 0);
        parcel.writeInt(eventBasic$$1.isHotEvent() ? 1 : 0);
    }

    /**
     * Fields are consumed in the order the writer produced them, starting from a no-argument
     * EventBasic so that any default is overwritten.
     */
    private co.uk.raldania.loko.model.eventnew.app.EventBasic readco_uk_raldania_loko_model_eventnew_app_EventBasic(Parcel parcel) {
        Long long$$3 = null;
        co.uk.raldania.loko.model.eventnew.app.EventBasic eventBasic$$3 = new co.uk.raldania.loko.model.eventnew.app.EventBasic();
        eventBasic$$3.setNewEvent(parcel.readInt() == 1);
        String s = parcel.readString();
        eventBasic$$3.setPrivacyEvent(s == null ? null : Enum.valueOf(PrivacyEvent.class, s));
        eventBasic$$3.setOwnerName(parcel.readString());
        eventBasic$$3.setOwnerDisplayName(parcel.readString());
        eventBasic$$3.setName(parcel.readString());
        // A negative marker means the owner id was null; otherwise the long value follows.
        if(parcel.readInt() < 0) {
            long$$3 = null;
        } else {
            long$$3 = Long.valueOf(parcel.readLong());
        }
        eventBasic$$3.setOwnerId(long$$3);
        eventBasic$$3.setFollowingCount(parcel.readInt());
        eventBasic$$3.setThumbnailUrl((URL) parcel.readSerializable());
        eventBasic$$3.setEnds(parcel.readLong());
        eventBasic$$3.setSubcategoryId(parcel.readInt());
        eventBasic$$3.setStartTime((Date) parcel.readSerializable());
        eventBasic$$3.setId(parcel.readLong());
        eventBasic$$3.setEndTime((Date) parcel.readSerializable());
        eventBasic$$3.setPlaceBasicId(parcel.readLong());
        eventBasic$$3.setAllEvent(parcel.readInt() == 1);
        eventBasic$$3.setMyEvent(parcel.readInt() == 1);
        eventBasic$$3.setHotEvent(parcel.readInt() == 1);
        return eventBasic$$3;
    }

    public co.uk.raldania.loko.model.eventnew.app.EventBasic getParcel() {
        return eventBasic$$0;
    }

    public static final EventBasic$$Parcelable$Creator$$8 CREATOR = new EventBasic$$Parcelable$Creator$$8();

}
