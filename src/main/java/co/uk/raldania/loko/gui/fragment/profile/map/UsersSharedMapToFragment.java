/*
 * Shows the users a map is shared to, in a vertical RecyclerView whose adapter and list are held
 * by a UsersSharedMapToFragmentController. newInstance stores a non-empty user list in the
 * arguments. onCreate builds the controller from the saved state if there is one, else from those
 * arguments. onCreateView then binds views, sets the layout manager, installs the adapter and may
 * set the placeholder. The map id and the share action come from a MapDetailsInterface that
 * attachInterface takes from a MapDetailsFragment; until then getMapId returns 0.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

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
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.maps.UsersSharedMapToFragmentController;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapDetailsInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.UsersSharedMapToFragmentInterface;
import co.uk.raldania.loko.model.user.app.User;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class UsersSharedMapToFragment extends MainFragment implements UsersSharedMapToFragmentInterface {

    private static final String TAG = MapPlacesFragment.class.getName();

    @Bind(R.id.map_places_RecyclerView)
    RecyclerView mMapPlacesRecyclerView;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Bind(R.id.holder_container)
    LinearLayout mHolderContainer;

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Created in onCreate, which always runs before onCreateView and onSaveInstanceState, both of
     * which use it.
     */
    private UsersSharedMapToFragmentController myMapsFragmentController;

    /**
     * Stays null until attachInterface is given a MapDetailsFragment; getMapId and
     * shareMapsFloatingButton check it for null before use.
     */
    private MapDetailsInterface mMapDetailsInterface;


    private void initRecycleView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mMapPlacesRecyclerView.setLayoutManager(llm);
    }

    private void initValues() {
        // SRC_IN keeps the spinner drawable's shape but replaces its colour with the primary
        // colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        // The controller must build its adapter before it can be handed to the RecyclerView on the
        // next line.
        myMapsFragmentController.initUsersAdapter(getActivity());
        mMapPlacesRecyclerView.setAdapter(myMapsFragmentController.getUsersAdapter());
        // The placeholder is set here only when a share list came in through the arguments;
        // otherwise the progress bar stays visible until setPlaceHolder is called later.
        if (getArguments() != null && getArguments().containsKey("shareToUSerListArg")) {
            setPlaceHolder();
        }
    }


    public static UsersSharedMapToFragment newInstance(ArrayList<User> list) {
        UsersSharedMapToFragment fragment = new UsersSharedMapToFragment();
        // A null or empty list leaves the fragment without arguments, so on a fresh start the
        // controller gets a null bundle and initValues skips the placeholder.
        if (list!=null && !list.isEmpty()) {
            Bundle args = new Bundle();
            args.putParcelable("shareToUSerListArg", Parcels.wrap(list));
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void attachInterface(MainFragment currentFragment) {
        // Any other fragment type leaves mMapDetailsInterface unchanged.
        if (currentFragment instanceof MapDetailsFragment) {
            MapDetailsFragment mFragmentInterface = (MapDetailsFragment) currentFragment;
            mMapDetailsInterface = mFragmentInterface.getMapDetailsController();

        }
    }

    @Override
    public long getMapId() {
        if(mMapDetailsInterface !=null) {
            return mMapDetailsInterface.getMapId();
        }else {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().overridePendingTransition(2130968594, 2130968595);

        // After a restore, the saved bundle replaces the arguments and the flag is true; on a
        // first launch the controller gets getArguments() and false.
        myMapsFragmentController = new UsersSharedMapToFragmentController(savedInstanceState != null ? savedInstanceState : getArguments(), savedInstanceState != null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView = layoutInflater.inflate(R.layout.fragment_map_share_to, container, false);
        // Binding must come first because initRecycleView and initValues use the bound fields.
        ButterKnife.bind(this, rootView);
        initRecycleView();
        initValues();
        return rootView;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller writes its state into the same bundle that onCreate passes back to it
        // after a restore.
        myMapsFragmentController.saveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }


    //PlaceHolderContainer

    @Override
    public void setPlaceHolder() {
        // With an empty share list, the holder container shows and the background is
        // list_view_background; with one or more users, the holder is gone and the background is
        // white. The progress bar is hidden in both cases.
        boolean isListEmpty = myMapsFragmentController.getShareToList().isEmpty();
        mHolderContainer.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(View.GONE);

        mFragmentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), myMapsFragmentController.getShareToList().isEmpty() ? R.color.list_view_background : android.R.color.white));
    }

    public void swapData(List<User> userList) {
        // The list is replaced inside the controller; this fragment keeps no copy of its own.
        myMapsFragmentController.swapData(userList);
    }


    @OnClick(R.id.shareMapsFloatingButton)
    public void shareMapsFloatingButton() {
        if(mMapDetailsInterface != null){
            mMapDetailsInterface.openShareMapsFragment();
        }
    }

    @Override
    public void showShareToFragment() {
        mMapDetailsInterface.openShareMapsFragment();
    }

    @Override
    public void showToast(String msg) {
        // The application context is used, so the toast does not depend on the fragment still
        // being attached.
        Toast.makeText(LokoApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
