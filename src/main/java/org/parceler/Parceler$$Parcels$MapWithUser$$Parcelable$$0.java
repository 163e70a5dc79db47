/*
 * Constructs a MapWithUser$$Parcelable from the supplied MapWithUser and returns it, serving as
 * the Parcels factory for that type.
 */
package org.parceler;

import co.uk.raldania.loko.model.maps.app.MapWithUser;
import co.uk.raldania.loko.model.maps.app.MapWithUser$$Parcelable;

final class Parceler$$Parcels$MapWithUser$$Parcelable$$0 implements Parcels.ParcelableFactory<MapWithUser> {

  @Override
  public MapWithUser$$Parcelable buildParcelable(final MapWithUser input) {
    return new MapWithUser$$Parcelable(input);
  }

}
