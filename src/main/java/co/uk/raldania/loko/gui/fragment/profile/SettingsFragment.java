/*
 * Runs the settings screen inside the profile section. It inflates the settings layout, binds
 * views with ButterKnife, and hands switches, distance units, invisible mode and web pages to a
 * SettingsFragmentController. Navigation to child screens goes through the
 * ProfileChildFragmentInterface that attachInterface supplies. The activity reference is set in
 * onAttach, recovered in onCreateView if needed, and cleared in onDetach. The referrer name is
 * cached in LokoPrefs; when it is missing, it is fetched over REST. The onEvent handlers turn
 * posted referral and profile results into label updates and toasts.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.PostReferredBy;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.state.PostProfileState;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.SettingsFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.LogoutDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.service.ShareService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.ColorSeekBar;
import co.uk.raldania.loko.widget.LokoToolbar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingsFragment extends MainFragment {

	/**
	 * Used both as the log tag and as the fragment-manager tag of the logout dialog.
	 */
	private static final String TAG = SettingsFragment.class.getName();

	@Bind(R.id.change_invisible_mode) TextView mInvisibleModeText;
	@Bind(R.id.version_name) TextView mVersionText;
	@Bind(R.id.loko_suggested_text) TextView mLokoSuggestedText;
	@Bind(R.id.loko_chat_radius_seekbar) ColorSeekBar mChatRadiusSeekbar;
	@Bind(R.id.change_distance_units_text) TextView mDistanceUnitsText;
	@Bind(R.id.fragment_home_autoupdate) public SwitchCompat mAvatarVisibilitySwitch;
	@Bind(R.id.fragment_profile_switch_lite_mode) public SwitchCompat mLiteModeSwitch;
	@Bind(R.id.fragment_profile_switch_push_notifications) public SwitchCompat mPushNotificationsSwitch;
	@Bind(R.id.fragment_profile_switch_disable_zoom_and_tilting) public SwitchCompat mDisableZoomTiltingSwitch;
	
	@Bind(R.id.scroll_view) ScrollView mScrollView;
	@Bind(R.id.toolbar) LokoToolbar mToolbar;
	
	/**
	 * Set only by attachInterface. onCreateView and onDestroyView skip their notifications while
	 * it is null.
	 */
	private ProfileChildFragmentInterface mProfileChildFragmentInterface;
	/**
	 * Cleared in onDetach. Callbacks that can arrive after detach check it for null before showing
	 * toasts.
	 */
	private LokoActivity mLokoActivity;
	/**
	 * A new controller is created each time the view is created. Every click handler that
	 * delegates to it depends on onCreateView having run.
	 */
	private SettingsFragmentController mController;
	
	/**
	 * Identifies this screen to the profile child-fragment interface when the view is created and
	 * destroyed.
	 */
	private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_SETTINGS;
	
	/**
	 * When no referrer is cached, the label shows the "not suggested" text while the request runs.
	 * Otherwise the cached name is shown at once and no request is made.
	 */
	private void downloadReferredByUserIfNeeded() {
		if (LokoPrefs.getReferredByUser() == null) {
			mLokoSuggestedText.setText(mLokoActivity.getString(R.string.not_suggested));
			RestRequestHelper.doRequest().getReferredBy(new Callback<Response>() {
				@Override
				public void success(Response response, Response response2) {
					try {
						// The body is parsed as JSON. For {"referredBy":"user42"}, "user42" is
						// cached and shown. A missing or null key leaves the placeholder and
						// caches nothing, so the next view creation requests again.
						JSONObject objectJson = new JSONObject(Utils.getStringResponse(response));
						if (objectJson.has("referredBy") && !objectJson.isNull("referredBy")) {
							String referredUser = objectJson.getString("referredBy");
							LokoPrefs.setReferredByUser(referredUser);
							// The response can arrive after the view is gone. The preference is
							// still saved, but the label is only touched if it still exists.
							if (mLokoSuggestedText != null)
								mLokoSuggestedText.setText(referredUser);
						}
					} catch (JSONException e) {
						// Parse errors are only printed and the placeholder text stays.
						e.printStackTrace();
					}
				}
				// Failures are ignored. Because nothing is cached, a later view creation retries.
				@Override
				public void failure(RetrofitError retrofitError) {}
			});
		} else {
			mLokoSuggestedText.setText(LokoPrefs.getReferredByUser());
		}
	}

	private void initToolbar() {
		mLokoActivity.setSupportActionBar(mToolbar);
		mToolbar.setTitle(getString(R.string.settings));
	}
	
	@NonNull
	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}
	
	/**
	 * Makes the switches non-clickable for users who skipped login.
	 */
	private void setSwitchCompatState() {
		if (LokoPrefs.isSkiped()) {
			mPushNotificationsSwitch.setClickable(false);
			mAvatarVisibilitySwitch.setClickable(false);
			mLiteModeSwitch.setClickable(false);
		}
		mController.customizeSwitchText();
	}
	
	@Override
	public void attachInterface(MainFragment fragment) {
		// The caller must pass a ProfileFragment, or the cast throws.
		mProfileChildFragmentInterface = ((ProfileFragment)fragment).getProfileChildFragmentsController();
	}
	
	@OnClick(R.id.settings_change_distance_units_linear)
	void changeDistanceUnits() {
		mController.changeDistanceUnits(mDistanceUnitsText);
	}
	
	@OnClick(R.id.settings_feedback)
	void feedbackClicked() {
		mProfileChildFragmentInterface.showFragment(mLokoActivity, FragmentEnum.FRAGMENT_FEEDBACK, null);
	}
	
	@OnClick(R.id.settings_invisible_mode_linear)
	void invisibleModeClick() {
		mController.invisibleModeClick();
	}

	@OnClick(R.id.settings_suggested_by)
	void lokoSuggestedByClick() {
		// Once a referrer is known it cannot be changed here: the user gets a toast instead of the
		// user search.
		if (LokoPrefs.getReferredByUser() != null) {
			if (mLokoActivity != null)
				Toast.makeText(mLokoActivity, getString(R.string.suggest_loko_toast_exists), Toast.LENGTH_SHORT).show();
		} else {
			Bundle args = new Bundle();
			args.putBoolean("loko_suggested_by_find_user", true);
			mProfileChildFragmentInterface.showFragment(mLokoActivity, FragmentEnum.FRAGMENT_FIND_USER, args);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must be a LokoActivity, or the cast throws.
		mLokoActivity = (LokoActivity)context;
	}
	
	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
		// Clearing the menu first removes items added by the activity or other fragments, so this
		// screen shows no extra actions.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate with a themed context so the layout uses the app theme
		ContextThemeWrapper themedContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater customInflater = inflater.cloneInContext(themedContext);
		ViewGroup root = (ViewGroup)customInflater.inflate(R.layout.fragment_settings_new, container, false);
		// Must run before anything below touches a bound view.
		ButterKnife.bind(this, root);

		if (mLokoActivity == null)
			mLokoActivity = (LokoActivity)getActivity();

		initToolbar();

		// Created before setSwitchCompatState, which calls customizeSwitchText on it.
		mController = new SettingsFragmentController(mLokoActivity, SettingsFragment.this);
		setSwitchCompatState();

		mVersionText.setText(getString(R.string.app_name) + " 0.8.8.7");
		
		// With automatic units, the kilometre setting is recomputed from Utils.isMetricUnits every
		// time the view is created. The unit label below then reflects that value.
		if (LokoPrefs.isDistanceUnitsAuto()) {
			LokoPrefs.setDistanceInKilometers(Utils.isMetricUnits());
		}
		
		mDistanceUnitsText.setText(mController.getDistanceUnit());
		
		// Skipped when attachInterface was never called, so the host is not told about this
		// screen.
		if (mProfileChildFragmentInterface != null) {
			mProfileChildFragmentInterface.onFragmentCreated(SettingsFragment.this, mFragmentEnum);
		}

		downloadReferredByUserIfNeeded();
		
		// Shows the stored visibility mode. The same call restores it after a VISIBILITY_ERROR.
		setInvisibleMode(LokoPrefs.getVisibilityMode());
		mController.initSwitches(mLokoActivity);
		
		LokoApplication.hideKeyboard(getActivity());
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mProfileChildFragmentInterface != null) {
			mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mLokoActivity = null;
	}
	
	/**
	 * CONFLICT_ERROR reuses the "already suggested" toast. On OK the label is refreshed from
	 * LokoPrefs. OTHER_ERROR and BAD_REQUEST_ERROR share one server-error toast.
	 */
	public void onEvent(@NonNull PostReferredBy postReferredBy) {
		switch (postReferredBy) {
			case CONFLICT_ERROR:
				if (mLokoActivity != null)
					Toast.makeText(mLokoActivity, getString(R.string.suggest_loko_toast_exists), Toast.LENGTH_SHORT).show();
                break;
			case OK:
				if (mLokoSuggestedText != null)
					mLokoSuggestedText.setText(LokoPrefs.getReferredByUser());

				if (mLokoActivity != null)
					Toast.makeText(mLokoActivity, getString(R.string.suggest_loko_toast), Toast.LENGTH_SHORT).show();

				break;
			case OTHER_ERROR:
			case BAD_REQUEST_ERROR:
				if (mLokoActivity != null)
					Toast.makeText(mLokoActivity, getString(R.string.global_server_error), Toast.LENGTH_SHORT).show();
				break;
		}
	}

	public void onEvent(@NonNull PostProfileState postProfileState) {
		// Every profile state is logged, but only VISIBILITY_ERROR changes the screen. It resets
		// the label to the stored mode and shows an error toast.
		Logger.logError(TAG, postProfileState.toString());
		switch (postProfileState) {
			case VISIBILITY_ERROR:
				setInvisibleMode(LokoPrefs.getVisibilityMode());
				Toast.makeText(mLokoActivity, getString(R.string.visibility_mode_error), Toast.LENGTH_SHORT).show();
				break;
		}
	}
	
	@OnClick(R.id.settings_logout)
	public void onLogout() {
		// Users who logged in are asked to confirm through LogoutDialog. Users who skipped login
		// are logged out at once with no dialog.
		if (!LokoPrefs.isSkiped()) {
        	Logger.logFlurryEvent("Log_Out");
    		LogoutDialog logoutDialog = LogoutDialog.newInstance();
    		logoutDialog.show(mLokoActivity.getSupportFragmentManager(), TAG);
        } else {
        	Utils.onLogout(mLokoActivity);
        }
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()) {

			// The toolbar's home button acts as a back press on the activity.
			case android.R.id.home:
				mLokoActivity.onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Nothing extra is saved, because onCreateView rebuilds the screen from LokoPrefs.
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
		// for this fragment.
		setHasOptionsMenu(true);
	}

	public void setInvisibleMode(VisibilityType currentType) {
		// Needs the bound label, so it may only be called while the view exists.
		mInvisibleModeText.setText(currentType.getStringForDisplay());
	}

	@OnClick(R.id.settings_share)
	void shareLoko() {
		ShareService.shareLoko(getActivity());
	}

	@OnClick(R.id.settings_faq)
	void showFAQ() {
		// FAQ, policy and terms all open through the controller, each with a title string and a
		// URL string resource.
		mController.startWebActivity(getString(R.string.settings_faq), getString(R.string.settings_faq_url));
	}

	@OnClick(R.id.settings_policy)
	void showPolicy() {
		mController.startWebActivity(getString(R.string.global_policy), getString(R.string.settings_policy_url));
	}

	@OnClick(R.id.settings_terms)
	void showTerms() {
		mController.startWebActivity(getString(R.string.global_terms), getString(R.string.settings_terms_url));
	}

}
