/*
 * Non-cancelable dialog saying the account is not confirmed, with an option to resend the
 * confirmation mail for the email handed to newInstance. The email travels in the arguments bundle
 * and is read back in onCreate, so it is still there after the fragment is recreated.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.task.PostNewConfirmationTokenTask;
import co.uk.raldania.loko.gui.interfaces.LogOutInterface;

public class NotConfirmedAccountDialog extends ColoredDialogFragment {

    private String mEmail;
    private LogOutInterface mLogOutInterface;
    private final static String EMAIL = "email";

    @NonNull
    public static NotConfirmedAccountDialog newInstance(String email) {
        Bundle args = new Bundle();
        args.putString(EMAIL, email);

        NotConfirmedAccountDialog fragment = new NotConfirmedAccountDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AlertDialog createAlertDialog() {
        return new AlertDialog.Builder(getActivity())
            .setTitle(R.string.not_confirmed_dialog_title)
            .setMessage(R.string.not_confirmed_dialog_message)
            .setNeutralButton(R.string.resend_mail, (dialog, which) -> new PostNewConfirmationTokenTask(mEmail).execute())
            .setPositiveButton (R.string.global_ok, (dialog, which) -> dialog.cancel())
            .create();
    }

    @Override
    protected int getDialogColor() {
        return getResources().getColor(R.color.loko_orange);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced here, so instances have to come from newInstance, which
        // always sets a bundle.
        mEmail = getArguments().getString(EMAIL, "");
        setCancelable(false);
    }
}
