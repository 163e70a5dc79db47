/*
 * Shows a dialog asking whether to discard, tinted with the color given to newInstance, and it
 * cannot be dismissed by back or outside touch. On attach it casts the activity to LokoActivity.
 * If the controller has a fragment map, it takes that map's fragment controller as the
 * DiscardDialogInterface, which supplies the title, the message and the discard action. Without
 * one, the dialog shows the default title and message strings, and Discard only dismisses.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.DiscardDialogInterface;

public class DiscardDialog extends ColoredDialogFragment {

    private static final String ARGUMENT_COLOR = "color";

    @NonNull
    public static DiscardDialog newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_COLOR, color);

        DiscardDialog dialog = new DiscardDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private int mDialogColor;

    @Nullable
    private DiscardDialogInterface mDiscardDialogInterface;

    @Override
    protected AlertDialog createAlertDialog() {
        // Each text uses the interface's value when one is present and the built-in resource
        // otherwise, so the dialog still shows when no map fragment exists.
        return new AlertDialog.Builder(getActivity())
                .setTitle(mDiscardDialogInterface != null
                        ? mDiscardDialogInterface.getDiscardDialogTitle() : R.string.event_create)
                .setMessage(mDiscardDialogInterface != null
                        ? mDiscardDialogInterface.getDiscardDialogMessage() : R.string.dialog_discard_description)
                .setPositiveButton(getString(R.string.discard), (dialog, which) -> {
                    if (mDiscardDialogInterface != null) {
                        mDiscardDialogInterface.onPositiveButtonClicked();
                    }

                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    protected int getDialogColor() {
        return mDialogColor;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        try {
            LokoActivity lokoActivity = (LokoActivity) activity;
            // When the fragment map is absent the interface stays null; any activity that is not a
            // LokoActivity throws here instead.
            if (lokoActivity.getLokoActivityController().getFragmentMap() != null) {
                mDiscardDialogInterface = lokoActivity.getLokoActivityController().getFragmentMap().getMapFragmentController();
            }
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString()
                    + " must implement DiscardDialogInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false); // Discard dialog must be answered

        // Requires the arguments set by newInstance, because getArguments() is null otherwise.
        mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the controller reference so button clicks after detach skip the callback and only
        // dismiss.
        mDiscardDialogInterface = null;
    }

}
