/*
 * Five tutorial kinds, one for each control or step named.
 */
package co.uk.raldania.loko.enumeration;

public enum TutorialTypeEnum {
    TOGGLE_MAP_BUTTON,
    CATEGORY_SELECTION,
    ASSIGN_TO_MAPS,
    NEW_PIN,
    FILTER_SELECTION;
}
