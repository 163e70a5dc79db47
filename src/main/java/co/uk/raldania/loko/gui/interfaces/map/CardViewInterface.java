/*
 * Callbacks for a card view to refresh its toolbar and react to filter changes.
 */
package co.uk.raldania.loko.gui.interfaces.map;

public interface CardViewInterface {
    void updateToolbar();

    void handleFilterChanging();
}
