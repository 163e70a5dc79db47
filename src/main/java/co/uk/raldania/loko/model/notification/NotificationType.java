/*
 * Describes each kind of notification the server can send. A kind has the string it arrives as, a
 * drawable icon, an activity class, a tab number, a related fragment and the picture to show. A
 * map built once when the enum loads turns an incoming string back into its constant, with DEFAULT
 * for anything unrecognised. Notification.getNotificationType relies on that lookup, and callers
 * then read the per-kind settings through the getters.
 */
package co.uk.raldania.loko.model.notification;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NotificationType {


    /**
     * Returned for any unrecognised string, and it also matches the literal Default.
     */
    DEFAULT("Default", R.drawable.ic_notification_default, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.AUTHOR_PHOTO),
    COMMENT("Comment", R.drawable.ic_notification_comment, LokoActivity.class, 2, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),
    COMMENT_REPLAY("RelatedComment", R.drawable.ic_notification_comment, LokoActivity.class, 2, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),
    COMMENT_OWNER("EventAuthorCommented", R.drawable.ic_notification_comment, LokoActivity.class, 2, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),

    EVENT_DETAIL_CHANGE("EventDetailsChanged", R.drawable.ic_notification_event_detail_change, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_DESCRIPTION_CHANGE("EventDescriptionChanged", R.drawable.ic_notification_event_detail_change, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_PLACE_CHANGE("EventPlaceChanged", R.drawable.ic_notification_event_detail_change, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_START_CHANGE("EventStartTimeChanged", R.drawable.ic_notification_event_detail_change, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_NAME_CHANGE("EventNameChanged", R.drawable.ic_notification_event_detail_change, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_DELETED("EventCancelled", R.drawable.ic_notification_event_deleted, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.EVENT_PHOTO),

    EVENT_INVITE("EventInvite", R.drawable.ic_notification_event_invite, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),

    EVENT_REPORTED("Report_Event", R.drawable.ic_notification_event_reported, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_BLOCKED("EventBlockedByAdmin", R.drawable.ic_notification_event_blocked, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.LOKO_LOGO),
    EVENT_BLOCKED_FOR_OWNER("EventBlockedByAdminForOwner", R.drawable.ic_notification_event_blocked, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.LOKO_LOGO),

    NEW_FOLLOWER("NewFollower", R.drawable.ic_notification_new_follower, LokoActivity.class, -1, NotificationRelatedFragment.PROFILE, NotificationPhotoType.AUTHOR_PHOTO),

    REPORT_PHOTO("Report_Photo", R.drawable.ic_notification_event_reported, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    PHOTO_REMOVED_BY_ADMIN("PhotoRemovedByAdmin", R.drawable.ic_notification_event_blocked, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.LOKO_LOGO),

    SHARED_MAP("SharedMap", R.drawable.ic_notification_shared_map, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.AUTHOR_PHOTO),
    FRIEND_REGISTERED("FriendRegistered", R.drawable.ic_notification_friend_registered, LokoActivity.class, 1, NotificationRelatedFragment.PROFILE, NotificationPhotoType.AUTHOR_PHOTO);

    /**
     * Drawable id of the icon; several kinds share one icon, for example the three comment kinds.
     */
    private final int resources;
    private final String notificationType;
    /**
     * Raw Class; every constant here passes LokoActivity.
     */
    private final Class mClass;
    /**
     * Tab number for each kind; the values used run from -2 to 2, and several kinds share each
     * value.
     */
    private final int tabToShow;
    private final NotificationRelatedFragment notificationRelatedFragment;
    private final NotificationPhotoType notificationPhotoType;

    /**
     * Keyed by the server string. Every string in the constants is distinct, so each constant can
     * be reached through the map.
     */
    private static final Map<String, NotificationType> mNotificationMap = new HashMap<String, NotificationType>();

    static {
        for (NotificationType value : EnumSet.allOf(NotificationType.class)) {
            mNotificationMap.put(value.getNotificationType(), value);
        }
    }

    /**
     * The arguments come in a different order from the fields: the string comes first and the icon
     * second. New constants must follow this signature, not the field order.
     */
    NotificationType(String notificationString, int resources, Class mClass, int tabToShow, NotificationRelatedFragment notificationRelatedFragment, NotificationPhotoType notificationPhotoType) {
        this.notificationType = notificationString;
        this.resources = resources;
        this.tabToShow = tabToShow;
        this.mClass = mClass;
        this.notificationRelatedFragment = notificationRelatedFragment;
        this.notificationPhotoType = notificationPhotoType;
    }

    public static NotificationType getNotificationByType(String id) {
        // Reads the map twice; a null or unknown id gives DEFAULT. For example, "Comment" gives
        // COMMENT, while "comment" gives DEFAULT because the match is case-sensitive.
        return mNotificationMap.get(id) != null ? mNotificationMap.get(id) : DEFAULT;
    }

    public Class getClassType() {
        return mClass;
    }

    public NotificationPhotoType getNotificationPhotoType() {
        return notificationPhotoType;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public NotificationRelatedFragment getRelatedFragment() {
        return notificationRelatedFragment;
    }

    public int getResourcesId() {
        return resources;
    }

    public int getTabToShow() {
        return tabToShow;
    }

    /**
     * Chooses the key under which the picture is found for each kind: author_picture for the
     * author, relatedPhoto for the event, and no key for the logo.
     */
    public enum NotificationPhotoType {
        AUTHOR_PHOTO("author_picture"),
        EVENT_PHOTO("relatedPhoto"),
        LOKO_LOGO(null);

        private final String photoKey;

        NotificationPhotoType(String photoKey) {
            this.photoKey = photoKey;
        }

        /**
         * Returns null for LOKO_LOGO, so callers must handle a missing key before using it.
         */
        public String getPhotoKey() {
            return photoKey;
        }
    }
}
