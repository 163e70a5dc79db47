/*
 * Builds a non-cancelable dialog fragment with a title, a message and an OK button. The text and
 * an optional accent color travel in the fragment arguments, so they are still there if the
 * fragment is recreated. onCreate resolves the color into mColor, and getDialogColor then hands it
 * to the base class.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import co.uk.raldania.loko.R;

public class MessageDialog extends ColoredDialogFragment {

    static private final String KEY_TITLE = "title";
    static private final String KEY_MESSAGE = "message";
    static private final String KEY_COLOR = "color";

    /**
     * Accent color taken from the arguments, or loko_blue when the two-argument factory was used.
     */
    private int mColor;


    @NonNull
    public static MessageDialog newInstance(String title, String message) {

        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);

        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but also stores the color, so onCreate uses it instead of
     * the default blue.
     */
    @NonNull
    public static MessageDialog newInstance(String title, String message,int color) {

        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_COLOR, color);

        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AlertDialog createAlertDialog() {
        String title = getArguments().getString(KEY_TITLE);
        String message = getArguments().getString(KEY_MESSAGE);
        // The OK button calls cancel() directly. This still closes the dialog, because
        // setCancelable(false) only blocks back presses and outside touches.
        return new AlertDialog.Builder(getDialogContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.general_ok), (dialog1, which) -> dialog1.cancel())
                .create();
    }

    @Override
    protected int getDialogColor() {
        return mColor;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches no longer close the dialog, so only the OK button
        // dismisses it.
        setCancelable(false);

        // getInt returns the loko_blue default only when the color key is absent, which is the
        // case for every dialog built by the two-argument factory.
        mColor = getArguments().getInt(KEY_COLOR, getResources().getColor(R.color.loko_blue)) ;
    }

}
