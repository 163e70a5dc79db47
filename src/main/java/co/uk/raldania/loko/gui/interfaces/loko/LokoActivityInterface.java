/*
 * Gives callers activity-level services: toasts, navigation drawer toggling and lock mode, a
 * layout-computing check, and the LokoActivity itself.
 */
package co.uk.raldania.loko.gui.interfaces.loko;

import co.uk.raldania.loko.gui.activity.LokoActivity;

public interface LokoActivityInterface {

    void showToast(String msg);

    void reprepareNavigationDrawer();

    boolean isComputingLayout();

    void setDrawerLockMode(int lockMode);

    void toogleNavigationDrawer();

    LokoActivity getLokoActivity();
}
