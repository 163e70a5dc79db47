/*
 * Declares a map-details fragment's host access: its MainFragment, its child fragment list,
 * opening sharing, and a toast.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import android.support.v4.app.Fragment;

import co.uk.raldania.loko.gui.fragment.MainFragment;

import java.util.List;

public interface MapDetailsFragmentInterface {

    MainFragment getMainFragment();

    List<Fragment> getListOfFragments();

    void openShareMapFragment();

    void showToast(String toastMessage);
}
