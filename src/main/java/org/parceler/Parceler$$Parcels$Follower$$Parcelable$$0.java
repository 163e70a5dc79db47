/*
 * Builds a Follower$$Parcelable for Parcels by passing the given Follower directly to its
 * constructor and returning it.
 */
package org.parceler;

import co.uk.raldania.loko.model.user.app.Follower;
import co.uk.raldania.loko.model.user.app.Follower$$Parcelable;

final class Parceler$$Parcels$Follower$$Parcelable$$0 implements Parcels.ParcelableFactory<Follower> {

  @Override
  public Follower$$Parcelable buildParcelable(final Follower input) {
    return new Follower$$Parcelable(input);
  }

}
