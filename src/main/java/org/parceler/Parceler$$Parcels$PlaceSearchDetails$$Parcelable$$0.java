/*
 * Factory for PlaceSearchDetails: buildParcelable creates a new PlaceSearchDetails$$Parcelable
 * from the given object on every call and returns it, with no caching.
 */
package org.parceler;

import co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails;
import co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails$$Parcelable;

final class Parceler$$Parcels$PlaceSearchDetails$$Parcelable$$0 implements Parcels.ParcelableFactory<PlaceSearchDetails> {

  @Override
  public PlaceSearchDetails$$Parcelable buildParcelable(final PlaceSearchDetails input) {
    return new PlaceSearchDetails$$Parcelable(input);
  }

}
