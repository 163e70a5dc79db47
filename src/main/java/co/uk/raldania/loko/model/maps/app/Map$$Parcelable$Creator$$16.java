/*
 * Parcelable creator for Map$$Parcelable that rebuilds a wrapper through its Parcel-reading
 * constructor and allocates typed arrays of the requested size.
 */
package co.uk.raldania.loko.model.maps.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class Map$$Parcelable$Creator$$16
        implements Parcelable.Creator<Map$$Parcelable> {

    @Override
    public Map$$Parcelable createFromParcel(final Parcel source) {
        return new Map$$Parcelable(source);
    }

    @Override
    public Map$$Parcelable[] newArray(final int size) {
        return new Map$$Parcelable[size];
    }
}
