/*
 * Hosts a two-tab pager, "my maps" and "other maps", inside the profile screen. Both tab fragments
 * come from a ManageMapsController. onCreateView creates the controller once, restoring it from
 * existing child fragments after a state save, and reports creation to the profile controller.
 * onViewCreated then sets up the toolbar and pager. onDestroyView reports the teardown and
 * releases the controller. Map, share and share-to-users requests relaunch the host activity's own
 * class with extras naming the target, while map details open through the profile child interface.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.pagerAdapter.ViewPagerAdapter;
import co.uk.raldania.loko.controller.activity.LokoActivityController;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.maps.ManageMapsController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.profile.ProfileFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapsFragmentInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

public class ManageMapsFragment extends MainFragment implements ManageMapsFragmentInterface {
    /**
     * Bundle key under which showMapDetailsFragment passes the selected map id.
     */
    public static final String MAPS_DETAILS_ID = "mapId";
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_MANAGE_MAPS;
    @Bind(R.id.toolbar_main)
    LokoToolbar mToolbar;
    @Bind(R.id.tabHost_manage_Maps)
    ViewPager mViewPagerManageMaps;
    @Bind(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    private LokoActivity mLokoActivity;
    private ManageMapsController mManageMapsController;
    private Menu mManageMapsMenu;
    private ProfileChildFragmentInterface mProfileChildFragmentInterface;

    private void initToolbar() {
        mLokoActivity.setSupportActionBar(mToolbar);
        // setElevation exists only from API 21, so older devices keep the default elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setElevation(0);
        }
    }

    private void initToolbarTabHost() {
        initToolbar();
        initViewPager();
    }

    /**
     * Creates the view pager with their fragments,
     * attaches the tab strip to the viewPager and sets its text color
     */
    private void initViewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Without a controller the adapter stays empty and the strip has no tabs.
        if (mManageMapsController != null) {
            // Insertion order sets tab order, so "my maps" is the first tab. Titles are
            // upper-cased for the tab labels.
            viewPagerAdapter.addFragment(mManageMapsController.getMyMapsFragment(), getString(R.string.my_maps).toUpperCase());
            viewPagerAdapter.addFragment(mManageMapsController.getOtherMapsFragment(), getString(R.string.other_maps).toUpperCase());
        }
        mViewPagerManageMaps.setAdapter(viewPagerAdapter);
        // The strip is attached after the pager has its adapter, because PagerSlidingTabStrip
        // reads that adapter and throws if there is none.
        mPagerSlidingTabStrip.setViewPager(mViewPagerManageMaps);
        // The tab text colour is resolved through ContextCompat.
        int color = ContextCompat.getColor(getContext(), R.color.white);
        mPagerSlidingTabStrip.setTextColor(color);
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        // Other parent types are ignored and leave the interface null. onCreateView calls the
        // interface without a null check, so a ProfileFragment must be attached before the view is
        // created.
        if (mainFragment instanceof ProfileFragment) {
            Logger.logInfo("fromSaveState", mainFragment.getTag());
            mProfileChildFragmentInterface = ((ProfileFragment) mainFragment).getProfileChildFragmentsController();
            Logger.logInfo("", mProfileChildFragmentInterface != null ? mProfileChildFragmentInterface + "" + this : "null");
        }
    }

    @Override
    public List<Fragment> getListOfFragments() {
        // After a state restore these are the child fragments that onCreateView hands back to the
        // controller.
        return getChildFragmentManager().getFragments();
    }

    @Override
    public MainFragment getMainFragment() {
        return this;
    }

    public ManageMapsController getManageMapsController() {
        return mManageMapsController;
    }

    @Override
    public void goToMap() {
        // Restarts the current activity class, and the extras tell it which screen to show.
        Intent intent = new Intent(mLokoActivity, mLokoActivity.getClass());
        intent.putExtra("relatedFragment", NotificationRelatedFragment.MAP);
        intent.putExtra("IsMapPlacesFromOtherUsers", true);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies activity transition animations as soon as the fragment is created.
        getActivity().overridePendingTransition(2130968594, 2130968595);
        if (mLokoActivity == null) {
            mLokoActivity = (LokoActivity) getActivity();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        mManageMapsMenu = menu;
        // Clears both the passed menu and the toolbar's own menu so neither shows items. The menu
        // is kept for refreshToolbar.
        mManageMapsMenu.clear();
        mToolbar.getMenu().clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The controller survives view recreation while it is non-null. onDestroyView nulls it, so
        // the next view builds a fresh one.
        if (mManageMapsController == null) {
            mManageMapsController = new ManageMapsController(this);
            if (savedInstanceState != null) {
                // With saved state, the controller picks up the child fragments the
                // FragmentManager restored instead of starting from none.
                mManageMapsController.readFromSaveState(this, getListOfFragments());
            }
            mManageMapsController.initController(this);
        }
        Utils.setStatusBarColor(mLokoActivity, mLokoActivity.getResources().getColor(R.color.primary_dark));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_with_view_pager, container, false);
        ButterKnife.bind(this, view);
        Logger.logInfo("fromSaveState", mProfileChildFragmentInterface != null ? mProfileChildFragmentInterface + "" : "null" + this);
        // Throws NullPointerException if attachInterface has not set the interface.
        mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The teardown is reported first, then the controller is released and nulled so the next
        // onCreateView builds a new one.
        mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
        mManageMapsController.onFragmentDestroyed();
        mManageMapsController = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The title is reapplied every time the menu is prepared.
        mToolbar.setTitle(getResources().getString(R.string.manage_maps));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // We need this for the menu to work
        setHasOptionsMenu(true);
        // Runs after onCreateView has bound the toolbar, pager and strip that these setup steps
        // use.
        initToolbarTabHost();
    }

    @Override
    public void openShareMapFragment() {
        Intent intent = new Intent(mLokoActivity, mLokoActivity.getClass());
        intent.putExtra("relatedFragment", NotificationRelatedFragment.SHARE_MAPS);
        intent.putExtra(LokoActivityController.SHARE_MY_MAPS_FRAGMENT_DESTINATION, true);
        startActivity(intent);
    }

    public void refreshToolbar() {
        // Needs the menu stored by onCreateOptionsMenu, so it must not run before that method has
        // been called.
        mManageMapsMenu.clear();
    }

    @Override
    public void shareMap(long mapId) {
        // Go to Share Map Fragment and tell it which map you wanna share
        Intent intent = new Intent(mLokoActivity, mLokoActivity.getClass());
        intent.putExtra("relatedFragment", NotificationRelatedFragment.SHARE_MAP_TO_USERS);
        // The activity reads the map id under this key to know which map to share.
        intent.putExtra("map_id_to_share", mapId);
        startActivity(intent);
    }

    @Override
    public void showMapDetailsFragment(long mapID) {
        Bundle data = new Bundle();
        data.putLong(MAPS_DETAILS_ID, mapID);
        // Without a profile interface the request is dropped and nothing opens.
        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.showFragment(mLokoActivity, FragmentEnum.FRAGMENT_MAP_DETAILS, data);
        }
    }

    @Override
    public void showToast(String message) {
        // Using the application instance as context means the toast does not depend on the
        // fragment still being attached.
        Toast.makeText(LokoApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
