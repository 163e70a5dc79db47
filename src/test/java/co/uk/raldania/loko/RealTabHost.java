package co.uk.raldania.loko;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's TabHost: takes the place of Robolectric's stand-in TabHost and TabSpec (which keep
 * tabs in a list of their own and find no tab widget outside an activity), so the platform's own
 * code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
