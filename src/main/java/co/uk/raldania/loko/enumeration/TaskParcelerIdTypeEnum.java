/*
 * Four kinds of id that a parceled task can carry: photo, map, event and share-to.
 */
package co.uk.raldania.loko.enumeration;

public enum TaskParcelerIdTypeEnum {
    PHOTO,
    MAP,
    EVENT,
    SHARETO;
}
