package co.uk.raldania.loko.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.logger.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device with Google Cloud Messaging
 */
public class GcmManager {
    private static final String TAG = "GoogleCloudMessagingManager";
    /**
     * The error dialog returns its result to mActivity's onActivityResult under this request code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    GoogleCloudMessaging mGoogleCloudMessaging;
    String mGoogleCloudMessagingRegistrationId;
    final Activity mActivity;

    public GcmManager(Activity activity){
        mActivity = activity;
    }
    /**
     *
     * @return !Check the device for Google Play Services APK.
     * */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, mActivity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Logger.logError(TAG, "This device is not supported");
                // No resolution exists on this device, so the calling activity is closed.
                mActivity.finish();
            }
            return false;
        }
        return true;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private int getAppVersion(@NonNull Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Stored next to the registration ID and compared on each start.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name should always resolve, so this is turned into an
            // unchecked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * @return Google Cloud Messaging registration ID from LokoPrefs, or an empty string if
     * not present or the registered app version changed.
     */
    private String getRegistrationId(@NonNull Context context) {
        String registrationId = LokoPrefs.getGoogleCloudMessagingRegistrationId();
        if (registrationId.isEmpty()) {
            Logger.logInfo(TAG, "Registration not found");
            return "";
        }
        int registeredAppVersion = LokoPrefs.getGoogleCloudMessagingAppVersion();
        int currentAppVersion = getAppVersion(context);
        // An ID saved under another versionCode counts as absent, so startGoogleCloudMessaging
        // registers again after an update.
        if (registeredAppVersion != currentAppVersion) {
            // App version was changed.
            Logger.logInfo(TAG, "App version changed");
            return "";
        }
        return registrationId;
    }

    /**
     * Registers the application with Google Cloud Messaging servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in LokoPrefs.
     */
    private void registerInBackgorund() {
        // register() is a blocking network call, so it runs off the main thread.
        new AsyncTask<Void, Void, String>() {

            @Override
            @NonNull
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // Covers the case where startGoogleCloudMessaging has not set the instance.
                    if (mGoogleCloudMessaging == null) {
                        mGoogleCloudMessaging = GoogleCloudMessaging.getInstance(mActivity);
                    }
                    mGoogleCloudMessagingRegistrationId = mGoogleCloudMessaging
                            .register(mActivity.getString(R.string.google_cloud_messaging_project_id));
                    msg = "Device registered";
                    // Persist the regID - no need to register again.
                    Logger.logInfo(TAG, msg);
                    storeRegistrationId(mGoogleCloudMessagingRegistrationId);
                } catch (IOException ex) {
                    // Registration failed; the empty result makes onPostExecute show an error.
                }
                // An empty string means failure, and onPostExecute checks for it.
                return msg;
            }

            @Override
            protected void onPostExecute(@NonNull String msg) {
                if (msg.equals("")) {
                    // Uses the application context because mActivity may have finished by now.
                    Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.gcm_error), Toast.LENGTH_LONG).show();
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Stores the registration ID and the app versionCode in LokoPrefs.
     *
     * @param registrationId registration ID
     */
    final void storeRegistrationId(String registrationId) {
        // Saving the versionCode with the ID is what lets getRegistrationId detect an app update.
        int appVersion = getAppVersion(mActivity);
        Logger.logInfo(TAG, "Saving registrationId on app version " + appVersion);
        LokoPrefs.setGoogleCloudMessagingRegistrationId(registrationId);
        LokoPrefs.setGoogleCloudMessagingAppVersion(appVersion);
    }

    public void startGoogleCloudMessaging() {
        // When this fails, checkPlayServices has already shown a dialog or finished the activity.
        if (checkPlayServices()) {
            mGoogleCloudMessaging = GoogleCloudMessaging.getInstance(mActivity);
            mGoogleCloudMessagingRegistrationId = getRegistrationId(mActivity);
            Logger.logInfo(TAG, "RegistrationId: " + (mGoogleCloudMessagingRegistrationId.isEmpty() ? "none" : "present"));
            // Registration runs only when no usable stored ID exists, including after a version
            // change.
            if (mGoogleCloudMessagingRegistrationId.isEmpty()) {
                //Try to register in background
                registerInBackgorund();
            }
        } else {
            Logger.logInfo(TAG, "No valid Google Play Services APK found");
        }
    }
}
