package co.uk.raldania.loko.communication.rest.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.AvatarPartResponse;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.AvatarBaseModel;
import co.uk.raldania.loko.model.AvatarSettings;
import co.uk.raldania.loko.util.DateUtils;
import co.uk.raldania.loko.util.FileUtils;
import co.uk.raldania.loko.util.Utils;

import com.activeandroid.ActiveAndroid;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * This class handles retrieving data from avatars API.
 * with this class check if there is any updates for avatar models
 * in API and download new models.
 */
public class AvatarService extends IntentService {

    public static final String TAG = AvatarService.class.getSimpleName();
    /**
     * These start empty, so the loops below run zero times when nothing was loaded.
     */
    private List<AvatarPartResponse> mNewAvatars = Collections.emptyList();
    private List<AvatarSettings> mNewAvatarsWhole = Collections.emptyList();
    private List<AvatarSettings> mOldAvatarsWhole = Collections.emptyList();
    private String mDensityName;

    public AvatarService() {
        super(TAG);
    }

    //this method add density name to avatar URL
    private void addRightDensityToAvatarsUrls() {
        for (AvatarSettings avatarSettings : mNewAvatarsWhole) {
            try {
                // Example: base ".../a1" gives ".../a1/huge.png". The density name is appended
                // with no separator added, so it must carry its own.
                avatarSettings.setPathUrlBig(new URL(avatarSettings.getPathUrl().toString() + "/huge.png"));
                avatarSettings.setPathUrlChoose(new URL(avatarSettings.getPathUrl().toString() + mDensityName));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    //this method delete old avatars in the databases
    private void deleteOldAvatars() {
        for (AvatarSettings avatarSettings : mOldAvatarsWhole) {
            avatarSettings.delete();
        }
    }

    //this method downloads avatars from the API when the server update date has changed; returns false on request error
    private boolean downloadApi() {
        boolean areAvatarsReloaded = true;
        try {
            // The server date is compared with the stored millis. A null date always forces a
            // reload, and 0 is stored for it.
            Date serverDate = DateUtils.getDateFromJson(Utils.getStringResponse(RestRequestHelper.doRequest().getLastUpdateAvatars()));

            if (serverDate == null || serverDate.getTime() != LokoPrefs.getLastUpdateAvatars()) {
                // Old rows are read before the new list is fetched, so the later delete removes
                // only what existed before this update.
                loadAvatarsFromDatabase();
                Logger.logDebug(TAG, "Avatars loaded from the database.");

                downloadAvatarsFromApi();
                Logger.logDebug(TAG, "Avatars downloaded from the API.");

                // The stamp is stored once the list is fetched, before any image is saved in
                // updateAvatars.
                LokoPrefs.setLastUpdateAvatars(serverDate == null ? 0L : serverDate.getTime());
            }
        } catch (RetrofitError retrofitError) {
            areAvatarsReloaded = false;
        }
        // Also true when the date is unchanged; then nothing is re-fetched and the lists keep
        // their current contents.
        return areAvatarsReloaded;
    }

    //this method downloads image from image URL
    private Bitmap downloadAvatarFromServer(URL urlImage) {
        // Returns null on any IOException, and the caller then skips that avatar.
        Bitmap bitmap = null;
        try {
            InputStream urlConnection = urlImage.openConnection().getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(urlConnection);
            } finally {
                urlConnection.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void downloadAvatarsFromApi() {
        try {
            //put all new avatars into list
            mNewAvatars = RestRequestHelper.doRequest().getAvatars().getAvatars();
        } catch (Exception exception) {
            Logger.printStackTrace(exception);
            if (exception instanceof RetrofitError) {
                throw (RetrofitError) exception;
            }
        }
    }

    //this method create list for the new avatars in the API
    private void getWholeAvatarFromAvatarsPart() {
        // A new list on each call, so repeated intents do not accumulate entries.
        mNewAvatarsWhole = new ArrayList<>();
        for (AvatarPartResponse avatarPartResponse : mNewAvatars) {
            // Keeps only the "whole" category and casts each item, so every item there must be an
            // AvatarSettings.
            if (avatarPartResponse.getCategories().equals("whole")) {
                for (AvatarBaseModel avatarBaseModel : avatarPartResponse.getAvatarsPart()) {
                    mNewAvatarsWhole.add((AvatarSettings) avatarBaseModel);
                }
            }

        }
    }

    private void loadAvatarsFromDatabase() {
        mOldAvatarsWhole = LokoDatabase.getInstance().getAvatars();
    }

    private void reloadDatabaseCache() {
        // The returned list is discarded; the call is made only for its effect on LokoDatabase.
        LokoDatabase.getInstance().getAvatars();
    }

    //this method downloads the images of the new avatars and saves them to the database
    private void saveWholeAvatarsWithImage() {
        for (AvatarSettings avatarSettings : mNewAvatarsWhole) {

            // An avatar whose image fails to download is not saved, while the old rows are deleted
            // in the same transaction.
            Bitmap bitmap = downloadAvatarFromServer(avatarSettings.getPathUrlChoose());
            if (bitmap != null) {
                avatarSettings.setPathUriChoose(FileUtils.getUriForAvatarUrl(avatarSettings.getPathUrlChoose(), bitmap, LokoConstants.STATIC_AVATAR_SMALL_SIZE));
                avatarSettings.save();
            } else {
                // Clear the stored stamp so the next run reloads the avatars.
                LokoPrefs.setLastUpdateAvatars(0L);
            }
        }
    }

    //this methods calls update Avatars Models
    private void updateAvatars() {
        // The whole list must be built before URLs are derived from it.
        getWholeAvatarFromAvatarsPart();
        addRightDensityToAvatarsUrls();

        updateAvatarsInTransaction();
    }

    private void updateAvatarsInTransaction() {
        // setTransactionSuccessful is reached only without an exception. Otherwise endTransaction
        // rolls back, so the deletes and saves commit together or not at all.
        ActiveAndroid.beginTransaction();
        try {
            updateAvatarsTransaction();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void updateAvatarsTransaction() {
        // Delete old avatars if exists and save new with new images
        deleteOldAvatars();
        saveWholeAvatarsWithImage();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //get the name of the screen density
        mDensityName = SynchronizationService.Density.getNameByDensity(getResources().getDisplayMetrics().densityDpi).getName();

        // The database is touched only when the date request succeeded.
        if (downloadApi()) {
            updateAvatars();
            reloadDatabaseCache();
        }
    }
}
