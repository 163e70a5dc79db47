package co.uk.raldania.loko.gui.interfaces.loko;

import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;

/**
 * Interface used to inform the navigation bar about the fragment to be shown in it.
 */
public interface LokoNavigationBarInterface {

    /**
     * activeFragment names the fragment being shown; the activity is passed in on each call.
     */
    void setNavigationBar(LokoActivity lokoActivity, FragmentEnum activeFragment);
}
