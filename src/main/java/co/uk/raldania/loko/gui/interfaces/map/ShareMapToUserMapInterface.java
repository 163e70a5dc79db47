/*
 * One callback to return from sharing a map with a user to the previous screen.
 */
package co.uk.raldania.loko.gui.interfaces.map;

public interface ShareMapToUserMapInterface {

    void backFromShareMapToUserToPreviousScreen();
}
