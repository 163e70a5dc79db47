/*
 * Sets up process-wide state when the app starts and exposes it through static accessors. onCreate
 * creates the storage directories under the internal files directory, initializes the database,
 * preferences, image loader, crash reporting, Facebook and Flurry, then posts the last saved
 * location as a sticky event. The order in onCreate matters: LokoPrefs must receive its
 * SharedPreferences before resetProfileIdIfNeeded and postLastLocationFromPrefsToEventBus read
 * from it. The class also holds a shared EventBus, a visibility flag and a LocationProvider, and
 * offers keyboard, toast and sign-up helpers.
 */
package co.uk.raldania.loko;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.holder.TagsHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.provider.LocationProvider;

import com.activeandroid.ActiveAndroid;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class LokoApplication extends MultiDexApplication {

    public static final String TAG = LokoApplication.class.getSimpleName();

    /**
     * Assigned in onCreate, so getInstance returns the application only after onCreate has run.
     */
    private static LokoApplication sInstance;
    /**
     * Written only by activityResumed and activityPaused, so it reflects whichever of the two was
     * called last.
     */
    private static boolean mActivityVisible;

    /**
     * A private bus rather than the library default, so only subscribers registered on
     * getEventBus() receive its events.
     */
    private static final EventBus EVENT_BUS = new EventBus();

    private LocationProvider mLocationProvider;

    /**
     * These paths are resolved against getFilesDir(), so a leading slash still lands inside the
     * app's internal storage, e.g. filesDir + "/loko/avatars/".
     */
    public static final String PROFILE_PICTURE_PATH = "/loko/profile_picture/";
    public static final String EVENT_PHOTOS_PATH = "/loko/events/photos/";
    public static final String EVENT_PLACESHOLDER_PATH = "/loko/events/placesholder/";
    public static final String USER_AVATAR_PATH = "/loko/avatars/";
    public static final String CATEGORIES_RESOURCES = "/loko/categories/resources/";
    public static final String FRIENDS_PHOTO_PATH = "/loko/friends/photo/";

    @NonNull
    public static EventBus getEventBus() {
        return EVENT_BUS;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so that helpers such as showToastShort, which call
        // getInstance(), work during the rest of startup.
        sInstance = this;

        makeLokoDirectories();

        // Initialize ActiveAndroid database
        ActiveAndroid.initialize(this);

        // Initialize sharedPreferences class
        LokoPrefs.setSharedPreferences(this.getSharedPreferences("LokoPrefs", MODE_PRIVATE));

        // Must follow setSharedPreferences, because it reads and may write the profile id through
        // LokoPrefs.
        resetProfileIdIfNeeded();

        initImageLoader();

        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().build()).build());

        FacebookSdk.sdkInitialize(getApplicationContext());

        // Set last location object in eventBus as a sticky event
        postLastLocationFromPrefsToEventBus();


        // Configure Flurry
        FlurryAgent.setLogEnabled(false);
        // init Flurry
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.setVersionName("0.8.8.7");
    }

    public static boolean isActivityVisible() {
        return mActivityVisible;
    }

    public static void activityResumed() {
        mActivityVisible = true;
    }

    public static void activityPaused() {
        mActivityVisible = false;
    }

    @NonNull
    public static LokoApplication getInstance() {
        return sInstance;
    }

    /**
     * Creates all six directories named by the path constants; a failure is only logged and does
     * not stop startup.
     */
    private void makeLokoDirectories(){
        makeProfilePictureDirectory();
        makeEventPhotosDirectory();
        makeUserAvatarsDirectory();
        makeCardViewDirectory();
        makeFriendsPhotoDirectory();
        makeEventPlacesHolderDirectory();
    }

    private void makeProfilePictureDirectory(){
        File file = new File(getFilesDir(), PROFILE_PICTURE_PATH);
        // mkdirs() also returns false when the directory already exists, so isDirectory()
        // separates that case from a real failure; on a second launch mkdirs is false and
        // isDirectory is true, so nothing is logged.
        if(!file.mkdirs() && !file.isDirectory()) {
            Logger.logError(TAG, "Couldn't create profile picture directory!");
        };
    }

    private void makeEventPhotosDirectory(){
        File file = new File(getFilesDir(), EVENT_PHOTOS_PATH);
        if(!file.mkdirs() && !file.isDirectory()) {
            Logger.logError(TAG, "Couldn't create event cardView directory!");
        };
    }

    private void makeEventPlacesHolderDirectory(){
        File file = new File(getFilesDir(), EVENT_PLACESHOLDER_PATH);
        if(!file.mkdirs() && !file.isDirectory()) {
            Logger.logError(TAG, "Couldn't create event placesholders directory!");
        };
    }

    private void makeFriendsPhotoDirectory(){
        File file = new File(getFilesDir(), FRIENDS_PHOTO_PATH);
        if(!file.mkdirs() && !file.isDirectory()) {
            Logger.logError(TAG, "Couldn't create friends photo directory!");
        };
    }

    private void makeUserAvatarsDirectory(){
        File file = new File(getFilesDir(), USER_AVATAR_PATH);
        if(!file.mkdirs() && !file.isDirectory()) {
            Logger.logError(TAG, "Couldn't create user avatars directory!");
        };
    }

    private void makeCardViewDirectory(){
        File file = new File(getFilesDir(), CATEGORIES_RESOURCES);
        if(!file.mkdirs() && !file.isDirectory()) {
            Logger.logError(TAG, "Couldn't create card view directory!");
        };
    }

    /**
     * If reading the stored profile id throws ClassCastException, the value is overwritten with 0L
     * so later reads do not throw.
     */
    private void resetProfileIdIfNeeded() {
        try {
            LokoPrefs.getProfileId();
        } catch (ClassCastException e) {
            LokoPrefs.setProfileId(0L);
        }
    }

    private void initImageLoader() {
        ImageLoaderConfiguration imageLoaderConfiguration = createImageLoaderConfiguration();
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

    private ImageLoaderConfiguration createImageLoaderConfiguration() {
        return new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(createImageLoaderDisplayImageOptions())
                .build();
    }

    /**
     * Images are cached in memory and on disk, fade in over 1000 ms, are downsampled by powers of
     * two, honour EXIF orientation, and show black on failure or an empty URI.
     */
    private DisplayImageOptions createImageLoaderDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnFail(android.R.color.black)
                .showImageForEmptyUri(android.R.color.black)
                .considerExifParams(true)
                .build();
    }

    private void downloadAllTags() {
        TagsHolder.getInstance().downloadAllTags();
    }

    /**
     * Only latitude and longitude are copied; every other Location field keeps its default.
     */
    private Location getLastLocationFromPrefs() {
        LatLng coordinatesLatLng = LokoPrefs.getLastLocation();

        Location lastLocation = new Location("");
        lastLocation.setLatitude(coordinatesLatLng.latitude);
        lastLocation.setLongitude(coordinatesLatLng.longitude);

        return lastLocation;
    }

    private void postLastLocationFromPrefsToEventBus() {
        Location lastLocation = getLastLocationFromPrefs();
        // Posted sticky so that subscribers registering later still receive this location at once.
        EVENT_BUS.postSticky(lastLocation);
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity){
        // The keyboard is forced open only when some view in the activity has focus.
        if(activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }
    }


    public void showToastShort(int resourceId){
        // Uses the application context, so the toast does not depend on any activity's lifetime.
        Toast.makeText(LokoApplication.getInstance(), getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    @Nullable
    public LocationProvider getLocationProvider() {
        return mLocationProvider;
    }

    /**
     * Each call replaces any previous provider with a new one bound to the given activity.
     */
    public void setLocationProvider(LokoActivity activity) {
        mLocationProvider = new LocationProvider(activity);
    }

    public static void signUp(FragmentActivity activity) {
        // Preferences are cleared, keeping settings, before the login screen opens in registration
        // mode, so the new account does not inherit the old user's stored data.
        LokoPrefs.clearPrefsAndKeepSettings(activity);
        NewActivityHelper.startLoginActivity(activity, null, LoginActivityViewType.REGISTRATION);
    }
}
