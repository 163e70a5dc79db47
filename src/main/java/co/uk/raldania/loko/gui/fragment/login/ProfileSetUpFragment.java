/*
 * Runs the profile step of registration. The user picks a username, display name, gender and
 * picture, and Next hands control back to the host activity through RegisterActivityInterface. The
 * username is checked with the server when its field loses focus or on Next. mUserNameChecked
 * records whether the current text has passed, and any edit resets it. A picture comes from the
 * Facebook profile on first launch or from ProfilePictureDialog, whose result arrives in
 * onActivityResult, and a loaded image is shown rounded with its URI kept in LokoPrefs. On Next
 * the fields are written into LokoPrefs, and gender survives recreation through the saved instance
 * state.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.GetSuggestedFollowersTask;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.dialog.ProfilePictureDialog;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.RegisterActivityInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.CheckableImageView;

import com.facebook.Profile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileSetUpFragment extends EventBusFragment {

    /**
     * Used both as the log tag and as the fragment-manager tag when showing the picture dialog.
     */
    static final String TAG = ProfileSetUpFragment.class.getName();
    private static final String TEMP_FB_FILENAME = "tempFbPhoto.jpg";
    private static final String SAVE_STATE_GENDER = "gender";
    /**
     * Set in onCreate when saved state exists. onCreateView then restores gender instead of
     * prefilling the name and picture from the Facebook profile.
     */
    private boolean isFromSaveState = false;
    /**
     * Boxed so that null means no gender was saved, in which case setUpGenderFromSaveState leaves
     * both buttons as they are.
     */
    private Boolean isGenderBoy;

    /**
     * Taken from the key_fb_profile argument when present, else the current Facebook profile. It
     * may be null, in which case nothing is prefilled.
     */
    private Profile mProfile;

    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null first.
     */
    @Nullable
    private RegisterActivityInterface mRegisterListener;

    /**
     * Recovered from the fragment manager after recreation so that forwarded activity results
     * still reach it. It is reset to null once a picture result is handled.
     */
    private ProfilePictureDialog mProfilePictureDialog;

    @Bind(R.id.ivProfilePicture)
    ImageView mProfileImage;
    @Bind(R.id.etUsername)
    EditText mUsernameEditText;
    @Bind(R.id.etDisplayName)
    EditText mDisplayNameEditText;
    @Bind(R.id.rbBoy)
    CheckableImageView mBoyRadioButton;
    @Bind(R.id.rbGirl)
    CheckableImageView mGirlRadioButton;

    /**
     * True only after the server accepted the username now in the field. afterTextChanged resets
     * it on every edit, so next() checks again before saving.
     */
    boolean mUserNameChecked;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast, with a clearer message, when the host does not implement
        // RegisterActivityInterface.
        try {
            mRegisterListener = (RegisterActivityInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RegisterActivityInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRegisterListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relinks a ProfilePictureDialog that the fragment manager restored, then reads the saved
        // gender if there is state.
        setDialogFragments();
        if (savedInstanceState != null) {
            isFromSaveState = true;
            readFromSaveState(savedInstanceState);
        }
    }

    public void readFromSaveState(Bundle savedInstanceState) {
        // Sets isGenderBoy only when the key is present, so a missing key leaves it null rather
        // than taking getBoolean's false default.
        if (savedInstanceState != null && !savedInstanceState.isEmpty() && savedInstanceState.containsKey(SAVE_STATE_GENDER)) {
            isGenderBoy = savedInstanceState.getBoolean(SAVE_STATE_GENDER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_setup, container, false);
        // Views must be bound before setCheckUsername and the setup helpers below touch the
        // fields.
        ButterKnife.bind(this, rootView);
        mProfile = getArguments().containsKey("key_fb_profile")
                ? getArguments().getParcelable("key_fb_profile") : Profile.getCurrentProfile();
        // A fresh view starts unchecked, since no server check has yet run for this field's text.
        mUserNameChecked = false;
        setCheckUsername();
        downloadSuggestedFollowersIfNeeded();
        if (!isFromSaveState) {
            setupViewWithFbProfile();
        } else {
            setUpGenderFromSaveState();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so a username saved in LokoPrefs and its gender override what
        // view creation set.
        initViews();
    }

    private void downloadSuggestedFollowersIfNeeded() {
        // Requests suggested followers for every account type except business, using the sticky
        // Location event on the application event bus as the position.
        if (AccountType.getMyAccountType() != AccountType.BUSINESS_ACCOUNT) {
            Location location = LokoApplication.getEventBus().getStickyEvent(Location.class);
            GetSuggestedFollowersTask getSuggestedFollowersTask = new GetSuggestedFollowersTask(location.getLatitude(), location.getLongitude());
            getSuggestedFollowersTask.execute();
        }
    }

    private void setCheckUsername() {
        // Leaving the field runs the server check with shouldNext false, so nothing advances from
        // here.
        mUsernameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                checkUsernameAvailablity(false);
            }
        });
        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUserNameChecked = false;
                // Deletes whitespace in place and flags the field. The replace itself fires this
                // watcher again on the shortened text. Example: typing "a b" leaves "ab" with the
                // nickname error shown.
                for (int i = 0; i < s.toString().length(); i++) {
                    if (Character.isWhitespace(s.charAt(i))) {
                        s.replace(i, i + 1, "");
                        mUsernameEditText.setError(LokoApplication.getInstance().getString(R.string.signin_errors_space_nickname));
                    }
                }
            }
        });
    }

    public void usernameIsTaken() {
        // isAdded guards against touching the view once the fragment has left its activity.
        if (isAdded()) {
            mUsernameEditText.setError(LokoApplication.getInstance().getString(R.string.signin_errors_username_exist));
        }
    }

    private HashMap<String, String> generateHashMapKey(String key) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("whole", key);
        return parameters;
    }

    /**
     * On success marks the name checked and, when shouldNext is true, saves and moves on through
     * setUpProfile. On failure it shows the offline toast, or maps HTTP 409 to the taken-username
     * error and 422 to the invalid-nickname error. Other statuses show nothing. mUsernameEditText
     * is rechecked in the callbacks because unbind may have nulled it by then.
     */
    private void checkUsernameAvailablity(boolean shouldNext) {
        if (mUsernameEditText != null) {
            RestRequestHelper.doRequest().postCheckUsernameAvailablity(mUsernameEditText.getText().toString(), new Callback<Response>() {
                @Override
                public void success(Response result, Response response) {
                    mUserNameChecked = true;
                    if (shouldNext && mUsernameEditText != null) {
                        setUpProfile();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // When the connectivity check returns false, the offline toast replaces any
                    // server-status handling.
                    if (!Utils.checkInternetConnectionAndShowPopUp(getActivity())) {
                        Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.application_offline_message), Toast.LENGTH_SHORT).show();
                    } else if (retrofitError.getResponse() != null) {
                        int responseCode = retrofitError.getResponse().getStatus();
                        if (HttpStatusParser.is409(responseCode)) {
                            if (mUsernameEditText != null) {
                                mUsernameEditText.setError(LokoApplication.getInstance().getString(R.string.signin_errors_username_exist));
                            }
                        }
                        if (HttpStatusParser.is422(responseCode)) {
                            if (mUsernameEditText != null) {
                                mUsernameEditText.setError(LokoApplication.getInstance().getString(R.string.nickname_invalid_message));
                            }
                        }
                    }
                }
            });
        }
    }

    private void setDialogFragments() {
        // getFragments can return null, hence the guard. If several dialogs are present, the last
        // one found is kept.
        if (getFragmentManager().getFragments() != null) {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof ProfilePictureDialog) {
                    mProfilePictureDialog = (ProfilePictureDialog) fragment;
                }
            }
        }
    }

    private void setupViewWithFbProfile() {
        if (mProfile != null) {
            // Asks the Facebook profile for a 700x700 picture URI, which then loads through
            // updateProfilePicture.
            Uri uri = mProfile.getProfilePictureUri(700, 700);
            mDisplayNameEditText.setText(mProfile.getName());
            if (uri != null) {
                updateProfilePicture(uri.toString());
            }
        }
    }

    private void initViews() {
        if (LokoPrefs.getProfileUsername() != null) {
            mUsernameEditText.setText(LokoPrefs.getProfileUsername());
            // Any stored value other than "male" checks the girl button.
            if (LokoPrefs.getProfileEggGender().equals("male")) {
                mBoyRadioButton.setChecked(true);
            } else {
                mGirlRadioButton.setChecked(true);
            }
        }
    }

    @OnClick(R.id.ivProfilePicture)
    public void profilePicture() {
        // Opens the dialog only when requestPermissionIfNeeded returns false. Target request code
        // 79 routes the dialog's result to onActivityResult here. Showing is posted to a Handler,
        // so it runs on a later pass of the main loop rather than inside the click.
        if (!Utils.requestPermissionIfNeeded(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, R.string.request_permission_external_storage, 6)) {
            mProfilePictureDialog = ProfilePictureDialog.newInstance();
            mProfilePictureDialog.setTargetFragment(this, 79);
            new Handler().post(() -> mProfilePictureDialog.show(getFragmentManager(), TAG));
        }
    }

    @OnClick(R.id.rbBoy)
    void setBoy() {
        // Keeps the two gender buttons mutually exclusive and stores a temporary avatar key that
        // matches the choice.
        mBoyRadioButton.setChecked(true);
        mGirlRadioButton.setChecked(false);
        LokoPrefs.setProfileAvatarKeyTemp("wh_m9");
    }

    @OnClick(R.id.rbGirl)
    void setGirl() {
        // Mirror of setBoy for the girl button, with its own avatar key.
        mGirlRadioButton.setChecked(true);
        mBoyRadioButton.setChecked(false);
        LokoPrefs.setProfileAvatarKeyTemp("wh_f9");
    }

    @OnClick(R.id.btnNext)
    void next() {
        String username = mUsernameEditText.getText().toString();
        String displayName = mDisplayNameEditText.getText().toString();

        // Shows the profile error dialog unless the username is non-empty and valid and a gender
        // is picked. An unconfirmed username triggers checkUsernameAvailablity(true), whose
        // success finishes through setUpProfile. Otherwise the same save runs here directly.
        if (isProfileFilled() && Utils.isUsernameValid(username)) {
            if (!mUserNameChecked) {
                checkUsernameAvailablity(true);
            } else {
                if (LokoPrefs.getNewProfilePictureUri() != null) {
                    LokoPrefs.setProfilePictureUri(LokoPrefs.getNewProfilePictureUri());
                }
                LokoPrefs.setProfileUsername(username);
                // A blank display name falls back to the username. For example, display "  " with
                // username "sam" stores "sam".
                LokoPrefs.setProfileDisplayName(((displayName.trim().length() > 0) ? displayName : username));
                // isProfileFilled already ensured one button is checked, so an unchecked boy
                // button means female.
                LokoPrefs.setProfileEggGender((mBoyRadioButton.isChecked() ? "male" : "female"));
                if (mRegisterListener != null) {
                    mRegisterListener.onNextClicked();
                }
            }
        } else {
            MessageDialogHelper.showProfileDialogError((ActionBarActivity) getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logSave(TAG);
        // Writes true for boy and false for girl. It writes nothing when neither is checked or the
        // views are gone, so readFromSaveState then leaves isGenderBoy null.
        if (mBoyRadioButton != null && mBoyRadioButton.isChecked()) {
            outState.putBoolean(SAVE_STATE_GENDER, true);
        } else if (mGirlRadioButton != null && mGirlRadioButton.isChecked()) {
            outState.putBoolean(SAVE_STATE_GENDER, false);
        }
    }

    private void setUpGenderFromSaveState() {
        if (isGenderBoy != null) {
            mBoyRadioButton.setChecked(isGenderBoy);
            mGirlRadioButton.setChecked(!isGenderBoy);
        }
    }

    private boolean isProfileFilled() {
        // Only presence is tested here. Username format is checked separately by
        // Utils.isUsernameValid in next().
        return (!(mUsernameEditText.getText() == null || mUsernameEditText.getText().length() == 0)
                && (mBoyRadioButton.isChecked() || mGirlRadioButton.isChecked()));
    }

    public void updateProfilePicture(String decodedUri) {
        // On success shows the bitmap as a rounded circle and saves it through
        // saveFbPictureTemporary. On failure or cancel it lets the loader display the URI straight
        // into mProfileImage without rounding. Each callback checks mProfileImage because loading
        // finishes asynchronously and unbind may have cleared it.
        ImageLoader.getInstance().loadImage(Uri.decode(decodedUri), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Logger.logInfo(TAG, "onLoadingComplete");
                if (mProfileImage != null) {
                    ImageLoader.getInstance().displayImage(Uri.decode(decodedUri), mProfileImage);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Logger.logInfo(TAG, "onLoadingComplete");
                if (bitmap != null && mProfileImage != null) {
                    mProfileImage.setImageDrawable(ImageUtils.getRoundedBitmapCircle(bitmap, 1));
                    saveFbPictureTemporary(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                Logger.logInfo(TAG, "onLoadingComplete");
                if (mProfileImage != null) {
                    ImageLoader.getInstance().displayImage(Uri.decode(decodedUri), mProfileImage);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 79 is the request code set in profilePicture. The dialog returns the chosen path
                // in the resultPhoto extra.
                case 79:
                    Logger.logInfo(TAG, LokoApplication.getInstance().getString(R.string.picture_selected) + data.getExtras().getString("resultPhoto"));
                    savePictureFromCrop(data.getExtras().getString("resultPhoto"));
                    mProfilePictureDialog = null;
                    break;
                default:
                    // Other successful results go to the held dialog, if any, so it can handle
                    // them itself.
                    if (mProfilePictureDialog != null) {
                        mProfilePictureDialog.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
            // Something went wrong
        } else if (resultCode != Activity.RESULT_CANCELED) {
            // Result codes 421 and 422 show the too-big and bad-format messages, and any other
            // code shows a generic error. Each drops the dialog reference. Cancelled results do
            // nothing here.
            if (resultCode == 421) {
                Toast.makeText(getActivity(), getString(R.string.image_too_big), Toast.LENGTH_LONG).show();
                mProfilePictureDialog = null;
            } else if (resultCode == 422) {
                Toast.makeText(getActivity(), getString(R.string.image_bad_format), Toast.LENGTH_LONG).show();
                mProfilePictureDialog = null;
            } else {
                Toast.makeText(getActivity(), getString(R.string.image_unknown_error), Toast.LENGTH_LONG).show();
                mProfilePictureDialog = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void saveFbPictureTemporary(Bitmap result) {
        // Writes the bitmap under a fixed temporary name and stores that file's URI as the profile
        // picture URI. It runs for both Facebook and cropped pictures once they load.
        File tempFbPhotoFile = ImageUtils.savePictureTemporary(result, TEMP_FB_FILENAME);
        LokoPrefs.setProfilePictureUri(Uri.fromFile(tempFbPhotoFile).toString());
        tempFbPhotoFile.delete();
    }

    private void savePictureFromCrop(String path) {
        // Hands the cropped path to ImageUtils, then loads the picture from
        // LokoPrefs.getNewProfilePictureUri().
        ImageUtils.savePicturePathToInternalAndPrefs(path);
        updateProfilePicture(LokoPrefs.getNewProfilePictureUri());
    }

    final void setUpProfile() {
        // Performs the same save as the checked branch of next(), reached from the availability
        // callback once the server accepts the username. A new picture URI, when present, replaces
        // the stored one before the host is told to move on.
        String username = mUsernameEditText.getText().toString();
        String displayName = mDisplayNameEditText.getText().toString();

        if (LokoPrefs.getNewProfilePictureUri() != null) {
            LokoPrefs.setProfilePictureUri(LokoPrefs.getNewProfilePictureUri());
        }
        LokoPrefs.setProfileUsername(username);
        LokoPrefs.setProfileDisplayName(((displayName.trim().length() > 0) ? displayName : username));
        LokoPrefs.setProfileEggGender((mBoyRadioButton.isChecked() ? "male" : "female"));
        if (mRegisterListener != null) {
            mRegisterListener.onNextClicked();
        }
    }
}
