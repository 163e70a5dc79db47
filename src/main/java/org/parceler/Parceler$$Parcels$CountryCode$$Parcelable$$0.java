/*
 * Turns a CountryCode into a CountryCode$$Parcelable by handing the input to that class's
 * constructor and returning the new instance.
 */
package org.parceler;

import co.uk.raldania.loko.model.CountryCode;
import co.uk.raldania.loko.model.CountryCode$$Parcelable;

final class Parceler$$Parcels$CountryCode$$Parcelable$$0 implements Parcels.ParcelableFactory<CountryCode> {

  @Override
  public CountryCode$$Parcelable buildParcelable(final CountryCode input) {
    return new CountryCode$$Parcelable(input);
  }

}
