/*
 * Asks the user to confirm deleting their account, with a password field that is hidden for
 * Facebook accounts. newInstance stores the account type in the arguments and creates the static
 * progress dialog. createAlertDialog binds the layout, reads that flag and hides the password
 * views when it is set. A positive click shows the progress dialog and starts a DeleteAccountTask
 * with the typed password; the negative button just closes the dialog.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.task.DeleteAccountTask;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.util.Utils;

public class DeleteAccountDialog extends ColoredDialogFragment {

    private static final String ARGUMENT_FACEBOOK = "facebook";

    /*** Layout Views ***/
    @Bind(R.id.delete_account_dialog_text_view_password)    TextView mTextViewPassword;
    @Bind(R.id.delete_account_dialog_edit_text_password)    EditText mEditTextPassword;

    /**
     * Static, so every instance shares one progress dialog, which is also reachable from outside
     * the class. showProgressDialog replaces it whenever it is not showing.
     */
    public static ProgressDialog mProgressDialog;

    /**
     * Stays false until createAlertDialog reads the argument, so prepareViewForTypeAccount hides
     * views only when called after that.
     */
    private boolean mIsFacebookAccount = false;
    private DeleteAccountTask mDeleteAccountTask;

//-------------------------------------------------------------------------------------------------
//                                  Intern, Universal methods
//-------------------------------------------------------------------------------------------------

    private void deleteConfirmationAccount() {
        // Show mProgressDialog
        showProgressDialog();

        // Execute task which send request to API
        mDeleteAccountTask = new DeleteAccountTask(mEditTextPassword.getText().toString());
        // The password is read at click time; for a Facebook account, the hidden field's text is
        // still read and passed on.
        mDeleteAccountTask.execute();
    }

    private AlertDialog getAlertDialog(ViewGroup fragmentLayout) {

        // Build dialog with title, view and some buttons
        return getProperTitle(getProperView(fragmentLayout));

    }

    private AlertDialog getProperTitle(AlertDialog alertDialog) {

        alertDialog.setTitle(R.string.delete_account_dialog_title);

        return alertDialog;
    }

    private AlertDialog getProperView(ViewGroup fragmentLayout) {

        // After deleteConfirmationAccount runs, AlertDialog dismisses this dialog itself, leaving
        // the progress dialog on screen.
        return new AlertDialog.Builder(getActivity())
                .setView(fragmentLayout)
                .setPositiveButton(getString(R.string.delete_account_dialog_positive_button), (dialog, which) -> deleteConfirmationAccount())
                .setNegativeButton(getString(R.string.dialog_cancel_button), null)
                .create();
    }

    /**
     * The activity only builds an initial progress dialog, which showProgressDialog replaces if it
     * is not showing.
     */
    @NonNull
    public static DeleteAccountDialog newInstance(boolean isFacebook, Activity activity) {

        Bundle args = new Bundle();
        args.putBoolean(ARGUMENT_FACEBOOK, isFacebook);

        DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog();
        deleteAccountDialog.setArguments(args);

        // Initialize ProgressDialog
        mProgressDialog = new ProgressDialog(activity);

        return deleteAccountDialog;
    }

    @Override
    @SuppressLint("InflateParams")
    protected AlertDialog createAlertDialog() {

        // Inflate layout
        ViewGroup fragmentLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_account, null);

        // Bind views using ButterKnife
        ButterKnife.bind(this, fragmentLayout);

        // Must be read before prepareViewForTypeAccount runs, or the Facebook views stay visible.
        mIsFacebookAccount = getArguments().getBoolean(ARGUMENT_FACEBOOK);

        prepareViewForTypeAccount();

        // Set style
        Utils.setColorFilterToEditText(mEditTextPassword);
        Utils.setFocusChangedToEditText(mEditTextPassword);

        return getAlertDialog(fragmentLayout);
    }

    @Override
    protected int getDialogColor() {
        return getActivity().getResources().getColor(R.color.orange_according_to_mockups);
    }

//-------------------------------------------------------------------------------------------------
//                                  Intern, Universal methods
//-------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void prepareViewForTypeAccount() {

        // For a non-Facebook account nothing changes, so both views keep their layout visibility.
        if (mIsFacebookAccount) {
            mTextViewPassword.setVisibility(View.GONE);
            mEditTextPassword.setVisibility(View.GONE);

        }
    }

    public void showProgressDialog() {

        // Disallow to show many dialogs in one time
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            // Build it for the current activity, since a restored dialog may hold none or a stale one
            mProgressDialog = new ProgressDialog(getActivity());
            // The flag and the show happen only in this branch, so a second call while the spinner
            // is up changes nothing.
            LokoActivity.isProgressBarDialogShowing = true;
            mProgressDialog.setMessage(getString(R.string.progress_dialog_message));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so back press does not close the spinner while the task runs.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

}
