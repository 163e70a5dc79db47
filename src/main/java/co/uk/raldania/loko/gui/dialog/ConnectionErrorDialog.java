package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.login.SplashActivity;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;

/**
 *  ConnectionErrorDialog class represents dialog which is used to inform user
 *  about connection errors, eg. server problems
 */
public class ConnectionErrorDialog extends ColoredDialogFragment {

    /**
     * One shared instance for the whole process. Every newInstance and showDialog call returns or
     * shows this same object until the field is reset.
     */
    private static ConnectionErrorDialog mConnectionErrorDialog;

    private static String ARG_TITLE = "title";
    private static String ARG_MESSAGE = "message";

    /**
     * Static, so the title and message read in showDialog are the ones createAlertDialog uses on
     * the next build, even for a rebuilt dialog.
     */
    private static String mTitle;
    private static String mMessage;

    private AlertDialog mAlertDialog;

    // Activity which use methods from this class
    @Nullable
    private TaskResponseInterface mTaskResponseInterface;

    /**
     * Dismisses dialog if it is showed
     */
    public static synchronized void dismissDialog() {
        // Does nothing when no instance has been created yet or the instance is not marked as
        // showed.
        if (mConnectionErrorDialog != null && mConnectionErrorDialog.isShowed()) {
            mConnectionErrorDialog.dismiss();
        }
    }

    /**
     * Returns the single instance of ConnectionErrorDialog, creating it if needed
     * @return ConnectionErrorDialog
     */
    @NonNull
    public static synchronized ConnectionErrorDialog newInstance() {
        if (mConnectionErrorDialog == null) {
            mConnectionErrorDialog = new ConnectionErrorDialog();
        }

        return mConnectionErrorDialog;
    }

    /**
     * Returns the single instance of ConnectionErrorDialog; when it is created here, it gets specific title and message
     * @param title Dialog title
     * @param message Dialog message
     * @return ConnectionErrorDialog
     */
    @NonNull
    public static synchronized ConnectionErrorDialog newInstance(String title, String message) {
        // Arguments are attached when the instance is first created. Later calls with a
        // different title or message update the arguments of the existing instance.
        if (mConnectionErrorDialog == null) {
            mConnectionErrorDialog = new ConnectionErrorDialog();

            Bundle args = new Bundle();
            args.putString(ARG_TITLE, title);
            args.putString(ARG_MESSAGE, message);
            mConnectionErrorDialog.setArguments(args);
        } else if (mConnectionErrorDialog.getArguments() != null) {
            mConnectionErrorDialog.getArguments().putString(ARG_TITLE, title);
            mConnectionErrorDialog.getArguments().putString(ARG_MESSAGE, message);
        }

        return mConnectionErrorDialog;
    }

    /**
     * Shows the dialog with title and message if it is not already showed
     * @param activity current activity
     * @param mDialogTitle Dialog title
     * @param mDialogMessage Dialog message
     */
    public static synchronized void showDialog(FragmentActivity activity, String mDialogTitle, String mDialogMessage) {
        if (activity != null) {
            newInstance(mDialogTitle, mDialogMessage);

            // Set title and message
            if (mConnectionErrorDialog.getArguments() != null && mConnectionErrorDialog.getArguments().containsKey(ARG_TITLE) && mConnectionErrorDialog.getArguments().containsKey(ARG_MESSAGE)) {
                mTitle = mConnectionErrorDialog.getArguments().getString(ARG_TITLE);
                mMessage = mConnectionErrorDialog.getArguments().getString(ARG_MESSAGE);
            }

            // Disallow to show many dialogs in one time
            if (!mConnectionErrorDialog.isShowed()) {
                // The flag is set before show() so that a second showDialog call arriving before
                // the dialog appears is skipped. It is cleared again if show() throws below.
                mConnectionErrorDialog.setShowed(true);
                try {
                    mConnectionErrorDialog.show(activity.getSupportFragmentManager(), "dialog");
                } catch (IllegalStateException e) {
                    // show() throws IllegalStateException when the activity has already saved its
                    // state. The exception is logged and the dialog is simply not shown.
                    Crashlytics.logException(e);
                    mConnectionErrorDialog.setShowed(false);
                }
            }
        }
    }

    @Override
    protected AlertDialog createAlertDialog() {

        // Initialize mAlertDialog
        mAlertDialog = new AlertDialog.Builder(getActivity())
            .setTitle(mTitle)
            .setMessage(mMessage)
            .setPositiveButton(getString(R.string.connection_problem_dialog_okay_button), null)
            // Setup exit button
            .setNegativeButton(getString(R.string.connection_problem_dialog_exit_button), (dialog, id) -> System.exit(0))
            .create();

        return mAlertDialog;
    }

    @Override
    protected int getDialogColor() {
        return  getResources().getColor(R.color.red_according_to_mockups);
    }

    //-------------------------------------------------------------------------------------------------
    //                                  Intern, Universal methods
    //-------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            mTaskResponseInterface = (TaskResponseInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                activity.toString() + " must implement MapActivityInterface");
        }
    }

    /**
     * Callback method called during creation of dialog
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be closed with back or an outside touch. It can only be closed with
        // its buttons.
        setCancelable(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mTaskResponseInterface = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Override the behaviour of handling click on positive button in mAlertDialog
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {

            // Check if internet connection is available
            if (Utils.isInternetConnection()) {

                // Dismiss this mConnectionErrorDialog
                dismissDialog();

                // Retry SplashActivity task
                if (mTaskResponseInterface instanceof SplashActivity) {
                    ((SplashActivity) mTaskResponseInterface).stopIntent();
                    ((SplashActivity) mTaskResponseInterface).startIntent();
                }
            } else {
                // Uses the application context, so the toast does not depend on the dialog's
                // activity still being attached.
                Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
