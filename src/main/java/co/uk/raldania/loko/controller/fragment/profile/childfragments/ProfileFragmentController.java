/*
 * Drives the header and avatar images of a profile screen and copies a fetched profile into
 * LokoPrefs. checkAndGetArguments or the setOwnProfile methods set which profile id is shown, and
 * init must supply the activity, header layout and avatar view before any image method runs.
 * Images come from the UserBitmapUtils cache, ImageLoader downloads or bundled resources, and most
 * paths end in blurTopBitmap, which paints the header background. The static
 * LokoActivity.isProgressBarDialogShowing flag is raised while a header image is pending and
 * lowered when blurTopBitmap finishes.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.response.GetUserProfileResponse;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.ProgressDialogFragment;
import co.uk.raldania.loko.gui.fragment.profile.ProfileFragment;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.UserBitmapUtils;
import co.uk.raldania.loko.util.Utils;

import com.commit451.nativestackblur.NativeStackBlur;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URL;

public class ProfileFragmentController {

    public static final String TAG = ProfileFragmentController.class
            .getName();

    public static final int ELEMENTS_REMAINING_BEFORE_NEXT_PAGE = 4;

    public static final String ARGUMENT_WITH_OTHER_FRAGMENT = "withOtherFragment";
    public static final String ARGUMENT_PROFILE_ID = "profileId";
    public static final String ARGUMENT_IS_FROM_INTENT = "from_intent";

    /**
     * Id of the profile being shown; 0 means no id was passed in, which setOwnProfileIfNeeded
     * replaces with the signed-in user's id from LokoPrefs.
     */
    public long mUserProfileId;

    private LinearLayout mTopLinear;

    public boolean isFromIntent;

    ImageView mAvatarImage;

    LokoActivity mLokoActivity;

    /**
     * With a null bundle both fields keep their current values; missing keys give 0 and false.
     */
    public void checkAndGetArguments(Bundle bundle) {
        if (bundle != null) {
            this.mUserProfileId = bundle.getLong(ARGUMENT_PROFILE_ID, 0);
            this.isFromIntent = bundle.getBoolean(ARGUMENT_IS_FROM_INTENT, false);
        }
    }

    public void init(final LokoActivity lokoActivity, LinearLayout topLinear, ImageView avatarImage) {
        mLokoActivity = lokoActivity;
        mAvatarImage = avatarImage;
        mTopLinear = topLinear;
    }

    /**
     * While mUserProfileId is still 0, this is true only if the id stored in LokoPrefs is also 0.
     */
    public boolean isOwnProfile() {
        return mUserProfileId == LokoPrefs.getProfileId();
    }

    /**
     * Picks the header source in order: a ready bitmap is blurred at once, else the URL is loaded
     * through setBlurTopView, else the header gets the plain primary colour.
     */
    public void setBlurBitmap(Bitmap bitmap, String urlTop) {
        if (bitmap != null) {
            blurTopBitmap(bitmap);
        } else if (urlTop != null) {
            setBlurTopView(urlTop);
        } else {
            mTopLinear.setBackgroundColor(mLokoActivity.getResources().getColor(R.color.primary));
        }
    }

    public void setBlurTopView(final String urlTop) {
        // Raised here and lowered at the end of blurTopBitmap, which each branch below reaches,
        // including load failure and cancellation.
        LokoActivity.isProgressBarDialogShowing = true;

        // The cache is consulted only for the user's own profile with a non-zero stored id; any
        // other profile is downloaded.
        if(isOwnProfile() && LokoPrefs.getProfileId() != 0L &&
                UserBitmapUtils.getBitmapFromCache(LokoPrefs.getProfileId()) != null){
            Logger.logInfo(TAG, "setBlurTopView from cache");
            blurTopBitmap(UserBitmapUtils.getBitmapFromCache(LokoPrefs.getProfileId()));
        } else {
            Logger.logInfo(TAG, "setBlurTopView from download");
            // Uri.decode turns percent-escapes in the stored URL back into plain characters before
            // ImageLoader gets it.
            ImageLoader.getInstance().loadImage(Uri.decode(urlTop), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Logger.logError(TAG, "top onLoadingFailed");
                    // A failed download still paints the header, using a bundled resource decoded
                    // by its numeric id.
                    blurTopBitmap(BitmapFactory.decodeResource(mLokoActivity.getResources(), 2130837994));
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Completion can hand over a null bitmap, so the same resource fallback covers
                    // that case.
                    if (bitmap != null) {
                        blurTopBitmap(bitmap);
                    } else {
                        blurTopBitmap(BitmapFactory.decodeResource(mLokoActivity.getResources(), 2130837994));
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Logger.logError(TAG, "top onLoadingCancelled");
                    blurTopBitmap(BitmapFactory.decodeResource(mLokoActivity.getResources(), 2130837994));
                }
            });
        }
    }

    /**
     * Does nothing while the header has no size, such as before its first layout, or the bitmap is
     * empty; the progress flag is cleared either way.
     */
    final void blurTopBitmap(Bitmap bitmap) {
        if (mTopLinear != null && mTopLinear.getWidth() > 0 && mTopLinear.getHeight() > 0
                && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            Logger.logInfo(TAG, "blurTopBitmap");
            // Scales to a square as wide as the header, ignoring the source's aspect ratio; the
            // crop below trims it to the header's height.
            Bitmap bitmaptemp = Bitmap.createScaledBitmap(bitmap,
                    mTopLinear.getWidth(), mTopLinear.getWidth(), false);

            // The blur radius is 8 dp converted to pixels, and the blur runs only when
            // Utils.isFullMode() is true.
            if(Utils.isFullMode()) {
                bitmaptemp = NativeStackBlur.process(bitmaptemp, Utils.dpToPx(8, Utils.getDensity(mLokoActivity)));
            }

            Bitmap bmpFiltered;
            // Centre crop: for a 1080 by 600 header the square is 1080 by 1080, so the offset is
            // (1080 - 600) / 2 = 240 and rows 240 to 839 are kept. A header at least as tall as it
            // is wide keeps the square unchanged.
            if (mTopLinear.getHeight() < bitmaptemp.getHeight()) {
                bmpFiltered = Bitmap.createBitmap(bitmaptemp, 0, (bitmaptemp.getHeight() - mTopLinear.getHeight()) / 2, mTopLinear.getWidth(), mTopLinear.getHeight());
            } else {
                bmpFiltered = bitmaptemp;
            }

            // Darkens the image by laying the dark colour over it at 0.7 alpha.
            bmpFiltered = ImageUtils.addColorLayerToBitmap(bmpFiltered,
                    Utils.adjustAlpha(mLokoActivity.getResources().getColor(R.color.dark), 0.7f),
                    mTopLinear.getWidth(), mTopLinear.getHeight());

            mTopLinear.setBackgroundDrawable(new BitmapDrawable(
                    mLokoActivity.getResources(), bmpFiltered
            ));
        }
        LokoActivity.isProgressBarDialogShowing = false;
    }

    /**
     * Looks up another user's avatar by URL through ImageUtils; any exception, such as from a
     * malformed URL, or a missing image hides the view instead of leaving it blank.
     */
    public void setCurrentAvatar(ImageView currentAvatar, String currentAvatarUrl) {
        currentAvatar.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        try {
            bitmap = ImageUtils.getUserAvatarFromInternalByURL(new URL(currentAvatarUrl));
        } catch (Exception e) {
            currentAvatar.setVisibility(View.GONE);
        }

        if (bitmap != null) {
            currentAvatar.setImageBitmap(bitmap);
        } else {
            currentAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up by the raw string as a key, so there is no URL parsing and no exception handling
     * here; a miss hides the view.
     */
    public void setCurrentAvatarOwner(ImageView currentAvatar, String currentAvatarUrl) {
        currentAvatar.setVisibility(View.VISIBLE);

        Bitmap bitmap = null;
        bitmap = ImageUtils.getUserAvatarFromInternalByKey(currentAvatarUrl);

        if (bitmap != null) {
            currentAvatar.setImageBitmap(bitmap);
        } else {
            currentAvatar.setVisibility(View.GONE);
        }
    }

    public void setOwnProfile() {
        this.mUserProfileId = LokoPrefs.getProfileId();
    }

    /**
     * Treats 0 from the arguments as no profile given and falls back to the own profile; an id
     * that was passed in is kept.
     */
    public void setOwnProfileIfNeeded() {
        if (this.mUserProfileId == 0) {
            this.mUserProfileId = LokoPrefs.getProfileId();
        }
    }

    /**
     * Shows the dialog only if it is not visible and no fragment tagged progress_dialog is
     * attached, so repeated calls do not add a second one; an exception from show is caught and
     * leaves the flag unchanged.
     */
    public void showProgressDialog(ProgressDialogFragment progressDialog, ProfileFragment fragment) {
        try {
            if (progressDialog != null && !progressDialog.isVisible()
                    && fragment.getChildFragmentManager().findFragmentByTag("progress_dialog") == null) {
                progressDialog.show(fragment.getChildFragmentManager(), "progress_dialog");
                LokoActivity.isProgressBarDialogShowing = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the profile photo once and uses it twice: rounded into the avatar view and blurred
     * into the header. For the own profile the bitmap is also put in the UserBitmapUtils cache,
     * which setBlurTopView reads later.
     */
    public void updateProfilePicture(final boolean firstTime, final String url) {
        ImageLoader.getInstance().loadImage(Uri.decode(url), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Logger.logError(TAG, "onLoadingFailed");
                // Both fallbacks are bundled resources by numeric id; the header one goes through
                // setBlurBitmap so it is blurred like a photo. The flag is also cleared here
                // because the colour-only branch of setBlurBitmap does not clear it.
                mAvatarImage.setImageDrawable(mLokoActivity.getResources().getDrawable(2130838179));
                setBlurBitmap(ImageUtils.drawableToBitmap(mLokoActivity.getResources().getDrawable(2130837757)),
                        null);
                LokoActivity.isProgressBarDialogShowing = false;
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (isOwnProfile()) {
                    UserBitmapUtils.addBitmapToCache(LokoPrefs.getProfileId(), bitmap);
                }
                mAvatarImage.setImageDrawable(ImageUtils.getRoundedBitmapCircle(bitmap, 1.0));
                blurTopBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                Logger.logError(TAG, "onLoadingCancelled");
                // Retry once before falling back to a direct display
                if (firstTime) {
                    updateProfilePicture(false, url);
                } else {
                    // On the second cancellation ImageLoader binds the URL straight to the avatar
                    // view without rounding, and the header reloads through setBlurTopView, which
                    // may use the cache for the own profile.
                    ImageLoader.getInstance().displayImage(Uri.decode(url), mAvatarImage);
                    setBlurTopView(url);
                }
            }
        });
    }

    /**
     * Copies counts, name, description and image URLs from a profile response into LokoPrefs; the
     * photo URL is stored as both the current and the new picture URI.
     */
    public void updateUser(GetUserProfileResponse getUserProfileResponse) {
        LokoPrefs.setFollowingNumber(getUserProfileResponse.getFollowingNumber());
        LokoPrefs.setFollowersNumber(getUserProfileResponse.getFollowersNumber());
        LokoPrefs.setProfileDisplayName(getUserProfileResponse.getUserProfile().getDisplayName());
        LokoPrefs.setProfileDescription(getUserProfileResponse.getUserProfile().getDescription());
        LokoPrefs.setProfileAvatarUri(String.valueOf(getUserProfileResponse.getUserProfile().getAvatarUrl()));
        LokoPrefs.setProfilePictureUri(String.valueOf(getUserProfileResponse.getUserProfile().getPhotoURL()));
        LokoPrefs.setNewProfilePictureUri(String.valueOf(getUserProfileResponse.getUserProfile().getPhotoURL()));
    }
}
