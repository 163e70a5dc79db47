/*
 * Plain constants naming the screens tied to a notification, with no data.
 */
package co.uk.raldania.loko.enumeration;

public enum NotificationRelatedFragment {
    EVENT, MAP, PROFILE, PLACE, SHARE_MAP_TO_USERS, SHARE_MAPS, MANAGE_MAPS
}
