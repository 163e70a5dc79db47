/*
 * Parcelable creator for MapWithUser$$Parcelable that rebuilds a wrapper through its
 * Parcel-reading constructor and allocates typed arrays of the requested size.
 */
package co.uk.raldania.loko.model.maps.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class MapWithUser$$Parcelable$Creator$$17
        implements Parcelable.Creator<MapWithUser$$Parcelable> {

    @Override
    public MapWithUser$$Parcelable createFromParcel(Parcel source) {
        return new MapWithUser$$Parcelable(source);
    }

    @Override
    public MapWithUser$$Parcelable[] newArray(int size) {
        return new MapWithUser$$Parcelable[size];
    }
}
