/*
 * Argument-free notices that a fragment has been created or destroyed.
 */
package co.uk.raldania.loko.gui.interfaces.map;

public interface FragmentManagerInterface {

    void onFragmentCreated();

    void onFragmentDestroyed();
}
