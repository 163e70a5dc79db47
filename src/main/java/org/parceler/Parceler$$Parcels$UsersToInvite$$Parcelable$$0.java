/*
 * Hands the given UsersToInvite to the UsersToInvite$$Parcelable constructor and returns the new
 * object, acting as the Parcels factory for that type.
 */
package org.parceler;

import co.uk.raldania.loko.model.user.app.UsersToInvite;
import co.uk.raldania.loko.model.user.app.UsersToInvite$$Parcelable;

final class Parceler$$Parcels$UsersToInvite$$Parcelable$$0 implements Parcels.ParcelableFactory<UsersToInvite> {

  @Override
  public UsersToInvite$$Parcelable buildParcelable(final UsersToInvite input) {
    return new UsersToInvite$$Parcelable(input);
  }

}
