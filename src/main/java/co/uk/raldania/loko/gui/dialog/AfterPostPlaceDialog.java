/*
 * After a place is posted, asks the user whether to assign it here, create an event there or
 * cancel. showDialog goes through newInstance, which dismisses any earlier instance kept in a
 * static field and replaces it with a fresh one whose arguments carry the place id, name and
 * color. onCreate restores saved state first and falls back to the arguments only for values still
 * at their defaults. createAlertDialog inflates the button layout, binds it and wraps it in an
 * AlertDialog whose message includes the place name. Button clicks go to an
 * AfterPostPlaceInterface that callers attach and that is dropped on detach.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.dialog.AfterPostPlaceInterface;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

public class AfterPostPlaceDialog extends ColoredDialogFragment {

    private static final String ARGUMENT_COLOR = "color";

    private static final String ARG_PLACE_ID = "mPlaceId";
    private static final String ARG_PLACE_ID_SAVE_STATE = "mPlaceIdSaveState";
    private static final String ARGUMENT_COLOR_SAVE_SATE = "colorSaveState";
    private static final String ARG_PLACE_NAME_SAVE_STATE = "mPlaceNameSaveState";
    private static final String ARG_PLACE_NAME = "mPlaceName";

    @Bind(R.id._button_positive)
    TextView mButtonPositive;
    @Bind(R.id._button_neutral)
    TextView mButtonNeutral;
    @Bind(R.id._button_negative)
    TextView mButtonNegative;

    /**
     * Latest instance from newInstance, kept static so the next call can dismiss it before
     * replacing it; it is only read and written inside synchronized static methods.
     */
    private static AfterPostPlaceDialog mAfterPostPlaceDialog;

    private static final int mDefaultColor = Color.BLACK;

    @Nullable
    private AfterPostPlaceInterface mAfterPostPlaceInterface;
    private AlertDialog mAlertDialog;
    /**
     * PLACE_TEMP_ID here and mDefaultColor below serve as "not yet set" markers for onCreate; a
     * real color of Color.BLACK just gets read again from the arguments.
     */
    private long mPlaceId = PlaceDisplay.PLACE_TEMP_ID;
    private String mPlaceName;
    private int mDialogColor = mDefaultColor;

    private AlertDialog getProperView(ViewGroup view) {
        // Kept in a field because onStart later reaches the dialog's negative button through it.
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.post_place_dialog_title)
                .setMessage(getString(R.string.post_after_place_dialog_message, mPlaceName))
                .setView(view)
                .create();
        return mAlertDialog;
    }

    private void initButtons() {
        mButtonPositive.setText(LokoApplication.getInstance().getString(R.string.after_post_Place_assign_here_button_title));
        mButtonNeutral.setText(LokoApplication.getInstance().getString(R.string.after_post_place_create_Event_button_title));
        mButtonNegative.setText(LokoApplication.getInstance().getString(R.string.after_post_Place_cancel_button_title));
    }

    @NonNull
    public static synchronized AfterPostPlaceDialog newInstance(long placeId, int color, String placeName) {
        Bundle args = new Bundle();
        args.putLong(ARG_PLACE_ID, placeId);
        args.putString(ARG_PLACE_NAME, placeName);
        args.putInt(ARGUMENT_COLOR, color);
        // Any exception from dismissing the previous instance is swallowed, so making the new one
        // never fails because of it.
        if (mAfterPostPlaceDialog != null) {
            try {
                mAfterPostPlaceDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        mAfterPostPlaceDialog = new AfterPostPlaceDialog();
        mAfterPostPlaceDialog.setArguments(args);
        return mAfterPostPlaceDialog;
    }

    public static synchronized void showDialog(FragmentManager fragmentManager, long placeId, String placeName, int dialogColor) {
        newInstance(placeId, dialogColor, placeName);
        // The instance was just created, so isShowed is still false and show always runs;
        // ColoredDialogFragment clears the flag again on detach.
        if (!mAfterPostPlaceDialog.isShowed()) {
            mAfterPostPlaceDialog.setShowed(true);
            mAfterPostPlaceDialog.show(fragmentManager, "dialog");
        }
    }

    public void attachInterface(AfterPostPlaceInterface afterPostPlaceInterface) {
        mAfterPostPlaceInterface = afterPostPlaceInterface;
    }

    @SuppressLint("InflateParams")
    @Override
    protected AlertDialog createAlertDialog() {
        // A null parent is enough here because setView supplies the container; binding must come
        // before initButtons, which writes to the bound fields.
        ViewGroup holder = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_after_post_place, null);
        ButterKnife.bind(this, holder);
        initButtons();
        return getProperView(holder);
    }

    @Override
    protected int getDialogColor() {
        return mDialogColor;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Saved state wins over arguments: for example, after a restore with a saved place id of
        // 42, mPlaceId is no longer PLACE_TEMP_ID and the argument lookup below is skipped.
        readFromSaveState(bundle);

        if (mPlaceId == PlaceDisplay.PLACE_TEMP_ID)
            mPlaceId = getArguments().getLong(ARG_PLACE_ID);
        if (mDialogColor == mDefaultColor)
            mDialogColor = getArguments().getInt(ARGUMENT_COLOR);
        if (mPlaceName == null)
            mPlaceName = getArguments().getString(ARG_PLACE_NAME);

        // Back presses and outside taps cannot close the dialog, so only the buttons act on it.
        setCancelable(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, clicks no longer reach the old caller, because every handler checks for
        // null first.
        mAfterPostPlaceInterface = null;
    }

    @OnClick(R.id._button_negative)
    void onNegativeButtonClick() {
        dismiss();
    }

    @OnClick(R.id._button_neutral)
    void onNeutralButtonClick() {
        if (mAfterPostPlaceInterface != null) {
            mAfterPostPlaceInterface.createEventInPlace(mPlaceId);
        }
    }

    @OnClick(R.id._button_positive)
    void onPositiveButtonClick() {
        if (mAfterPostPlaceInterface != null) {
            mAfterPostPlaceInterface.assignPlaceToMapAndGoBack(mPlaceId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_PLACE_ID_SAVE_STATE, mPlaceId);
        outState.putInt(ARGUMENT_COLOR_SAVE_SATE, mDialogColor);
        outState.putString(ARG_PLACE_NAME_SAVE_STATE, mPlaceName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog has been shown and its buttons exist; the
        // negative button sends the same assign callback as the positive one.
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (mAfterPostPlaceInterface != null) {
                mAfterPostPlaceInterface.assignPlaceToMapAndGoBack(mPlaceId);
            }
        });
    }

    /**
     * A null or empty bundle leaves the fields as they are; a missing place id falls back to
     * PLACE_TEMP_ID, so onCreate still reads it from the arguments.
     */
    public void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            mPlaceId = savedInstanceState.getLong(ARG_PLACE_ID_SAVE_STATE, PlaceDisplay.PLACE_TEMP_ID);
            mDialogColor = savedInstanceState.getInt(ARGUMENT_COLOR_SAVE_SATE);
            mPlaceName = savedInstanceState.getString(ARG_PLACE_NAME_SAVE_STATE);
        }
    }
}
