/*
 * Parcelable creator that rebuilds a CountryCode$$Parcelable by reading the parcel, and makes
 * arrays of the requested size with null entries.
 */
package co.uk.raldania.loko.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountryCode$$Parcelable$Creator$$1 implements Parcelable.Creator<CountryCode$$Parcelable> {
    @Override
    public CountryCode$$Parcelable createFromParcel(Parcel parcel) {
        return new CountryCode$$Parcelable(parcel);
    }

    @Override
    public CountryCode$$Parcelable[] newArray(int size) {
        return new CountryCode$$Parcelable[size];
    }
}
