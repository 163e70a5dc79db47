/*
 * Opens the share-to screen for map ids given as a Set, so there are no duplicates.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import java.util.Set;

public interface ShareMyMapsMapInterface {

    void showShareToFragment(Set<Long> longMapIds);
}
