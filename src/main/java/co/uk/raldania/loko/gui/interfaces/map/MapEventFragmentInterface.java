/*
 * Links event screens to the map: supplies the MapFragment, receives newly created events, and
 * opens the new-place screen for a place id and event id.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.model.eventnew.app.Event;

public interface MapEventFragmentInterface {

    MapFragment getMapFragment();

    void onNewEventCreated(Event event);

    void showNewPlaceFragment(long idPlace, long idEvent);

}
