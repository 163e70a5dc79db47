package co.uk.raldania.loko.communication.state;

/**
 * OK, an invalid-parameter error, or any other error, with no data.
 */
public enum PostCommentState {
    OK,
    INVALID_PARAMETER,
    OTHER_ERROR
}
