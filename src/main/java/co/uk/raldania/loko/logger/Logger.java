/*
 * Static helpers send text logs and exceptions to Crashlytics through CrashlyticsService, and
 * analytics events to FlurryAgent. The debug, info, error and save calls all end in
 * sendToChrashlytics, so the log level is not kept. The request helpers first turn a Retrofit
 * Response into message text.
 */
package co.uk.raldania.loko.logger;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.service.CrashlyticsService;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

public class Logger {

    public static void logDebug(String tag, String msg) {
        sendToChrashlytics(tag, msg);
    }

    public static void logError(String tag, String msg) {
        sendToChrashlytics(tag, msg);
    }

    /**
     * Element 0 of each pair becomes the key and element 1 the value. A repeated key keeps the
     * later value, and a pair shorter than two elements throws ArrayIndexOutOfBoundsException. For
     * example, the single pair {"type", "map"} gives {type=map}, and no pairs give an empty map.
     */
    public static void logFlurryEvent(String eventName, String[]... fieldPairs) {
        Map<String, String> flurryParams = new HashMap<String, String>();
        for (int i = 0; i < fieldPairs.length; i++) {
            flurryParams.put(fieldPairs[i][0], fieldPairs[i][1]);
        }
        FlurryAgent.logEvent(eventName, flurryParams);
    }

    public static void logInfo(String tag, String msg) {
        sendToChrashlytics(tag, msg);
    }

    public static void logSave(String state) {
        sendToChrashlytics("SaveState", state);
    }

    public static void logStatus(String tag, Response response, String requestName) {
        logInfo(tag, requestName + " status: " + (response != null ? response.getStatus() : "response is null"));
    }

    public static void logStatusAndResponse(String tag, Response response, String requestName) {
        logInfo(tag, requestName + " status: " + (response != null ? response.getStatus() : "response is null"));
        // The body text is added only when both the response and its body are non-null; otherwise
        // the message ends in an empty string after the newline.
        logInfo(tag, requestName + " successfully - response:\n" + (response != null && response.getBody() != null ? Utils.getStringResponse(response) : ""));
    }

    public static void printStackTrace(@NonNull Exception exception) {
        try {
            CrashlyticsService.setLogFromLogger("printStackTrace", exception);
        } catch (Exception e) {
            // logging failures are ignored
        }
    }

    public static void sendCrashlyticsException(Exception exception) {
        // This call is not wrapped in a try, so a failure inside Crashlytics reaches the caller.
        Crashlytics.logException(exception);
    }

    public static void sendCrashlyticsLog(Exception exception) {
    }

    public static void sendToChrashlytics(String tag, String msg) {
        try {
            // Any exception thrown while reporting is caught here, so logging never throws into
            // its caller.
            CrashlyticsService.setLogFromLogger(tag, msg);
        } catch (Exception e) {
            // logging failures are ignored
        }
    }
}
