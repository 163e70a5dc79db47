/*
 * Supplies a PlaceSearch$$Parcelable for each PlaceSearch passed to buildParcelable, created by
 * handing the object to its constructor.
 */
package org.parceler;

import co.uk.raldania.loko.model.placenew.app.PlaceSearch;
import co.uk.raldania.loko.model.placenew.app.PlaceSearch$$Parcelable;

final class Parceler$$Parcels$PlaceSearch$$Parcelable$$0 implements Parcels.ParcelableFactory<PlaceSearch> {

  @Override
  public PlaceSearch$$Parcelable buildParcelable(final PlaceSearch input) {
    return new PlaceSearch$$Parcelable(input);
  }

}
