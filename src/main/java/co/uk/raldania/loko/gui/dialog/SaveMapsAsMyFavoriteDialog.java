/*
 * Shows a full-screen dialog listing maps in a vertical RecyclerView, so the user can save one as
 * a favourite, with Save and Cancel buttons. createAlertDialog inflates the layout, binds the list
 * through ButterKnife, sets its layout manager and builds the AlertDialog. The adapter and the
 * Save click listener come in later from outside, through setAdapter and setOnClickListeners. When
 * the target fragment is a MapFragment, onStart and onStop notify its controller. The class also
 * owns a spinner progress dialog and mirrors whether it is showing in
 * LokoActivity.isProgressBarDialogShowing.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MapFragment;

public class SaveMapsAsMyFavoriteDialog extends ColoredDialogFragment {
    //region MEMBERS
    private static final String TAG = SaveMapsAsMyFavoriteDialog.class.getName();
    //region OBJECTS
    @Bind(R.id.save_map_as_my_favourite_recycler_view)
    RecyclerView mSaveMapAsMyFavouriteRecyclerView;

    /**
     * Kept so that setOnClickListeners can reach the positive button after the dialog is built.
     */
    private AlertDialog mSaveMapAsMyFavoriteDialog;

    private ProgressDialog mProgressDialog;
    //endregion

    //endregion

    //region CONSTRUCTION
    private AlertDialog getAlertDialog(ViewGroup rootView) {
        // Creates the dialog with its view and buttons first, then sets the title on the created
        // dialog.
        return getProperTitle(getProperView(rootView));
    }

    private AlertDialog getProperTitle(AlertDialog alertDialog) {
        alertDialog.setTitle(R.string.SaveMapsAsMyFavoriteDialog_title);
        return alertDialog;
    }


    private AlertDialog getProperView(ViewGroup root) {
        mSaveMapAsMyFavoriteDialog = new AlertDialog.Builder(getActivity())
                .setView(root)
                .setPositiveButton(getString(R.string.SaveMapsAsMyFavoriteDialog_saveDialog), null)
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        return mSaveMapAsMyFavoriteDialog;
    }

    @NonNull
    public static SaveMapsAsMyFavoriteDialog newInstance() {
        return new SaveMapsAsMyFavoriteDialog();
    }

    private void prepareRecycleViewAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mSaveMapAsMyFavouriteRecyclerView.setLayoutManager(layoutManager);
    }
    //endregion

    //region VIEW SETUP

    @SuppressLint("InflateParams")
    @Override
    protected AlertDialog createAlertDialog() {
        // Inflated with no parent because setView attaches the view to the dialog later.
        ViewGroup root = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.save_maps_as_my_favorite, null);
        // Binding must happen before prepareRecycleViewAdapter, which uses the bound recycler
        // view.
        ButterKnife.bind(this, root);

        prepareRecycleViewAdapter();

        return getAlertDialog(root);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The flag is reset even when no progress dialog was ever created.
        LokoActivity.isProgressBarDialogShowing = false;
    }

    @Override
    protected int getDialogColor() {
        return ContextCompat.getColor(LokoApplication.getInstance(), R.color.main_dark);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run in onCreate, before the dialog is created, for the full-screen style
        // to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);

        setCancelable(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the target when state is saved means that onStart and onStop after a restore
        // skip the MapFragment calls.
        setTargetFragment(null, -1);
    }

    @Override
    public void onStart() {
        super.onStart();

        // instanceof is false for a null target, so the controller call is skipped when there is
        // no target.
        if (getTargetFragment() instanceof MapFragment) {
            ((MapFragment) getTargetFragment()).getMapFragmentController().onDialogStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getTargetFragment() instanceof MapFragment) {
            ((MapFragment) getTargetFragment()).getMapFragmentController().resetDialogWithController();
        }
    }
    //endregion

    public void setAdapter(RecyclerView.Adapter adapter){
        // Needs createAlertDialog to have run first, because that is where the recycler view field
        // is bound.
        mSaveMapAsMyFavouriteRecyclerView.setAdapter(adapter);
    }

    public void setOnClickListeners(View.OnClickListener clickListener){
        // AlertDialog.getButton returns the button only after the dialog has been shown, so call
        // this once the dialog is visible.
        mSaveMapAsMyFavoriteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(clickListener);
    }

    public void showProgressDialog() {
        // Created on first use and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }

        // While it is already showing, the setup is skipped, so repeated calls neither re-show it
        // nor touch the flag.
        if (!mProgressDialog.isShowing()) {
            LokoActivity.isProgressBarDialogShowing = true;
            mProgressDialog.setMessage(getString(R.string.general_progressDialogMessage));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();
        }
    }

    public void showToast(String message){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
