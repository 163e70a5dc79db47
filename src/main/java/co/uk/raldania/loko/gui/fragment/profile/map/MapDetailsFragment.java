/*
 * Shows one map's details as a toolbar over a tabbed pager, with a MapDetailsFragmentController
 * that holds the map data and builds the pager adapter. onCreate registers the fragment with
 * MyMapsDBTableObserver and caches the host LokoActivity. onCreateView creates or reuses the
 * controller, loads its data, binds the views and sets the title. onViewCreated then wires the
 * toolbar, pager and tabs. The observer calls onMapChanged to refresh the title until onDestroy
 * unregisters the fragment. The options menu opens an edit dialog, and openShareMapFragment
 * restarts the host activity with sharing extras.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.maps.MapDetailsFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.EditMapDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.profile.ProfileFragment;
import co.uk.raldania.loko.gui.interfaces.loko.MyMapsDBTableObserverInterface;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapDetailsFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapDetailsInterface;
import co.uk.raldania.loko.service.observers.MyMapsDBTableObserver;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

public class MapDetailsFragment extends MainFragment implements MyMapsDBTableObserverInterface, MapDetailsFragmentInterface {
    /**
     * Key under which this fragment registers with and is removed from MyMapsDBTableObserver, and
     * tag for the edit dialog.
     */
    private final String TAG = MapDetailsFragment.class.getName();
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_MAP_DETAILS;
    @Bind(R.id.fragment_map_details_toolbar)
    LokoToolbar mToolbar;
    @Bind(R.id.pager)
    ViewPager mViewPagerMapDetails;
    @Bind(R.id.map_details_tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    private MapDetailsFragmentController mMapDetailsFragmentController;
    private ProfileChildFragmentInterface mProfileChildFragmentInterface;
    private Menu mMapDetailsMenu;
    private LokoActivity mLokoActivity;

    public static MapDetailsFragment newInstance(Bundle bundle) {
        MapDetailsFragment mapDetailsFragment = new MapDetailsFragment();
        mapDetailsFragment.setArguments(bundle);
        return mapDetailsFragment;
    }

    /**
     * Making the toolbar the support action bar lets the menu inflated in onCreateOptionsMenu
     * appear in it; setElevation exists only from API 21, hence the version check.
     */
    private void initToolbar() {
        mLokoActivity.setSupportActionBar(mToolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0);
        }
    }

    /**
     * Runs from onViewCreated, after ButterKnife has bound the toolbar, pager and tab strip in
     * onCreateView.
     */
    private void initToolbarTabHost() {
        initToolbar();
        initViewPager();
    }

    /**
     * The adapter is built on the child fragment manager, so the tab pages are nested fragments of
     * this one; it is set before setViewPager because the tab strip reads the pager's adapter.
     */
    private void initViewPager() {
        if (mMapDetailsFragmentController == null) {
            return;
        }

        mMapDetailsFragmentController.initViewPagerAdapter(getChildFragmentManager(), mLokoActivity);

        mViewPagerMapDetails.setAdapter(mMapDetailsFragmentController.getViewPagerAdapter());
        mPagerSlidingTabStrip.setViewPager(mViewPagerMapDetails);
        mPagerSlidingTabStrip.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * On the first view creation this builds the controller from the arguments, restores saved
     * state against the current child fragments, then initialises it. Later view creations keep
     * the existing controller and its data and only call registerInEventBus.
     */
    private void initializeController(Bundle savedInstanceState) {
        if (mMapDetailsFragmentController == null) {
            mMapDetailsFragmentController = new MapDetailsFragmentController(this, getArguments());

            if (savedInstanceState != null) {
                mMapDetailsFragmentController.readFromSaveState(this, getListOfFragments(), savedInstanceState);
            }
            mMapDetailsFragmentController.initController(this);
        } else {
            mMapDetailsFragmentController.registerInEventBus();
        }
    }

    /**
     * The given fragment must be a ProfileFragment, otherwise the cast throws ClassCastException.
     */
    @Override
    public void attachInterface(MainFragment mainFragment) {
        mProfileChildFragmentInterface = ((ProfileFragment) mainFragment).getProfileChildFragmentsController();
    }

    @Override
    public List<Fragment> getListOfFragments() {
        return getChildFragmentManager().getFragments();
    }

    @Override
    public MainFragment getMainFragment() {
        return this;
    }

    /**
     * MapPlacesFragment.attachInterface reads the map id through this.
     */
    public MapDetailsInterface getMapDetailsController() {
        return mMapDetailsFragmentController;
    }

    /**
     * Registration lasts until onDestroy, outliving the view, so onMapChanged can arrive while no
     * view is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        MyMapsDBTableObserver.getInstance().addInterface(TAG, this);
        setHasOptionsMenu(true);

        // Assumes the host activity is a LokoActivity; any other host makes the cast throw.
        if (mLokoActivity == null) {
            mLokoActivity = (LokoActivity) getActivity();
        }
    }

    /**
     * Both menus are cleared before inflating, so items added by an earlier call or another
     * fragment do not sit beside these.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        mMapDetailsMenu = menu;
        mMapDetailsMenu.clear();
        mToolbar.getMenu().clear();
        inflater.inflate(R.menu.menu_map_details, mMapDetailsMenu);
    }

    /**
     * Order matters: the controller must exist before getDataForFragments and getMapDetailsName,
     * and ButterKnife.bind must run before mToolbar is used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initializeController(savedInstanceState);
        mMapDetailsFragmentController.getDataForFragments();

        Utils.setStatusBarColor(mLokoActivity, ContextCompat.getColor(getContext(), R.color.original));

        View mapDetailsView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_map_details, container, false);
        ButterKnife.bind(this, mapDetailsView);

        mToolbar.setTitle(mMapDetailsFragmentController.getMapDetailsName());

        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);
        }

        return mapDetailsView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyMapsDBTableObserver.getInstance().removeInterface(TAG);
    }

    /**
     * The controller field is kept, so the next onCreateView takes the registerInEventBus branch
     * instead of rebuilding it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
        }
        if (mMapDetailsFragmentController != null) {
            mMapDetailsFragmentController.onFragmentDestroyed();
        }
    }

    @Override
    public void onMapChanged() {
        // A change that arrives before onCreateView has bound the view is ignored; the title is
        // set when the view is created.
        if (mToolbar == null || mMapDetailsFragmentController == null) {
            return;
        }
        mToolbar.setTitle(mMapDetailsFragmentController.getMapDetailsName());
    }

    /**
     * Only the add-image item acts, opening EditMapDialog for the current map as a child dialog;
     * true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.map_details_add_image:
                long mapId = mMapDetailsFragmentController.getMapId();
                EditMapDialog.newInstance(mapId).show(getChildFragmentManager(), TAG);
                break;
        }

        return true;
    }

    /**
     * Restored by initializeController on the next creation; skipped when the controller was never
     * built.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapDetailsFragmentController != null) {
            mMapDetailsFragmentController.saveState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbarTabHost();
        setHasOptionsMenu(true);
    }

    /**
     * Relaunches the host activity's own class with extras naming the share-to-users fragment and
     * the map id to share.
     */
    @Override
    public void openShareMapFragment() {
        Intent intent = new Intent(mLokoActivity, mLokoActivity.getClass());
        intent.putExtra("relatedFragment", NotificationRelatedFragment.SHARE_MAP_TO_USERS);
        intent.putExtra("map_id_to_share", mMapDetailsFragmentController.getMapId());
        startActivity(intent);
    }

    /**
     * mMapDetailsMenu is set only in onCreateOptionsMenu, so calling this earlier throws
     * NullPointerException.
     */
    public void refreshToolbar() {
        mMapDetailsMenu.clear();
    }

    /**
     * Posting to the UI thread lets this be called from any thread; the application context is
     * used for the toast, and nothing is shown when no activity is cached.
     */
    @Override
    public void showToast(final String message) {
        if (mLokoActivity != null) {
            mLokoActivity.runOnUiThread(() -> Toast.makeText(LokoApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
        }
    }
}
