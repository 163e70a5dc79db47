package co.uk.raldania.loko.gui.interfaces.dialog;

/**
 * Declares a single method, so a lambda or anonymous class can implement it.
 */
public interface SaveMapAsMyFavoriteInterface {

    /**
     * This method is called after saving a map to your favorites.
     */
    void onSavedMapsSuccessful();
}
