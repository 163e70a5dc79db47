/*
 * Lets Android rebuild Place$$Parcelable wrappers from a Parcel through the wrapper's Parcel
 * constructor, and sizes arrays of them.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class Place$$Parcelable$Creator$$10 implements Parcelable.Creator<Place$$Parcelable> {
    @Override
    public Place$$Parcelable createFromParcel(Parcel parcel$$20) {
        return new Place$$Parcelable(parcel$$20);
    }

    @Override
    public Place$$Parcelable[] newArray(int size) {
        return new Place$$Parcelable[size];
    }
}
