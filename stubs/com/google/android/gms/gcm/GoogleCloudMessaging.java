// Stand-in for the Play services client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * Hands out push registration ids. An id is made at random on first registration for a set of
 * sender ids and kept in preferences, so later registrations get the same one.
 */
public final class GoogleCloudMessaging {
    private static final String PREFS = "com.google.android.gms.gcm";

    private final SharedPreferences mPrefs;

    private GoogleCloudMessaging(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Declares IOException as a network registration would; none is thrown here.
     */
    public String register(String... senderIds) throws IOException {
        String key = "registration_id:" + TextUtils.join(",", senderIds);
        String registrationId = mPrefs.getString(key, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            mPrefs.edit().putString(key, registrationId).apply();
        }
        return registrationId;
    }
}
