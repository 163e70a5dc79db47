/*
 * Wraps a PlaceDisplay so Android can pass it between components as a Parcelable. Writing puts a 1
 * or -1 presence flag first, then the fields through
 * writeco_uk_raldania_loko_model_placenew_app_PlaceDisplay. The parcel constructor checks that
 * flag and rebuilds a fresh PlaceDisplay through
 * readco_uk_raldania_loko_model_placenew_app_PlaceDisplay. The read and write helpers must handle
 * the same fields in the same order, since a parcel carries no field names. CREATOR is the entry
 * point the framework looks up to call the parcel constructor.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashSet;
import java.util.Set;

import org.parceler.ParcelWrapper;

public class PlaceDisplay$$Parcelable
        implements Parcelable, ParcelWrapper<PlaceDisplay> {

    public static final PlaceDisplay$$Parcelable$Creator$$13 CREATOR = new PlaceDisplay$$Parcelable$Creator$$13();
    private PlaceDisplay placeDisplay;

    public PlaceDisplay$$Parcelable(Parcel parcel) {
        // Any negative flag means no place was written; the write side uses -1.
        placeDisplay = parcel.readInt() == -1 ? null : readco_uk_raldania_loko_model_placenew_app_PlaceDisplay(parcel);
    }

    public PlaceDisplay$$Parcelable(PlaceDisplay placeDisplay) {
        this.placeDisplay = placeDisplay;
    }

    @Override
    public PlaceDisplay getParcel() {
        return placeDisplay;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (placeDisplay == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeco_uk_raldania_loko_model_placenew_app_PlaceDisplay(placeDisplay, out, flags);
        }
    }

    /**
     * Builds the PlaceDisplay through its setters in exactly the order the write helper used:
     * place id string, event set, hot-event flag, timezone, bullseye flag, id, position, category.
     */
    private PlaceDisplay readco_uk_raldania_loko_model_placenew_app_PlaceDisplay(Parcel parcel) {
        int eventCount;
        int i;
        PlaceDisplay display = new PlaceDisplay();
        display.setGooglePlaceId(parcel.readString());
        eventCount = parcel.readInt();
        Set<java.lang.Long> eventIds;
        // A negative count marks a null set
        if (eventCount < 0) {
            eventIds = null;
        } else {
            eventIds = new HashSet<Long>();
            for (i = 0; i < eventCount; i++) {
                Long eventId;
                // Each element carries its own marker: a negative marker stands for a null id, and
                // otherwise a long follows.
                int nullMarker = parcel.readInt();
                if (nullMarker < 0) {
                    eventId = null;
                } else {
                    eventId = parcel.readLong();
                }
                eventIds.add(eventId);
            }
        }
        display.setEventsList(eventIds);
        // Booleans travel as ints, and only 1 reads back as true.
        display.setInsideHotEvent(parcel.readInt() == 1);
        display.setTimezone(parcel.readString());
        display.setShowBullseye(parcel.readInt() == 1);
        display.setId(parcel.readLong());
        display.setPosition((LatLng) parcel.readParcelable(PlaceDisplay$$Parcelable.class.getClassLoader()));
        display.setCategoryId(parcel.readInt());
        return display;
    }

    private void writeco_uk_raldania_loko_model_placenew_app_PlaceDisplay(PlaceDisplay display, Parcel parcel, int flags) {
        parcel.writeString(display.getGooglePlaceId());
        if (display.getEventsList() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(display.getEventsList().size());
            for (java.lang.Long eventId : display.getEventsList()) {
                if (eventId == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(eventId);
                }
            }
        }
        parcel.writeInt(display.isInsideHotEvent() ? 1 : 0);
        parcel.writeString(display.getTimezone());
        parcel.writeInt(display.isShowBullseye() ? 1 : 0);
        // getId substitutes -1 for an unset id of 0, so a place written with id 0 reads back with
        // id -1.
        parcel.writeLong(display.getId());
        parcel.writeParcelable(display.getPosition(), flags);
        parcel.writeInt(display.getCategoryId());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
