/*
 * Two map groupings: those shared with the user and favourites.
 */
package co.uk.raldania.loko.enumeration;

public enum MapTypeEnum {
    SHARED_WITH_USER, FAVORITE
}
