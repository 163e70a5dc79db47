/*
 * Shows one event as a vertical panel built from an inflated layout: a label, details and place
 * views, two attribute bars, a description bar, a photo pager, tags and fast actions. The
 * constructors inflate and bind the views, then install an empty gallery adapter. displayEvent
 * fills every part from an EventBasic. The create-event step methods, setEventInfoTabEdited and
 * setEventFromNewToBrowse switch the panel between editing and browsing by changing which bars are
 * visible and by swapping mBackgroundShape's background. The photo update methods either extend
 * the current gallery adapter or replace it when the adapter is empty.
 */
package co.uk.raldania.loko.widget.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.event.EventDetailsAdapter;
import co.uk.raldania.loko.adapter.event.EventFastActionGoingAdapter;
import co.uk.raldania.loko.adapter.event.EventFastActionInviteAdapter;
import co.uk.raldania.loko.adapter.event.EventFastActionLikeAdapter;
import co.uk.raldania.loko.adapter.event.EventLabelAdapter;
import co.uk.raldania.loko.adapter.event.EventPriceRangeInfoAdapter;
import co.uk.raldania.loko.adapter.info.DistanceInfoAdapter;
import co.uk.raldania.loko.adapter.info.DurationInfoAdapter;
import co.uk.raldania.loko.adapter.info.EndTimeInfoAdapter;
import co.uk.raldania.loko.adapter.info.PrivacyAdapter;
import co.uk.raldania.loko.adapter.info.StartTimeInfoAdapter;
import co.uk.raldania.loko.adapter.pagerAdapter.GalleryPicturePagerAdapter;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoBigEventLoader;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.util.listener.SimpleAnimatorListener;
import co.uk.raldania.loko.widget.tags.TagsView;

import com.raldenix.widgets.IconAttributesBar;
import com.raldenix.widgets.IconDescriptionBar;
import com.raldenix.widgets.IconDetailsView;
import com.raldenix.widgets.IconLabelView;
import com.raldenix.widgets.IconPlaceView;
import com.raldenix.widgets.rating.FastActionsView;

/**
 * Implements the attributes-bar listener so the PrivacyAdapter built in displayPrivacy can call
 * back into this tab and refresh the editing bar.
 */
public class EventInfoTab extends LinearLayout implements IconAttributesBar.NotifyDataSetChangedEventInfoTabListener {

    @Bind(R.id.icon_label_view)
    IconLabelView mIconLabelView;

    @Bind(R.id.icon_details_view)
    IconDetailsView mIconDetailsView;

    @Bind(R.id.icon_place_view)
    IconPlaceView mIconPlaceView;

    @Bind(R.id.icon_attributes_bar_editing)
    IconAttributesBar mIconAttributesBarEditing;

    @Bind(R.id.icon_description_bar)
    IconDescriptionBar mIconDescriptionBar;

    @Bind(R.id.icon_attributes_bar)
    IconAttributesBar mIconAttributesBar;

    @Bind(R.id.photos_pager)
    ViewPager mPhotosPager;

    @Bind(R.id.tags_scroll)
    TagsView mTagsScroll;

    @Bind(R.id.fast_actions_view)
    FastActionsView mFastActionsView;

    @Bind(R.id.photos_layout)
    FrameLayout mPhotosLayout;

    @Bind(R.id.icon_label_photo)
    ImageView mImagePhoto;

    @Bind(R.id.bottom_bar)
    ImageView mBottomBar;

    @Bind(R.id.pm_more)
    TextView mMoreLessDetails;

    @Bind(R.id.background_shape)
    View mBackgroundShape;

    /**
     * Starts as an empty adapter from initEventInfoTab. setPhotosAdapter replaces it, and the
     * add-photo helpers extend whichever instance is current.
     */
    private GalleryPicturePagerAdapter mGalleryAdapter;

    public EventInfoTab(Context context) {
        this(context, null);
    }

    public EventInfoTab(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so inflation and binding run once for each instance.
     */
    public EventInfoTab(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEventInfoTab();
    }

    /**
     * Adds only the event's first photo, so the event must hold at least one. Invalidating the
     * pager after notifying the adapter makes it redraw the new page.
     */
    private void addNewPhotoToExistingGalleryAdapter(Event event) {
        mGalleryAdapter.addPhoto(event.getPhotos().get(0));
        mGalleryAdapter.notifyDataSetChanged();
        mPhotosPager.invalidate();
    }

    /**
     * Moves the selection forward by the count that addPhotos returns. For example, with page 2
     * selected and 3 photos added, the pager goes to page 5.
     */
    private void addNewPhotosToExistingGalleryAdapter(Event event) {
        final int currentItem = mPhotosPager.getCurrentItem();
        final int numberOfAddedPhotos = mGalleryAdapter.addPhotos(event.getPhotos());
        mGalleryAdapter.notifyDataSetChanged();
        mPhotosPager.invalidate();
        mPhotosPager.setCurrentItem(currentItem + numberOfAddedPhotos);
    }

    /**
     * Shrinks the view vertically and, when the shrink ends, toggles the label view and scales it
     * back. The listener stays attached to the view's animator, so the scale-back's end fires it
     * again. The mCounter gate lets the toggle run only while the incremented count is at most 1.
     * The bar swap below happens at once, not when the animation ends.
     */
    final void animateAndToggleLabelView(final View view) {
        view.animate().scaleY(0.0f)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mCounter.incrementAndGet() <= 1) {
                            Logger.logFlurryEvent("Event_Owner_View");
                            mIconLabelView.toogle();
                            view.animate().scaleY(1.0f);
                        }
                    }
                });

        // Alternates between the description bar on a light gray background and the attributes bar
        // on a bordered gray background. Exactly one of the two is ever left visible.
        if (mIconDescriptionBar.getVisibility() == View.GONE) {
            mIconDescriptionBar.setVisibility(VISIBLE);
            mIconAttributesBar.setVisibility(View.GONE);
            setBackgroundColor(new ColorDrawable(ContextCompat.getColor(LokoApplication.getInstance(), R.color.light_gray_background)));
        } else {
            mIconDescriptionBar.setVisibility(View.GONE);
            mIconAttributesBar.setVisibility(VISIBLE);
            setBackgroundColor(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.border_bottom_with_gray_bg));
        }
    }

    /**
     * Fades the fast actions in over 800 ms after an 800 ms delay, 1.6 s in total.
     */
    private void createAnimationForFastActionsView() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 255);
        // Maps the 0–255 integer to an alpha from 0 to 1. For example, 128 / 255f gives about
        // 0.502.
        valueAnimator.addUpdateListener(valueAnimator1 -> mFastActionsView.setAlpha((Integer) valueAnimator1.getAnimatedValue() / 255f));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible only when the delayed fade actually starts, so it does
                // not appear at full opacity during the delay.
                mFastActionsView.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.setStartDelay(800);
        valueAnimator.start();
    }

    /**
     * Fades the fast actions out over 800 ms. The view is made visible at the start so the fade
     * shows even if it was hidden, and INVISIBLE at the end keeps its layout space.
     */
    private void createAnimationForFastActionsViewHide() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(255, 0);
        valueAnimator.addUpdateListener(valueAnimator2 -> mFastActionsView.setAlpha((Integer) valueAnimator2.getAnimatedValue() / 255f));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mFastActionsView.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFastActionsView.setVisibility(View.INVISIBLE);
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }

    /**
     * New or upcoming events show an end time through the end-time-only setter. Past or ongoing
     * events show a duration in the second slot instead.
     */
    private void displayEndTimeOrDuration(EventBasic eventBasic, IconAttributesBar iconAttributesBar) {
        if (eventBasic.isNewEvent() || eventBasic.isFuture()) {
            iconAttributesBar.setSecoundInfoAttributeViewAdapterOnlyEndTime(new EndTimeInfoAdapter(getContext(), eventBasic));
        } else {
            iconAttributesBar.setSecondInfoAttributeViewAdapter(new DurationInfoAdapter(getContext(), eventBasic));
        }
    }

    private void displayEventDescription(EventBasic eventBasic) {
        mIconDescriptionBar.setAdapter(new EventDetailsAdapter(eventBasic));
    }

    private void displayEventDetails(EventBasic eventBasic) {
        mIconDetailsView.setAdapter(new EventDetailsAdapter(eventBasic));
    }

    /**
     * New events get no fast action adapters and keep their current background, because going,
     * like and invite need an existing event id.
     */
    private void displayEventFastActions(EventBasic eventBasic) {
        if (!eventBasic.isNewEvent()) {
            mFastActionsView.setFirstAdapter(new EventFastActionGoingAdapter(getContext(), eventBasic.getId()));
            mFastActionsView.setSecondAdapter(new EventFastActionLikeAdapter(getContext(), eventBasic.getId()));
            mFastActionsView.setThirdAdapter(new EventFastActionInviteAdapter(getContext(), eventBasic.getId()));

            mFastActionsView.setBackgroundColor(Color.WHITE);
        }
    }

    private void displayEventLabel(EventBasic eventBasic) {
        mIconLabelView.setAdapter(new EventLabelAdapter(eventBasic, false));
    }

    private void displayPriceRange(EventBasic eventBasic) {
        mIconAttributesBar.setThirdInfoAttributeViewAdapter(new EventPriceRangeInfoAdapter(getContext(), eventBasic));
    }

    private void displayPrivacy(EventBasic eventBasic) {
        mIconAttributesBarEditing.setThirdInfoAttributeViewAdapter(new PrivacyAdapter(getContext(), eventBasic, this));
    }

    /**
     * Uses the same new-or-future test as displayEndTimeOrDuration, so a bar shows either start
     * time with end time, or distance with duration.
     */
    private void displayStartTimeOrDistance(EventBasic eventBasic, IconAttributesBar iconAttributesBar) {
        if (eventBasic.isNewEvent() || eventBasic.isFuture()) {
            iconAttributesBar.setFirstInfoAttributeViewAdapter(new StartTimeInfoAdapter(getContext(), eventBasic));
        } else {
            iconAttributesBar.setFirstInfoAttributeViewAdapter(new DistanceInfoAdapter(getContext(), eventBasic));
        }
    }

    private void hideAddPicturePlaceholderAndShowPhotosPager() {
        mPhotosPager.setVisibility(VISIBLE);
    }

    /**
     * The layout must be inflated into this view before binding, because binding requires every
     * bound view to exist. The offscreen limit keeps three pages on each side of the current photo
     * alive.
     */
    private void initEventInfoTab() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.event_info_tab, this);
        ButterKnife.bind(this);
        mGalleryAdapter = new GalleryPicturePagerAdapter(getContext());
        mPhotosPager.setAdapter(mGalleryAdapter);
        mPhotosPager.setOffscreenPageLimit(3);
    }

    /**
     * Sets the background of mBackgroundShape, not of this layout. setBackground exists only from
     * API 16, so older devices use the deprecated setter.
     */
    private void setBackgroundColor(Drawable drawable) {
        if (Build.VERSION.SDK_INT < 16) {
            mBackgroundShape.setBackgroundDrawable(drawable);
        } else {
            mBackgroundShape.setBackground(drawable);
        }
    }

    /**
     * Replaces the whole gallery with the event's photos, discarding any pages the old adapter
     * held.
     */
    private void setPhotosAdapter(Event event) {
        mGalleryAdapter = new GalleryPicturePagerAdapter(getContext(), event.getPhotos());
        mPhotosPager.setAdapter(mGalleryAdapter);
    }

    public void checkIfShowKeyboard() {
        mIconLabelView.checkIfShowKeyboard();
    }

    /**
     * The bar color comes from the category of the event's subcategory.
     */
    public void colorBottomBar(EventBasic event) {
        mBottomBar.setBackgroundColor(EventService.getSubcategoryFromEvent(event)
                .getCategory().getEventColor());
    }

    /**
     * First creation step: hides the editing bar, tags and more/less toggle. Fast actions become
     * INVISIBLE rather than GONE, so their space stays reserved for the later fade-in.
     */
    public void createEventFirstStep() {
        mIconAttributesBarEditing.setVisibility(GONE);
        mTagsScroll.setVisibility(GONE);
        mFastActionsView.setVisibility(INVISIBLE);
        mMoreLessDetails.setVisibility(GONE);
        setBackgroundColor(new ColorDrawable(ContextCompat.getColor(LokoApplication.getInstance(), R.color.light_gray_background)));
    }

    public void createEventForEditing() {
        createAnimationForFastActionsViewHide();
    }

    /**
     * Second creation step brings back the editing bar and the more/less toggle that the first
     * step hid.
     */
    public void createEventSecondStep() {
        mIconAttributesBarEditing.setVisibility(VISIBLE);
        mMoreLessDetails.setVisibility(VISIBLE);
    }

    public void createEventThirdStep() {
        createAnimationForFastActionsView();
    }

    public void createMoreLessDetailsView(boolean visible) {
        mIconDetailsView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The cast means the argument must actually be an Event, or a ClassCastException is thrown.
     * Photos are loaded after the attributes and fast actions, and the label click listener is set
     * last.
     */
    public void displayEvent(@NonNull EventBasic event) {
        displayEventLabel(event);
        displayEventDetails(event);
        displayEventDescription(event);
        displayEventAttributes(event);
        displayEventFastActions(event);
        displayEventPhotos((Event) event);
        colorBottomBar(event);

        setOnLabelViewListener(event);
    }

    /**
     * New events fill the editing bar and put privacy in its third slot. Existing events fill the
     * browsing bar and put the price range there.
     */
    public void displayEventAttributes(@NonNull EventBasic event) {
        if (event.isNewEvent()) {
            displayStartTimeOrDistance(event, mIconAttributesBarEditing);
            displayEndTimeOrDuration(event, mIconAttributesBarEditing);
            displayPrivacy(event);
        } else {
            displayStartTimeOrDistance(event, mIconAttributesBar);
            displayEndTimeOrDuration(event, mIconAttributesBar);
            displayPriceRange(event);
        }
    }

    /**
     * Loads the place photo into the header image at screen width. The subcategory's default photo
     * is set as the error image.
     */
    public void displayEventPhotos(@NonNull Event event) {
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoBigEventLoader.getInstance())
                .load(EventService.getPlacePhotoURLofEvent(event))
                .setErrorBitmapUri(EventService.getSubcategoryFromEvent(event).getDefaultPhotoUri())
                .setErrorBitmapUrl(EventService.getSubcategoryFromEvent(event).getDefaultPhotoUrl())
                .into(mImagePhoto)
                .resize(Utils.getWidthOfScreen())
                .brosse();

        // Clears any earlier click handler on the header image each time an event is displayed.
        mImagePhoto.setOnClickListener(null);

        // New events hide the pager until a photo is added. updateAllPhotosFromEvent and
        // updateOnePhotoFromEvent show it again when the first photo arrives.
        if (event.isNewEvent()) {
            mPhotosPager.setVisibility(View.GONE);
        }

        setPhotosAdapter(event);
    }

    public void displayEventPlaceView(@NonNull EventBasic event) {
        mIconPlaceView.setAdapter(new EventLabelAdapter(event, false));
    }

    public int getCurrentPhotoPosition() {
        return mPhotosPager.getCurrentItem();
    }

    public EditText getEventText() {
        return mIconLabelView.getEventNameEdit();
    }

    public FastActionsView getFastActionsView() {
        return mFastActionsView;
    }

    public IconLabelView getIconLabelView() {
        return mIconLabelView;
    }

    public IconPlaceView getIconPlaceView() {
        return mIconPlaceView;
    }

    public TextView getMoreLessDetails() {
        return mMoreLessDetails;
    }

    public View getPhotosLayout() {
        return mPhotosLayout;
    }

    public void hideKeyboard() {
        mIconLabelView.hideKeyboard();
    }

    /**
     * Refreshes the label, both attribute bars, the description bar and the fast actions. The
     * details and place views are not refreshed here.
     */
    public void notifyDataSetChanged() {
        mIconLabelView.notifyDataSetChanged();
        mIconAttributesBarEditing.notifyDataSetChanged();
        mIconAttributesBar.notifyDataSetChanged();
        mIconDescriptionBar.notifyDataSetChanged();
        mFastActionsView.notifyDataSetChanged();
    }

    public void notifyDataSetChangedAttribute(EventBasic event) {
        mIconLabelView.notifyDataSetChanged();
        mIconAttributesBarEditing.notifyDataSetChanged();
        mIconDetailsView.notifyDataSetChanged();
    }

    /**
     * Called back by the PrivacyAdapter passed `this` in displayPrivacy.
     */
    @Override
    public void notifyDataSetChangedAttributesBar() {
        mIconAttributesBarEditing.notifyDataSetChanged();
    }

    public void notifyDataSetChangedIconPlaceView() {
        mIconPlaceView.notifyDataSetChanged();
    }

    public void setAnimationForMoreLessDetails(Animation anim) {
        mIconDetailsView.setAnimation(anim);
    }

    /**
     * Both views get the same Animation instance.
     */
    public void setAnimationForSecondStep(Animation anim) {
        mIconAttributesBarEditing.setAnimation(anim);
        mMoreLessDetails.setAnimation(anim);
    }

    public void setClickListenerOnMoreDetails(View.OnClickListener onClickListener) {
        mMoreLessDetails.setOnClickListener(onClickListener);
    }

    /**
     * Switches the panel from creation to browsing. It removes the label click handlers, hides the
     * details, the toggle, the place view and the editing bar, and shows the browsing attributes
     * bar on the bordered background.
     */
    public void setEventFromNewToBrowse() {
        getIconLabelView().setOnClickListenerOnEventIcon(null);
        getIconLabelView().setOnClickListener(null);
        createMoreLessDetailsView(false);
        mMoreLessDetails.setVisibility(GONE);
        mIconPlaceView.setVisibility(GONE);
        setBackgroundColor(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.border_bottom_with_gray_bg));
        mIconAttributesBarEditing.setVisibility(View.GONE);
        mIconAttributesBar.setVisibility(View.VISIBLE);
    }

    public void setEventInfoTab(EventBasic event) {
        displayEventLabel(event);
        mIconLabelView.notifyDataSetChanged();
    }

    /**
     * Refills the attributes, then refreshes the bars and the place view so they show the new
     * values.
     */
    public void setEventInfoTabBrowsingFromEditing(EventBasic event) {
        displayEventAttributes(event);
        notifyDataSetChanged();
        notifyDataSetChangedIconPlaceView();
    }

    /**
     * Refills the label, attributes and place view, then moves to the editing layout. If the
     * author view is showing, the animated toggle flips it back before the bars are switched.
     */
    public void setEventInfoTabEdited(EventBasic event) {
        displayEventLabel(event);
        displayEventAttributes(event);
        displayEventPlaceView(event);

        if (mIconLabelView.isAuthorViewVisible()) {
            animateAndToggleLabelView(mIconLabelView);
        }
        mIconAttributesBar.setVisibility(GONE);
        mIconPlaceView.setVisibility(VISIBLE);
        mIconAttributesBarEditing.setVisibility(VISIBLE);
        setBackgroundColor(new ColorDrawable(ContextCompat.getColor(LokoApplication.getInstance(), R.color.light_gray_background)));
    }

    public void setOnGalleryTouchListener(OnTouchListener onTouchListener) {
        mPhotosPager.setOnTouchListener(onTouchListener);
    }

    /**
     * Only existing events get the tap-to-toggle behavior on the label. New events have any
     * earlier handler removed.
     */
    public void setOnLabelViewListener(EventBasic event) {
        if (!event.isNewEvent()) {
            mIconLabelView.setOnClickListener(v -> animateAndToggleLabelView(v));
        } else {
            mIconLabelView.setOnClickListener(null);
        }
    }

    /**
     * Sets the photos area height to two thirds of its width. For example, a width of 1080 gives a
     * height of 720. The width is 0 before layout, so this must run after the view is measured.
     * The cast expects the parent to supply LinearLayout layout params.
     */
    public void setRatioToSliderLayout() {
        float ratio = 0.6666667f;
        float height = mPhotosLayout.getWidth() * ratio;
        LayoutParams params = (LayoutParams) mPhotosLayout.getLayoutParams();
        params.height = (int) height;
        mPhotosLayout.setLayoutParams(params);
    }

    public void showKeyboard() {
        mIconLabelView.showKeyboard();
    }

    /**
     * Compares the tab name against localized strings. The news feed tab may show the keyboard,
     * the following and app-name tabs hide it, and any other name leaves it unchanged.
     */
    public void showOrHideKeyboardDependingOnCurrentTab(@NonNull String tabName) {
        if (tabName.equals(getContext().getString((R.string.event_browsing_tab_news_feed_title)))) {
            checkIfShowKeyboard();
        } else if (tabName.equals(getContext().getString((R.string.my_profile_tab_following)))) {
            hideKeyboard();
        } else if (tabName.equals(getContext().getString(R.string.application_name))) {
            hideKeyboard();
        }
    }

    /**
     * A new event with exactly one photo means the first photo was just added, so the pager is
     * shown. A non-empty gallery is extended, while an empty one is replaced by a fresh adapter.
     */
    public void updateAllPhotosFromEvent(@NonNull Event event) {
        if (event.isNewEvent() && event.getPhotos().size() == 1) {
            hideAddPicturePlaceholderAndShowPhotosPager();
        }

        if (mGalleryAdapter.getCount() > 0) {
            addNewPhotosToExistingGalleryAdapter(event);
        } else {
            setPhotosAdapter(event);
        }
    }

    public void updateFastActionsView() {
        mFastActionsView.notifyDataSetChanged();
    }

    /**
     * When exactly one photo is present, the pager is shown whether the event is new or not.
     * Otherwise the update works like updateAllPhotosFromEvent but adds only the first photo.
     */
    public void updateOnePhotoFromEvent(@NonNull Event event) {
        if (event.getPhotos().size() == 1) {
            hideAddPicturePlaceholderAndShowPhotosPager();
        }

        if (mGalleryAdapter.getCount() > 0) {
            addNewPhotoToExistingGalleryAdapter(event);
        } else {
            setPhotosAdapter(event);
        }
    }
}
