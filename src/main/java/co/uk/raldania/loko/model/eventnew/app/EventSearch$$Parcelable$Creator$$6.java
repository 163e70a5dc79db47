/*
 * Rebuilds EventSearch$$Parcelable wrappers from a Parcel and allocates typed arrays of them, as
 * Android's Parcelable.Creator contract requires.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

// Parcel's Creator class
public final class EventSearch$$Parcelable$Creator$$6 implements Parcelable.Creator<EventSearch$$Parcelable> {
    @Override
    public EventSearch$$Parcelable createFromParcel(Parcel parcel) {
        return new EventSearch$$Parcelable(parcel);
    }

    @Override
    public EventSearch$$Parcelable[] newArray(int size) {
        return new EventSearch$$Parcelable[size];
    }
}
