/*
 * Builds Retrofit callbacks for the profile fetch, login, profile save, registration and
 * visibility change requests. Each callback turns a failure's HTTP status into a state or event
 * posted on the application event bus, and turns a success body into values stored in LokoPrefs.
 * The login callback can chain into registration through RestRequestHelper.postRegister.
 * saveProfileToPrefs runs saveBasicProfileToPrefs first and then stores the avatar and visibility
 * and starts the thumbnail download. downloadProfilePictureIfNeeded names the local file after the
 * URL's last path segment and fetches only when that path differs from the stored one.
 */
package co.uk.raldania.loko.communication.rest.callback;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestError;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.communication.state.GetProfileState;
import co.uk.raldania.loko.communication.state.PostLoginEvent;
import co.uk.raldania.loko.communication.state.PostLoginState;
import co.uk.raldania.loko.communication.state.PostProfileState;
import co.uk.raldania.loko.communication.state.PostRegistrationState;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.gui.interfaces.LoginActivityInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.util.downloader.BitmapPhotoDownloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no state: every member is a static factory or a static parser that writes straight into
 * LokoPrefs.
 */
public class RegisterCallback {
    private static final String TAG = "RegisterCallback";

    /**
     * A 400 is handed to loginActivityInterface.createProfile rather than reported as an error;
     * when the interface is null, a 400 posts nothing at all.
     */
    @Nullable
    public static Callback<Response> createGetProfileResponse(final LoginActivityInterface loginActivityInterface) {
        return new Callback<Response>() {
            @Override
            public void failure(@NonNull RetrofitError error) {
                if (error.getResponse() != null) {
                    if (HttpStatusParser.is400(error.getResponse().getStatus())) {
                        if (loginActivityInterface != null) {
                            loginActivityInterface.createProfile();
                        }
                    } else {
                        Logger.logError(TAG, "Logout status error: " + error.getResponse().getStatus());
                        LokoApplication.getEventBus().post(GetProfileState.ERROR);
                    }
                } else {
                    // A null response means no HTTP status came back, for example on a network
                    // failure, so only the cause's message can be logged.
                    Logger.logError(TAG, "Logout other error: " + error.getCause().getMessage());
                    LokoApplication.getEventBus().post(GetProfileState.ERROR);
                }
            }

            @Override
            public void success(@NonNull Response result, Response response) {
                // the profile body carries the provider token, so only the status is logged
                Logger.logStatus(TAG, result, "Get profile");

                // saveProfileToPrefs throws JSONException on any missing key, and then ERROR is
                // posted instead of OK; prefs written before the throw stay written.
                try {
                    String responseString = Utils.getStringResponse(result);
                    saveProfileToPrefs(responseString);

                    LokoApplication.getEventBus().post(GetProfileState.OK);
                } catch (JSONException e) {
                    Logger.printStackTrace(e);
                    LokoApplication.getEventBus().post(GetProfileState.ERROR);
                }
            }
        };
    }

    /**
     * accountType decides how a 401 is handled, and on success it is stored as the profile type.
     */
    @Nullable
    public static Callback<Response> createPostLoginForTokenCallback(final AccountType accountType, final RestRequestHelper restRequestHelper) {
        return new Callback<Response>() {
            @Override
            public void failure(@NonNull RetrofitError error) {
                if (error.getResponse() != null) {
                    Logger.logError(TAG, "Login status error: " + error.getResponse().getStatus());

                    // Statuses are tested in a fixed order: 401, 400, 500, 412, then anything
                    // else. For example, a 403 falls through to OTHER_ERROR.
                    int i = error.getResponse().getStatus();

                    // For a Facebook account, a 401 starts registration through
                    // restRequestHelper.postRegister and posts no login event here; for other
                    // accounts it means the credentials were rejected.
                    if (HttpStatusParser.is401(i)) {
                        if (accountType == AccountType.FACEBOOK_ACCOUNT) {
                            restRequestHelper.postRegister();
                        } else {
                            Logger.logInfo(TAG, "Login error - wrong email or password:\n" + Utils.getStringResponse(error.getResponse()));
                            LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.AUTHENTICATION_FAILED, accountType));
                        }
                    } else if (HttpStatusParser.is400(i)) {
                        Logger.logError(TAG, "Login response: " + Utils.getStringResponse(error.getResponse()));
                        // Unlike the 401 branch, this event carries no account type.
                        LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.ACCOUNT_DOES_NOT_EXIST));
                    } else if (HttpStatusParser.is500(i)) {
                        Logger.logError(TAG, "Server error - should never happened:\n" + Utils.getStringResponse(error.getResponse()));
                        LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.OTHER_ERROR));
                    } else if (HttpStatusParser.is412(i)) {
                        Logger.logError(TAG, "Precondition failed - account is not confirmed: \n" + Utils.getStringResponse(error.getResponse()));
                        LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.ACCOUNT_NOT_CONFIRMED));
                    } else {
                        Logger.logError(TAG, "Unrecognized error:\n" + Utils.getStringResponse(error.getResponse()));
                        LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.OTHER_ERROR));
                    }
                } else {
                    Logger.logError(TAG, "Login other error: " + error.getCause().getMessage());
                    LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.OTHER_ERROR));
                    // Appending "" turns a null message into the text "null", so the logged
                    // exception still gets a message string.
                    Logger.sendCrashlyticsLog(new IllegalStateException(error.getCause().getMessage() + ""));
                }
            }

            @Override
            public void success(@NonNull Response result, Response response) {
                // the login body carries the access token, so only the status is logged
                Logger.logStatus(TAG, result, "Login");

                try {
                    String responseString = Utils.getStringResponse(result);
                    // If the token cannot be parsed, the JSONException skips both the LOGGED_IN
                    // post and the profile-type write. The profile type is written only after
                    // LOGGED_IN has been posted.
                    RestRequestHelper.parseLoginForTokenResponse(responseString);
                    LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.LOGGED_IN));
                    LokoPrefs.setProfileType(accountType.getAccountType());
                } catch (JSONException e) {
                    Logger.printStackTrace(e);
                    LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.OTHER_ERROR));
                    Logger.sendCrashlyticsLog(new IllegalStateException(e + ""));
                }
            }
        };
    }

    /**
     * isFirstTime picks the basic save, which skips the picture download, avatar and visibility,
     * over the full saveProfileToPrefs.
     */
    @Nullable
    public static Callback<Response> createPostProfileCallback(final boolean isFirstTime) {
        return new Callback<Response>() {
            @Override
            public void failure(@NonNull RetrofitError error) {
                if (error.getResponse() != null) {
                    Logger.logError(TAG, "Save profile status error: " + error.getResponse().getStatus());

                    int i = error.getResponse().getStatus();

                    // A 401 becomes a refresh-token error only while LokoPrefs.isSkiped() is
                    // false. With skip set, a 401 matches neither 422 nor 406 and ends as
                    // OTHER_ERROR.
                    if (HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
                        LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
                    } else if (HttpStatusParser.is422(i)) {
                        Logger.logError(TAG, "Save profile response: " + Utils.getStringResponse(error.getResponse()));
                        // RestError reads the 422 body to choose which PostProfileState to post.
                        LokoApplication.getEventBus().post(RestError.getSaveProfileStateFromErrors(error.getResponse()));
                    } else if (HttpStatusParser.is406(i)) {
                        LokoApplication.getEventBus().post(PostProfileState.USERNAME_IS_TAKEN);
                    } else {
                        Logger.logError(TAG, "Save profile unrecognized error:\n" + Utils.getStringResponse(error.getResponse()));
                        LokoApplication.getEventBus().post(PostProfileState.OTHER_ERROR);
                    }
                } else {
                    Logger.logError(TAG, "Save profile other error: " + error.getCause().getMessage());
                    LokoApplication.getEventBus().post(PostProfileState.OTHER_ERROR);
                }
            }

            @Override
            public void success(@NonNull Response response, Response resp) {
                // the profile body carries the provider token, so only the status is logged
                Logger.logStatus(TAG, response, "Save profile");
                try {
                    String responseString = Utils.getStringResponse(response);
                    if (isFirstTime) {
                        saveBasicProfileToPrefs(responseString);
                    } else {
                        saveProfileToPrefs(responseString);
                    }

                } catch (Exception e) {
                    LokoApplication.getEventBus().post(PostProfileState.OTHER_ERROR);
                    return;
                }

                LokoApplication.getEventBus().post(PostProfileState.OK);
            }
        };
    }

    /**
     * postEvent is the state posted on a 200, so the caller chooses what a plain success reports.
     */
    @Nullable
    public static Callback<Response> createPostRegisterCallback(final PostRegistrationState postEvent) {
        return new Callback<Response>() {
            @Override
            public void failure(@NonNull RetrofitError error) {
                if (error.getResponse() != null) {
                    Logger.logError(TAG, "Register status error: " + error.getResponse().getStatus());

                    int i = error.getResponse().getStatus();

                    if (HttpStatusParser.is422(i)) {
                        Logger.logError(TAG, "Register response: " + Utils.getStringResponse(error.getResponse()));
                        // A 422 both posts the parsed registration state and sends the body to the
                        // crash log.
                        LokoApplication.getEventBus().post(RestError.getRegistrationStateFromErrors(error.getResponse()));
                        Logger.sendCrashlyticsLog(new IllegalStateException(Utils.getStringResponse(error.getResponse()) + ""));
                    } else if (HttpStatusParser.is400(i)) {
                        Logger.logError(TAG, "Register response: " + Utils.getStringResponse(error.getResponse()));
                        // A 400 posts a PostLoginEvent, not a PostRegistrationState, so login
                        // subscribers receive it.
                        LokoApplication.getEventBus().post(new PostLoginEvent(PostLoginState.AUTHENTICATION_FAILED));
                        Logger.sendCrashlyticsLog(new IllegalStateException(Utils.getStringResponse(error.getResponse()) + ""));
                    } else if (HttpStatusParser.is500(i)) {
                        Logger.logError(TAG, "Register server error - should never happened:\n" + Utils.getStringResponse(error.getResponse()));
                        LokoApplication.getEventBus().post(PostRegistrationState.SERVER_ERROR);
                    } else if (HttpStatusParser.is406(i)) {
                        Logger.logError(TAG, "Register response :\n" + Utils.getStringResponse(error.getResponse()));
                        LokoApplication.getEventBus().post(PostRegistrationState.NOT_ACCEPTABLE_PHONE);
                    } else if (HttpStatusParser.is409(i)) {
                        Logger.logError(TAG, "Register response: " + Utils.getStringResponse(error.getResponse()));
                        // RestError reads the 409 body to pick the registration state.
                        LokoApplication.getEventBus().post(RestError.getRegistrationStateFrom409(error.getResponse()));
                    } else {
                        Logger.logError(TAG, "Register unrecognized error:\n" + Utils.getStringResponse(error.getResponse()));
                        LokoApplication.getEventBus().post(PostRegistrationState.OTHER_ERROR);
                    }
                } else {
                    // Unlike the other callbacks, this branch logs error.getMessage() rather than
                    // the cause's message and also prints the stack trace.
                    Logger.logError(TAG, "Register other error: " + error.getMessage());
                    error.printStackTrace();
                    LokoApplication.getEventBus().post(PostRegistrationState.OTHER_ERROR);
                }
            }

            @Override
            public void success(@NonNull Response result, Response response) {

                int code = result.getStatus();

                // Only 200 and 202 post anything. Any other success status, such as 201, leaves
                // subscribers without an event.
                if (HttpStatusParser.is200(code)) {
                    Logger.logInfo(TAG, "Register");
                    LokoApplication.getEventBus().post(postEvent);
                } else if (HttpStatusParser.is202(code)) {
                    Logger.logInfo(TAG, "Already Verified account");
                    LokoApplication.getEventBus().post(PostRegistrationState.ALREADY_VERIFIED_ACCOUNT);
                }
            }
        };
    }

    /**
     * oldVisibilityMode is the mode to put back into LokoPrefs if the request fails.
     */
    @Nullable
    public static Callback<Response> createPostVisibilityCallback(final VisibilityType oldVisibilityMode) {
        return new Callback<Response>() {
            @Override
            public void failure(@NonNull RetrofitError error) {
                // The rollback and VISIBILITY_ERROR come before any status check, so every
                // failure, with or without a response, restores the old mode.
                LokoPrefs.setVisibilityMode(oldVisibilityMode);
                LokoApplication.getEventBus().post(PostProfileState.VISIBILITY_ERROR);

                if (error.getResponse() != null) {
                    Logger.logError(TAG, "Save Visibility status error: " + error.getResponse().getStatus());

                    int i = error.getResponse().getStatus();

                    if (HttpStatusParser.is422(i)) {
                        Logger.logError(TAG, "Save Visibility response: " + Utils.getStringResponse(error.getResponse()));
                    }

                    // The body is logged unless this is a 401 for a user who has not skipped. A
                    // 422 passes this test too, so its body is logged twice under two messages.
                    if (!HttpStatusParser.is401(error.getResponse().getStatus()) || LokoPrefs.isSkiped()) {
                        Logger.logError(TAG, "Save Visibility unrecognized error:\n" + Utils.getStringResponse(error.getResponse()));
                    }
                } else {
                    Logger.logError(TAG, "Save Visibility other error: " + error.getCause().getMessage());
                }
            }

            @Override
            public void success(@NonNull Response result, Response response) {
                // Success only logs the status and leaves LokoPrefs unchanged.
                Logger.logStatus(TAG, result, "Save Visibility");
            }
        };
    }

    /**
     * Downloads only when the internal file path built from the URL differs from the stored
     * profile picture URI. A URL ending in /pics/abc.jpg maps to a file named abc.jpg, so a later
     * call with the same URL does nothing once the URI holds that path.
     */
    public static void downloadProfilePictureIfNeeded(String s) {
        String profilePictureUri = LokoPrefs.getProfilePictureUri();

        File profileUriFromURL = getProfileUriFromURL(s);

        if (!profileUriFromURL.getAbsolutePath().equals(profilePictureUri)) {

            try {
                BitmapFactory.Options defaultOptions = new BitmapFactory.Options();
                // Sets the target density to the device's densityDpi, so BitmapFactory scales the
                // decoded picture to the screen.
                defaultOptions.inTargetDensity = LokoApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
                new BitmapPhotoDownloader(profileUriFromURL, new URL(s), defaultOptions, true).execute();
            } catch (MalformedURLException e) {
                // A malformed URL is sent to the crash log and no download starts.
                Logger.sendCrashlyticsLog(e);
            }
        }
    }

    public static File getProfileUriFromURL(String url) {
        // String.split drops trailing empty strings, so a URL ending in a/b/ still yields b. A
        // query string stays in the name: abc.jpg?x=1 stays whole.
        String[] split = url.toString().split("/");
        String pictureName = split[split.length - 1];
        return ImageUtils.createPicturePhotoInInternal(pictureName);
    }

    /**
     * Requires user_profile with username, displayName, description, id and gender,
     * account.account_type, a providers array, and both follower counts. Any missing key throws
     * JSONException part-way, after the earlier prefs are already written.
     */
    public static void saveBasicProfileToPrefs(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        JSONObject user = jsonObject.getJSONObject("user_profile");
        LokoPrefs.setProfileUsername(user.getString("username"));
        LokoPrefs.setProfileDisplayName(user.getString("displayName"));
        // A description equal to the text "null" is stored as an empty string.
        LokoPrefs.setProfileDescription((user.getString("description").equals("null") || user.getString("description") == null) ? "" : user.getString("description"));

        LokoPrefs.setProfileId(user.getLong("id"));
        LokoPrefs.setProfileEggGender(user.getString("gender"));

        JSONObject account = jsonObject.getJSONObject("account");
        LokoPrefs.setProfileType(account.getString("account_type"));

        JSONArray providers = jsonObject.getJSONArray("providers");

        // Only the first provider is read. An empty array leaves the stored provider type, enabled
        // flag and token unchanged.
        if (providers.length() > 0) {
            LokoPrefs.setProviderType(providers.getJSONObject(0).getString("provider_type"));
            LokoPrefs.setProviderEnabled(providers.getJSONObject(0).getBoolean("enabled"));
            LokoPrefs.setFacebookToken(providers.getJSONObject(0).getString("provider_token"));
        }

        LokoPrefs.setFollowersNumber(jsonObject.getInt("numberOfFollowers"));
        LokoPrefs.setFollowingNumber(jsonObject.getInt("numberOfFollowing"));
    }

    /**
     * Parses the body itself and also through saveBasicProfileToPrefs, so the basic fields are
     * written before the thumbnail download starts.
     */
    public static void saveProfileToPrefs(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        JSONObject user = jsonObject.getJSONObject("user_profile");

        saveBasicProfileToPrefs(responseString);

        downloadProfilePictureIfNeeded(user.getString("thumbnail"));
        LokoPrefs.setProfileAvatarUri(user.getString("avatar"));

        // VisibilityType.getVisibilityByStringRequest maps the server's visibility text to the
        // enum stored in prefs.
        LokoPrefs.setVisibilityMode(VisibilityType.getVisibilityByStringRequest(user.getString("visibility")));

        // throws if the account object is missing
        jsonObject.getJSONObject("account");
    }
}
