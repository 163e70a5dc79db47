/*
 * Backs a map detail screen whose pager shows a MapPlacesFragment with the map's places and a
 * UsersSharedMapToFragment with the users the map is shared with. The map id comes from the
 * constructor bundle and can be replaced by saved state. getDataForFragments starts two REST tasks
 * whose results come back as events on the application bus, which the constructor registers with.
 * Each handler stores its list and pushes it into its page if that page exists; on error it clears
 * the list and shows the page's placeholder and a toast. initController must run before
 * initViewPagerAdapter, since the adapter is filled from the page fields.
 */
package co.uk.raldania.loko.controller.fragment.profile.childfragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.pagerAdapter.ViewPagerAdapter;
import co.uk.raldania.loko.communication.event.GetMapsPlacesEvent;
import co.uk.raldania.loko.communication.event.GetShareMapToUsersEvent;
import co.uk.raldania.loko.communication.event.UpdateShareMapToUsersEvent;
import co.uk.raldania.loko.communication.rest.task.GetMapsPlacesTask;
import co.uk.raldania.loko.communication.rest.task.GetUsersSharedMapToTask;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.profile.map.MapPlacesFragment;
import co.uk.raldania.loko.gui.fragment.profile.map.UsersSharedMapToFragment;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapDetailsFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapDetailsInterface;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.user.app.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.parceler.Parcels;

public class MapDetailsFragmentController implements MapDetailsInterface {

    /**
     * Bundle keys used by saveState and readFromSaveState; the constructor reads the id from a
     * separate "mapId" key.
     */
    public static final String MAPS_DETAILS_ID_SAVE_STATE = "mapIdSaveState";
    public static final String MAPS_PLACES_IDS_SAVE_STATE = "mapPlacesIdsSaveState";
    public static final String SHARE_TO_USER_CONTACTS_SAVE_STATE = "shareToUserContactsSaveState";
    private MapPlacesFragment mMapPlacesFragment;
    private UsersSharedMapToFragment mUsersSharedMapToFragment;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Both lists stay null until an event or saved state fills them, and are passed to the pages
     * when they are created.
     */
    private ArrayList<Place> mMapPlaces;
    private ArrayList<User> mShareToList;
    /**
     * Stays 0 if neither the constructor bundle nor saved state provides an id.
     */
    long mMapId;

    private MapDetailsFragmentInterface mMapDetailsFragmentInterface;

    public MapDetailsFragmentController(MapDetailsFragmentInterface mapDetailsFragmentInterface,
                                        Bundle bundle) {
        // Registration comes first so results of tasks started later reach the onEvent handlers;
        // onFragmentDestroyed undoes it.
        registerInEventBus();

        mMapDetailsFragmentInterface = mapDetailsFragmentInterface;

        if (bundle != null) {
            if (bundle.containsKey("mapId")) {
                mMapId = bundle.getLong("mapId");
            }
        }
    }

    /**
     * Create view pager fragments
     */
    private void createViewPagerFragments() {
        if (mMapPlacesFragment == null) {
            // The pages receive whatever lists are held now, which may be null when no event or
            // saved state has arrived yet.
            mMapPlacesFragment = MapPlacesFragment.newInstance(mMapPlaces);
        }
        if (mUsersSharedMapToFragment == null) {
            mUsersSharedMapToFragment = UsersSharedMapToFragment.newInstance(mShareToList);
        }
    }

    /**
     * Attach main fragment to child fragments
     *
     * @param mainFragment main fragment
     */
    public void attachInterfaces(MainFragment mainFragment) {
        mMapPlacesFragment.attachInterface(mainFragment);
        mUsersSharedMapToFragment.attachInterface(mainFragment);
    }

    /**
     * Getting data for fragments
     */
    public void getDataForFragments() {
        // The task takes a set of map ids; here it holds only this map, and its event reports the
        // ids so onEvent can check for mMapId.
        new GetMapsPlacesTask(new HashSet<Long>() {{
            add(mMapId);
        }}).execute();
        getUsersSharedMap();
    }

    /**
     * Get map details name
     *
     * @return map details name
     */
    public String getMapDetailsName() {
        Map map = MapDatabase.getInstance().selectMap(mMapId);
        // Returns an empty string both when the map is not in the database and when its name is
        // null.
        return map != null ? (map.getMapName() != null ? map.getMapName() : "") : "";
    }

    @Override
    public long getMapId() {
        return mMapId;
    }

    public MapPlacesFragment getMapPlacesFragment() {
        return mMapPlacesFragment;
    }

    public UsersSharedMapToFragment getOtherMapsFragment() {
        return mUsersSharedMapToFragment;
    }

    /**
     * Get users to shared this map
     */
    public void getUsersSharedMap() {
        // The result arrives as a GetShareMapToUsersEvent, handled below; this is also called
        // again when sharing changes.
        new GetUsersSharedMapToTask(mMapId).execute();
    }

    public ViewPagerAdapter getViewPagerAdapter() {
        return mViewPagerAdapter;
    }

    /**
     * Initialize controller
     *
     * @param mainFragment main fragment
     */
    public void initController(MainFragment mainFragment) {
        createViewPagerFragments();
        attachInterfaces(mainFragment);
    }

    /**
     * Initialize view pager adapter
     *
     * @param fragmentManager
     */
    public void initViewPagerAdapter(FragmentManager fragmentManager, Context context) {
        mViewPagerAdapter = new ViewPagerAdapter(fragmentManager);
        // Pages are added places first, then shared users, with titles uppercased in the default
        // locale; both getters return null unless initController ran first.
        mViewPagerAdapter.addFragment(getMapPlacesFragment(), context.getString(R.string.places).toUpperCase());
        mViewPagerAdapter.addFragment(getOtherMapsFragment(),
                context.getString(R.string.map_details_shared_users_string).toUpperCase());
    }

    /**
     * Get map places ids on event
     *
     * @param event event
     */
    public void onEvent(GetMapsPlacesEvent event) {
        if (event.getTaskState() == TaskState.OK) {
            // Successful results for other maps are ignored, while an ERROR event clears the list
            // whatever maps it concerned.
            if (event.getMapsIds().contains(mMapId)) {
                mMapPlaces = event.getMapPlacesIds();

                // If the page does not exist yet, the list is kept in the field and handed to the
                // page by createViewPagerFragments.
                if (mMapPlacesFragment != null) {
                    mMapPlacesFragment.swapData(mMapPlaces);
                }
            }
        } else if (event.getTaskState() == TaskState.ERROR) {
            mMapPlaces = null;

            if (mMapPlacesFragment != null) {
                mMapPlacesFragment.setPlaceHolder();
            }
            if (mMapDetailsFragmentInterface != null) {
                mMapDetailsFragmentInterface.showToast(LokoApplication.getInstance().getString(R
                        .string.general_problem_with_server));
            }
        }
    }

    /**
     * Get users the map is shared to on event
     *
     * @param event event
     */
    public void onEvent(GetShareMapToUsersEvent event) {
        if (event.getTaskState() == TaskState.OK) {
            // This event carries one map id rather than a set, so it is compared directly.
            if (event.getMapsIds() == mMapId) {
                mShareToList = event.getUserContacts();

                if (mUsersSharedMapToFragment != null) {
                    mUsersSharedMapToFragment.swapData(mShareToList);
                }
            }
        } else if (event.getTaskState() == TaskState.ERROR) {
            mShareToList = null;

            if (mUsersSharedMapToFragment != null) {
                mUsersSharedMapToFragment.setPlaceHolder();
            }
            if (mMapDetailsFragmentInterface != null) {
                mMapDetailsFragmentInterface.showToast(LokoApplication.getInstance().getString(R
                        .string.general_problem_with_server));
            }
        }
    }

    /**
     * User shared map to users
     *
     * @param event event
     */
    public void onEvent(@NonNull UpdateShareMapToUsersEvent event) {
        // Reloads the shared users when the updated maps include the id held by the shared-users
        // page; nothing happens before that page exists.
        if (mUsersSharedMapToFragment != null && event.getMapsIds().contains(mUsersSharedMapToFragment.getMapId())) {
            getUsersSharedMap();
        }
    }

    /**
     * Unregister from event bus when destroying fragment
     */
    public void onFragmentDestroyed() {
        LokoApplication.getEventBus().unregister(this);
    }

    @Override
    public void openShareMapsFragment() {
        mMapDetailsFragmentInterface.openShareMapFragment();
    }

    /**
     * Read data from saved state
     *
     * @param savedInstanceState
     */
    public void readFromSaveState(Bundle savedInstanceState) {
        // Each key is read only if present, so a missing key leaves the value from the constructor
        // or from an earlier event in place.
        if (savedInstanceState.containsKey(MAPS_PLACES_IDS_SAVE_STATE)) {
            mMapPlaces = Parcels.unwrap(savedInstanceState.getParcelable(MAPS_PLACES_IDS_SAVE_STATE));
        }

        if (savedInstanceState.containsKey(MAPS_DETAILS_ID_SAVE_STATE)) {
            mMapId = savedInstanceState.getLong(MAPS_DETAILS_ID_SAVE_STATE);
        }

        if (savedInstanceState.containsKey(SHARE_TO_USER_CONTACTS_SAVE_STATE)) {
            mShareToList = Parcels.unwrap(savedInstanceState.getParcelable(SHARE_TO_USER_CONTACTS_SAVE_STATE));
        }
    }

    /**
     * Read data from main fragment and data from saved instance
     *
     * @param mainFragment  main fragment
     * @param fragments     list of maybe not added fragments to this fragment manager
     * @param savedInstance data from saved instance
     */
    public void readFromSaveState(MainFragment mainFragment, List<Fragment> fragments, @NonNull Bundle savedInstance) {
        // Restored pages from the fragment manager are stored and reattached before the saved data
        // is read.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).attachInterface(mainFragment);
                setFragment(fragment);
            }
        }

        readFromSaveState(savedInstance);
    }

    public void registerInEventBus() {
        LokoApplication.getEventBus().register(MapDetailsFragmentController.this, 3);
    }

    /**
     * Save data to saved instance
     *
     * @param savedInstance
     */
    public void saveState(Bundle savedInstance) {
        // The places and users lists are wrapped with Parceler and the id is stored as a long,
        // under the keys read back by readFromSaveState.
        savedInstance.putParcelable(MAPS_PLACES_IDS_SAVE_STATE, Parcels.wrap(mMapPlaces));
        savedInstance.putParcelable(SHARE_TO_USER_CONTACTS_SAVE_STATE, Parcels.wrap(mShareToList));
        savedInstance.putLong(MAPS_DETAILS_ID_SAVE_STATE, mMapId);
    }

    public boolean setFragment(Fragment fragment) {
        // Returns true only when the fragment is one of the two page types and was stored.
        if (fragment instanceof MapPlacesFragment) {
            mMapPlacesFragment = (MapPlacesFragment) fragment;
        } else if (fragment instanceof UsersSharedMapToFragment) {
            mUsersSharedMapToFragment = (UsersSharedMapToFragment) fragment;
        } else {
            return false;
        }
        return true;
    }
}
