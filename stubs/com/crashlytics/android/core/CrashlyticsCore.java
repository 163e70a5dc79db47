// Stand-in for the crash-reporting core settings: not served by Maven Central; only the members
// the app calls.
package com.crashlytics.android.core;

public final class CrashlyticsCore {

    public static final class Builder {

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
