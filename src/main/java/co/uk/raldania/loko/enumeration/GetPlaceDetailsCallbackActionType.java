/*
 * Three plain constants naming follow-up actions for a place-details callback.
 */
package co.uk.raldania.loko.enumeration;

public enum GetPlaceDetailsCallbackActionType {
    SHOW_NEW_PLACE, STACKED_SWIPED, OPEN_SAVE_PLACE_DIALOG
}
