/*
 * Lets a save-place-to-maps dialog show progress, hide the keyboard and enable or disable its
 * action button.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface SavePlaceToMapsDialogInterface {

    void showProgressDialog();

    void hideKeyboard();

    void setActionButtonActive(boolean isActionButtonActive);
}
