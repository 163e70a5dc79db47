package co.uk.raldania.loko.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationBarInterface;
import co.uk.raldania.loko.logger.Logger;

import com.google.android.gms.maps.model.LatLng;

/**
 * Drives the bottom navigation bar: item visibility per fragment, the map/view toggle drawables,
 * and sliding the bar in and out by changing its bottom margin.
 */
public class NavigationBarController implements LokoNavigationBarInterface {

    private final static String TAG = NavigationBarController.class.getSimpleName();

    public enum AnimationType {

        NONE,
        SLIDE;

    }


    /**
     * Static fields template position in navigation bar layout
     */
    public final static int NAVIGATION_NOTIFICATIONS = 0;
    /**
     * Menu positions passed to setIconsVisibility; position m controls items 2m and 2m+1.
     */
    public final static int NAVIGATION_MAP = 1;
    public final static int NAVIGATION_PROFILE = 2;

    /**
     * Fraction of the navigation bar height it may be hidden by and still slide back in after scrolling up
     */
    public final static double THRESHOLD_SHOW_NAVIGATION_BAR = 0.4;

    /**
     * Flag which determines whether the map toggle is in the map state or in the card view state
     */
    private boolean mIsMapView=true;

    /**
     * Flag which determines whether selected fragment to display is map fragment
     */
    private boolean mIsFragmentMap = true;

    /**
     * Flag which determines whether user is scrolling the nav bar and scroll direction
     */
    private boolean isScrollingUp = false;

    /**
     * Animator responsible for nav margin change
     */
    private ValueAnimator animator;

    /**
     * Navigation bar on the bottom of the app
     */
    FrameLayout mNavigationBar;
    /**
     * Navigation bar items
     */
    private RelativeLayout[] mRelatives;


    /**
     * Check if the view with index should be hidden on fragment with MENU_ID selected
     * @param index positon of the view to be checked
     * @param menuId current menu fragment
     * @return True when the view at index should be hidden
     */
    private boolean checkIfIconVisible(int index, int menuId){
        // Items come in pairs (2m, 2m+1) per menu position m, and exactly one of each pair is
        // shown: the odd one for the selected position, the even one otherwise. For menuId 1 this
        // hides 1, 2 and 5 and shows 0, 3 and 4. The result depends on the six-item order from
        // prepareRelatives.
        return (index % 2 == 1 && index != menuId *2 +1) || index == 2*menuId;
    }

    /**
     * Get Bottom Margin size that nav bar should be during show/hide
     * @param isVisible visibilty of navigation bar
     * @return size in pixels that navigation bar should change it's margin bottom time
     */
    private int getDestinationMargin(boolean isVisible){
        // A margin of minus the height pushes the bar fully out of view. Before layout getHeight
        // returns 0, so hiding has no effect then.
        return isVisible ? 0 : -getNavigationBarHeight();
    }

    /**
     * Get navigation bar height
     * @return height in px
     */
    private int getNavigationBarHeight(){
        return mNavigationBar.getHeight();
    }

    /**
     * Get nav bar margin bottom
     * @return margin bottom
     */
    private int getNavigationBarMarginBottom(){
        // Assumes the bar's parent is a RelativeLayout; any other LayoutParams throws
        // ClassCastException.
        return ((RelativeLayout.LayoutParams)mNavigationBar.getLayoutParams()).bottomMargin;
    }

    /**
     * Set nav margin without animatino
     * @param isVisible visibility of nav bar
     */
    private void manageBarWithoutAnimation(boolean isVisible){
        if (animator != null) animator.cancel();
        setNavigationBarMargin(isVisible);
        mNavigationBar.setClickable(isVisible);
    }

    /**
     * Display or hide navigation bar with given animation type
     * @param animationType type of animation of navigation bar show/hide
     * @param isVisible visibility of navigation bar
     */
    private void manageNavigationBar(AnimationType animationType, boolean isVisible){
        final boolean visible = isVisible;

        switch (animationType) {
            case SLIDE: {
                setAnimator(visible);
                break;
            }
            case NONE:{
                manageBarWithoutAnimation(visible);
                break;
            }
        }
    }

    /**
     * Set animator change with given visibility
     * @param isVisible visibility of navigation bar
     */
    private void setAnimator(final boolean isVisible){
        final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mNavigationBar.getLayoutParams();

        // Does nothing when the bar is already at its destination, so a running slide towards that
        // destination is kept.
        if(param.bottomMargin != getDestinationMargin(isVisible)) {

            // Cancelling the previous slide also fires its onAnimationEnd, so its clickable value
            // is applied before the one for this slide.
            if (animator != null) {
                animator.cancel();
            }

            animator = ValueAnimator.ofInt(param.bottomMargin, getDestinationMargin(isVisible));
            animator.addUpdateListener((animation) -> {
                        // The same LayoutParams object is changed and set back on every frame so
                        // the new margin gets laid out.
                        param.setMargins(0, 0, 0, (int) animation.getAnimatedValue());
                        mNavigationBar.setLayoutParams(param);
                    }
            );

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mNavigationBar.clearAnimation();
                    // Clickability changes only when the slide ends or is cancelled; during the
                    // slide the bar keeps its previous state.
                    mNavigationBar.setClickable(isVisible);
                }
            });
            animator.setDuration(LokoApplication.getInstance().getResources().getInteger(R.integer.anim_duration_very_long));
            animator.start();
        }
    }


    /**
     * Show the pressed state of the map icon to give the user a reaction
     *
     * @param mapIcon image view of map toggle button
     */
    public void changeMapClickedPressedState(ImageView mapIcon) {

        if (mIsFragmentMap) {
            //If we are at the map we use the next drawables for map/view toggle
            mapIcon.setImageDrawable(mIsMapView ? ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_over) : ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_out));
        } else {
            //If we are not at the map we use the cropped drawables to switch from view to map but letting
            //view/map selector at the same place
            mapIcon.setImageDrawable(mIsMapView ? ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_view) : ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_map_over));
        }
    }

    /**
     * Change map icon image on the navigation bar's map toggle view
     */
    public void changeMapSelector() {
        changeMapSelector((ImageView) mNavigationBar.findViewById(R.id.menu_zoe_circle));
    }

    /**
     * Change map icon image on active Bottom Bars map toggle view
     *
     * @param mapIcon image view of map toggle button
     */
    public void changeMapSelector(ImageView mapIcon) {

        // Check if we are in the map fragment
        if (mIsFragmentMap) {
            // If we are in the map fragment cropp the corresponding drawable to change the location of the toggle button (View/Map)
            mapIcon.setImageDrawable(mIsMapView ? ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_crop) : ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_map_crop));
        } else {
            // If we are not in the map fragment cropp the corresponding drawable to change the location of the toggle button (Map/View)
            mapIcon.setImageDrawable(mIsMapView ? ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_map) : ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_nav_view_map_view));
        }
    }

    public MapFragmentController getMapFragmentController(LokoActivity loko) {
        return loko.getLokoActivityController().getFragmentMap().getMapFragmentController();
    }


    public RelativeLayout[] getRelativeLayouts() {
        return mRelatives;
    }


    /**
     * When there is no need to show the navigation bar hide it
     */
    public void hideNavigationBar(AnimationType animationType){
        manageNavigationBar(animationType,false);

    }

    /**
     * Move view according to distance parameter
     * @param distance how much view should be moved
     */
    public void moveNavigationBarMargin(int distance){
        isScrollingUp = (distance > 0 ? true : false);
        // Stops any running slide so its update listener does not overwrite the margin set here.
        // This happens for every distance, including ones that move nothing.
        if (animator != null) animator.cancel();
        if(isScrollingUp){
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mNavigationBar.getLayoutParams();
            int margin = param.bottomMargin;
            // Clamps the new margin to the range from minus the bar height to 0. With height 150
            // and margin -20, a distance of 50 gives -70. With margin -120 it would be -170, so it
            // is clamped to -150.
            int marginTempSize = (margin-distance <=-getNavigationBarHeight() ? -getNavigationBarHeight() :(margin-distance >=0 ? 0: margin-distance ));
            param.setMargins(0, 0, 0, marginTempSize);
            mNavigationBar.setLayoutParams(param);
        }

    }

    /**
     * Based on user scrolling up/down and amount he scrolled animate navigation bar expansion/collapsing
     */
    public void animateIfNeeded(){
        // Slides the bar in unless the last distance was positive and 40% or more of the bar is
        // hidden. With height 150 the limit is 60 px, so margin -50 shows the bar and margin -80
        // hides it.
        boolean needToSlide = (!isScrollingUp || (-getNavigationBarMarginBottom()<getNavigationBarHeight()*THRESHOLD_SHOW_NAVIGATION_BAR));
        setAnimator(needToSlide);
    }

    /**
     * Bind the navigation bar, the icon listeners and the map toggle button.
     *
     * @param loko activity which contains the navigation bar
     * @param navigationBar navigation bar layout
     */
    public void prepareNavigationLayout(LokoActivity loko, FrameLayout navigationBar) {
        mNavigationBar =  navigationBar;
        mRelatives = prepareRelatives();
        setIconsListeners(mRelatives,loko);
        setMapToggleButton(loko);
    }

    /**
     * Find all item layouts of the navigation bar
     * @return item layouts in navigation bar order
     */
    public RelativeLayout[] prepareRelatives(){
        // The order is part of the contract: checkIfIconVisible uses the index pairs (0,1), (2,3)
        // and (4,5), and setIconsListeners binds indexes 0 and 4.
        return new RelativeLayout[]{
                (RelativeLayout) mNavigationBar.findViewById(R.id.relative_shows),
                (RelativeLayout) mNavigationBar.findViewById(R.id.relative_map),
                (RelativeLayout) mNavigationBar.findViewById(R.id.rv_owner),
                (RelativeLayout) mNavigationBar.findViewById(R.id.rv_attendees),
                (RelativeLayout) mNavigationBar.findViewById(R.id.relative_clubs),
                (RelativeLayout) mNavigationBar.findViewById(R.id.relative_profile)
        };
    }


    /**
     * Let the notifications and profile layouts open their specific fragment
     * @param relatives list of layouts containing each view to be controlled
     * @param loko activity which contains layouts
     */
    public void setIconsListeners(RelativeLayout[] relatives, LokoActivity loko){
        // Clicks are ignored while the progress dialog shows, but the event is still logged.
        relatives[0].setOnClickListener((v)->{
            Logger.logFlurryEvent("Notifications_List");
            if (!LokoActivity.isProgressBarDialogShowing)
                loko.getLokoActivityController().showFragment(loko, FragmentEnum.FRAGMENT_NOTIFICATION);
        });

        relatives[4].setOnClickListener((v)->{
            Logger.logFlurryEvent("Event_Owner_View");
            if (!LokoActivity.isProgressBarDialogShowing)
                loko.getLokoActivityController().showFragment(loko, FragmentEnum.FRAGMENT_PROFILE);

        });
    }

    /**
     * Hide unnecessary icons from Bottom Nav Bar depending on which pannel is displayed
     *
     * @param menuId position of screen selected
     */
    public void setIconsVisibility(int menuId) {

        for(int i=0;i<mRelatives.length;i++){
            if(checkIfIconVisible(i,menuId)){
                mRelatives[i].setVisibility(View.GONE);
            }else{
                mRelatives[i].setVisibility(View.VISIBLE);
            }

        }
    }

    public void setIsMapView(boolean isMapView){
        mIsMapView = isMapView;
    }


    /**
     * Set map selector customly to not change it's place
     */
    public void setMapSelector() {
       changeMapSelector((ImageView) mNavigationBar.findViewById(R.id.menu_zoe_circle));
    }

    /**
     * Outside the map fragment show the map selector for the opposite map/view state, leaving the state itself unchanged
     */
    public void setMapSelectorNotAtMap() {
        // Checks the way the mapSelector is displayed
        ImageView mapIcon = (ImageView) mNavigationBar.findViewById(R.id.image_map);
        // Flips the state only to pick the drawable for the opposite state, then restores it, so
        // mIsMapView is unchanged afterwards. This works on image_map rather than menu_zoe_circle.
        mIsMapView = !mIsMapView;
        changeMapSelector(mapIcon);
        mIsMapView = !mIsMapView;
    }

    /**
     * Set up the map and view toggle button in the nav bar with draw and touch functionalities
     *
     * @param loko activity which contains the toggle button
     */
    public void setMapToggleButton(LokoActivity loko) {

        //Map view toggle button
        ImageView mapIcon = (ImageView) loko.findViewById(R.id.menu_zoe_circle);
        View.OnTouchListener touchListener = (view, event)-> {
            // Consumes the touch only when the map fragment exists; otherwise the event reaches
            // other listeners. Both toggle views share this listener.
            return loko.getLokoActivityController().mapFragment != null
                    && toggleButtonListener(loko, view, event.getAction(), loko.getLokoActivityController().mapFragment.getGoogleMapController().getCameraPosition().target);
        };

        mapIcon.setOnTouchListener(touchListener);

        //Toggle button image
        ImageView mapToggleButton = (ImageView) loko.findViewById(R.id.image_map);
        mapToggleButton.setOnTouchListener(touchListener);
    }

    /**
     * Helper method to define naigation bar in various layout cases
     *
     * @param loko activity which contains the navigation bar
     * @param type fragment being displayed
     */
    @Override
    public void setNavigationBar(LokoActivity loko, FragmentEnum type) {

        switch (type) {
            case FRAGMENT_MAP: {
                setIconsVisibility(NAVIGATION_MAP);
                // mIsFragmentMap must be set before the selector call, since changeMapSelector
                // picks its drawables from it.
                mIsFragmentMap = true;
                setMapSelector();
                break;
            }
            case FRAGMENT_NOTIFICATION: {
                setIconsVisibility(NAVIGATION_NOTIFICATIONS);
                mIsFragmentMap = false;
                setMapSelectorNotAtMap();
                break;
            }
            default : {
                setIconsVisibility(NAVIGATION_PROFILE);
                mIsFragmentMap = false;
                setMapSelectorNotAtMap();
                break;
            }
        }

        loko.generateBadges();

    }

    /**
     * Set navigation bar margin
     * @param isVisible should navigation bar be visible
     */
    public void setNavigationBarMargin(boolean isVisible){
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mNavigationBar.getLayoutParams();
        param.setMargins(0, 0, 0, getDestinationMargin(isVisible));
        mNavigationBar.setLayoutParams(param);
    }


    /**
     * Show navigation bar with given animation
     * @param animationType animation type should be one of AnimationType
     */
    public void showNavigationBar(AnimationType animationType){
        manageNavigationBar(animationType, true);
    }



    /**
     * Touch map icon event listener
     *
     * @param loko activity which contains the toggle button
     * @param view touched map icon
     * @param event touch action
     * @param mapCircleLatLng current map camera target
     * @return true when the touch event is consumed
     */
    public boolean toggleButtonListener(LokoActivity loko, View view, int event, LatLng mapCircleLatLng) {
        // ACTION_DOWN must return true, otherwise Android delivers no ACTION_UP to this view. Any
        // other action is left unconsumed, and so is every action while the progress dialog shows.
        boolean catchEvent = true;
        if (!LokoActivity.isProgressBarDialogShowing) {
            switch (event) {
                case MotionEvent.ACTION_DOWN: {
                    changeMapClickedPressedState((ImageView) view);
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    // The state flips only while the map fragment is displayed, and the branch
                    // below reads the flipped value.
                    if (loko.getLokoActivityController().isMapFragmentDisplayed()) {
                        mIsMapView = !mIsMapView;
                        changeMapSelector((ImageView) view);
                    }

                    // Check if fragment is the map
                    if (!mIsFragmentMap) {
                        loko.getLokoActivityController().clearMainFragmentStackAndShowMap(loko);
                    } else {
                        // After a flip to false the card view opens at the camera target; when the
                        // state is true, back is pressed instead.
                        if (!mIsMapView) {

                            getMapFragmentController(loko).showCardViewFragment(loko.getLokoActivityController().mapFragment, mapCircleLatLng);
                        } else {
                            loko.onBackPressed();
                        }
                    }
                    break;
                }
                default: {
                    catchEvent = false;
                    break;
                }
            }
        } else {
            catchEvent = false;
        }

        return catchEvent;
    }
}
