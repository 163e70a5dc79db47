/*
 * Android Parcelable creator that rebuilds Comment$$Parcelable wrappers through the wrapper's
 * parcel constructor, and allocates arrays of them.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class Comment$$Parcelable$Creator$$7 implements Parcelable.Creator<Comment$$Parcelable> {


    public Comment$$Parcelable createFromParcel(final Parcel parcel)
    {
        return new Comment$$Parcelable(parcel);
    }

    public Comment$$Parcelable[] newArray(final int size)
    {
        return new Comment$$Parcelable[size];
    }

}
