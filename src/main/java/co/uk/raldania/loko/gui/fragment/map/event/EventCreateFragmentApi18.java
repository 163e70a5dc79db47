/*
 * Fragment for the form used while an event is being created. It inflates its layout once, caches
 * it and binds its views with ButterKnife. After the view is created it reports INFO_CREATE to the
 * interface given through setInterface. Callers then pass an Event to displayEvent, which installs
 * the widget adapters, loads the subcategory's default photo and colours the bottom bar from the
 * event's category. setInterface must be called before the view is created, because onViewCreated
 * uses that field without a null check.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.event.EventDetailsAdapter;
import co.uk.raldania.loko.adapter.event.EventLabelAdapter;
import co.uk.raldania.loko.adapter.info.PrivacyAdapter;
import co.uk.raldania.loko.adapter.info.TimeInfoAdapter;
import co.uk.raldania.loko.enumeration.TypeFragmentEvent;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentCreatingApi18Interface;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;

import com.raldenix.widgets.IconAttributeBarApi18;
import com.raldenix.widgets.IconAttributesBar;
import com.raldenix.widgets.IconDetailsCreatingApi18;
import com.raldenix.widgets.IconLabelCreatingApi18;
import com.raldenix.widgets.IconPlaceView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventCreateFragmentApi18 extends EventBusFragment implements IconAttributesBar.NotifyDataSetChangedEventInfoTabListener {

    @Bind(R.id.icon_label_creating_view_event)
    IconLabelCreatingApi18 mIconLabelView;
    @Bind(R.id.icon_place_creating_view_event)
    IconPlaceView mIconPlaceView;
    @Bind(R.id.icon_description_creating_view_event)
    IconDetailsCreatingApi18 mDescriptionView;
    @Bind(R.id.icon_attributes_bar_creating_view_event)
    IconAttributeBarApi18 mIconAttributesBar;
    @Bind(R.id.image_photo_background_creating_view_event)
    ImageView mImagePhoto;
    @Bind(R.id.creating_view_event_bottom_bar)
    ImageView mBottomBar;

    /**
     * Callback that learns when this fragment's view is ready. It is set only by setInterface and
     * is never cleared here.
     */
    private EventFragmentCreatingApi18Interface mEventFragmentCreatingApi18Interface;
    /**
     * Cached root view, so later onCreateView calls return the same inflated layout instead of
     * building a new one.
     */
    private View mMainView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips ButterKnife.bind, so the bound fields keep pointing at
        // the views from the first inflation.
        if (mMainView != null) {
            return mMainView;
        } else {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            mMainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_creating_create_event, container, false);
            ButterKnife.bind(EventCreateFragmentApi18.this, mMainView);
        }
        return mMainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // Reports the create variant of the info screen; any other Event fragment setup is left to
        // the interface.
        mEventFragmentCreatingApi18Interface.onViewCreated(TypeFragmentEvent.INFO_CREATE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each adapter wraps the same Event, so edits made through one widget are seen by the others.
     * PrivacyAdapter also receives this fragment, whose notifyDataSetChangedAttributesBar
     * refreshes the attributes bar.
     */
    private void initAdapters(Event newEvent) {
        mIconLabelView.setAdapter(new EventLabelAdapter(newEvent, false));
        mDescriptionView.setAdapter(new EventDetailsAdapter(newEvent));
        mIconAttributesBar.setFirstInfoAttributeViewAdapter(new TimeInfoAdapter(getContext(), newEvent));
        mIconAttributesBar.setSecondInfoFixedAttributeViewAdapter(new PrivacyAdapter(getContext(), newEvent, EventCreateFragmentApi18.this));
    }

    /**
     * Adapters must exist before any notifyDataSetChanged method here is called, so this runs once
     * the view is bound. The photo and the bar colour both come from the event's subcategory.
     */
    public void displayEvent(Event event) {
        initAdapters(event);
        displayEventPhotos(event);
        colorBottomBar(event);
    }

    /**
     * Exposes the name field of the label widget so callers can read or watch the typed event
     * name.
     */
    public EditText getEventText() {
        return mIconLabelView.getEventNameEdit();
    }

    /**
     * getResources needs the fragment to be attached. The bitmap is wrapped with those resources
     * so the drawable uses the device's display metrics.
     */
    public void displayEventPhotos(Event event) {
        // Loads the subcategory's default photo synchronously
       mImagePhoto.setImageDrawable(new BitmapDrawable(getResources(), ImageLoader.getInstance().loadImageSync(EventService.getSubcategoryFromEvent(event).getDefaultPhotoUri())));
    }

    @Override
    public void notifyDataSetChangedAttributesBar() {
        mIconAttributesBar.notifyDataSetChanged();
    }

    public void notifyDataSetChangedIconLabelView() {
        mIconLabelView.notifyDataSetChanged();
    }

    public void notifyDataSetChangedIconPlaceView() {
        mIconPlaceView.notifyDataSetChanged();
    }

    public IconLabelCreatingApi18 getIconLabelView() {
        return mIconLabelView;
    }

    public IconPlaceView getIconPlaceView() {
        return mIconPlaceView;
    }

    /**
     * The colour comes from the category that owns the event's subcategory, so every subcategory
     * of one category gets the same bar colour.
     */
    public void colorBottomBar(Event event) {
        mBottomBar.setBackgroundColor(EventService.getSubcategoryFromEvent(event)
                .getCategory().getEventColor());
    }

    /**
     * The place widget is made visible only on this edit path. It receives the same
     * EventLabelAdapter type as the label widget.
     */
    public void initViewForEditEvent(Event event) {
        mIconPlaceView.setVisibility(View.VISIBLE);
        mIconPlaceView.setAdapter(new EventLabelAdapter(event, false));
    }

    /**
     * Call this before the fragment's view is created, since onViewCreated calls the stored
     * interface directly.
     */
    public void setInterface(@NonNull EventFragmentCreatingApi18Interface eventFragmentCreatingApi18Interface) {
        mEventFragmentCreatingApi18Interface = eventFragmentCreatingApi18Interface;
    }

}
