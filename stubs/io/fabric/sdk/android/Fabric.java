// Stand-in for the crash-reporting platform: not served by Maven Central; only the members the
// app calls. It records to the device log which kits were started.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private static final String TAG = "Fabric";

    private Fabric() {}

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "Started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
