/*
 * Shows the users on the map one at a time, with swipes stepping through them while the map is
 * padded and centred on the current user. The list arrives as a Parceler-wrapped argument, and a
 * controller built from those arguments or from saved state tracks the users and the current one.
 * attachInterface with a MapFragment parent supplies the map controller and the Google map
 * interface. initToolbar, displayCurrentUser and onDestroyView use these without null checks, so
 * attachInterface must run before the view is created. Each swipe and each setNewUsers call
 * redraws the preview, moves the bullseye and recentres the map.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.controller.fragment.map.rest.UserPreviewFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.UserPreviewFragmentInterface;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;
import co.uk.raldania.loko.widget.UserPreviewView;

import java.util.ArrayList;
import java.util.Collection;

import org.parceler.Parcels;

public class UserPreviewFragment extends MainFragment implements UserPreviewFragmentInterface {

    @Bind(R.id.fragment_users_preview) UserPreviewView mUserPreview;
    @Bind(R.id.toolbar) LokoToolbar mToolbar;

    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    private GoogleMapInterface mGoogleMapInterface;
    private UserPreviewFragmentController mUserPreviewFragmentController;

    @NonNull
    public static UserPreviewFragment newInstance(ArrayList<UserDisplay> users) {
        UserPreviewFragment fragment = new UserPreviewFragment();

        Bundle args = new Bundle();
        // Stored under "usersOnMap" as a Parcels wrapper; the whole arguments bundle is later
        // handed to the controller.
        args.putParcelable("usersOnMap", Parcels.wrap(users));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        if (mainFragment instanceof MapFragment) {
            MapFragment fragment = (MapFragment) mainFragment;
            mMapFragmentControllerInterface = fragment.getMapFragmentController();
            mGoogleMapInterface = fragment.getGoogleMapController();
        }
    }

    /**
     * Builds a controller from the arguments only if none exists yet, for example when called
     * before onCreate; onCreate replaces it anyway.
     */
    public UserPreviewFragmentController getController() {
        if(mUserPreviewFragmentController == null) {
            mUserPreviewFragmentController = new UserPreviewFragmentController(this, getArguments());
        }
        return mUserPreviewFragmentController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the bundle written by onSaveInstanceState is used instead of the
        // arguments, so the controller resumes from its own saved state.
        mUserPreviewFragmentController = new UserPreviewFragmentController(this, savedInstanceState == null ? getArguments() : savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this screen with the map controller; onDestroyView later reports its removal
        // without a null check.
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentCreated(this, FragmentEnum.FRAGMENT_USER_PREVIEW);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_preview, container, false);
        // Binding must come before the steps below, which all use mUserPreview or mToolbar.
        ButterKnife.bind(this, view);

        initToolbar();
        displayCurrentUser();
        initGestureIfNeeded();
        // Runs after displayCurrentUser so the padding and centring use the user just shown.
        setMapPaddingAndCenter();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapFragmentControllerInterface.onFragmentDestroyed(FragmentEnum.FRAGMENT_USER_PREVIEW);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        mToolbar.setTitle(getString(R.string.user_preview_fragment_action_bar_title));
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.ic_back_arrow);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getController().onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables this fragment's options menu and tints the status bar with a colour that Utils
        // derives from the primary colour.
        setHasOptionsMenu(true);
        Utils.setStatusBarColor(getActivity(), Utils.calculateStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLoko)));
    }

    private void displayCurrentUser() {
        mUserPreview.displayUser(getController().getCurrentUser(), getActivity());
        // Draws the bullseye under the avatar of the same user that the preview shows.
        mGoogleMapInterface.showBullseyeUnderAvatar(getController().getCurrentUser());
    }

    /**
     * The sum is the step: -1 moves to the previous user and 1 to the next. The controller applies
     * the step, then the preview and map follow the new current user.
     */
    final void swipeToNextPreviewsUser(int sum) {
        getController().setNextPreviewsUser(sum);
        displayCurrentUser();
        setMapPaddingAndCenter();
    }

    public void setNewUsers(Collection<UserDisplay> users) {
        getController().setNewUsers(users);
        displayCurrentUser();
        // The navigation buttons are made visible only when more than one user is in the new list.
        if (getController().getSizeOfUsers() > 1) {
            mUserPreview.setVisibilityNavigationButtons();
        }
        setMapPaddingAndCenter();
    }

    public void setMapPaddingAndCenter() {
        if(mGoogleMapInterface != null) {
            // The top padding comes from the controller, and the second value is the standard view
            // padding converted to pixels.
            mGoogleMapInterface.setMapPadding(getController().getFullPaddingTop(), getActivity().getResources().getDimensionPixelSize(R.dimen.view_padding_standard));
            // Centring is skipped when there is no current user, so the map is padded but not
            // moved.
            if(getController().getCurrentUser() != null) {
                mGoogleMapInterface.centerMapOnPosition(getController().getCurrentUser().getPosition(), null, false);
            }
        }
    }

    private void initGestureIfNeeded() {
        // A right swipe steps back (-1) and a left swipe steps forward (+1).
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener(this) {
            @Override
            public void onSwipeRight() {
                swipeToNextPreviewsUser(-1);
            }

            @Override
            public void onSwipeLeft() {
                swipeToNextPreviewsUser(1);
            }
        });

        // Returns the detector's result, so a touch is consumed only when the detector handles it.
        mUserPreview.setOnTouchListener((view1, event) -> gestureDetector.onTouchEvent(event));

        if (getController().getSizeOfUsers() > 1) {
            // show navigation buttons only if more than one user preview is displayed
            mUserPreview.setVisibilityNavigationButtons();
        }
    }

    private void initToolbar() {
        // The toolbar is handed to the map controller rather than set up as the activity's action
        // bar here.
        mMapFragmentControllerInterface.setCustomToolbar(mToolbar);
    }
}
