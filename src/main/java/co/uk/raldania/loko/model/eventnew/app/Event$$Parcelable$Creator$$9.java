/*
 * Lets Android rebuild Event$$Parcelable wrappers from a Parcel through its constructor, and
 * allocate typed arrays of them for the CREATOR field.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class Event$$Parcelable$Creator$$9
    implements Parcelable.Creator<Event$$Parcelable>
{


    public Event$$Parcelable createFromParcel(Parcel parcel)
    {
        return new Event$$Parcelable(parcel);
    }

    public Event$$Parcelable[] newArray(int size)
    {
        return new Event$$Parcelable[size];
    }
}
