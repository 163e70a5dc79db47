/*
 * A TabHost card that inflates its layout, binds its child views and adds info, participants and
 * comments tabs from its constructors, then keeps the shown event in mDisplayedEvent and forwards
 * most calls to the three tab views. Callers move an event through creation and editing with step
 * methods that change the card layout's top margin and run fade and alpha animations on the border
 * images. The card also places itself in a stack of up to three cards using padding, translation
 * and border images. An upward drag is tracked across onInterceptTouchEvent, which records the
 * down position, and onTouchEvent, which moves the card and on release either notifies the flip
 * listener or slides it back. The flags isAnimation, mAllowScroll and mStillMove are shared
 * between these paths.
 */
package co.uk.raldania.loko.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentController;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.interfaces.ParticipantListInviteInterface;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ParticipantService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.tabs.EventCommentsTab;
import co.uk.raldania.loko.widget.tabs.EventInfoTab;
import co.uk.raldania.loko.widget.tabs.EventParticipantsTab;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import static java.lang.Math.abs;
import static java.lang.Math.min;

public class EventCardView extends TabHost implements EventCardViewInterface {
    public static final int SIZE_DP_FIRST_STEP = 260;
    public static final int SIZE_DP_SECOND_STEP = 60;
    public static final int SIZE_DP_THIRD_STEP = 120;
    public static final int SIZE_DP_MORE_DETAILS_STEP = 150;
    public static final int SIZE_DP_MORE_DETAILS_EDIT_STEP = 80;
    /**
     * Used as the length of the border fade-out when editing starts, as both the delay and the
     * length of the border fade-in, and as the delay before the third step when returning from
     * editing.
     */
    public static final int DURING_THIRD_STEP_ANIMATION = 800;
    /**
     * Length of the slide that brings the card layout's top margin from -48dp back to 0.
     */
    public static final int DURING_EVENT_CARD_THIRD_STEP_ANIMATION = 400;
    private static final String TAG = EventCardView.class.getName();
    /**
     * These indices follow the order in which addTabs adds the tabs, and are used with
     * getChildTabViewAt.
     */
    private static final int TAB_INFO = 0;
    private static final int TAB_PARTICIPANTS = 1;
    private static final int TAB_COMMENTS = 2;
    @Bind(android.R.id.tabs) TabWidget mEventTabs;
    @Bind(R.id.expiredText) TextView mExpiredText;
    @Bind(R.id.cardLayout) ViewGroup mCardLayout;
    @Bind(R.id.eventInfoTab) EventInfoTab mEventInfoTab;
    @Bind(R.id.eventParticipantsTab) EventParticipantsTab mEventParticipantsTab;
    @Bind(R.id.eventCommentsTab) EventCommentsTab mEventCommentsTab;
    @Bind(R.id.upperBorder) ImageView mUpperBottomImage;
    @Bind(R.id.lowerBorder) ImageView mLowerBottomImage;
    @Bind(R.id.viewToSwipe) View mViewToSwipe;
    /**
     * The initializer runs after the TabHost constructor returns and before initCardView, so
     * resources are already available. The value is the step in pixels between stacked cards.
     */
    private final int mOffsetBetweenCards = getResources().getDimensionPixelOffset(
            R.dimen.margin_between_cards);
    /**
     * Set to true when a switch to browsing is scheduled and cleared when the border fade-in ends;
     * while true, the stacking methods keep the upper border invisible so they do not undo the
     * fade.
     */
    boolean isAnimation = false;
    private EventBasic mDisplayedEvent;
    /**
     * Once a drag has started moving the card, this keeps it moving even after the finger goes
     * back above the 55% line, until ACTION_UP clears it.
     */
    private boolean mStillMove = false;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. They are the baseline both for the intercept
     * test and for the drag offset.
     */
    private float mLastTouchEventRawX;
    private float mLastTouchEventRawY;
    /**
     * Set to false while an event is being edited, so that touches are neither intercepted nor
     * used to drag the card.
     */
    private boolean mAllowScroll = true;
    private OnEventFlippedListener mOnEventFlippedListener;

    public EventCardView(Context context) {
        super(context);
        initCardView();
    }

    public EventCardView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initCardView();
    }

    private void addTabs() {
        // TabHost needs setup() before addTab when it is built from an inflated layout. setup()
        // also locates the tab widget and content frame by their platform ids.
        setup();

        Resources res = getResources();
        String tabInfoTitle = res.getString(R.string.info_tab_title);
        String tabParticipantsTitle = res.getString(R.string.participants_tab_title);
        String tabCommentsTitle = res.getString(R.string.comments_tab_title);

        // Each tab uses its localized title as both tag and indicator, and its content id points
        // to one of the bound tab views.
        addTab(newTabSpec(tabInfoTitle).setContent(R.id.eventInfoTab).setIndicator(tabInfoTitle));
        addTab(
                newTabSpec(tabParticipantsTitle).setContent(R.id.eventParticipantsTab).setIndicator(tabParticipantsTitle));
        addTab(newTabSpec(tabCommentsTitle).setContent(R.id.eventCommentsTab).setIndicator(tabCommentsTitle));
    }

    /**
     * Picks a fade-in that starts after 300 ms for more details, or an immediate fade-out for
     * fewer details. It gives the animation to the info tab before starting it.
     */
    private void createAnimationForAlphaMoreLessDetails(Activity activity, boolean isMoreDetails) {
        Animation animation;
        if (isMoreDetails) {
            animation = getAnimationFadeId(activity);
        } else {
            animation = getAnimationFadeOut(activity);
        }
        mEventInfoTab.setAnimationForMoreLessDetails(animation);
        animation.start();
    }

    private void createAnimationForAlphaSecondStep(Activity activity) {
        Animation animation = getAnimationFadeId(activity);
        mEventInfoTab.setAnimationForSecondStep(animation);
        animation.start();
    }

    /**
     * Fades the upper border's alpha from 255 down to 0 over 800 ms. For example, a value of 128
     * becomes 128/255, about 0.50. On start it makes the info tab transparent, shows the upper
     * border and hides the lower one; on end it hides the upper border.
     */
    private void createAnimationForLayoutEditing() {
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.addUpdateListener(animation ->
                mUpperBottomImage.setAlpha((float) (int) animation.getAnimatedValue() / 255));
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mUpperBottomImage.setVisibility(View.INVISIBLE);
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mEventInfoTab.setBackgroundColor(Color.TRANSPARENT);
                mUpperBottomImage.setVisibility(View.VISIBLE);
                mLowerBottomImage.setVisibility(View.INVISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animator.setDuration(DURING_THIRD_STEP_ANIMATION);
        animator.start();
    }

    private void createAnimationForLayoutThirdStep() {
        // Starts at minus 48dp, the same top margin that createEventFirstStep sets, so the card
        // layout slides down to a margin of 0.
        ValueAnimator animator = ValueAnimator.ofInt(-(int) Utils.convertDpToPixel(48), 0);
        animator.addUpdateListener(animation -> {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCardLayout.getLayoutParams();
            lp.setMargins(0, (int) animation.getAnimatedValue(), 0, 0);
            mCardLayout.setLayoutParams(lp);
        });
        animator.setDuration(DURING_EVENT_CARD_THIRD_STEP_ANIMATION);
        animator.start();
        // The border fade-in runs after its own 800 ms start delay, so it begins after this 400 ms
        // slide has finished.
        setAnimationForForBottomImage();
    }

    private void finishScrollingView() {
        // The card counts as flipped when it has been moved up by at least 40% of its height. For
        // example, with a height of 1000 px the translation must be -400 or less.
        final boolean isMovedBigEnough = -getTranslationY() >= (this.getHeight() / 2.5f);
        final boolean isEventFlippedListenerSet = mOnEventFlippedListener != null;
        if (isMovedBigEnough && isEventFlippedListenerSet) {
            mOnEventFlippedListener.onEventFlipped();
        } else {
            animate().translationY(0).start();
        }
    }

    private Animation getAnimationFadeId(Activity activity) {
        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        // Lasts 400 ms and begins 300 ms after it is started.
        animation.setDuration(400);
        animation.setStartOffset(300);
        return animation;
    }

    private Animation getAnimationFadeOut(Activity activity) {
        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setDuration(400);
        return animation;
    }

    private void inflateAndBinds() {
        LayoutInflater.from(getContext()).inflate(R.layout.event_card_view, this);
        ButterKnife.bind(this);
    }

    private void initCardView() {
        // The order matters: the tab content ids exist only after inflation, and styleTabs loops
        // over tabs that addTabs has just created.
        inflateAndBinds();
        addTabs();
        styleTabs();
        setBackgroundColors();
        setClickListener();
    }

    private boolean isScrollingVerticallyMoreThenX(MotionEvent event) {
        // The deltas are the last down position minus the current position, so eventDY is positive
        // when the finger has moved up.
        float eventDX = mLastTouchEventRawX - event.getRawX();
        float eventDY = mLastTouchEventRawY - event.getRawY();
        final boolean ScrollingVertically = abs(eventDY) > abs(eventDX);

        // Only a drag that began more than 360dp down the screen, that moves mostly vertically,
        // and that has gone up by more than 5dp is taken over. On ACTION_DOWN itself both deltas
        // are 0, so that event is never intercepted.
        boolean belowTitleBarAndTabs = mLastTouchEventRawY > Utils.convertDpToPixel(360);
        boolean scrollGrownBigEnough = eventDY > Utils.convertDpToPixel(5);
        return ScrollingVertically && belowTitleBarAndTabs && scrollGrownBigEnough;
    }

    private void scrollViewVertically(MotionEvent event) {
        // The offset is clamped to 0 or below, so only upward movement moves the card.
        float childDeltaY = min(0, event.getRawY() - mLastTouchEventRawY);
        // Movement starts only while the finger is below 55% of the screen height. For example, on
        // a 2000 px screen, with a down point at 1500 and the finger now at 1300, the card is
        // translated by -200 because 1300 is greater than 1100.
        if (mStillMove || (event.getRawY() > Utils.getHeightOfScreen() * 0.55)) {
            setTranslationY(childDeltaY);
            mStillMove = true;
        }
    }

    private void setAnimationForForBottomImage() {
        // Raises the upper border's alpha from 0 to 255 over 800 ms after a delay of 800 ms. When
        // it ends, the info tab is painted white again and isAnimation is cleared.
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.addUpdateListener(animation ->
                mUpperBottomImage.setAlpha((float) (int) animation.getAnimatedValue() / 255));
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mEventInfoTab.setBackgroundColor(Color.WHITE);
                isAnimation = false;
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mUpperBottomImage.setAlpha(0f);
                mUpperBottomImage.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animator.setDuration(DURING_THIRD_STEP_ANIMATION);
        animator.setStartDelay(DURING_THIRD_STEP_ANIMATION);
        animator.start();
    }

    private void setBackgroundColors() {
        // The info tab is transparent while the controller's shared state is TITLE or TIME, and
        // white in every other state.
        mEventInfoTab.setBackgroundColor(
                EventFragmentController.getActualState() == StateEvent.TITLE || EventFragmentController.getActualState() == StateEvent.TIME
                        ? Color.TRANSPARENT : Color.WHITE);
        mEventParticipantsTab.setBackgroundColor(Color.WHITE);
        mEventCommentsTab.setBackgroundColor(Color.WHITE);
    }

    private void setClickListener() {
        // In Android, setOnClickListener marks a view as clickable even when the listener is null,
        // so these views take taps and do nothing with them.
        mViewToSwipe.setOnClickListener(null);
        mLowerBottomImage.setOnClickListener(null);
        mUpperBottomImage.setOnClickListener(null);
    }

    private void styleTabs() {
        // mEventTabs and getTabWidget() refer to the same widget, because both come from
        // android.R.id.tabs. Each tab is given the event tab height, the selector background and
        // white title text.
        for (int i = 0; i < mEventTabs.getTabCount(); i++) {
            getTabWidget().getChildAt(i).getLayoutParams().height =
                    getResources().getDimensionPixelSize(R.dimen.tab_height_in_event);
            mEventTabs.getChildAt(i).setBackgroundResource(R.drawable.tab_selector_for_events);

            //styling tab text
            TextView tv = (TextView) mEventTabs.getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.WHITE);
        }
    }

    public void addPhoto(Photo photo) {
        ((Event) mDisplayedEvent).getPhotos().add(0, photo);
        mEventInfoTab.updateOnePhotoFromEvent(((Event) mDisplayedEvent));
    }

    public boolean areAllRequiredFieldsFilled() {
        // Returns true only when starts plus ends is greater than 1,740,000 ms, which is 29
        // minutes, and the name is not empty.
        return mDisplayedEvent.getEnds() + mDisplayedEvent.getStarts() > TimeUnit.MINUTES.toMillis(29) &&
                !TextUtils.isEmpty(mDisplayedEvent.getName());
    }

    public void createEventFirstStep() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The -48dp top margin pulls the card layout up; createAnimationForLayoutThirdStep later
        // brings it back to 0. Only the info tab is left visible.
        layoutParams.setMargins(0, -(int) Utils.convertDpToPixel(48), 0, 0);
        mCardLayout.setLayoutParams(layoutParams);
        mEventInfoTab.setVisibility(View.VISIBLE);
        mEventInfoTab.createEventFirstStep();
        mEventParticipantsTab.setVisibility(View.GONE);
        mEventCommentsTab.setVisibility(View.GONE);
    }

    public void createEventSecondStep(Activity activity) {
        createAnimationForAlphaSecondStep(activity);
        mEventInfoTab.createEventSecondStep();
    }

    /**
     * Puts the card straight into the state after the second step: the same layout as the first
     * step, with both info tab steps applied and no fade animation.
     */
    public void createEventTimeAfterSaveState() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, -(int) Utils.convertDpToPixel(48), 0, 0);
        mCardLayout.setLayoutParams(layoutParams);
        mEventInfoTab.setVisibility(View.VISIBLE);
        mEventInfoTab.createEventFirstStep();
        mEventInfoTab.createEventSecondStep();
        mEventParticipantsTab.setVisibility(View.GONE);
        mEventCommentsTab.setVisibility(View.GONE);
    }

    public void createMoreLessDetailsAnimation(Activity activity, boolean isMoreDetails) {
        createAnimationForAlphaMoreLessDetails(activity, isMoreDetails);
        mEventInfoTab.createMoreLessDetailsView(isMoreDetails);
    }

    /**
     * dispatchThawSelfOnly restores saved state for this view only, so its child views do not
     * receive state from the container.
     */
    @Override
    protected void dispatchRestoreInstanceState(@NonNull SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * The tab strip takes its color from the event's subcategory. The participants tab needs an
     * Event, so event must be of that type. The user's own status label is set only when
     * LokoPrefs.isSkiped() returns true.
     */
    public void displayEvent(@NonNull EventBasic event, ParticipantListInviteInterface participantListInviteInterface) {
        mDisplayedEvent = event;
        mEventTabs.setBackgroundColor(
                EventService.getSubcategoryFromEvent(mDisplayedEvent).getCategoryColor());
        mEventInfoTab.displayEvent(mDisplayedEvent);
        mEventCommentsTab.displayCommentsForEvent(event);
        mEventParticipantsTab.setEvent((Event) event);
        mEventParticipantsTab.setInterface(participantListInviteInterface);
        mEventParticipantsTab.generateLayouts();
        updateParticipants();
        if (LokoPrefs.isSkiped()) {
            updateParticipantMy(ParticipantService.getMyStatus((Event) mDisplayedEvent));
        }
    }

    public int getCurrentImage() {
        return mEventInfoTab.getCurrentPhotoPosition();
    }

    public EventInfoTab getEventInfoTab() {
        return mEventInfoTab;
    }

    public View getPhotosLayout() {
        return mEventInfoTab.getPhotosLayout();
    }

    public void hideKeyboard() {
        mEventInfoTab.hideKeyboard();
    }

    @Override
    public void hideTabsAndShowExpiredText() {
        mEventTabs.setVisibility(GONE);
        mExpiredText.setVisibility(VISIBLE);
    }

    public void moveCommentsTextViewDown() {
        mEventCommentsTab.moveCommentsTextViewDown();
    }

    public void moveCommentsTextViewUp(int keyboardTopY, int commentTextY) {
        mEventCommentsTab.moveCommentsTextViewUp(keyboardTopY, commentTextY);
    }

    public void notifyDataSetChanged() {
        mEventInfoTab.notifyDataSetChanged();
        mEventCommentsTab.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastTouchEventRawX = event.getRawX();
            mLastTouchEventRawY = event.getRawY();
        }
        // Returning true sends the rest of the gesture to onTouchEvent, where the card is dragged.
        return mAllowScroll && isScrollingVerticallyMoreThenX(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean isReturn = false;
        if (mAllowScroll) {
            switch (event.getAction()) {
                // ACTION_UP ends the drag, lets finishScrollingView decide between a flip and a
                // slide back, and returns false without passing the event to TabHost.
                case MotionEvent.ACTION_UP:
                    mStillMove = false;
                    finishScrollingView();
                    return isReturn;
                case MotionEvent.ACTION_MOVE:
                    // ACTION_MOVE moves the card and then still passes the event on to TabHost.
                    scrollViewVertically(event);
                    return super.onTouchEvent(event);
                default:
                    break;
            }
        }
        // Any other action, and every action while scrolling is off, is handled by TabHost alone.
        isReturn = super.onTouchEvent(event);
        return isReturn;
    }

    public void prepareViewForBrowsingFromEditing(Event event) {
        // Sets up the view for browsing, turns dragging back on, and enables the participants and
        // comments tabs again.
        setEventBrowsingFromEditing(event);
        setAllowScroll(true);
        this.getTabWidget().getChildTabViewAt(TAB_PARTICIPANTS).setEnabled(true);
        this.getTabWidget().getChildTabViewAt(TAB_COMMENTS).setEnabled(true);
    }

    public void prepareViewForEditing() {
        // Makes the event editable, turns dragging off, disables the participants and comments
        // tabs, and then starts the editing layout with its border fade-out.
        setEventEditable();
        setAllowScroll(false);
        this.getTabWidget().getChildTabViewAt(TAB_PARTICIPANTS).setEnabled(false);
        this.getTabWidget().getChildTabViewAt(TAB_COMMENTS).setEnabled(false);
        setLayoutForEditingEvent();
    }

    public void saveEditedEvent() {
        // This runs only when no end time is set. The end becomes the one the screen shows: the
        // current UTC time from the request helper plus the ends value.
        if (mDisplayedEvent.isEndTimeNull()) {
            // getTime() returns epoch milliseconds, so ends is added as a number of milliseconds.
            // The displayed event object is changed in place.
            long latestEndTimeOfEndDatesForEvents =
                    RestRequestHelper.doRequest().getTimeActualUTC().getTime()
                            + mDisplayedEvent.getEnds();
            mDisplayedEvent.setEnds(latestEndTimeOfEndDatesForEvents);
        }
    }

    public void setAllowScroll(boolean isScrolled) {
        mAllowScroll = isScrolled;
    }

    public void setAsBottomCard(int numberOfCards) {
        // The count is capped at 3. With 5 cards, stacked is 3: the layout gets a bottom padding
        // of one offset, the full borders image is used and the lower border is shown. With 2
        // cards, the padding is 0, the bottom-only border image is used and the lower border is
        // gone. With a single card, the bottom card is hidden.
        int stacked = Math.min(3, numberOfCards);
        setPadding(0, 0, 0, mOffsetBetweenCards);
        // Moves the bottom card down by one offset so that its edge shows below the top card.
        setTranslationY(mOffsetBetweenCards);
        mCardLayout.setPadding(0, 0, 0, (stacked - 2) * mOffsetBetweenCards);
        mUpperBottomImage.setImageResource(
                stacked > 2 ? R.drawable.event_card_borders : R.drawable.event_card_bottom_borders);
        mUpperBottomImage.setVisibility(isAnimation ? View.INVISIBLE : View.VISIBLE);
        mLowerBottomImage.setImageResource(R.drawable.event_card_bottom_borders);
        mLowerBottomImage.setVisibility(stacked > 2 ? View.VISIBLE : View.GONE);
        setVisibility(stacked > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the three-card bottom layout but keeps the upper border invisible, so that the
     * border fade-in can reveal it.
     */
    public void setAsBottomCardOfThreeCardsWhileAnimating() {
        setPadding(0, 0, 0, mOffsetBetweenCards);
        mCardLayout.setPadding(0, 0, 0, mOffsetBetweenCards);
        mUpperBottomImage.setImageResource(R.drawable.event_card_borders);
        mUpperBottomImage.setVisibility(View.INVISIBLE);
        mLowerBottomImage.setImageResource(R.drawable.event_card_bottom_borders);
        mLowerBottomImage.setVisibility(View.VISIBLE);
    }

    public void setAsTopCard(int numberOfCards) {
        int stacked = Math.min(3, numberOfCards);
        // Leaves room for the cards below, one offset for each extra card. For example, 3 cards
        // give a bottom padding of 2 offsets. A single card uses the bottom-only border image.
        setPadding(0, 0, 0, (stacked - 1) * mOffsetBetweenCards);
        mCardLayout.setPadding(0, 0, 0, 0);
        mUpperBottomImage.setImageResource(
                stacked > 1 ? R.drawable.event_card_borders : R.drawable.event_card_bottom_borders);
        mUpperBottomImage.setVisibility(isAnimation ? View.INVISIBLE : View.VISIBLE);
        mLowerBottomImage.setVisibility(GONE);
    }

    public void setAsTopCardOfThreeCardsWhileAnimating() {
    }

    public void setChosenEventEndTime(Date date) {
        // Both setters store the date as epoch milliseconds and refresh only the info tab's
        // attribute bar.
        mDisplayedEvent.setEnds(date.getTime());
        mEventInfoTab.notifyDataSetChangedAttributesBar();
    }

    public void setChosenEventStartTime(Date date) {
        mDisplayedEvent.setStart(date.getTime());
        mEventInfoTab.notifyDataSetChangedAttributesBar();
    }

    public void setEventBrowsingFromEditing(EventBasic event) {
        mEventInfoTab.setEventInfoTabBrowsingFromEditing(event);
        mEventInfoTab.setEventInfoTab(event);
        // Set before the delayed work is posted, so the stacking methods keep the upper border
        // hidden until the fade-in clears the flag.
        isAnimation = true;
        hideKeyboard();
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one. The 800 ms delay matches the border fade-out, and the fade-in then adds its own
        // 800 ms delay.
        new Handler().postDelayed(() -> {
            setAnimationForForBottomImage();
            mEventInfoTab.createEventThirdStep();
        }, DURING_THIRD_STEP_ANIMATION);
        mEventInfoTab.setEventFromNewToBrowse();
    }

    public void setEventEditable() {
        mEventInfoTab.setEventInfoTabEdited(mDisplayedEvent);
        mEventInfoTab.notifyDataSetChangedAttribute(mDisplayedEvent);
    }

    public void setEventFromNewToBrowse(int delayMillis) {
        isAnimation = true;
        hideKeyboard();
        // After delayMillis, the margin slide runs, and it also schedules the border fade-in that
        // clears isAnimation. The same Looper requirement applies here.
        new Handler().postDelayed(() -> {
            createAnimationForLayoutThirdStep();
            mEventInfoTab.createEventThirdStep();
        }, delayMillis);
        mEventInfoTab.setEventFromNewToBrowse();
    }

    public void setEventPriceRangeOrDiscount(int priceRangeType) {
        ((Event) mDisplayedEvent).setPrice(priceRangeType);
        mEventInfoTab.notifyDataSetChangedAttributesBar();
    }

    @Override
    public void setExpiredTextAndColor(String cardTitle, int textColorFromCategory) {
        mExpiredText.setText(cardTitle);
        mExpiredText.setBackgroundColor(textColorFromCategory);
    }

    public void setFragmentActivity(FragmentActivity activity) {
        mEventParticipantsTab.setFragmentActivity(activity);
        mEventCommentsTab.setFragmentActivity(activity);
    }

    public void setLayoutForEditingEvent() {
        // The info tab is set up for editing before the upper border starts fading out.
        mEventInfoTab.setOnLabelViewListener(mDisplayedEvent);
        mEventInfoTab.updateOnePhotoFromEvent((Event) mDisplayedEvent);
        mEventInfoTab.createEventForEditing();
        createAnimationForLayoutEditing();
    }

    public void setOnEventFlippedListener(OnEventFlippedListener onEventFlippedListener) {
        mOnEventFlippedListener = onEventFlippedListener;
    }

    public void setOnGalleryTouchListener(OnTouchListener touchListener) {
        mEventInfoTab.setOnGalleryTouchListener(touchListener);
    }

    public void setRatioToSliderLayout() {
        mEventInfoTab.setRatioToSliderLayout();
    }

    public void setSwipeToRefreshStopRefreshing() {
        mEventCommentsTab.setSwipeToRefreshStopRefreshing();
    }

    public void showKeyboard() {
        mEventInfoTab.showKeyboard();
    }

    public void showOrHideKeyboardDependingOnCurrentTab(@NonNull String tabId) {
        mEventInfoTab.showOrHideKeyboardDependingOnCurrentTab(tabId);
    }

    public void updateComments() {
        mEventCommentsTab.updateComments();
    }

    public void updateEvent(@NonNull EventBasic event) {
        // Only the info tab is refreshed here; the participants and comments tabs keep the event
        // they were given earlier.
        mDisplayedEvent = event;
        mEventInfoTab.displayEvent(mDisplayedEvent);
    }

    public void updateParticipantMy(ParticipantState participantState) {
        mEventParticipantsTab.setDefaultLabel(participantState);
    }

    public void updateParticipants() {
        // The participants tab is given the current event again before its layout is rebuilt.
        mEventParticipantsTab.setEvent((Event) mDisplayedEvent);
        mEventParticipantsTab.updateLayout();
    }

    public void updatePhotos() {
        mEventInfoTab.updateAllPhotosFromEvent((Event) mDisplayedEvent);
    }

    public void updateViewAfterChangeSubcategory() {
        getEventInfoTab().getIconLabelView().notifyDataSetChanged();
        // Photos are shown again only when the event has none. The tab strip and the bottom bar
        // are recolored from the new subcategory.
        if (((Event) mDisplayedEvent).getPhotos().isEmpty()) {
            getEventInfoTab().displayEventPhotos((Event) mDisplayedEvent);
        }
        mEventTabs.setBackgroundColor(
                EventService.getSubcategoryFromEvent(mDisplayedEvent).getCategoryColor());
        getEventInfoTab().colorBottomBar(mDisplayedEvent);
    }

    /**
     * Called from finishScrollingView when a drag goes past the threshold. In that case the card
     * does not reset its own translation.
     */
    public interface OnEventFlippedListener {

        void onEventFlipped();
    }
}
