/*
 * Shows the user's maps as a vertical list to pick for sharing, with a toolbar "next" action that
 * moves on to the share-to screen. onCreate builds the controller, which holds the selection and
 * the list adapter, from any saved state. onCreateView then inflates the layout, binds the views,
 * installs the toolbar and attaches the controller's adapter. The map-level interfaces come from
 * attachInterface when the parent is a MapFragment. Without them, lifecycle notifications and
 * navigation are skipped, but the selection toast still works.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import co.uk.raldania.loko.controller.fragment.map.ShareMyMapsController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.ShareMyMapsMapInterface;
import co.uk.raldania.loko.widget.LokoToolbar;

public class ShareMyMapsFragment extends MainFragment {

    private static final String TAG = ShareMyMapsFragment.class.getName();

    /**
     * Created in onCreate and then used by onSaveInstanceState, the next action and
     * prepareRecycleViewAdapter, so onCreate must run before any of those.
     */
    private ShareMyMapsController mShareMyMapsController;
    private LokoActivity mLokoActivity;

    /**
     * This field and the next are both taken from the same MapFragment controller in
     * attachInterface, and stay null if the parent is anything else.
     */
    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    private ShareMyMapsMapInterface mShareMyMapsMapInterface;

    @Bind(R.id.toolbar) LokoToolbar mToolbar;
    @Bind(R.id.fragment_share_my_maps_recycler_view) RecyclerView mShareMyMapsRecyclerView;

    @NonNull
    public static ShareMyMapsFragment newInstance() {
        // The bundle stays empty because this screen reads no arguments.
        Bundle args = new Bundle();

        ShareMyMapsFragment fragment = new ShareMyMapsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate and again on every create, so the selection is restored from
        // savedInstanceState, which is null on a first launch.
        mShareMyMapsController = new ShareMyMapsController(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached once; the cast throws ClassCastException if the host activity is not a
        // LokoActivity.
        if(mLokoActivity == null) {
            mLokoActivity = (LokoActivity)getActivity();
        }

        // Tells the map controller this screen is shown, so it can pair with the
        // onFragmentDestroyed call in onDestroyView.
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentCreated(this, FragmentEnum.FRAGMENT_SHARE_MY_MAPS);
        }

        View v = LayoutInflater.from(mLokoActivity).inflate(R.layout.fragment_share_my_maps, container, false);

        // Must precede initToolbar and prepareRecycleViewAdapter, which both use the bound views.
        ButterKnife.bind(this, v);

        initToolbar();
        prepareRecycleViewAdapter();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentDestroyed(FragmentEnum.FRAGMENT_SHARE_MY_MAPS);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Restyled every time the menu is prepared, so the toolbar keeps this look after other
        // screens change it.
        mToolbar.setToolbarColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.colorPrimaryLoko));
        mToolbar.setTitle(getString(R.string.share_my_maps_action_bar_title));
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.ic_back_arrow);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the selection into the same bundle that onCreate later passes back to the
        // controller.
        mShareMyMapsController.saveState(outState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items left by other fragments so that only this screen's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_share_my_maps, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next :
                onShareMapNextClick();
                break;
        }
        // Returns true for every item, so this fragment reports any menu selection as handled, not
        // only "next".
        return true;
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        super.attachInterface(mainFragment);
        // The MapFragment's mapFragmentController serves as both the lifecycle interface and the
        // share navigation interface.
        if (mainFragment instanceof MapFragment) {
            MapFragment fragment = (MapFragment) mainFragment;
            mMapFragmentControllerInterface = fragment.mapFragmentController;
            mShareMyMapsMapInterface = fragment.mapFragmentController;
        }
    }

    private void initToolbar() {
        // setHasOptionsMenu is what makes onCreateOptionsMenu and onPrepareOptionsMenu run for
        // this fragment.
        mLokoActivity.setSupportActionBar(mToolbar);
        setHasOptionsMenu(true);
    }

    private void onShareMapNextClick() {
        // With no map checked, a short toast asks the user to select one. With maps checked, their
        // ids go to the share-to screen, but only if a MapFragment is attached.
        if(mShareMyMapsController.isAtLeastOneMapSelectedByUser()) {
            if (mShareMyMapsMapInterface != null) {
                mShareMyMapsMapInterface.showShareToFragment(mShareMyMapsController.getCheckedMapIds());
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.share_my_maps_message_select_at_least_one),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void prepareRecycleViewAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mShareMyMapsRecyclerView.setLayoutManager(layoutManager);
        mShareMyMapsRecyclerView.setAdapter(mShareMyMapsController.getAdapter());
    }
}
