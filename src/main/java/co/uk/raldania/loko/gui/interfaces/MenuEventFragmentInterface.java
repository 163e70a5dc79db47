/*
 * Lets event menu code read the current event, save, edit or validate it, and add a picture. It
 * can also check the text, move to a second creation step, or fall back to the default menu item
 * handling.
 */
package co.uk.raldania.loko.gui.interfaces;

import android.view.MenuItem;

import co.uk.raldania.loko.model.eventnew.app.Event;

public interface MenuEventFragmentInterface {

    Event getCurrentEvent();

    void saveEvent();

    void addPicture();

    void editEvent();

    void validateAfterAccept();

    boolean superOnOptionsItemSelected(MenuItem item);

    boolean isTextValid();

    void setSecondStepNewEvent();
}
