/*
 * Declares callbacks for a child fragment's creation, with its MainFragment and FragmentEnum, and
 * its destruction by FragmentEnum alone, plus a LokoToolbar setter.
 */
package co.uk.raldania.loko.gui.interfaces.map.event.child;

import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.widget.LokoToolbar;

public interface EventFragmentChildInterface {

    void onChildFragmentCreated(MainFragment fragment, FragmentEnum fragmentType);

    void onChildFragmentDestroyed(FragmentEnum fragmentType);

    void setCustomToolbar(LokoToolbar toolbar);
}
