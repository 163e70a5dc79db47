/*
 * Three outcomes of a length check: too long, too short, or OK.
 */
package co.uk.raldania.loko.enumeration;

public enum PhoneAndAreaErrorEnum {
    PHONE_AND_AREA_TO_LONG,
    PHONE_AND_AREA_TO_SHORT,
    OK

}
