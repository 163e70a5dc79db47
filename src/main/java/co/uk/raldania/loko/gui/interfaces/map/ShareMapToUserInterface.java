/*
 * View hooks for sharing a map with a user: progress dialog, toasts, back navigation, activity
 * access and getNumberOfFirstElement.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import android.app.Activity;

public interface ShareMapToUserInterface {

    void backToPreviousScreen();
    void displayToast(String response);
    Activity getLokoActivity();
    void showProgressDialog();
    void hideProgressDialog();
    int getNumberOfFirstElement();
}
