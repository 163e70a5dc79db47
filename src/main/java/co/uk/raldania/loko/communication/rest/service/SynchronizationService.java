/*
 * Synchronizes categories, subcategories and their images from the server into the local database
 * and internal storage, and broadcasts progress while doing so. onHandleIntent picks a density
 * suffix, then downloadApi compares the server's last-update time with the stored one. When the
 * times differ, it loads the old categories, fetches the new ones and sizes the progress range.
 * updateCategories then appends the suffix to the new image URLs and collects every URL the old
 * data used. It replaces the database rows and saves images in one transaction, and saves photos
 * in a second. Each old URL that the new data reuses is removed from the collected sets, so the
 * URLs left over are the files that get deleted.
 */
package co.uk.raldania.loko.communication.rest.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.broadcast.ResponseReceiver;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.util.DateUtils;
import co.uk.raldania.loko.util.FileUtils;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.activeandroid.ActiveAndroid;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

public class SynchronizationService extends IntentService {

    public static final String TAG = SynchronizationService.class.getSimpleName();

    /**
     * Equals 275 pixels; it is divided by the device pixel size of THUMBNAIL_SIZE_DP to choose the
     * decode sample size for thumbnails.
     */
    private static final float THUMBNAIL_SIZE = 1100 / 4f;
    private static final int THUMBNAIL_SIZE_DP = 60;
    /**
     * Starts empty so that the progress loops and the save loops do nothing if the download never
     * replaces it.
     */
    private List<Category> mNewCategories = Collections.emptyList();
    private List<Category> mOldCategories;
    private String mDensityName;
    /**
     * Holds the old categories' image URLs; getUriForImageUrl removes each URL that is reused, and
     * whatever remains is deleted by deleteUnusedImages.
     */
    private Set<URL> mImageUrls;
    private Set<URL> mPhotoUrls;
    /**
     * One step per category plus three per subcategory: one for its images and two for its photo
     * and thumbnail. For example, two categories with 3 and 1 subcategories give 2 + 4*3 = 14
     * steps.
     */
    private int mMaxRangePropgressBar = 0;
    private int mActualValueProgressBar = 0;
    /**
     * Set by sendState whenever an internet or other error state is broadcast.
     */
    private boolean mError = false;
    private Date mLastUpdateDate;

    public SynchronizationService() {
        super(TAG);
    }

    /**
     * Must run before the images are saved, because getUriForImageUrl compares these suffixed URLs
     * with the URLs collected from the old categories. A malformed result is only printed, and
     * that object's remaining URLs in the same try block keep their unsuffixed values. Photo URLs
     * are not suffixed.
     */
    private void addRightDensityToUrls() {
        for (Category category : mNewCategories) {
            try {
                category.setPinUrl(new URL(category.getPinUrl() + mDensityName));
                category.setMenuUrl(new URL(category.getMenuUrl() + mDensityName));
                category.setMenuUrlDisable(new URL(category.getMenuUrlDisable() + mDensityName));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            for (Subcategory subcategory : category.getSubcategories()) {
                try {
                    subcategory.setPinUrl(new URL(subcategory.getPinUrl() + mDensityName));
                    subcategory.setSearchIconUrl(new URL(subcategory.getSearchIconUrl() + mDensityName));
                    subcategory.setSwoopMenuUrl(new URL(subcategory.getSwoopMenuUrl() + mDensityName));
                    subcategory.setIconUrl(new URL(subcategory.getIconUrl() + mDensityName));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subcategories are deleted before their category. This runs inside the first transaction, so
     * the deletes roll back if saving any new row or image fails.
     */
    private void deleteOldCategoriesAndSubcategories() {
        for (Category category : mOldCategories) {
            for (Subcategory subcategory : category.getSubcategories()) {
                subcategory.delete();
            }
            category.delete();
        }
    }

    /**
     * Must run after both save passes, since only those passes remove reused URLs from the set; a
     * failed delete is ignored.
     */
    private void deleteUnusedImages() {
        for (URL unusedImageUrl : mImageUrls) {
            File unusedImageFile = FileUtils.getFileForUrl(unusedImageUrl);
            if (!unusedImageFile.delete()) {
            }
        }
    }

    /**
     * Builds the file path with the same thumbnail or placeholder prefix rule as
     * getUriForPhotoUrl, so it deletes the same file that was saved.
     */
    private void deleteUnusedPhotos() {
        for (URL unusedImageUrl : mPhotoUrls) {
            String photoName = unusedImageUrl.toString().contains("thumbnail") ? "thumbnail_" : "placeholder_";
            File unusedPhotoFile = FileUtils.getFileForUrl(unusedImageUrl, "/loko/events/placesholder/", photoName);
            if (!unusedPhotoFile.delete()) {
            }
        }
    }

    /**
     * Returns false only when the server date is non-null and equals the stored time in
     * milliseconds; a null date always triggers a full sync. Network failures propagate as
     * RetrofitError to onHandleIntent.
     */
    private boolean downloadApi() throws Exception {

        boolean isNeedSynchronization;
        Date dateFromJson = DateUtils.getDateFromJson(Utils.getStringResponse(RestRequestHelper.doRequest().getLastUpdateCategories()));
        mLastUpdateDate = dateFromJson;

        if (dateFromJson != null && dateFromJson.getTime() == LokoPrefs.getLastUpdateCategories()) {
            isNeedSynchronization = false;
        }
        else {
            loadCategoriesFromDatabase();
            Logger.logDebug(TAG, "Data loaded from the database.");
            downloadNewDataFromApi();
            Logger.logDebug(TAG, "Categories downloaded from the API.");

            mActualValueProgressBar = 0;
            mMaxRangePropgressBar = mNewCategories.size();
            for (Category category : mNewCategories) {
                mMaxRangePropgressBar += category.getSubcategories().size() * 3;
            }

            isNeedSynchronization = true;
        }
        return isNeedSynchronization;
    }

    private void downloadNewDataFromApi() throws Exception {
            mNewCategories = RestRequestHelper.doRequest().getCategories().getCategories();

    }

    /**
     * Collects the old categories' URLs before anything is deleted, since the delete step removes
     * the rows these URLs are read from.
     */
    private void extractImageAndPhotoUrlsFromOldCategories() {
        mImageUrls = new HashSet<>();
        mPhotoUrls = new HashSet<>();

        for (Category category : mOldCategories) {
            mImageUrls.add(category.getPinUrl());
            mImageUrls.add(category.getMenuUrl());
            mImageUrls.add(category.getMenuUrlDisable());

            for (Subcategory subcategory : category.getSubcategories()) {
                mImageUrls.add(subcategory.getPinUrl());
                mImageUrls.add(subcategory.getIconUrl());
                mImageUrls.add(subcategory.getSearchIconUrl());
                mImageUrls.add(subcategory.getSwoopMenuUrl());
                mPhotoUrls.add(subcategory.getDefaultPhotoUrl());
                mPhotoUrls.add(subcategory.getDefaultThumbnailUrl());
            }
        }
    }

    /**
     * A URL not used by the old data is downloaded; a reused URL is taken out of the delete set.
     * In both cases the file is downloaded when it does not exist, so a new URL whose first
     * download wrote nothing is fetched a second time. Returns the file URI as a string.
     */
    private String getUriForImageUrl(URL url) throws Exception {

        File imageFile = FileUtils.getFileForUrl(url);

        if (!mImageUrls.contains(url)) {
            savePngToInternal(url);
        } else {
            mImageUrls.remove(url);
        }

        if (!imageFile.exists()) {
            savePngToInternal(url);
        }
        return Uri.fromFile(imageFile).toString();
    }

    /**
     * Follows the same pattern as getUriForImageUrl, but stores the file in the photo folder under
     * a prefix chosen by whether the URL contains "thumbnail".
     */
    private String getUriForPhotoUrl(URL url) throws Exception {

        String photoName = url.toString().contains("thumbnail") ? "thumbnail_" : "placeholder_";
        File photoFile = FileUtils.getFileForUrl(url, "/loko/events/placesholder/", photoName);

        if (!mPhotoUrls.contains(url)) {
            saveJpegToInternal(url, photoFile);
        } else {
            mPhotoUrls.remove(url);
        }

        if (!photoFile.exists()) {
            saveJpegToInternal(url, photoFile);
        }

        return Uri.fromFile(photoFile).toString();
    }

    private void loadCategoriesFromDatabase() {
        mOldCategories = LokoDatabase.getInstance().getCategories();
    }

    private void reloadDatabaseCache() {
        LokoDatabase.getInstance().clearCategoriesCache();
        LokoDatabase.getInstance().getCategories();
        LokoDatabase.getInstance().getSubcategories();
    }

    /**
     * The bitmap is decoded for the screen's density, and thumbnails are also sampled down while
     * decoding.
     */
    private void saveJpegToInternal(final URL url, File photoFile) throws Exception {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = getResources().getDisplayMetrics().densityDpi;

        // Downsample thumbnails while decoding
        if (url.toString().contains("thumbnail")) {
            // For example, at 2.0 density 60dp is 120px, so the result is (int)(275 / 120) = 2. A
            // result of 0 or 1 means no subsampling.
            options.inSampleSize = (int) (THUMBNAIL_SIZE / Utils.convertDpToPixel(THUMBNAIL_SIZE_DP));
        }

        Bitmap photoBitmap = ImageUtils.downloadBitmap(url, options);

        if (photoBitmap != null) {
            if (url.toString().contains("thumbnail")) {
                // Thumbnails are then scaled to exactly 60dp by 60dp, which does not keep the
                // aspect ratio. A null download writes no file.
                photoBitmap = Bitmap.createScaledBitmap(
                        photoBitmap,
                        (int) Utils.convertDpToPixel(THUMBNAIL_SIZE_DP),
                        (int) Utils.convertDpToPixel(THUMBNAIL_SIZE_DP),
                        true
                );
            }
            ImageUtils.saveBitmapToJpegFile(photoBitmap, photoFile);
        }
    }

    /**
     * Each category is saved before its subcategories are linked to it. Every saved category and
     * subcategory advances progress by one step.
     */
    private void saveNewCategoriesAndSubcategoriesWithImages() throws Exception {
        for (Category category : mNewCategories) {
            category.setPinUri(getUriForImageUrl(category.getPinUrl()));
            category.setMenuUri(getUriForImageUrl(category.getMenuUrl()));
            category.setMenuUriDisable(getUriForImageUrl(category.getMenuUrlDisable()));
            category.save();
            mActualValueProgressBar++;
            sendStateWithValue(getString(R.string.application_is_synchronize));

            for (Subcategory subcategory : category.getSubcategories()) {
                subcategory.setPinUri(getUriForImageUrl(subcategory.getPinUrl()));
                subcategory.setIconUri(getUriForImageUrl(subcategory.getIconUrl()));
                subcategory.setSearchIconUri(getUriForImageUrl(subcategory.getSearchIconUrl()));
                subcategory.setSwoopMenuUri(getUriForImageUrl(subcategory.getSwoopMenuUrl()));

                subcategory.setCategory(category);
                subcategory.save();
                mActualValueProgressBar++;
                sendStateWithValue(getString(R.string.application_is_synchronize));
            }
        }
    }

    /**
     * Adds the two photo steps per subcategory and saves the subcategory again with its photo
     * URIs.
     */
    private void saveNewCategoriesAndSubcategoriesWithPhotos() throws Exception {
        for (final Category category : mNewCategories) {
            for (Subcategory subcategory : category.getSubcategories()) {
                subcategory.setDefaultPhotoUri(getUriForPhotoUrl(subcategory.getDefaultPhotoUrl()));
                mActualValueProgressBar++;
                sendStateWithValue(getString(R.string.application_is_synchronize_photos));

                subcategory.setDefaultThumbnailUri(getUriForPhotoUrl(subcategory.getDefaultThumbnailUrl()));
                mActualValueProgressBar++;
                sendStateWithValue(getString(R.string.application_is_synchronize_photos));

                subcategory.save();
            }
        }
    }

    /**
     * The stream is closed even if decoding or saving fails; data that cannot be decoded writes no
     * file.
     */
    private void savePngToInternal(URL url) throws Exception {
        InputStream is = url.openConnection().getInputStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap != null) {
                File file = FileUtils.getFileForUrl(url);
                ImageUtils.saveBitmapToPngFile(bitmap, file);
            }
        } finally {
            is.close();
        }
    }

    private void sendState(ResponseReceiver.State state) {
        Intent intent = new Intent("co.uk.raldania.loko.BROADCAST");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("co.uk.intheliosventures.loko.STATUS", state);
        sendBroadcast(intent);

        if (state == ResponseReceiver.State.INTERNET_ERROR || state == ResponseReceiver.State.OTHER_ERROR) {
            mError = true;
        }
    }

    private void sendStateWithValue(String text) {
        Intent intent = new Intent("co.uk.raldania.loko.BROADCAST");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("co.uk.intheliosventures.loko.STATUS", ResponseReceiver.State.SUCCESS);
        // Integer percentage, for example 7 * 100 / 14 = 50. The divisor is non-zero here, because
        // this is only called from loops over categories that also counted toward the range.
        intent.putExtra("co.uk.raldania.loko.VALUE", mActualValueProgressBar * 100 / mMaxRangePropgressBar);
        intent.putExtra("co.uk.raldania.loko.VALUE_TEXT", text);
        sendBroadcast(intent);
    }

    private void setLastUpdateTime() {
        long time = mLastUpdateDate == null ? 0 : mLastUpdateDate.getTime();
        LokoPrefs.setLastUpdateCategories(time);
    }

    /**
     * The order matters: suffixes come before any URL comparison, URLs are collected before the
     * old rows are deleted, and unused files are deleted only after both save passes have removed
     * the reused URLs.
     */
    private void updateCategories() throws Exception {
        addRightDensityToUrls();
        Logger.logDebug(TAG, "Add right density to icon.");
        extractImageAndPhotoUrlsFromOldCategories();
        Logger.logDebug(TAG, "Urls extracted.");

        updateCategoriesInTransaction();
        updateCategoriesPhotosInTransaction();
        Logger.logDebug(TAG, "Extra synchronized.");
        deleteUnusedImages();
        Logger.logDebug(TAG, "Unused images deleted.");
        deleteUnusedPhotos();
        Logger.logDebug(TAG, "Unused photos deleted.");
    }

    /**
     * endTransaction without setTransactionSuccessful rolls the transaction back, and the
     * exception is rethrown so onHandleIntent broadcasts an error. Image files already written to
     * storage are not rolled back.
     */
    private void updateCategoriesInTransaction() throws Exception {
        ActiveAndroid.beginTransaction();

        try {
            updateCategoriesTransaction();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void updateCategoriesPhotosInTransaction() throws Exception {
        ActiveAndroid.beginTransaction();

        try {
            saveNewCategoriesAndSubcategoriesWithPhotos();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void updateCategoriesTransaction() throws Exception {
        deleteOldCategoriesAndSubcategories();
        saveNewCategoriesAndSubcategoriesWithImages();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The density is read from the display on each intent, with unknown densities falling back
        // to the HDPI suffix.
        mDensityName = Density.getNameByDensity((getResources().getDisplayMetrics().densityDpi)).getName();

        try {
            if (downloadApi()) {
                // UPDATE is broadcast before any rows or files change, so receivers know a full
                // sync has started rather than a skip.
                sendState(ResponseReceiver.State.UPDATE);
                updateCategories();
                reloadDatabaseCache();
                // The timestamp read before the download is stored only after every step has succeeded,
                // so a failed sync is retried next time. A null date stores 0.
                setLastUpdateTime();
                sendState(ResponseReceiver.State.DONE);
            } else {
                sendState(ResponseReceiver.State.SKIP);
            }
        } catch (RetrofitError e) {
            // Only RetrofitError's NETWORK kind counts as an internet error; every other Retrofit
            // failure, and any other exception, is reported as OTHER_ERROR.
            if (e.getKind() == RetrofitError.Kind.NETWORK) {
                sendState(ResponseReceiver.State.INTERNET_ERROR);
            } else {
                sendState(ResponseReceiver.State.OTHER_ERROR);
            }
        } catch (Exception e) {
            sendState(ResponseReceiver.State.OTHER_ERROR);
        }
    }

    /**
     * Maps a screen densityDpi value to the file suffix that is appended to image URLs, for
     * example 320 to "/xhdpi.png".
     */
    public enum Density {

        HDPI(DisplayMetrics.DENSITY_HIGH, "/hdpi.png"),
        XHDPI(DisplayMetrics.DENSITY_XHIGH, "/xhdpi.png"),
        HXHDPI(DisplayMetrics.DENSITY_400, "/400.png"),
        XXHDPI(DisplayMetrics.DENSITY_XXHIGH, "/xxhdpi.png"),
        HXXHDPI(DisplayMetrics.DENSITY_560, "/560.png"),
        XXXHDPI(DisplayMetrics.DENSITY_XXXHIGH, "/xxxhdpi.png");

        private static final Map<Integer, Density> mDensityMap = new HashMap<>();

        private final int mDensity;
        private final String mName;

        Density(int density, String name) {
            this.mDensity = density;
            this.mName = name;
        }

        static {
            for (Density densityType : EnumSet.allOf(Density.class)) {
                mDensityMap.put(densityType.getDensity(), densityType);
            }
        }

        // Falls back to HDPI for densities without a matching entry
        public static Density getNameByDensity(int density) {
            // For example, 240 returns HDPI by lookup, and 213, which has no entry, also returns
            // HDPI through the fallback.
            return mDensityMap.get(density) == null ? HDPI : mDensityMap.get(density);
        }

        public int getDensity() {
            return mDensity;
        }

        public String getName() {
            return mName;
        }
    }
}
