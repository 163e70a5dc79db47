/*
 * Reports event handling outcomes on the map: discard, cancelled edit, or selected event ids.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import java.util.Collection;

public interface MapEventInterface {

    void onDiscardEvent();
    void onCancelEditingEvent();
    void onSelectedEvents(Collection<Long> longEventIds);
}
