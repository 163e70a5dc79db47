/*
 * Produces a UserDisplay$$Parcelable for the given UserDisplay by passing it to that class's
 * constructor and returning it.
 */
package org.parceler;

import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.model.user.app.UserDisplay$$Parcelable;

final class Parceler$$Parcels$UserDisplay$$Parcelable$$0 implements Parcels.ParcelableFactory<UserDisplay> {

  @Override
  public UserDisplay$$Parcelable buildParcelable(final UserDisplay input) {
    return new UserDisplay$$Parcelable(input);
  }

}
