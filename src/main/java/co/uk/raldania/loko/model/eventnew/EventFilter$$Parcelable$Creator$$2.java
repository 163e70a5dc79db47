/*
 * Android Parcelable creator that rebuilds EventFilter$$Parcelable wrappers through the wrapper's
 * parcel constructor, and allocates arrays of them.
 */
package co.uk.raldania.loko.model.eventnew;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventFilter$$Parcelable$Creator$$2 implements Parcelable.Creator<EventFilter$$Parcelable> {

    public EventFilter$$Parcelable createFromParcel(Parcel parcel) {
        return new EventFilter$$Parcelable(parcel);
    }

    @Override
    public EventFilter$$Parcelable[] newArray(int size) {
        return new EventFilter$$Parcelable[size];
    }

}
