package co.uk.raldania.loko.communication.rest.response;

import android.os.Parcelable;

/**
 * Android uses this to rebuild DetailsResponse$Result$OpeningHours$Period$$Parcelable from a
 * parcel and to allocate arrays of it.
 */
public final class DetailsResponse$Result$OpeningHours$Period$$Parcelable$Creator$$26 implements Parcelable.Creator<DetailsResponse$Result$OpeningHours$Period$$Parcelable> {
  @Override
  public DetailsResponse$Result$OpeningHours$Period$$Parcelable createFromParcel(android.os.Parcel in) {
    return new DetailsResponse$Result$OpeningHours$Period$$Parcelable(in);
  }

  @Override
  public DetailsResponse$Result$OpeningHours$Period$$Parcelable[] newArray(int size) {
    return new DetailsResponse$Result$OpeningHours$Period$$Parcelable[size];
  }
}
