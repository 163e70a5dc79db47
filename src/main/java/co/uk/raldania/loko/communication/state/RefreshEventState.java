package co.uk.raldania.loko.communication.state;

/**
 * Three refresh signals: participants, own participation, and invites, with no error value.
 */
public enum RefreshEventState {
    REFRESH_PARTICIPANT,
    REFRESH_MY_PARTICIPATE_STATE,
    REFRESH_INVITE
}
