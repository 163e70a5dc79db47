/*
 * Attaches and detaches map and card-view listeners separately, and enables, disables or toggles
 * the drawer.
 */
package co.uk.raldania.loko.gui.interfaces.loko;

import co.uk.raldania.loko.gui.interfaces.map.CardViewInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapNavigationDrawerInterface;

public interface LokoNavigationDrawerInterface {
    void attachInterface(MapNavigationDrawerInterface mapNavigationDrawerInterface);

    /**
     * Overloads attachInterface, and Java picks the overload by the argument's static type, so a
     * bare null argument is ambiguous and needs a cast.
     */
    void attachInterface(CardViewInterface cardViewInterface);

    void detachCardViewInterface();

    void detachMapInterface();

    void disableNavigationDrawer();

    void enableNavigationDrawer();

    void exitFromOtherUserMap();

    void toogleNavigationDrawer();
}
