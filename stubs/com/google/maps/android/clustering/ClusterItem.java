// Stand-in for android-maps-utils: its host app is not on these machines and the served one lacks members the app calls; only those members.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
