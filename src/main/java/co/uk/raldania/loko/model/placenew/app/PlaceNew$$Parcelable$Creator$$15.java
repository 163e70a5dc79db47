/*
 * Supplies the Android Parcelable.Creator for PlaceNew$$Parcelable, rebuilding one wrapper from a
 * Parcel or allocating an empty typed array of wrappers.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcelable;

public final class PlaceNew$$Parcelable$Creator$$15 implements Parcelable.Creator<PlaceNew$$Parcelable> {
  @Override
  public PlaceNew$$Parcelable createFromParcel(android.os.Parcel in) {
    return new PlaceNew$$Parcelable(in);
  }

  @Override
  public PlaceNew$$Parcelable[] newArray(int size) {
    return new PlaceNew$$Parcelable[size];
  }
}
