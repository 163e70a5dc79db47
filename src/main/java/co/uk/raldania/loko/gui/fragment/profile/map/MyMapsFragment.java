/*
 * Lists the current profile's maps vertically and shows a placeholder on a gray background when
 * there are none. onCreate registers with the map table observer and creates the controller.
 * onCreateView binds the views, loads the profile's maps from the database into the controller and
 * attaches the controller's adapter. Database changes arrive in onMapChanged, which reloads the
 * list and swaps the adapter data. A popup records the tapped map's id in the controller, and the
 * chosen menu action reads it back; share, details and the floating button go through the
 * ManageMapsInterface from a parent ManageMapsFragment and do nothing until it is attached.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.maps.MyMapsFragmentController;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.EditMapDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.loko.MyMapsDBTableObserverInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapsInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MyMapsFragmentInterface;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.service.observers.MyMapsDBTableObserver;

public class MyMapsFragment extends MainFragment implements PopupMenu.OnMenuItemClickListener, MyMapsDBTableObserverInterface, MyMapsFragmentInterface {

    /**
     * Key under which the fragment registers with the observer, and the tag of the edit dialog.
     */
    private static final String TAG = MyMapsFragment.class.getName();
    private EditMapDialog mEditMapDialog;
    @Bind(R.id.my_maps_recycle_view)
    RecyclerView mMyMapsRecycleView;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @Bind(R.id.place_holder_container)
    LinearLayout mHolderContainer;
    /**
     * Set in onAttach by a cast, so a host that is not a LokoActivity throws ClassCastException
     * there.
     */
    private LokoActivity mLokoActivity;
    /**
     * Stays null until attachInterface gets a ManageMapsFragment, and each use checks for null.
     */
    private ManageMapsInterface mManageMapsInterface;
    private MyMapsFragmentController mMyMapsFragmentController;

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyMapsRecycleView.setLayoutManager(linearLayoutManager);
    }

    /**
     * setPlaceHolder reads the controller's map list, so the maps must be set first; the views
     * must already be bound.
     */
    private void initValues() {
        mMyMapsFragmentController.setMyMaps(MapDatabase.getInstance().getUserMapsToDisplay(LokoPrefs.getProfileId()));
        mMyMapsFragmentController.initMapsAdapter();
        mMyMapsRecycleView.setAdapter(mMyMapsFragmentController.getMapAdapter());
        setPlaceHolder();
    }

    public static MyMapsFragment newInstance() {
        return new MyMapsFragment();
    }

    /**
     * With an empty list the placeholder is shown and the container turns partial gray; with one
     * or more maps the placeholder is gone and the background is white.
     */
    private void setPlaceHolder() {
        mHolderContainer.setVisibility(mMyMapsFragmentController.getMyMaps().isEmpty() ?
                View.VISIBLE : View.GONE);
        mFragmentContainer.setBackgroundColor(getResources().getColor(mMyMapsFragmentController.getMyMaps().isEmpty() ?
                R.color.partial_gray : android.R.color.white));
    }

    /**
     * Only a ManageMapsFragment parent supplies the interface; any other fragment leaves the field
     * unchanged.
     */
    @Override
    public void attachInterface(MainFragment mainFragment) {
        if (mainFragment instanceof ManageMapsFragment) {
            mManageMapsInterface = ((ManageMapsFragment) mainFragment).getManageMapsController();
        }
    }

    @Override
    public void editMap(long mapId) {
        // The dialog goes on the child fragment manager, so it belongs to this fragment rather
        // than to the activity.
        mEditMapDialog = EditMapDialog.newInstance(mapId);
        mEditMapDialog.show(getChildFragmentManager(), TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLokoActivity = (LokoActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
        // Registration happens before the controller exists, which is why onMapChanged checks the
        // controller for null.
        MyMapsDBTableObserver.getInstance().addInterface(TAG, this);
        // The controller receives the saved bundle so it can restore what saveState wrote.
        mMyMapsFragmentController = new MyMapsFragmentController(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment system adds the returned view.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_maps, container, false);
        // Binding must come first, because both init methods use the bound fields.
        ButterKnife.bind(this, rootView);
        initRecycleView();
        initValues();
        return rootView;
    }

    /**
     * Invoked through MyMapsDBTableObserver when the map table changes. If the controller or its
     * adapter does not exist yet, the change is ignored or only the stored list is updated.
     */
    @Override
    public void onMapChanged() {
        if (mMyMapsFragmentController != null) {
            mMyMapsFragmentController.setMyMaps(MapDatabase.getInstance().getUserMapsToDisplay(LokoPrefs.getProfileId()));
            if (mMyMapsFragmentController.getMapAdapter() != null) {
                mMyMapsFragmentController.getMapAdapter().swapData(mMyMapsFragmentController.getMyMaps());
                mMyMapsFragmentController.getMapAdapter().notifyDataSetChanged();
                // A fragment left behind stays registered and has no resources to read.
                if (isAdded()) {
                    setPlaceHolder();
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Uses the id that showPopUp stored in the controller before the menu opened.
        Map map =  MapDatabase.getInstance().selectMap(mMyMapsFragmentController.mClickedMapId);
        switch (item.getItemId()) {
            case R.id.context_menu_map_edit:
                if(mMyMapsFragmentController != null){
                    mMyMapsFragmentController.editMap();
                }
                break;
            case R.id.context_menu_map_share:
                if(mManageMapsInterface != null){
                    // map is looked up from that stored id before the switch.
                    mManageMapsInterface.shareMap(map.getMapId());
                }
                break;
            case R.id.context_menu_map_delete:
                if(mMyMapsFragmentController != null){
                    String message = LokoApplication.getInstance().getString(R.string.delete_map_confirmation_dialog_message, map.getMapName());
                    mMyMapsFragmentController.showDeleteMapConfirmationDialog(mLokoActivity, message);
                }
                break;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Controller state goes into the bundle that onCreate hands back to the controller on
        // recreation.
        mMyMapsFragmentController.saveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Also reached through the binder's debounced click listener on the same view.
     */
    @OnClick(R.id.favorite_fab)
    public void shareMapsFloatingButton() {
        if (mManageMapsInterface != null) {
            mManageMapsInterface.openShareMapsFragment();
        }
    }

    @Override
    public void showMapDetailsFragment(long mapId){
        if(mManageMapsInterface != null){
            mManageMapsInterface.showMapDetailsFragment(mapId);
        }
    }

    @Override
    public void showPopUp(View view, MapToDisplayInterface map) {
        PopupMenu popupMenu = new PopupMenu(mLokoActivity, view);
        // The id is stored before the menu opens so that onMenuItemClick can look the map up
        // again.
        mMyMapsFragmentController.mClickedMapId =  map.getMapId();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.context_menu_map_item, popupMenu.getMenu());
        // A default map keeps its delete entry but cannot use it.
        if(map.isDefault()){
        popupMenu.getMenu().findItem(R.id.context_menu_map_delete).setEnabled(false);
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public void showToast(String message){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
