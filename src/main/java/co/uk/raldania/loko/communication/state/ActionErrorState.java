/*
 * Nine error values, one per failed action kind plus a server error, with no success value.
 */
package co.uk.raldania.loko.communication.state;

public enum ActionErrorState {
    ERROR_POST_TAGS,
    ERROR_POST_COMMENT,
    ERROR_POST_PHOTO,
    ERROR_POST_FAVOURITES,
    ERROR_POST_EVENT,
    ERROR_DELETE_EVENT,
    ERROR_DELETE_PHOTO,
    ERROR_REFRESH_TOKEN,
    ERROR_SERVER
}
