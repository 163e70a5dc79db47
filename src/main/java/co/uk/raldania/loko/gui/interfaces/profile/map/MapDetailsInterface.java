/*
 * Declares access to a map id and opening the sharing fragment.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

public interface MapDetailsInterface {

    long getMapId();

    void openShareMapsFragment();
}
