/*
 * Single callback from the login screen for creating a profile.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface LoginActivityInterface {
    void createProfile();
}
