/*
 * Parcelable creator for GooglePhotosModel$$Parcelable. createFromParcel rebuilds the wrapper from
 * the parcel's data, and newArray returns an array of the requested size holding nulls.
 */
package co.uk.raldania.loko.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GooglePhotosModel$$Parcelable$Creator$$0 implements Parcelable.Creator<GooglePhotosModel$$Parcelable> {
    @Override
    public GooglePhotosModel$$Parcelable createFromParcel(Parcel parcel) {
        return new GooglePhotosModel$$Parcelable(parcel);
    }

    @Override
    public GooglePhotosModel$$Parcelable[] newArray(int size) {
        return new GooglePhotosModel$$Parcelable[size];
    }
}
