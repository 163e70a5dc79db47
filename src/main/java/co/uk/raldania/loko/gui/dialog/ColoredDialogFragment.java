/*
 * Base for dialog fragments that tint an AlertDialog with a color each subclass supplies.
 * onCreateDialog takes the dialog from the subclass's createAlertDialog and installs a show
 * listener chosen by API level. From Lollipop the listener colors the positive and negative button
 * text; on older releases it colors the platform title text and title divider, found by name in
 * the android package. isShowed is a flag that callers set before showing and that is cleared on
 * detach.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;

public abstract class ColoredDialogFragment extends DialogFragment {

    protected boolean isShowed = false;

    /**
     * Called from the show listener, which runs once the dialog's buttons have been created.
     */
    private void changeDialogButtonsColor(final AlertDialog alertDialog) {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getDialogColor());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getDialogColor());
    }

    private void changeDialogDividerColor(final AlertDialog alertDialog) {

        // getIdentifier returns 0 when the platform has no resource by that name, so the positive
        // check skips coloring in that case.
        int titleDividerId = LokoApplication.getInstance()
                .getResources().getIdentifier("titleDivider", "id", "android");

        if (titleDividerId > 0) {
            View titleDivider = alertDialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(getDialogColor());
            }
        }
    }

    private void changeDialogTitleColor(final AlertDialog alertDialog) {
        int textViewId = LokoApplication.getInstance().getResources().getIdentifier("alertTitle", "id", "android");
        if (textViewId > 0) {
            View tv = alertDialog.findViewById(textViewId);
            if (tv != null && tv instanceof TextView) {
                ((TextView) tv).setTextColor(getDialogColor());
            }
        }
    }

    private void colorAlertDialogHolo(final AlertDialog alertDialog) {
        // A dialog keeps one show listener, so the Holo and Lollipop listeners never run together,
        // and a listener set later by a subclass would replace this one.
        alertDialog.setOnShowListener(dialog -> {
            changeDialogTitleColor(alertDialog);
            changeDialogDividerColor(alertDialog);
        });
    }

    private void colorAlertDialogLollipop(final AlertDialog alertDialog) {
        alertDialog.setOnShowListener(dialog -> changeDialogButtonsColor(alertDialog));
    }

    /**
     * Replaces the standard title with a custom bar whose background is the dialog color and whose
     * text comes from getDialogTilte, which is null unless a subclass overrides it.
     */
    protected void changeDialogTitleColorForLollipop(AlertDialog alertDialog) {
        View titleBar = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_custom_title, null);
        LinearLayout holder = (LinearLayout) titleBar.findViewById(R.id._holder);
        holder.setBackgroundColor(getDialogColor());
        TextView titleLabel = (TextView) titleBar.findViewById(R.id._title_label);
        titleLabel.setText(getDialogTilte());
        alertDialog.setCustomTitle(titleBar);
    }

    protected abstract AlertDialog createAlertDialog();

    protected abstract int getDialogColor();

    /**
     * Below Lollipop the activity is wrapped in the Holo Light theme; from Lollipop the activity
     * itself is returned.
     */
    public Context getDialogContext() {
        final Context context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context = getActivity();
        } else {
            context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light);
        }
        return context;
    }

    protected String getDialogTilte() {
        return null;
    }

    public boolean isShowed() {
        return isShowed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog alertDialog = createAlertDialog();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorAlertDialogLollipop(alertDialog);
        } else {
            colorAlertDialogHolo(alertDialog);
        }
        return alertDialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the flag on detach lets a later show through isShowed checks proceed.
        isShowed = false;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }
}
