/*
 * Declares a map-management fragment's host access: its MainFragment and child fragments, toasts,
 * and sharing, details or navigation actions for maps.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.support.v4.app.Fragment;

import co.uk.raldania.loko.gui.fragment.MainFragment;

import java.util.List;

public interface ManageMapsFragmentInterface {

    MainFragment getMainFragment();

    void showToast(String message);

    List<Fragment> getListOfFragments();

    void openShareMapFragment();

    void showMapDetailsFragment(long mapId);

    void shareMap(long mapId);

    void goToMap();
}
