/*
 * Shows a cancelable dialog for naming a new place and picking its category from a grid, leaving
 * the real work to its caller. createAlertDialog inflates and binds the layout, focuses the name
 * field, raises the keyboard and builds the AlertDialog through getProperView, then
 * getProperTitle. The caller fills the grid and the text, attaches the positive button handler and
 * reads back the trimmed name. A PlacePreviewFragment target's controller is told when the dialog
 * starts and stops.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.fragment.map.PlacePreviewFragment;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EditTextCancelingError;

public class CreatePlaceFromAddressDialog extends ColoredDialogFragment {
    private final static String TAG = CreatePlaceFromAddressDialog.class.getName();

    /**
     * Kept as a field so setOnClickListeners can reach the positive button after the dialog is
     * built.
     */
    private AlertDialog mCreatePlaceFromAddressDialog;

    //-------------------------------------------------------------------------------------------------
    //                                      Layout Views
    //-------------------------------------------------------------------------------------------------

    @Bind(R.id.place_name_dialog_edit_text) EditTextCancelingError mPlaceNameEditText;
    /**
     * These fields are set only when createAlertDialog binds the layout, so the setters and
     * getters below need that to have run.
     */
    @Bind(R.id.place_name_dialog_category_grid_view) GridView mCategoryGridView;

    //-------------------------------------------------------------------------------------------------
    //                                  Intern, Universal methods
    //-------------------------------------------------------------------------------------------------

    private AlertDialog getAlertDialog(ViewGroup fragmentLayout) {

        // Build mCreatePlaceFromAddressDialog with title, view and some buttons
        return getProperTitle(getProperView(fragmentLayout));

    }

    private AlertDialog getProperTitle(AlertDialog alertDialog) {

        alertDialog.setTitle(R.string.menu_create_place);

        return alertDialog;
    }

    /**
     * Both buttons get null listeners here; the positive one gets its real handler later through
     * setOnClickListeners.
     */
    private AlertDialog getProperView(ViewGroup fragmentLayout) {
        mCreatePlaceFromAddressDialog = new AlertDialog.Builder(getActivity())
                .setView(fragmentLayout)
                .setPositiveButton(getString(R.string.create_place_dialog_positive_button), null)
                .setNegativeButton(getString(R.string.dialog_cancel_button), null)
                .create();

        return mCreatePlaceFromAddressDialog;
    }

    @NonNull
    public static CreatePlaceFromAddressDialog newInstance() {

        return new CreatePlaceFromAddressDialog();
    }

    @Override
    @SuppressLint("InflateParams")
    protected AlertDialog createAlertDialog() {

        // Inflate layout
        ViewGroup fragmentLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_place_from_address, null);

        // Bind views using ButterKnife
        ButterKnife.bind(this, fragmentLayout);

        Utils.setColorEditTextColorFilters(mPlaceNameEditText);
        mPlaceNameEditText.requestFocus();

        // The keyboard raised here is hidden again in onPause and onStop, so it does not outlast
        // the dialog.
        LokoApplication.showKeyboard(getActivity());

        return getAlertDialog(fragmentLayout);
    }

    @Override
    protected int getDialogColor() {
        return ContextCompat.getColor(LokoApplication.getInstance(), R.color.orange_according_to_mockups);
    }

    public void setAdapter(BaseAdapter adapter) {
        mCategoryGridView.setAdapter(adapter);
    }

    public void setErrorOnPlaceNameEditText(String errorMessage) {
        mPlaceNameEditText.setError(errorMessage);
    }

    public String getPlaceNameFromEditText() {
        // Trims surrounding whitespace, so "  Cafe  " comes back as "Cafe".
        return mPlaceNameEditText.getText().toString().trim();
    }

    public void setPlaceNameEditText(String addressName) {
        mPlaceNameEditText.setText(addressName);
    }

//-------------------------------------------------------------------------------------------------
//                                  Intern, Universal methods
//-------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Back press and outside touches may close this dialog, which still passes through onPause
        // and onStop to hide the keyboard.
        setCancelable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlaceNameEditText.clearFocus();

        LokoApplication.hideKeyboard(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The target is cleared before saving, so the saved state holds no target. After a
        // restore, getTargetFragment returns null and the controller calls in onStart and onStop
        // are skipped.
        setTargetFragment(null, -1);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // instanceof is false for a null target, so a dialog without a target starts without
        // notifying any controller.
        if (getTargetFragment() instanceof PlacePreviewFragment) {
            ((PlacePreviewFragment) getTargetFragment()).placePreviewFragmentController.onDialogStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlaceNameEditText.clearFocus();

        LokoApplication.hideKeyboard(getActivity());
        if (getTargetFragment() instanceof PlacePreviewFragment) {
            ((PlacePreviewFragment) getTargetFragment()).placePreviewFragmentController.resetDialogWithController();
        }
    }

    public void setOnClickListeners(View.OnClickListener onClickListener) {
        // getButton returns null until the dialog is shown, so call this after show. A listener
        // set on the button itself replaces AlertDialog's automatic dismiss, so the dialog stays
        // open until the listener closes it.
        mCreatePlaceFromAddressDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onClickListener);
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
