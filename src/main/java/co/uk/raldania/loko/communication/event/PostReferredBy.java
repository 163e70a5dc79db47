/*
 * Lists one success value and four kinds of error for a referred-by post.
 */
package co.uk.raldania.loko.communication.event;

public enum PostReferredBy {
    OK,
    AUTHORIZATION_ERROR,
    CONFLICT_ERROR,
    BAD_REQUEST_ERROR,
    OTHER_ERROR
}
