// Stand-in for the Play services client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
