/*
 * Tracks which avatar is chosen on the avatar screen and supplies the list adapter for it. init
 * looks up the pending avatar key held in LokoPrefs among the avatars from LokoDatabase, then
 * builds the AvatarCategoryAdapter with this controller. The public setCurrentAvatar writes each
 * new choice back to that pending preference. The static mCurrentAvatarKey is shared by every
 * instance and can be restored from a saved-state Bundle through checkAndGetArguments.
 * updateBigAvatar draws the current choice and stores its gender as the new egg gender.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.adapter.list.AvatarCategoryAdapter;
import co.uk.raldania.loko.adapter.list.AvatarCategoryAdapter.ViewHolder;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.AvatarSettings;
import co.uk.raldania.loko.util.AvatarUtils;

public class AvatarFragmentController {

    private static final String TAG = AvatarFragmentController.class.getName();

    public AvatarSettings mCurrentAvatar;
    public ViewHolder     mCurrentView;

    private AvatarCategoryAdapter mAvatarCategoryAdapter;
    public static final String ARGUMENT_AVATAR_KEY_FROM_SAVE_STATE = "currentAvatarTempKey";
    /**
     * Static, so it outlives any single controller; it is set from saved state and again whenever
     * a current avatar resolves to a non-null value.
     */
    public static  String mCurrentAvatarKey = null;

    /**
     * A null bundle, or one without the key, leaves mCurrentAvatarKey unchanged, so a value set by
     * an earlier instance survives.
     */
    public static void checkAndGetArguments (@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ARGUMENT_AVATAR_KEY_FROM_SAVE_STATE)) {
                if (savedInstanceState.containsKey(ARGUMENT_AVATAR_KEY_FROM_SAVE_STATE))
                    mCurrentAvatarKey = savedInstanceState.getString(ARGUMENT_AVATAR_KEY_FROM_SAVE_STATE, null);
            }
        }
        Logger.logInfo (TAG + " checkAndGetArguments" ,"  " + mCurrentAvatarKey);
    }



    /**
     * Clears the background of the image in the remembered view holder before the adapter swaps
     * lists; init must have run first, since the adapter is null until then.
     */
    public void changeAdapterGender (boolean male) {
        if (mCurrentView != null) {
            mCurrentView.imageView.setBackgroundDrawable(null);
        }
        mAvatarCategoryAdapter.swapGender(male);
    }

    public AvatarCategoryAdapter getAvatarsAdapter () {
        return mAvatarCategoryAdapter;
    }




    /**
     * The current avatar is resolved before the adapter is built, so mCurrentAvatar is already set
     * when the adapter receives this controller.
     */
    public void init (Context context) {
        setCurrentAvatar();
        mAvatarCategoryAdapter = new AvatarCategoryAdapter (context, LokoDatabase.getInstance().getAvatars(), this);
    }

    private AvatarSettings downloadMyOwnAvatar () {
        return getCurrentAvatar ("wh_m9");
    }

    /**
     * Linear search by key. A null or unknown key matches nothing and falls back to the "wh_m9"
     * avatar, or to null when that avatar is missing too.
     */
    private AvatarSettings getCurrentAvatar (String key) {
        for (AvatarSettings settings : LokoDatabase.getInstance().getAvatars()) {
            if (settings.getKey().equals(key)) {
                return settings;
            }
        }
        // When "wh_m9" itself is missing, this returns null instead of falling back again, which
        // would otherwise recurse without end.
        return "wh_m9".equals(key) ? null : downloadMyOwnAvatar ();
    }

    /**
     * Only reads the pending key and never writes it, so loading the screen leaves the preference
     * as it was; a null result keeps the previous mCurrentAvatarKey.
     */
    private void setCurrentAvatar () {
        mCurrentAvatar = getCurrentAvatar(LokoPrefs.getProfileAvatarKeyTemp ());
        if (mCurrentAvatar != null) {
            mCurrentAvatarKey = mCurrentAvatar.getKey();
        }
    }

    /**
     * A null argument clears mCurrentAvatar but keeps the previous key in both the static field
     * and the preference.
     */
    public void setCurrentAvatar (AvatarSettings currentAvatar) {
        mCurrentAvatar = currentAvatar;
        if (mCurrentAvatar != null) {
            mCurrentAvatarKey = mCurrentAvatar.getKey ();
            LokoPrefs.setProfileAvatarKeyTemp(mCurrentAvatarKey);
        }
    }

    public void updateBigAvatar (ImageView imageView, ProgressBar progressBar, Activity activity) {
        if (mCurrentAvatar == null) {
            return;
        }
        AvatarUtils.setAvatarIntoImageView (mCurrentAvatar, imageView, progressBar, activity, getAvatarsAdapter());
        // Any gender other than "male" is stored as "female".
        if (mCurrentAvatar.getGender().equals("male")) {
            LokoPrefs.setNewProfileEggGender("male");
        } else {
            LokoPrefs.setNewProfileEggGender("female");
        }
    }

}
