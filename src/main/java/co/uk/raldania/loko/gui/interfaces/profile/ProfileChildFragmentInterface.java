/*
 * Declares what profile child fragments rely on: an own-profile check, create and destroy
 * callbacks keyed by FragmentEnum, showing a fragment with a Bundle, and clearing child profiles.
 */
package co.uk.raldania.loko.gui.interfaces.profile;

import android.os.Bundle;

import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;

public interface ProfileChildFragmentInterface {

    boolean isOwnProfile();

    void onFragmentCreated(MainFragment fragment, FragmentEnum fragmentType);

    void onFragmentDestroyed(FragmentEnum fragmentType);

    void showFragment(LokoActivity activity, FragmentEnum fragmentEnum, Bundle arguments);

    void clearAllChildProfiles();
}
