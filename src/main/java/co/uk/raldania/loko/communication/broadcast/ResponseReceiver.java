/*
 * Passes status broadcasts to the SendReceiveInterface given at construction. A SUCCESS status
 * delivers the value and its text, and every other State is passed on unchanged.
 */
package co.uk.raldania.loko.communication.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ResponseReceiver extends BroadcastReceiver {

    private SendReceiveInterface mSendReceiveInterface;

    public enum State {
        DONE,
        UPDATE,
        INTERNET_ERROR,
        OTHER_ERROR, SUCCESS, SKIP
    }

    public ResponseReceiver(SendReceiveInterface sendReceiveInterface) {
        mSendReceiveInterface = sendReceiveInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the status extra is missing, state is null and the switch throws
        // NullPointerException.
        State state = (State) intent.getSerializableExtra("co.uk.intheliosventures.loko.STATUS");
        switch (state) {
            case SUCCESS:
                // A missing value extra gives 0, and a missing text extra gives null; neither is
                // checked before being passed on.
                int value = intent.getIntExtra("co.uk.raldania.loko.VALUE", 0);
                String value_text = intent.getStringExtra("co.uk.raldania.loko.VALUE_TEXT");
                mSendReceiveInterface.sendValue(value, value_text);
                break;
            default:
                mSendReceiveInterface.sendState(state);
                break;
        }
    }
}
