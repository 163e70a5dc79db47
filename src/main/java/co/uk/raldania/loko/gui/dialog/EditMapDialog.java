/*
 * Lets the user rename a stored map and switch it between private and public, then sends the
 * change to the server. The map id arrives through the fragment arguments or the saved state.
 * createAlertDialog inflates and binds the layout, loads the map from MapDatabase and preselects
 * its current name and privacy. In onStart the positive button gets its own listener, so the
 * dialog stays open while editMapIfNeeded validates and sends the request. On success the callback
 * updates the local database and closes the dialog; on failure it shows a toast and leaves the
 * dialog open.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.enumeration.MapPrivacyTypes;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.util.Utils;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This dialog is responsible for allowing the user to edit the privacy and name of a map. It also
 * sends the edit request to the server.
 *
 */

public class EditMapDialog extends ColoredDialogFragment {
    private static final String ARGUMENT_MAP_ID = "mapId";
    private static final String ARGUMENT_MAP_ID_SAVE_STATE = "mapIdSaveState";
    @Bind(R.id.loko_dialog_edit_map_name_edittext) EditText mEditMapName;
    @Bind(R.id.loko_dialog_edit_map_radiogroup) RadioGroup mRadioGroup;
    AlertDialog mEditMapDialog;
    ProgressDialog mProgressDialog;
    private String mInitialMapName;
    private MapPrivacyTypes mInitialMapPrivacyState;
    /**
     * Maps each privacy radio button's view id to its privacy type; the inverse direction picks
     * the button to check for the map's current privacy.
     */
    private BiMap<Integer, MapPrivacyTypes> mPrivacyRadioButtonIdMap = HashBiMap.create();
    /**
     * -1 marks an id not yet read; onCreate falls back to the arguments only while it still holds
     * this value.
     */
    private long mMapId = -1L;

    @NonNull
    public static EditMapDialog newInstance(long mapId) {
        Bundle b = new Bundle();

        b.putLong(ARGUMENT_MAP_ID, mapId);
        EditMapDialog dialog = new EditMapDialog();
        dialog.setArguments(b);

        return dialog;
    }

    /**
     * Expects a progress dialog to exist, which is why both callback paths check for null first;
     * also clears the activity-wide flag set in showProgressDialog.
     */
    private void dismissProgressDialog() {
        mProgressDialog.dismiss();
        LokoActivity.isProgressBarDialogShowing = false;
    }

    /**
     * Returns true when the name or privacy differs from the loaded values, which tells the button
     * handler to keep the dialog open. For example, a private map "Home" left untouched returns
     * false and is dismissed; renaming it to " A " trims to one character, sets the field error
     * and still returns true.
     */
    private boolean editMapIfNeeded() {
        boolean changed = !mInitialMapName.equals(getMapNameFromEditText()) || mInitialMapPrivacyState != getMapPrivacyBasedOnRadioGroup();

        if (changed) {
            if (mEditMapName.getText().toString().trim().length() > 1) {
                showProgressDialog();

                // send request to edit map on server
                RestRequestHelper.doRequest().editMyMap(mMapId, getMapNameFromEditText(), isMapPublicBasedOnRadioGroup(), getEditMapCallback(mMapId, getMapNameFromEditText(), isMapPublicBasedOnRadioGroup()));
            } else {
                mEditMapName.setError(LokoApplication.getInstance().getString(R.string.error_minimum_field_length));
            }
        }

        return changed;
    }

    private AlertDialog getAlertDialog(ViewGroup customView) {
        return getProperTitle(getProperView(customView));
    }

    private String getMapNameFromEditText() {
        return mEditMapName.getText().toString().trim();
    }

    private MapPrivacyTypes getMapPrivacyBasedOnRadioGroup() {
        return mPrivacyRadioButtonIdMap.get(mRadioGroup.getCheckedRadioButtonId());
    }

    private AlertDialog getProperTitle(AlertDialog alertDialog) {
        alertDialog.setTitle(R.string.map_edit_dialog_title);

        return alertDialog;
    }

    /**
     * Both buttons start with no listener; the positive one is rewired in onStart so that pressing
     * it no longer closes the dialog by default.
     */
    private AlertDialog getProperView(ViewGroup customView) {
        mEditMapDialog = new AlertDialog.Builder(getActivity()).setView(customView)
                .setPositiveButton(getString(R.string.ok), null).setNegativeButton(getString(R.string.cancel), null).create();

        return mEditMapDialog;
    }

    /**
     * Relies on the layout's first radio child being the private option and the second the public
     * one; must run before any lookup in the map.
     */
    private void initPrivacyRadioButtonIdMap() {
        View privateView = mRadioGroup.getChildAt(0);
        int privateRadioButtonId = privateView.getId();
        mPrivacyRadioButtonIdMap.put(privateRadioButtonId, MapPrivacyTypes.PRIVATE);

        View publicView = mRadioGroup.getChildAt(1);
        int publicRadioButtonId = publicView.getId();
        mPrivacyRadioButtonIdMap.put(publicRadioButtonId, MapPrivacyTypes.PUBLIC);
    }

    private void initView() {
        Map departure = MapDatabase.getInstance().selectMap(mMapId);
        initPrivacyRadioButtonIdMap();

        if (departure != null) {
            mInitialMapName = departure.getMapName().trim();
            mInitialMapPrivacyState = departure.isPublic() ? MapPrivacyTypes.PUBLIC : MapPrivacyTypes.PRIVATE;

            mEditMapName.setText(mInitialMapName);
            // The listener is attached before check so that the initial selection is colored too.
            mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                setCheckedTextColor(group, checkedId);
            });
            mRadioGroup.check(mPrivacyRadioButtonIdMap.inverse().get(mInitialMapPrivacyState));

            Utils.setColorEditTextColorFilters(mEditMapName);
            mEditMapName.requestFocus();
        }
    }

    private boolean isMapPublicBasedOnRadioGroup() {
        return getMapPrivacyBasedOnRadioGroup() == MapPrivacyTypes.PUBLIC;
    }

    /**
     * Every child is cast to RadioButton, so the group must hold only radio buttons; the checked
     * one turns dark blue and the rest black.
     */
    final void setCheckedTextColor(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = ((RadioButton) radioGroup.getChildAt(i));
            radioButton.setTextColor(
                    ContextCompat.getColor(LokoApplication.getInstance(), radioButton.getId() == checkedId ? R.color.loko_dark_blue : R.color.black));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected AlertDialog createAlertDialog() {
        ViewGroup customView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.loko_dialog_edit_map, null);
        // Binding must come before initView, which reads both bound views.
        ButterKnife.bind(this, customView);
        initView();
        return getAlertDialog(customView);
    }

    @Override
    protected int getDialogColor() {
        return getActivity().getResources().getColor(R.color.loko_dark_blue);
    }

    /**
     * The values are captured when the request is sent, so the database gets what the server
     * received even if the fields change meanwhile.
     */
    public Callback<Response> getEditMapCallback(final long mapId, final String name, final boolean isPublic) {
        return new Callback<Response>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                if (mProgressDialog != null) {
                    dismissProgressDialog();
                }

                // The edit dialog stays open after a failure, so OK can be pressed again.
                Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.error_edit_map_process_couldnt_complete), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Response rawResponse, Response response) {
                // update it in the database
                MapDatabase.getInstance().updateMapExistingInDatabase(mapId, name, isPublic);

                if (mProgressDialog != null) {
                    dismissProgressDialog();
                }

                // After a real change, OK closes the dialog only from here, once the server has
                // accepted the edit.
                mEditMapDialog.dismiss();
            }
        };
    }

    public long getMapId() {
        return mMapId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read first; a restored id other than -1 makes the arguments check below
        // skip, so a recreated dialog with 42 saved keeps 42.
        readFromSaveState(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.LokoDialogTheme);

        if (mMapId == -1 && getArguments().containsKey(ARGUMENT_MAP_ID)) {
            mMapId = getArguments().getLong(ARGUMENT_MAP_ID);
        }

        setCancelable(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(ARGUMENT_MAP_ID_SAVE_STATE, mMapId);
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart shows the dialog, so the positive button exists by now; mEditMapDialog is
        // set in createAlertDialog.
        if (mEditMapDialog != null) {
            mEditMapDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (!editMapIfNeeded()) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void readFromSaveState(Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            mMapId = savedInstanceState.getLong(ARGUMENT_MAP_ID_SAVE_STATE, -1);
        }
    }

    /**
     * Reuses one ProgressDialog per fragment and configures and shows it only when it is not
     * already showing, raising the flag that dismissProgressDialog clears.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }

        if (!mProgressDialog.isShowing()) {
            LokoActivity.isProgressBarDialogShowing = true;
            mProgressDialog.setMessage(getString(R.string.please_wait));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }
}
