/*
 * Lets the user pick the users to share chosen maps with. The checked map ids and user ids arrive
 * as arguments. A controller built from them, or from saved state, downloads the list and supplies
 * the recycler adapter and scroll listener. The toolbar's next item asks that controller to share.
 * The fragment implements the controller's callback interface, which gives the controller the
 * activity, the first fully visible row, toasts, a progress dialog and a way back. attachInterface
 * links the fragment to the map fragment's controller, which is told when the view is created and
 * destroyed.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.app.Activity;
import android.app.ProgressDialog;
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
import co.uk.raldania.loko.controller.fragment.map.ShareMapToUserController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.ShareMapToUserInterface;
import co.uk.raldania.loko.gui.interfaces.map.ShareMapToUserMapInterface;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.HashSet;
import java.util.Set;

import org.parceler.Parcels;

/**
 * Fragment responsible for share selected maps to specified users
 * {@link co.uk.raldania.loko.R.layout#fragment_share_selected_maps_to}
 */
public class ShareMapToUserFragment extends MainFragment implements ShareMapToUserInterface {

    private static final String TAG = ShareMyMapsFragment.class.getName();
    @Bind(R.id.shareMyMapsToRecyclerView)
    RecyclerView mShareMyMapsToRecyclerView;
    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;
    /**
     * Layout manager that control position of items in recycle view
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Created in each onCreateView; showProgressDialog uses it without a null check, so it must be
     * called after that.
     */
    private ProgressDialog mProgressDialog;
    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    /**
     * Built in onCreate before any other callback uses it. Its state is written out in
     * onSaveInstanceState.
     */
    private ShareMapToUserController mShareMyMapsController;
    private LokoActivity mLokoActivity;
    private ShareMapToUserMapInterface mShareMapToUserMapInterface;

    private void initToolbar() {
        // Makes this fragment's toolbar the action bar. setHasOptionsMenu is what makes the menu
        // callbacks below run.
        mLokoActivity.setSupportActionBar(mToolbar);
        setHasOptionsMenu(true);
    }

    @NonNull
    public static ShareMapToUserFragment newInstance(Set<Long> mapIds, Set<Long> userIds) {
        Bundle args = new Bundle();
        // The map ids are copied into a HashSet before wrapping, so any Set passed in is stored as
        // a HashSet; the user ids are wrapped as given.
        Set<Long> mapIdsHashSet = new HashSet<>(mapIds);
        args.putParcelable("checkedMapIds", Parcels.wrap(mapIdsHashSet));
        args.putParcelable("userIds", Parcels.wrap(userIds));
        ShareMapToUserFragment fragment = new ShareMapToUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Click on next button
     */
    private void onShareMapsWithUserNextClick() {
        // When the controller finds no reason to share, for example no user picked, a short toast
        // asks for at least one user instead.
        if (mShareMyMapsController.isReasonToShareMapWithUser()) {
            mShareMyMapsController.shareMapWithUser();
        } else {
            Toast.makeText(getContext(), this.getString(R.string.you_need_to_pick_at_least_one_user), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method that prepare recycle view adapter
     */
    private void prepareRecycleViewAdapter() {
        // Kept in a field so getNumberOfFirstElement can query the same manager the list uses.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mShareMyMapsToRecyclerView.setLayoutManager(mLayoutManager);
        mShareMyMapsToRecyclerView.setAdapter(mShareMyMapsController.getAdapter());
        // The controller provides both the adapter and the scroll listener, so the list and its
        // scroll handling share one source.
        mShareMyMapsToRecyclerView.addOnScrollListener(mShareMyMapsController.getOnScrollListener());
    }

    @Override
    public void attachInterface(MainFragment mapFragment) {
        if (mapFragment instanceof MapFragment) {
            // Both interfaces refer to the same mapFragmentController object, seen through two
            // different types.
            mMapFragmentControllerInterface = ((MapFragment) mapFragment).mapFragmentController;
            mShareMapToUserMapInterface = ((MapFragment) mapFragment).mapFragmentController;
        }
    }

    @Override
    public void backToPreviousScreen() {
        // Does nothing if attachInterface never received a MapFragment.
        if (mShareMapToUserMapInterface != null) {
            mShareMapToUserMapInterface.backFromShareMapToUserToPreviousScreen();
        }
    }

    @Override
    public void displayToast(String message) {
        Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public Activity getLokoActivity() {
        return mLokoActivity;
    }

    @Override
    public int getNumberOfFirstElement() {
        // Returns -1 (RecyclerView.NO_POSITION) when no row is fully visible. It needs
        // prepareRecycleViewAdapter to have created the manager.
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Hides progress dialog if it exists
     */
    @Override
    public void hideProgressDialog() {
        // The dialog is null until the first onCreateView.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the arguments, so after recreation the controller restores what
        // saveState wrote instead of the original ids.
        mShareMyMapsController = new ShareMapToUserController(this, savedInstanceState != null
                ? savedInstanceState : getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.next_button, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mLokoActivity == null) {
            mLokoActivity = (LokoActivity) getActivity();
        }
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentCreated(this, FragmentEnum.FRAGMENT_SHARE_TO);
        }
        // Inflates with the activity's inflater rather than the one passed in.
        View root = LayoutInflater.from(mLokoActivity).inflate(R.layout.fragment_share_selected_maps_to, container, false);

        ButterKnife.bind(this, root);
        initToolbar();
        mProgressDialog = new ProgressDialog(mLokoActivity);
        // The dialog must exist before it is shown. It is shown before the download starts so the
        // controller can hide it through hideProgressDialog.
        showProgressDialog();
        mShareMyMapsController.downloadContentIfNeeded();
        prepareRecycleViewAdapter();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view goes, so it does not stay on screen.
        hideProgressDialog();
        super.onDestroyView();
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentDestroyed(FragmentEnum.FRAGMENT_SHARE_TO);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the next item is handled, yet true is returned for every item, so other items get
        // no further handling.
        switch (item.getItemId()) {
            case R.id.next:
                onShareMapsWithUserNextClick();
                break;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The toolbar style and title are reapplied each time the menu is prepared.
        mToolbar.setToolbarColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.primary_blue_light));
        mToolbar.setTitle(getString(R.string.share_selected_maps_to));
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.arrow);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the controller's state into the bundle that onCreate hands back to it on
        // recreation.
        mShareMyMapsController.saveState(outState);
    }

    @Override
    public void showProgressDialog() {
        // Skips an already visible dialog, so repeated calls do not reset it.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.waiting_for_server_response));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

}
