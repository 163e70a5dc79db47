/*
 * Rebuilds UserProfile$$Parcelable wrappers from a Parcel when Android unparcels one, and
 * allocates typed arrays of them when the platform asks for an array of a given size.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserProfile$$Parcelable$Creator$$18 implements Parcelable.Creator<UserProfile$$Parcelable> {
    @Override
    public UserProfile$$Parcelable createFromParcel(Parcel parcel) {
        return new UserProfile$$Parcelable(parcel);
    }

    @Override
    public UserProfile$$Parcelable[] newArray(int size) {
        return new UserProfile$$Parcelable[size];
    }
}
