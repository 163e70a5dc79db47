/*
 * Profile outcomes: OK, four named errors, and REFRESH_AVATAR, with no payload.
 */
package co.uk.raldania.loko.communication.state;

public enum PostProfileState {
    OK,
    ERROR_INVALID_PARAMETER,
    OTHER_ERROR,
    USERNAME_IS_TAKEN,
    VISIBILITY_ERROR,
    REFRESH_AVATAR

}
