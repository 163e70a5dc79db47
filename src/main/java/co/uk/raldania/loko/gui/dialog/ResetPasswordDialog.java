/*
 * Confirms that a password reset succeeded, in a dialog the user cannot cancel. Pressing OK tells
 * the hosting activity through onPasswordResetSuccessfully and closes the dialog. The activity
 * must implement ResetPasswordActivityInterface, which onAttach checks with a cast, and onDetach
 * drops the reference.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.ResetPasswordActivityInterface;

public class ResetPasswordDialog extends ColoredDialogFragment {
    //region OBJECTS
    @Nullable
    private ResetPasswordActivityInterface mResetPasswordActivityListener;
    //endregion

    @NonNull
    public static ResetPasswordDialog newInstance(){
        ResetPasswordDialog dialog =  new ResetPasswordDialog();

        return dialog;
    }

    @Override
    protected AlertDialog createAlertDialog() {

        // Built on getDialogContext from the base class rather than on getActivity.
        return new AlertDialog.Builder(getDialogContext())
                .setTitle(R.string.fragment_reset_password_dialog_title)
                .setMessage(R.string.fragment_reset_password_dialog_message)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    // The null check covers a click that arrives after onDetach has cleared the
                    // listener.
                    if (mResetPasswordActivityListener != null) mResetPasswordActivityListener.onPasswordResetSuccessfully();

                    dialog.dismiss();
                })
                .create();
    }

    @Override
    protected int getDialogColor() {
        return getResources().getColor(R.color.main_dark);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        try {
            // An activity that does not implement the interface makes this cast throw; the
            // exception is rethrown naming the activity.
            mResetPasswordActivityListener = (ResetPasswordActivityInterface) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement ResetPasswordActivityInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With cancel disabled, the user must press OK to close the dialog.
        setCancelable(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mResetPasswordActivityListener = null;
    }
}
