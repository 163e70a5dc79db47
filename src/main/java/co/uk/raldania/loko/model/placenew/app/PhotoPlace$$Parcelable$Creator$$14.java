/*
 * Lets Android rebuild PhotoPlace$$Parcelable wrappers from a Parcel by passing it to the
 * wrapper's Parcel constructor, and sizes arrays of them.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhotoPlace$$Parcelable$Creator$$14 implements Parcelable.Creator<PhotoPlace$$Parcelable> {
    @Override
    public PhotoPlace$$Parcelable createFromParcel(Parcel parcel$$5) {
        return new PhotoPlace$$Parcelable(parcel$$5);
    }

    @Override
    public PhotoPlace$$Parcelable[] newArray(int size) {
        return new PhotoPlace$$Parcelable[size];
    }
}
