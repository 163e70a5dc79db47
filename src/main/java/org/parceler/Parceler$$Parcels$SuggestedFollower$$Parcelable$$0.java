/*
 * Builds a SuggestedFollower$$Parcelable from a SuggestedFollower; its constructor creates a fresh
 * instance on every call, which is handed back to Parcels.
 */
package org.parceler;

import co.uk.raldania.loko.model.user.app.SuggestedFollower;
import co.uk.raldania.loko.model.user.app.SuggestedFollower$$Parcelable;

final class Parceler$$Parcels$SuggestedFollower$$Parcelable$$0 implements Parcels.ParcelableFactory<SuggestedFollower> {

  @Override
  public SuggestedFollower$$Parcelable buildParcelable(final SuggestedFollower input) {
    return new SuggestedFollower$$Parcelable(input);
  }

}
