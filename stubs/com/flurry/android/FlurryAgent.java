// Stand-in for the analytics agent: not served by Maven Central; only the members the app calls.
// Events are written to the device log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    /**
     * Whether the agent logs its own setup; events are always logged.
     */
    private static boolean sLogEnabled;
    private static String sVersionName;

    private FlurryAgent() {}

    public static void setLogEnabled(boolean logEnabled) {
        sLogEnabled = logEnabled;
    }

    public static void init(Context context, String apiKey) {
        if (sLogEnabled) {
            Log.d(TAG, "Session started for " + context.getPackageName() + " with key " + apiKey);
        }
    }

    public static void setVersionName(String versionName) {
        sVersionName = versionName;
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.i(TAG, eventName + " " + parameters + " (version " + sVersionName + ")");
    }
}
