/*
 * Turns a failed Retrofit response into an array of error strings, then maps those strings, or the
 * request URL for a 409, to registration and profile-save states. getErrorsFromResponse reads the
 * body twice: once for the "errors" object and once for the "code" array. It logs any JSON failure
 * and carries on with whichever part parsed, then joins the two lists. The two state methods scan
 * the joined list for exact message matches and fall back to OTHER_ERROR.
 */
package co.uk.raldania.loko.communication.rest;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.communication.state.PostProfileState;
import co.uk.raldania.loko.communication.state.PostRegistrationState;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

public class RestError {

    /**
     * Messages are compared with equals, so each must match the server text exactly, including
     * case.
     */
    private static final String POST_REGISTRATION_EMAIL_TAKEN    = "has already been taken";
    private static final String POST_REGISTRATION_PASSWORY_SHORT = "must be at least 4 characters";
    private static final String POST_REGISTRATION_PHONE_TAKEN    = "user with given phone already exists";
    private static final String POST_REGISTRATION_INVALID_CODE   = "Invalid code";

    private static final String POST_PROFILE_PHOTO_MUST_BE_FILE = "must be file";
    private static final String POST_PROFILE_PHOTO_NOT_BLANK    = "can't be blank";
    private static final String POST_PROFILE_PHOTO_NOT_ALLOWED  = "is not included in the list";

    @Nullable
    public static String[] getErrorsFromResponse(@NonNull Response response) {
        // Each array stays null when its parse throws; concatenateErrors then returns the other
        // one alone, or null if both parses failed.
        String[] errors = null;
        String[] errorCodes = null;

        try {
            // A body without an "errors" object makes getJSONObject throw. That exception is
            // caught here so that the "code" array is still read below.
            errors = parseErrorsFromResponse(Utils.getStringResponse(response));
        } catch (JSONException ex) {
            Logger.sendCrashlyticsLog(new IllegalStateException(ex + ""));
            Logger.printStackTrace(ex);
        }
        try {
            errorCodes = parseCodeFromResponse(Utils.getStringResponse(response));
        } catch (JSONException ex) {
            Logger.sendCrashlyticsLog(new IllegalStateException(ex + ""));
            Logger.printStackTrace(ex);
        }
        return concatenateErrors(errors, errorCodes);
    }

    @NonNull
    public static PostRegistrationState getRegistrationStateFrom409(@NonNull Response response) {
        // Only the URL is checked and the body is never read. A 409 from a URL containing
        // "/auth/register/phone" means the phone is taken, and one containing
        // "/auth/register/business" means the email is taken.
        if (response.getUrl().contains("/auth/register/phone"))
            return PostRegistrationState.PHONE_ALREADY_TAKEN;
        if (response.getUrl().contains("/auth/register/business"))
            return PostRegistrationState.EMAIL_ALREADY_TAKEN;
        return PostRegistrationState.OTHER_ERROR;
    }

    @NonNull
    public static PostRegistrationState getRegistrationStateFromErrors(@NonNull Response response) {
        String[] errors = getErrorsFromResponse(response);

        if (errors != null) {
            // The first matching entry wins. Field messages are placed before codes when the lists
            // are joined, so a field message decides the state ahead of any code.
            for (String error : errors) {
                // entries stay null for error fields that are not parsed
                if (error == null)
                    continue;
                if (error.equals(POST_REGISTRATION_EMAIL_TAKEN))
                    return PostRegistrationState.EMAIL_ALREADY_TAKEN;
                if (error.equals(POST_REGISTRATION_PASSWORY_SHORT))
                    return PostRegistrationState.PASSWORD_TO_SHORT;
                if (error.equals(POST_REGISTRATION_PHONE_TAKEN))
                    return PostRegistrationState.PHONE_ALREADY_TAKEN;
                if (error.equals(POST_REGISTRATION_INVALID_CODE))
                    return PostRegistrationState.INVALID_CODE;
            }
        }
        return PostRegistrationState.OTHER_ERROR;
    }

    @NonNull
    public static PostProfileState getSaveProfileStateFromErrors(@NonNull Response response) {
        String[] errors = getErrorsFromResponse(response);

        if (errors != null) {
            for (String error : errors) {
                // Any one of the three photo messages maps to ERROR_INVALID_PARAMETER; every other
                // message falls through to OTHER_ERROR.
                if (error != null && (error.equals(POST_PROFILE_PHOTO_MUST_BE_FILE) || error.equals(POST_PROFILE_PHOTO_NOT_BLANK) || error.equals(POST_PROFILE_PHOTO_NOT_ALLOWED)))
                    return PostProfileState.ERROR_INVALID_PARAMETER;
            }
        }
        return PostProfileState.OTHER_ERROR;
    }

    @Nullable
    private static String[] concatenateErrors(String[] errors, String[] errorCodes) {
        String[] result = null;

        if (errors != null && errorCodes != null) {
            // An empty array from a successful parse gives way to the other array, which is
            // returned as is. For example, errors [] with codes ["x"] returns the codes array
            // itself.
            if (errors.length == 0) {
                result = errorCodes;
            } else if (errorCodes.length == 0) {
                result = errors;
            } else {
                // For example, errors ["a","b"] and codes ["c"] give a length of 3, and the code
                // is written at index 2.
                result = new String[errors.length + errorCodes.length];

                for (int i = 0; i < errors.length; i++) {
                    result[i] = errors[i];
                }
                for (int j = 0; j < errorCodes.length; j++) {
                    result[errors.length + j] = errorCodes[j];
                }
            }
        } else if (errors != null) {
            result = errors;
        } else if (errorCodes != null) {
            result = errorCodes;
        }
        return result;
    }

    @NonNull
    public static String[] parseErrorsFromResponse(String strResponse) throws JSONException {
        JSONObject responseObj = new JSONObject(strResponse);
        JSONObject errorObj = responseObj.getJSONObject("errors");
        // The size counts every key in "errors", including keys the chain below never tests, and
        // their slots stay null. For example, keys "email" and "phone" give ["<email message>",
        // null].
        String[] errors = new String[errorObj.length()];
        // Fields are tested in this fixed order on every pass, and the first non-null one is
        // stored and removed, so the next pass takes the next field.
        for (int i = 0; i < errors.length; i++) {
            if (!errorObj.isNull("email")) {
                // Removing the key is what lets the next pass reach the next field. The stored
                // text is the value's toString: the plain text for a string, JSON text for an
                // array or object.
                errors[i] = errorObj.remove("email").toString();
            } else if (!errorObj.isNull("password")) {
                errors[i] = errorObj.remove("password").toString();
            } else if (!errorObj.isNull("name")) {
                errors[i] = errorObj.remove("name").toString();
            } else if (!errorObj.isNull("rating")) {
                errors[i] = errorObj.remove("rating").toString();
            } else if (!errorObj.isNull("crowd")) {
                errors[i] = errorObj.remove("crowd").toString();
            } else if (!errorObj.isNull("attendance")) {
                errors[i] = errorObj.remove("attendance").toString();
            } else if (!errorObj.isNull("user")) {
                errors[i] = errorObj.remove("user").toString();
            } else if (!errorObj.isNull("photo")) {
                errors[i] = errorObj.remove("photo").toString();
            } else if (!errorObj.isNull("handedness")) {
                errors[i] = errorObj.remove("handedness").toString();
            } else if (!errorObj.isNull("gender")) {
                errors[i] = errorObj.remove("gender").toString();
            }
        }
        return errors;
    }

    @NonNull
    public static String[] parseCodeFromResponse(String strResponse) throws JSONException {
        JSONObject responseObj = new JSONObject(strResponse);

        // getJSONArray throws if "code" is missing or is not an array; the caller logs this and
        // treats the codes as null.
        JSONArray errorsArray = responseObj.getJSONArray("code");
        String[] errors = new String[errorsArray.length()];
        for (int i = 0; i < errorsArray.length(); i++) {
            // getString also turns non-string elements, such as numbers, into their text.
            errors[i] = errorsArray.getString(i);
        }
        return errors;
    }
}
