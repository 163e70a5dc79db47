/*
 * Tells the user that the given phone number or email already belongs to an account and offers to
 * log in, reset the password, or cancel. newInstance stores the color, the value and the phone
 * flag in the arguments, and onCreate copies them into fields. createAlertDialog reads those
 * fields to fill the layout and choose where each button leads. The host activity must implement
 * FieldAlreadyExistsInterface, which is held from onAttach to onDetach and called when the user
 * cancels.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.interfaces.FieldAlreadyExistsInterface;

public class FieldAlreadyExistDialog extends ColoredDialogFragment {
	private static final String ARGUMENT_COLOR = "color";
	private static final String ARGUMENT_IS_PHONE = "isPhone";
	/**
	 * Holds either a phone number or an email, whichever isPhone says.
	 */
	private static final String ARGUMENT_PHONE_OR_EMAIL = "phone";
	private int mDialogColor;
	private boolean isPhone;
	private FieldAlreadyExistsInterface mFieldAlreadyExistsInterface;
	private String mPhoneOrEmail;

	@NonNull
	public static FieldAlreadyExistDialog newInstance(int color, String phoneOrEmail, boolean isPhone) {
		Bundle b = new Bundle();

		b.putInt(ARGUMENT_COLOR, color);
		b.putString(ARGUMENT_PHONE_OR_EMAIL, phoneOrEmail);
		b.putBoolean(ARGUMENT_IS_PHONE, isPhone);

		final FieldAlreadyExistDialog dialog = new FieldAlreadyExistDialog();
		dialog.setArguments(b);

		return dialog;
	}

	@Override
	public AlertDialog createAlertDialog() {
		final ViewGroup customView = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.loko_dialog_field_already_exist, null);
		ButterKnife.bind(this, customView);

		TextView phoneOrEmailTextView = (TextView) customView.findViewById(R.id.phone_email);
		TextView aboutTextView = (TextView) customView.findViewById(R.id.about_item);

		phoneOrEmailTextView.setText(mPhoneOrEmail);
		aboutTextView.setText(isPhone ? LokoApplication.getInstance().getString(R.string.phone_number)
				: LokoApplication.getInstance().getString(R.string.email));

		return new AlertDialog.Builder(getDialogContext()).setView(customView).setTitle(getString(R.string.account_already_exists))
				.setPositiveButton(R.string.log_in, (dialog, which) -> {
					NewActivityHelper.startLoginActivity(getActivity(), mPhoneOrEmail,
							isPhone ? LoginActivityViewType.PHONE_LOGIN : LoginActivityViewType.BUSINESS_LOGIN);
				}).setNeutralButton(R.string.forgot_password, (dialog, which) -> {
					NewActivityHelper.startForgotPasswordActivity(getActivity(), mPhoneOrEmail, isPhone);
				}).setNegativeButton(R.string.cancel, (dialog, which) -> {
					// The host is asked to clear the taken field before the dialog is cancelled.
					mFieldAlreadyExistsInterface.clearFieldIsAlreadyTaken();
					dialog.cancel();
				}).create();
	}

	@Override
	protected int getDialogColor() {
		return mDialogColor;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// A host that does not implement the interface fails here with a ClassCastException naming
		// the context.
		try {
			mFieldAlreadyExistsInterface = (FieldAlreadyExistsInterface) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement MapActivityInterface");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not cancelable, so back presses and outside touches do not dismiss it; the user has to
		// pick one of the three buttons.
		setCancelable(false);
		mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
		mPhoneOrEmail = getArguments().getString(ARGUMENT_PHONE_OR_EMAIL);
		isPhone = getArguments().getBoolean(ARGUMENT_IS_PHONE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the host reference so the detached activity is no longer held.
		mFieldAlreadyExistsInterface = null;
	}
}
