/*
 * Six event states: title, time, editing, browse, delete and push.
 */
package co.uk.raldania.loko.enumeration;

public enum StateEvent {
    TITLE,
    TIME,
    EDITING,
    BROWSE,
    DELETE,
    PUSH,

}
