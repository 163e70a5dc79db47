/*
 * Shows a colored prompt that cannot be cancelled: the positive button starts sign-up through
 * LokoApplication, and the negative button only closes it. The color goes from newInstance through
 * the fragment arguments into onCreate, where getDialogColor can read it. The host activity is
 * held from onAttach to onDetach so that the button can pass it on.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;

public class SkipInfoDialog extends ColoredDialogFragment {

    private static final String ARGUMENT_COLOR = "color";

    private int mDialogColor;

    @Nullable
    private FragmentActivity mFragmentActivity;

    @NonNull
    public static SkipInfoDialog newInstance(int color) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_COLOR, color);
        SkipInfoDialog skipInfoDialog = new SkipInfoDialog();
        skipInfoDialog.setArguments(bundle);
        return skipInfoDialog;
    }

    @Override
    protected AlertDialog createAlertDialog() {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.skip_dialog_title)
                .setMessage(R.string.skip_dialog_content)
                .setPositiveButton(getString(R.string.register_label), (DialogInterface dialog, int which) -> {
                    // The reference is null after onDetach, so a click that arrives after
                    // detaching only dismisses and does not start sign-up.
                    if (mFragmentActivity != null) {
                        LokoApplication.signUp(mFragmentActivity);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (DialogInterface dialog, int which) -> dialog.dismiss())
                .create();
    }

    @Override
    protected int getDialogColor() {
        return mDialogColor;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // A host that is not a FragmentActivity fails here when the fragment attaches, and the
        // error is rethrown with the activity's text in the message.
        try {
            mFragmentActivity = (FragmentActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MapActivityInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside taps cannot close it, so the user has to choose one of the two
        // buttons.
        setCancelable(false);

        // A color missing from the arguments reads as 0, Bundle's default for an absent int.
        mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mFragmentActivity = null;
    }
}
