/*
 * Two actions that can follow a place: create an event or assign it to a map.
 */
package co.uk.raldania.loko.enumeration;

public enum PostPlaceActionType {
    CREATE_EVENT,
    ASSIGN_TO_MAP
}
