/*
 * Builds the Parcelable for the nested DetailsResponse.Result.OpeningHours type; the matching
 * class name joins the enclosing types with dollar signs, so it is imported as
 * DetailsResponse$Result$OpeningHours$$Parcelable.
 */
package org.parceler;

import co.uk.raldania.loko.communication.rest.response.DetailsResponse.Result.OpeningHours;
import co.uk.raldania.loko.communication.rest.response.DetailsResponse$Result$OpeningHours$$Parcelable;

final class Parceler$$Parcels$OpeningHours$$Parcelable$$0 implements Parcels.ParcelableFactory<OpeningHours> {

  @Override
  public DetailsResponse$Result$OpeningHours$$Parcelable buildParcelable(final OpeningHours input) {
    return new DetailsResponse$Result$OpeningHours$$Parcelable(input);
  }

}
