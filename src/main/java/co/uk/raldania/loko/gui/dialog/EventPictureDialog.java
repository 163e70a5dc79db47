/*
 * Shows the event picture list supplied by PictureDialog inside a titled AlertDialog, using the
 * color passed in through the arguments.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.TypePicture;

/**
 *
 * dialog allowing the user to choose the avatar he wants for a specific event
 *
 */
public class EventPictureDialog extends PictureDialog {
	public static final String ARGUMENT_COLOR = "color";
	public static final int EVENT_PICTURE_DIALOG_CODE = 69;
	private static final String TAG = EventPictureDialog.class.getName();
	/**
	 * Stays 0 until onCreate reads the color argument.
	 */
	private int mDialogColor = 0;
	private AlertDialog mAlertDialog = null;

	public EventPictureDialog() {
		super(TAG, TypePicture.EVENT);
	}

	@NonNull
	public static EventPictureDialog newInstance(int color) {
		Bundle b = new Bundle();

		b.putInt(ARGUMENT_COLOR, color);
		final EventPictureDialog dialog = new EventPictureDialog();
		dialog.setArguments(b);

		return dialog;
	}

	@Override
	protected AlertDialog createAlertDialog() {
		// Dismisses a dialog left from an earlier call so that only the newest one holds the list
		// view.
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}

		View listView = getListView();
		// A view can have only one parent, so the list is detached from its previous container
		// before it is set on the new dialog; otherwise adding it would throw.
		if (listView.getParent() instanceof ViewGroup) {
			((ViewGroup) listView.getParent()).removeView(listView);
		}
		mAlertDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.event_avatars).setView(listView).create();

		return mAlertDialog;

	}

	@Override
	protected int getDialogColor() {
		return mDialogColor;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
	}
}
