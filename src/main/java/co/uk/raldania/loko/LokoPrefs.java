/*
 * Keeps the app's persisted user state (auth tokens, profile fields, filter selections, last known
 * locations, map and notification settings, one-time tutorial flags) in one SharedPreferences
 * instance behind static getters and setters. That instance arrives through setSharedPreferences
 * and sits in a static field, so that call has to come first, because nearly every other method
 * dereferences it. Each setter opens its own editor and calls apply, so the value is visible in
 * memory at once and written to disk asynchronously. String-set entries are copied on both read
 * and write, and the add/remove helpers do a read-modify-write through those copies. clearPrefs
 * wipes every entry plus the cache directory, while clearPrefsAndKeepSettings snapshots a chosen
 * subset, wipes, and writes that subset back; setIsSkiped(true) goes through that second path.
 */
package co.uk.raldania.loko;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.service.AvatarService;
import co.uk.raldania.loko.service.MapService;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LokoPrefs {
    public static final String SHARED_PREFERENCES = "LokoPrefs";
    /**
     * Key strings under which each value is stored; changing one makes existing installs lose the
     * stored value, since the matching getter then falls back to its default.
     */
    private static final String SHARED_TOKEN = "LokoPrefs.TokenForRequest";
    private static final String SHARED_TOKEN_TYPE = "LokoPrefs.TokenType";
    private static final String SHARED_TOKEN_REFRESH = "LokoPrefs.TokenRefresh";
    private static final String SHARED_TOKEN_EXPIRES_IN = "LokoPrefs.TokenExpiresIn";
    private static final String SHARED_TOKEN_FACEBOOK_EXPIRATION_TIMESTAMP = "LokoPrefs.TokenFacebookExpirationDate";
    private static final String SHARED_TOKEN_FACEBOOK = "LokoPrefs.TokenFacebook";
    private static final String SHARED_LAST_LOGGED_IN_USER_ID = "LokoPrefs.LastLoggedInId";
    private static final String SHARED_TOKEN_GOOGLE_CLOUD_MESSAGING_REGISTRATION_ID = "LokoPrefs.GoogleCloudMessagingRegistrationId";
    private static final String SHARED_GOOGLE_CLOUD_MESSAGING_APP_VERSION = "LokoPrefs.GoogleCloudMessagingAppVersion";

    private static final String SHARED_LAST_LOCATION_LATITUDE = "LokoPrefs.LastLocationLatitude";
    private static final String SHARED_LAST_LOCATION_LONGITUDE = "LokoPrefs.LastLocationLongitude";

    private static final String SHARED_EVENT_DEEP_LINK = "LokoPrefs.EventDeepLink";
    private static final String SHARED_TYPE_OF_FILTERS = "LokoPrefs.TypeOfFiltrers";
    private static final String SHARED_FILTERS_TYPE = "LokoPrefs.FiltersType";
    private static final String SHARED_FILTERS_CATEGORY_EVENT = "LokoPrefs.Filters";
    private static final String SHARED_FILTERS_CATEGORY_PLACE = "LokoPrefs.FiltersPlace";
    private static final String SHARED_FILTERS_MAP = "LokoPrefs.FiltersMap";
    private static final String SHARED_FILTER_END_TIME = "LokoPrefs.FilterEndTime";
    private static final String SHARED_FILTER_START_TIME = "LokoPrefs.FilterStartTime";

    private static final String SHARED_LAST_SEND_LOCATION_LATITUDE = "LokoPrefs.LastSendLocationLatitude";
    private static final String SHARED_LAST_SEND_LOCATION_LONGITUDE = "LokoPrefs.LastSendLocationLongitude";

    private static final String SHARED_LAST_SEND_LOCATION_CITY = "LokoPrefs.LastSendLocationCity";
    private static final String SHARED_LAST_SEND_LOCATION_COUNTRY = "LokoPrefs.LastSendLocationCountry";

    private static final String SHARED_PASSWORD = "LokoPrefs.Password";

    private static final String SHARED_IS_SKIPED = "LokoPrefs.IsSkiped";
    private static final String SHARED_IS_LOGGED_IN = "LokoPrefs.IsLoggedIn";
    public static final String SHARED_EMAIL = "LokoPrefs.Email";
    private static final String SHARED_FOLLOWERS_NUMBER = "LokoPrefs.FollowersNumber";
    private static final String SHARED_FOLLOWING_NUMBER = "LokoPrefs.FollowingNumber";
    private static final String SHARED_PHONE = "LokoPrefs.Phone";
    private static final String SHARED_EGG_GENDER = "LokoPrefs.EggGender";
    private static final String SHARED_NEW_EGG_GENDER = "LokoPrefs.NewEggGender";
    private static final String SHARED_USER_ID = "LokoPrefs.UserId";
    private static final String SHARED_DESCRIPTION = "LokoPrefs.Description";
    private static final String SHARED_PROFILE_AVATAR_URI = "LokoPrefs.AvatarUri";
    private static final String SHARED_PROFILE_AVATAR_KEY = "LokoPrefs.AvatarKey";
    private static final String SHARED_PROFILE_AVATAR_KEY_TEMP = "LokoPrefs.AvatarKeyTemp";
    private static final String SHARED_PROFILE_TYPE = "LokoPrefs.ProfileType";
    private static final String SHARED_USERNAME = "LokoPrefs.Username";
    private static final String SHARED_DISPLAY_NAME = "LokoPrefs.DisplayName";
    private static final String SHARED_IS_REGISTERED_PROFILE_FINISHED = "LokoPrefs.IsRegisteredProfileFinished";
    private static final String SHARED_IS_REGISTERED_COMPLETED = "LokoPrefs.IsRegisteredCompleted";
    private static final String SHARED_IS_REGISTERED_ACCOUNT_FINISHED = "LokoPrefs.IsRegisteredProfileFinished";
    private static final String SHARED_NOTIFICATION_RINGTONE_URI = "LokoPrefs.NotificationRingtoneUri";
    private static final String SHARED_PROFILE_PICTURE_URI = "LokoPrefs.ProfilePicturePath";
    private static final String SHARED_PROFILE_PICTURE_TEMP_URI = "LokoPrefs.ProfilePictureTempPath";
    private static final String SHARED_PROFILE_PICTURE_NEW_URI = "LokoPrefs.ProfilePictureLastPath";

    private static final String SHARED_LAST_UPDATE_AVATARS = "LokoPrefs.LastUpdateAvatars";
    private static final String SHARED_LAST_UPDATE_CATEGORIES = "LokoPrefs.LastUpdateCategories";
    private static final String SHARED_PROVIDER_ENABLED = "LokoPrefs.ProvidersEnabled";
    private static final String SHARED_PROVIDER_TYPE = "LokoPrefs.ProvidersType";

    private static final String SHARED_PHONE_COUNTRY_CODE = "LokoPrefs.PhoneCountryCode";
    private static final String SHARED_PHONE_COUNTRY_CODE_PREFIX = "LokoPrefs.PhoneCountryCodePrefix";

    private static final String SHARED_BADGES_NOTIFICATIONS_COUNT = "LokoPrefs.BadgesNotifications";

    private static final String SHARED_VISIBILITY_MODE = "LokoPrefs.VisibilityMode";


    private static final String SHARED_IS_DISNTACE_AUTO = "LokoPrefs.IsDistanceAuto";
    private static final String SHARED_IS_KILOMETERS = "LokoPrefs.IsKilometers";
    private static final String SHARED_IS_AVATAR_ON_MAP_ENABLED = "LokoPrefs.AvatarEnabled";
    private static final String SHARED_IS_PUSH_ENABLED = "LokoPrefs.IsPushEnabled";
    private static final String SHARED_LITE_MODE = "LokoPrefs.IsLiteMode";
    private static final String SHARED_TILTING_ON_MAP_ENABLED = "LokoPrefs.TiltingEnabled";


    /**
     * All six of these one-time flags are snapshotted and restored by clearPrefsAndKeepSettings,
     * so accepting the terms or dismissing a tutorial survives a reset.
     */
    private static final String TOS_ACCEPTED = "LokoPrefs.TermsAndCondition";
    private static final String TUTORIAL_TOGGLE_SHOWN = "LokoPrefs.ToogleHelperWasShown";
    private static final String TUTORIAL_FAVOURITES_SHOWN = "LokoPrefs.FavouritesHelperWasShown";
    private static final String TUTORIAL_CATEGORY_SHOWN = "LokoPrefs.CategoryHelperWasShown";
    private static final String TUTORIAL_NEW_PIN_SHOWN = "LokoPrefs.NewPinHelperWasShown";
    private static final String TUTORIAL_FILTER_SHOWN = "LokoPrefs.FilterHelperWasShown";

    /**
     * Of these two referral entries only the ID key is carried across clearPrefsAndKeepSettings;
     * the SUGGESTED_BY_USER value is lost on that reset.
     */
    private static final String SUGGESTED_BY_USER_ID = "LokoPrefs.SuggestedByUserId";
    private static final String SUGGESTED_BY_USER = "LokoPrefs.SuggestedByUser";

    /**
     * The single backing store for every accessor; it stays null until setSharedPreferences
     * assigns it, and all methods except deleteDir, setSharedPreferences and getLokoPrefs
     * dereference it, so calling them earlier throws a NullPointerException.
     */
    private static SharedPreferences sSharedPreferences;

    /**
     * Removes every key in the store, including tokens and settings, then deletes the
     * application's cache directory tree through deleteDir; the boolean result of that deletion is
     * ignored.
     */
    public static void clearPrefs(Context context) {
        sSharedPreferences.edit().clear().apply();
        deleteDir(context.getCacheDir());
    }

    /**
     * Deletes depth first: for a directory it recurses into each child and stops at the first
     * child that fails to delete, returning false and leaving later children in place; a plain
     * file is simply deleted. A null argument counts as success and returns true, otherwise the
     * result is whether the given entry itself was removed.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir == null || dir.delete();
    }

    /**
     * Every value to keep has to be read before clearPrefs runs, because the clear removes all
     * keys at once; reading afterwards would only return each getter's default. The push and
     * avatar-on-map values captured here come from getters that already fold in the skipped flag,
     * so the restored entry is that combined result, not necessarily the raw stored flag.
     */
    public static void clearPrefsAndKeepSettings(Context context) {
        final String email = getProfileEmail();
        final long userId = getProfileId();
        final String eventSharedUri = getEventSharedUri();
        final Boolean isTermsAccepted = isTermsAndConditionAccepted();
        final long lastUpdateCategories = getLastUpdateCategories();
        final long lastUpdateAvatars = getLastUpdateAvatars();
        final boolean wasTutorialToggleShown = wasTutorialToggleShown();
        final boolean wasTutorialFavoutiesShown = wasTutorialFavouritesShown();
        final boolean wasTutorialNewPinShown = wasTutorialNewPinShown();
        final boolean wasTutorialChangeCategoryShown = wasTutorialChangeCategoryShown();
        final boolean wasTutorialFilterShown = wasTutorialFilterShown();
        final String suggestedByUserId = getReferredByUserId();
        final boolean isPushEnabled = isPushEnabled();
        final boolean isAvatarOnMapEnabled = isAvatarOnMapEnabled();
        final boolean isKilometers = isDistanceInKilometers();
        final boolean isDistanceUnitsAuto = isDistanceUnitsAuto();
        final boolean isTiltingOnMapEnabled = isTiltingOnMapEnabled();
        final boolean isLiteMode = isLiteMode();
        final boolean isLiteModeSet = isLiteModeSet();
        // Restoring writes each kept value explicitly, so a setting that was never stored (for
        // example push, default true) comes back as a stored entry holding its default.
        clearPrefs(context);

        setEventSharedUri(eventSharedUri);
        setTermsAndConditionAccepted(isTermsAccepted);
        setProfileEmail(email);
        setProfileId(userId);
        setPushEnabled(isPushEnabled);
        setAvatarOnMapEnabled(isAvatarOnMapEnabled);
        setDistanceInKilometers(isKilometers);
        setDistanceUnitsAuto(isDistanceUnitsAuto);
        setTiltingOnMapEnabled(isTiltingOnMapEnabled);
        setLastUpdateAvatars(lastUpdateAvatars);
        setLastUpdateCategories(lastUpdateCategories);
        setTutorialToggleShown(wasTutorialToggleShown);
        setTutorialChangeCategoryShown(wasTutorialChangeCategoryShown);
        setTutorialFavouritesShown(wasTutorialFavoutiesShown);
        setTutorialNewPinShown(wasTutorialNewPinShown);
        setTutorialFilterShown(wasTutorialFilterShown);
        // Lite mode is restored only when a value existed before the clear, so a missing key stays
        // missing and isLiteModeSet keeps returning false afterwards.
        if (isLiteModeSet)
            setLiteMode(isLiteMode);
        setReferredByUserId(suggestedByUserId);
    }

    public static boolean wasTutorialNewPinShown() {
        return sSharedPreferences.getBoolean(TUTORIAL_NEW_PIN_SHOWN, false);
    }

    public static void setTutorialNewPinShown(boolean isShown) {
        sSharedPreferences.edit().putBoolean(TUTORIAL_NEW_PIN_SHOWN, isShown).apply();
    }

    public static boolean wasTutorialFavouritesShown() {
        return sSharedPreferences.getBoolean(TUTORIAL_FAVOURITES_SHOWN, false);
    }

    public static void setTutorialFavouritesShown(boolean isShown) {
        sSharedPreferences.edit().putBoolean(TUTORIAL_FAVOURITES_SHOWN, isShown).apply();
    }

    public static boolean wasTutorialChangeCategoryShown() {
        return sSharedPreferences.getBoolean(TUTORIAL_CATEGORY_SHOWN, false);
    }

    public static boolean wasTutorialFilterShown() {
        return sSharedPreferences.getBoolean(TUTORIAL_FILTER_SHOWN, false);
    }

    public static void setTutorialFilterShown(boolean isShown) {
        sSharedPreferences.edit().putBoolean(TUTORIAL_FILTER_SHOWN, isShown).apply();
    }

    public static void setTutorialChangeCategoryShown(boolean isShown) {
        sSharedPreferences.edit().putBoolean(TUTORIAL_CATEGORY_SHOWN, isShown).apply();
    }

    public static boolean wasTutorialToggleShown() {
        return sSharedPreferences.getBoolean(TUTORIAL_TOGGLE_SHOWN, false);
    }

    public static void setTutorialToggleShown(boolean isShown) {
        sSharedPreferences.edit().putBoolean(TUTORIAL_TOGGLE_SHOWN, isShown).apply();
    }

    public static void setTermsAndConditionAccepted(boolean isAccepted) {
        sSharedPreferences.edit().putBoolean(TOS_ACCEPTED, isAccepted).apply();
    }

    public static boolean isTermsAndConditionAccepted() {
        return sSharedPreferences.getBoolean(TOS_ACCEPTED, false);
    }

    /**
     * Access token, token type and refresh token all default to null when nothing is stored, so
     * callers must null-check before building a request.
     */
    public static String getToken() {
        return sSharedPreferences.getString(SHARED_TOKEN, null);
    }

    public static void setToken(String token) {
        sSharedPreferences.edit().putString(SHARED_TOKEN, token).apply();
    }

    public static String getTokenType() {
        return sSharedPreferences.getString(SHARED_TOKEN_TYPE, null);
    }

    public static void setTokenType(String tokenType) {
        sSharedPreferences.edit().putString(SHARED_TOKEN_TYPE, tokenType).apply();
    }

    public static String getRefreshToken() {
        sSharedPreferences.getString(SHARED_TOKEN_REFRESH, null);
        return sSharedPreferences.getString(SHARED_TOKEN_REFRESH, null);
    }

    public static void setRefreshToken(String refreshToken) {
        sSharedPreferences.edit().putString(SHARED_TOKEN_REFRESH, refreshToken).apply();
    }

    /**
     * Returns -1 when no expiry has been stored, which lets callers tell "never set" apart from a
     * stored value of zero.
     */
    public static int getTokenExpiresIn() {
        return sSharedPreferences.getInt(SHARED_TOKEN_EXPIRES_IN, -1);
    }

    public static void setTokenExpiresIn(int expiresIn) {
        sSharedPreferences.edit().putInt(SHARED_TOKEN_EXPIRES_IN, expiresIn).apply();

    }

    public static String getFacebookToken() {
        return sSharedPreferences.getString(SHARED_TOKEN_FACEBOOK, null);
    }

    public static void setFacebookToken(String facebookToken) {
        sSharedPreferences.edit().putString(SHARED_TOKEN_FACEBOOK, facebookToken).apply();
    }

    /**
     * Stored as a long; -1 is returned when nothing has been saved.
     */
    public static long getFacebookTokenExpirationTimestamp() {
        return sSharedPreferences.getLong(SHARED_TOKEN_FACEBOOK_EXPIRATION_TIMESTAMP, -1);
    }

    public static void setFacebookTokenExpirationTimestamp(long timestamp) {
        sSharedPreferences.edit().putLong(SHARED_TOKEN_FACEBOOK_EXPIRATION_TIMESTAMP, timestamp).apply();
    }

    /**
     * Unlike the tokens above, this defaults to an empty string instead of null, so an unset ID is
     * detected by emptiness.
     */
    public static String getGoogleCloudMessagingRegistrationId() {
        return sSharedPreferences.getString(SHARED_TOKEN_GOOGLE_CLOUD_MESSAGING_REGISTRATION_ID, "");
    }

    public static void setGoogleCloudMessagingRegistrationId(String googleCloudMessagingRegistrationId) {
        sSharedPreferences.edit().putString(SHARED_TOKEN_GOOGLE_CLOUD_MESSAGING_REGISTRATION_ID, googleCloudMessagingRegistrationId).apply();
    }

    /**
     * @return Application Version Code. Integer.MIN_VALUE when not found.
     */
    public static int getGoogleCloudMessagingAppVersion() {
        return sSharedPreferences.getInt(SHARED_GOOGLE_CLOUD_MESSAGING_APP_VERSION, Integer.MIN_VALUE);
    }

    public static void setGoogleCloudMessagingAppVersion(int appVersion) {
        sSharedPreferences.edit().putInt(SHARED_GOOGLE_CLOUD_MESSAGING_APP_VERSION, appVersion).apply();
    }

    /**
     * The framework's returned set must not be modified, so it is copied into a fresh HashSet;
     * callers may change the result freely, and changes only persist through setFilters.
     */
    @NonNull
    public static Set<String> getFilters() {
        return new HashSet<>(sSharedPreferences.getStringSet(SHARED_FILTERS_CATEGORY_EVENT, new HashSet<>()));
    }

    /**
     * Copies the collection into a new HashSet before storing, which also drops any duplicates in
     * a list argument; a later change to the caller's collection does not affect the stored value.
     */
    public static void setFilters(@NonNull final Collection<String> filters) {
        sSharedPreferences.edit().putStringSet(SHARED_FILTERS_CATEGORY_EVENT, new HashSet<>(filters)).apply();
    }

    /**
     * Read-modify-write through getFilters and setFilters; adding a filter that is already present
     * leaves the set unchanged but still writes it back.
     */
    public static void addFilterIfNeeded(final String filter) {
        final Set<String> filters = getFilters();
        filters.add(filter);
        LokoPrefs.setFilters(filters);
    }

    /**
     * Returns true and writes the reduced set only when the filter was present; otherwise nothing
     * is written and false is returned.
     */
    public static boolean removeFilterIfNeeded(final String filter) {
        final Set<String> filters = getFilters();
        if (filters.contains(filter)) {
            filters.remove(filter);
            LokoPrefs.setFilters(filters);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same copy-on-read, copy-on-write pattern as the event filters, kept under a separate key so
     * event and place category selections are independent.
     */
    @NonNull
    public static Set<String> getFiltersCategoryPlace() {
        return new HashSet<>(sSharedPreferences.getStringSet(SHARED_FILTERS_CATEGORY_PLACE, new HashSet<>()));
    }

    public static void setFiltersCategoryPlace(@NonNull final Collection<String> categoryPlaceList) {
        sSharedPreferences.edit().putStringSet(SHARED_FILTERS_CATEGORY_PLACE, new HashSet<>(categoryPlaceList)).apply();
    }

    public static void addFilterCategoryPlaceIfNeeded(final String filter) {
        final Set<String> filters = getFiltersCategoryPlace();
        filters.add(filter);
        LokoPrefs.setFiltersCategoryPlace(filters);
    }

    public static boolean removeFilterCategoryPlaceIfNeeded(final String filter) {
        final Set<String> filters = getFiltersCategoryPlace();
        if (filters.contains(filter)) {
            filters.remove(filter);
            LokoPrefs.setFiltersCategoryPlace(filters);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads with a null default so a missing entry can be told apart from a stored empty set: only
     * a missing entry falls back to MapService.getMyDefaultMap(), while a set that was emptied by
     * removals stays empty. Either way the result is a fresh copy.
     */
    public static Set<String> getFiltersMap() {
        Set<String> filtersMap = sSharedPreferences.getStringSet(SHARED_FILTERS_MAP, null);
        if (filtersMap == null) {
            filtersMap = MapService.getMyDefaultMap();
        }
        return new HashSet<>(filtersMap);
    }

    public static void setFiltersMap(@NonNull final Collection<String> map) {
        sSharedPreferences.edit().putStringSet(SHARED_FILTERS_MAP, new HashSet<>(map)).apply();
    }

    /**
     * Works on the result of getFiltersMap, so when nothing was stored yet the first add writes
     * the default map plus the new filter.
     */
    public static void addFilterMapIfNeeded(final String filter) {
        final Set<String> filters = getFiltersMap();
        filters.add(filter);
        LokoPrefs.setFiltersMap(filters);
    }

    public static boolean removeFilterMapIfNeeded(final String filter) {
        final Set<String> filters = getFiltersMap();
        if (filters.contains(filter)) {
            filters.remove(filter);
            LokoPrefs.setFiltersMap(filters);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stored as the enum's filter string and returned as that raw String, not as a TypeOfFilter;
     * when unset, the FILTER_EVENTS string is returned.
     */
    public static String getTypeOfFilter() {
        return sSharedPreferences.getString(LokoPrefs.SHARED_TYPE_OF_FILTERS, TypeOfFilter.FILTER_EVENTS.getFilterString());
    }

    public static void setTypeOfFilter(@NonNull final TypeOfFilter typeOfFilter) {
        sSharedPreferences.edit().putString(LokoPrefs.SHARED_TYPE_OF_FILTERS, typeOfFilter.getFilterString()).apply();
    }

    /**
     * Same string-backed storage as getTypeOfFilter; defaults to the TYPE_FILTER_TODAY string when
     * nothing is stored.
     */
    public static String getFilterType() {
        return sSharedPreferences.getString(LokoPrefs.SHARED_FILTERS_TYPE, FilterTypeEvents.TYPE_FILTER_TODAY.getFilterString());
    }

    public static void setFilterType(@NonNull final FilterTypeEvents filterTypeEvents) {
        sSharedPreferences.edit().putString(LokoPrefs.SHARED_FILTERS_TYPE, filterTypeEvents.getFilterString()).apply();
    }

    /**
     * Coordinates are stored as floats, so the double precision of the LatLng is narrowed on save;
     * when nothing has been stored both default to 0, giving the point (0, 0).
     */
    @NonNull
    public static LatLng getLastLocation() {
        final float latitude = sSharedPreferences.getFloat(LokoPrefs.SHARED_LAST_LOCATION_LATITUDE, 0);
        final float longitude = sSharedPreferences.getFloat(LokoPrefs.SHARED_LAST_LOCATION_LONGITUDE, 0);
        return new LatLng(latitude, longitude);
    }

    /**
     * Converts the platform Location to a LatLng and delegates, so both overloads store exactly
     * the same way.
     */
    public static void setLastLocation(@NonNull final Location location) {
        final LatLng lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        setLastLocation(lastLocation);
    }

    /**
     * Latitude and longitude go in two separate edits, each applied on its own, narrowed to float
     * by the casts.
     */
    public static void setLastLocation(@NonNull final LatLng latLng) {
        sSharedPreferences.edit().putFloat(LokoPrefs.SHARED_LAST_LOCATION_LATITUDE, (float) latLng.latitude).apply();
        sSharedPreferences.edit().putFloat(LokoPrefs.SHARED_LAST_LOCATION_LONGITUDE, (float) latLng.longitude).apply();
    }

    /**
     * Kept under keys separate from the last location, so updating one pair never changes the
     * other; it also defaults to (0, 0).
     */
    @NonNull
    public static LatLng getLastSendLocation() {
        final float latitude = sSharedPreferences.getFloat(LokoPrefs.SHARED_LAST_SEND_LOCATION_LATITUDE, 0);
        final float longitude = sSharedPreferences.getFloat(LokoPrefs.SHARED_LAST_SEND_LOCATION_LONGITUDE, 0);

        return new LatLng(latitude, longitude);
    }

    public static void setLastSendLocation(@NonNull final Location location) {
        final LatLng lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        setLastSendLocation(lastLocation);
    }

    public static void setLastSendLocation(@NonNull final LatLng latLng) {
        sSharedPreferences.edit().putFloat(LokoPrefs.SHARED_LAST_SEND_LOCATION_LATITUDE, (float) latLng.latitude).apply();
        sSharedPreferences.edit().putFloat(LokoPrefs.SHARED_LAST_SEND_LOCATION_LONGITUDE, (float) latLng.longitude).apply();
    }

    /**
     * City and country are independent entries and are not touched by setLastSendLocation, so they
     * can refer to an earlier position than the stored coordinates; each defaults to null.
     */
    public static String getLastSendLocationCity() {
        return sSharedPreferences.getString(SHARED_LAST_SEND_LOCATION_CITY, null);
    }

    public static void setLastSendLocationCity(String city) {
        sSharedPreferences.edit().putString(SHARED_LAST_SEND_LOCATION_CITY, city).apply();
    }

    public static String getLastSendLocationCountry() {
        return sSharedPreferences.getString(SHARED_LAST_SEND_LOCATION_COUNTRY, null);
    }

    public static void setLastSendLocationCountry(String country) {
        sSharedPreferences.edit().putString(SHARED_LAST_SEND_LOCATION_COUNTRY, country).apply();
    }

    /**
     * This deep-link URI is one of the values carried across clearPrefsAndKeepSettings.
     */
    public static String getEventSharedUri() {
        return sSharedPreferences.getString(LokoPrefs.SHARED_EVENT_DEEP_LINK, null);
    }

    public static void setEventSharedUri(String eventSharedUri) {
        sSharedPreferences.edit().putString(LokoPrefs.SHARED_EVENT_DEEP_LINK, eventSharedUri).apply();
    }

    public static String getProfilePassword() {
        return sSharedPreferences.getString(SHARED_PASSWORD, null);
    }

    public static void setProfilePassword(String password) {
        sSharedPreferences.edit().putString(SHARED_PASSWORD, password).apply();
    }

    public static boolean isSkiped() {
        return sSharedPreferences.getBoolean(SHARED_IS_SKIPED, false);
    }

    /**
     * The reset runs before the flag is written, because clearing afterwards would wipe the flag
     * again; passing false writes the flag without clearing anything.
     */
    public static void setIsSkiped(boolean isSkiped, Context context) {
        if (isSkiped)
            LokoPrefs.clearPrefsAndKeepSettings(context);
        sSharedPreferences.edit().putBoolean(SHARED_IS_SKIPED, isSkiped).apply();
    }

    public static boolean isLoggedIn() {
        return sSharedPreferences.getBoolean(SHARED_IS_LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        sSharedPreferences.edit().putBoolean(SHARED_IS_LOGGED_IN, isLoggedIn).apply();
    }

    /**
     * Defaults to an empty string rather than null; the email is kept across
     * clearPrefsAndKeepSettings.
     */
    public static String getProfileEmail() {
        return sSharedPreferences.getString(SHARED_EMAIL, "");
    }

    public static void setProfileEmail(String email) {
        sSharedPreferences.edit().putString(SHARED_EMAIL, email).apply();
    }

    public static int getFollowersNumber() {
        return sSharedPreferences.getInt(SHARED_FOLLOWERS_NUMBER, 0);
    }

    public static void setFollowersNumber(int followersNumber) {
        sSharedPreferences.edit().putInt(SHARED_FOLLOWERS_NUMBER, followersNumber).apply();
    }

    public static int getFollowingNumber() {
        return sSharedPreferences.getInt(SHARED_FOLLOWING_NUMBER, 0);
    }

    /**
     * Logs the incoming count through Logger before storing it.
     */
    public static void setFollowingNumber(int followingNumber) {
        Logger.logError("getFollowingNumber","" + followingNumber);
        sSharedPreferences.edit().putInt(SHARED_FOLLOWING_NUMBER, followingNumber).apply();
    }

    public static String getProfilePhone() {
        return sSharedPreferences.getString(SHARED_PHONE, null);
    }

    public static void setProfilePhone(String phoneNumber) {
        sSharedPreferences.edit().putString(SHARED_PHONE, phoneNumber).apply();
    }

    /**
     * Both egg-gender getters fall back to "male" when unset, which is why they can be annotated
     * NonNull.
     */
    @NonNull
    public static String getProfileEggGender() {
        return sSharedPreferences.getString(SHARED_EGG_GENDER, "male");
    }

    public static void setProfileEggGender(String eggGender) {
        sSharedPreferences.edit().putString(SHARED_EGG_GENDER, eggGender).apply();
    }

    @NonNull
    public static String getNewProfileEggGender() {
        return sSharedPreferences.getString(SHARED_NEW_EGG_GENDER, "male");
    }

    public static void setNewProfileEggGender(String eggGender) {
        sSharedPreferences.edit().putString(SHARED_NEW_EGG_GENDER, eggGender).apply();
    }

    /**
     * Returns 0 when no ID has been stored; the ID is kept across clearPrefsAndKeepSettings.
     */
    public static long getProfileId() {
        return sSharedPreferences.getLong(SHARED_USER_ID, 0);
    }


    public static void setProfileId(long id) {
        sSharedPreferences.edit().putLong(SHARED_USER_ID, id).apply();
    }

    public static String getProfileDescription() {
        return sSharedPreferences.getString(SHARED_DESCRIPTION, null);
    }

    public static void setProfileDescription(String description) {
        sSharedPreferences.edit().putString(SHARED_DESCRIPTION, description).apply();
    }

    public static String getProfileAvatarUri() {
        return sSharedPreferences.getString(SHARED_PROFILE_AVATAR_URI, null);
    }

    /**
     * The URI is passed through AvatarService.removeLvlFromAvatarString before storing, so
     * getProfileAvatarUri returns that processed form, not the argument as given.
     */
    public static void setProfileAvatarUri(final String avatarUri) {
        final String avatarString = AvatarService.removeLvlFromAvatarString(avatarUri);
        sSharedPreferences.edit().putString(SHARED_PROFILE_AVATAR_URI, avatarString).apply();
    }

    /**
     * Both avatar-key getters return the same fixed string when nothing is stored, never null.
     */
    public static String getProfileAvatarKey() {
        return sSharedPreferences.getString(SHARED_PROFILE_AVATAR_KEY, "wh_m9");
    }

    public static void setProfileAvatarKey(String avatarKey) {
        sSharedPreferences.edit().putString(SHARED_PROFILE_AVATAR_KEY, avatarKey).apply();
    }

    public static String getProfileAvatarKeyTemp() {
        return sSharedPreferences.getString(SHARED_PROFILE_AVATAR_KEY_TEMP, "wh_m9");
    }

    public static void setProfileAvatarKeyTemp(String avatarKeyTemp) {
        sSharedPreferences.edit().putString(SHARED_PROFILE_AVATAR_KEY_TEMP, avatarKeyTemp).apply();
    }

    public static String getProfileType() {
        return sSharedPreferences.getString(SHARED_PROFILE_TYPE, null);
    }

    public static void setProfileType(String profileType) {
        sSharedPreferences.edit().putString(SHARED_PROFILE_TYPE, profileType).apply();
    }

    public static String getProfileUsername() {
        return sSharedPreferences.getString(SHARED_USERNAME, null);
    }

    public static void setProfileUsername(String username) {
        sSharedPreferences.edit().putString(SHARED_USERNAME, username).apply();
    }

    public static String getProfileDisplayName() {
        return sSharedPreferences.getString(SHARED_DISPLAY_NAME, null);
    }

    public static void setProfileDisplayName(String displayName) {
        sSharedPreferences.edit().putString(SHARED_DISPLAY_NAME, displayName).apply();
    }

    public static boolean isRegisteredProfileFinished() {
        return sSharedPreferences.getBoolean(SHARED_IS_REGISTERED_PROFILE_FINISHED, false);
    }

    public static void setRegisteredProfileFinished(boolean isRegisteredProfileFinished) {
        sSharedPreferences.edit().putBoolean(SHARED_IS_REGISTERED_PROFILE_FINISHED, isRegisteredProfileFinished).apply();
    }

    public static boolean isRegisteredAccountFinished() {
        return sSharedPreferences.getBoolean(SHARED_IS_REGISTERED_ACCOUNT_FINISHED, false);
    }

    /**
     * Takes no argument and can only write true.
     */
    public static void setRegisteredAccountFinished() {
        sSharedPreferences.edit().putBoolean(SHARED_IS_REGISTERED_ACCOUNT_FINISHED, true).apply();
    }

    public static boolean isRegisteredCompleted() {
        return sSharedPreferences.getBoolean(SHARED_IS_REGISTERED_COMPLETED, false);
    }

    public static void setRegisteredCompleted(boolean isRegisteredCompleted) {
        sSharedPreferences.edit().putBoolean(SHARED_IS_REGISTERED_COMPLETED, isRegisteredCompleted).apply();
    }

    /**
     * Three separate picture entries (new, current and temporary) are stored under different keys,
     * each defaulting to null.
     */
    public static String getNewProfilePictureUri() {
        return sSharedPreferences.getString(SHARED_PROFILE_PICTURE_NEW_URI, null);
    }

    public static void setNewProfilePictureUri(String profilePictureUri) {
        sSharedPreferences.edit().putString(SHARED_PROFILE_PICTURE_NEW_URI, profilePictureUri).apply();
    }

    public static String getProfilePictureUri() {
        return sSharedPreferences.getString(SHARED_PROFILE_PICTURE_URI, null);
    }

    public static void setProfilePictureUri(String profilePictureUri) {
        sSharedPreferences.edit().putString(SHARED_PROFILE_PICTURE_URI, profilePictureUri).apply();
    }

    public static String getProfilePictureTempExternalUri() {
        return sSharedPreferences.getString(SHARED_PROFILE_PICTURE_TEMP_URI, null);
    }

    public static void setProfilePictureTempExternalUri(String profilePictureTempUri) {
        sSharedPreferences.edit().putString(SHARED_PROFILE_PICTURE_TEMP_URI, profilePictureTempUri).apply();
    }

    /**
     * Storing null through putString removes the key, so the getter afterwards returns its null
     * default.
     */
    public static void clearProfilePictureTempExternalUri() {
        setProfilePictureTempExternalUri(null);
    }

    /**
     * Both last-update timestamps default to 0 when unset and are preserved by
     * clearPrefsAndKeepSettings.
     */
    public static long getLastUpdateAvatars() {
        return sSharedPreferences.getLong(SHARED_LAST_UPDATE_AVATARS, 0);
    }

    public static void setLastUpdateAvatars(long lastUpdateAvatars) {
        sSharedPreferences.edit().putLong(SHARED_LAST_UPDATE_AVATARS, lastUpdateAvatars).apply();
    }

    public static long getLastUpdateCategories() {
        return sSharedPreferences.getLong(SHARED_LAST_UPDATE_CATEGORIES, 0);
    }

    public static void setLastUpdateCategories(long lastUpdateCategories) {
        sSharedPreferences.edit().putLong(SHARED_LAST_UPDATE_CATEGORIES, lastUpdateCategories).apply();
    }

    public static boolean isProviderEnabled() {
        return sSharedPreferences.getBoolean(SHARED_PROVIDER_ENABLED, false);
    }

    public static void setProviderEnabled(boolean isProviderEnabled) {
        sSharedPreferences.edit().putBoolean(SHARED_PROVIDER_ENABLED, isProviderEnabled).apply();
    }

    @Nullable
    public static String getProviderType() {
        return sSharedPreferences.getString(SHARED_PROVIDER_TYPE, null);
    }

    public static void setProviderType(String providerType) {
        sSharedPreferences.edit().putString(SHARED_PROVIDER_TYPE, providerType).apply();
    }

    public static String getProfilePhoneCountryCode() {
        return sSharedPreferences.getString(SHARED_PHONE_COUNTRY_CODE, null);
    }

    public static void setProfilePhoneCountryCode(String profilePhoneCountryCode) {
        sSharedPreferences.edit().putString(SHARED_PHONE_COUNTRY_CODE, profilePhoneCountryCode).apply();
    }

    public static String getProfilePhoneCountryCodePrefix() {
        return sSharedPreferences.getString(SHARED_PHONE_COUNTRY_CODE_PREFIX, null);
    }

    public static void setProfilePhoneCountryCodePrefix(String profilePhoneCountryCodePrefix) {
        sSharedPreferences.edit().putString(SHARED_PHONE_COUNTRY_CODE_PREFIX, profilePhoneCountryCodePrefix).apply();
    }

    public static int getBadgesNotificationsCount() {
        return sSharedPreferences.getInt(SHARED_BADGES_NOTIFICATIONS_COUNT, 0);
    }

    public static void setBadgesNotificationsCount(int badgesNotificationsCount) {
        sSharedPreferences.edit().putInt(SHARED_BADGES_NOTIFICATIONS_COUNT, badgesNotificationsCount).apply();
    }

    /**
     * Stored as an int order, not as the enum; the default order 0 is mapped through
     * VisibilityType.getVisibilityByOrder, and the setter writes getActualOrder, so reading
     * depends on those two methods agreeing.
     */
    public static VisibilityType getVisibilityMode() {
        final int order = sSharedPreferences.getInt(SHARED_VISIBILITY_MODE, 0);// set the default value
        return VisibilityType.getVisibilityByOrder(order);
    }

    public static void setVisibilityMode(VisibilityType visibilityType) {
        sSharedPreferences.edit().putInt(SHARED_VISIBILITY_MODE, visibilityType.getActualOrder()).apply();
    }

    public static String getReferredByUser() {
        return sSharedPreferences.getString(SUGGESTED_BY_USER, null);
    }

    public static void setReferredByUser(final String suggestedByUserWhoReferred) {
        sSharedPreferences.edit().putString(SUGGESTED_BY_USER, suggestedByUserWhoReferred).apply();
    }

    public static String getReferredByUserId() {
        return sSharedPreferences.getString(SUGGESTED_BY_USER_ID, null);
    }

    public static void setReferredByUserId(final String suggestedByUserWhoReferredId) {
        sSharedPreferences.edit().putString(SUGGESTED_BY_USER_ID, suggestedByUserWhoReferredId).apply();
    }

    /**
     * Push counts as enabled only when the stored flag (default true) is set and the user has not
     * skipped; a skipped user always gets false here, whatever is stored.
     */
    public static boolean isPushEnabled() {
        return sSharedPreferences.getBoolean(SHARED_IS_PUSH_ENABLED, true) && !isSkiped();
    }

    public static void setPushEnabled(boolean pushEnabled) {
        sSharedPreferences.edit().putBoolean(SHARED_IS_PUSH_ENABLED, pushEnabled).apply();
    }

    /**
     * Same gating as push, but the stored flag defaults to false, so the avatar shows only after
     * an explicit opt-in and never while skipped.
     */
    public static boolean isAvatarOnMapEnabled() {
        return sSharedPreferences.getBoolean(SHARED_IS_AVATAR_ON_MAP_ENABLED, false) && !isSkiped();
    }

    public static void setAvatarOnMapEnabled(boolean pushEnabled) {
        sSharedPreferences.edit().putBoolean(SHARED_IS_AVATAR_ON_MAP_ENABLED, pushEnabled).apply();
    }

    /**
     * Both distance settings default to true when unset, and both are preserved by
     * clearPrefsAndKeepSettings.
     */
    public static boolean isDistanceInKilometers() {
        return sSharedPreferences.getBoolean(SHARED_IS_KILOMETERS, true);
    }

    public static void setDistanceInKilometers(boolean isKilometers) {
        sSharedPreferences.edit().putBoolean(SHARED_IS_KILOMETERS, isKilometers).apply();
    }

    public static boolean isDistanceUnitsAuto() {
        return sSharedPreferences.getBoolean(SHARED_IS_DISNTACE_AUTO, true);
    }

    public static void setDistanceUnitsAuto(boolean isAuto) {
        sSharedPreferences.edit().putBoolean(SHARED_IS_DISNTACE_AUTO, isAuto).apply();
    }

    public static boolean isLiteMode() {
        return sSharedPreferences.getBoolean(SHARED_LITE_MODE, false);
    }

    public static void setLiteMode(boolean isLiteModeEnabled) {
        sSharedPreferences.edit().putBoolean(SHARED_LITE_MODE, isLiteModeEnabled).apply();
    }

    /**
     * Checks key presence rather than value, which separates "explicitly off" from "never chosen";
     * isLiteMode alone returns false in both cases.
     */
    public static boolean isLiteModeSet() {
        return sSharedPreferences.contains(SHARED_LITE_MODE);
    }

    /**
     * Defaults to true when unset and is preserved by clearPrefsAndKeepSettings.
     */
    public static boolean isTiltingOnMapEnabled() {
        return sSharedPreferences.getBoolean(SHARED_TILTING_ON_MAP_ENABLED, true);
    }

    public static void setTiltingOnMapEnabled(boolean enabled) {
        sSharedPreferences.edit().putBoolean(SHARED_TILTING_ON_MAP_ENABLED, enabled).apply();
    }


    /**
     * The default (current time from RestRequestHelper plus the configured gap in hours) is
     * computed on every call, even when a value is stored. If the result is earlier than the start
     * time, it is moved to start plus the gap and persisted. Example: if the start reads 12:00 and
     * the stored end is 11:00, the end becomes 12:00 plus the gap. The start getter is called
     * twice here and may itself reset and store the start.
     */
    public static long getFilterEndTimeTimestamp() {
        Long timestamp = sSharedPreferences.getLong(SHARED_FILTER_END_TIME, RestRequestHelper.doRequest().getTimeActualUTC().getTime() + TimeUnit.HOURS.toMillis(LokoConstants.FILTER_TIME_START_END_GAP));

        if (timestamp < getFilterStartTimeTimestamp()) {
            timestamp = getFilterStartTimeTimestamp() + TimeUnit.HOURS.toMillis(LokoConstants.FILTER_TIME_START_END_GAP);
            setFilterEndTime(timestamp);
        }
        return timestamp;
    }

    public static void setFilterEndTime(long timestamp) {
        sSharedPreferences.edit().putLong(SHARED_FILTER_END_TIME, timestamp).apply();
    }

    /**
     * When unset, this defaults to the current time. A stored start more than one minute in the
     * past is replaced by the current time and persisted. Example: stored 10:00 at 12:00 becomes
     * 12:00, while 11:59:30 at 12:00 is within the minute and is kept. The time source is queried
     * on every call, for the default and the check.
     */
    public static long getFilterStartTimeTimestamp() {
        Long timestamp = sSharedPreferences.getLong(SHARED_FILTER_START_TIME, RestRequestHelper.doRequest().getTimeActualUTC().getTime());
        if (timestamp < RestRequestHelper.doRequest().getTimeActualUTC().getTime() - TimeUnit.MINUTES.toMillis(1L)) {
            timestamp = RestRequestHelper.doRequest().getTimeActualUTC().getTime();
            setFilterStartTime(timestamp);
        }
        return timestamp;
    }

    public static void setFilterStartTime(long timestamp) {
        sSharedPreferences.edit().putLong(SHARED_FILTER_START_TIME, timestamp).apply();
    }

    /**
     * Must be called before any other accessor; it replaces the store for all static methods at
     * once, so later calls read and write the new instance.
     */
    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        sSharedPreferences = sharedPreferences;
    }

    /**
     * Defaults to null when no ringtone URI has been stored.
     */
    public static String getNotificationRingtoneUriString() {
        return sSharedPreferences.getString(SHARED_NOTIFICATION_RINGTONE_URI, null);
    }

    public static void setNotificationRingtoneUriString(String notificationRingtoneUri) {
        sSharedPreferences.edit().putString(SHARED_NOTIFICATION_RINGTONE_URI, notificationRingtoneUri).apply();
    }

    /**
     * Returns the instance it is called on; all stored state is static, so any instance sees the
     * same values.
     */
    public LokoPrefs getLokoPrefs() {
        return this;
    }
}
