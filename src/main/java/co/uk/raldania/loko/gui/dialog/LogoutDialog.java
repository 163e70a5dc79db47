/*
 * Asks the user to confirm logging out. Confirming starts a DeleteTokenLogoutTask and then
 * notifies the host through LogOutInterface, while declining just cancels the dialog.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.task.DeleteTokenLogoutTask;
import co.uk.raldania.loko.gui.interfaces.LogOutInterface;

public class LogoutDialog extends ColoredDialogFragment {
	private LogOutInterface mLogOutInterface;

	@NonNull
	public static LogoutDialog newInstance() {
		return new LogoutDialog();
	}

	@Override
	protected AlertDialog createAlertDialog() {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.log_out).setMessage(R.string.youll_be_disconnected)
				.setPositiveButton(R.string.logout, (dialog, which) -> {
					new DeleteTokenLogoutTask().execute();
					mLogOutInterface.onLogOut();
				}).setNegativeButton(R.string.no, (dialog, which) -> {
					dialog.cancel();
				}).create();
	}

	@Override
	protected int getDialogColor() {
		return getResources().getColor(R.color.loko_dark_blue);
	}

	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);

		// The host activity must implement LogOutInterface, otherwise this cast throws
		// ClassCastException.
		mLogOutInterface = (LogOutInterface) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not cancelable, so back presses and outside touches leave the dialog open.
		setCancelable(false);
	}
}
