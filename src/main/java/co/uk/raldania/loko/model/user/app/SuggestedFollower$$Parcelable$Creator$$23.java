/*
 * Implements Android's Parcelable.Creator for SuggestedFollower$$Parcelable: createFromParcel
 * delegates to the wrapper's Parcel constructor, and newArray allocates an array of the requested
 * size.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parcel. Do not modify!
public  final class SuggestedFollower$$Parcelable$Creator$$23 implements Parcelable.Creator<SuggestedFollower$$Parcelable> {
  @Override
  public SuggestedFollower$$Parcelable createFromParcel(Parcel parcel) {
    return new SuggestedFollower$$Parcelable(parcel);
  }

  @Override
  public SuggestedFollower$$Parcelable[] newArray(int size) {
    return new SuggestedFollower$$Parcelable[size];
  }
}
