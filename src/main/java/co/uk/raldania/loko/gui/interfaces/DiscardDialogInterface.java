/*
 * Gives a discard dialog its title and message as int values, and handles its positive button.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface DiscardDialogInterface {

    int getDiscardDialogTitle();

    int getDiscardDialogMessage();

    void onPositiveButtonClicked();
}
