package co.uk.raldania.loko.service;

import com.crashlytics.android.Crashlytics;

/**
 * Service to send crashlytics logs.
 */
public class CrashlyticsService {
	/**
	 * set crashlytics log from exception
	 */
	public static void setLogFromLogger(String tag, Exception e) {
		// The exception is written via toString (class and message), not its stack trace.
		Crashlytics.log(tag + "\t " + e);
	}

	/**
	 * set crashlytics log from string
	 */
	public static void setLogFromLogger(String tag, String s) {
		Crashlytics.log(tag + "\t " + s);
	}

}
