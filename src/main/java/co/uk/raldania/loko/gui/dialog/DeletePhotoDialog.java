/*
 * Shows a confirmation asking whether to delete a photo, tinted with the color passed to
 * newInstance, and it cannot be dismissed by back or outside touch. The host activity must
 * implement GalleryActivityInterface. onAttach stores the activity, the OK button calls its
 * onDeletePhoto, and onDetach clears it, so a click after detach only dismisses the dialog.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.GalleryActivityInterface;

public class DeletePhotoDialog extends ColoredDialogFragment {

    private static final String ARGUMENT_COLOR = "color";

    /**
     * Stores the color in the arguments bundle, where onCreate reads it back; arguments are kept
     * when the framework re-creates the fragment, unlike constructor parameters.
     */
    @NonNull
    public static DeletePhotoDialog newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_COLOR, color);

        DeletePhotoDialog dialog = new DeletePhotoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Tint color returned by getDialogColor; it stays 0 until onCreate copies it from the
     * arguments.
     */
    private int mDialogColor;

    @Nullable
    private GalleryActivityInterface mGalleryActivityListener;

    @Override
    protected AlertDialog createAlertDialog() {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_delete_photo_title)
                .setMessage(R.string.dialog_delete_photo_description)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    if (mGalleryActivityListener != null) {
                        mGalleryActivityListener.onDeletePhoto();
                    }

                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    protected int getDialogColor() {
        return mDialogColor;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // Fails at attach time with a clearer message when the host cannot receive the delete
        // callback.
        try {
            mGalleryActivityListener = (GalleryActivityInterface) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString()
                    + " must implement GalleryActivityInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false); // Delete photo dialog must be answered

        // getArguments() is null unless the dialog came from newInstance, so other creation paths
        // fail here.
        mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mGalleryActivityListener = null;
    }

}
