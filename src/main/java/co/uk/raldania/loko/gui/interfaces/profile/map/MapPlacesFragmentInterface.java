/*
 * Declares placeholder, toast and map-id callbacks for a map's place list.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

public interface MapPlacesFragmentInterface {

    void setPlaceHolder();

    void showToast(String removedPlaceFromTheMapSuccess);

    long getMapId();
}
