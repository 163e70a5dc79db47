package co.uk.raldania.loko.gui.interfaces.loko;

/**
 * Interface used to notify that the map table has changed.
 */
public interface MyMapsDBTableObserverInterface {

    /**
     * Carries no arguments, so observers must reload whatever map data they need.
     */
    void onMapChanged();
}
