/*
 * Saves the referrer extra of an incoming broadcast in LokoPrefs as the id of the referring user.
 * Intents without a referrer string are logged and otherwise ignored.
 */
package co.uk.raldania.loko.communication.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.logger.Logger;

public class InstallListener extends BroadcastReceiver {
    private static final String TAG = "InstallListener";

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.logInfo(TAG, "Received the following intent bla bla bla");
        String inviter = intent.getStringExtra("referrer");
        if (inviter != null) {
            Logger.logInfo(TAG, "Received the following intent " + inviter);
            LokoPrefs.setReferredByUserId(inviter);
        }
    }
}
