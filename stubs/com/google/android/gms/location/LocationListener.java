// Stand-in for the Play services client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
