/*
 * Decodes the first PDU of an incoming SMS broadcast and logs its sender. When the body passes
 * SMSService's verification-code check against the app name and an activity is visible, it posts
 * the extracted code as a VerificationCodeEvent on the app event bus.
 */
package co.uk.raldania.loko.communication.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsMessage;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.VerificationCodeEvent;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.service.SMSService;

public class SMSReceiver extends BroadcastReceiver {

    private static final String TAG = "SMSReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage smsMessage = null;
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        // From Android M the format extra is passed to createFromPdu; earlier versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String format = intent.getExtras().getString("format");
            Logger.logInfo(TAG, "format: " + format);
            // Only pdus[0] is decoded, so a message split over several PDUs is checked using its
            // first part alone.
            smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0], format);
        } else {
            smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);
        }

        Logger.logInfo(TAG, "SMS message sender: " + smsMessage.getOriginatingAddress());
        // the body may hold a verification code, so only its presence is logged
        Logger.logInfo(TAG, "SMS message text received");

        if (SMSService.isMessageIsVerificationCode(smsMessage.getDisplayMessageBody(), LokoApplication.getInstance().getString(R.string.app_name))
                && LokoApplication.isActivityVisible()) {
            LokoApplication.getEventBus().post(new VerificationCodeEvent(SMSService.getVerificationCodeFromSMS(smsMessage.getDisplayMessageBody())));
        }
    }

}
