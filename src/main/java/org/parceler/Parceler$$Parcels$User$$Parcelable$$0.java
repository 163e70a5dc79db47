/*
 * Creates a User$$Parcelable by passing the given User to its constructor and returning the
 * result.
 */
package org.parceler;

import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.model.user.app.User$$Parcelable;

final class Parceler$$Parcels$User$$Parcelable$$0 implements Parcels.ParcelableFactory<User> {

  @Override
  public User$$Parcelable buildParcelable(final User input) {
    return new User$$Parcelable(input);
  }

}
