/*
 * Two values, OK and ERROR, with no fields or methods.
 */
package co.uk.raldania.loko.communication.state;

public enum DeleteSharedFavourites {
    OK,
    ERROR
}
