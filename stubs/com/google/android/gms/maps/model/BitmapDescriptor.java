// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon; the bitmap gives its size on screen.
 */
public final class BitmapDescriptor {
    final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
