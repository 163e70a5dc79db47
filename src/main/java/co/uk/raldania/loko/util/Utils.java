/*
 * Static helpers shared across the app: connectivity and location checks that show dialogs or a
 * no-internet bar, EditText validation for email, password and phone, distance and duration
 * formatting, map pin drawables, category and subcategory lookup, logout cleanup, and small view
 * helpers. Most methods reach global state through LokoApplication.getInstance() and LokoPrefs
 * rather than through parameters. The only state held here is the pair DEFAULT_CATEGORY and
 * DEFAULT_SUBCATEGORY, which createDefaultCategory builds together on first use; lookups fall back
 * to them instead of returning null. The loading-dot helpers repost themselves on a Handler with
 * no stop condition of their own, so the returned Handler is the caller's only handle on that
 * loop.
 */
package co.uk.raldania.loko.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;
import co.uk.raldania.loko.communication.state.InternetConnectionState;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.CountryCodes;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.PhoneAndAreaErrorEnum;
import co.uk.raldania.loko.enumeration.PlaceSearchType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.InternetConnectionLostDialog;
import co.uk.raldania.loko.gui.dialog.NoLocationDialog;
import co.uk.raldania.loko.gui.dialog.ProgressDialogFragment;
import co.uk.raldania.loko.holder.FeedHolder;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.holder.NotificationsHolder;
import co.uk.raldania.loko.holder.OwnActivitiesHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.widget.CategoryToolbarGrid;
import co.uk.raldania.loko.widget.ImageBottomBar;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Utils {

    public static final String MAP_PLACE_ICON = "drawable://" + R.drawable.map_placeholder_img_60dp;
    public static final String SEARCH_MAP_ICON = "drawable://" + R.drawable.map_search_icon;
    public static final String SEARCH_PLACE_ICON = "drawable://" + R.drawable.map_search_icon_2;
    /**
     * Splits on a literal pipe, the separator used inside Subcategory.getGooglePlacesTypes()
     * strings.
     */
    private static final Pattern PATTERN_GOOGLE_TYPES = Pattern.compile("\\|");
    /**
     * Built together with DEFAULT_SUBCATEGORY by createDefaultCategory; both stay null until a
     * getDefault* method is first called.
     */
    private static Category DEFAULT_CATEGORY;
    private static Subcategory DEFAULT_SUBCATEGORY;
    /**
     * Local part is letters, digits and the listed symbols; the domain is one or more dot-joined
     * labels of 1 to 63 characters that start and end alphanumeric. No dot is required after the
     * @, so "a@b" matches while "a@-b" does not.
     */
    public static final Pattern EMAIL_ADDRESS = Pattern.compile(
            "^[a-zA-Z0-9\\.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$");

    /**
     * Metres-to-feet factor used by getFormattedDistance; 100 m gives 328 ft.
     */
    public static final double FEET_CONVERTER = 3.28;

    /**
     * Rounds up rather than truncating, so 3 dp at density 1.5 (4.5 px) becomes 5 px.
     */
    public static int dpToPx(int dp, double density) {
        return (int) Math.ceil((dp * density));
    }

    /**
     * Asks the server itself through testConnection, so this catches cases where a network is up
     * but the backend can't be reached; only a failure while an activity is visible shows the
     * dialog.
     */
    public static void isOnlineAndShowPopUp(final FragmentActivity activity) {
        RestRequestHelper.doRequest().testConnection(new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                if (LokoApplication.isActivityVisible()) {
                    InternetConnectionLostDialog.newInstance();
                    InternetConnectionLostDialog.showDialog(activity.getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * The returned value is the local network state only; the server round trip runs
     * asynchronously, and only when offline with a visible activity.
     */
    public static synchronized boolean checkInternetConnectionAndShowPopUp(FragmentActivity activity) {
        boolean result = isInternetConnection();

        if (!result && LokoApplication.isActivityVisible()) {
            isOnlineAndShowPopUp(activity);
        }

        return result;
    }

    /**
     * Shows or hides the bar on every call, so repeated calls keep the bar in step with the
     * current network state.
     */
    public static synchronized boolean checkInternetConnectionAndBar(LokoActivity activity) {
        boolean result = isInternetConnection();
        if (!result) {
            activity.showNoInternetBar();
        } else {
            activity.hideNoInternetBar();
        }

        return result;
    }

    /**
     * A provider query that throws counts as that provider being off; the result is true when
     * either GPS or network location is on.
     */
    public static boolean isLocationEnable(Context context) {
        LocationManager locationManager = null;
        boolean gpsIsEnable = false;
        boolean networkIsEnable = false;

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        try {
            gpsIsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            networkIsEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }

        return gpsIsEnable || networkIsEnable;
    }

    /**
     * Dismisses any showing dialog once location comes back, so calling this on each resume both
     * raises and clears the prompt.
     */
    public static synchronized boolean checkLocationEnableAndShowPopUp(FragmentActivity activity) {
        boolean result = isLocationEnable(activity);

        if (!result) {
            NoLocationDialog.showDialog(activity.getSupportFragmentManager());
        } else {
            NoLocationDialog.newInstance();
            NoLocationDialog.dismissDialog();
        }

        return result;
    }

    /**
     * A null active network (airplane mode, no network) counts as offline.
     */
    public static boolean isInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) LokoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The first call stores a choice so later calls return the same mode: below SDK 19 it stores
     * lite mode and returns false, otherwise it stores full mode and returns true. After that the
     * stored flag wins, whichever SDK is running.
     */
    public static boolean isFullMode() {
        if (LokoPrefs.isLiteModeSet()) {
            return !LokoPrefs.isLiteMode();
        } else {
            if (Build.VERSION.SDK_INT < 19) {
                LokoPrefs.setLiteMode(true);
                return false;
            } else {
                LokoPrefs.setLiteMode(false);
                return true;
            }
        }
    }

    /**
     * Reads the device locale's country rather than the SIM, so a US locale gives imperial units
     * even on a foreign network.
     */
    public static boolean isMetricUnits() {
        String countryCode = Locale.getDefault().getCountry();
        // US, Liberia and Myanmar use imperial units
        return !"US".equals(countryCode) && !"LR".equals(countryCode) && !"MM".equals(countryCode);
    }

    /**
     * Falls back from SIM country to network country to locale country, upper-casing each; it can
     * still return an empty string when all three are empty.
     */
    public static String getCountryID() {
        TelephonyManager tm = (TelephonyManager) LokoApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String detectedCountryID = tm.getSimCountryIso().toUpperCase();

        if (detectedCountryID.isEmpty()) {
            detectedCountryID = tm.getNetworkCountryIso().toUpperCase();
        }
        if (detectedCountryID.isEmpty()) {
            detectedCountryID = Locale.getDefault().getCountry().toUpperCase();
        }

        return detectedCountryID;
    }

    /**
     * Strips all whitespace, turns a leading "00" into "+", then prefixes areaCode when no "+"
     * appears anywhere. Trace: "00 44 20" becomes "004420", then "+4420"; "0123" with areaCode
     * "+44" becomes "+440123".
     */
    public static String fixPhoneNumber(String number, String areaCode) {

        number = number.replaceAll("\\s+", "");

        char[] chars = number.toCharArray();
        if (chars.length > 1 && chars[0] == '0' && chars[1] == '0') {
            String tmpString = number.substring(2);
            number = "+" + tmpString;
        }

        if (!number.contains("+") && areaCode != null) {
            number = areaCode + number;
        }

        return number;
    }

    /**
     * Uses densityDpi / 160 and keeps the fraction, unlike dpToPx: 10 dp at 480 dpi gives 30.0 px.
     */
    public static float convertDpToPixel(float dp) {
        Resources resources = LokoApplication.getInstance().getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Null or blank fails, and so does any whitespace character anywhere: "bob" passes, "bo b" and
     * " bob" fail.
     */
    public static boolean isUsernameValid(String username) {
        boolean letterCorrect = username != null && username.trim().length() > 0;

        if (letterCorrect) {
            for (int i = 0, len = username.length(); i < len; i++) {
                if (Character.isWhitespace(username.charAt(i))) {
                    letterCorrect = false;
                    break;
                }
            }
        }
        return letterCorrect;
    }

    /**
     * Returns the text after the last dot, e.g. "a.tar.gz" gives "gz"; with no dot, lastIndexOf is
     * -1, so the whole name comes back.
     */
    public static String getFileExtension(String fileName) {
        String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
        return fileExtension;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, normally the UI thread; the first dots appear after 200 ms.
     */
    public static Handler initLoadingDots(final Toolbar toolbar, final String text, int count) {
        Handler handler = new Handler();
        showLoadingDots(handler, toolbar, text, count);
        return handler;
    }

    /**
     * TextView counterpart of the Toolbar variant; the text is rebuilt each tick by the shared dot
     * cycle.
     */
    public static Handler initLoadingDots(final TextView textView, final String text, int count) {
        Handler handler = new Handler();
        showLoadingDots(handler, textView, text, count);
        return handler;
    }

    /**
     * Each tick shows count dots after the fixed base text and schedules count + 1, wrapping after
     * three. Starting at 0 this gives 0, 1, 2, 3, 1, 2, 3 dots. A start above 3, e.g. 5, shows 5
     * dots once, then resets to 1. Because the base text is rebuilt each time, dots never
     * accumulate.
     */
    public static void showLoadingDots(final Handler handler, final TextView textView, final String text, final int count) {
        if (handler != null) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once count passes 2 the next tick restarts at one dot; any other count
                    // simply steps up by one.
                    int nextCount = count > 2 ? 0 : count;
                    String loadingText = "";
                    for (int i = 0; i < count; i++) {
                        loadingText += ".";
                    }

                    textView.setText(text + loadingText);

                    showLoadingDots(handler, textView, text, nextCount + 1);
                }
            }, 200);

        }

    }

    /**
     * Same dot cycle as the TextView version, but writes the toolbar title instead of a TextView.
     */
    public static void showLoadingDots(final Handler handler, final Toolbar toolbar, final String text, final int count) {
        if (handler != null) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int nextCount = count > 2 ? 0 : count;
                    String loadingText = "";
                    for (int i = 0; i < count; i++) {
                        loadingText += ".";
                    }

                    toolbar.setTitle(text + loadingText);

                    showLoadingDots(handler, toolbar, text, nextCount + 1);
                }
            }, 200);

        }

    }

    /**
     * Writes under getFilesDir()/loko/events/photos; this method does not create that directory,
     * and a missing directory or any write or close failure returns null instead of throwing. The
     * input stream is left open and stays the caller's to close.
     */
    public static File writeInputStreamToFile(String fileName, InputStream in) {

        File file = new File(LokoApplication.getInstance().getFilesDir(),
                "/loko/events/photos" + "/" + fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);

            // Copies in 1 KB chunks until read returns -1, writing only the len bytes actually
            // read each time.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

        } catch (IOException e) {
            file = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    file = null;
                }
            }
        }
        return file;
    }

    /**
     * The toast sits at gravity with x offset 0 and y offset y.
     */
    public static void prepareToastLong(Activity activity, String text, int gravity, int y) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, y);
        toast.show();
    }

    public static void prepareToast(Activity activity, String text, int gravity, int y) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, y);
        toast.show();
    }

    /**
     * The extension is lower-cased before comparison, so "PHOTO.JPG" matches only if
     * SUPPORTED_IMAGE_FORMATS holds "jpg" in lowercase and without a dot.
     */
    public static boolean isFileImage(String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            String fileExtension = getFileExtension(fileName).toLowerCase();
            for (String format : LokoConstants.SUPPORTED_IMAGE_FORMATS) {
                if (format.equals(fileExtension)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Writes SHOWING or POPING with the fragment's name ("***" when fragment is null), then one
     * line per fragment tag held by the manager, between dashed separators.
     */
    public static void logFragmentsOnStack(FragmentManager manager, FragmentEnum fragment, boolean isItSet, String TAG) {
        Logger.logInfo(TAG, (isItSet ? "SHOWING" : "POPING") + " ***" + ((FragmentEnum) fragment != null ? (((FragmentEnum) fragment).getName() != null ? ((FragmentEnum) fragment).getName() : "null") : "***"));
        Logger.logInfo(TAG, "---------");

        if (manager.getFragments() != null) {
            for (Fragment f : manager.getFragments()) {
                Logger.logInfo(TAG, (f != null ? f.getTag() + " " : "fragment is null"));
            }
        }

        Logger.logInfo(TAG, "---------");
        Logger.logInfo(TAG, " ");
    }

    /**
     * Each EditText gets a focus listener that tints its background blue while focused and gray
     * otherwise; this replaces any focus listener already set on it.
     */
    public static void setFocusChangedToEditText(EditText... array) {
        for (final EditText e : array) {
            e.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.getBackground().setColorFilter(LokoApplication.getInstance().getResources().getColor(hasFocus ? R.color.main_color_light_blue : R.color.edit_text_not_selected_color_gray), PorterDuff.Mode.SRC_ATOP);
                }
            });
        }
    }

    /**
     * Sets the unfocused gray tint right away, because the focus listener only runs on a later
     * focus change.
     */
    public static void setColorFilterToEditText(EditText... array) {
        for (EditText e : array) {
            e.getBackground().setColorFilter(LokoApplication.getInstance().getResources().getColor(R.color.edit_text_not_selected_color_gray), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Installs the listeners first, then applies the initial gray, so fields look right before any
     * focus change.
     */
    public static void setColorEditTextColorFilters(EditText... array) {
        setFocusChangedToEditText(array);
        setColorFilterToEditText(array);
    }

    /**
     * On failure the field shows the invalid-email error; empty text fails through
     * TextUtils.isEmpty inside the syntax check.
     */
    public static boolean isValidEmail(EditText editText, ActionBarActivity activity) {
        if (editText.getText() != null && isValidEmailSytax(editText.getText().toString())) {
            return true;
        } else {
            editText.setError(activity.getString(R.string.auth_email_is_not_valid_text));
        }
        return false;
    }


    public static boolean isValidPassword(EditText editText, Activity activity) {
        if (editText.getText() != null && isValidPasswordSyntax(editText.getText().toString())) {
            return true;
        } else {
            editText.setError(activity.getString(R.string.auth_password_is_not_valid_text));
        }
        return false;
    }

    public static boolean isValidEmailSytax(@NonNull String email) {
        return !TextUtils.isEmpty(email) && EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Length is the only rule: "abcdef" passes, "abcde" fails.
     */
    public static boolean isValidPasswordSyntax(@NonNull String password) {
        return password.length() >= 6;
    }

    /**
     * The combined length must lie between 8 and 16 inclusive: "+44" with "1234" is 7 characters,
     * so it is too short.
     */
    public static PhoneAndAreaErrorEnum isValidAreaCodeAndPhoneSyntax(@NonNull String areaCode, @NonNull String phone) {
        if (areaCode.length() + phone.length() > 16) {
            return PhoneAndAreaErrorEnum.PHONE_AND_AREA_TO_LONG;
        } else if (areaCode.length() + phone.length() < 8) {
            return PhoneAndAreaErrorEnum.PHONE_AND_AREA_TO_SHORT;
        }

        return PhoneAndAreaErrorEnum.OK;
    }

    /**
     * Maps the syntax result to a field error; only OK returns true.
     */
    public static boolean isValidPhoneNumberWithAreaCode(String areaCode, EditText editText, Activity activity) {
        PhoneAndAreaErrorEnum phoneAndAreaErrorEnum = isValidAreaCodeAndPhoneSyntax(areaCode, editText.getText().toString());
        boolean result = false;

        switch (phoneAndAreaErrorEnum) {
            case OK:
                result = true;
                break;
            case PHONE_AND_AREA_TO_LONG:
                editText.setError(activity.getString(R.string.area_code_and_phone_to_long_text));
                break;
            case PHONE_AND_AREA_TO_SHORT:
                editText.setError(activity.getString(R.string.area_code_and_phone_to_short_text));
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Distance in metres from Location.distanceBetween, truncated to an int.
     */
    public static int getDistanceBetweenLocations(@NonNull Location myPosition, @NonNull LatLng latLng) {
        float[] results = new float[1];
        Location.distanceBetween(myPosition.getLatitude(), myPosition.getLongitude(), latLng.latitude, latLng.longitude, results);
        return (int) results[0];
    }

    public static int getDistanceBetweenLocations(@NonNull LatLng myPosition, @NonNull LatLng latLng) {
        float[] results = new float[1];
        Location.distanceBetween(myPosition.latitude, myPosition.longitude, latLng.latitude, latLng.longitude, results);
        return (int) results[0];
    }

    /**
     * Checks every field instead of stopping at the first empty one, so all empty fields are
     * marked at once.
     */
    public static boolean checkIfEditTextNotEmpty(Activity activity, EditText... array) {
        boolean result = true;

        for (EditText editText : array) {
            if (editText.getText().toString().isEmpty()) {
                editText.setError(activity.getString(R.string.this_field_cannot_be_empty_text));
                result = false;
            }
        }

        return result;
    }

    /**
     * text is a string resource id; fewer than 3 characters after trimming sets the error, e.g. "
     * ab " becomes "ab" (2). A valid value does not clear an earlier error.
     */
    public static void checkIfTextHasMinLetter(EditText editText, int text) {
        if (removeWhiteCharsFromString(editText.getText().toString()).length() < 3) {
            editText.setError(LokoApplication.getInstance().getString(text));
        }
    }

    public static String testPrefs() {
        String result = "";

        result = LokoPrefs.getProfileEmail();

        return result;
    }

    public static void checkIfIsServerErrorAndShowSpimlpePopUp(AppCompatActivity fragment) {
        RestRequestHelper.doRequest().testConnection(new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * Upper-cases the first character and lower-cases the rest: "hELLO" becomes "Hello". An empty
     * string throws on substring(0, 1).
     */
    public static String formatFirstLetterUpperCase(String string) {
        string = string.substring(0, 1).toUpperCase() + string.substring(1);
        string = string.substring(0, 1) + string.substring(1, string.length()).toLowerCase();

        return string;
    }

    /**
     * Only trims the ends; inner spaces stay.
     */
    public static String removeWhiteCharsFromString(String string) {
        return string.trim();
    }

    /**
     * Joins the stored filter ids with commas in the Set's iteration order, e.g. {"3","7"} gives
     * "3,7"; with no filters it returns null rather than an empty string.
     */
    public static String excludedCategoryIds() {
        Set<String> categories = LokoPrefs.getFilters();

        String result = "";
        int index = 0;
        for (String category : categories) {
            result += category;
            index++;

            if (index < categories.size()) {
                result += ",";
            }
        }

        if (result.isEmpty()) {
            result = null;
        }

        return result;
    }

    /**
     * Scale factor of the default display, e.g. 2.0 on an xhdpi screen; dpToPx takes it as input.
     */
    public static float getDensity(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.density;
    }

    /**
     * Minutes are not wrapped at 60: 125000 ms gives "2:05", and 3900000 ms gives "65:00".
     */
    @NonNull
    public static String getMinutesSecondsString(long milliSeconds) {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(milliSeconds);
        milliSeconds -= TimeUnit.MINUTES.toMillis(minutes);
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(milliSeconds);
        return "" + minutes + ":" + ((seconds < 10) ? "0" + seconds : seconds);
    }

    /**
     * Same distance as getDistanceBetweenLocations, but keeps the float metres.
     */
    public static float calculateDistanceInMeters(@NonNull LatLng positionOneLatLng, @NonNull LatLng positionTwoLatLng) {
        float[] results = new float[1];

        Location.distanceBetween(positionOneLatLng.latitude, positionOneLatLng.longitude,
                positionTwoLatLng.latitude, positionTwoLatLng.longitude, results);

        return results[0];
    }

    /**
     * Linear scan that returns the first place with this id, or null when none has it.
     */
    public static PlaceDisplay getPlaceById(long id, ArrayList<? extends PlaceDisplay> places) {
        for (PlaceDisplay placeDisplay : places) {
            if (placeDisplay.getId() == id) {
                return placeDisplay;
            }
        }
        return null;
    }

    /**
     * Lines are joined without newline separators. A null body or any read error returns "", the
     * latter after logging the stack trace.
     */
    @NonNull
    public static String getStringResponse(@NonNull Response response) {
        StringBuilder out = new StringBuilder();
        try {
            if (response.getBody() == null) {
                return "";
            }
            InputStream responseData = response.getBody().in();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseData));
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return "";
        }
        return out.toString();
    }

    /**
     * Scans the map's keys and returns the first with this id, or null; entry order follows the
     * HashMap.
     */
    public static PlaceDisplay getPlaceById(long id, HashMap<PlaceDisplay, ArrayList<EventBasic>> hashMap) {
        for (Map.Entry<PlaceDisplay, ArrayList<EventBasic>> entry : hashMap.entrySet()) {
            if (entry.getKey().getId() == id) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * mutate() lets this copy of the pin have its layers changed without altering other drawables
     * loaded from the same resource. The centre layer is replaced with the subcategory's search
     * icon and the circle layer is filled with its category colour.
     */
    public static Drawable changeSubcategoryIcon(EventBasic event, Context context) {
        LayerDrawable tmp = (LayerDrawable) context.getResources().getDrawable(R.drawable.poi_ring_pin).mutate();
        Drawable drawable = new BitmapDrawable(context.getResources(), ImageUtils.getBitmapFromUri(EventService.getSubcategoryFromEvent(event).getSearchIconUri()));
        tmp.setDrawableByLayerId(R.id.map_pin_loko_center, drawable);

        GradientDrawable gradientDrawable = (GradientDrawable) tmp.findDrawableByLayerId(R.id.map_pin_loko_circle);
        gradientDrawable.setColor(EventService.getSubcategoryFromEvent(event).getCategoryColor());
        return tmp;
    }

    /**
     * Same pin building as changeSubcategoryIcon, but the subcategory comes from its id instead of
     * an event.
     */
    public static Drawable changeSubcategoryIconFromSubId(int id, Context context) {
        LayerDrawable tmp = (LayerDrawable) context.getResources().getDrawable(R.drawable.poi_ring_pin).mutate();
        Drawable drawable = new BitmapDrawable(context.getResources(), ImageUtils.getBitmapFromUri(EventService.getSubcategoryFromSubcategoryId(id).getSearchIconUri()));
        tmp.setDrawableByLayerId(R.id.map_pin_loko_center, drawable);

        GradientDrawable gradientDrawable = (GradientDrawable) tmp.findDrawableByLayerId(R.id.map_pin_loko_circle);
        gradientDrawable.setColor(EventService.getSubcategoryFromSubcategoryId(id).getCategoryColor());
        return tmp;
    }

    /**
     * Clears the stored token, stores -1 as its expiry, then logs out of the Facebook SDK.
     */
    public static void clearFacebookSession() {
        LokoPrefs.setFacebookToken(null);
        LokoPrefs.setFacebookTokenExpirationTimestamp(-1L);
        LoginManager.getInstance().logOut();
    }

    /**
     * The view is made visible only when the animation starts, so it stays hidden through the
     * start offset; setFillAfter keeps the final frame applied after the bounce.
     */
    public static Runnable bounceImageButtons(final Activity activity, final View view, final long startOffset) {
        return new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
                animation.setStartOffset(startOffset);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(animation);
            }
        };
    }

    /**
     * Staggers the bounces by 120 ms per child index; non-ImageButton children are skipped but
     * still count toward the index, so the third child always starts at 240 ms.
     */
    public static void setAnimationsForButtons(ImageBottomBar imageBottomBar, Activity activity) {
        imageBottomBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < imageBottomBar.getChildCount(); i++) {
            View v = imageBottomBar.getChildAt(i);
            if (v instanceof ImageButton) {
                activity.runOnUiThread(bounceImageButtons(activity, v, i * 120));
            }
        }
    }

    /**
     * Builds one 20 dp square icon per database category from its menu URI and hands them to the
     * grid in database order.
     */
    public static void setFilterIcons(CategoryToolbarGrid categoryToolbarGrid, Context context) {
        ArrayList<View> icons = new ArrayList<>();
        LokoPrefs.getFilters();
        for (Category category : LokoDatabase.getInstance().getCategories()) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(ImageUtils.getBitmapFromUri(category.getMenuUri()));
            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) convertDpToPixel(20f), (int) convertDpToPixel(20f)));
            icons.add(imageView);
        }
        categoryToolbarGrid.drawButtons(icons);
    }

    /**
     * Expects a JSON object body with a string "id"; an empty or non-JSON body throws
     * JSONException.
     */
    public static String getPlaceId(Response response) throws JSONException {
        JSONObject res = new JSONObject(getStringResponse(response));
        return res.getString("id");
    }


    /**
     * Joins every address line with ", " and drops the trailing separator; an address with no
     * lines leaves the place's address unchanged.
     */
    private static void setStringAddress(android.location.Address address, PlaceNew place) {
        StringBuilder resultAddress = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            resultAddress.append(address.getAddressLine(i)).append(", ");
        }

        if (resultAddress.length() > 2) {
            resultAddress.setLength(resultAddress.length() - 2);
            place.setAddress(resultAddress.toString());
        }
    }

    /**
     * Uses only the first geocoder result; an IOException or an empty result leaves the place
     * untouched.
     */
    public static void setAddressFromGeocoder(Context context, @NonNull PlaceNew place) {
        List<Address> addresses = new ArrayList<>();
        Geocoder mGeocoder = new Geocoder(context, Locale.getDefault());
        try {
            addresses = mGeocoder.getFromLocation(place.getPosition().latitude, place.getPosition().longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && !addresses.isEmpty()) {
            Utils.setStringAddress(addresses.get(0), place);
        }
    }

    /**
     * Collects each type once, in first-seen order, across all subcategories: "cafe|bar", "bar"
     * and "" give "cafe|bar". Empty single-type strings are skipped.
     */
    public static String getUniqueGooglePlacesTypeForCategory(Category category) {
        ArrayList<String> uniqueString = new ArrayList<>();
        for (Subcategory subcategory : category.getSubcategories()) {
            String typesFromSubcategory = subcategory.getGooglePlacesTypes();
            if (typesFromSubcategory.contains("|")) {
                String[] splitString = PATTERN_GOOGLE_TYPES.split(typesFromSubcategory);
                for (int i = 0; i < splitString.length; i++) {
                    if (!uniqueString.contains(splitString[i])) {
                        uniqueString.add(splitString[i]);
                    }
                }
            } else {
                if (!typesFromSubcategory.isEmpty() && !uniqueString.contains(typesFromSubcategory)) {
                    uniqueString.add(typesFromSubcategory);
                }
            }
        }
        String result = "";
        for (int i = 0; i < uniqueString.size(); i++) {
            result += uniqueString.get(i);
            if (i != uniqueString.size() - 1) {
                result += "|";
            }
        }

        return result;
    }

    /**
     * The callback ignores the message's contents; any message shows the category name in its
     * event colour.
     */
    public static Handler.Callback createLabelHandler(final Category category, final TextView textView) {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                textView.setText(category.getName());
                textView.setTextColor(category.getEventColor());
                textView.setVisibility(View.VISIBLE);

                return true;
            }
        };


        return callback;
    }

    /**
     * Shows the progress dialog and stores the current Facebook token and expiry, then logs in if
     * registration is complete or registers otherwise. A current AccessToken must exist, since it
     * is read without a null check.
     */
    public static void savePrefsAndGoNext(String TAG, FragmentManager fragmentManager, String message) {
        Utils.showProgressDialog(fragmentManager, message);
        logSessionData(TAG);
        LokoPrefs.setFacebookToken(AccessToken.getCurrentAccessToken().getToken());
        LokoPrefs.setFacebookTokenExpirationTimestamp(AccessToken.getCurrentAccessToken().getExpires().getTime());

        if (LokoPrefs.isRegisteredCompleted()) {
            RestRequestHelper.doRequest().postLoginForToken(AccountType.FACEBOOK_ACCOUNT);
        } else {
            RestRequestHelper.doRequest().postRegister();
        }
    }

    /**
     * Logs only whether a token exists, never the token itself, plus its expiry time and
     * permissions.
     */
    public static void logSessionData(String TAG) {
        Logger.logInfo(TAG, "Facebook token present: " + (AccessToken.getCurrentAccessToken().getToken() != null));
        Logger.logInfo(TAG, "Facebook token expiration date: " + AccessToken.getCurrentAccessToken().getExpires().getTime());
        Logger.logInfo(TAG, "Facebook token permissions: " + AccessToken.getCurrentAccessToken().getPermissions());
    }

    /**
     * Resolves the theme's small list item height and converts it to pixels for the current
     * display.
     */
    private static float getIntentListItemHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeightSmall, typedValue, true);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        return TypedValue.complexToDimension(typedValue.data, metrics);
    }

    /**
     * Each row shows the app's icon left of its title, scaled to a square the height of a small
     * list item.
     */
    @NonNull
    public static ArrayAdapter<ResolveInfo> buildIntentAdapter(List<ResolveInfo> packages) {
        final int iconHeight = (int) getIntentListItemHeight(LokoApplication.getInstance());
        ArrayAdapter arrayAdapter = new ArrayAdapter<ResolveInfo>(LokoApplication.getInstance().getApplicationContext(),
                R.layout.intent_activity_item, R.id.intent_item_title, packages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView textView = (TextView) view.findViewById(R.id.intent_item_title);
                PackageManager packageManager = LokoApplication.getInstance().getPackageManager();
                ResolveInfo resolveInfo = getItem(position);
                Drawable drawable = resolveInfo.loadIcon(packageManager);
                drawable.setBounds(0, 0, iconHeight, iconHeight);
                textView.setCompoundDrawables(drawable, null, null, null);

                return view;
            }
        };
        return arrayAdapter;
    }

    /**
     * Loops over a copy so entries can be removed from packages mid-loop; the passed list itself
     * is changed and returned.
     */
    public static List<ResolveInfo> excludeBlacklistApps(List<ResolveInfo> packages, String[] blacklist) {
        for (ResolveInfo resolveInfo : new ArrayList<>(packages)) {
            for (String packageName : blacklist) {
                if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                    packages.remove(resolveInfo);
                }
            }
        }
        return packages;
    }

    /**
     * Expects a BitmapDrawable. Scaling with filter false gives nearest-neighbour resizing to a
     * square of INTENTS_IMAGE_SIZE dp.
     */
    static Drawable resizeIntentDrawable(Drawable drawable, Context context) {
        int iconHeight = dpToPx(LokoConstants.INTENTS_IMAGE_SIZE, getDensity(context));
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), iconHeight, iconHeight, false);
        return new BitmapDrawable(bitmap);
    }

    /**
     * In-memory caches and the Facebook session are cleared even when activity is null; stopping
     * location updates, clearing prefs (settings kept) and restarting from the splash flow need a
     * non-null activity.
     */
    public static void onLogout(FragmentActivity activity) {
        UserBitmapUtils.clearMyCache();
        PlacesHolder.getInstance().clearCache();
        MapsHolder.getInstance().clearCache();
        OwnActivitiesHolder.getInstance().clearCache();
        FeedHolder.getInstance().clearCache();
        NotificationsHolder.getInstance().clearCache();
        LokoActivity.isProgressBarDialogShowing = false;

        Utils.clearFacebookSession();
        if (activity != null) {
            if (LokoApplication.getInstance().getLocationProvider() != null) {
                LokoApplication.getInstance().getLocationProvider().disableLocationsUpdates();
            }
            LokoPrefs.clearPrefsAndKeepSettings(activity);
            NewActivityHelper.startAfterSplashActivity(activity);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; it returns 0 when that resource
     * can't be found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Keeps hue and saturation and scales brightness to 80%, e.g. value 1.0 becomes 0.8, giving a
     * darker shade for the status bar.
     */
    public static int calculateStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Only on API 21 and up; the flags let the window draw the bar background and drop
     * translucency, otherwise setStatusBarColor has no visible effect.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Works on the absolute value, so sign is lost. Traces: 1 d 12 h gives "1D 12H", 1 d 3 h gives
     * "1D 3H", 15 h gives "15H", 2 h 5 m gives "2H 05M", 45 m gives "45M", 5 m gives "5M".
     */
    public static String getTime(long mTime) {
        long abs = Math.abs(mTime);

        // The day branch is split in two only so that a leftover hour of 10 or more is printed
        // with %02d and a smaller one with %01d.
        if (TimeUnit.MILLISECONDS.toDays(abs) >= 1 && TimeUnit.MILLISECONDS.toHours(abs) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(abs)) >= 10) {
            return String.format("%01dD %02dH",
                    TimeUnit.MILLISECONDS.toDays(abs),
                    TimeUnit.MILLISECONDS.toHours(abs) -
                            TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(abs))
            );
        } else if (TimeUnit.MILLISECONDS.toHours(abs) >= 24) {
            return String.format("%01dD %01dH",
                    TimeUnit.MILLISECONDS.toDays(abs),
                    TimeUnit.MILLISECONDS.toHours(abs) -
                            TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(abs))
            );
        } else if (TimeUnit.MILLISECONDS.toHours(abs) >= 10) {
            return String.format("%02dH",
                    TimeUnit.MILLISECONDS.toHours(abs)
            );
        } else if (TimeUnit.MILLISECONDS.toHours(abs) >= 1) {
            return String.format("%01dH %02dM",
                    TimeUnit.MILLISECONDS.toHours(abs),
                    TimeUnit.MILLISECONDS.toMinutes(abs) % 60
            );
        } else if (TimeUnit.MILLISECONDS.toMinutes(abs) >= 10) {
            return String.format("%02dM",
                    TimeUnit.MILLISECONDS.toMinutes(abs) % 60
            );
        } else {
            return String.format("%01dM",
                    TimeUnit.MILLISECONDS.toMinutes(abs) % 60
            );
        }
    }

    /**
     * Under a minute gives "just now", under an hour gives plural minutes, and under a day gives
     * plural hours, e.g. 90 min gives a count of 1 hour. Longer spans show the start date alone,
     * since the range starts and ends at startTime.
     */
    public static CharSequence getRelativeTimeSpanString(final long startTime,
                                                         final long endTime,
                                                         final int flags,
                                                         @NonNull final Context context) {
        String result;
        final Resources resources = context.getResources();
        final long duration = Math.abs(endTime - startTime);
        if (duration < android.text.format.DateUtils.MINUTE_IN_MILLIS) {
            result = context.getString(R.string.just_now);
        } else if (duration < android.text.format.DateUtils.HOUR_IN_MILLIS) {
            final int count = (int) (duration / android.text.format.DateUtils.MINUTE_IN_MILLIS);
            final String quantityString = resources.getQuantityString(R.plurals.mins, count);
            result = String.format(quantityString, count);

        } else if (duration < android.text.format.DateUtils.DAY_IN_MILLIS) {
            final int count = (int) (duration / android.text.format.DateUtils.HOUR_IN_MILLIS);
            final String quantityString = resources.getQuantityString(R.plurals.hours, count);
            result = String.format(quantityString, count);

        } else {
            result = android.text.format.DateUtils.formatDateRange(null, startTime, startTime, flags);
        }

        return result;
    }

    /**
     * Compares the parent category's server id against 4 with equals, so the Integer must be
     * non-null.
     */
    private static boolean checkIfUnusual(Subcategory subcategory) {
        return subcategory.getCategory().getServerId().equals(4);
    }

    /**
     * Falls back to the default subcategory instead of null, so callers can always read pin and
     * name data.
     */
    public static Subcategory getSubcategoriesById(Integer serverId) {
        for (Subcategory sub : LokoDatabase.getInstance().getSubcategories()) {
            if (sub.getServerId().equals(serverId)) {
                return sub;
            }
        }

        return getDefaultSubcategory();
    }

    /**
     * Linear search by server id; like getSubcategoriesById, it returns the stub category when
     * nothing matches.
     */
    public static Category getCategoryByServerId(int serverId, List<Category> categories) {
        for (Category category : categories) {
            if (category.getServerId().equals(serverId)) {
                return category;
            }
        }

        // we did not find any category, return stub
        return getDefaultCategory();
    }

    /**
     * Builds the stub on first call; it carries server id -1 and empty names.
     */
    public static Category getDefaultCategory() {
        if (DEFAULT_CATEGORY == null) {
            createDefaultCategory();
        }
        return DEFAULT_CATEGORY;
    }

    /**
     * Replaces the alpha and keeps the RGB: factor 0.5 gives round(127.5) = 128.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(255 * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }


    /**
     * Either getter builds both stubs, so whichever is called first initialises the other too.
     */
    public static Subcategory getDefaultSubcategory() {
        if (DEFAULT_SUBCATEGORY == null) {
            createDefaultCategory();
        }
        return DEFAULT_SUBCATEGORY;
    }

    /**
     * Truncates to the maxLengthForPinId integer resource; shorter names come back unchanged.
     */
    public static String trimPlaceName(String name) {
        return name.substring(0, Math.min(name.length(), LokoApplication.getInstance().getResources().getInteger(R.integer.maxLengthForPinId)));
    }


    /**
     * Shows "-" when location is off or the sticky Location on the event bus sits at exactly 0,0;
     * otherwise it formats the distance. The incoming distance argument is overwritten either way.
     */
    public static String getFormattedDistance(Context context, double meters, boolean isMetric, Locale locale, String distance) {
        Location myLocation = LokoApplication.getEventBus().getStickyEvent(Location.class);
        if (!Utils.isLocationEnable(context) || myLocation.getLatitude() == 0 && myLocation.getLongitude() == 0) {
            distance = "-";
        } else {
            distance = getFormattedDistance(meters, isMetric, locale, distance);
        }
        return distance;
    }

    /**
     * Metric: under 1000 m is rounded up to 10 m, under 10 km shows one decimal, under 10000 km
     * whole km. Imperial uses feet = metres × 3.28: under 528 ft rounds to a quarter hundred, then
     * miles as in metric. Traces: 1500 m gives "1.5 km. ", 100 m gives 328 ft and then "350 ft. ".
     * Beyond the last bound the passed distance is returned unchanged.
     */
    public static String getFormattedDistance(double meters, boolean isMetric, Locale locale, String distance) {
        double feet = meters * FEET_CONVERTER;
        if (isMetric) {
            if (meters < 1000) {
                distance = roundMeters(meters) + " m. ";
            } else if (meters / 1000f < 10d) {
                distance = String.format(locale, "%.1f km. ", meters / 1000f);
            } else if (meters / 1000f < 10000) {
                distance = (int) (meters / 1000f) + " km. ";
            }
        } else {
            if (feet < 528) {
                distance = roundMiles(feet) + " ft. ";
            } else if (feet / 5280f < 10d) {
                distance = String.format(locale, "%.1f mi. ", feet / 5280f);
            } else if (feet / 5280f < 10000) {
                distance = (int) (feet / 5280f) + " mi. ";
            }
        }
        return distance;
    }

    /**
     * Moves the date to 23:59:59.000 of the same day in the default time zone; null in gives null
     * out.
     */
    public static Date getEndDateOfDay(Date initialDate) {
        if (initialDate == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(initialDate);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.HOUR_OF_DAY, 23);
        return c.getTime();
    }

    /**
     * Rounds up to the next multiple of 10: 123 gives 120 with remainder 3, so 130; 120 stays 120.
     */
    private static int roundMeters(double meters) {
        // rounding up to 10
        int rest = (int) meters / 10;
        rest *= 10;
        int result = (int) (meters - rest);
        if (result != 0) {
            rest += 10;
        }
        return rest;
    }

    /**
     * Within each hundred it rounds up to 25, 50, 75 or the next hundred: 310 gives 325 and 328
     * gives 350. An exact hundred such as 300 leaves remainder 0 and so becomes 325; only 0 itself
     * returns 0.
     */
    private static int roundMiles(double feet) {
        int rest = (int) feet / 100;
        rest *= 100;
        int result = (int) (feet - rest);
        if (feet == 0) {
            rest = 0;
        } else if (result <= 25) {
            rest += 25;
        } else if (result <= 50) {
            rest += 50;
        } else if (result <= 75) {
            rest += 75;
        } else {
            rest += 100;
        }
        return rest;
    }

    /**
     * Copies latitude and longitude only; altitude, accuracy and time are not carried over.
     */
    public static LatLng latLngFromLocation(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * The Location is created with an empty provider name and carries only the coordinates.
     */
    public static Location locationFromLatLng(LatLng latlng) {
        Location location = new Location("");
        location.setLongitude(latlng.longitude);
        location.setLatitude(latlng.latitude);

        return location;
    }

    /**
     * The stub subcategory and category reference each other, and both use server id -1. The
     * colour string is the resource colour in hex including alpha, e.g. "#ff336699".
     */
    private static void createDefaultCategory() {
        DEFAULT_SUBCATEGORY = new Subcategory();
        DEFAULT_SUBCATEGORY.setPinUri(MAP_PLACE_ICON);
        DEFAULT_SUBCATEGORY.setName("");
        DEFAULT_SUBCATEGORY.setSymbolName("");
        DEFAULT_SUBCATEGORY.setServerId(-1);

        DEFAULT_CATEGORY = new Category(DEFAULT_SUBCATEGORY);
        DEFAULT_CATEGORY.setPinUri(MAP_PLACE_ICON);
        DEFAULT_CATEGORY.setMenuUri(SEARCH_MAP_ICON);
        DEFAULT_CATEGORY.setColor("#" + Integer.toHexString(LokoApplication.getInstance().getResources().getColor(R.color.event_name_default)));
        DEFAULT_CATEGORY.setName("");
        DEFAULT_CATEGORY.setSymbolName("");
        DEFAULT_CATEGORY.setServerId(-1);

        DEFAULT_SUBCATEGORY.setCategory(DEFAULT_CATEGORY);
    }

    /**
     * Inserts the deleted_user string into the deleted_user_profile format.
     */
    public static String getDeletedUsername(Context context) {
        return context.getString(R.string.deleted_user_profile,context.getString(R.string.deleted_user));
    }

    public static void setDeletedUserTextView(Context context, TextView name) {
        name.setTextColor(context.getResources().getColor(R.color.deleted_user_text_color));
    }

    /**
     * The deleted-user label is wrapped in <i> inside user_name_format, and Html.fromHtml turns
     * that tag into an italic span.
     */
    public static Spanned getDeletedSpannedUsername(Context context) {
        return Html.fromHtml(context.getString(R.string.user_name_format,
                "<i>" + context.getString(R.string.deleted_user_profile,context.getString(R.string.deleted_user)) + "</i>"));
    }

    public static void setDeletedUserItalicTextView(Context context, TextView username) {
        username.setTypeface(null, Typeface.ITALIC);
    }

    /**
     * Reads every phone number in the contacts provider and skips empty ones. Each is normalised
     * with fixPhoneNumber, using the stored country prefix, or the area code of getCountryID()
     * when none is stored. The user's own number (prefix + phone) is dropped; duplicates are kept.
     */
    public static List<String> getContactList(ContentResolver cr) {
        List<String> phones = new ArrayList<>();

        Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (phoneNumber == null || phoneNumber.isEmpty()) {
                    continue;
                }

                phoneNumber = Utils.fixPhoneNumber(phoneNumber,
                        LokoPrefs.getProfilePhoneCountryCodePrefix() != null ?
                                LokoPrefs.getProfilePhoneCountryCodePrefix() :
                                String.valueOf(CountryCodes.getCountryAreaCodeByCountryCode(Utils.getCountryID())));
                if (LokoPrefs.getProfilePhone() != null && phoneNumber.equals(LokoPrefs.getProfilePhoneCountryCodePrefix() + LokoPrefs.getProfilePhone())) {
                    continue;
                }

                phones.add(phoneNumber);
            }
            phoneCursor.close();
        }

        return phones;
    }

    /**
     * A 401 response starts RefreshTokenTask; an IllegalStateException from starting it is
     * ignored. It returns true in every case.
     */
    public static boolean refreshTokenAfterFailure(RetrofitError error) {
        try {
            if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus())) {
                RefreshTokenTask.getInstance().execute();
            }
        } catch (IllegalStateException e) {
            //no need to do anything in this case
        }
        return true;
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark; dropping non-ASCII
     * keeps the base, and whitespace runs become one underscore: "Café Ñu" gives "Cafe_Nu".
     */
    public static String normalizeAndRemoveNotValidCharacters(String stringToRemoveInvalidCharacters) {
        return Normalizer.normalize(stringToRemoveInvalidCharacters, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "")
                .replaceAll("\\s+", "_");
    }


    /**
     * No response means the request never reached the server, so OFFLINE is posted on the event
     * bus and the error is rewrapped as unexpected with the same URL; errors with a response come
     * back unchanged.
     */
    public static RetrofitError manageError(@NonNull RetrofitError retrofitError) {
        if (retrofitError.getResponse() == null) {
            LokoApplication.getEventBus().post(InternetConnectionState.OFFLINE);
            retrofitError = RetrofitError.unexpectedError(retrofitError.getUrl(), retrofitError);
        }
        return retrofitError;
    }


    public static URL convertToUrl(String myURL) {
        URL url;
        try {
            url = new URL(myURL);
            URI uri = new URI(url.getProtocol(), url.getUserInfo(),
                    url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            url = uri.toURL();
        } catch (Exception e) {
            url = null;
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Returns the first subcategory, in database order, whose types string contains any given type
     * as a case-insensitive substring. With no match, address searches get the default, while
     * other searches get the first subcategory whose category passes checkIfUnusual, or the
     * default if none does.
     */
    public static Subcategory getSubcategoryByTypes(PlaceSearchType placeSearchType, String[] types) {
        List<Subcategory> subcategory = LokoDatabase.getInstance().getSubcategories();
        Subcategory tmpSub;
        for (Subcategory sub : subcategory) {
            for (String type : types) {
                if (sub.getGooglePlacesTypes().toLowerCase().contains(type.toLowerCase())) {
                    return sub;
                }
            }
        }

        if (placeSearchType != PlaceSearchType.SEARCH_ADDRESS) {
            for (Subcategory sub : subcategory) {
                if (checkIfUnusual(sub)) {
                    return sub;
                }
            }
        } else {
            tmpSub = getDefaultSubcategory();
            return tmpSub;
        }

        return getDefaultSubcategory();
    }

    /**
     * The "progress_dialog" tag is what hideProgressDialog looks up, so both must keep the same
     * tag.
     */
    public static void showProgressDialog(FragmentManager fragmentManager, String mDialogMessage) {
        ProgressDialogFragment dialogFragment = ProgressDialogFragment.newInstance(mDialogMessage);
        dialogFragment.setCancelable(true);
        dialogFragment.show(fragmentManager, "progress_dialog");
    }

    /**
     * Dismisses only a dialog that is still added, so calling this with none shown does nothing.
     */
    public static void hideProgressDialog(FragmentManager fragmentManager) {
        ProgressDialogFragment fragment = (ProgressDialogFragment) fragmentManager.findFragmentByTag("progress_dialog");
        if (fragment != null && fragment.isAdded()) {
            fragment.dismiss();
        }
    }

    /**
     * Sums each row's measured height plus one divider between each pair of rows, so the ListView
     * can sit at full height inside a scrolling parent. With no adapter it returns early and
     * leaves the height unchanged.
     */
    public static void setDynamicHeight(ListView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int items = gridViewAdapter.getCount();

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(gridView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < items; i++) {
            View view = gridViewAdapter.getView(i, null, gridView);
            if (view != null) {
                view.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + (gridView.getDividerHeight() * (items - 1));
        gridView.setLayoutParams(params);
        gridView.requestLayout();
    }

    /**
     * Returns true when the permission was missing and a request was started; the outcome arrives
     * in the activity's onRequestPermissionsResult with requestCode. The explanation toast is
     * shown only when the system says a rationale is due.
     */
    public static boolean requestPermissionIfNeeded(Activity activity, String permission, int explanationMessage, int requestCode) {
        boolean needPermission = ContextCompat.checkSelfPermission(activity, permission) !=
                PackageManager.PERMISSION_GRANTED;

        if (needPermission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)) {
                Toast.makeText(activity, activity.getString(explanationMessage),
                        Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    requestCode);
        }

        return needPermission;
    }

    /**
     * Size of the default display in pixels, as reported by Display.getSize.
     */
    public static int getWidthOfScreen() {
        android.view.Display d = ((WindowManager) LokoApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        return point.x;
    }

    public static int getHeightOfScreen() {
        android.view.Display d = ((WindowManager) LokoApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        return point.y;
    }

    /**
     * Zoom 14 or below gives 0 tilt, above 19 gives 67.5, and in between tilt rises 13.5 degrees
     * per zoom level: zoom 16 gives 27.
     */
    public static float zoomToTilt(float zoom) {
        if (zoom > 19f) {
            return 67.5f;
        }
        if (zoom > 14f) {
            return 67.5f / 5f * (zoom - 14f);
        }
        return 0f;
    }

    /**
     * sort HashMap by values from lowest to highest
     */
    public static LinkedHashMap sortHashMapByValues(HashMap unsortedMap) {

        // Sorts the values, then for each sorted value takes the first remaining key whose value
        // has the same toString, removing it so equal values pair with different keys. The passed
        // map is emptied by this. Trace: {a=3, b=1, c=3} gives b=1, then a and c in keySet order.
        List sortedKeys = new ArrayList(unsortedMap.keySet());
        List sortedValues = new ArrayList(unsortedMap.values());
        Collections.sort(sortedValues);

        LinkedHashMap result = new LinkedHashMap();
        for (int i = 0; i < sortedValues.size(); i++) {


            for (int j = 0; j < sortedKeys.size(); j++) {
                Object key = sortedKeys.get(j);
                if (unsortedMap.get(key).toString().equals(sortedValues.get(i).toString())) {
                    unsortedMap.remove(key);
                    sortedKeys.remove(key);

                    result.put(key, sortedValues.get(i));
                    break;
                }
            }
        }

        return result;
    }
}
