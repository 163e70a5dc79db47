/*
 * Supplies the CREATOR that Android needs to rebuild a PlaceSearchDetails$$Parcelable:
 * createFromParcel hands the parcel to the wrapper's reading constructor, and newArray allocates
 * an array whose slots all start null.
 */
package co.uk.raldania.loko.model.placenew.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceSearchDetails$$Parcelable$Creator$$12
  implements Parcelable.Creator<PlaceSearchDetails$$Parcelable>
{
  @Override
  public PlaceSearchDetails$$Parcelable createFromParcel(Parcel parcel)
  {
    return new PlaceSearchDetails$$Parcelable(parcel);
  }

  @Override
  public PlaceSearchDetails$$Parcelable[] newArray(int size)
  {
    return new PlaceSearchDetails$$Parcelable[size];
  }
}
