/*
 * Rebuilds EventBasic$$Parcelable wrappers from a Parcel and allocates typed arrays of them, as
 * Android's Parcelable.Creator contract requires; the wrapper exposes one shared instance as its
 * CREATOR field.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

// Parcel's Creator class
public final class EventBasic$$Parcelable$Creator$$8 implements Parcelable.Creator<EventBasic$$Parcelable> {
    @Override
    public EventBasic$$Parcelable createFromParcel(Parcel parcel) {
        return new EventBasic$$Parcelable(parcel);
    }

    @Override
    public EventBasic$$Parcelable[] newArray(int size) {
        return new EventBasic$$Parcelable[size];
    }
}
