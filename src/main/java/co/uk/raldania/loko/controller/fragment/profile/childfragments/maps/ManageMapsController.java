/*
 * Keeps the two pages of a maps pager, a MyMapsFragment and an OtherMapsFragment, and relays their
 * map actions to the hosting screen through ManageMapsFragmentInterface. initController creates
 * any missing page and attaches the MainFragment to both. readFromSaveState instead picks up page
 * instances found in a fragment list. Calling it before initController keeps those instances,
 * because creation only fills fields that are still null. showMap writes the chosen user and map
 * into shared singletons before asking the host to navigate.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments.maps;

import android.support.v4.app.Fragment;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.profile.map.MyMapsFragment;
import co.uk.raldania.loko.gui.fragment.profile.map.OtherMapsFragment;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapsFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapsInterface;
import co.uk.raldania.loko.holder.places.MapPlacesOtherUserHolder;
import co.uk.raldania.loko.model.user.app.User;

import java.util.List;

public class ManageMapsController implements ManageMapsInterface {

    private MyMapsFragment mMyMapsFragment;
    private OtherMapsFragment mOtherMapsFragment;
    private ManageMapsFragmentInterface mManageMapsFragmentInterface;

    public ManageMapsController(ManageMapsFragmentInterface manageMapsFragmentInterface) {
        this.mManageMapsFragmentInterface = manageMapsFragmentInterface;
    }

    /**
     * Attach interface to fragments
     */
    public void attachInterfaces(MainFragment mainFragment) {
        // Both page fields must already be set by createViewPagerFragments or setFragment;
        // otherwise these calls dereference null.
        mMyMapsFragment.attachInterface(mainFragment);
        mOtherMapsFragment.attachInterface(mainFragment);
    }

    /**
     * Create view pager fragments
     */
    public void createViewPagerFragments() {
        // Only null fields are filled, so pages restored through setFragment are kept rather than
        // replaced by new instances.
        if (mMyMapsFragment == null) {
            mMyMapsFragment = MyMapsFragment.newInstance();
        }
        if (mOtherMapsFragment == null) {
            mOtherMapsFragment = OtherMapsFragment.newInstance();
        }
    }

    public MyMapsFragment getMyMapsFragment() {
        return mMyMapsFragment;
    }

    public OtherMapsFragment getOtherMapsFragment() {
        return mOtherMapsFragment;
    }

    public void initController(MainFragment mainFragment) {
        // Creation must come first because attachInterfaces calls into both pages.
        createViewPagerFragments();
        attachInterfaces(mainFragment);
    }

    public void onFragmentDestroyed() {
        LokoApplication.getEventBus().unregister(this);
    }

    @Override
    public void openShareMapsFragment() {
        if (mManageMapsFragmentInterface != null) {
            mManageMapsFragmentInterface.openShareMapFragment();
        }
    }

    /**
     * read from saved instance
     * @param mainFragment main fragment
     * @param fragments list if maybe not added fragments to this fragment manager
     */
    public void readFromSaveState(MainFragment mainFragment, List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Every MainFragment in the list gets the interface attached, even one that
            // setFragment does not store because it is neither page type.
            if (fragment instanceof MainFragment) {
                setFragment(fragment);
                ((MainFragment) fragment).attachInterface(mainFragment);
            }
        }
    }

    /**
     * Set fragment
     * @param fragment fragment
     */
    public void setFragment(Fragment fragment) {
        if (fragment instanceof MyMapsFragment) {
            mMyMapsFragment = (MyMapsFragment) fragment;
        } else if (fragment instanceof OtherMapsFragment) {
            mOtherMapsFragment = (OtherMapsFragment) fragment;
        }
    }

    @Override
    public void shareMap(long mapId) {
        if (mManageMapsFragmentInterface != null) {
            mManageMapsFragmentInterface.shareMap(mapId);
        }
    }

    @Override
    public void showMap(long mapId, User user) {
        // The holder and the global filter are updated even when the host interface is null; the
        // map id is stored as text, so map 42 becomes "42".
        MapPlacesOtherUserHolder.getInstance().setSharedUser(user, String.valueOf(mapId));
        TypeOfFilter.setActualTypeOfFilter(TypeOfFilter.FILTER_OTHER_USERS_PLACES);
        if (mManageMapsFragmentInterface != null) {
            mManageMapsFragmentInterface.goToMap();
        }
    }

    @Override
    public void showMapDetailsFragment(long mapId) {
        mManageMapsFragmentInterface.showMapDetailsFragment(mapId);
    }

}
