/*
 * Three plain constants naming the edit and create flows behind a discard dialog.
 */
package co.uk.raldania.loko.enumeration;

public enum DiscardDialogState {
    EVENT_EDITING,
    EVENT_CREATING,
    PLACE_CREATING
}
