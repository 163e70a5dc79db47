/*
 * Two visibility settings a map can have: public or private.
 */
package co.uk.raldania.loko.enumeration;

public enum MapPrivacyTypes {
    PUBLIC, PRIVATE
}
