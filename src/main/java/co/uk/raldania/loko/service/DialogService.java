package co.uk.raldania.loko.service;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;

/**
 * Service that handle show confirmation dialog to user
 */
public class DialogService {

	/**
	 * Shows a confirmation dialog to user and prevents this dialog to be dismissed on confirmation click
	 * @param context Context
	 * @param message message to display
	 * @param listener listener that will be run, when user confirms
	 * @return AlertDialog
	 */
	public static AlertDialog prepareOnConfirmClickConfirmationDialog(final Context context, String message,
			final View.OnClickListener listener) {

		// With setCancelable(false), back and outside taps cannot close the dialog. The no-op
		// negative button still dismisses it.
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
				.setTitle(LokoApplication.getInstance().getString(R.string.are_you_sure))
				.setPositiveButton(LokoApplication.getInstance().getString(R.string.confirm), null)
				.setNegativeButton(LokoApplication.getInstance().getString(R.string.cancel),
						(dialog1, i) -> {
							// no-op
						})
				.setCancelable(false).create();

		// Set the confirm listener on show so the dialog will not be dismissed on button press
		dialog.setOnShowListener(dialog12 -> {
			// getButton only returns the button once the dialog is shown. Replacing its click
			// listener removes the automatic dismiss, so the listener must dismiss the dialog
			// itself.
			Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			buttonOk.setOnClickListener(listener);

		});

		return dialog;
	}

}
