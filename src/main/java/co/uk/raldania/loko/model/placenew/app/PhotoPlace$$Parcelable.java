/*
 * Wraps a PhotoPlace so it can travel inside an Android Parcel. writeToParcel writes a presence
 * marker and then the photo's fields in a fixed order, and the Parcel constructor reads that
 * marker and the fields back in the same order into a new PhotoPlace. getParcel hands back the
 * wrapped object on either side. The static CREATOR is the entry point Android uses to call the
 * Parcel constructor.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PhotoPlace$$Parcelable
implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.placenew.app.PhotoPlace>
{

    private co.uk.raldania.loko.model.placenew.app.PhotoPlace photoPlace$$0;

    public static final co.uk.raldania.loko.model.placenew.app.PhotoPlace$$Parcelable$Creator$$14 CREATOR = new co.uk.raldania.loko.model.placenew.app.PhotoPlace$$Parcelable$Creator$$14();

    public PhotoPlace$$Parcelable(co.uk.raldania.loko.model.placenew.app.PhotoPlace photoPlace) {
        photoPlace$$0 = photoPlace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$9, int flags) {
        // A null photo is written as the single marker -1 with no fields, which the Parcel
        // constructor turns back into null.
        if (photoPlace$$0 == null) {
            parcel$$9 .writeInt(-1);
        } else {
            parcel$$9 .writeInt(1);
            writeco_uk_raldania_loko_model_placenew_app_PhotoPlace(photoPlace$$0, parcel$$9, flags);
        }
    }

    /**
     * Fixed layout: three URLs as Serializable, the id as a long, a flagged user id, then the
     * attributions string; readco_uk_raldania_loko_model_placenew_app_PhotoPlace must read in
     * exactly this order, or every later value is read from the wrong place.
     */
    private void writeco_uk_raldania_loko_model_placenew_app_PhotoPlace(co.uk.raldania.loko.model.placenew.app.PhotoPlace photoPlace$$1, Parcel parcel$$10, int flags) {
        parcel$$10 .writeSerializable(photoPlace$$1 .getThumbnail());
        parcel$$10 .writeSerializable(photoPlace$$1 .getEventSize());
        parcel$$10 .writeSerializable(photoPlace$$1 .getFullSize());
        parcel$$10 .writeLong(photoPlace$$1 .getId());
        // The user id is a boxed Long that may be null, so a -1 or 1 flag goes before it and the
        // long itself is written only when the flag is 1.
        if (photoPlace$$1 .getUserId() == null) {
            parcel$$10 .writeInt(-1);
        } else {
            parcel$$10 .writeInt(1);
            parcel$$10 .writeLong(photoPlace$$1 .getUserId());
        }
        parcel$$10 .writeString(photoPlace$$1 .getAttributions());
    }

    public PhotoPlace$$Parcelable(Parcel parcel$$12) {
        // Reads the presence marker first: -1 gives a null photo, and any other value means the
        // fields follow.
        photoPlace$$0 = ((parcel$$12 .readInt() == -1)?null:readco_uk_raldania_loko_model_placenew_app_PhotoPlace(parcel$$12));
    }

    private co.uk.raldania.loko.model.placenew.app.PhotoPlace readco_uk_raldania_loko_model_placenew_app_PhotoPlace(Parcel parcel$$13) {
        co.uk.raldania.loko.model.placenew.app.PhotoPlace photoPlace$$2 = new co.uk.raldania.loko.model.placenew.app.PhotoPlace();
        // readSerializable returns a Serializable, so each value is cast back to the URL type that
        // was written at this position.
        photoPlace$$2 .setThumbnail((java.net.URL) parcel$$13 .readSerializable());
        photoPlace$$2 .setEventSize((java.net.URL) parcel$$13 .readSerializable());
        photoPlace$$2 .setFullSize((java.net.URL) parcel$$13 .readSerializable());
        photoPlace$$2 .setId(parcel$$13 .readLong());
        // The flag is consumed before the long; any negative flag yields null without reading a
        // long, so the example flag 1 followed by 42 gives user id 42.
        photoPlace$$2 .setUserId((parcel$$13 .readInt() < 0)?null:parcel$$13 .readLong());
        photoPlace$$2 .setAttributions(parcel$$13 .readString());
        return photoPlace$$2;
    }

    @Override
    public co.uk.raldania.loko.model.placenew.app.PhotoPlace getParcel() {
        return photoPlace$$0;
    }

}
