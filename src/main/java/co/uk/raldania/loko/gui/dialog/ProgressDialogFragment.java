package co.uk.raldania.loko.gui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Spinner dialog with a message. Callers show it with the tag "progress_dialog" and look it up by
 * that tag to dismiss it.
 */
public class ProgressDialogFragment extends DialogFragment {

    static private final String KEY_MESSAGE = "message";

    @NonNull
    public static ProgressDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getArguments().getString(KEY_MESSAGE));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return progressDialog;
    }
}
