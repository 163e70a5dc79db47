/*
 * OK plus three errors, one for rating more often than hourly.
 */
package co.uk.raldania.loko.communication.state;

public enum PostRateEventState {
    OK,
    ERROR_INVALID_PARAMETER,
    ERROR_RATE_ONCE_PER_HOUR,
    OTHER_ERROR

}
