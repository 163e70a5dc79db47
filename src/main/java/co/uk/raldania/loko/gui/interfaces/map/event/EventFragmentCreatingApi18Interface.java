/*
 * One callback saying an event fragment's view was created, tagged with its TypeFragmentEvent.
 */
package co.uk.raldania.loko.gui.interfaces.map.event;

import co.uk.raldania.loko.enumeration.TypeFragmentEvent;

public interface EventFragmentCreatingApi18Interface {
    void onViewCreated(TypeFragmentEvent typeFragment);
}
