/*
 * Carries an EventSearch and its nested PlaceSearchDetails across Parcel boundaries. writeToParcel
 * writes a presence marker and then the event fields. The nested place gets its own marker and
 * field block, written by one helper and read back by a matching helper. The event sequence and
 * the place sequence must each match between writer and reader. The nullable subcategory id and
 * the place each put a -1 or 1 marker ahead of their data.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails;

import org.parceler.ParcelWrapper;

public class EventSearch$$Parcelable
    implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.eventnew.app.EventSearch>
{

    private co.uk.raldania.loko.model.eventnew.app.EventSearch eventSearch$$0;

    public EventSearch$$Parcelable(Parcel parcel) {
        // -1 means a null search result was written; otherwise the field block follows.
        eventSearch$$0 = parcel.readInt() == -1 ? null : readco_uk_raldania_loko_model_eventnew_app_EventSearch(parcel);
    }

    public EventSearch$$Parcelable(co.uk.raldania.loko.model.eventnew.app.EventSearch eventSearch$$2) {
        eventSearch$$0 = eventSearch$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if(eventSearch$$0 == null) {
            parcel.writeInt(-1);
        } else {
            int flags$$1 = flags;
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_eventnew_app_EventSearch(eventSearch$$0, parcel, flags$$1);
        }
    }

    /**
     * The field order here is the contract with
     * readco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails, so the two must be reordered
     * together.
     */
    private void writeco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails placeSearchDetails$$4, Parcel parcel, int flags) {
        parcel.writeString(placeSearchDetails$$4.getAddress());
        parcel.writeString(placeSearchDetails$$4.getGooglePlaceId());
        parcel.writeDouble(placeSearchDetails$$4.getDistance());
        parcel.writeDouble(placeSearchDetails$$4.getLatitute());
        parcel.writeString(placeSearchDetails$$4.getName());
        parcel.writeLong(placeSearchDetails$$4.getId());
        parcel.writeInt(placeSearchDetails$$4.getCategoryId());
        parcel.writeDouble(placeSearchDetails$$4.getLongitude());
    }

    /**
     * Writes the likes count, name, optional subcategory, id and then the optional place, the same
     * order the reader expects.
     */
    private void writeco_uk_raldania_loko_model_eventnew_app_EventSearch(co.uk.raldania.loko.model.eventnew.app.EventSearch eventSearch$$1, Parcel parcel, int flags) {
        parcel.writeInt(eventSearch$$1.getLikesCount());
        parcel.writeString(eventSearch$$1.getName());
        Integer subcategoryId$$1 = eventSearch$$1.getSubcategoryId();
        // The nullable Integer is written as -1 for null, or as 1 followed by the value.
        if(subcategoryId$$1 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(eventSearch$$1.getSubcategoryId().intValue());
        }
        parcel.writeLong(eventSearch$$1.getId());
        // A null place writes only -1; the nested block follows only after a 1.
        PlaceSearchDetails place$$1 = eventSearch$$1.getPlace();
        if(place$$1 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(eventSearch$$1.getPlace(), parcel, flags);
        }
    }

    /**
     * Builds a new PlaceSearchDetails with its no-argument constructor and sets each field in the
     * writer's order.
     */
    private co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails readco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(Parcel parcel) {
        co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails placeSearchDetails$$2 = new co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails();
        placeSearchDetails$$2.setAddress(parcel.readString());
        placeSearchDetails$$2.setGooglePlaceId(parcel.readString());
        placeSearchDetails$$2.setDistance(parcel.readDouble());
        placeSearchDetails$$2.setLatitute(parcel.readDouble());
        placeSearchDetails$$2.setName(parcel.readString());
        placeSearchDetails$$2.setId(parcel.readLong());
        placeSearchDetails$$2.setCategoryId(parcel.readInt());
        placeSearchDetails$$2.setLongitude(parcel.readDouble());
        return placeSearchDetails$$2;
    }

    private co.uk.raldania.loko.model.eventnew.app.EventSearch readco_uk_raldania_loko_model_eventnew_app_EventSearch(Parcel parcel) {
        // Stays null unless the marker says a place follows.
        PlaceSearchDetails place = null;
        co.uk.raldania.loko.model.eventnew.app.EventSearch eventSearch$$3 = new co.uk.raldania.loko.model.eventnew.app.EventSearch();
        eventSearch$$3.setLikesCount(parcel.readInt());
        eventSearch$$3.setName(parcel.readString());
        // The condition runs first, so the marker int is read before the value; a negative marker
        // consumes no value int.
        eventSearch$$3.setSubcategoryId(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        eventSearch$$3.setId(parcel.readLong());
        // Any marker other than -1 is treated as a place being present.
        if(parcel.readInt() != -1) {
            place = readco_uk_raldania_loko_model_placenew_app_PlaceSearchDetails(parcel);
        }
        eventSearch$$3.setPlace(place);
        return eventSearch$$3;
    }

    public co.uk.raldania.loko.model.eventnew.app.EventSearch getParcel() {
        return eventSearch$$0;
    }

    public static final EventSearch$$Parcelable$Creator$$6 CREATOR = new EventSearch$$Parcelable$Creator$$6();

}
