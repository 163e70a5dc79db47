/*
 * Single callback that is run when the user logs out.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface LogOutInterface {
    void onLogOut();
}
