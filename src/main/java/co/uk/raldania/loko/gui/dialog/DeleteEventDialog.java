/*
 * Asks the user to confirm deleting an event, in a dialog tinted with a color given at creation.
 * newInstance puts the color in the arguments, and onCreate copies it into mDialogColor for
 * getDialogColor. The listener comes from onAttach, which follows the LokoActivity controller
 * chain to the map's event fragment, or from onAttachInterface. A positive click calls
 * onDeleteEvent on it, and onDetach clears it.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;

public class DeleteEventDialog extends ColoredDialogFragment {
    private final static String ARGUMENT_COLOR = "color";

  /**
   * Zero until onCreate copies the argument, so getDialogColor returns the given color only after
   * that.
   */
  private int             mDialogColor;

  @Nullable
  private DialogActionListener        mDialogActionListener;

  /**
   * Instantiating new instance of DeleteEventDialog.
   *
   * @param dialogColor color of DeleteEventDialog.
   * @return Instance of DeleteEventDialog with set up arguments.
   */
  @NonNull
  public static DeleteEventDialog newInstance(int dialogColor) {
    Bundle args = new Bundle();
      args.putInt(ARGUMENT_COLOR, dialogColor);

    DeleteEventDialog deleteEventDialog = new DeleteEventDialog();
    deleteEventDialog.setArguments(args);

    return deleteEventDialog;
  }

  //-------------------------------------------------------------------------------------------------
  //                                  Intern, Universal methods
  //-------------------------------------------------------------------------------------------------

  @Override
  protected AlertDialog createAlertDialog() {
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.event_preview_fragment_delete_event_dialog_title)
        .setMessage(R.string.event_preview_fragment_delete_event_dialog_message)
        .setPositiveButton(getString(R.string.event_preview_fragment_delete_event_dialog_positive_button),
            (dialog, which) -> {
              // With no listener, the click still closes the dialog but deletes nothing.
              if (mDialogActionListener != null) {
                mDialogActionListener.onDeleteEvent();
              }
              dialog.dismiss();
            })
        .setNegativeButton(getString(R.string.dialog_cancel_button),
            (dialog, which) -> dialog.dismiss()).create();
  }

  @Override
  protected int getDialogColor() {
    return mDialogColor;
  }

  //-------------------------------------------------------------------------------------------------
  //                                  Intern, Universal methods
  //-------------------------------------------------------------------------------------------------

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    try {
      // The listener is taken only when the map fragment exists; otherwise any listener already
      // set stays.
      if (((LokoActivity) activity).getLokoActivityController().getFragmentMap() != null) {
        mDialogActionListener = ((LokoActivity) activity)
            .getLokoActivityController().getFragmentMap().getMapFragmentController().mEventFragment;
      }
    } catch (ClassCastException e) {
      // Any activity that is not a LokoActivity fails the cast and ends attachment with this
      // exception.
      throw new ClassCastException(
          activity.toString() + " must implement MapActivityInterface");
    }
  }

  /**
   * Sets the listener directly; if called before attach, onAttach replaces it whenever the map
   * fragment exists.
   */
  public void onAttachInterface(@NonNull DialogActionListener dialogActionListener) {
    mDialogActionListener = dialogActionListener;
  }

  @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not close this dialog, so only its two buttons do.
        setCancelable(false);
        mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
    }

  @Override
  public void onDetach() {
    super.onDetach();
    mDialogActionListener = null;
  }
}
