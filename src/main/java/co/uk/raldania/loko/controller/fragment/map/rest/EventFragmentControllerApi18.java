/*
 * Runs the event screen: it reads an argument bundle to pick the event and starting state, fills a
 * three-page ViewPagerAdapter (info, participants, comments) and binds each page back to this
 * controller through setInterface(this). The info page is a browse fragment for existing events
 * and a create fragment for new or edited ones, and switching modes replaces that page by its
 * title. When editing starts, a copy of the event goes into mEventEditing; dismissing restores
 * from it and saving passes it to the base class. Comment, participant and refresh results arrive
 * through the onEvent overloads and are applied only when they match the shown event's id.
 * initViewPager (or readFragmentsFromSaveState) must run before the onViewCreated callbacks,
 * because those callbacks use the fragment fields.
 */
package co.uk.raldania.loko.controller.fragment.map.rest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.pagerAdapter.ViewPagerAdapter;
import co.uk.raldania.loko.communication.event.GetCommentsEvent;
import co.uk.raldania.loko.communication.event.GetParticipantEvent;
import co.uk.raldania.loko.communication.state.RefreshEventState;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.enumeration.TypeFragmentEvent;
import co.uk.raldania.loko.gui.fragment.map.EventFragmentApi18;
import co.uk.raldania.loko.gui.fragment.map.event.EventCommentFragmentApi18;
import co.uk.raldania.loko.gui.fragment.map.event.EventCreateFragmentApi18;
import co.uk.raldania.loko.gui.fragment.map.event.EventInfoFragmentApi18;
import co.uk.raldania.loko.gui.fragment.map.event.EventParticipantFragmentApi18;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentCreatingApi18Interface;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentInterfaceApi18;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.model.eventnew.json.EventJsonV4;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.service.EventParserService;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ParticipantService;
import co.uk.raldania.loko.service.PlaceService;

import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class EventFragmentControllerApi18 extends EventFragmentControllerBasic implements EventFragmentCreatingApi18Interface {
    /**
     * The host fragment passed to the constructor, kept with its Api18 type; the same object is
     * also handed to the base class, which reaches it as mEventFragmentBasicInterface.
     */
    private EventFragmentInterfaceApi18 mEventFragmentInterfaceApi18;

    /**
     * Only one of these two info-page fields is meant to be live at a time: the add and swap
     * methods null one whenever they set the other.
     */
    private EventInfoFragmentApi18           mEventInfoFragment;
    private EventCreateFragmentApi18         mEventInfoCreatingFragment;
    private EventParticipantFragmentApi18    mEventParticipantFragmentApi18;
    private EventCommentFragmentApi18        mEventCommentFragmentApi18;

    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * The event on screen; the create fragment's callbacks (times, name) change this object in
     * place.
     */
    private Event mEvent;
    /**
     * Snapshot of the event taken when editing starts. Dismiss copies it back into mEvent and
     * saveEvent hands it to the base class; it is saved to the bundle only in the EDITING state.
     */
    private Event mEventEditing;

    public EventFragmentControllerApi18(EventFragmentApi18 eventFragmentInterfaceApi18, Bundle savedInstanceState) {
        super(eventFragmentInterfaceApi18);

        mEventFragmentInterfaceApi18 = eventFragmentInterfaceApi18;

        // Picks the event and starting state from the bundle, so mEvent is set before any page is
        // built.
        checkArgumentsAndAddEvents(savedInstanceState);
    }

    private void checkArgumentsAndAddEvents(Bundle savedInstanceState) {

        if(savedInstanceState != null) {
            // The order of keys matters: a bundle with events_id=5 and current_tab=2 takes this
            // branch even though the third branch would also match. Such an event starts in PUSH
            // state on tab 2.
            if(savedInstanceState.containsKey("events_id") && savedInstanceState.containsKey("current_tab")) { // existing event opened on a given tab
                mTabToShow = savedInstanceState.getInt("current_tab");
                addEvent(savedInstanceState);
                mActualState = StateEvent.PUSH;
            } else if (savedInstanceState.containsKey("place_id")) { // creating new event
                addNewEvent(savedInstanceState);
                // TITLE is short-lived: addEventInfoFragment turns a new event's state into TIME
                // when the pager is built.
                mActualState = StateEvent.TITLE;
            } else if (savedInstanceState.containsKey("events_id")) { // browsing existing event
                addEvent(savedInstanceState);
                mActualState = StateEvent.BROWSE;
            }

            // Recorded separately from the branch above, so any of the three cases can also be
            // marked as opened from an intent.
            if(savedInstanceState.containsKey("from_intent")) {
                isFromIntent = true;
            }
        }
    }


    private void addNewEvent(Bundle savedInstanceState) {
        // The -1 default is never used here, because the caller has already checked that place_id
        // is present.
        long placeId = savedInstanceState.getLong("place_id", -1);

        mEvent = new Event();
        mEvent.setNewEvent(true);
        mEvent.setPlaceBasicId(placeId);

        // Business accounts create public events
        if(AccountType.getMyAccountType() == AccountType.BUSINESS_ACCOUNT) {
            mEvent.setPrivacyEvent(PrivacyEvent.PUBLIC);
        }

        // Set Category & Subcategory
        EventService.setCategoryToNewEvent(mEvent, placeId);

        // The price range is copied only when the cached place is a PlaceNew; otherwise the new
        // event's price stays unset.
        PlaceDisplay placeDisplay = PlacesHolder.getInstance().getPlaceById(placeId);
        if(placeDisplay != null && placeDisplay instanceof PlaceNew) {
            mEvent.setPrice(((PlaceNew)placeDisplay).getPriceRange());
        }
        // getCurrentEvent() returns mEvent, so this sets the new event's subcategory to the last
        // one in the list of its place's category.
        List<Subcategory> subcategoryList = PlaceService.getCategoryFromPlace(getCurrentEvent().getPlace()).getSubcategories();
        getCurrentEvent().setSubcategoryId(subcategoryList.get(subcategoryList.size() - 1).getServerId());
    }

    private void addEvent(Bundle savedInstanceState) {
        Long eventId = savedInstanceState.getLong("events_id", -1L);
        // Takes the event from the shared holder by id, so this screen and any other user of the
        // holder work on the same object.
        mEvent = EventsNewHolder.getInstance().getEvent(eventId);
    }

    /**
     * Rebinds fragments the FragmentManager recreated, so the add methods below find non-null
     * fields and reuse those instances instead of making duplicates.
     */
    public void readFragmentsFromSaveState(List<Fragment> list) {
        for(Fragment fragment : list) {
            setFragmentAndInterfaces(fragment);
        }
    }

    @Override
    public void readFromSaveState(Bundle savedInstanceState) {
        super.readFromSaveState(savedInstanceState);

        // The base class restores its own part first; an empty or null bundle then stops here.
        if(savedInstanceState==null || savedInstanceState.isEmpty()) return;

        if(savedInstanceState.containsKey("event_save_state")) {
            Parcelable parcelableEvent = savedInstanceState.getParcelable("event_save_state");
            mEvent = (Event) Parcels.unwrap(parcelableEvent);

            // Puts the restored event back into the holder, so later id lookups such as the one in
            // initValuesToNewEvent find this instance.
            EventsNewHolder.getInstance().addEvent(mEvent);
            mActualState = (StateEvent) savedInstanceState.getSerializable("actual_state_save_state");

            // The editing copy is read only in EDITING, mirroring saveState, which writes it only
            // in that state.
            if (mActualState == StateEvent.EDITING) {
                Parcelable parcelableEventEditing = savedInstanceState.getParcelable("event_editing_save_state");
                mEventEditing = (Event) Parcels.unwrap(parcelableEventEditing);
            }
        }

        if(savedInstanceState.containsKey("place_save_state")) {
            Parcelable parcelablePlace = savedInstanceState.getParcelable("place_save_state");
            PlaceDisplay place = (PlaceDisplay) Parcels.unwrap(parcelablePlace);

            // Puts the restored place back into the places cache so lookups by place id still find
            // it.
            PlacesHolder.getInstance().addToPlaceMap(place);
        }
    }

    /**
     * Builds the adapter only once; later calls return the first adapter and ignore the new
     * fragmentManager. The tab order is info, participants, comments.
     */
    public PagerAdapter initViewPager(FragmentManager fragmentManager) {
        if(mViewPagerAdapter != null) {
            return mViewPagerAdapter;
        }

        mViewPagerAdapter = new ViewPagerAdapter(fragmentManager);

        addEventInfoFragment();
        addParticipantFragment();
        addCommentFragment();

        return mViewPagerAdapter;
    }

    private void addEventInfoFragment() {
        // New events get the create fragment and existing ones the browse fragment; the unused
        // field is nulled. Both kinds use the same "info" title, so they share one tab.
        if(mEvent.isNewEvent()) {
            mEventInfoFragment = null;

            if (mEventInfoCreatingFragment == null) {
                mEventInfoCreatingFragment = new EventCreateFragmentApi18();
            }

            mEventInfoCreatingFragment.setInterface(this);

            // Prevents adding the same fragment twice when it was rebound from saved state.
            if(!mViewPagerAdapter.isFragmentOnViewPager(mEventInfoCreatingFragment)) {
                mViewPagerAdapter.addFragment(mEventInfoCreatingFragment, LokoApplication.getInstance().getString(R.string.info));
            }
            // Editing reuses this path and keeps its EDITING state; only a real new event moves on
            // to TIME.
            if(mActualState != StateEvent.EDITING) { // new event
                mActualState = StateEvent.TIME;
            }
        } else {
            mEventInfoCreatingFragment = null;

            if (mEventInfoFragment == null) {
                mEventInfoFragment = new EventInfoFragmentApi18();
            }

            mEventInfoFragment.setInterface(this);

            if(!mViewPagerAdapter.isFragmentOnViewPager(mEventInfoFragment)) {
                mViewPagerAdapter.addFragment(mEventInfoFragment, LokoApplication.getInstance()
                        .getString(R.string.info));
            }
        }
    }

    private void addParticipantFragment() {
        if(mEventParticipantFragmentApi18 == null) {
            mEventParticipantFragmentApi18 = new EventParticipantFragmentApi18();
        }

        // The participant page also receives the host's basic fragment, which it needs besides
        // this controller.
        mEventParticipantFragmentApi18.setInterface(this, mEventFragmentBasicInterface.getEventFragmentBasic());
        if(!mViewPagerAdapter.isFragmentOnViewPager(mEventParticipantFragmentApi18)) {
            mViewPagerAdapter.addFragment(mEventParticipantFragmentApi18, LokoApplication.getInstance().getString(R.string.participants));
        }
    }

    private void addCommentFragment() {
        if(mEventCommentFragmentApi18 == null) {
            mEventCommentFragmentApi18 = new EventCommentFragmentApi18();
        }

        mEventCommentFragmentApi18.setInterface(this);
        if(!mViewPagerAdapter.isFragmentOnViewPager(mEventCommentFragmentApi18)) {
            mViewPagerAdapter.addFragment(mEventCommentFragmentApi18, LokoApplication.getInstance().getString(R.string.comments));
        }
    }

    @Override
    public void onViewCreated(TypeFragmentEvent typeFragmentEvent) {
        // Each page reports that its view exists and gets its matching initialiser. There is no
        // default branch, so other types do nothing.
        switch (typeFragmentEvent) {
            case INFO:
                initValuesToEvent();
                break;
            case INFO_CREATE:
                initValuesToNewEvent();
                break;
            case PARTICIPANTS:
                initValuesToParticipants();
                break;
            case COMMENTS:
                initValuesToComments();
                break;
        }
    }

    /**
     * Sets up state before the view is shown.
     * @param savedInstanceState
     */
    public void prepareLogicForView(Bundle savedInstanceState) {

        // PUSH is used only once: the tab it requested is already held in mTabToShow, so from here
        // on the event is browsed normally.
        if(mActualState == StateEvent.PUSH) {
            // Change state to BROWSE
            mActualState = StateEvent.BROWSE;
        }
    }

    public void addPhoto(Photo photo) {
        // Inserts at index 0 so the newest photo shows first, then redraws the photos in the
        // browse info fragment.
        mEvent.getPhotos().add(0, photo); // add as first
        mEventInfoFragment.displayEventPhotos(mEvent);
    }

    @Override
    public Event getCurrentEvent() {
        return mEvent;
    }

    public void initValuesToEvent() {
        mEventInfoFragment.displayEvent(mEvent);
        mEventInfoFragment.setOnGalleryClickListener( view -> mEventFragmentInterfaceApi18.startGalleryActivity() );
        // The invite fast action opens the participant page through the host's basic fragment.
        mEventInfoFragment.setOnFastActionInviteClickListener( view -> mEventFragmentBasicInterface.getEventFragmentBasic().showParticipantFragment(true, false));

        // Posting defers the reset until the current looper message has finished.
        new Handler().post(() -> mEventInfoFragment.getIconLabelView().resetVisibleEventLayout());

        mEventFragmentInterfaceApi18.initValuesToEvent();
    }

    @Override
    public void refreshEvents() {
        // The details request goes through the base class; its result comes back in
        // onGetEventTaskSuccessful.
        super.getEventsDetails(mEvent);
    }

    public void initValuesToComments() {
        mEventCommentFragmentApi18.displayCommentsForEvent(mEvent);
        mEventCommentFragmentApi18.updateComments();
    }

    public void moveCommentsTextViewDown() {
        mEventCommentFragmentApi18.moveCommentsTextViewDown();
    }

    public void moveCommentsTextViewUp(int height) {
        mEventCommentFragmentApi18.moveCommentsTextViewUp(height);
    }

    public void initValuesToParticipants() {
        // Builds the layouts before giving them the event and refreshing, then sets the label for
        // the user's own status.
        mEventParticipantFragmentApi18.generateLayouts();
        mEventParticipantFragmentApi18.setEvent(mEvent);
        mEventParticipantFragmentApi18.updateLayout();
        updateParticipantMy();
    }

    public void initValuesToNewEvent() {
        // An id of -1 skips the lookup; otherwise the holder's copy, if it has one, replaces
        // mEvent so the form shows the stored instance.
        if(mEvent.getId() != -1L && EventsNewHolder.getInstance().getEvent(mEvent.getId()) != null) {
            mEvent = EventsNewHolder.getInstance().getEvent(mEvent.getId());
        }

        mEventInfoCreatingFragment.displayEvent(mEvent);

        if(getActualState() == StateEvent.EDITING) {
            mEventInfoCreatingFragment.initViewForEditEvent(mEvent);
            // In edit mode the icon place view is refreshed 400 ms later, on a handler created on
            // the current thread.
            new android.os.Handler().postDelayed(() -> mEventInfoCreatingFragment.notifyDataSetChangedIconPlaceView(), 400);
        }

        setTextListenerForNameAndPlace(mEventInfoCreatingFragment.getIconLabelView().getEventNameEdit());

        mEventFragmentInterfaceApi18.initValuesToNewEvent();
    }

    /**
     * Chosen start and end times go straight into mEvent, and the attributes bar is redrawn to
     * show them.
     */
    public void onStartTimeChosen(Date date) {
        mEvent.setStartTime(date);
        mEventInfoCreatingFragment.notifyDataSetChangedAttributesBar();
    }

    public void onEndTimeChosen(Date date) {
        mEvent.setEndTime(date);
        mEventInfoCreatingFragment.notifyDataSetChangedAttributesBar();
    }

    /**
     * Cancels an edit: copies the snapshot's values back into the current event, drops the
     * snapshot, refreshes the subcategory view and returns to browsing.
     */
    public void dismissWhenNotBrowsingEvent() {
        EventService.setEventFromOriginal(getCurrentEvent(), mEventEditing);
        mEventEditing = null;

        mEventFragmentInterfaceApi18.setViewForNewSubcategory();
        changeFromEditingToBrowseEvent();
    }


    @Override
    public void editEvent() {
        // Past events cannot be edited; the user gets a toast and nothing else changes.
        if(!getCurrentEvent().isPast()) {
            super.editEvent();

            // The snapshot is taken before any edit is made, so dismissWhenNotBrowsingEvent can
            // restore the event exactly.
            mEventEditing = EventService.getCopyOfEvent(getCurrentEvent());
            setAdapterFromBrowseToEditing();
        } else {
            mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.event_has_already_expired));
        }
    }

    /**
     * Replacing the page by its "info" title keeps the tab in the same position while it swaps
     * browse for create.
     */
    public void setAdapterFromBrowseToEditing() {
        mEventInfoFragment = null;
        mEventInfoCreatingFragment = new EventCreateFragmentApi18();
        mEventInfoCreatingFragment.setInterface(this);

        mViewPagerAdapter.changeFragmentByTitle(mEventInfoCreatingFragment,
                LokoApplication.getInstance().getString(R.string.info));
    }

    @Override
    public void changeFromEditingToBrowseEvent() {
        // Clears the new flag every time, but swaps the page back only when leaving EDITING; a
        // freshly created event just loses the flag.
        getCurrentEvent().setNewEvent(false);

        // Editing
        if (mActualState == StateEvent.EDITING) {
            setAdapterFromNewToBrowse();

            onResumeHandlers();
        }
    }

    public void saveEvent() {
        // The base save receives the pre-edit snapshot together with the state this controller
        // keeps.
        super.saveEvent(mEventEditing);
    }

    public void setAdapterFromNewToBrowse() {
        // The state is set to BROWSE before the swap, so the new info page starts in browse state.
        mActualState = StateEvent.BROWSE;

        mEventInfoFragment = new EventInfoFragmentApi18();
        mEventInfoFragment.setInterface(this);

        mViewPagerAdapter.changeFragmentByTitle(mEventInfoFragment,
                LokoApplication.getInstance().getString(R.string.info));
    }

    @Override
    public void setTextWatchers(final EditText editTextEventName) {
        editTextEventName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is stored trimmed on every keystroke, and any validation error on the
                // field is cleared as the user types.
                getCurrentEvent().setName(s.toString().trim());
                editTextEventName.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    public void updateComments(boolean downloaded) {
        // A fresh download refreshes the list first; the pull-to-refresh indicator is stopped in
        // both cases.
        if(downloaded)  mEventCommentFragmentApi18.updateComments();
        mEventCommentFragmentApi18.setSwipeToRefreshStopRefreshing();
    }

    public void onEvent(GetCommentsEvent event) {
        switch(event.getGetCommentsState()) {
            case OK:
                // Results for another event id are ignored. A matching OK result runs
                // updateComments(true) and then the trailing updateComments(false), so the list
                // refreshes once and the spinner is stopped twice.
                if (mEvent.getId() == event.getEventId()) {
                    mEvent.setComments(EventParserService.convertCommentsJsonToComment(event.getGetCommentsResponse().getComments()));
                    updateComments(true);
                }
                break;
            case ERROR:
                mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.comments_were_not_loaded));
                break;
        }
        // Runs after every result, including errors, so the refresh indicator never stays
        // spinning.
        updateComments(false);
    }

    public void onEvent(GetParticipantEvent event) {
        switch(event.getGetParticipantState()) {
            case OK:
                // A matching result replaces the participant list, rebuilds that page and, only
                // while browsing, refreshes the info page's fast actions.
                if(mEvent.getId() == event.getEventId()) {
                    mEvent.setParticipants(EventParserService.convertParticipantJsonToParticipant(event.getGetParticipantsResponse().getParticipants()));
                    initValuesToParticipants();

                    if(mEventInfoFragment != null ) {
                        mEventInfoFragment.notifyDataSetChangedFastAction();
                    }
                }
                break;
            case ERROR:
                mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.participants_were_not_loaded));
                break;
        }
    }

    public void onEvent(RefreshEventState state) {
        switch(state) {
            case REFRESH_PARTICIPANT:
                initValuesToParticipants();
                break;
            // Changes to the user's own participation and to invites both only refresh the fast
            // actions, and only while the browse info fragment exists.
            case REFRESH_MY_PARTICIPATE_STATE:
                if(mEventInfoFragment != null) {
                    mEventInfoFragment.notifyDataSetChangedFastAction();
                }
                break;
            case REFRESH_INVITE:
                if(mEventInfoFragment != null) {
                    mEventInfoFragment.notifyDataSetChangedFastAction();
                }
                break;
        }
    }

    public void updateParticipantMy() {
        // The label comes from ParticipantService's reading of the user's status in mEvent.
        mEventParticipantFragmentApi18.setDefaultLabel(ParticipantService.getMyStatus(mEvent));
    }

    public EventInfoFragmentApi18 getEventInfoFragmentApi18() {
        return mEventInfoFragment;
    }

    /**
     * Matches each fragment by type to its field and rebinds it; fragments of any other type are
     * ignored.
     */
    public void setFragmentAndInterfaces(Fragment fragment) {
        if (fragment instanceof EventInfoFragmentApi18) {
            mEventInfoFragment = (EventInfoFragmentApi18) fragment;
            mEventInfoFragment.setInterface(this);

        } else if (fragment instanceof EventCreateFragmentApi18) {
            mEventInfoCreatingFragment = (EventCreateFragmentApi18) fragment;
            mEventInfoCreatingFragment.setInterface(this);
        } else if (fragment instanceof EventParticipantFragmentApi18) {
            mEventParticipantFragmentApi18 = (EventParticipantFragmentApi18) fragment;
            mEventParticipantFragmentApi18.setInterface(this, mEventFragmentBasicInterface.getEventFragmentBasic());
        } else if (fragment instanceof EventCommentFragmentApi18) {
            mEventCommentFragmentApi18 = (EventCommentFragmentApi18) fragment;
            mEventCommentFragmentApi18.setInterface(this);
        }
    }

    @Override
    public void onGetEventTaskSuccessful(Event event, EventJsonV4 eventJson) {
        // Responses for other event ids are dropped. A matching one always merges its details, but
        // the view and menu update only while the browse fragment exists.
        if(event.getId() == mEvent.getId()) {
            mEvent.setDetailsDataFromEvent(eventJson);

            if(mEventInfoFragment != null) {
                mEventInfoFragment.updateView(mEvent);

                updateMenuAfterDownloadEvent(mTabToShow);
            }
        }
    }

    public void updateViewAfterChangeSubcategory() {
        mEventInfoCreatingFragment.notifyDataSetChangedIconLabelView();
        mEventInfoCreatingFragment.displayEventPhotos(mEvent);
        mEventInfoCreatingFragment.colorBottomBar(mEvent);
    }

    @Override
    public Event getEditingEvent() {
        return mEventEditing;
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);

        // The base class saves the rest; the editing snapshot is added only in EDITING, matching
        // readFromSaveState.
        if(mActualState == StateEvent.EDITING) {
            savedInstanceState.putParcelable("event_editing_save_state", Parcels.wrap(mEventEditing));
        }

    }

    // Menu resource for editing, creating or browsing an event
    public int getCurrentResIdForMenu() {
        // EDITING wins over the new-event flag: an existing event being edited gets the edit menu,
        // a new one the new-event menu, and anything else the view menu.
        int resId = getActualState() == StateEvent.EDITING ? R.menu.fragment_event_edit :
                getCurrentEvent().isNewEvent() ? R.menu.fragment_new_event : R.menu.fragment_view_event;
        return resId;
    }

    public EventCreateFragmentApi18 getEventInfoCreatingFragment() {
        return mEventInfoCreatingFragment;
    }
}
