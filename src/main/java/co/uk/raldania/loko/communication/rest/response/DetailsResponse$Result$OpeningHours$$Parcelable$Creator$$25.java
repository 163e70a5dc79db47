package co.uk.raldania.loko.communication.rest.response;

import android.os.Parcelable;

/**
 * Android uses this to rebuild DetailsResponse$Result$OpeningHours$$Parcelable from a parcel and
 * to allocate arrays of it.
 */
public final class DetailsResponse$Result$OpeningHours$$Parcelable$Creator$$25 implements Parcelable.Creator<DetailsResponse$Result$OpeningHours$$Parcelable> {
  @Override
  public DetailsResponse$Result$OpeningHours$$Parcelable createFromParcel(android.os.Parcel in) {
    return new DetailsResponse$Result$OpeningHours$$Parcelable(in);
  }

  @Override
  public DetailsResponse$Result$OpeningHours$$Parcelable[] newArray(int size) {
    return new DetailsResponse$Result$OpeningHours$$Parcelable[size];
  }
}
