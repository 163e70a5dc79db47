/*
 * Coordinates fragments by FragmentEnum: showFragment asks a LokoActivity to show a type, while
 * onFragmentCreated and onFragmentDestroyed report that type's EventBusFragment arriving and
 * leaving.
 */
package co.uk.raldania.loko.gui.interfaces.loko;

import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;

public interface LokoFragmentLifecycleInterface {
    void showFragment(LokoActivity lokoActivity, FragmentEnum fragmentType);
    void onFragmentCreated(EventBusFragment fragment, FragmentEnum fragmentType);
    void onFragmentDestroyed(LokoActivity lokoActivity, FragmentEnum fragmentType);

}
