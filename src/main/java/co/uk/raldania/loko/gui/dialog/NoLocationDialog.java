/*
 * Shows one shared, non-cancelable alert saying location is off, with buttons to close it, open
 * the system location settings, or retry enabling location. The static instance is created on
 * demand by newInstance, so showDialog and dismissDialog always act on the same fragment, and its
 * showed flag is what keeps it from being shown twice. onCreate stores the host activity in a
 * static field and onDetach clears it; dismissDialog uses that activity to switch the location
 * listeners back on before dismissing. The positive button gets its listener in onStart, after the
 * alert exists.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.provider.LocationProvider;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;

public class NoLocationDialog extends ColoredDialogFragment
{
    /**
     * Built in createAlertDialog and read in onStart to fetch the positive button, so the alert
     * must be created before onStart runs.
     */
    private AlertDialog mAlertDialog;
    /**
     * Single instance for the whole process; it is kept after dismissal and reused by the next
     * showDialog.
     */
    @Nullable
    private static NoLocationDialog mNoLocationDialog = null;
    private static LokoActivity activity = null;

    /**
     * Does nothing unless the shared instance exists and its showed flag is set, so calling it
     * while no dialog is up is harmless.
     */
    public static synchronized void dismissDialog()
    {

        if(mNoLocationDialog!=null && mNoLocationDialog.isShowed()){
            LocationProvider locationProvider = LokoApplication.getInstance().getLocationProvider();
            if(locationProvider != null){
                // Listeners are switched for the activity last stored by onCreate. That field
                // is null while no instance is created and attached.
                locationProvider.switchLocationListeners(activity,true,true);
            }

            mNoLocationDialog.dismiss();

        }

    }

    @NonNull
    public static synchronized NoLocationDialog newInstance()
    {
        if(mNoLocationDialog == null){
            mNoLocationDialog = new NoLocationDialog();
        }
        return mNoLocationDialog;
    }

    public static synchronized void showDialog(final FragmentManager fragmentManager)
    {
        // Repeated calls while the flag is set are ignored, so at most one copy is shown under the
        // tag "dialog".
        if(mNoLocationDialog == null || !mNoLocationDialog.isShowed()){
            NoLocationDialog.newInstance();

            try {

                // isShowed turns true before show(); an IllegalStateException from show is
                // logged, and the flag is cleared again.
                mNoLocationDialog.setShowed(true);
                mNoLocationDialog.show(fragmentManager, "dialog");

            } catch (IllegalStateException e) {
                mNoLocationDialog.setShowed(false);
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    protected AlertDialog createAlertDialog()
    {
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.location_disabled_dialog_title)
                .setMessage(R.string.location_disabled_dialog_content)
                .setNegativeButton(getString(R.string.cancel_button), (dialog, which) -> dialog.dismiss())
                .setNeutralButton(getString(R.string.settings), (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setPositiveButton(getString(R.string.enable), null)
                .create();


        return mAlertDialog;
    }

    @Override
    protected int getDialogColor()
    {
        return getResources().getColor(R.color.loko_login_green);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Back press and outside touches cannot close it; only the negative button or
        // dismissDialog can.
        setCancelable(false);
        // The host must be a LokoActivity, or this cast throws.
        activity = (LokoActivity) getActivity();

    }



    @Override
    public void onDetach()
    {
        super.onDetach();
        // Once detached, dismissDialog passes a null activity to switchLocationListeners.
        activity = null;

    }

    @Override
    public void onStart()
    {
        super.onStart();

        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {

            // When the check returns false, a short toast repeats the dialog message using the
            // application context, and the dialog stays open.
            if (!Utils.checkLocationEnableAndShowPopUp(getActivity())) {
                Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.location_disabled_dialog_content) , Toast.LENGTH_SHORT).show();
            }
        });

    }

}
