/*
 * Lets Android rebuild UserDisplay$$Parcelable objects from a Parcel through the wrapper's Parcel
 * constructor, and allocates arrays of them of the requested size.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parcel. Do not modify!
public  final class UserDisplay$$Parcelable$Creator$$19 implements Parcelable.Creator<UserDisplay$$Parcelable> {
  @Override
  public UserDisplay$$Parcelable createFromParcel(Parcel parcel) {
    return new UserDisplay$$Parcelable(parcel);
  }

  @Override
  public UserDisplay$$Parcelable[] newArray(int size) {
    return new UserDisplay$$Parcelable[size];
  }
}
