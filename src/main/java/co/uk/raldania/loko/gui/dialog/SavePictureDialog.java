/*
 * Asks whether to save a picture, in a non-cancelable dialog tinted with a color passed to
 * newInstance. Yes calls onSavePhoto on the hosting activity and then dismisses; No only
 * dismisses. The hosting activity must implement GalleryActivityInterface. The color travels in
 * the arguments bundle and is read back in onCreate, and the activity listener is held from
 * onAttach until onDetach.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.GalleryActivityInterface;

public class SavePictureDialog extends ColoredDialogFragment {
    private static final String ARGUMENT_COLOR = "color";
    //region OBJECTS
    @Nullable
    private GalleryActivityInterface mGalleryActivityListener;

    /**
     * Read from the arguments in onCreate and returned by getDialogColor.
     */
    private int mDialogColor;
    //endregion

    @NonNull
    public static SavePictureDialog newInstance(int dialogColor) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_COLOR, dialogColor);

        SavePictureDialog dialog = new SavePictureDialog();
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    protected AlertDialog createAlertDialog() {

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fragment_galery_saving_picture_dialog_title)
                .setMessage(R.string.fragment_galery_saving_picture_dialog_message)
                .setPositiveButton(getString(R.string.fragment_galery_picture_saved_yes), (dialog, which) -> {
                    // Skipped when the fragment has been detached and the listener cleared.
                    if (mGalleryActivityListener != null) {
                        mGalleryActivityListener.onSavePhoto();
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
            // An activity that does not implement GalleryActivityInterface makes this cast throw;
            // the exception is rethrown naming the activity.
            mGalleryActivityListener = (GalleryActivityInterface) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement GalleryActivityInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);

        // Read back from the arguments each time the fragment is created, so the color survives
        // recreation.
        mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mGalleryActivityListener = null;
    }
}
