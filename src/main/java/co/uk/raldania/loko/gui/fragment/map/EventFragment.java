/*
 * Shows one or more events as two stacked cards, an upper card for the current event and a lower
 * card for the next one, and also hosts the steps for creating and editing an event. An
 * EventFragmentController is built in onCreate from the saved state or the arguments and holds the
 * event list and the screen state. The fragment calls into that controller, and the
 * EventFragmentInterface methods here are what it calls back to change the cards. Swiping the
 * upper card rotates the controller's list and swaps the two card fields, so mUpperTabs keeps
 * showing the list's first event. Animations in this class change the upper card's layout-param
 * height, which the create and edit steps build on in a fixed sequence.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.state.PostCommentState;
import co.uk.raldania.loko.controller.fragment.ChildFragmentTransactionController;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentController;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.enumeration.TutorialTypeEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.DeleteEventDialog;
import co.uk.raldania.loko.gui.dialog.ProgressDialogEventInterface;
import co.uk.raldania.loko.gui.dialog.ReportEventDialog;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.map.MapFragmentControllerInterface;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ParticipantService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.util.listener.SimpleAnimatorListener;
import co.uk.raldania.loko.widget.EventCardView;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.ArrayList;
import java.util.Date;

public class EventFragment extends EventFragmentBasic implements ProgressDialogEventInterface,
        EventFragmentInterface {

    //region [ ============================================= VARIABLES ============================================= ]
    private static final String TAG = EventFragment.class.getName();

    // EventFragmentController
    EventFragmentController mEventFragmentController;

    /**
     * CONSTS
     **/
    private static final int TAB_INFO = 0;
    /**
     * Bound in onCreateView; the parent of both cards, whose child order is changed when a card is
     * flipped away.
     */
    @Bind(R.id.event_layout)
    ViewGroup mEventLayout;
    /**
     * Card for the current event. This field and mLowerTabs swap objects after every flip, so it
     * does not always refer to the same view instance.
     */
    @Bind(R.id.upper_tab_main)
    EventCardView mUpperTabs;
    /**
     * Card behind the upper one; it shows the second event of the list only when there are two or
     * more events.
     */
    @Bind(R.id.lower_tab_main)
    EventCardView mLowerTabs;
    /**
     * Both this field and the next are set only in attachInterface when the main fragment is a
     * MapFragment, and then refer to the same map fragment controller; otherwise they stay null.
     */
    private PlaceViewInterface mPlaceViewInterface;
    private MapFragmentControllerInterface mMapFragmentControllerInterface;

    /**
     * Made the activity's action bar in initToolbar, both on view creation and again in
     * setBackToEvent.
     */
    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;
    //endregion

    //region [ ============================================= ON CREATE ============================================= ]

    private void addNewEvent(EventBasic event) {
    }

    /**
     * Returns a listener that sets the slider ratio once the photos layout is laid out
     * and keeps the card at least as high as it was measured
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final EventCardView cardView) {
        // Registered on the photos layout in onResume; it runs on that layout's first global
        // layout and then removes itself, so each registration acts once.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            // The deprecated removeGlobalOnLayoutListener is used below, hence the suppression.
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Adds a second one-shot listener on the card itself. On the card's next layout it
                // raises the layout height to at least the drawn height, e.g. a params height of
                // 200 with a drawn height of 260 becomes 260, and WRAP_CONTENT or MATCH_PARENT
                // (negative constants) become the drawn height.
                cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        cardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        ViewGroup.LayoutParams params = cardView.getLayoutParams();
                        params.height = Math.max(params.height, cardView.getHeight());
                        cardView.setLayoutParams(params);
                    }
                });
                // Sets the slider ratio now that the photos layout has been laid out.
                cardView.setRatioToSliderLayout();

                // Removes this outer listener so later layouts of the photos layout do not call it
                // again.
                cardView.getPhotosLayout().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
    }

    /**
     * Hands the bound toolbar to the activity and asks for onCreateOptionsMenu, where the
     * controller's current menu resource is inflated.
     */
    private void initToolbar() {
        mLokoActivity.setSupportActionBar(mToolbar);
        setHasOptionsMenu(true);
    }

    //endregion

    //region [ ============================================= FINISHING ============================================= ]

    private void initValuesFromAll() {
        // Both cards get their tab listener from the controller, so tab changes on either card
        // reach it.
        mUpperTabs.setOnTabChangedListener(mEventFragmentController.getOnTabChangeListener());
        mLowerTabs.setOnTabChangedListener(mEventFragmentController.getOnTabChangeListener());
        // This also fills the lower card with the second event when there is more than one.
        setOnFlippedListener();
    }

    /**
     * Check if is needed to hide additional layouts for creating or editing event - client call if there is a possibility
     * that additional layouts will be visible
     */
    private boolean lessDetailsIfNeeded(int duration) {
        // Reports whether a collapse was started, so setEventFromNewToBrowse can delay its own
        // animation by the 800 ms the collapse takes.
        boolean detailsChanged = false;

        // The expanded state is read from the link text: the text equals the "less details" string
        // only while the details are open.
        if(mUpperTabs.getEventInfoTab().getMoreLessDetails().getText().toString().equals(LokoApplication.getInstance().getString(R.string.tv_less_details))) {
            // Passing false makes the height change negative, so the card shrinks by the given dp
            // amount.
            setAnimationForMoreDetails(false, 0, duration);
            mUpperTabs.getEventInfoTab().getMoreLessDetails().setText(LokoApplication.getInstance().getString(R.string.tv_more_details));
            mUpperTabs.createMoreLessDetailsAnimation(getActivity(), false);
            detailsChanged = true;
        }
        return detailsChanged;
    }
    //endregion

    //region [ ============================================= NEW INSTANCE ============================================= ]

    /**
     * Create instance of EventFragment and put placeId
     *
     * @param placeId id of Place
     * @return EventFragment instance
     */
    @NonNull
    public static EventFragment newInstance(long placeId) {
        // init fragment
        Bundle args = new Bundle();
        // onCreate passes these arguments to the controller whenever there is no saved state.
        args.putLong("place_id", placeId);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);

        Logger.logInfo(TAG, "end intent");

        return fragment;
    }

    /**
     * Create instance of EventFragment
     *
     * @param eventId          main event id from where fragment is called
     * @param pagePosition     position of tab in viewPager
     * @param eventWasCreation flag stored as from_intent
     * @return EventFragment instance
     */
    @NonNull
    public static EventFragment newInstance(long eventId, int pagePosition, boolean eventWasCreation) {
        // init fragment
        Bundle args = new Bundle();
        // Under events_id this factory stores a single long, while the list factory stores a
        // serializable list under the same key.
        args.putLong("events_id", eventId);
        // Stored under current_tab for the controller to read, together with the flag under
        // from_intent.
        args.putInt("current_tab", pagePosition);
        args.putBoolean("from_intent", eventWasCreation);
        EventFragment eventFragment = new EventFragment();
        eventFragment.setArguments(args);

        return eventFragment;
    }

    /**
     * Create instance of EventFragment when is needed send few events id
     *
     * @param eventIds         list of event ids
     * @param eventWasCreation flag stored as from_intent
     * @return EventFragment instance
     */
    @NonNull
    public static EventFragment newInstance(ArrayList<Long> eventIds, boolean eventWasCreation) {
        // init fragment
        Bundle args = new Bundle();
        // Same key as the single-id factory, here holding the whole list of ids.
        args.putSerializable("events_id", eventIds);
        args.putBoolean("from_intent", eventWasCreation);
        EventFragment eventFragment = new EventFragment();
        eventFragment.setArguments(args);

        Logger.logInfo(TAG, "end intent");

        return eventFragment;
    }
    //endregion

    //region [ ============================================= ANIMATIONS ============================================= ]

    private void setAnimationForMoreDetails(final boolean flag, int startDelay, int duration) {
        // The value passed as duration is converted from dp to pixels and used as the height
        // change, not as a time; e.g. 150 grows the card by 150 dp, and collapsing negates it to
        // shrink by 150 dp.
        int heightView = (int) Utils.convertDpToPixel(duration);
        if (!flag) {
            heightView = -heightView;
        }
        // Animates from the card's current layout-param height to that height plus the signed
        // offset.
        ValueAnimator anim = ValueAnimator
                .ofInt(((FrameLayout.LayoutParams) mUpperTabs.getLayoutParams()).height,
                        ((FrameLayout.LayoutParams) mUpperTabs.getLayoutParams()).height + heightView);
        // Each frame writes the animated value back into the card's layout params, which is what
        // resizes the card.
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUpperTabs
                    .getLayoutParams();
            layoutParams.height = val;
            mUpperTabs.setLayoutParams(layoutParams);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The details link is re-enabled only at the end. It is cleared at the start, so a
                // tap cannot start a second animation from a height taken mid-animation.
                mUpperTabs.getEventInfoTab().setClickListenerOnMoreDetails(view -> moreLessDetails());
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mUpperTabs.getEventInfoTab().setClickListenerOnMoreDetails(null);
                super.onAnimationStart(animation);
            }
        });
        // The run time is fixed at 800 ms whatever value is passed in; setEventFromNewToBrowse
        // waits these same 800 ms.
        anim.setDuration(800);
        anim.setStartDelay(startDelay);
        anim.start();
    }

    /**
     * Second creation step: grows the card by 60 dp, so the 260 dp set in initValuesToNewEvent
     * becomes 320 dp, the height initValuesToTimeFromSaveState sets directly.
     */
    private void setAnimationForUpperTabDuringCreationSecondStep() {
        ValueAnimator anim = ValueAnimator.ofInt(((FrameLayout.LayoutParams) mUpperTabs
                        .getLayoutParams()).height, ((FrameLayout.LayoutParams) mUpperTabs
                        .getLayoutParams()).height + (int) Utils.convertDpToPixel(60));
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUpperTabs
                    .getLayoutParams();
            layoutParams.height = val;
            mUpperTabs.setLayoutParams(layoutParams);
        });
        anim.setDuration(800);
        anim.start();

    }

    /**
     * Last step when a new event turns into a browsed one: grows the card by a further 120 dp over
     * 800 ms.
     */
    private void setAnimationForUpperTabDuringCreationThirdStep() {
        ValueAnimator anim = ValueAnimator.ofInt(((FrameLayout.LayoutParams) mUpperTabs
                .getLayoutParams()).height, ((FrameLayout.LayoutParams) mUpperTabs
                .getLayoutParams()).height + (int) Utils.convertDpToPixel(120));
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUpperTabs
                    .getLayoutParams();
            layoutParams.height = val;
            mUpperTabs.setLayoutParams(layoutParams);
        });
        anim.setDuration(800);
        anim.start();

    }
    //endregion

    //region [ ============================================= PROCESSES ============================================= ]

    private void setClickListeners() {
        // fast actions listeners
        if (EventFragmentControllerBasic.getActualState() == StateEvent.BROWSE) {
            // Invite fast actions on both cards open the participant fragment; these are set only
            // in the BROWSE state.
            mUpperTabs.getEventInfoTab().getFastActionsView().setOnFastActionInviteClickListener(view -> showParticipantFragment(true, false));
            mLowerTabs.getEventInfoTab().getFastActionsView().setOnFastActionInviteClickListener(view -> showParticipantFragment(true, false));
            // handle gallery touch
            mUpperTabs.setOnGalleryTouchListener(new OnGalleryTouchListener(mUpperTabs));
            // Each card gets its own gallery touch listener, so a tap opens the gallery at that
            // card's current image.
            mLowerTabs.setOnGalleryTouchListener(new OnGalleryTouchListener(mLowerTabs));

            // Tags each tab view with its index, so the shared listener below can tell which tab
            // was touched.
            for (int i = 0; i < mUpperTabs.getTabWidget().getTabCount(); i++) {
                mUpperTabs.getTabWidget().getChildAt(i).setTag(i);
                // Switches the upper card's tab on both down and up, then returns the activity's
                // onTouchEvent result, which decides whether the tab view still handles the touch
                // itself.
                mUpperTabs.getTabWidget().getChildAt(i).setOnTouchListener((vH, eventV) -> {
                    final int positionToSet = (Integer) vH.getTag();
                    if (eventV.getAction() == MotionEvent.ACTION_UP || eventV.getAction() == MotionEvent.ACTION_DOWN) {
                        mUpperTabs.setCurrentTab(positionToSet);
                    }
                    return getActivity().onTouchEvent(eventV);
                });
            }
        }
        // Avatar taps open the owner of the upper card's event.
        mUpperTabs.getEventInfoTab().getIconLabelView().setOnClickListenerOnAvatarClick(v -> setOnUserClickListener(true));
        // The lower card gets an avatar listener only when a second event exists, because
        // setOnUserClickListener(false) reads index 1 of the list.
        if (mEventFragmentController.getAllEvents().size() > 1) {
            mLowerTabs.getEventInfoTab().getIconLabelView().setOnClickListenerOnAvatarClick(v -> setOnUserClickListener(false));
        }
    }

    /**
     * Initialized listeners to view event when swipe event RIGHT/LEFT
     */
    private void setOnFlippedListener() {
        // set listeners to change event while it is two or more events
        if (mEventFragmentController.getAllEvents().size() > 1) {
            // With two or more events a swipe on either card rotates to the next event.
            mUpperTabs.setOnEventFlippedListener(new OnEventFlippedListener());
            mLowerTabs.setOnEventFlippedListener(new OnEventFlippedListener());
            // The lower card is filled here with the event at index 1, the one that will come on
            // top after a flip.
            mLowerTabs.displayEvent(mEventFragmentController.getAllEvents().get(1), this);
        } else {
            // With a single event there is nothing to rotate to, so the swipe closes the screen
            // instead.
            mUpperTabs.setOnEventFlippedListener(new OnEventFlippedListenerForOneEvent());
        }
    }


    /**
     * Takes the owner of the current event for the upper card, or of the event at index 1 for the
     * lower card, and opens the user only if the owner id is present.
     */
    private void setOnUserClickListener(boolean first) {
        Long userId;
        if (first)
            userId = mEventFragmentController.getCurrentEvent().getOwnerId();
        else
            userId = ((Event) mEventFragmentController.getAllEvents().get(1)).getOwnerId();

        // Events with no owner id are ignored rather than opening a user view.
        if(userId != null) {
            super.setOnUserClickListener(userId);
        }
    }


    //endregion

    //region [ ============================================= INTERFACES ============================================= ]


    //region [ ================================= EventFragmentInterface ================================ ]

    @Override
    public void attachInterface(MainFragment mainFragment) {
        // Only a MapFragment supplies the map controller; any other main fragment leaves both
        // interface fields as they were.
        super.attachInterface(mainFragment);
        if(mainFragment instanceof MapFragment) {
            mPlaceViewInterface = ((MapFragment) mainFragment).mapFragmentController;
            mMapFragmentControllerInterface = ((MapFragment) mainFragment).mapFragmentController;
        }
    }

    @Override
    public void dismissWhenNotBrowsingEvent() {
        // Delegated to the controller, which owns the screen state.
        mEventFragmentController.dismissWhenNotBrowsingEvent();
    }

    @Override
    public void displayEvent(EventBasic event) {
        // Only the upper card is refreshed; the lower card is filled elsewhere, in
        // setOnFlippedListener and after flips.
        mUpperTabs.displayEvent(event, this);
    }

    @Override
    public EventFragmentController getController() {
        return mEventFragmentController;
    }

    @Override
    public Event getCurrentEvent() {
        // Goes through getController, so it returns whatever the controller currently treats as
        // the current event.
        return getController().getCurrentEvent();
    }

    @Override
    public LokoToolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Sets up the browse layout in order: flip listeners and lower card content, click listeners,
     * the controller's handlers, the card styles for the event count, then scrolling.
     */
    @Override
    public void initValuesToEvent() {
        initValuesFromAll();
        setClickListeners();
        mEventFragmentController.onResumeHandlers();
        mUpperTabs.setAsTopCard(mEventFragmentController.getAllEvents().size());
        mLowerTabs.setAsBottomCard(mEventFragmentController.getAllEvents().size());
        mUpperTabs.setAllowScroll(true);
    }

    @Override
    public void initValuesToNewEvent() {
        // Creation first step: name and place text is watched by the controller, the keyboard
        // opens, the icon opens category choice, and the card starts at 260 dp with scrolling off.
        mEventFragmentController.setTextListenerForNameAndPlace(mUpperTabs.getEventInfoTab().getEventText());
        mUpperTabs.createEventFirstStep();
        mUpperTabs.showKeyboard();
        mUpperTabs.getEventInfoTab().getIconLabelView().setOnClickListenerOnEventIcon(view -> getController().showCategoryChooseFragment());
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUpperTabs.getLayoutParams();
        layoutParams.height = (int) Utils.convertDpToPixel(260);
        mUpperTabs.setLayoutParams(layoutParams);
        mUpperTabs.setAllowScroll(false);
    }

    @Override
    public void initValuesToTimeFromSaveState() {
        // Restores creation at the time step with the card set directly to 320 dp, the height the
        // first two steps reach (260 plus 60).
        mEventFragmentController.setTextListenerForNameAndPlace(mUpperTabs.getEventInfoTab().getEventText());
        mUpperTabs.createEventTimeAfterSaveState();
        mUpperTabs.showKeyboard();
        mUpperTabs.getEventInfoTab().getIconLabelView().setOnClickListenerOnEventIcon(view -> getController().showCategoryChooseFragment());
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUpperTabs.getLayoutParams();
        layoutParams.height = (int) Utils.convertDpToPixel(320);
        // The details link is enabled here because this path skips setSecondStepNewEvent, which
        // enables it in normal creation.
        mUpperTabs.getEventInfoTab().setClickListenerOnMoreDetails(view -> moreLessDetails());
        mUpperTabs.setLayoutParams(layoutParams);
        mUpperTabs.setAllowScroll(false);
    }

    /**
     * Toggles the details with no delay and a 150 dp height change.
     */
    public void moreLessDetails() {
        moreLessDetails(0, 150);
    }

    public void moreLessDetails(int startDelay, int duration) {
        // Expands only when the link reads "more details"; the expand animation runs after
        // startDelay and the text then switches to "less details".
        if (mUpperTabs.getEventInfoTab().getMoreLessDetails().getText().toString().equals(LokoApplication.getInstance().getString(R.string.tv_more_details))) {
            setAnimationForMoreDetails(true, startDelay, duration);
            mUpperTabs.getEventInfoTab().getMoreLessDetails().setText(LokoApplication.getInstance().getString(R.string.tv_less_details));
            mUpperTabs.createMoreLessDetailsAnimation(getActivity(), true);
        } else {
            // Any other text collapses; lessDetailsIfNeeded checks for the "less details" text
            // itself, so other text changes nothing.
            lessDetailsIfNeeded(150);
        }
    }

    @Override
    public void moveCommentsTextViewDown() {
        // The card may not be bound yet or any more, so calls before onCreateView or after
        // unbinding are skipped.
        if (mUpperTabs != null) {
            mUpperTabs.moveCommentsTextViewDown();
        }
    }

    @Override
    public void moveCommentsTextViewUp(int heightToMove) {
        if (mUpperTabs != null) {
            int duration;
            // Chooses the one-card or the multi-card duration resource by the number of events.
            if (getController().getAllEvents().size() == 1)
                duration = R.dimen.delete_event_upper_card_down_one_card_duration;
            else
                duration = R.dimen.delete_event_upper_card_down_three_card_duration;
            mUpperTabs.moveCommentsTextViewUp(heightToMove, duration);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        // Only RESULT_OK is dispatched by request code; every other result code except
        // RESULT_CANCELED shows an error toast and drops the picture dialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Coming back from the gallery, the upper card reloads the current event.
                case 12:
                    Logger.logInfo(TAG, "Back from gallery activity");
                    // back from gallery
                    mUpperTabs.updateEvent(mEventFragmentController.getCurrentEvent());
                    break;
                case 69:
                    // back from cropping
                    Logger.logInfo(TAG, mLokoActivity.getString(R.string.fragment_cropImage_result) + data.getExtras().getString("resultPhoto"));
                    // The photo is shown only when the controller accepts the cropped image path;
                    // the picture dialog is dropped either way.
                    final Photo photo = mEventFragmentController.addPictureToEvent(mLokoActivity, data.getExtras().getString("resultPhoto"))
                            ? mEventFragmentController.getActualPhoto() : null;
                    if (photo != null) {
                        mUpperTabs.addPhoto(photo);
                    }
                    mEventPictureDialog = null;
                    break;
                default:
                    // Other request codes go to the picture dialog, if one is still held, to
                    // handle.
                    if (mEventPictureDialog != null) {
                        mEventPictureDialog.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // nothing to do when cancelled
        } else if (resultCode == 421) {
            // Each of these codes shows its own error toast and drops the picture dialog.
            Toast.makeText(getActivity(), getString(R.string.toast_error_file), Toast.LENGTH_LONG).show();
            mEventPictureDialog = null;
        } else if (resultCode == 422) {
            Toast.makeText(getActivity(), getString(R.string.toast_error_gallery_one_image_chosen), Toast.LENGTH_LONG).show();
            mEventPictureDialog = null;
        } else {
            Toast.makeText(getActivity(), getString(R.string.toast_error_photo), Toast.LENGTH_LONG).show();
            mEventPictureDialog = null;
        }
        // The superclass sees every result, whatever branch ran above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The controller is built from the saved bundle when restoring and from the factory arguments
     * otherwise, before super.onCreate runs. It then reads events and child fragments from the
     * saved state, which may be null on a fresh start.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // init eventFragmentController
        mEventFragmentController = new EventFragmentController(this,
                savedInstanceState != null ? savedInstanceState : getArguments(),
                FilterTypeEvents.getActualEventsFilter());
        // read events
        mEventFragmentController.readFromSaveState(savedInstanceState);
        // read child fragments from backstack
        mEventFragmentController.readChildFragmentsFromSaveState(this, getChildFragmentManager().getFragments());
        super.onCreate(savedInstanceState);

        // Dialog fragments are reattached only when restoring from saved state.
        if (savedInstanceState != null) {
            // put instances of dialog fragments
            setChildDialogFragments();
        }

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is cleared first so the previous state's items do not stay alongside the newly
        // inflated ones.
        menu.clear();
        // The controller chooses the menu resource for the current state.
        inflater.inflate(mEventFragmentController.getCurrentResIdForMenu(), menu);
        mMenuEvent.setMenu(menu, mToolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.logInfo(TAG, "start view");

        // getActivity is used only when the activity field is still unset.
        if (mLokoActivity == null) {
            mLokoActivity = (LokoActivity) getActivity();
        }
        // save reference
        if (mMapFragmentControllerInterface != null)
            mMapFragmentControllerInterface.onFragmentCreated(this, FragmentEnum.FRAGMENT_EVENT);
        // The layout is inflated with the activity's inflater and not attached to the container;
        // the fragment manager adds it.
        View view = LayoutInflater.from(mLokoActivity).inflate(R.layout.fragment_event, container, false);

        // Binding must come before anything below touches the cards or the toolbar.
        ButterKnife.bind(this, view);

        super.onCreateView(savedInstanceState);

        initToolbar();

        // set fragment activity
        mUpperTabs.setFragmentActivity(getActivity());
        mLowerTabs.setFragmentActivity(getActivity());

        // The controller's view logic runs last, once the cards are bound and given their
        // activity.
        Logger.logInfo(TAG, "middle view");
        // put additional logic after initialized view
        mEventFragmentController.prepareLogicForView(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Tells the map controller, when there is one, that the event fragment is gone, then hides
        // the keyboard the upper card may have opened.
        super.onDestroyView();

        if (mMapFragmentControllerInterface != null)
            mMapFragmentControllerInterface.onFragmentDestroyed(FragmentEnum.FRAGMENT_EVENT);
        mUpperTabs.hideKeyboard();
    }

    @Override
    public void onEndTimeChosen(Date endDate) {
        // Time choices from the pickers go to the upper card, the one being created or edited.
        mUpperTabs.setChosenEventEndTime(endDate);
    }

    //endregion

    //region [ ================================= Event Bus Subscribe ================================ ]

    public void onEventMainThread(@NonNull ActionTaskErrorEvent event) {
        // Any action error dismisses the progress dialog; only a failed comment post also shows a
        // toast.
        mProgressDialog.dismiss();
        switch (event.getActionErrorState()) {
            case ERROR_POST_COMMENT:
                showToast(getString(R.string.error_dialog_message_post_comment_desc));
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog is dismissed for every state; only OK also logs a comment-created event.
     */
    public void onEventMainThread(PostCommentState state) {
        switch (state) {
            case OK:
                Logger.logFlurryEvent("Event_Comment_Created");
                mProgressDialog.dismiss();
                break;
            default:
                mProgressDialog.dismiss();
                break;
        }
    }

    //endregion

    //region [ ================================= MenuView and ActionBar ================================ ]


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // For a user who skipped, every item except cancel shows the skip dialog instead and is
        // consumed.
        if(LokoPrefs.isSkiped() && item.getItemId() != R.id.edit_menu_cancel) {
            SkipInfoDialog.newInstance(getResources().getColor(R.color.green_like))
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            switch (item.getItemId()) {
                case R.id.menu_delete_event: {
                    // The delete dialog is coloured by the current event's category.
                    DeleteEventDialog.newInstance(EventService.getSubcategoryFromEvent(mEventFragmentController.getCurrentEvent()).getCategoryColor())
                            .show(getChildFragmentManager(), "dialog");
                    return true;
                }
                case R.id.menu_get_directions: {
                    // Directions are requested and the item then still goes on to the menu handler
                    // below.
                    mPlaceViewInterface.findDirections(mEventFragmentController.getCurrentEvent().getPlace());
                    break;
                }
                case R.id.menu_report_event: {
                    ReportEventDialog.newInstance(mEventFragmentController.getCurrentEvent()).show(getChildFragmentManager(), "report_event_dialog");
                    return true;
                }
            }
            // Items not handled above, including directions, are passed to mMenuEvent.
            return mMenuEvent.onOptionsItemSelected(item);
        }
        // Reached only when the skip dialog was shown.
        return true;
    }


    //endregion

    @Override
    public void onPause() {
        // The superclass pauses first, then the controller pauses its handlers and the fragment
        // state.
        super.onPause();
        mEventFragmentController.onPauseHandlers();
        mEventFragmentController.onPauseFragment();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The menu is prepared from the upper card's current tab, which is why tab changes
        // invalidate the options menu.
        mMenuEvent.onPrepareOptionsMenu(mUpperTabs.getCurrentTab());
    }


    @Override
    public void onPriceRangeChosen(int priceRange) {
        // The chosen price range or discount goes to the upper card.
        mUpperTabs.setEventPriceRangeOrDiscount(priceRange);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the map padding for this fragment when a map interface is available.
        if (mGoogleMapInterface != null) mGoogleMapInterface.setMapPadding(EVENT_FRAGMENT_PADDING, 0);
        // Fresh one-shot layout listeners are added on each resume, since each removes itself
        // after it runs.
        mUpperTabs.getPhotosLayout().getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(mUpperTabs));
        mLowerTabs.getPhotosLayout().getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(mLowerTabs));
        // The controller's handlers resume before its fragment state.
        mEventFragmentController.onResumeHandlers();
        mEventFragmentController.onResumeFragment();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The controller writes its state into the same bundle that onCreate later hands back to
        // it.
        super.onSaveInstanceState(outState);
        mEventFragmentController.saveState(outState);
    }

    @Override
    public void onStartTimeChosen(Date startDate) {
        // The chosen start date goes to the upper card.
        mUpperTabs.setChosenEventStartTime(startDate);
    }

    @Override
    public void onTabChanged(boolean allowScroll, String tabTag, boolean updateComments) {
        // Applies the tab's scroll setting and keyboard, and refreshes the menu, since
        // onPrepareOptionsMenu depends on the current tab.
        mUpperTabs.setAllowScroll(allowScroll);
        mUpperTabs.notifyDataSetChanged();
        mUpperTabs.showOrHideKeyboardDependingOnCurrentTab(tabTag);
        getActivity().invalidateOptionsMenu();
        if (updateComments) {
            mUpperTabs.updateComments();
        }
        // resize the window for this tab, pan it for the others
        if (tabTag.equals(getContext().getString(R.string.comments))) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The status bar takes a colour derived from the current event's category colour.
        super.onViewCreated(view, savedInstanceState);
        Utils.setStatusBarColor(mLokoActivity,
                Utils.calculateStatusBarColor(EventService.getSubcategoryFromEvent(mEventFragmentController.getCurrentEvent())
                        .getCategory().getEventColor()));
        if (mGoogleMapInterface != null) {
            // The second argument is true only on a fresh start, when there is no saved state.
            mGoogleMapInterface.onSelectedEvent(mEventFragmentController.getCurrentEvent(), savedInstanceState == null);
        }
        // In the TITLE state, the keyboard opens and the category tutorial is scheduled after one
        // second.
        if (EventFragmentControllerBasic.mActualState == StateEvent.TITLE) {
            mUpperTabs.showKeyboard();
            // show category selection tutorial once the view settles
            new Handler().postDelayed(() -> {
                // Checked when the delay ends, so the tutorial is skipped if a category chooser is
                // open or the map no longer holds an event fragment.
                if (mEventFragmentController.isChooseCategoryFragmentNull()
                        && mLokoActivity.getLokoActivityController().mapFragment.getMapFragmentController().mEventFragment != null) {
                    mLokoActivity.setHelperIfNeeded(TutorialTypeEnum.CATEGORY_SELECTION);
                }
            }, 1000);
        }
        Logger.logInfo(TAG, "view created");
        // The controller is told last, after the status bar and map selection have been set.
        mEventFragmentController.onViewCreated();
    }

    @Override
    public void saveEvent() {
        // The card writes its fields into the event before the controller saves it; if a required
        // field is missing, nothing is saved and a toast is shown instead.
        if (mUpperTabs.areAllRequiredFieldsFilled()) {
            mUpperTabs.saveEditedEvent();
            mEventFragmentController.saveEvent();
        } else {
            Utils.prepareToast(getActivity(), getActivity().getString(R.string.new_event_required), Gravity.CENTER,
                    (int) getActivity().getResources().getDimension(R.dimen.toast_menu_offset));
            mUpperTabs.hideKeyboard();
        }
    }

    @Override
    public void setBackToEvent() {
        // The toolbar is taken back only when no participant invitee fragment is on the main
        // fragment's child stack.
        if (!ChildFragmentTransactionController.isFragmentOnStack(mMapFragmentControllerInterface.getMainFragmentChildFragmentMenager(),
                FragmentEnum.FRAGMENT_PARTICIPANT_INVITEE)) {
            initToolbar();
        }
        getActivity().invalidateOptionsMenu();
        // Status bar colour comes from the current event's category, as in onViewCreated.
        Utils.setStatusBarColor(getActivity(),
                Utils.calculateStatusBarColor(EventService.getSubcategoryFromEvent(getController().getCurrentEvent())
                        .getCategory().getEventColor()));
    }

    @Override
    public void setCurrentTab(int tab) {
        // Tab changes apply to the upper card only.
        mUpperTabs.setCurrentTab(tab);
    }

    @Override
    public void setCustomToolbar(LokoToolbar toolbar) {
        // Passed to the map controller; unlike the null checks elsewhere, this expects
        // mMapFragmentControllerInterface to be set.
        mMapFragmentControllerInterface.setCustomToolbar(toolbar);
    }

    @Override
    public void setDefaultTextWatcher() {
        // Resets the text watcher on the upper card's icon label.
        mUpperTabs.getEventInfoTab().getIconLabelView().setDefaultTextWatcher();
    }

    @Override
    public void setEventFromNewToBrowse() {
        // After a new event is saved: refreshes the menu and the card, and collapses the details
        // if open. The 120 dp growth waits 800 ms for that collapse, or starts at once if there
        // was none.
        getActivity().invalidateOptionsMenu();
        mUpperTabs.updateEvent(mEventFragmentController.getCurrentEvent());
        int delay;
        if (lessDetailsIfNeeded(150)) {
            delay = 800;
        } else {
            delay = 0;
        }
        mUpperTabs.setEventFromNewToBrowse(delay);
        new Handler().postDelayed(() -> setAnimationForUpperTabDuringCreationThirdStep(), delay);
        // Posted so the icon label layout is reset after the current work on the main thread.
        new Handler().post(() -> mUpperTabs.getEventInfoTab().getIconLabelView().resetVisibleEventLayout());
        // The card is then set up for browsing like any other event.
        initValuesToEvent();
    }

    @Override
    public void setLayoutForBrowsingFromEditingEvent() {
        // After editing, the card is refreshed and collapses the details with an 80 dp change,
        // matching the 80 dp expand in setLayoutForEditingEvent.
        getActivity().invalidateOptionsMenu();
        mUpperTabs.updateEvent(mEventFragmentController.getCurrentEvent());
        mUpperTabs.prepareViewForBrowsingFromEditing(mEventFragmentController.getCurrentEvent());
        lessDetailsIfNeeded(80);
        if (mEventFragmentController.getAllEvents().size() > 1) {
            // The lower card, hidden during editing, is shown again after 2400 ms when there is
            // more than one event.
            new Handler().postDelayed(() -> mLowerTabs.setVisibility(View.VISIBLE), 2400);
        }
    }

    @Override
    public void setLayoutForEditingEvent() {
        // Editing works on the event copied from the controller's holder; the details expand by 80
        // dp after 400 ms, and the lower card is hidden while there is one.
        getActivity().invalidateOptionsMenu();
        getController().setCurrentEventFromHolder();
        mUpperTabs.prepareViewForEditing();
        mUpperTabs.getEventInfoTab().getIconLabelView().setOnClickListenerOnEventIcon(view -> getController().showCategoryChooseFragment());
        mUpperTabs.getEventInfoTab().getIconPlaceView().setOnClickPlaceListener(view -> showNewPlaceFragment(view));
        moreLessDetails(400, 80);
        if (mEventFragmentController.getAllEvents().size() > 1) {
            mLowerTabs.setVisibility(View.INVISIBLE);
        }
        mEventFragmentController.setTextListenerForNameAndPlace(mUpperTabs.getEventInfoTab().getEventText());
    }

    @Override
    public void setNewSubcategoryForNewEvent(int subcategoryId) {
        // The subcategory is stored on the current event before the views and colours are
        // refreshed from it.
        getController().getCurrentEvent().setSubcategoryId(subcategoryId);
        setViewForNewSubcategory();
    }

    @Override
    public void setSecondStepNewEvent() {
        // Second creation step: the card changes its content, the details link is enabled, and the
        // card grows by 60 dp.
        mUpperTabs.createEventSecondStep(getActivity());
        mUpperTabs.invalidate();
        mUpperTabs.getEventInfoTab().setClickListenerOnMoreDetails(view -> moreLessDetails());
        setAnimationForUpperTabDuringCreationSecondStep();
    }

    @Override
    public void setViewForNewSubcategory() {
        // Refreshes the card, the menu and the status bar colour from the event's new subcategory.
        mUpperTabs.updateViewAfterChangeSubcategory();
        getActivity().invalidateOptionsMenu();
        Utils.setStatusBarColor(getActivity(),
                Utils.calculateStatusBarColor(EventService.getSubcategoryFromEvent(getController().getCurrentEvent())
                        .getCategory().getEventColor()));
    }

    @Override
    public void showEventPictureDialog() {
        // The keyboard is hidden first so it does not stay over the dialog.
        mUpperTabs.hideKeyboard();
        super.showEventPictureDialog();
    }

    @Override
    public boolean superOnOptionsItemSelected(@NonNull MenuItem item) {
        // Calls the superclass handler directly, bypassing the skip and delete checks in this
        // class's override.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateComments(boolean updateList) {
        // The comment list is redrawn only when asked, but the pull-to-refresh spinner always
        // stops.
        if (updateList) {
            mUpperTabs.updateComments();
        }
        mUpperTabs.setSwipeToRefreshStopRefreshing();
    }

    @Override
    public void updateFastActionsView() {
        mUpperTabs.getEventInfoTab().updateFastActionsView();
    }

    @Override
    public void updateParticipants() {
        // The user's own status is refreshed first, then the participant list and the fast actions
        // that depend on it.
        mUpperTabs.updateParticipantMy(ParticipantService.getMyStatus(mEventFragmentController.getCurrentEvent()));
        mUpperTabs.updateParticipants();
        mUpperTabs.getEventInfoTab().updateFastActionsView();
    }

    @Override
    public void updateViewAfterDownload(int position) {
        // 0 - upper card, 1 - lower card
        if (position == 0) {
            // Refreshes the upper card from the current event.
            mUpperTabs.updateEvent(getController().getCurrentEvent());
            mUpperTabs.updatePhotos();
        } else if (position == 1) {
            // Refreshes the lower card from the event at index 1; any other position is ignored.
            mLowerTabs.updateEvent(getController().getAllEvents().get(1));
            mLowerTabs.updatePhotos();
        }
    }

    @Override
    public void validateAfterAccept() {
        // Checks the event name against the minimum-letter rule named by the string resource.
        Utils.checkIfTextHasMinLetter(mUpperTabs.getEventInfoTab().getEventText(), R.string.name_should_contains);
    }

    //endregion

    //region [ ============================================= INNER CLASS ============================================= ]

    class OnEventFlippedListener implements EventCardView.OnEventFlippedListener {

        /**
         * Vertical offset used to place the lower card behind the upper one during the flip.
         */
        final int mPadding;

        public OnEventFlippedListener() {
            mPadding = getResources().getDimensionPixelOffset(R.dimen.lower_more_card_view_padding);
        }

        /**
         * Runs when the upper card has slid off the screen. Only a call that raises mCounter to at
         * most 1 does the swap, so a repeat end callback is ignored.
         */
        private SimpleAnimatorListener getSimpleAnimatorListener() {
            return new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    int countView = mCounter.incrementAndGet();
                    if (countView <= 1) {
                        // Re-adding the old upper card at index 0 puts it behind the other card,
                        // ready to become the lower card.
                        mEventLayout.removeView(mUpperTabs);
                        mUpperTabs.setCurrentTab(TAB_INFO);
                        mEventLayout.addView(mUpperTabs, 0);
                        // The two card fields swap here, so mUpperTabs again means the card in
                        // front.
                        final EventCardView tmp = mLowerTabs;
                        mLowerTabs = mUpperTabs;
                        mUpperTabs = tmp;
                        // With three or more events, the new lower card first gets a temporary
                        // style and its final style when its slide ends; with two it gets the
                        // final style at once.
                        if (mEventFragmentController.getAllEvents().size() > 2) {
                            mLowerTabs.setAsBottomCardOfThreeCardsWhileAnimating();
                        } else
                            mLowerTabs.setAsBottomCard(mEventFragmentController.getAllEvents().size());
                        // The new lower card shows the event now at index 1 after the rotation.
                        mLowerTabs.displayEvent(mEventFragmentController.getAllEvents().get(1), EventFragment.this);
                        // It starts two paddings above its place and slides down to one padding,
                        // so it seems to come out from behind the front card.
                        mLowerTabs.setTranslationY(-2 * mPadding);
                        final ViewPropertyAnimator animator = mLowerTabs.animate()
                                .translationY(mPadding);
                        // The final card styles are set at the end of that slide, again only when
                        // mCounter is at most 1.
                        if (mEventFragmentController.getAllEvents().size() > 2) {
                            animator.setListener(new SimpleAnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (mCounter.incrementAndGet() <= 1) {
                                        mUpperTabs.setAsTopCard(mEventFragmentController.getAllEvents().size());
                                        mLowerTabs.setAsBottomCard(mEventFragmentController.getAllEvents().size());
                                    }
                                }
                            });
                        }
                        animator.start();
                    }
                }
            };
        }

        @Override
        public void onEventFlipped() {

            // Logs the swipe, then moves the first event to the end of the list, e.g. [A, B, C]
            // becomes [B, C, A].
            Logger.logFlurryEvent("Swiping_Events", new String[][]{{"action", "change"}});


            // move current event to last position and update view from new event
            mEventFragmentController.getAllEvents()
                    .addLast(mEventFragmentController.getAllEvents().removeFirst());
            // move top card to beginning
            // check if we have more than three events
            if (mEventFragmentController.getAllEvents().size() > 2) {
                // The card behind takes the top-card style ahead of the swap; with three or more
                // events it is a temporary style while the animation runs.
                mLowerTabs.setAsTopCardOfThreeCardsWhileAnimating();
            } else {
                mLowerTabs.setAsTopCard(mEventFragmentController.getAllEvents().size());
            }
            // Comments and participants of the card coming to the front are refreshed before it is
            // shown.
            mLowerTabs.updateComments();
            mLowerTabs.updateParticipants();
            // set animation
            mLowerTabs.animate().translationY(0).start();
            // The front card slides up by its own height, and the listener swaps the cards once it
            // is out of view.
            mUpperTabs.animate().translationY(-mUpperTabs.getHeight()).setListener(getSimpleAnimatorListener()).start();
            // The status bar takes the category colour of the event that is current after the
            // rotation.
            Utils.setStatusBarColor(mLokoActivity, EventService.getSubcategoryFromEvent(mEventFragmentController.getCurrentEvent()).getCategoryColor());
            getActivity().invalidateOptionsMenu();
        }
    }

    class OnEventFlippedListenerForOneEvent implements EventCardView.OnEventFlippedListener {

        @Override
        public void onEventFlipped() {
            // With a single event the swipe closes the screen, and then the close is logged.
            getActivity().onBackPressed();

            Logger.logFlurryEvent("Swiping_Events", new String[][]{{"action", "closed"}});
        }
    }

    /**
     * Custom listener for touching gallery
     */
    class OnGalleryTouchListener implements View.OnTouchListener {
        final GestureDetector gesture;
        final TapGestureListener tapGesture;
        final EventCardView cardView;

        public OnGalleryTouchListener(EventCardView cardView) {
            tapGesture = new TapGestureListener();
            gesture = new GestureDetector(getActivity(), tapGesture);
            this.cardView = cardView;
        }

        @Override
        public boolean onTouch(View v, @NonNull final MotionEvent event) {
            // Without a card the gesture is handled without updating the starting image.
            if (cardView == null) {
                gesture.onTouchEvent(event);
            } else {
                // get current image slide to open correct
                tapGesture.startingPosition = cardView.getCurrentImage();
                // The gallery start position is read on every touch, so a tap opens the image
                // shown at that moment.
                gesture.onTouchEvent(event);
            }

            // Returns false so the touch also reaches the gallery's own handling, such as swiping
            // between images.
            return false;
        }
    }

    /**
     * Custom gesture handler
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        int startingPosition;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector keep following the gesture through to a
            // confirmed tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The gallery opens only for events that are not new; a tap on a new event is still
            // consumed.
            if(!mEventFragmentController.getCurrentEvent().isNewEvent()) {
                Logger.logFlurryEvent("Event_Gallery_Open");
                startGalleryActivity(startingPosition);
            }
            return true;
        }
    }
    //endregion
}
