/*
 * Rebuilds EventBasicDisplay$$Parcelable wrappers from a Parcel and allocates typed arrays of them
 * for Android's Parcelable.Creator contract; one instance is exposed as the wrapper's CREATOR.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

// Parcel's Creator class
public final class EventBasicDisplay$$Parcelable$Creator$$4 implements Parcelable.Creator<EventBasicDisplay$$Parcelable> {
    @Override
    public EventBasicDisplay$$Parcelable createFromParcel(Parcel parcel) {
        return new EventBasicDisplay$$Parcelable(parcel);
    }

    @Override
    public EventBasicDisplay$$Parcelable[] newArray(int size) {
        return new EventBasicDisplay$$Parcelable[size];
    }
}
