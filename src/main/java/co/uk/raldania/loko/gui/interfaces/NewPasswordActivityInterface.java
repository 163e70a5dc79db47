/*
 * Callbacks for cancelling a new password and for the success flag of setting one.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface NewPasswordActivityInterface {

    void onCancelClicked();

    void onPutNewPasswordOk(boolean isSuccess);
}
