/*
 * Factory for the Period type nested in DetailsResponse.Result.OpeningHours; the matching
 * Parcelable class joins all enclosing names with dollar signs, and buildParcelable passes the
 * input to its constructor.
 */
package org.parceler;

import co.uk.raldania.loko.communication.rest.response.DetailsResponse.Result.OpeningHours.Period;
import co.uk.raldania.loko.communication.rest.response.DetailsResponse$Result$OpeningHours$Period$$Parcelable;

final class Parceler$$Parcels$Period$$Parcelable$$0 implements Parcels.ParcelableFactory<Period> {

  @Override
  public DetailsResponse$Result$OpeningHours$Period$$Parcelable buildParcelable(final Period input) {
    return new DetailsResponse$Result$OpeningHours$Period$$Parcelable(input);
  }

}
