/*
 * Vertical panel that switches between an add-map row and a name form, and on confirm asks the
 * REST helper to create a map from the typed name and the checkbox state. Each constructor
 * inflates add_map_layout into the view and binds the four child fields, and clicks arrive through
 * the bound listeners. A SavePlaceToMapsDialogInterface, set through attachInterface, is told to
 * enable or disable its action button, show progress or hide the keyboard as the form opens,
 * closes or submits.
 */
package co.uk.raldania.loko.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.dialog.SavePlaceToMapsDialog;
import co.uk.raldania.loko.gui.interfaces.SavePlaceToMapsDialogInterface;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EditTextCancelingError;

public class AddMapLinearView extends LinearLayout {

    @Bind(R.id.add_to_map_layout)
    LinearLayout mAddToMapLayout;
    @Bind(R.id.add_to_map_edit_text_layout)
    LinearLayout mAddToMapEditTextLayout;
    @Bind(R.id.add_map_checkbox)
    AppCompatCheckBox mPrivacyCheckBox;
    @Bind(R.id.add_map_name)
    EditTextCancelingError mAddMapName;

    public AddMapLinearView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AddMapLinearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddMapLinearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Repeats initView's steps inline for the four-argument super constructor.
     */
    @TargetApi(21)
    public AddMapLinearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.add_map_layout, this);
        ButterKnife.bind(this);
        Utils.setColorEditTextColorFilters(mAddMapName);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Null until attachInterface is called. The click handlers check it, but closeAddingMapView
     * does not, so that method expects it to be set.
     */
    SavePlaceToMapsDialogInterface mSavePlaceToMapsDialogInterface;

    /**
     * Inflation must come before ButterKnife.bind, which looks up the children inside this view.
     * Bind must come before the colour filter call, because mAddMapName is null until it is bound.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.add_map_layout, this);
        ButterKnife.bind(this);
        Utils.setColorEditTextColorFilters(mAddMapName);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Bound to both the plus icon and add_map_text. It disables the dialog's action button while
     * the name form is open.
     */
    @OnClick({R.id.add_map_plus_icon, R.id.add_map_text})
    void onAddMapPlusIconClick() {
        if (mSavePlaceToMapsDialogInterface != null) {
            mSavePlaceToMapsDialogInterface.setActionButtonActive(false);
        }
        showAddingMapView();
    }

    @OnClick(R.id.add_map_cancel)
    void onAddMapCancelClick() {
        mAddToMapLayout.setVisibility(VISIBLE);
        if (mSavePlaceToMapsDialogInterface != null) {
            mSavePlaceToMapsDialogInterface.setActionButtonActive(true);
        }
        mAddToMapEditTextLayout.setVisibility(GONE);
        mAddMapName.requestFocus();
        mAddMapName.setText("");
    }

    @OnClick(R.id.add_map_confirm)
    void onAddMapConfirmClick() {
        // Needs at least two characters after trimming. For example, "  ab " passes, while " a "
        // trims to one character and gets the required-field error instead.
        if (mAddMapName.getText().toString().trim().length() > 1) {
            RestRequestHelper.doRequest()
                    .createMap(mAddMapName.getText().toString().trim(), mPrivacyCheckBox.isChecked());
            // This branch leaves the form open; it is hidden only by the cancel handler or
            // closeAddingMapView.
            if (mSavePlaceToMapsDialogInterface != null) {
                mSavePlaceToMapsDialogInterface.showProgressDialog();
                mSavePlaceToMapsDialogInterface.setActionButtonActive(true);
            }
        } else {
            mAddMapName.setError(LokoApplication.getInstance().getString(R.string.this_field_is_required));
        }
    }

    public void attachInterface(SavePlaceToMapsDialog savePlaceToMapsDialog) {
        mSavePlaceToMapsDialogInterface = savePlaceToMapsDialog;
    }

    public boolean isAddMapEditTextVisible() {
        return mAddToMapEditTextLayout.getVisibility() == VISIBLE;
    }

    /**
     * Acts only when visible is true. With false, the form is not shown and the privacy flag is
     * not applied, so the checkbox keeps its current state.
     */
    public void setUpWidget(boolean visible, boolean privacy) {
        if (visible) {
            showAddingMapView();
            setPrivacy(privacy);
        }
    }

    public boolean getPrivacy() {
        return mPrivacyCheckBox.isChecked();
    }

    public void setPrivacy(boolean privacy) {
        mPrivacyCheckBox.setChecked(privacy);
    }

    /**
     * Returns to the add-map row, clears focus, hides the keyboard and empties the name. Unlike
     * onAddMapCancelClick, it leaves the action button's state untouched.
     */
    public void closeAddingMapView() {
        mAddToMapLayout.setVisibility(VISIBLE);
        mAddToMapEditTextLayout.setVisibility(GONE);
        mAddMapName.clearFocus();
        mSavePlaceToMapsDialogInterface.hideKeyboard();
        mAddMapName.setText("");
    }

    public void showAddingMapView() {
        mAddToMapLayout.setVisibility(GONE);
        mAddToMapEditTextLayout.setVisibility(VISIBLE);
    }
}
