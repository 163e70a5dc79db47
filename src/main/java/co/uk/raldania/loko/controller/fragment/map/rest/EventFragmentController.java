/*
 * Drives the screen for one or more map events, keeping the event models in mEvents and telling an
 * EventFragmentInterface what to show. The constructor reads the fragment arguments to pick the
 * starting events and state: a pushed event, a new event for a place, or a browse list.
 * prepareLogicForView and onViewCreated then set up the view, and saveState/readFromSaveState
 * carry the list across recreation. Editing appends a copy of the first event; saving uses that
 * copy, and leaving edit mode removes it. While browsing, a Handler checks each listed event every
 * second and fades its marker once the event is past. Event-bus callbacks merge downloaded
 * details, participants and comments into the matching cached event and refresh the view.
 */
package co.uk.raldania.loko.controller.fragment.map.rest;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TabHost;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.GetCommentsEvent;
import co.uk.raldania.loko.communication.event.GetParticipantEvent;
import co.uk.raldania.loko.communication.state.RefreshEventState;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.fragment.map.EventFragment;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentInterface;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.GooglePhotosModel;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.json.EventJsonV4;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.service.EventParserService;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.PlaceService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.parceler.Parcels;

public class EventFragmentController extends EventFragmentControllerBasic {

	private FilterTypeEvents mFilterTypeEvents;
	/**
	 * Created lazily by setEventExpiredCountdownTimer and set to null in onPauseHandlers; its
	 * pending runnables are the per-event expiry checks.
	 */
	Handler mEventExpiredCountdownHandler;

	private final LinkedList<Event> mEvents = new LinkedList<Event>(); // browse
																		// event
																		// always
																		// as
																		// first,
																		// editing
																		// event
																		// as
																		// last
	private GooglePhotosModel[] mGooglePhotos;

	private float mLastTouchEventRawY;
	private int mPriceRange;
	private boolean mFirstTimeTouch = true;

	private EventFragmentInterface mEventFragmentInterface;

	public EventFragmentController(EventFragment eventFragmentInterface, Bundle arguments, FilterTypeEvents filterTypeEvents) {
		super(eventFragmentInterface);

		this.mEventFragmentInterface = eventFragmentInterface;
		this.mFilterTypeEvents = filterTypeEvents;

		checkArgumentsAndAddEvents(arguments);
	}

	/**
	 * Looks up the single id stored under "events_id" in EventsNewHolder and appends whatever the
	 * holder returns.
	 */
	private void addEvent(Bundle bundle) {
		long eventId = bundle.getLong("events_id");

		Event event = EventsNewHolder.getInstance().getEvent(eventId);
		mEvents.add(event);
	}

	/**
	 * Here "events_id" holds a serializable list. Only Long elements are looked up, in list order,
	 * and any other element is skipped.
	 */
	private void addEvents(Bundle bundle) {
		ArrayList objects = (ArrayList) bundle.getSerializable("events_id");
		for (Object object : objects) {
			if (object instanceof Long) {
				Event event = EventsNewHolder.getInstance().getEvent((Long) object);
				mEvents.add(event);
			}
		}
	}

	/**
	 * Runs while mEvents is still empty, so after the add getCurrentEvent returns this new event;
	 * the last two lines rely on that to give it the server id of the last subcategory in its
	 * place's category. The price range is copied only when the holder returns a PlaceNew; a plain
	 * PlaceDisplay or null leaves it unset.
	 */
	private void addNewEvent(Bundle bundle) {
		long placeId = bundle.getLong("place_id");
		Event newEvent = new Event();
		newEvent.setNewEvent(true);
		newEvent.setPlaceBasicId(placeId);
		// business accounts create public events
		if (AccountType.getMyAccountType() == AccountType.BUSINESS_ACCOUNT) {
			newEvent.setPrivacyEvent(PrivacyEvent.PUBLIC);
		}

		EventService.setCategoryToNewEvent(newEvent, placeId);

		PlaceDisplay placeDisplay = PlacesHolder.getInstance().getPlaceById(placeId);
		if (placeDisplay != null && placeDisplay instanceof PlaceNew) {
			PlaceNew placeNew = (PlaceNew) placeDisplay;
			newEvent.setPrice(placeNew.getPriceRange());
		}

		mEvents.add(newEvent);
		List<Subcategory> subcategories = PlaceService.getCategoryFromPlace(getCurrentEvent().getPlace()).getSubcategories();
		getCurrentEvent().setSubcategoryId(subcategories.get(subcategories.size() - 1).getServerId());
	}

	/**
	 * Keys are checked in priority order: "events_id" together with "current_tab" opens one pushed
	 * event on that tab (PUSH); otherwise "place_id" starts a new event at the TITLE step;
	 * otherwise "events_id" alone loads a browse list. Null or unmatched arguments leave mEvents
	 * empty, and "from_intent" is checked whichever branch ran.
	 */
	private void checkArgumentsAndAddEvents(Bundle arguments) {
		if (arguments != null) {
			if (arguments.containsKey("events_id") && arguments.containsKey("current_tab")) {
				mTabToShow = arguments.getInt("current_tab");

				addEvent(arguments);
				mActualState = StateEvent.PUSH;

			} else if (arguments.containsKey("place_id")) {
				addNewEvent(arguments);
				mActualState = StateEvent.TITLE;

			} else if (arguments.containsKey("events_id")) {
				addEvents(arguments);
				mActualState = StateEvent.BROWSE;
			}

			if (arguments.containsKey("from_intent")) {
				isFromIntent = true;
			}
		}
	}

	/**
	 * Shows the current event when one exists, then chooses the fresh or the restored set-up
	 * depending on whether savedInstanceState is null.
	 */
	public void prepareLogicForView(Bundle savedInstanceState) {
		if (getCurrentEvent() != null) {
			mEventFragmentInterface.displayEvent(getCurrentEvent());
		}

		if (savedInstanceState == null) {
			prepareLogicForNotSaveState();
		} else {
			prepareLogicForSaveState();
		}
	}

	/**
	 * On a fresh start only EDITING keeps its state. Any other state, such as PUSH, becomes BROWSE
	 * unless the first event is new; in that case the new-event form is initialised and the state
	 * is left as the constructor set it.
	 */
	private void prepareLogicForNotSaveState() {
		mEventFragmentInterface.displayEvent(getCurrentEvent());
		if (mActualState == StateEvent.EDITING) {
			mEventFragmentInterface.setLayoutForEditingEvent();
			return;
		}

		if (mEvents.getFirst().isNewEvent()) {
			mEventFragmentInterface.initValuesToNewEvent();
		} else {
			mActualState = StateEvent.BROWSE;
			mEventFragmentInterface.initValuesToEvent();
		}

	}

	/**
	 * After recreation the saved state picks the layout: TITLE and TIME resume the matching step
	 * of the new-event flow, EDITING restores the edit layout, and every other state falls back to
	 * BROWSE.
	 */
	private void prepareLogicForSaveState() {
		mEventFragmentInterface.displayEvent(getCurrentEvent());

		if (mActualState == StateEvent.TITLE) {
			mEventFragmentInterface.initValuesToNewEvent();
		} else if (mActualState == StateEvent.TIME) {
			mEventFragmentInterface.initValuesToTimeFromSaveState();
		} else if (mActualState == StateEvent.EDITING) {
			mEventFragmentInterface.setLayoutForEditingEvent();
		} else {
			mActualState = StateEvent.BROWSE;
			mEventFragmentInterface.initValuesToEvent();
		}

	}

	/**
	 * A value of -1 means no tab was requested, so the default tab 0 is recorded without
	 * switching; any other value is applied to the view.
	 */
	public void onViewCreated() {
		if (mTabToShow != -1) {
			mEventFragmentInterface.setCurrentTab(mTabToShow);
		} else if (mTabToShow == -1) {
			mTabToShow = 0;
		}
	}

	/**
	 * Returns the head of mEvents, or null while the list is empty.
	 */
	@Override
	public Event getCurrentEvent() {
		Event event = null;
		if (!mEvents.isEmpty()) {
			event = mEvents.getFirst();
		}
		return event;
	}

	/**
	 * In edit mode this is the copy appended by editEvent; otherwise it is simply the last loaded
	 * event.
	 */
	@Override
	public Event getEditingEvent() {
		return mEvents.getLast();
	}

	/**
	 * A past event cannot be edited and only triggers a toast. Otherwise a copy of the current
	 * event is appended as the editing entry, the edit layout is shown, and every pending expiry
	 * check is dropped, since onResumeHandlers restarts the countdown only in BROWSE.
	 */
	@Override
	public void editEvent() {
		Event currentEvent = getCurrentEvent();
		if (!currentEvent.isPast()) {
			super.editEvent();
			mEvents.add(EventService.getCopyOfEvent(getCurrentEvent()));
			mEventFragmentInterface.setLayoutForEditingEvent();
			mEventExpiredCountdownHandler.removeCallbacksAndMessages(null);
		} else {
			mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.event_has_already_expired));
		}

	}

	/**
	 * Passes the current event and the last entry to EventService.setEventFromOriginal, refreshes
	 * the subcategory view, and then leaves edit mode, which discards the last entry.
	 */
	public void dismissWhenNotBrowsingEvent() {
		EventService.setEventFromOriginal(getCurrentEvent(), mEvents.getLast());

		mEventFragmentInterface.setViewForNewSubcategory();

		changeFromEditingToBrowseEvent();
	}

	/**
	 * The new-event flag is cleared in any state, but the editing copy is removed only in EDITING;
	 * after that the state is BROWSE and the expiry countdown restarts through onResumeHandlers.
	 */
	@Override
	public void changeFromEditingToBrowseEvent() {
		getCurrentEvent().setNewEvent(false);

		if (mActualState == StateEvent.EDITING) {
			mEvents.removeLast();
			mEventFragmentInterface.setLayoutForBrowsingFromEditingEvent();
			mActualState = StateEvent.BROWSE;
			onResumeHandlers();
		}

	}

	/**
	 * Saves the last entry, which is the editing copy whenever one exists.
	 */
	public void saveEvent() {
		super.saveEvent(mEvents.getLast());
	}

	/**
	 * Swaps the current event for the holder's instance with the same id, so later reads see the
	 * holder's data. An id of 0, or an id the holder does not know, leaves the list unchanged.
	 */
	public void setCurrentEventFromHolder() {
		Event currentEvent = getCurrentEvent();
		if (currentEvent.getId() != 0 && EventsNewHolder.getInstance().getEvent(currentEvent.getId()) != null) {

			int indexOfEvent = mEvents.indexOf(currentEvent);

			mEvents.set(indexOfEvent, EventsNewHolder.getInstance().getEvent(currentEvent.getId()));
		}
	}

	/**
	 * Requests details for every event in the list, including an editing copy.
	 */
	@Override
	public void refreshEvents() {
		for (Event event : mEvents) {
			super.getEventsDetails(event);
		}
	}

	public LinkedList<Event> getAllEvents() {
		return mEvents;
	}

	/**
	 * Only the first event with a matching id is updated. If it is the head, view position 0 and
	 * the menu for the current tab are refreshed; if it is the second entry, view position 1 is
	 * refreshed; a later match is updated without a view refresh.
	 */
	@Override
	public void onGetEventTaskSuccessful(Event event, EventJsonV4 eventJsonV4) {
		for (Event czachedEvent : mEvents) {
			if (event.getId() == czachedEvent.getId()) {
				czachedEvent.setDetailsDataFromEvent(eventJsonV4);
				if (getCurrentEvent() == czachedEvent) {
					mEventFragmentInterface.updateViewAfterDownload(0);
					updateMenuAfterDownloadEvent(mTabToShow);
				} else if (mEvents.size() > 1 && mEvents.get(1) == czachedEvent) {
					mEventFragmentInterface.updateViewAfterDownload(1);
				}
				break;
			}
		}
	}

	/**
	 * Only the editing copy is written here, under "event_editing_save_state"; readFromSaveState
	 * appends it again as the last entry.
	 */
	@Override
	public void saveState(Bundle outState) {
		super.saveState(outState);
		if (mActualState == StateEvent.EDITING) {
			outState.putParcelable("event_editing_save_state", Parcels.wrap(mEvents.getLast()));
		}
	}

	/**
	 * Rebuilds mEvents in the required order: first the browsed event from "event_save_state",
	 * which is also registered in EventsNewHolder, then the editing copy last if the restored
	 * state is EDITING. A saved place is put back into PlacesHolder.
	 */
	@Override
	public void readFromSaveState(Bundle savedInstanceState) {
		super.readFromSaveState(savedInstanceState);

		if (savedInstanceState == null || savedInstanceState.isEmpty()) {
			return;
		}

		if (savedInstanceState.containsKey("event_save_state")) {
			/**
			 * in first position browse event
			 */
			Event event = Parcels.unwrap(savedInstanceState.getParcelable("event_save_state"));
			mEvents.add(event);

			EventsNewHolder.getInstance().addEvent(event);

			mActualState = (StateEvent) savedInstanceState.getSerializable("actual_state_save_state");
			if (mActualState == StateEvent.EDITING) {
				/**
				 * editing event must be always in last position
				 */
				mEvents.add(Parcels.unwrap(savedInstanceState.getParcelable("event_editing_save_state")));
			}
		}

		if (savedInstanceState.containsKey("place_save_state")) {
			PlaceDisplay place = Parcels.unwrap(savedInstanceState.getParcelable("place_save_state"));
			PlacesHolder.getInstance().addToPlaceMap(place);
		}
	}

	/**
	 * Advances from TITLE to TIME only; calls in any other state do nothing, so the text watcher
	 * can call it on every keystroke.
	 */
	public void setSecondStepNewEvent() {
		if (mActualState == StateEvent.TITLE) {
			mActualState = StateEvent.TIME;
			mEventFragmentInterface.setSecondStepNewEvent();
		}
	}

	/**
	 * Stops every pending expiry check and drops the handler, so setEventExpiredCountdownTimer
	 * creates a new one on resume.
	 */
	@Override
	public void onPauseHandlers() {
		super.onPauseHandlers();
		if (mEventExpiredCountdownHandler != null) {
			mEventExpiredCountdownHandler.removeCallbacksAndMessages(null);
		}
		mEventExpiredCountdownHandler = null;
	}

	@Override
	public void onResumeHandlers() {
		super.onResumeHandlers();
		if (getActualState() == StateEvent.BROWSE) {
			setEventExpiredCountdownTimer();
		}
	}

	/**
	 * Earlier callbacks are cleared first so each event has a single check chain. Each runnable
	 * re-posts itself every 1000 ms while its event is not past; the first run that finds the
	 * event past fades its marker and ends the chain.
	 */
	private void setEventExpiredCountdownTimer() {
		if (mEventExpiredCountdownHandler != null) {
			mEventExpiredCountdownHandler.removeCallbacksAndMessages(null);
		} else {
			mEventExpiredCountdownHandler = new Handler();
		}

		// checks every second whether the event has expired
		for (final EventBasic currentEvent : mEvents) {
			Runnable mEventCheckStartUntilCountdown = new Runnable() {
				@Override
				public void run() {
					if (currentEvent.isPast()) {
						mEventFragmentBasicInterface.makeMarkerTransparent(currentEvent);
					} else {
						mEventExpiredCountdownHandler.postDelayed(this, 1000);
					}
				}
			};
			mEventExpiredCountdownHandler.postDelayed(mEventCheckStartUntilCountdown, 1000);
		}
	}

	/**
	 * Maps the selected tab, compared by its localized title, to mTabToShow: info 0, participants
	 * 1, comments 2; an unknown title keeps the old value. The first flag sent to the view is true
	 * only for an event that is not new on a tab other than comments.
	 */
	public TabHost.OnTabChangeListener getOnTabChangeListener() {
		TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				boolean isChatClicked = tabId.equals(LokoApplication.getInstance().getString(R.string.comments));
				if (isChatClicked) {
					Logger.logFlurryEvent("Event_Comments_Open");
					mTabToShow = 2;
				} else if (tabId.equals(LokoApplication.getInstance().getString(R.string.participants))) {
					Logger.logFlurryEvent("Event_Participants_Open");
					mTabToShow = 1;
				} else if (tabId.equals(LokoApplication.getInstance().getString(R.string.info))) {
					Logger.logFlurryEvent("Event_Info_Open");
					mTabToShow = 0;
				}

				mEventFragmentInterface.onTabChanged(!getCurrentEvent().isNewEvent() && !isChatClicked, tabId, isChatClicked);
			}
		};
		return listener;
	}

	/**
	 * On success the participant list is stored on the first cached event with that id, but the
	 * view is refreshed only when that id belongs to the current event.
	 */
	public void onEvent(GetParticipantEvent event) {
		switch (event.getGetParticipantState()) {
			case ERROR:
				mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.participants_were_not_loaded));
				break;
			case OK:
				for (Event cachedEvent : mEvents) {
					if (cachedEvent.getId() == event.getEventId()) {
						cachedEvent.setParticipants(EventParserService.convertParticipantJsonToParticipant(event.getGetParticipantsResponse().getParticipants()));
						break;
					}
				}

				if (getCurrentEvent().getId() == event.getEventId()) {
					mEventFragmentInterface.updateParticipants();
				}
				break;
		}
	}

	/**
	 * After the switch the view always receives updateComments(false): on success it follows
	 * updateComments(true), on error it follows the toast. Unlike participants, the view is
	 * refreshed whichever event the comments belong to.
	 */
	public void onEvent(GetCommentsEvent event) {
		switch (event.getGetCommentsState()) {
			case ERROR:
				mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.comments_were_not_loaded));
				break;
			case OK:
				for (Event cachedEvent : mEvents) {
					if (cachedEvent.getId() == event.getEventId()) {
						cachedEvent.setComments(EventParserService.convertCommentsJsonToComment(event.getGetCommentsResponse().getComments()));
						break;
					}
				}

				mEventFragmentInterface.updateComments(true);
				break;
		}

		mEventFragmentInterface.updateComments(false);
	}

	/**
	 * Refreshes the part of the view given by the state
	 * 
	 * @param state
	 *            what must be refreshed
	 */
	public void onEvent(RefreshEventState state) {
		switch (state) {
			case REFRESH_PARTICIPANT:
				mEventFragmentInterface.updateParticipants();
				break;
			case REFRESH_MY_PARTICIPATE_STATE:
				mEventFragmentInterface.updateFastActionsView();
				break;
			case REFRESH_INVITE:
				mEventFragmentInterface.updateFastActionsView();
				break;
		}
	}

	/**
	 * Edit mode takes precedence over the event type; otherwise a new event gets the creation menu
	 * and a loaded event the view menu.
	 */
	public int getCurrentResIdForMenu() {
		if (getActualState() == StateEvent.EDITING) {
			return R.menu.fragment_event_edit;
		}

		return getCurrentEvent().isNewEvent() ? R.menu.fragment_new_event : R.menu.fragment_view_event;
	}

	public EventFragmentInterface getEventFragmentInterface() {
		return mEventFragmentInterface;
	}

	@Override
	public void setTextWatchers(final EditText mEventName) {
		mEventName.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Each change writes the trimmed text as the current event's name and clears the field
			// error. Once the trimmed text has at least 3 characters the form moves to the time
			// step: "  ab " trims to "ab" (2) and stays, while "abc" advances.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getCurrentEvent().setName(s.toString().trim());
				mEventName.setError(null);
				if (s.toString().trim().length() >= 3) {
					setSecondStepNewEvent();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
