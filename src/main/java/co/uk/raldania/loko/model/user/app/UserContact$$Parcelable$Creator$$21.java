/*
 * Serves as the Parcelable.Creator that Android looks up for UserContact$$Parcelable, delegating
 * reconstruction to its Parcel constructor and allocating arrays of the requested size.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parcel. Do not modify!
public  final class UserContact$$Parcelable$Creator$$21 implements Parcelable.Creator<UserContact$$Parcelable> {
  @Override
  public UserContact$$Parcelable createFromParcel(Parcel parcel) {
    return new UserContact$$Parcelable(parcel);
  }

  @Override
  public UserContact$$Parcelable[] newArray(int size) {
    return new UserContact$$Parcelable[size];
  }
}
