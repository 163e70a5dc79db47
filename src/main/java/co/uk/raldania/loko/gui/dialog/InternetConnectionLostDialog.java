package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import co.uk.raldania.loko.R;

/**
 * Tells the user that the internet connection is lost. One shared instance, so repeated failed
 * requests show at most one dialog.
 */
public class InternetConnectionLostDialog extends ColoredDialogFragment {

    private static InternetConnectionLostDialog mInternetConnectionLostDialog;

    @NonNull
    public static synchronized InternetConnectionLostDialog newInstance() {
        if (mInternetConnectionLostDialog == null) {
            mInternetConnectionLostDialog = new InternetConnectionLostDialog();
        }
        return mInternetConnectionLostDialog;
    }

    /**
     * The showed flag is set before show() and reset in onDetach, so a second call while the
     * dialog is up does nothing.
     */
    public static synchronized void showDialog(FragmentManager fm) {
        InternetConnectionLostDialog.newInstance();
        if (!mInternetConnectionLostDialog.isShowed()) {
            mInternetConnectionLostDialog.setShowed(true);
            mInternetConnectionLostDialog.show(fm, "dialog");
        }
    }

    @Override
    protected AlertDialog createAlertDialog() {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    protected int getDialogColor() {
        return getResources().getColor(R.color.main);
    }
}
