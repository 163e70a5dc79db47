package co.uk.raldania.loko.gui.fragment.map;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's own TabHost: Robolectric's default shadow of it keeps tabs in a list of its own and
 * finds the tab widget through the activity, so an event card's tabs never show. With this shadow
 * the framework's code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The framework's own tab spec, for the same reason. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
