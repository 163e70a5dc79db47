/*
 * Callback receiving the device Location whenever it changes.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.location.Location;

public interface OnMyLocationChangeListener {

	void onMyLocationChanged(Location location);

}
