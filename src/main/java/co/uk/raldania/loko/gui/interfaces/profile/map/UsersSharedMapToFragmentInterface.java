/*
 * Declares placeholder, toast, map-id and share-to callbacks for a map's sharing list.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

public interface UsersSharedMapToFragmentInterface {

    void setPlaceHolder();

    void showToast(String message);

    long getMapId();

    void showShareToFragment();
}
