/*
 * Fragment that displays an event. Each onCreateView inflates a new layout and binds its views,
 * and onViewCreated reports INFO to the interface given through setInterface, which must be set
 * first. displayEvent installs adapters for the label, description, time and distance attributes
 * and the three fast actions. It then sets the label's click behaviour, loads the header photo and
 * colours the bottom bar. updateView later refreshes those existing adapters without replacing
 * them. For events that are not new, tapping the label switches between the description and the
 * attribute bar and changes the background shape with it.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.event.EventDetailsAdapter;
import co.uk.raldania.loko.adapter.event.EventFastActionGoingAdapter;
import co.uk.raldania.loko.adapter.event.EventFastActionInviteAdapter;
import co.uk.raldania.loko.adapter.event.EventFastActionLikeAdapter;
import co.uk.raldania.loko.adapter.event.EventLabelAdapter;
import co.uk.raldania.loko.adapter.info.DistanceInfoAdapter;
import co.uk.raldania.loko.adapter.info.TimeInfoAdapter;
import co.uk.raldania.loko.enumeration.TypeFragmentEvent;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentCreatingApi18Interface;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoBigEventLoader;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.Utils;

import com.raldenix.widgets.IconAttributeBarApi18;
import com.raldenix.widgets.IconDescriptionBar;
import com.raldenix.widgets.IconLabelView;
import com.raldenix.widgets.rating.FastActionsView;

public class EventInfoFragmentApi18 extends EventBusFragment {

    @Bind(R.id.icon_label_view_event)
    IconLabelView mIconLabelView;
    @Bind(R.id.icon_description_view_event)
    IconDescriptionBar mIconDescription;
    @Bind(R.id.icon_attributes_bar_view_event)
    IconAttributeBarApi18 mIconAttributesBar;
    @Bind(R.id.image_photo_background_view_event)
    ImageView mImagePhoto;
    /**
     * A plain View used as the backdrop: animateAndToggleLabelView changes its background, and
     * setOnGalleryClickListener installs its tap handler.
     */
    @Bind(R.id.view_event_background_shape)
    View mBackgroundShape;
    @Bind(R.id.view_event_fast_actions_view)
    FastActionsView mFastActionsView;
    @Bind(R.id.view_event_bottom_bar)
    ImageView mBottomBar;
    private EventFragmentCreatingApi18Interface mEventFragmentCreatingApi18Interface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the create fragment, nothing is cached here, so each call builds and binds a new
        // view tree.
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_view_event, container, false);
        ButterKnife.bind(EventInfoFragmentApi18.this, mainView);
        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // Throws if setInterface was not called before the view was created, because the field is
        // used without a check.
        mEventFragmentCreatingApi18Interface.onViewCreated(TypeFragmentEvent.INFO);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setInterface(@NonNull EventFragmentCreatingApi18Interface eventFragmentCreatingApi18Interface) {
        mEventFragmentCreatingApi18Interface = eventFragmentCreatingApi18Interface;
    }

    /**
     * New events get no toggle behaviour. Passing null removes a listener set by an earlier call,
     * so calling this again after the event changes keeps the behaviour consistent.
     */
    public void setOnLabelViewListener(Event event) {
        if (!event.isNewEvent()) {
            mIconLabelView.setOnClickListener(this::animateAndToggleLabelView);
        } else mIconLabelView.setOnClickListener(null);
    }

    public void setOnGalleryClickListener(View.OnClickListener onGalleryClickListener) {
        mBackgroundShape.setOnClickListener(onGalleryClickListener);
    }

    public void setOnUserClickListener(View.OnClickListener onUserClickListener) {
        mIconLabelView.setOnClickListenerOnAvatarClick(onUserClickListener);
    }

    /**
     * The current state is read from the description's visibility. If it is GONE, the description
     * is shown, the attribute bar is hidden and the backdrop turns white; otherwise the reverse
     * happens and the backdrop gets the background_root drawable. Each branch sets both views, so
     * they always end up in opposite states.
     */
    final void animateAndToggleLabelView(View v) {
        mIconLabelView.toogle();
        if (mIconDescription.getVisibility() == View.GONE) {
            mIconDescription.setVisibility(View.VISIBLE);
            mIconAttributesBar.setVisibility(View.GONE);
            setBackgroundColor(new ColorDrawable(ContextCompat.getColor(LokoApplication.getInstance(), R.color.white)));
        } else {
            mIconDescription.setVisibility(View.GONE);
            mIconAttributesBar.setVisibility(View.VISIBLE);
            setBackgroundColor(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.background_root));
        }
    }

    /**
     * Despite its name, this accepts any Drawable. View.setBackground exists only from API 16
     * (JELLY_BEAN), so older devices fall back to the deprecated setBackgroundDrawable.
     */
    @SuppressWarnings("deprecation")
    private void setBackgroundColor(Drawable colorDrawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mBackgroundShape.setBackgroundDrawable(colorDrawable);
        } else {
            mBackgroundShape.setBackground(colorDrawable);
        }
    }

    /**
     * Refreshes the label, the description and the fast actions, but not the attribute bar.
     */
    private void notifyDataSetChanged() {
        mIconLabelView.notifyDataSetChanged();
        mIconDescription.notifyDataSetChanged();
        mFastActionsView.notifyDataSetChanged();
    }

    /**
     * This only refreshes adapters, so displayEvent must have run first to install them. The label
     * listener is set again here because the event's new status may have changed.
     */
    public void updateView(Event event) {
        notifyDataSetChanged();
        setOnLabelViewListener(event);
        displayEventPhotos(event);
        updateFastActions();
    }

    public void updateFastActions() {
        mFastActionsView.notifyDataSetChanged();
    }

    public void notifyDataSetChangedFastAction() {
        mFastActionsView.notifyDataSetChangedFistWidget();
    }

    public void setOnFastActionInviteClickListener(View.OnClickListener fastActionInviteClickListener) {
        mFastActionsView.setOnFastActionInviteClickListener(fastActionInviteClickListener);
    }

    public IconLabelView getIconLabelView() {
        return mIconLabelView;
    }

    /**
     * Same setup as the create fragment except that the second attribute slot shows distance
     * instead of privacy, and the fast actions are installed too.
     */
    private void initAdapters(Event newEvent) {
        mIconLabelView.setAdapter(new EventLabelAdapter(newEvent, false));
        mIconDescription.setAdapter(new EventDetailsAdapter(newEvent));
        mIconAttributesBar.setFirstInfoAttributeViewAdapter(new TimeInfoAdapter(getContext(), newEvent));
        mIconAttributesBar.setSecondInfoFixedAttributeViewAdapter(new DistanceInfoAdapter(getContext(), newEvent));
        displayFastActions(newEvent);
    }

    /**
     * Ordered so the adapters exist before the listener and photo calls use the views. The bar
     * colour comes from the event's category.
     */
    public void displayEvent(Event event) {
        initAdapters(event);
        setOnLabelViewListener(event);
        displayEventPhotos(event);
        colorBottomBar(event);
    }

    /**
     * With no photos, this loads the place photo URL and falls back to the subcategory's default
     * URI and URL on error. Otherwise only the first photo is used, and a local file is preferred
     * over its remote URL. For example, a photo with a non-null file loads as a file-scheme URI
     * string built by Uri.fromFile. Both paths resize the image to the screen width.
     */
    public void displayEventPhotos(Event event) {
        if (event.getPhotos().isEmpty()) {
            Matejko.with(LokoApplication.getInstance())
                    .from(PhotoBigEventLoader.getInstance())
                    .load(EventService.getPlacePhotoURLofEvent(event))
                    .setErrorBitmapUri(EventService.getSubcategoryFromEvent(event).getDefaultPhotoUri())
                    .setErrorBitmapUrl(EventService.getSubcategoryFromEvent(event).getDefaultPhotoUrl())
                    .into(mImagePhoto).resize(Utils.getWidthOfScreen()).brosse();

        } else {
            Matejko.with(LokoApplication.getInstance())
                    .from(PhotoBigEventLoader.getInstance())
                    .load(event.getPhotos().get(0).getPhotoFile() != null
                            ? Uri.fromFile(event.getPhotos().get(0).getPhotoFile()).toString()
                            : event.getPhotos().get(0).getUrl().toString())
                    .into(mImagePhoto).resize(Utils.getWidthOfScreen()).brosse();

        }
    }

    /**
     * Each of the three adapters is built from the event id alone, not the Event object, and the
     * view background is forced to white.
     */
    public void displayFastActions(Event event) {
        mFastActionsView.setFirstAdapter(new EventFastActionGoingAdapter(getContext(), event.getId()));
        mFastActionsView.setSecondAdapter(new EventFastActionLikeAdapter(getContext(), event.getId()));
        mFastActionsView.setThirdAdapter(new EventFastActionInviteAdapter(getContext(), event.getId()));
        mFastActionsView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Uses the colour of the category that owns the event's subcategory, the same rule as the
     * create fragment.
     */
    public void colorBottomBar(Event event) {
        mBottomBar.setBackgroundColor(EventService.getSubcategoryFromEvent(event).getCategory().getEventColor());
    }
}
