// Stand-in for android-maps-utils: its host app is not on these machines and the served one lacks members the app calls; only those members.
package com.google.maps.android;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands out collections of markers on one map, so each owner can find and clear its own.
 */
public class MarkerManager {
    private final GoogleMap mMap;

    public MarkerManager(GoogleMap map) {
        mMap = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    public class Collection {
        private final Set<Marker> mMarkers = new LinkedHashSet<>();

        public Marker addMarker(MarkerOptions options) {
            Marker marker = mMap.addMarker(options);
            mMarkers.add(marker);
            return marker;
        }

        /**
         * Takes every marker of this collection off the map.
         */
        public void clear() {
            for (Marker marker : mMarkers) {
                marker.remove();
            }
            mMarkers.clear();
        }

        public java.util.Collection<Marker> getMarkers() {
            return Collections.unmodifiableCollection(mMarkers);
        }

        public boolean isCollectionContainMarker(Marker marker) {
            return mMarkers.contains(marker);
        }
    }
}
