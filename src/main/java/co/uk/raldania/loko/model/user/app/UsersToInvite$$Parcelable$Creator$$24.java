/*
 * Rebuilds UsersToInvite$$Parcelable wrappers from a Parcel when Android unparcels one, and
 * allocates typed arrays of them for a requested size.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class UsersToInvite$$Parcelable$Creator$$24 implements Parcelable.Creator<UsersToInvite$$Parcelable> {
    @Override
    public UsersToInvite$$Parcelable createFromParcel(Parcel parcel) {
        return new UsersToInvite$$Parcelable(parcel);
    }

    @Override
    public UsersToInvite$$Parcelable[] newArray(int size) {
        return new UsersToInvite$$Parcelable[size];
    }
}
