/*
 * Wraps a Place so it can be written to and read from an Android Parcel. writeToParcel writes a
 * presence marker and then every Place field in a fixed order, nesting the photo inline. The
 * Parcel constructor reads the marker and rebuilds a new Place by calling its setters in the same
 * order. Both sides share one layout convention: -1 marks a null object or collection, and 1 marks
 * a present value. Any field added to Place must be added to both the write and the read paths at
 * the same position.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$$Parcelable
implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.placenew.app.Place>
{

    private co.uk.raldania.loko.model.placenew.app.Place place$$0;

    public static final co.uk.raldania.loko.model.placenew.app.Place$$Parcelable$Creator$$10 CREATOR = new co.uk.raldania.loko.model.placenew.app.Place$$Parcelable$Creator$$10();

    public Place$$Parcelable(co.uk.raldania.loko.model.placenew.app.Place place) {
        place$$0 = place;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$25, int flags) {
        // A null place is written as just -1; the Parcel constructor maps that back to null.
        if (place$$0 == null) {
            parcel$$25 .writeInt(-1);
        } else {
            parcel$$25 .writeInt(1);
            writeco_uk_raldania_loko_model_placenew_app_Place(place$$0, parcel$$25, flags);
        }
    }

    /**
     * Field order here is the wire layout that readco_uk_raldania_loko_model_placenew_app_Place
     * mirrors step by step: address, maps, name, photo, Google place id, events, hot-event flag,
     * timezone, bullseye flag, id, position, category id.
     */
    private void writeco_uk_raldania_loko_model_placenew_app_Place(co.uk.raldania.loko.model.placenew.app.Place place$$1, Parcel parcel$$26, int flags) {
        parcel$$26 .writeString(place$$1 .getAddress());
        // A null set is written as the count -1; otherwise the size goes first, then each element
        // as a flag and a long, so the set {5, null} becomes 2, 1, 5, -1.
        if (place$$1 .getMaps() == null) {
            parcel$$26 .writeInt(-1);
        } else {
            parcel$$26 .writeInt(place$$1 .getMaps().size());
            for (java.lang.Long long$$3 : place$$1 .getMaps()) {
                if (long$$3 == null) {
                    parcel$$26 .writeInt(-1);
                } else {
                    parcel$$26 .writeInt(1);
                    parcel$$26 .writeLong(long$$3);
                }
            }
        }
        parcel$$26 .writeString(place$$1 .getName());
        // The photo has no wrapper of its own here; after a 1 marker its fields are written inline
        // by writeco_uk_raldania_loko_model_placenew_app_PhotoPlace.
        if (place$$1 .getPhoto() == null) {
            parcel$$26 .writeInt(-1);
        } else {
            parcel$$26 .writeInt(1);
            writeco_uk_raldania_loko_model_placenew_app_PhotoPlace(place$$1 .getPhoto(), parcel$$26, flags);
        }
        parcel$$26 .writeString(place$$1 .getGooglePlaceId());
        // The events set uses the same count-then-flagged-elements layout as maps.
        if (place$$1 .getEventsList() == null) {
            parcel$$26 .writeInt(-1);
        } else {
            parcel$$26 .writeInt(place$$1 .getEventsList().size());
            for (java.lang.Long long$$4 : place$$1 .getEventsList()) {
                if (long$$4 == null) {
                    parcel$$26 .writeInt(-1);
                } else {
                    parcel$$26 .writeInt(1);
                    parcel$$26 .writeLong(long$$4);
                }
            }
        }
        // Booleans go out as the int 1 or 0, and the reader treats only 1 as true.
        parcel$$26 .writeInt((place$$1 .isInsideHotEvent()?1:0));
        parcel$$26 .writeString(place$$1 .getTimezone());
        parcel$$26 .writeInt((place$$1 .isShowBullseye()?1:0));
        parcel$$26 .writeLong(place$$1 .getId());
        // The position is written as a Parcelable together with its class, which lets
        // readParcelable rebuild it later.
        parcel$$26 .writeParcelable(place$$1 .getPosition(), flags);
        parcel$$26 .writeInt(place$$1 .getCategoryId());
    }

    /**
     * Same layout as the standalone PhotoPlace wrapper: three Serializable URLs, the id, a flagged
     * user id, then attributions.
     */
    private void writeco_uk_raldania_loko_model_placenew_app_PhotoPlace(co.uk.raldania.loko.model.placenew.app.PhotoPlace photoPlace$$3, Parcel parcel$$27, int flags) {
        parcel$$27 .writeSerializable(photoPlace$$3 .getThumbnail());
        parcel$$27 .writeSerializable(photoPlace$$3 .getEventSize());
        parcel$$27 .writeSerializable(photoPlace$$3 .getFullSize());
        parcel$$27 .writeLong(photoPlace$$3 .getId());
        if (photoPlace$$3 .getUserId() == null) {
            parcel$$27 .writeInt(-1);
        } else {
            parcel$$27 .writeInt(1);
            parcel$$27 .writeLong(photoPlace$$3 .getUserId());
        }
        parcel$$27 .writeString(photoPlace$$3 .getAttributions());
    }

    public Place$$Parcelable(Parcel parcel$$29) {
        place$$0 = ((parcel$$29 .readInt() == -1)?null:readco_uk_raldania_loko_model_placenew_app_Place(parcel$$29));
    }

    private co.uk.raldania.loko.model.placenew.app.Place readco_uk_raldania_loko_model_placenew_app_Place(Parcel parcel$$30) {
        // Holds the events set; it is declared up front but only filled after the photo and Google
        // place id have been read.
        java.util.Set<java.lang.Long> set$$0 = null;
        co.uk.raldania.loko.model.placenew.app.Place place$$2 = new co.uk.raldania.loko.model.placenew.app.Place();
        place$$2 .setAddress(parcel$$30 .readString());
        int int$$8 = parcel$$30 .readInt();
        java.util.Set<java.lang.Long> set$$1;
        // A negative count restores a null set rather than an empty one, so null and empty survive
        // the round trip as different values.
        if (int$$8 < 0) {
            set$$1 = null;
        } else {
            set$$1 = new java.util.HashSet<java.lang.Long>();
            for (int int$$9 = 0; int$$9 < int$$8; int$$9++) {
                // Each element reads its flag first: for the input 2, 1, 5, -1 the loop adds 5 and
                // then null, giving {5, null}.
                set$$1 .add((parcel$$30 .readInt() < 0)?null:parcel$$30 .readLong());
            }
        }
        place$$2 .setMaps(set$$1);
        place$$2 .setName(parcel$$30 .readString());
        // The photo's presence marker is read here, before the fields that follow it.
        place$$2 .setPhoto((parcel$$30 .readInt() == -1)?null:readco_uk_raldania_loko_model_placenew_app_PhotoPlace(parcel$$30));
        place$$2 .setGooglePlaceId(parcel$$30 .readString());
        int int$$10 = parcel$$30 .readInt();
        if (int$$10 < 0) {
            set$$0 = null;
        } else {
            set$$0 = new java.util.HashSet<java.lang.Long>();
            for (int int$$11 = 0; int$$11 < int$$10; int$$11++) {
                // Same element rule as the maps loop: a negative flag adds null and reads no long.
                set$$0 .add((parcel$$30 .readInt() < 0)?null:parcel$$30 .readLong());
            }
        }
        place$$2 .setEventsList(set$$0);
        place$$2 .setInsideHotEvent((parcel$$30 .readInt()==1));
        place$$2 .setTimezone(parcel$$30 .readString());
        place$$2 .setShowBullseye((parcel$$30 .readInt()==1));
        place$$2 .setId(parcel$$30 .readLong());
        // readParcelable needs a class loader to find the position's class; the wrapper's own
        // loader is used, and the result is cast back to LatLng.
        place$$2 .setPosition((com.google.android.gms.maps.model.LatLng) parcel$$30 .readParcelable(Place$$Parcelable.class.getClassLoader()));
        place$$2 .setCategoryId(parcel$$30 .readInt());
        return place$$2;
    }

    /**
     * Mirrors writeco_uk_raldania_loko_model_placenew_app_PhotoPlace field by field, starting from
     * an empty PhotoPlace filled through its setters.
     */
    private co.uk.raldania.loko.model.placenew.app.PhotoPlace readco_uk_raldania_loko_model_placenew_app_PhotoPlace(Parcel parcel$$31) {
        co.uk.raldania.loko.model.placenew.app.PhotoPlace photoPlace$$4 = new co.uk.raldania.loko.model.placenew.app.PhotoPlace();
        photoPlace$$4 .setThumbnail((java.net.URL) parcel$$31 .readSerializable());
        photoPlace$$4 .setEventSize((java.net.URL) parcel$$31 .readSerializable());
        photoPlace$$4 .setFullSize((java.net.URL) parcel$$31 .readSerializable());
        photoPlace$$4 .setId(parcel$$31 .readLong());
        photoPlace$$4 .setUserId((parcel$$31 .readInt() < 0)?null:parcel$$31 .readLong());
        photoPlace$$4 .setAttributions(parcel$$31 .readString());
        return photoPlace$$4;
    }

    @Override
    public co.uk.raldania.loko.model.placenew.app.Place getParcel() {
        return place$$0;
    }

}
