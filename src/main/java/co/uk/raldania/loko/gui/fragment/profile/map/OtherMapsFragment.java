/*
 * Shows two paged map lists, favorite maps and maps shared with the user, each in its own list
 * widget keyed by map type. onCreate creates the controller. onCreateView binds the views, builds
 * the type-to-widget map, initializes each widget with the controller as its listeners and
 * requests the first page for each type. setPlaceHolder hides the progress bar, refreshes both
 * headers and, once the controller reports a download, shows the placeholder when there are no
 * maps. A popup stores the tapped map and its type in the controller, and onMenuItemClick reads
 * both back to confirm a removal or to save a favorite.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import co.uk.raldania.loko.controller.fragment.profile.childfragments.maps.OtherMapsFragmentController;
import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapsInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.OtherMapsFragmentInterface;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.widget.MapListWithHeaderAndLazyLoad;

import java.util.HashMap;

public class OtherMapsFragment extends MainFragment implements PopupMenu.OnMenuItemClickListener, OtherMapsFragmentInterface {


    private static final String TAG = MyMapsFragment.class.getName();

    /**
     * The id order sets the array order: follower_my_maps is index 0 and shared_maps is index 1.
     */
    @Bind({R.id.follower_my_maps, R.id.shared_maps})
    MapListWithHeaderAndLazyLoad[] mMapsWidgetList;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @Bind(R.id.place_holder_container)
    LinearLayout mHolderContainer;
    @Bind(R.id.download_maps_progress_bar)
    ProgressBar mProgressBar;
    private ManageMapsInterface mManageMapsInterface;
    private OtherMapsFragmentController mOtherMapsFragmentController;
    /**
     * Empty until onCreateView fills it, so lookups by type return null before the view exists.
     */
    private HashMap<MapTypeEnum, MapListWithHeaderAndLazyLoad> mMapListWithLazyLoadMap = new HashMap<>();

    /**
     * The widget's current page number is passed as the offset of the controller's request for
     * that map type. The map must already hold the type, or get returns null and the call throws.
     */
    private void getPagedPlaces(MapTypeEnum mapType) {
        int offset = mMapListWithLazyLoadMap.get(mapType).getMapListWithHeaderAndLazyLoadController().getCurrentPage();
        mOtherMapsFragmentController.getPagedOtherMaps(offset, mapType);
    }

    private void initMapListWithLazyLoadMap() {
        // Index 0 is the favorites widget and index 1 is the shared maps widget, matching the
        // binding order.
        mMapListWithLazyLoadMap.put(MapTypeEnum.FAVORITE, mMapsWidgetList[0]);
        mMapListWithLazyLoadMap.put(MapTypeEnum.SHARED_WITH_USER, mMapsWidgetList[1]);
    }

    private void initRecycleViews(Bundle savedInstanceState) {
        // HashMap iteration order is unspecified, but both widgets get initialized. The controller
        // is passed for both listener parameters.
        for (MapTypeEnum key : mMapListWithLazyLoadMap.keySet()) {
            mMapListWithLazyLoadMap.get(key).initWidget(savedInstanceState, key, mOtherMapsFragmentController.getHeaderText(key), mOtherMapsFragmentController, mOtherMapsFragmentController);
        }
    }

    private void initValues() {
        // Tints the spinner blue; SRC_IN keeps the drawable's shape and replaces its color.
        mProgressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(LokoApplication.getInstance(), R.color.blue), PorterDuff.Mode.SRC_IN);
    }

    public static OtherMapsFragment newInstance() {
        return new OtherMapsFragment();
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        if (mainFragment instanceof ManageMapsFragment) {
            mManageMapsInterface = ((ManageMapsFragment) mainFragment).getManageMapsController();
        }
    }

    @Override
    public MapListWithHeaderAndLazyLoad getMapListWithLazyLoad(MapTypeEnum key) {
        // Returns null for a type that is not in the map, or before onCreateView has run.
        return mMapListWithLazyLoadMap.get(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
        mOtherMapsFragmentController = new OtherMapsFragmentController(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_others_maps, container, false);
        ButterKnife.bind(this, rootView);
        // The map is built from the bound array, and each widget is initialized before its first
        // page is requested.
        initMapListWithLazyLoadMap();
        initRecycleViews(savedInstanceState);
        for (MapTypeEnum key : mMapListWithLazyLoadMap.keySet()) {
            getPagedPlaces(key);
        }
        initValues();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the controller release its own resources when the fragment is destroyed.
        if (mOtherMapsFragmentController != null) {
            mOtherMapsFragmentController.onDestroy();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both values were stored by showPopUp when the menu was opened.
        MapToDisplayInterface map = mOtherMapsFragmentController.getClickedMap();
        MapTypeEnum mapType = mOtherMapsFragmentController.getClickedMapType();
        switch (item.getItemId()) {
            case R.id.context_menu_delete_map:
                if (mOtherMapsFragmentController != null) {
                    // Stays empty if the clicked type is neither shared nor favorite.
                    String message = "";
                    switch (mapType) {
                        case SHARED_WITH_USER:
                            message = LokoApplication.getInstance().getString(R.string.un_follow_confirmation_dialog_message, map.getMapName());
                            break;
                        case FAVORITE:
                            message = LokoApplication.getInstance().getString(R.string.un_favorite_confirmation_dialog_message, map.getMapName());
                            break;
                    }
                    // The map id and type are passed along, so the dialog acts on the map that was
                    // tapped.
                    mOtherMapsFragmentController.showConfirmationDialog(getActivity(), message, map.getMapId(), mapType);
                }
                break;
            case R.id.add_to_favorites:
                if (mOtherMapsFragmentController != null) {
                    mOtherMapsFragmentController.saveMapsAsMyFavorite(map);
                }
                break;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mOtherMapsFragmentController.saveState(outState);
        // Each list widget writes its own state into the same bundle after the controller has
        // written its state.
        for (MapListWithHeaderAndLazyLoad mapListWithHeaderAndLazyLoad : mMapsWidgetList) {
            mapListWithHeaderAndLazyLoad.getMapListWithHeaderAndLazyLoadController().saveState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setPlaceHolder() {
        mProgressBar.setVisibility(View.GONE);

        for (MapListWithHeaderAndLazyLoad mapListWithHeaderAndLazyLoad : mMapsWidgetList) {
            mapListWithHeaderAndLazyLoad.setHeaderVisibility();
        }

        // Before the first download only the progress bar and headers change, and the placeholder
        // and background keep their previous state.
        if (mOtherMapsFragmentController.areMapsDownloadedAtLeastOnce()) {
            mHolderContainer.setVisibility(!mOtherMapsFragmentController.areMapsEmpty() ?
                    View.GONE : View.VISIBLE);
            // Empty lists give a partial gray background and a visible placeholder; otherwise the
            // background is white and the placeholder is hidden.
            mFragmentContainer.setBackgroundColor(ContextCompat.getColor(LokoApplication.getInstance(), mOtherMapsFragmentController.areMapsEmpty() ?
                    R.color.partial_gray : android.R.color.white));
        }
    }

    @Override
    public void showMap(long mapId, User mapAuthor){
        if(mManageMapsInterface != null){
            mManageMapsInterface.showMap(mapId, mapAuthor);
        }
    }

    @Override
    public void showPopUp(View view, MapToDisplayInterface map, MapTypeEnum mapType) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        // The menu depends on the list that was tapped: shared maps use the other-places menu and
        // favorites use the favorite menu.
        switch (mapType) {
            case SHARED_WITH_USER:
                menuInflater.inflate(R.menu.context_menu_other_places, popupMenu.getMenu());
                break;
            case FAVORITE:
                menuInflater.inflate(R.menu.context_menu_favorite, popupMenu.getMenu());
                break;
        }
        if (mOtherMapsFragmentController != null) {

            // Only a menu that contains add_to_favorites gets the item; it is hidden when the map
            // is already a favorite.
            if(popupMenu.getMenu().findItem(R.id.add_to_favorites) != null) {
                popupMenu.getMenu().findItem(R.id.add_to_favorites).setVisible(!mOtherMapsFragmentController.checkIfMapInFavorites(map));
            }
            // The map and type are stored before the menu opens so that onMenuItemClick can read
            // them back.
            mOtherMapsFragmentController.setClickedMap(map);
            mOtherMapsFragmentController.setClickedMapType(mapType);
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public void showToast(String message){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
