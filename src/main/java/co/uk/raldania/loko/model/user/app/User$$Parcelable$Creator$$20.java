/*
 * Implements Parcelable.Creator for User$$Parcelable, rebuilding a wrapper through its Parcel
 * constructor and allocating typed arrays of the requested size.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parcel. Do not modify!
public  final class User$$Parcelable$Creator$$20 implements Parcelable.Creator<User$$Parcelable> {
  @Override
  public User$$Parcelable createFromParcel(Parcel parcel) {
    return new User$$Parcelable(parcel);
  }

  @Override
  public User$$Parcelable[] newArray(int size) {
    return new User$$Parcelable[size];
  }
}
