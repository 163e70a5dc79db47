/*
 * Carries one DetailsResponse.Result.OpeningHours.Period through an Android Parcel, behind a
 * leading marker of -1 for null or 1 otherwise. The parcel constructor reverses writeToParcel
 * value for value. The layout after the marker matches what the OpeningHours wrapper writes for
 * each period, so the two wrappers must change together.
 */
package co.uk.raldania.loko.communication.rest.response;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for DetailsResponse.Result.OpeningHours.Period: closing time, then opening
 * time, both serialized.
 */
public class DetailsResponse$Result$OpeningHours$Period$$Parcelable implements Parcelable, ParcelWrapper<DetailsResponse.Result.OpeningHours.Period> {

  private DetailsResponse.Result.OpeningHours.Period period$$0;

  public DetailsResponse$Result$OpeningHours$Period$$Parcelable(android.os.Parcel parcel$$0) {
    // Any marker other than -1 means a period follows.
    period$$0 = parcel$$0.readInt() == -1 ? null : readPeriod(parcel$$0);
  }

  public DetailsResponse$Result$OpeningHours$Period$$Parcelable(DetailsResponse.Result.OpeningHours.Period period) {
    period$$0 = period;
  }

  private DetailsResponse.Result.OpeningHours.Period readPeriod(android.os.Parcel parcel$$1) {
    DetailsResponse.Result.OpeningHours.Period period$$1 = new DetailsResponse.Result.OpeningHours.Period();
    // Reads in the order writePeriod writes. Swapping one side would silently swap the two times.
    period$$1.setClosingTime((DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel) parcel$$1.readSerializable());
    period$$1.setOpeningTime((DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel) parcel$$1.readSerializable());
    return period$$1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags$$0) {
    if (period$$0 == null) {
      // -1 marks a null period; the constructor checks for exactly this value.
      parcel$$2.writeInt(-1);
    } else {
      parcel$$2.writeInt(1);
      writePeriod(period$$0, parcel$$2, flags$$0);
    }
  }

  private void writePeriod(DetailsResponse.Result.OpeningHours.Period period$$2, android.os.Parcel parcel$$3, int flags$$1) {
    parcel$$3.writeSerializable(period$$2.getClosingTime());
    parcel$$3.writeSerializable(period$$2.getOpeningTime());
  }

  @Override
  public DetailsResponse.Result.OpeningHours.Period getParcel() {
    return period$$0;
  }

  public static final DetailsResponse$Result$OpeningHours$Period$$Parcelable$Creator$$26 CREATOR = new DetailsResponse$Result$OpeningHours$Period$$Parcelable$Creator$$26();
}
