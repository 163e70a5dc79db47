package co.uk.raldania.loko.model.notification;

import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each server notification type string to display and navigation settings: an int returned by
 * getResourcesId, a target activity class, a tab value, a related fragment and a photo source.
 */
public enum NotificationType {


    /**
     * DEFAULT is the fallback for every unknown or null type string in getNotificationByType, so
     * it must not be removed or renamed.
     */
    DEFAULT("Default", 2130837895, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.AUTHOR_PHOTO),
    COMMENT("Comment", 2130837846, LokoActivity.class, 2, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),
    /**
     * The comment constants share every value except their type string. That string is the lookup
     * key, so it must be unique. A duplicate would make the later constant replace the earlier one
     * in the map.
     */
    COMMENT_REPLAY("RelatedComment", 2130837846, LokoActivity.class, 2, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),
    COMMENT_OWNER("EventAuthorCommented", 2130837846, LokoActivity.class, 2, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),

    EVENT_DETAIL_CHANGE("EventDetailsChanged", 2130837854, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_DESCRIPTION_CHANGE("EventDescriptionChanged", 2130837854, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_PLACE_CHANGE("EventPlaceChanged", 2130837854, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_START_CHANGE("EventStartTimeChanged", 2130837854, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_NAME_CHANGE("EventNameChanged", 2130837854, LokoActivity.class, -2, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_DELETED("EventCancelled", 2130837853, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.EVENT_PHOTO),

    EVENT_INVITE("EventInvite", 2130837873, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.AUTHOR_PHOTO),

    EVENT_REPORTED("Report_Event", 2130837922, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    EVENT_BLOCKED("EventBlockedByAdmin", 2130837828, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.LOKO_LOGO),
    EVENT_BLOCKED_FOR_OWNER("EventBlockedByAdminForOwner", 2130837828, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.LOKO_LOGO),

    NEW_FOLLOWER("NewFollower", 2130837899, LokoActivity.class, -1, NotificationRelatedFragment.PROFILE, NotificationPhotoType.AUTHOR_PHOTO),

    REPORT_PHOTO("Report_Photo", 2130837922, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.EVENT_PHOTO),
    PHOTO_REMOVED_BY_ADMIN("PhotoRemovedByAdmin", 2130837828, LokoActivity.class, 0, NotificationRelatedFragment.EVENT, NotificationPhotoType.LOKO_LOGO),

    SHARED_MAP("SharedMap", 2130837878, LokoActivity.class, -2, NotificationRelatedFragment.MAP, NotificationPhotoType.AUTHOR_PHOTO),
    FRIEND_REGISTERED("FriendRegistered", 2130837907, LokoActivity.class, 1, NotificationRelatedFragment.PROFILE, NotificationPhotoType.AUTHOR_PHOTO);

    private final int resources;
    private final String notificationType;
    private final Class mClass;
    /**
     * The constants here use values from -2 to 2. This enum does not interpret them; it only
     * returns them from getTabToShow.
     */
    private final int tabToShow;
    private final NotificationRelatedFragment notificationRelatedFragment;
    private final NotificationPhotoType notificationPhotoType;

    private static final Map<String, NotificationType> mNotificationMap = new HashMap<String, NotificationType>();

    static {
        // Built once when the class loads, keyed by the server type string.
        for (NotificationType value : EnumSet.allOf(NotificationType.class)) {
            mNotificationMap.put(value.getNotificationType(), value);
        }
    }

    /**
     * The argument order differs from the field order. The type string comes first and the int
     * stored as resources comes second.
     */
    NotificationType(String notificationString, int resources, Class mClass, int tabToShow, NotificationRelatedFragment notificationRelatedFragment, NotificationPhotoType notificationPhotoType) {
        this.notificationType = notificationString;
        this.resources = resources;
        this.tabToShow = tabToShow;
        this.mClass = mClass;
        this.notificationRelatedFragment = notificationRelatedFragment;
        this.notificationPhotoType = notificationPhotoType;
    }

    /**
     * HashMap.get(null) returns null, so a null id also falls through to DEFAULT rather than
     * throwing.
     */
    public static NotificationType getNotificationByType(String id) {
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
     * Names the key for the photo to show. LOKO_LOGO has no key, so getPhotoKey returns null for
     * it and callers must handle that.
     */
    public enum NotificationPhotoType {
        AUTHOR_PHOTO("author_picture"),
        EVENT_PHOTO("relatedPhoto"),
        LOKO_LOGO(null);

        private final String photoKey;

        NotificationPhotoType(String photoKey) {
            this.photoKey = photoKey;
        }

        public String getPhotoKey() {
            return photoKey;
        }
    }
}
