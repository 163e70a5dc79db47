/*
 * Collects shared constants for broadcasts, location timing and radii, input limits, UI sizes and
 * delays, event time limits, permission request codes and image rules. Most values are
 * compile-time constants. The fields declared without final, such as the avatar and image sizes,
 * can be reassigned at runtime, and every reader then sees the new value.
 */
package co.uk.raldania.loko;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public class LokoConstants {

    /**
     * Intent action and extra keys used together when sending or reading one broadcast; sender and
     * receiver must use the same strings.
     */
    public static final String BROADCAST_ACTION = "co.uk.raldania.loko.BROADCAST";
    public static final String EXTENDED_DATA_STATUS = "co.uk.intheliosventures.loko.STATUS";
    public static final String EXTENDED_DATA_VALUE = "co.uk.raldania.loko.VALUE";
    public static final String EXTENDED_DATA_VALUE_TEXT = "co.uk.raldania.loko.VALUE_TEXT";
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Character codes: 32 is the ASCII space and 10 the line feed.
     */
    public static final short KEY_SPACE = 32;
    public static final short KEY_ENTER = 10;

    public static final int RADIUS_FOR_RATE = 300;
    /**
     * Intervals are converted to milliseconds: 8 s is 8000 ms, 5 min is 300000 ms and 3 min is
     * 180000 ms.
     */
    public static final long UPDATE_USER_LOCATION_MILLIS = TimeUnit.SECONDS.toMillis(8);
    public static final long UPDATE_USER_LOCATION_MILLIS_AFTER_CLOSE_APP = TimeUnit.MINUTES.toMillis(5);
    public static final long UPDATE_USER_LOCATION_MILLIS_MAX_AFTER = TimeUnit.MINUTES.toMillis(3);
    public static final int RADIUS_FOR_UPDATE_LOCATION = 10;
    public static final int RADIUS_LONG_CLICK_ADDING = 83;
    public static final int RADIUS_FOR_SUGGESTIONS = 100;
    public static final int RADIUS_FOR_UPDATE_USER_LOCATION = 15;
    public static final int AREA_PHONE_NUMBER_MIN_LENGTH = 8;
    public static final int AREA_PHONE_NUMBER_MAX_LENGTH = 16;
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int KEYBOARD_HEIGHT = 250;
    public static final int ANIMATION_ICON_DELAY = 120;
    public static final int BAR_HIDE_DELAY = 2500;
    public static final int MAX_REFRESH_HANDLER = 10;
    public static final int CORNER_RADIUS = 10;

    public static final int RATE_TO_AUTO_FAVOURITE = 4;
    public static final int MINIMUM_FEEDBACK_CHARS = 15;

    public static final int PROFILE_BLUR_RADIUS = 8;

    /**
     * Values run from 0 to 9 with no repeats, so code matching on one value never confuses two
     * requests.
     */
    public static final int PERMISSION_CALLBACK_ID_MY_ACCESS_FINE_LOCATION = 0;
    public static final int PERMISSION_CALLBACK_ID_CAMERA = 1;
    public static final int PERMISSION_CALLBACK_READ_EXTERNAL_STORAGE_SHARE = 2;
    public static final int PERMISSION_CALLBACK_READ_EXTERNAL_STORAGE_ADD_PICTURE_TO_EVENT = 3;
    public static final int PERMISSION_CALLBACK_READ_EXTERNAL_STORAGE_SAVE = 4;
    public static final int PERMISSION_CALLBACK_READ_EXTERNAL_STORAGE_CHANGE_PROFILE_PICTURE_FROM_PROFILE = 5;
    public static final int PERMISSION_CALLBACK_READ_EXTERNAL_STORAGE_CHANGE_PROFILE_PICTURE_PROFILE_SET_UP = 6;
    public static final int PERMISSION_READ_SMS = 7;
    public static final int PERMISSIONS_READ_CONTACTS = 8;
    public static final int PERMISSIONS_CALL_PHONE = 9;

    public static final int USER_PHOTO_SIZE = 56;
    public static final int BUTTON_SIZE = 50;
    public static final int TOOLBAR_ELEVATION = 3;
    public static final int MIN_AVATAR_ANIMATION_DISTANCE = 10;
    public static final int DELAY_TO_SHOW_NAVIGATION_BAR = 2000;

    /**
     * With the limits below, an event lasts between 30 minutes and 168 hours.
     */
    public static final int MIN_EVENT_DURATION_IN_MINUTES = 30;
    public static final int MAX_EVENT_DURATION_IN_HOURS = 168; // 168 hours in 7 days
    public static final int MAX_EVENT_START_IN_DAYS = 15; // max number of days until the event can start
    public static final int MAX_EVENT_ENDS_IN_DAYS = 7;


    /**
     * File extensions in lowercase; any comparison against them must handle upper-case names
     * itself.
     */
    public static final String[] SUPPORTED_IMAGE_FORMATS = {"jpg", "png", "gif", "jpeg", "bmp", "webp"};
    /**
     * Permission names passed to the Facebook SDK.
     */
    public static final String[] FACEBOOK_PERMISSIONS = {"public_profile", "email","user_friends"};

    /**
     * Not final, unlike most constants here, so these values can be changed while the app runs.
     */
    public static int STATIC_AVATAR_SMALL_SIZE = 100;
    public static int STATIC_AVATAR_HUGE_SIZE = 800;
    public static int MINIMUM_IMAGE_SIZE = 300;
    public static int IMAGE_PROFILE_SIZE = 700;
    public static int CAMERA_ZOOM_ANIMATION = 700;
    public static int FILTER_TIME_START_END_GAP = 3;
    public static int MINIMUM_IMAGE_EVENT_WIDTH = 480;
    public static int MINIMUM_IMAGE_EVENT_HEIGHT = 320;
    public static final int EVENT_PHOTO_SIZE = 60;
    public static int OPTIMAL_IMAGE_WIDTH = 1280;
    public static int INTENTS_IMAGE_SIZE = 80;
    public static final int MIN_PLACE_EVENT_NAME_LENGTH = 3;
    public static final int ROW_HEIGHT = 150;
    public static int ELEMENTS_REMAINING_BEFORE_NEXT_PAGE_FOLLOWER = 14;
}
