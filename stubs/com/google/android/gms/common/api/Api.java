// Stand-in for the Play services client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.common.api;

/**
 * Names a service a GoogleApiClient is built for.
 */
public final class Api {
}
