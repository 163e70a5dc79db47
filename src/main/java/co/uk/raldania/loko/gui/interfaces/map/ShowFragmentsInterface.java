/*
 * Opens event views for event ids, with a flag for places holding several events, or handles place
 * clicks.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import java.util.Collection;

public interface ShowFragmentsInterface {

    void showFragmentEvent(Collection<Long> eventIds, boolean isMultipleEventsPlace);
    void onPlacesClick(Collection<Long> eventIds);
}
