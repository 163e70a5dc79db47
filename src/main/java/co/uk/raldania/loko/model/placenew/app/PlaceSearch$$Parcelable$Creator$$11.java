/*
 * Supplies the Android Parcelable.Creator for PlaceSearch$$Parcelable, rebuilding one wrapper from
 * a Parcel or allocating an empty typed array of wrappers.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcelable;

public final class PlaceSearch$$Parcelable$Creator$$11 implements Parcelable.Creator<PlaceSearch$$Parcelable> {
  @Override
  public PlaceSearch$$Parcelable createFromParcel(android.os.Parcel in) {
    return new PlaceSearch$$Parcelable(in);
  }

  @Override
  public PlaceSearch$$Parcelable[] newArray(int size) {
    return new PlaceSearch$$Parcelable[size];
  }
}
