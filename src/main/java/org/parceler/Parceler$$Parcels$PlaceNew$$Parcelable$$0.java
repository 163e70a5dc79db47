/*
 * Turns a PlaceNew into a PlaceNew$$Parcelable by calling that class's constructor with the input
 * and returning it.
 */
package org.parceler;

import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.placenew.app.PlaceNew$$Parcelable;

final class Parceler$$Parcels$PlaceNew$$Parcelable$$0 implements Parcels.ParcelableFactory<PlaceNew> {

  @Override
  public PlaceNew$$Parcelable buildParcelable(final PlaceNew input) {
    return new PlaceNew$$Parcelable(input);
  }

}
