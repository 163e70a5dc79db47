/*
 * Runs the edit-profile screen by comparing the user's input with values held in LokoPrefs. Edits
 * wait in pending preference entries (new picture URI, temporary avatar key, new egg gender) until
 * acceptChanges copies them to the committed entries and starts the upload tasks, or
 * discardChanges copies the committed values back over them. init must come first: it stores the
 * activity and the starting name and description that discardChanges restores. onDeleteAccount
 * opens the confirmation dialog, and onEvent handles the result it reports. The remaining helpers
 * round, fade and frame bitmaps for the profile picture and the avatar egg.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.PostProfileAvatarTask;
import co.uk.raldania.loko.communication.rest.task.PostProfileTask;
import co.uk.raldania.loko.communication.state.DeleteAccountState;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.DeleteAccountDialog;
import co.uk.raldania.loko.gui.fragment.profile.EditProfileFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.UserBitmapUtils;
import co.uk.raldania.loko.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class EditProfileFragmentController {
	
	private static final String TAG = EditProfileFragmentController.class.getName();
	
	private DeleteAccountDialog mDeleteAccountDialog; 
	
	private String mStartDisplayName;
	private String mStartDescription;
	
	private ProfileChildFragmentInterface mProfileFragmentControllerCreatedFragments;
	
	LokoActivity mLokoActivity;
	
	public EditProfileFragmentController(ProfileChildFragmentInterface profileFragmentControllerCreatedFragments) {
		mProfileFragmentControllerCreatedFragments = profileFragmentControllerCreatedFragments;
	}
	
	/**
	 * When no field differs, or the profile is skipped, the method only navigates back. When
	 * checkInternetConnectionAndShowPopUp returns false, nothing is saved and the screen stays
	 * open.
	 */
	public void acceptChanges (String name, String description, EditProfileFragment editProfileFragment) {
		// All changes are detected before any preference is written, because the writes below
		// would make the comparisons match.
		boolean photoChanged = isPhotoChanged();
		boolean nameChanged = isDisplayNameChanged(name);
		boolean descriptionChanged = isDescriptionChanged(description);
		boolean avatarChanged = isAvatarChanged();
		
		if (photoChanged || nameChanged || descriptionChanged || avatarChanged) {			
			if (LokoPrefs.isSkiped()) {
				mLokoActivity.onBackPressed();
			}
			
			else if (Utils.checkInternetConnectionAndShowPopUp(mLokoActivity)) {
				boolean shouldRequestPostProfile = false;
				
				if (isDisplayNameChanged(name)) {
					shouldRequestPostProfile = true;
					
					// A blank or whitespace-only name, such as "   ", is replaced by the stored
					// username, which is then saved as the display name.
					if (name.trim().length() <= 0) {
						name = LokoPrefs.getProfileUsername();
					}
					LokoPrefs.setProfileDisplayName(name);
					Logger.logFlurryEvent("Settings_Profile_Change", new String[][]{{"change_type", "username"}});
				}
				if (photoChanged) {
					// The pending URI is committed first because addPhotoToCacheFromUri reads the
					// committed URI.
					LokoPrefs.setProfilePictureUri(LokoPrefs.getNewProfilePictureUri());
					new PostProfileTask().execute();
					addPhotoToCacheFromUri();
				}
				if (avatarChanged) {
					// The egg gender is committed only when it differs; the avatar upload is
					// started either way.
					if (isGenderChanged()) {
						LokoPrefs.setProfileEggGender(LokoPrefs.getNewProfileEggGender());
					}
					new PostProfileAvatarTask ().execute ();
				}

				if (isDescriptionChanged(description)) {
					LokoPrefs.setProfileDescription(description);
					shouldRequestPostProfile = true;
				}
				
				// Only name or description changes trigger postProfileFirstTime and the progress
				// dialog. A change to only the photo or the avatar goes back at once, because
				// those uploads run in their own tasks.
				if (shouldRequestPostProfile) {
					Logger.logFlurryEvent("Settings_Profile_Change", new String[][]{{"change_type", "description"}});
					showProgressDialog(editProfileFragment.mProgressDialog);
					RestRequestHelper.doRequest().postProfileFirstTime(false);
				}
				else {
					mLokoActivity.onBackPressed();
				}
			}
		}
		else {
			mLokoActivity.onBackPressed();
		}

	}
	
	/**
	 * Loads the committed picture asynchronously and caches the bitmap under the profile id.
	 * Failures and cancellations do nothing, so the cache stays unchanged.
	 */
	private void addPhotoToCacheFromUri () {
		ImageLoader.getInstance().loadImage (Uri.decode(LokoPrefs.getProfilePictureUri()), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {	
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				UserBitmapUtils.addBitmapToCache(LokoPrefs.getProfileId(), loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	/**
	 * The comparison is exact and case-sensitive, so "Ann" and "ann" count as a change; a null
	 * name throws.
	 */
	private boolean isDisplayNameChanged (String name) {
		return !name.equals(LokoPrefs.getProfileDisplayName());
	}
	
	private boolean isDescriptionChanged (String description) {
		return !description.equals(LokoPrefs.getProfileDescription());
	}
	
	/**
	 * The committed key is compared with the pending key that the avatar screen writes through
	 * AvatarFragmentController.setCurrentAvatar.
	 */
	private boolean isAvatarChanged () {
		return !LokoPrefs.getProfileAvatarKey().equals(LokoPrefs.getProfileAvatarKeyTemp());
	}
	
	/**
	 * Traced cases: committed "male" and new "female" gives true; committed null and new "female"
	 * takes the else branch and gives true; committed "male" and new null gives true; both null
	 * reaches equals on null, and the caught exception gives false.
	 */
	private boolean isGenderChanged () {
		boolean changed;
		try {
			if (((LokoPrefs.getProfileEggGender() != null) || (LokoPrefs.getNewProfileEggGender() == null))) {
				Logger.logInfo(TAG + " isGenderChanged", LokoPrefs.getProfileEggGender() + " \n " + LokoPrefs.getNewProfileEggGender());
				changed = !LokoPrefs.getProfileEggGender().equals(LokoPrefs.getNewProfileEggGender());
			} else {
				changed = true;
			}
		} catch (NullPointerException e) {
			changed = false;
		}

		return changed;
	}
	
	/**
	 * Committed null with a pending URI gives true. Both null throws inside the else branch, and
	 * the caught exception gives false. A committed URI with a pending null gives true.
	 */
	private boolean isPhotoChanged () {
		boolean changed;
		try {
			if ((LokoPrefs.getProfilePictureUri() == null) && (LokoPrefs.getNewProfilePictureUri() != null)) {
				changed = true;
			} else {
				Logger.logInfo(TAG + " isPhotoChanged", LokoPrefs.getProfilePictureUri() + " \n " + LokoPrefs.getNewProfilePictureUri());
				changed = !LokoPrefs.getProfilePictureUri().equals(LokoPrefs.getNewProfilePictureUri());
			}
		} catch (NullPointerException e) {
			changed = false;
		}

		return changed;
	}
	
	/**
	 * The name and description go back to the values captured in init, not to the preferences. The
	 * pending photo, avatar key and gender are reset to their committed values.
	 */
	public void discardChanges (String name, String description) {
		if (isPhotoChanged()) {
			LokoPrefs.setNewProfilePictureUri(LokoPrefs.getProfilePictureUri());
		}
		if (isDisplayNameChanged(name)) {		
			LokoPrefs.setProfileDisplayName(mStartDisplayName);
		}
		if (isDescriptionChanged(description)) {
			LokoPrefs.setProfileDescription(mStartDescription);
		}
		if (isAvatarChanged()) {
			LokoPrefs.setProfileAvatarKeyTemp(LokoPrefs.getProfileAvatarKey());
		}
		if (isGenderChanged()) {
			LokoPrefs.setNewProfileEggGender(LokoPrefs.getProfileEggGender());
		}

	}
	
	/**
	 * The avatar is drawn now and again 400 ms later through a Handler on the calling thread's
	 * looper.
	 */
	public void init (LokoActivity lokoActivity, ImageView imageView) {
		mLokoActivity = lokoActivity;

		setCurrentAvatar(imageView);
		// Load the avatar once more after a short delay
		new Handler().postDelayed(() -> setCurrentAvatar(imageView), 400);
		
		mStartDisplayName = LokoPrefs.getProfileDisplayName();
		mStartDescription = LokoPrefs.getProfileDescription();
	}
	
	public void onDeleteAccount () {
		// A skipped profile never gets the delete dialog.
		if (!LokoPrefs.isSkiped()) {
			prepareDeleteAccountConfirmationDialog ();
		}
	}
	
	public void onEvent (@NonNull DeleteAccountState state) {
		// The progress dialog is dismissed for every outcome, but only when both the dialog and
		// its static progress dialog exist.
		if (mDeleteAccountDialog != null && DeleteAccountDialog.mProgressDialog != null) {
			DeleteAccountDialog.mProgressDialog.dismiss();
			LokoActivity.isProgressBarDialogShowing = false;
		}
		
		switch (state) {
		case OK:
			if (mDeleteAccountDialog != null) {
				mDeleteAccountDialog.dismiss();
			}
			// On success the stored email is cleared before logging out.
			LokoPrefs.setProfileEmail("");
			Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.account_deleted), Toast.LENGTH_LONG).show();
			mLokoActivity.onLogOut();
			break;
		case ERROR_PASSWORD: 
			Toast.makeText(LokoApplication.getInstance(), mLokoActivity.getString(R.string.account_delete_failed_wrong_password), Toast.LENGTH_SHORT).show();
			break;
		case ERROR: 
			// ERROR shows its toast and then falls into default, which does nothing more.
			Toast.makeText(LokoApplication.getInstance(), mLokoActivity.getString(R.string.account_delete_failed_no_internet), Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}
	
	private void prepareDeleteAccountConfirmationDialog () {
		// True only when the provider type is "facebook" and the provider is enabled; a null
		// provider type gives false.
		boolean fromFacebook = (LokoPrefs.getProviderType() != null) && ((LokoPrefs.getProviderType().equals("facebook")) && LokoPrefs.isProviderEnabled());
		mDeleteAccountDialog = DeleteAccountDialog.newInstance(fromFacebook, mLokoActivity);
		mDeleteAccountDialog.show(mLokoActivity.getSupportFragmentManager(), TAG);
	}
	
	public void showAvatarFramgment () {
		if (!LokoPrefs.isSkiped()) {
			mProfileFragmentControllerCreatedFragments.showFragment(mLokoActivity, FragmentEnum.FRAGMENT_AVATAR, null);
		}
	}
	
	public void showProgressDialog (ProgressDialog progressDialog) {
		// Does nothing when the dialog is already showing, so repeated accepts do not reconfigure
		// it. It cannot be cancelled by the user.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(LokoApplication.getInstance().getString(R.string.udpating_profile_data_please_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show ();
		}
	}
	
	/**
	 * The bitmap is rounded with a frame ratio of 1.0, set to alpha 128 (about half of the full
	 * 255), scaled to a 90 dp square in pixels and centred on the profile_frame drawable.
	 */
	public void setProfilePicture (Bitmap bitmap, ImageView profilePicture) {
		Bitmap bitmapFrame = BitmapFactory.decodeResource(mLokoActivity.getResources(), R.drawable.profile_frame);
		Bitmap profileRounder = ImageUtils.getRounderBitmapWithFrame(bitmap, 1.0);

		Bitmap newBitmap = ImageUtils.changeBitmapAlpha(profileRounder, 128);

		int sizeImageIcon = (int) Utils.convertDpToPixel(90.0F);

		newBitmap = Bitmap.createScaledBitmap(newBitmap, sizeImageIcon, sizeImageIcon, false);

		Bitmap mergedBitmap = ImageUtils.mergeBitmapsInTheMiddle(newBitmap, bitmapFrame);
		profilePicture.setImageDrawable(new BitmapDrawable(mergedBitmap));
	}
	
	/**
	 * Same steps as setProfilePicture, but without scaling, so the size of the rounded bitmap is
	 * kept.
	 */
	public void setEggImage (Bitmap bitmap, ImageView profileEgg) {
        Bitmap egg = BitmapFactory.decodeResource(mLokoActivity.getResources(), R.drawable.profile_avatar_frame);
        Bitmap profileRoundedEgg = ImageUtils.getRounderBitmapWithFrame(bitmap, 1.0);

        Bitmap newEgg = ImageUtils.changeBitmapAlpha(profileRoundedEgg, 128);
        Bitmap mergedEgg = ImageUtils.mergeBitmapsInTheMiddle(newEgg, egg);
        profileEgg.setImageDrawable(new BitmapDrawable(mergedEgg));
	 }
	
	/**
	 * Shows the pending picture URI. On failure the no_pi drawable is framed instead. On
	 * cancellation the image is loaded straight into the view, without the rounding and frame.
	 */
	public void updateProfilePicture (ImageView profilePicture) {
		ImageLoader.getInstance().loadImage(Uri.decode(LokoPrefs.getNewProfilePictureUri ()), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Bitmap defaultBitmap = ImageUtils.drawableToBitmap(mLokoActivity.getResources().getDrawable(R.drawable.no_pi));
				setProfilePicture (defaultBitmap, profilePicture);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				setProfilePicture (loadedImage, profilePicture);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				ImageLoader.getInstance().displayImage(Uri.decode(LokoPrefs.getNewProfilePictureUri ()), profilePicture);
			}
		});
	}
	
	/**
	 * Any exception from the lookup is swallowed. When no bitmap is found, the view keeps its
	 * current image.
	 */
	private void setCurrentAvatar (ImageView imageView) {
		Logger.logInfo(TAG + " setCurrentAvatar", "" + LokoPrefs.getProfileAvatarKeyTemp());
		Bitmap bitmap = null;
		try {
			bitmap = ImageUtils.getUserAvatarFromInternalByKey(LokoPrefs.getProfileAvatarKeyTemp());
		} catch (Exception e) {
		}
		if (bitmap != null) {
			setEggImage (bitmap, imageView);
		}
	}
	
	
}
