/*
 * Shows and edits the user's display name, about text, profile picture and avatar. Saves,
 * discards, avatar changes and account deletion are handed to an EditProfileFragmentController
 * that initView creates. attachInterface must run before onCreateView; otherwise the controller is
 * built with a null interface and the parent never hears that the fragment was created. Picture
 * changes go through a ProfilePictureDialog targeted at this fragment with request code 79, whose
 * cropped result comes back in onActivityResult and is saved and redrawn. Save outcomes arrive as
 * PostProfileState events, which close the screen on success or show an error dialog.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.state.DeleteAccountState;
import co.uk.raldania.loko.communication.state.PostProfileState;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.AvatarFragmentController;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.EditProfileFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.dialog.ProfilePictureDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.holder.OwnActivitiesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

/**
 * Fragment for edit profile.
 */
public class EditProfileFragment extends MainFragment {

    private static final String TAG = EditProfileFragment.class.getName();
    /**
     * Identifies this screen to the parent's onFragmentCreated and onFragmentDestroyed callbacks.
     */
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_EDIT_PROFILE;
    @Bind(R.id.about)
    EditText mAboutText;
    @Bind(R.id.delete_account)
    TextView mDeleteAccount;
    @Bind(R.id.display_name)
    EditText mDisplayNameText;
    @Bind(R.id.profile_edit_egg_image)
    ImageView mEggImage;
    @Bind(R.id.loko_toolbar)
    LokoToolbar mToolbar;
    @Bind(R.id.profile_edit_top_linear)
    LinearLayout mTopLinear;
    /**
     * Replaced on every initView call, so it is null until onCreateView has run; handleBack checks
     * for that.
     */
    public EditProfileFragmentController mController;
    @Bind(R.id.profile_edit_image)
    ImageView mProfilePicture;
    /**
     * Created in initView, and dismissed in onPause and whenever a profile save result arrives.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Fragment callback interface.
     */
    private ProfileChildFragmentInterface mProfileChildFragmentInterface;
    /**
     * Parent activity.
     */
    private LokoActivity mLokoActivity;
    /**
     * Held so onActivityResult can forward request codes other than 79 to the open dialog. It is
     * cleared when a result or failure ends the picture flow, and recovered from the fragment
     * manager after recreation.
     */
    private ProfilePictureDialog mProfilePictureDialog;


    /**
     * Init toolbar.
     */
    private void initToolbar() {
        // Registering the toolbar as the activity's action bar is what lets onCreateOptionsMenu
        // place the accept item on it.
        mLokoActivity.setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.arrow_back_selector);
        mToolbar.setToolbarColorTransparency(0.0f);
    }

    /**
     * Initialize views.
     */
    private void initView() {

        mProgressDialog = new ProgressDialog(mLokoActivity);

        // Set the profile picture once the layout is measured
        ViewTreeObserver vto = mTopLinear.getViewTreeObserver();
        // Fires on the first layout pass, once the image view has been measured, then removes
        // itself so the picture is set only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // mController is assigned further down in initView, but this callback runs only
                // after layout, by which time it is set. A stored non-placeholder URI is drawn
                // through the controller; otherwise the bundled placeholder drawable is converted
                // to a bitmap and used instead.
                if (ImageUtils.checkIfIsNotPlaceholder(LokoPrefs.getNewProfilePictureUri())) {
                    mController.updateProfilePicture(mProfilePicture);
                } else {
                    Bitmap icon = ImageUtils.drawableToBitmap(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.placeholder_profile_picture));
                    mController.setProfilePicture(icon, mProfilePicture);
                }

                // On API level 16 or lower the deprecated removal method is used; newer levels use
                // its replacement.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    mTopLinear.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mTopLinear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // SRC_IN recolours the field's background silver while keeping its shape.
        mAboutText.getBackground().setColorFilter(
                ContextCompat.getColor(LokoApplication.getInstance(), R.color.loko_silver),
                PorterDuff.Mode.SRC_IN);
        mDisplayNameText.getBackground().setColorFilter(
                ContextCompat.getColor(LokoApplication.getInstance(), R.color.loko_silver),
                PorterDuff.Mode.SRC_IN);

        mDisplayNameText.setText(LokoPrefs.getProfileDisplayName());
        mAboutText.setText(LokoPrefs.getProfileDescription());
        // Must exist before onCreateView calls mController.init and before the layout listener
        // above fires.
        mController = new EditProfileFragmentController(mProfileChildFragmentInterface);

        // remove \n
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                for (int i = start; i < end; i++) {
                    if (String.valueOf(source.charAt(i)).equals("\n")) {
                        return "";
                    }
                }

            return source;
        };
        // Filters apply in array order, so the newline check runs before the 150-character cap.
        mAboutText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(150)});
    }

    @NonNull
    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    /**
     * Hands the cropped image path to ImageUtils to store internally and in preferences, then
     * redraws the picture from the stored value.
     */
    private void savePictureFromCrop(String resultPhotoPath) {
        ImageUtils.savePicturePathToInternalAndPrefs(resultPhotoPath);
        updateProfilePicture();
    }

    /**
     * Loop and set the correct profile picture fragment.
     */
    private void setDialogFragments() {
        // After recreation the fragment manager may still hold a restored picture dialog; picking
        // it up lets onActivityResult keep forwarding results to it. If several match, the last
        // one wins.
        if (getFragmentManager().getFragments()!=null) {
            for (Fragment f : getFragmentManager().getFragments()) {
                if (f instanceof ProfilePictureDialog) {
                    mProfilePictureDialog = (ProfilePictureDialog) f;
                }
            }
        }
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        // Throws ClassCastException unless the given fragment is a ProfileFragment.
        mProfileChildFragmentInterface = ((ProfileFragment) mainFragment).getProfileChildFragmentsController();
    }

    @OnClick(R.id.profile_edit_egg_image)
    void changeAvatar() {
        mController.showAvatarFramgment();
    }

    @OnClick(R.id.profile_edit_image)
    public void changePicture() {

        // When LokoPrefs.isSkiped is true, the tap does nothing.
        if (!LokoPrefs.isSkiped()) {
            // The dialog opens only when requestPermissionIfNeeded returns false; 5 is the request
            // code passed to it.
            if (!Utils.requestPermissionIfNeeded(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.permission_denied_gallery_edit_profile_text,
                    5)) {

                mProfilePictureDialog = ProfilePictureDialog.newInstance();
                // Request code 79 routes the crop result back to the matching case in
                // onActivityResult.
                mProfilePictureDialog.setTargetFragment(this, 79);

                // Posting defers show to a later main-loop pass instead of calling it inside the
                // click handler.
                new Handler().post(() -> mProfilePictureDialog.show(getFragmentManager(), TAG));
            }
        }
    }

    @OnClick(R.id.delete_account)
    void deleteAccount() {
        mController.onDeleteAccount();
    }

    public ProfilePictureDialog getProfilePictureDialog() {
        return mProfilePictureDialog;
    }

    /**
     * Guards against calls made before onCreateView has bound the views and created the
     * controller.
     */
    public void handleBack() {
        if (mController != null && mDisplayNameText != null && mAboutText != null) {
            mController.discardChanges(mDisplayNameText.getText().toString(), mAboutText.getText().toString());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        // Example: requestCode 79 with RESULT_OK saves the resultPhoto path and drops the dialog
        // reference. Any other code with RESULT_OK is forwarded to the dialog if one is held.
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                case 79: {
                    // Requires data whose extras hold a resultPhoto path string.
                    Logger.logInfo(TAG, mLokoActivity.getString(R.string.log_on_activity_result_path_crop_file) + data.getExtras().getString("resultPhoto"));
                    savePictureFromCrop(data.getExtras().getString("resultPhoto"));
                    mProfilePictureDialog = null;
                }
                break;
                default: {
                    if (mProfilePictureDialog != null)
                    mProfilePictureDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        } else if (resultCode != android.app.Activity.RESULT_CANCELED) {
            if (resultCode == 421) {
                Toast.makeText(getActivity(), getString(R.string.add_image_dialog_max_size_reached_fail_text), Toast.LENGTH_LONG).show();
                mProfilePictureDialog = null;
            } else if (resultCode == 422) {
                Toast.makeText(getActivity(), getString(R.string.add_image_dialog_max_resolution_area_reached_fail_text), Toast.LENGTH_LONG).show();
                mProfilePictureDialog = null;
            } else {
                Toast.makeText(getActivity(), getString(R.string.edit_profile_something_went_to_wrong_path_image), Toast.LENGTH_LONG).show();
                mProfilePictureDialog = null;
            }
        }

        // The superclass call runs for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws unless the host is a LokoActivity; the reference is cleared again in onDetach.
        mLokoActivity = (LokoActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the saved bundle, which holds the avatar key written in
        // onSaveInstanceState, is passed to AvatarFragmentController.checkAndGetArguments.
        if (savedInstanceState != null) {
            Bundle argumentsBundle = savedInstanceState;
            AvatarFragmentController.checkAndGetArguments(argumentsBundle);
        }

        setDialogFragments();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first removes items that were already added, so only the edit menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_edit_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cloned inflater applies the ProfileSectionTextTitle style to this layout only,
        // leaving the activity's own theme unchanged.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(mLokoActivity, R.style.ProfileSectionTextTitle));
        @SuppressLint("InflateParams") ViewGroup viewGroup =
                (ViewGroup) localInflater.inflate(R.layout.fragment_profile_edit, container, false);
        ButterKnife.bind(this, viewGroup);

        // Without an attached interface the parent is not notified, and initView passes null to
        // the controller.
        if (mProfileChildFragmentInterface != null)
            mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);

        // Slide up keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initToolbar();

        initView();

        // Order matters: this needs the controller created in initView and the egg image bound by
        // ButterKnife.
        mController.init(mLokoActivity, mEggImage);

        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with onFragmentCreated in onCreateView, using the same enum value.
        if (mProfileChildFragmentInterface != null)
            mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mLokoActivity = null;
    }

    /**
     * Account-deletion results are handled entirely by the controller.
     */
    public void onEvent(@NonNull DeleteAccountState deleteAccountState) {
        mController.onEvent(deleteAccountState);
    }

    /**
     * Every state is logged and dismisses the progress dialog. OK pushes the stored display name
     * into OwnActivitiesHolder and closes the screen with a back press; invalid-parameter and
     * other errors show the save error dialog.
     */
    public void onEventMainThread(@NonNull PostProfileState postProfileState) {
        Logger.logError(TAG, postProfileState.toString());
        mProgressDialog.dismiss();
        switch (postProfileState) {
            case OK:
                OwnActivitiesHolder.getInstance().changeDisplayName(LokoPrefs.getProfileDisplayName());
                mLokoActivity.onBackPressed();
                break;
            case ERROR_INVALID_PARAMETER:
            case OTHER_ERROR:
                MessageDialogHelper.showSaveProfileErrorDialog(mLokoActivity);
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // The keyboard is hidden for every menu item, not only the accept item.
        LokoApplication.hideKeyboard(getActivity());
        switch (menuItem.getItemId()) {
            case R.id.accept_changes:
                mController.acceptChanges(
                        mDisplayNameText.getText().toString(),
                        mAboutText.getText().toString(), this);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Prevents a showing dialog from outliving the paused screen.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static avatar key under currentAvatarTempKey so onCreate can hand it back to
        // AvatarFragmentController after recreation.
        Logger.logInfo(TAG + " onSaveInstanceState", "  " + AvatarFragmentController.mCurrentAvatarKey);
        outState.putString("currentAvatarTempKey", AvatarFragmentController.mCurrentAvatarKey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Called after a cropped picture is saved; it relies on the controller and the bound picture
     * view already existing.
     */
    public void updateProfilePicture() {
        mController.updateProfilePicture(mProfilePicture);
    }
}
