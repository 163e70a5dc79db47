/*
 * Single callback for when a password has been reset successfully.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface ResetPasswordActivityInterface {
    void onPasswordResetSuccessfully();
}
