/*
 * Connects the settings screen's switches and dialogs to stored preferences held in LokoPrefs.
 * Each switch is set from its stored value, and its listener writes changes back; most listeners
 * also log an analytics event. Distance units and visibility mode are picked in single-choice
 * AlertDialogs whose clicks update prefs, a label or the server. The activity and fragment come in
 * through the constructor, and the dialogs are kept in fields so their click handlers can dismiss
 * them.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.profile.SettingsFragment;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;

public class SettingsFragmentController {

    private static final String TAG = SettingsFragmentController.class.getName();
    private LokoActivity mLokoActivity;
    private SettingsFragment mSettingsFragment;
    /**
     * Assigned right after create() and before show(), so by the time an item can be clicked the
     * lambda's dismiss() reaches this dialog; a later call to changeDistanceUnits points it at the
     * newest dialog.
     */
    private AlertDialog mDistanceDialog;
    /**
     * Kept between calls so invisibleModeClick can tell whether a visibility dialog is still on
     * screen.
     */
    private AlertDialog mVisibilityModeDialog;

    public SettingsFragmentController(LokoActivity lokoActivity, SettingsFragment settingsFragment) {
        this.mLokoActivity = lokoActivity;
        this.mSettingsFragment = settingsFragment;
    }

    /**
     * Styles only the avatar switch, taking both colours from the application's resources rather
     * than the activity's.
     */
    private void customizeSwitchCompat() {
        mSettingsFragment.mAvatarVisibilitySwitch.setHighlightColor(LokoApplication.getInstance().getResources().getColor(R.color.fragment_choose_image_border));
        mSettingsFragment.mAvatarVisibilitySwitch.setDrawingCacheBackgroundColor(LokoApplication.getInstance().getResources().getColor(R.color.loko_background));
    }

    /**
     * Both labels come from string resources with the first letter upper-cased, then made white by
     * getWhiteText.
     */
    private void customizeSwitchesText() {
        mSettingsFragment.mAvatarVisibilitySwitch.setTextOff(getWhiteText(Utils.formatFirstLetterUpperCase(LokoApplication.getInstance().getString(R.string.profile_switch_avatar_off))));
        mSettingsFragment.mAvatarVisibilitySwitch.setTextOn(getWhiteText(Utils.formatFirstLetterUpperCase(LokoApplication.getInstance().getString(R.string.profile_switch_avatar_on))));
    }

    /**
     * Wraps the whole string in one white ForegroundColorSpan from 0 to its length with no flags;
     * an empty string gives an empty span over 0..0.
     */
    @NonNull
    private SpannableStringBuilder getWhiteText(@NonNull String resString) {
        SpannableStringBuilder SS = new SpannableStringBuilder();

        //Get the text you want to put into the Switch
        final SpannableString text = new SpannableString(resString);

        //White color span
        final ForegroundColorSpan WhiteColorStyle = new ForegroundColorSpan(Color.WHITE);

        //Attach the white Style to the text
        text.setSpan(WhiteColorStyle, 0, resString.length(), 0);

        //Attach the text to the SpannableStringBuilder
        SS.append(text);

        return SS;
    }

    /**
     * Runs before the new mode is saved, so the caller can still pass the stored mode as
     * currentMode. The fragment display is updated first, then both modes are posted, then the new
     * mode's request string is logged.
     */
    private void onVisibilityModeChanged(VisibilityType clickedMode, VisibilityType currentMode) {
        mSettingsFragment.setInvisibleMode(clickedMode);
        RestRequestHelper.doRequest().postUserVisibility(clickedMode, currentMode);
        Logger.logFlurryEvent("Settings_Visibility_Change", new String[][]{{"visibility", clickedMode.getStringForRequest()}});
    }

    /**
     * The checked state is restored before the listener is attached, so on a first call restoring
     * it does not save the preference or touch location listeners.
     */
    private void setAvatarVisibilityChangeListener(final LokoActivity lokoActivity) {
        mSettingsFragment.mAvatarVisibilitySwitch.setChecked(LokoPrefs.isAvatarOnMapEnabled());

        mSettingsFragment.mAvatarVisibilitySwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
                    LokoPrefs.setAvatarOnMapEnabled(checked);
                    // With no location provider the preference is still saved and only the
                    // listener switch is skipped.
                    if (LokoApplication.getInstance().getLocationProvider() != null) {
                        LokoApplication.getInstance().getLocationProvider().switchLocationListeners(lokoActivity, true, true);
                    }
                }
        );
    }

    /**
     * Same pattern as the avatar switch: restore first, then save and log each toggle.
     */
    private void setLiteModeListener() {
        mSettingsFragment.mLiteModeSwitch.setChecked(LokoPrefs.isLiteMode());

        mSettingsFragment.mLiteModeSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
                    Logger.logFlurryEvent("Settings_Changes", new String[][]{{"setting", "lite_mode"}});// <-----Flurry
                    LokoPrefs.setLiteMode(checked);
                }
        );
    }

    /**
     * Restores the push setting, then saves and logs each toggle.
     */
    private void setPushNotificationListener() {
        mSettingsFragment.mPushNotificationsSwitch.setChecked(LokoPrefs.isPushEnabled());

        mSettingsFragment.mPushNotificationsSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
                    Logger.logFlurryEvent("Settings_Changes", new String[][]{{"setting", "push_notifications"}});// <-----Flurry
                    LokoPrefs.setPushEnabled(checked);
                }
        );
    }

    /**
     * Restores the tilting setting, then saves and logs each toggle.
     */
    private void setTiltingChangeListener() {
        mSettingsFragment.mDisableZoomTiltingSwitch.setChecked(LokoPrefs.isTiltingOnMapEnabled());

        mSettingsFragment.mDisableZoomTiltingSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            Logger.logFlurryEvent("Settings_Changes", new String[][]{{"setting", "tilting"}});// <-----Flurry
            LokoPrefs.setTiltingOnMapEnabled(checked);
        });
    }

    /**
     * Preselects an item from the stored prefs: 0 when units are automatic, otherwise 1 for
     * kilometres and 2 for miles. For example, auto off with kilometres on gives index 1.
     */
    public void changeDistanceUnits(final TextView tvDistanceUnit) {
        Logger.logFlurryEvent("Settings_Changes", new String[][]{{"setting", "distance_unit"}});// <-----Flurry

        int index = 0;
        if (!LokoPrefs.isDistanceUnitsAuto()) {
            if (LokoPrefs.isDistanceInKilometers())
                index = 1;
            else
                index = 2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mLokoActivity);
        builder.setTitle(mLokoActivity.getString(R.string.settings_preference_choose_distance_units));
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        builder.setSingleChoiceItems(mLokoActivity.getResources()
                .getStringArray(R.array.settings_distance_unit_dialog), index, (dialog, which) -> {

                    // The order of these cases must match the string array: automatic, kilometres,
                    // miles. Automatic mode stores the locale's choice from Utils.isMetricUnits,
                    // so the label then shows km or miles and never the word "auto". An index
                    // outside 0..2 changes nothing but still closes the dialog.
                    switch (which) {
                        case 0:
                            LokoPrefs.setDistanceUnitsAuto(true);
                            LokoPrefs.setDistanceInKilometers(Utils.isMetricUnits());
                            tvDistanceUnit.setText(getDistanceUnit());
                            break;
                        case 1:
                            LokoPrefs.setDistanceUnitsAuto(false);
                            LokoPrefs.setDistanceInKilometers(true);
                            tvDistanceUnit.setText(getDistanceUnit());
                            break;
                        case 2:
                            LokoPrefs.setDistanceUnitsAuto(false);
                            LokoPrefs.setDistanceInKilometers(false);
                            tvDistanceUnit.setText(getDistanceUnit());
                            break;
                    }
                    mDistanceDialog.dismiss();
                }
        );

        mDistanceDialog = builder.create();
        mDistanceDialog.show();
    }

    /**
     * Gives the push notifications switch the same white on/off label strings that
     * customizeSwitchesText gives the avatar switch.
     */
    public void customizeSwitchText() {
        SpannableStringBuilder SS_On = getWhiteText(Utils.formatFirstLetterUpperCase(LokoApplication.getInstance().getString(R.string.profile_switch_avatar_on)));
        SpannableStringBuilder SS_Off = getWhiteText(Utils.formatFirstLetterUpperCase(LokoApplication.getInstance().getString(R.string.profile_switch_avatar_off)));

        mSettingsFragment.mPushNotificationsSwitch.setTextOff(SS_Off);
        mSettingsFragment.mPushNotificationsSwitch.setTextOn(SS_On);
    }

    /**
     * Reads only the kilometres flag, so with automatic units it reflects whatever that mode last
     * stored.
     */
    @NonNull
    public String getDistanceUnit() {
        return LokoPrefs.isDistanceInKilometers() ? mLokoActivity.getString(R.string.settings_km_label) : mLokoActivity.getString(R.string.settings_miles_label);
    }

    /**
     * Listeners are set before the texts and colours; every step reads the fragment's switch
     * fields, so these must be set before this is called.
     */
    public void initSwitches(LokoActivity lokoActivity) {
        setPushNotificationListener();
        setLiteModeListener();
        setAvatarVisibilityChangeListener(lokoActivity);
        setTiltingChangeListener();
        customizeSwitchesText();
        customizeSwitchCompat();
    }

    /**
     * A new builder is made on every call, but a dialog is only created and shown when none is on
     * screen.
     */
    public void invisibleModeClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mLokoActivity);
        builder.setTitle(mLokoActivity.getString(R.string.settings_visibility_mode_title));
        builder.setNegativeButton(R.string.dialog_button_cancel, null);

        // The preselected item is the stored mode's getActualOrder, and a click index is mapped
        // back through getVisibilityByOrder, so both must follow the order of the display array.
        builder.setSingleChoiceItems(VisibilityType.getDisaplyArrayInCorrectOrder(), LokoPrefs.getVisibilityMode().getActualOrder(), (dialog, which) -> {
            VisibilityType clickedVisibilityMode = VisibilityType.getVisibilityByOrder(which);
            // The stored mode is read before setVisibilityMode, so the request gets the old mode
            // as currentMode.
            onVisibilityModeChanged(clickedVisibilityMode, LokoPrefs.getVisibilityMode());
            LokoPrefs.setVisibilityMode(clickedVisibilityMode);
            dialog.dismiss();
        });

        // Only one visibility dialog at a time
        if (mVisibilityModeDialog == null || !mVisibilityModeDialog.isShowing()) {
            mVisibilityModeDialog = builder.create();
            mVisibilityModeDialog.show();
        }
    }

    /**
     * Passes the activity along so the web page opens from it.
     */
    public void startWebActivity(String url, String title) {
        NewActivityHelper.startWebActivity(mLokoActivity, url, title);
    }


}
