/*
 * writeToParcel and the parcel constructor are mirror images: each value written is read back in
 * the same order. Changing one side without the other corrupts every later read from that parcel.
 * getParcel hands back the wrapped object, and CREATOR is what Android calls to rebuild the
 * wrapper.
 */
package co.uk.raldania.loko.communication.rest.response;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for DetailsResponse.Result.OpeningHours, in the form PlaceNew$$Parcelable
 * writes the same type: open-now flag, then the periods with -1/1 null markers.
 */
public class DetailsResponse$Result$OpeningHours$$Parcelable implements Parcelable, ParcelWrapper<DetailsResponse.Result.OpeningHours> {

  private DetailsResponse.Result.OpeningHours openingHours$$0;

  public DetailsResponse$Result$OpeningHours$$Parcelable(android.os.Parcel parcel$$0) {
    // Any marker other than -1 counts as present, matching the 1 that writeToParcel writes.
    openingHours$$0 = parcel$$0.readInt() == -1 ? null : readOpeningHours(parcel$$0);
  }

  public DetailsResponse$Result$OpeningHours$$Parcelable(DetailsResponse.Result.OpeningHours openingHours) {
    openingHours$$0 = openingHours;
  }

  private DetailsResponse.Result.OpeningHours readOpeningHours(android.os.Parcel parcel$$1) {
    java.util.ArrayList<DetailsResponse.Result.OpeningHours.Period> periods$$0;
    DetailsResponse.Result.OpeningHours openingHours$$1 = new DetailsResponse.Result.OpeningHours();
    // Only 1 reads back as true; writeOpeningHours writes 1 or 0.
    openingHours$$1.setOpenNow(parcel$$1.readInt() == 1);
    // This is the period count, or -1 for a null array. A negative count keeps null instead of an
    // empty list, so null and empty stay distinct. For example, two periods are written as 2
    // followed by two marker-and-period entries.
    int int$$0 = parcel$$1.readInt();
    if (int$$0 < 0) {
      periods$$0 = null;
    } else {
      periods$$0 = new java.util.ArrayList<DetailsResponse.Result.OpeningHours.Period>();
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
        DetailsResponse.Result.OpeningHours.Period period$$0;
        if (parcel$$1.readInt() == -1) {
          period$$0 = null;
        } else {
          period$$0 = readOpeningHoursPeriod(parcel$$1);
        }
        // Null entries are kept, so the rebuilt array has the same length and positions as the
        // written one.
        periods$$0.add(period$$0);
      }
    }
    // setPeriods turns this list back into an array; null stays null.
    openingHours$$1.setPeriods(periods$$0);
    return openingHours$$1;
  }

  private DetailsResponse.Result.OpeningHours.Period readOpeningHoursPeriod(android.os.Parcel parcel$$2) {
    DetailsResponse.Result.OpeningHours.Period period$$1 = new DetailsResponse.Result.OpeningHours.Period();
    // Closing time is read before opening time, in the order writeOpeningHoursPeriod writes them.
    // Swapping either side would swap the two times without any error.
    period$$1.setClosingTime((DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel) parcel$$2.readSerializable());
    period$$1.setOpeningTime((DetailsResponse.Result.OpeningHours.Period.OpeningHoursModel) parcel$$2.readSerializable());
    return period$$1;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$3, int flags$$0) {
    if (openingHours$$0 == null) {
      parcel$$3.writeInt(-1);
    } else {
      parcel$$3.writeInt(1);
      writeOpeningHours(openingHours$$0, parcel$$3, flags$$0);
    }
  }

  private void writeOpeningHours(DetailsResponse.Result.OpeningHours openingHours$$2, android.os.Parcel parcel$$4, int flags$$1) {
    parcel$$4.writeInt(openingHours$$2.isOpenNow() ? 1 : 0);
    if (openingHours$$2.getPeriods() == null) {
      parcel$$4.writeInt(-1);
    } else {
      // The array length, for example 7 for seven periods. The reader treats any negative count as
      // a null array.
      parcel$$4.writeInt(openingHours$$2.getPeriods().length);
      for (DetailsResponse.Result.OpeningHours.Period period$$2 : openingHours$$2.getPeriods()) {
        if (period$$2 == null) {
          parcel$$4.writeInt(-1);
        } else {
          parcel$$4.writeInt(1);
          writeOpeningHoursPeriod(period$$2, parcel$$4, flags$$1);
        }
      }
    }
  }

  private void writeOpeningHoursPeriod(DetailsResponse.Result.OpeningHours.Period period$$3, android.os.Parcel parcel$$5, int flags$$2) {
    // writeSerializable stores each time with Java serialization. A null time is written as null
    // and read back as null.
    parcel$$5.writeSerializable(period$$3.getClosingTime());
    parcel$$5.writeSerializable(period$$3.getOpeningTime());
  }

  @Override
  public DetailsResponse.Result.OpeningHours getParcel() {
    return openingHours$$0;
  }

  public static final DetailsResponse$Result$OpeningHours$$Parcelable$Creator$$25 CREATOR = new DetailsResponse$Result$OpeningHours$$Parcelable$Creator$$25();
}
