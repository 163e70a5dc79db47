/*
 * Rebuilds Follower$$Parcelable wrappers from a Parcel by delegating to the wrapper's Parcel
 * constructor, and allocates typed arrays of them for Android's Parcelable.Creator contract.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parcel. Do not modify!
public  final class Follower$$Parcelable$Creator$$22 implements Parcelable.Creator<Follower$$Parcelable> {
  @Override
  public Follower$$Parcelable createFromParcel(Parcel parcel) {
    return new Follower$$Parcelable(parcel);
  }

  @Override
  public Follower$$Parcelable[] newArray(int size) {
    return new Follower$$Parcelable[size];
  }
}
