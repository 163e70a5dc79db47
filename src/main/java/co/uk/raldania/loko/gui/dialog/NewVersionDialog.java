/*
 * Shows a non-cancelable update prompt. Its positive button opens the store listing, and its
 * negative button either exits the process or lets SplashActivity continue. Which one depends on
 * whether the expiry date is already before the current UTC time from RestRequestHelper. The
 * intended order is newInstance, then showDialog(activity): newInstance replaces the static
 * mNewVersionDialog, and showDialog stores the activity and package name that the button handlers
 * read later. onStart swaps in the real positive-button listener after the base dialog is shown.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.activity.login.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dialog asking the user for a new version of the LOKO app
 */


public class NewVersionDialog extends ColoredDialogFragment {
    private static String EXPIRING_VERSION_KEY = "expiring_version";
    private static String EXPIRING_DATE_KEY = "expiring_date";
    private static String APP_VERSION_KEY = " app_version";
    @Nullable
    public static NewVersionDialog mNewVersionDialog = null;
    private SplashActivity mSplashActivity;
    private String mAppPackageName;
    /**
     * Integer so that an absent expiring version stays null instead of reading as 0.
     */
    private Integer mExpireVersion;
    private Date mExpireDate;
    private int mAppVersion;
    /**
     * Kept so onStart can reach the positive button after the dialog exists.
     */
    private AlertDialog mAlertDialog;

    @NonNull
    public synchronized static NewVersionDialog newInstance(Integer currentAppVersion, Date expireDate, int appVersionCode) {


        Bundle args = new Bundle();
        // Optional values are stored only when non-null, so onCreate can use containsKey to tell
        // "absent" from a real value.
        if (expireDate != null) args.putSerializable(EXPIRING_DATE_KEY, expireDate);
        if (currentAppVersion != null) args.putInt(EXPIRING_VERSION_KEY, currentAppVersion);
        args.putInt(APP_VERSION_KEY, appVersionCode);

        if (mNewVersionDialog != null) mNewVersionDialog.dismiss();

        mNewVersionDialog = new NewVersionDialog();
        mNewVersionDialog.setArguments(args);

        return mNewVersionDialog;
    }

    /**
     * Uses mAppPackageName, which is set only by showDialog.
     */
    private synchronized void openGooglePlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mAppPackageName)));
        } catch (ActivityNotFoundException e2) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mAppPackageName)));
        }
    }

    private synchronized String prepareMessage() {
        String versionStringMessage;


        versionStringMessage = getString(R.string.new_version_dialog_message);
        // The dated note is added only when both expiry values exist and the app is not newer than
        // the expiring version. For example, app 41 with expiring version 42 gets the note, while
        // app 43 gets only the base text.
        if (mExpireDate != null && mExpireVersion != null && mAppVersion <= mExpireVersion) {
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
            String parsedVersionDate = format.format(mExpireDate);

            // An expiry at or after the current UTC time selects the new-version wording; an
            // expiry already past selects the old-version wording.
            if (mExpireDate.compareTo(RestRequestHelper.doRequest().getTimeActualUTC()) >= 0) {
                versionStringMessage += "\n\n" + getString(
                        R.string.new_version_dialog_version_info, parsedVersionDate);
            } else {
                versionStringMessage += "\n\n" + getString(
                        R.string.old_version_dialog_version_info, parsedVersionDate);
            }
        }

        return versionStringMessage;
    }

    @Override
    protected synchronized AlertDialog createAlertDialog() {
        // The positive listener is null here because AlertDialog's own click handling would
        // dismiss the dialog. onStart replaces it so the dialog stays open after the store opens.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.new_version_dialog_title)
                .setMessage(prepareMessage())
                .setPositiveButton(
                        getString(R.string.update_loko_dialog_positive_button),
                        null)
                ;
        // Only the expiry date decides here, regardless of version. A past date exits the process;
        // a null or future date continues.
        if (mExpireDate != null && mExpireDate.compareTo(RestRequestHelper.doRequest().getTimeActualUTC()) < 0) {
            builder.setNegativeButton(
                    getString(R.string.cancel_loko_dialog_button),
                    (dialog1, which) -> System.exit(0));
        } else {
            builder.setNegativeButton(
                    getString(R.string.new_version_continue_dialog_button),
                    (dialog1, which) -> {
                        // mSplashActivity stays null unless showDialog was called, so the continue
                        // button then does nothing.
                        if (mSplashActivity != null) {
                            mSplashActivity.startIntent();
                        }
                    });
        }

        mAlertDialog = builder.create();


        return mAlertDialog;
    }

    @Override
    protected int getDialogColor() {
        return getResources().getColor(R.color.loko_blue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // containsKey is needed because getInt would return 0 for a missing key rather than null.
        mExpireDate = getArguments().containsKey(EXPIRING_DATE_KEY) ? (Date) getArguments().getSerializable(EXPIRING_DATE_KEY) : null;
        mExpireVersion = getArguments().containsKey(EXPIRING_VERSION_KEY) ? getArguments().getInt(EXPIRING_VERSION_KEY) : null;
        mAppVersion = getArguments().getInt(APP_VERSION_KEY);

        setCancelable(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();


    }

    @Override
    public void onStart() {
        super.onStart();

        // Buttons exist only after super.onStart shows the dialog, so this listener must be set
        // afterwards.
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openGooglePlayStore());

    }

    public synchronized void showDialog(SplashActivity splashActivity) {
        mSplashActivity = splashActivity;
        mAppPackageName = splashActivity.getPackageName();
        // The shown flag is set before show, so a second call does not add the same instance
        // again.
        if (mNewVersionDialog != null && !mNewVersionDialog.isShowed()) {
            mNewVersionDialog.setShowed(true);
            mNewVersionDialog.show(splashActivity.getSupportFragmentManager(), "dialog");
        }
    }
}
