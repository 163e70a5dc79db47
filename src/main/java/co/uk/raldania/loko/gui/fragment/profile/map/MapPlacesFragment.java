/*
 * Lists a map's places in a vertical RecyclerView, with a placeholder for an empty list and a
 * progress bar. The places arrive through newInstance arguments (wrapped with Parceler) or saved
 * state, and MapPlacesFragmentController holds them. swapData can replace them later. Place views
 * are handled by the map fragment's controller found on the host LokoActivity. The map id is read
 * from the parent MapDetailsFragment's controller.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.maps.MapPlacesFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapDetailsInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapPlacesFragmentInterface;
import co.uk.raldania.loko.model.placenew.app.Place;

import java.util.ArrayList;

import org.parceler.Parcels;

public class MapPlacesFragment extends MainFragment implements MapPlacesFragmentInterface {
    private static final String TAG = MapPlacesFragment.class.getName();
    @Bind(R.id.map_places_recycle_view)
    RecyclerView mMapPlacesRecyclerView;
    @Bind(R.id.fl_container)
    FrameLayout mFragmentContainer;
    @Bind(R.id.frag_my_places_placeholder_container)
    LinearLayout mHolderContainer;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    private MapPlacesFragmentController myMapsFragmentController;
    private MapDetailsInterface mMapDetailsInterface;
    private PlaceViewInterface mPlaceViewInterface;

    /**
     * A null or empty list leaves the fragment without arguments, so initValues returns before
     * setPlaceHolder and the placeholder and progress bar keep their layout state.
     */
    public static MapPlacesFragment newInstance(ArrayList<Place> places) {
        MapPlacesFragment mapPlacesFragment = new MapPlacesFragment();

        if (places == null || places.isEmpty()) {
            return mapPlacesFragment;
        }

        Bundle arguments = new Bundle();
        // This key must match the one initValues checks.
        arguments.putParcelable("myMapsPlacesIdArg", Parcels.wrap(places));
        mapPlacesFragment.setArguments(arguments);

        return mapPlacesFragment;
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMapPlacesRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The adapter gets mPlaceViewInterface, which stays null when the host has no map fragment.
     * The placeholder is resolved only when the arguments carry places.
     */
    private void initValues() {
        mProgressBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.loko_orange), PorterDuff.Mode.SRC_IN);
        myMapsFragmentController.initPlaceViewAdapter(mPlaceViewInterface);
        mMapPlacesRecyclerView.setAdapter(myMapsFragmentController.getPlaceViewAdapter());

        if (getArguments() == null || !getArguments().containsKey("myMapsPlacesIdArg")) {
            return;
        }

        setPlaceHolder();
    }

    /**
     * Each interface is set only when its source exists: the place handler when the host
     * LokoActivity has a map fragment, the map details when the parent is a MapDetailsFragment.
     */
    @Override
    public void attachInterface(MainFragment mainFragment) {
        if (mainFragment.getActivity() instanceof LokoActivity) {
            if (((LokoActivity) mainFragment.getActivity()).getLokoActivityController().getFragmentMap() != null) {
                mPlaceViewInterface = ((LokoActivity) mainFragment.getActivity()).getLokoActivityController().getFragmentMap().getMapFragmentController();
            }
        }

        if (mainFragment instanceof MapDetailsFragment) {
            mMapDetailsInterface = ((MapDetailsFragment) mainFragment).getMapDetailsController();
        }
    }

    /**
     * Returns 0 when no MapDetailsFragment parent has been attached.
     */
    @Override
    public long getMapId() {
        return (mMapDetailsInterface != null) ? mMapDetailsInterface.getMapId() : 0;
    }

    /**
     * Sets the place handler before onCreateView builds the adapter; a host that is not a
     * LokoActivity makes the cast throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (((LokoActivity) context).getLokoActivityController().getFragmentMap() != null) {
            mPlaceViewInterface = ((LokoActivity) context).getLokoActivityController().getFragmentMap().getMapFragmentController();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // When recreating, the saved state replaces the arguments and the flag tells the
        // controller which bundle it got; on first creation the bundle is null if newInstance got
        // no places.
        myMapsFragmentController = new MapPlacesFragmentController(savedInstanceState != null ? savedInstanceState : getArguments(), savedInstanceState != null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mapPlacesView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_places, container, false);
        ButterKnife.bind(this, mapPlacesView);

        initRecycleView();
        initValues();

        return mapPlacesView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myMapsFragmentController != null) {
            myMapsFragmentController.onDestroyFragment();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller is always built in onCreate, so no null check is needed here.
        myMapsFragmentController.saveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * An empty list shows the placeholder on a dark gray background, otherwise the list shows on
     * white. The progress bar is hidden either way, marking loading as finished.
     */
    @Override
    public void setPlaceHolder() {
        boolean isEmpty = myMapsFragmentController.getMapPlaces().isEmpty();
        mHolderContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(View.GONE);
        int colorId = myMapsFragmentController.getMapPlaces().isEmpty() ? R.color.loko_dark_gray : android.R.color.white;
        mFragmentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(LokoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * setMapPlaces runs first so setPlaceHolder sees the new list; the views must already be
     * bound.
     */
    public void swapData(ArrayList<Place> updatePlaces) {
        myMapsFragmentController.setMapPlaces(updatePlaces);
        myMapsFragmentController.swapData(updatePlaces);
        setPlaceHolder();
    }
}
