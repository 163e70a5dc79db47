/*
 * Shows a single event, or a new event being created, as a toolbar, a colored tab strip and a
 * swipeable pager that sit over a map, and changes the map's padding while it is visible. Almost
 * all state lives in an EventFragmentControllerApi18, which onCreate builds from the saved state
 * or the factory arguments. This class wires the views and dialogs to that controller and forwards
 * callbacks to it, such as time choices, saving and comment layout shifts. The lifecycle order is
 * onCreate for the controller, then onCreateView for binding, the toolbar and the controller's
 * view logic, then onViewCreated for map selection, the pager and the tabs. The color of the
 * event's category drives the tab strip, the app bar and the status bar, and it is applied again
 * whenever the subcategory changes or the event is shown again.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapController;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerApi18;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.DeleteEventDialog;
import co.uk.raldania.loko.gui.dialog.ReportEventDialog;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.dialog.TimeDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentInterfaceApi18;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.EventViewPager;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.Date;

public class EventFragmentApi18 extends EventFragmentBasic implements EventFragmentInterfaceApi18{

    /**
     * Screen height in pixels minus the screen_height_statusbar dimension, computed once when the
     * class loads. For example, a 1920 px display with a 75 px dimension gives 1845. onResume
     * passes this value to the map as its first padding value while this fragment is showing.
     */
    public static final int EVENT_FRAGMENT_PADDING = LokoApplication.getInstance().getResources().getDisplayMetrics().heightPixels -
            LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.screen_height_statusbar);
    private final static String TAG = EventFragmentApi18.class.getName();

    /**
     * These four fields are filled by the view binder in onCreateView and set back to null on
     * unbind, so they can only be used between view creation and view destruction.
     */
    @Bind(R.id.eventfragment_appbarlayout) AppBarLayout appBarLayout;
    @Bind(R.id.toolbar) LokoToolbar mToolbar;
    @Bind(R.id.android_scroll_adapt_tabs_event) TabLayout mTabLayoutNotification;
    @Bind(R.id.android_scroll_adapt_tabs_event_pager) EventViewPager mEventViewPager;

    /**
     * Built in onCreate before any other callback touches it, and returned by getController; it
     * holds the event, the tab choice and the child fragment state.
     */
    private EventFragmentControllerApi18 mEventFragmentController;
    /**
     * This field and mPlaceViewInterface both point at the same map controller when the fragment
     * is attached to a MapFragment, and both stay null otherwise.
     */
    private MapFragmentControllerInterface mMapFragmentControllerInterface;
    private PlaceViewInterface mPlaceViewInterface;
    /**
     * Taken from getActivity() on the first onCreateView unless it was already set; the toolbar
     * and the status bar color are applied through it.
     */
    public LokoActivity lokoActivity;

    /**
     * Stores events_id, current_tab and from_intent in the arguments bundle, which onCreate hands
     * to the controller when there is no saved state.
     */
    @NonNull
    public static EventFragmentApi18 newInstance(long eventsId, int showFragment, boolean isNewEvent) {
        Bundle args = new Bundle();
        args.putLong("events_id", eventsId);
        args.putInt("current_tab", showFragment);
        args.putBoolean("from_intent", isNewEvent);
        EventFragmentApi18 fragment = new EventFragmentApi18();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the event id and the new-event flag but no current_tab key, so no starting tab comes
     * from the arguments.
     */
    @NonNull
    public static EventFragmentApi18 newInstance(long eventsId,
                                                 boolean displayMap,
                                                 boolean isNewEvent) {
        Bundle args = new Bundle();
        args.putLong("events_id", eventsId);
        args.putBoolean("from_intent", isNewEvent);
        EventFragmentApi18 fragment = new EventFragmentApi18();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only place_id; no event id and no new-event flag are set.
     */
    @NonNull
    public static EventFragmentApi18 newInstance(long placeId) {
        Bundle args = new Bundle();
        args.putLong("place_id", placeId);
        EventFragmentApi18 fragment = new EventFragmentApi18();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs lokoActivity and the bound mToolbar, so it runs in onCreateView after both are set.
     * setHasOptionsMenu makes the host call onCreateOptionsMenu.
     */
    private void initToolbar() {
        lokoActivity.setSupportActionBar(mToolbar);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is cleared first because the inflated resource depends on the controller's
        // current state; each invalidateOptionsMenu call rebuilds it from scratch.
        menu.clear();
        inflater.inflate(mEventFragmentController.getCurrentResIdForMenu(), menu);
        mMenuEvent.setMenu(menu, mToolbar);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // When LokoPrefs reports that the user skipped, every item except share opens
        // SkipInfoDialog and the click is consumed. Share, and every item when the user did not
        // skip, goes through the switch.
        if(LokoPrefs.isSkiped() && !(item.getItemId() == R.id.action_share_event)) {
            SkipInfoDialog skipInfoDialog = SkipInfoDialog.newInstance(ContextCompat.getColor(LokoApplication.getInstance(), R.color.color_primary));
            skipInfoDialog.show(getActivity().getSupportFragmentManager(), "dialog");
        } else {

            switch (item.getItemId()) {
                // Delete and report each open a child dialog built from the current event and
                // consume the click.
                case R.id.action_delete:
                    DeleteEventDialog deleteEventDialog = DeleteEventDialog.newInstance(
                            EventService.getSubcategoryFromEvent(mEventFragmentController.getCurrentEvent()).getCategoryColor());
                    deleteEventDialog.show(getChildFragmentManager(), "dialog");
                    return true;
                case R.id.action_find_directions:
                    // Find directions breaks instead of returning, so the item also goes on to
                    // mMenuEvent below, just as any unlisted item does.
                    mPlaceViewInterface.findDirections(mEventFragmentController.getCurrentEvent().getPlace());
                    break;
                case R.id.report_event:
                    ReportEventDialog reportEventDialog = ReportEventDialog.newInstance(mEventFragmentController.getCurrentEvent());
                    reportEventDialog.show(getChildFragmentManager(), "report_event_dialog");
                    return true;
            }
            return mMenuEvent.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller adds its state to the same bundle, which onCreate later passes to the
        // controller's constructor.
        mEventFragmentController.saveState(outState);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Which menu items are shown depends on the pager's current page.
        mMenuEvent.onPrepareOptionsMenu(mEventViewPager.getCurrentItem());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map may not be attached. When it is, it is told the selected event and, through
        // savedInstanceState == null, whether this is a first show rather than a restore.
        if (mGoogleMapInterface != null) {
            mGoogleMapInterface.onSelectedEvent(mEventFragmentController.getCurrentEvent(), savedInstanceState == null);
        }
        // The pager and tabs are set up here, after onCreateView has bound the views and run the
        // controller's prepareLogicForView.
        initTabHosts();
        int eventColor = EventService.getSubcategoryFromEvent(mEventFragmentController.getCurrentEvent()).getCategory().getEventColor();
        Utils.setStatusBarColor(lokoActivity, Utils.calculateStatusBarColor(eventColor));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A value that is already assigned is kept.
        if(lokoActivity == null) {
            lokoActivity = (LokoActivity) getActivity();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_event_single, container, false);
        // Binding must come before initToolbar and before any use of the four view fields.
        ButterKnife.bind(this, view);
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentCreated(this, FragmentEnum.FRAGMENT_EVENT);
        }
        // On recreation the child fragment manager already holds the restored child fragments, and
        // they are handed to the controller.
        if (savedInstanceState != null) {
            mEventFragmentController.readFragmentsFromSaveState(getChildFragmentManager().getFragments());
        }
        initToolbar();
        // The superclass view setup and the controller's view logic run only after the toolbar is
        // set up.
        super.onCreateView(savedInstanceState);
        mEventFragmentController.prepareLogicForView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapFragmentControllerInterface != null) {
            mMapFragmentControllerInterface.onFragmentDestroyed(FragmentEnum.FRAGMENT_EVENT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleMapInterface != null) {
            // While paused, the map padding returns to the action bar value, and onResume sets
            // EVENT_FRAGMENT_PADDING again, so each pause and resume swaps the two values.
            mGoogleMapInterface.setMapPadding(GoogleMapController.ACTION_BAR_PADDING, 0);
        }
        // The controller's fragment work and handlers are paused and resumed in step with this
        // fragment.
        mEventFragmentController.onPauseFragment();
        mEventFragmentController.onPauseHandlers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleMapInterface != null) {
            mGoogleMapInterface.setMapPadding(EVENT_FRAGMENT_PADDING, 0);
        }
        mEventFragmentController.onResumeFragment();
        mEventFragmentController.onResumeHandlers();
    }

    @Override
    public void attachInterface(MainFragment mainFragment) {
        super.attachInterface(mainFragment);
        // Only a MapFragment supplies these interfaces. With any other parent they stay null,
        // which is why the lifecycle methods check them before use.
        if (mainFragment instanceof MapFragment) {
            mPlaceViewInterface = ((MapFragment) mainFragment).mapFragmentController;
            mMapFragmentControllerInterface = ((MapFragment) mainFragment).mapFragmentController;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A saved bundle takes priority over the arguments, so a restored fragment starts from its
        // saved state. readFromSaveState then receives the same bundle, which is null on a first
        // creation.
        mEventFragmentController = new EventFragmentControllerApi18(this, savedInstanceState != null ? savedInstanceState : getArguments());
        mEventFragmentController.readFromSaveState(savedInstanceState);
        // Restored child fragments are read before super.onCreate, and setChildDialogFragments
        // runs only after it.
        mEventFragmentController.readChildFragmentsFromSaveState(this, getChildFragmentManager().getFragments());
        super.onCreate(savedInstanceState);
        setChildDialogFragments();
    }

    public void initTabHosts() {
        // The adapter comes from the controller and is built on the child fragment manager, so the
        // pages are nested fragments of this one.
        mEventViewPager.setAdapter(getController().initViewPager(getChildFragmentManager()));
        initTabLayout();
        setCurrentTab();
    }

    private void initTabLayout() {
        // The strip is colored before it is linked to the pager.
        notifyColor();
        mTabLayoutNotification.setSelectedTabIndicatorColor(Color.WHITE);
        // Tabs are created from the adapter's pages. The listener set next then moves the pager
        // itself on every tab selection.
        mTabLayoutNotification.setupWithViewPager(mEventViewPager);
        mTabLayoutNotification.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new event keeps the pager on page 0 whichever tab is tapped, while an existing
                // event follows the tab.
                if(getController().getCurrentEvent().isNewEvent()) {
                    mEventViewPager.setCurrentItem(0);
                } else {
                    mEventViewPager.setCurrentItem(tab.getPosition());
                }
                // On tab 2, the same page that moveCommentsTextViewUp and moveCommentsTextViewDown
                // check for, the window resizes for the soft keyboard; on any other tab it pans
                // instead.
                if(tab.getPosition() == 2) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setCurrentTab() {
        // A value of -1 means no tab was requested, so the pager keeps its first page.
        if (getController().getTabToShow() != -1) {
            mEventViewPager.setCurrentItem(getController().getTabToShow());
        }
    }

    @Override
    public EventFragmentControllerApi18 getController() {
        return mEventFragmentController;
    }

    @Override
    public LokoToolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public Event getCurrentEvent() {
        return getController().getCurrentEvent();
    }

    @Override
    public void initValuesToNewEvent() {
        // In creation mode, the event icon opens the category chooser and the place view opens the
        // new-place fragment; swiping between pages is then turned off.
        getController().getEventInfoCreatingFragment().getIconLabelView().setOnClickListenerOnEventIcon(v -> mEventFragmentController.showCategoryChooseFragment());
        getController().getEventInfoCreatingFragment().getIconPlaceView().setOnClickPlaceListener(v -> showNewPlaceFragment(v));
        mEventViewPager.setAllowScroll(false);
    }

    @Override
    public void initValuesToEvent() {
        // Undoes the scroll lock set by initValuesToNewEvent, and makes the user view pass the
        // event owner's id to setOnUserClickListener.
        mEventViewPager.setAllowScroll(true);
        getController().getEventInfoFragmentApi18().setOnUserClickListener(v -> setOnUserClickListener(getCurrentEvent().getOwnerId()));
    }

    @Override
    public void setEventFromNewToBrowse() {
        // The menu is rebuilt so that onCreateOptionsMenu inflates the resource for browsing, and
        // then the controller swaps the adapter. The icon label reset is posted to this thread's
        // message queue, so it runs only after this method returns.
        getActivity().invalidateOptionsMenu();
        getController().setAdapterFromNewToBrowse();
        Handler mainHandler = new Handler();
        mainHandler.post(() -> {getController().getEventInfoFragmentApi18().getIconLabelView().resetVisibleEventLayout();});
        initValuesToEvent();
    }

    @Override
    public void startGalleryActivity() {
        // With no photos nothing opens; otherwise the gallery starts at the first photo.
        if (!getCurrentEvent().getPhotos().isEmpty()) {
            startGalleryActivity(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        // Only an OK result adds a photo or reaches the picture dialog. Any other code except
        // cancel shows a toast and drops the dialog, and every result is also passed to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 69 carries a string in the resultPhoto extra, which is logged and then
                // passed to the controller.
                case 69:
                    Logger.logInfo(TAG, mLokoActivity.getString(R.string.you_have_resolution) + data.getExtras().getString("resultPhoto"));
                    Photo photo = mEventFragmentController.addPictureToEvent(mLokoActivity, data.getExtras().getString("resultPhoto"))
                            ? mEventFragmentController.getActualPhoto() : null;
                    // No photo is given when this one was not added, and only a non-null one is added.
                    if (photo != null) {
                        mEventFragmentController.addPhoto(photo);
                    }
                    // The dialog reference is released once its result has been handled.
                    mEventPictureDialog = null;
                    break;
                default:
                    // Other request codes go to the picture dialog, if one is still held.
                    if (mEventPictureDialog != null) {
                        mEventPictureDialog.onActivityResult(requestCode, resultCode, data);
                    }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
        } else {
            // Code 421 shows the file_too_big message, 422 shows bad_format, and any other failing
            // code shows the generic file_not_valid message.
            if (resultCode == 421) {
                Toast.makeText(getActivity(), getString(R.string.file_too_big), Toast.LENGTH_LONG).show();
                mEventPictureDialog = null;
            } else if (resultCode == 422) {
                Toast.makeText(getActivity(), getString(R.string.bad_format), Toast.LENGTH_LONG).show();
                mEventPictureDialog = null;
            } else {
                Toast.makeText(getActivity(), getString(R.string.file_not_valid), Toast.LENGTH_LONG).show();
                mEventPictureDialog = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void validateAfterAccept() {
        // Checks the creating fragment's text against the minimum length given by
        // custom_subcategory_min_length.
        Utils.checkIfTextHasMinLetter(getController().getEventInfoCreatingFragment().getEventText(),
                R.string.custom_subcategory_min_length);
    }

    @Override
    public void dismissWhenNotBrowsingEvent() {
        mEventFragmentController.dismissWhenNotBrowsingEvent();
    }

    @Override
    public void setNewSubcategoryForNewEvent(int subcategoryId) {
        // The new id is stored on the event first, because the view update and the colors read the
        // subcategory from the event.
        getController().getCurrentEvent().setSubcategoryId(subcategoryId);
        setViewForNewSubcategory();
    }

    @Override
    public void setViewForNewSubcategory() {
        // The steps run in this order: the controller's views, the tab and app bar color, the
        // menu, and finally the status bar, which uses the same category color.
        getController().updateViewAfterChangeSubcategory();
        notifyColor();
        getActivity().invalidateOptionsMenu();

        int eventColor = EventService.getSubcategoryFromEvent(getController().getCurrentEvent()).getCategory().getEventColor();
        Utils.setStatusBarColor(getActivity(), Utils.calculateStatusBarColor(eventColor));
    }

    @Override
    public void onStartTimeChosen(Date date) {
        getController().onStartTimeChosen(date);
        // Choosing a start time immediately opens the end time dialog. It is built with the
        // category color and the event's start, preset to the current end, and shown on the
        // activity's fragment manager.
        TimeDialog endTimeDialog = TimeDialog.newInstance(
                EventService.getSubcategoryFromEvent(getCurrentEvent()).getCategory().getEventColor(), getCurrentEvent().getStarts(), false);
        endTimeDialog.setDate(getCurrentEvent().getEnds());
        endTimeDialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "end_time_dialog");
    }

    @Override
    public void onEndTimeChosen(Date date) {
        getController().onEndTimeChosen(date);
    }

    @Override
    public void onPriceRangeChosen(int price) {
    }

    @Override
    public void setCustomToolbar(LokoToolbar lokoToolbar) {
        mMapFragmentControllerInterface.setCustomToolbar(lokoToolbar);
    }

    @Override
    public void saveEvent() {
        getController().saveEvent();
    }

    @Override
    public void moveCommentsTextViewUp(int size) {
        // Comment field shifts happen only while the pager shows page 2.
        if(getController() != null && mEventViewPager.getCurrentItem() == 2) {
            getController().moveCommentsTextViewUp(size);
        }
    }

    @Override
    public void moveCommentsTextViewDown() {
        // This check also covers a null pager, because the view fields are null after unbind.
        if(getController() != null && mEventViewPager != null && mEventViewPager.getCurrentItem() == 2) {
            getController().moveCommentsTextViewDown();
        }
    }

    /**
     * The tab strip and the app bar take the event color from the category of the event's
     * subcategory. This runs before tab setup, after a subcategory change and when returning to
     * the event.
     */
    public void notifyColor() {
        /*-----  Calculating current color of event and setup it to view  ------*/
        int color = EventService.getSubcategoryFromEvent(getCurrentEvent()).getCategory().getEventColor();
        mTabLayoutNotification.setBackgroundColor(color);
        appBarLayout.setBackgroundColor(color);
        /*------------------------------------------------------------------*/
    }

    @Override
    public void setBackToEvent() {
        // Applies the same colors and menu refresh as setViewForNewSubcategory, but without the
        // controller's view update.
        notifyColor();
        getActivity().invalidateOptionsMenu();
        int eventColor = EventService.getSubcategoryFromEvent(getController().getCurrentEvent()).getCategory().getEventColor();
        Utils.setStatusBarColor(getActivity(), Utils.calculateStatusBarColor(eventColor));
    }
}
