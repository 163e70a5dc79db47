// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
