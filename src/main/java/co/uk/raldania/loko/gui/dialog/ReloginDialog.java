/*
 * Shows a non-cancelable dialog telling the user to log in again, and pressing OK calls onLogOut
 * on the hosting activity, which must implement LogOutInterface. One static instance is created
 * lazily and reused. showDialog checks a showed flag, so calling it again while the dialog is up
 * adds no second copy. The listener is set in onAttach and cleared in onDetach, so the OK handler
 * depends on the dialog being attached when it is pressed.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.LogOutInterface;

public class ReloginDialog extends ColoredDialogFragment {
    private static final String ARGUMENT_ACTIVITY = "activity";
    @Nullable
    private LogOutInterface mLogOutInterface;
    /**
     * Shared instance used by both newInstance and showDialog; both methods are synchronized on
     * the class, so two threads cannot create two copies.
     */
    private static ReloginDialog mReloginDialog;

    @NonNull
    public static synchronized ReloginDialog newInstance(){
        if (mReloginDialog == null){
            mReloginDialog =  new ReloginDialog();
        }
        return mReloginDialog;
    }

    /**
     * Called only from the OK button; it relies on onAttach having stored the activity as the
     * listener.
     */
    private void sendInfoToActivity() {
        assert mLogOutInterface != null;
        mLogOutInterface.onLogOut();
    }

    public static synchronized void showDialog(FragmentManager fm){
        ReloginDialog.newInstance();
        // The flag is set before show, so any later call finds it true and does nothing.
        if (!mReloginDialog.isShowed()){
            mReloginDialog.setShowed(true);
            mReloginDialog.show(fm, "dialog");
        }
    }

    @Override
    protected AlertDialog createAlertDialog() {

        AlertDialog alertDialog =  new AlertDialog.Builder(getActivity())
                .setTitle(R.string.reloginDialog_title)
                .setMessage(R.string.reloginDialog_message)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    sendInfoToActivity();
                    dialog.dismiss();
                })
                .create();

        return alertDialog;
    }

    @Override
    protected int getDialogColor() {
        return getResources().getColor(R.color.main);
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // An activity that does not implement LogOutInterface makes this cast throw
        // ClassCastException at attach time.
        mLogOutInterface = (LogOutInterface) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches do not close it, so the user must press OK to leave.
        setCancelable(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mLogOutInterface = null;
    }
}
