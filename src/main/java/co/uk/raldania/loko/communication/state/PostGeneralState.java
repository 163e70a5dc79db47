package co.uk.raldania.loko.communication.state;

/**
 * One success and two error values, all for inviting a user.
 */
public enum PostGeneralState {
    OK_INVITE_USER,

    ERROR_INVITE_USER,
    ERROR_FORBIDDEN_INVITE_USER

}
