/*
 * Lets Android rebuild PlaceDisplay$$Parcelable wrappers from a parcel by calling the wrapper's
 * parcel constructor, and allocates arrays of them for typed reads.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceDisplay$$Parcelable$Creator$$13 implements Parcelable.Creator<PlaceDisplay$$Parcelable> {
    @Override
    public PlaceDisplay$$Parcelable createFromParcel(Parcel parcel) {
        return new PlaceDisplay$$Parcelable(parcel);
    }

    @Override
    public PlaceDisplay$$Parcelable[] newArray(int size) {
        return new PlaceDisplay$$Parcelable[size];
    }
}
