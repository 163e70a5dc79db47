/*
 * Holds the fixed strings for Flurry analytics events, grouped under the headings inside the
 * class. Logger.logFlurryEvent sends one event name plus key/value pairs to FlurryAgent.logEvent,
 * and all of these are plain Strings. The values come in two styles: capitalised words joined by
 * underscores, and lower-case words. A handful of values contain spaces or a hyphen instead.
 */
package co.uk.raldania.loko.logger;

/**
 * All constants used in Flurry events
 */
public class FlurryConstants {

    //Authentication
    public static final String LOG_IN = "Log_In";
    /**
     * Every field is a compile-time String constant, so Java copies its value into each class that
     * reads it. After a value changes, classes compiled against the old value keep sending the old
     * text until they are rebuilt.
     */
    public static final String KEY = "key";

    /**
     * The value text, not the field name, is what reaches FlurryAgent. Renaming a field leaves the
     * recorded data unchanged, but editing a value makes the event be recorded under a different
     * name.
     */
    public static final String LOG_OUT = "Log_Out";
    public static final String LOGIN_SKIPPED = "Login_Skipped";
    public static final String PLACE_BOOKMARKED = "Place_Bookmarked";
    public static final String TYPE = "type";
    /**
     * Pair values are Strings in logFlurryEvent, so a number must be turned into text before it is
     * paired with a count key such as this one, RESULTS_COUNT or EVENTS_COUNT.
     */
    public static final String COUNT = "count";
    //Friends
    public static final String FRIENDS_INVITE = "Friend_Invite";
    public static final String FRIENDS_LIST = "Friends_List";
    public static final String FRIENDS_SEARCH = "Friend_Search";
    public static final String FRIEND_ACCEPT = "Friend_Accept";
    public static final String FRIEND_REJECT = "Friend_Reject";
    public static final String FRIEND_REMOVE = "Friend_Remove";
    public static final String PUSH = "push";
    //Notifications
    public static final String NOTIFICATIONS_LIST = "Notifications_List";
    public static final String NOTIFICATIONS_REMOVED = "Notifications_Removed";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String NOTIFICATION_VIEW = "notification_view";
    //Places
    public static final String OPENING_PLACE = "Opening_Place";
    public static final String PLACE = "place";
    public static final String EVENT_CREATED = "Event_Created";
    public static final String ATTENDANCE = "attendance";
    /**
     * The same String-only rule applies to attendance and rating figures: they travel as text in
     * the pair's second element.
     */
    public static final String RATING = "rating";
    public static final String PLACE_PREVIEW = "Place_Preview";
    //Settings
    public static final String SETTINGS_LIST = "Event_Owner_View";
    public static final String SETTINGS_VISIBILITY_CHANGE = "Settings_Visibility_Change";
    public static final String SETTINGS_PROFILE_CHANGE = "Settings_Profile_Change";
    public static final String SETTINGS_AVATAR_CHANGE = "Settings_Avatar_Change";
    public static final String SETTING = "setting";
    public static final String CHANGE = "change";
    public static final String PRIVACY = "privacy";
    public static final String PRIVATE = "private";
    public static final String PUBLIC = "public";
    public static final String VISIBILITY = "visibility";
    public static final String LITE_MODE = "lite_mode";
    public static final String PUSH_NOTIFICATIONS = "push_notifications";
    public static final String DISTANCE_UNIT = "distance_unit";
    public static final String PROFILE_VIEW = "Profile_View";
    public static final String FRIENDS_VIEW = "friends_view";
    //Event creation
    public static final String AUTO_FAVOURITE = "auto_favourite";
    public static final String EVENT_EDIT = "Event_Edit";
    public static final String EVENT_DELETE = "Event_Delete";
    public static final String PHOTO_SOURCE = "photo_source";
    public static final String GALLERY_AND_OTHER = "gallery_and_other";
    public static final String CAMERA = "camera";
    public static final String FACEBOOK = "facebook";
    public static final String EVENT_CREATION_WAY = "Event_Creation_Way";
    /**
     * This value and MAP_FILTERS and MANUALLY_REFRESHING_VIEWS break the underscore style with a
     * space or hyphen, so any code that compares or looks up these names must match them character
     * for character.
     */
    public static final String NON_EXISTING_PLACE = "non-existing place";
    public static final String BUTTON_EXISTING_PLACE = "button_existing_place";
    public static final String BUTTON_NON_EXISTING_PLACE = "button_non_existing";
    public static final String IS_GOOGLE_PLACE = "is_google_place";
    public static final String CATEGORY = "category";
    public static final String SUBCATEGORY = "subcategory";
    public static final String FILTER = "filter";
    public static final String PAGED_CONTENT = "Paged_Content";
    //Filtering
    public static final String CROWD = "crowd";
    public static final String TODAY_EVENTS = "today_events";
    public static final String HAS_ACTIVE_EVENTS = "has_active_event";
    public static final String FRIENDS = "friends";
    public static final String FUTURE_EVENTS = "future_events";
    public static final String FAVOURITE_PLACES = "favourite_places";
    public static final String MY_EVENTS = "my_events";
    public static final String ALL_EVENTS = "all_events";
    //Events
    public static final String EVENT_COMMENT_CREATED = "Event_Comment_Created";
    public static final String SOURCE = "source";
    public static final String LONG_CLICK = "long_click";
    public static final String MAP = "map";
    public static final String EVENT = "event";
    public static final String EVENT_INFO_OPEN = "Event_Info_Open";
    public static final String EVENT_PHOTO_CREATE = "Event_Photo_Create";
    public static final String EVENT_PARTICIPANTS_OPEN = "Event_Participants_Open";
    public static final String EVENTS_COMMENTS_OPEN = "Event_Comments_Open";
    public static final String EVENT_PARTICIPANTS_LIST = "Event_Participants_List";
    public static final String EVENT_PARTICIPANT_INVITED = "Event_Participants_Invited";
    public static final String EVENT_RATE = "Event_Rate";
    public static final String EVENT_SHARE = "Event_Share";
    public static final String EVENT_OWNER_VIEW = "Event_Owner_View";
    public static final String EVENT_PHOTO_REMOVED = "Event_Photo_Removed";
    public static final String EVENT_GALLERY_OPEN = "Event_Gallery_Open";
    public static final String CARD_VIEW = "Card_View";
    public static final String MAP_VIEW = "Map_View";
    public static final String BACK_FROM_SUBCATEGORY = "Back_From_Subcategory";
    public static final String BACK_FROM_CATEGORY = "Back_From_Category";
    public static final String SWIPING_PLACES = "Swiping_Places";
    public static final String ADDRESS = "address";
    public static final String APP_SHARE = "App_Share";
    public static final String APP = "app";
    //Search
    public static final String SEARCH_OPEN = "Search_Open";
    public static final String RESULTS_COUNT = "results_count";
    public static final String SEARCH = "Search";
    public static final String VIEW = "view";
    public static final String SEARCH_RESULT_CLICK = "Search_Result_Click";
    public static final String BOOKMARK_STATE = "bookmark_state";
    public static final String CHANGE_TYPE = "change_type";
    public static final String UNBOOKMARKED = "unbookmark";
    public static final String BOOKMARKED = "bookmarked";
    //Others
    public static final String OTHER = "other";
    /**
     * A value with spaces is still passed through unchanged, because logFlurryEvent puts each
     * string into the map as given.
     */
    public static final String MAP_FILTERS = "Map filters";
    public static final String MANUALLY_REFRESHING_VIEWS = "Manually refreshing views";
    public static final String EVENTS_COUNT = "events_count";
    public static final String CREATING_EVENT = "creating_event";
    public static final String OPENING_EVENTS = "Opening_Events";
    public static final String CREATING_EVENTS = "Creating_Events";
    public static final String SWIPING_EVENTS = "Swiping_Events";
    public static final String MENU = "menu";
    public static final String MODE = "mode";
    public static final String METHOD = "method";
    public static final String DOCUMENTS = "documents";
    public static final String EDITING_EVENT = "editing_event";
    public static final String ACTION = "action";
    //Login
    public static final String SETTINGS_CHANGES = "Settings_Changes";
    /**
     * The Login values are shorter than the field names: the _CHANGED suffix never appears in the
     * text that is sent, so searching the recorded data for it finds nothing.
     */
    public static final String USERNAME_CHANGED = "username";
    public static final String PASSWORD = "password";
    public static final String PHOTO_CHANGED = "photo";
    public static final String DESCRIPTION_CHANGED = "description";
    //Constants
    public static final String LOGGED_IN = "loggedIn";
    public static final String SWIPING_PHOTO = "Swiping_Photo";
    public static final String SETTINGS = "settings";
    /**
     * logFlurryEvent builds a String-to-String map, so yes/no answers are sent as these words
     * rather than as booleans.
     */
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String PIN = "pin";
    public static final String TILTING = "tilting";
    public static final String SKIPED = "skiped";
    public static final String CLOSE = "closed";
    public static final String SWITCH_PRIVACY = "Switch_Privacy";

}
