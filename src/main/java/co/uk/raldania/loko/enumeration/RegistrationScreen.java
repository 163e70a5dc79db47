/*
 * Two screen kinds to choose between: registration and profile.
 */
package co.uk.raldania.loko.enumeration;

public enum RegistrationScreen {
    REGISTRATION,
    PROFILE
    ;
}
