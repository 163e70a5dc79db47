/*
 * Map actions the drawer can trigger: loading places and bounds, filter changes, marker clearing
 * and refresh, saving or sharing maps, and toolbar updates.
 */
package co.uk.raldania.loko.gui.interfaces.map;

public interface MapNavigationDrawerInterface {
    void getPlacesFromMap();

    void getAndApplyMapBounds();

    boolean changeFilterType();

    void clearMarkers();

    void refreshMarkersOnMap(boolean getPlacesFromMap);

    void saveOtherMap();

    void shareMyMap(boolean shareAsNewMap);

    void setWorkHandlerByFilter();

    void updateParentToolbar();
}
