/*
 * Builds a Place$$Parcelable from the supplied Place through its constructor and returns it to
 * Parcels.
 */
package org.parceler;

import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.Place$$Parcelable;

final class Parceler$$Parcels$Place$$Parcelable$$0 implements Parcels.ParcelableFactory<Place> {

  @Override
  public Place$$Parcelable buildParcelable(final Place input) {
    return new Place$$Parcelable(input);
  }

}
