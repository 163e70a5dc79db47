/*
 * Makes a Map$$Parcelable from the app's own Map model type, not java.util.Map, through its
 * constructor.
 */
package org.parceler;

import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.maps.app.Map$$Parcelable;

final class Parceler$$Parcels$Map$$Parcelable$$0 implements Parcels.ParcelableFactory<Map> {

  @Override
  public Map$$Parcelable buildParcelable(final Map input) {
    return new Map$$Parcelable(input);
  }

}
