/*
 * Caches events by id in one process-wide map and merges each incoming display, basic or full
 * event into the Event object already cached for that id, so the same object is kept across
 * updates. getInstance creates the map before the single instance, and the constructor is private,
 * so every instance method sees a non-null map. The instance registers on the application event
 * bus and updates the cache from posts about edited, fetched or removed events and participant
 * lists, keeping PlaceService in step when an event changes place or is removed. Every instance
 * method except the EventEditedEvent handler is synchronized on the instance; getInstance is not
 * synchronized.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.event.EventEditedEvent;
import co.uk.raldania.loko.communication.event.GetEventEvent;
import co.uk.raldania.loko.communication.event.GetParticipantEvent;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay;
import co.uk.raldania.loko.service.EventParserService;
import co.uk.raldania.loko.service.PlaceService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EventsNewHolder {

    /**
     * Event id to cached Event; static, and created in getInstance before any instance exists.
     */
    private static Map<Long, Event> mEventsBasicMap;
    private static EventsNewHolder sInstance;

    private EventsNewHolder() {
        // Registering here ties the bus subscription to the one instance getInstance builds;
        // Integer.MAX_VALUE is passed as its priority.
        LokoApplication.getEventBus().register(this, Integer.MAX_VALUE);
    }

    @NonNull
    public static EventsNewHolder getInstance() {
        if (mEventsBasicMap == null) {
            mEventsBasicMap = new HashMap<>();
        }
        if (sInstance == null) {
            sInstance = new EventsNewHolder();
        }
        return sInstance;
    }

    public synchronized void addEvent(EventBasicDisplay eventBasicDisplay) {
        // Existing id: the cached object is updated in place; the two instanceof checks are
        // independent, so an argument that is both an EventBasic and an Event gets both extra
        // copies.
        if (mEventsBasicMap.containsKey(eventBasicDisplay.getId())) {
            Event event = mEventsBasicMap.get(eventBasicDisplay.getId());
            event.setBasicDataFromEventDisplay(eventBasicDisplay);
            event.updateFilters(eventBasicDisplay);
            if (eventBasicDisplay instanceof EventBasic) {
                event.setBasicDataFromEventBasic((EventBasic) eventBasicDisplay);
            }
            if (eventBasicDisplay instanceof Event) {
                event.setData((Event) eventBasicDisplay);
            }
        } else {
            // New id: the incoming object is wrapped in a fresh Event rather than stored itself.
            mEventsBasicMap.put(eventBasicDisplay.getId(), new Event(eventBasicDisplay));
        }
    }

    public synchronized void addEventBasic(EventBasic data) {
        // Existing id copies only the basic data; a new id stores the argument itself cast to
        // Event, so there it must be an Event at runtime.
        if (mEventsBasicMap.containsKey(data.getId())) {
            mEventsBasicMap.get(data.getId()).setBasicDataFromEventBasic(data);
        } else {
            mEventsBasicMap.put(data.getId(), (Event) data);
        }
    }

    public synchronized void addEvents(Collection<? extends EventBasicDisplay> list) {
        // Each item goes through addEvent, so known ids merge and new ones are wrapped.
        for (EventBasicDisplay e : list) {
            addEvent(e);
        }
    }

    public synchronized Collection<Event> getAllEvents() {
        // Returns the map's live values view, not a copy, so later adds and removals show through
        // it.
        return mEventsBasicMap.values();
    }

    public synchronized Event getEvent(long eventId) {
        // Null when the id is not cached.
        return mEventsBasicMap.get(eventId);
    }

    public void onEvent(EventEditedEvent eventEditedEvent) {
        switch (eventEditedEvent.getEventCreatedState()) {
            case OK: {
                // Compares the pre-edit place id from the post with the cached event's current
                // place, so the edited event must already be cached; e.g. old 5, now 9 moves the
                // event from place 5 to 9 in PlaceService and adds place 9 to the filter, while
                // equal ids change nothing.
                if (eventEditedEvent.getOldPlaceId() != EventsNewHolder.getInstance().getEvent(
                        eventEditedEvent.getEvent()).getPlaceBasicId()) {

                    PlaceService.changeEventInPlace(
                            eventEditedEvent.getEvent(),
                            eventEditedEvent.getOldPlaceId(),
                            EventsNewHolder.getInstance().getEvent(
                                    eventEditedEvent.getEvent()).getPlaceBasicId());
                    PlaceService.addPlacesToFilterAfterCreating(
                            EventsNewHolder.getInstance().getEvent(
                                    eventEditedEvent.getEvent()).getPlaceBasicId());
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public synchronized void onEvent(@NonNull GetEventEvent event) {
        switch (event.getGetEventState()) {
            case OK: {
                // Known id: the cached object is kept and filled from the downloaded JSON; main
                // data are loaded only while its name is null, details every time.
                if (mEventsBasicMap.containsKey(event.getEvent().getId())) {
                    Event e = mEventsBasicMap.get(event.getEvent().getId());
                    if (e.getName() == null) {
                        e.setMainDataFromEventAfterDownload(event.getEventJson());
                    }
                    e.setDetailsDataFromEvent(event.getEventJson());
                } else {
                    // Unknown id: the downloaded Event is cached directly.
                    mEventsBasicMap.put(event.getEvent().getId(), event.getEvent());
                }
                break;
            }
            case REMOVED: {
                // The place id is read before the entry is removed because it is needed to detach
                // the event from its place; remove is a no-op for an id that was never cached.
                if (mEventsBasicMap.containsKey(event.getEventId())) {
                    PlaceService.removeEventFromPlace(
                            event.getEventId(),
                            mEventsBasicMap.get(event.getEventId()).getPlaceBasicId());
                }
                mEventsBasicMap.remove(event.getEventId());
                break;
            }
            default: {
                break;
            }
        }
    }

    public synchronized void onEvent(GetParticipantEvent event) {
        switch (event.getGetParticipantState()) {
            case OK: {
                // Participants for events not in the cache are dropped.
                if (mEventsBasicMap.get(event.getEventId()) != null) {
                    mEventsBasicMap.get(event.getEventId()).setParticipants(
                            EventParserService.convertParticipantJsonToParticipant(
                                    event.getGetParticipantsResponse().getParticipants()));
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public synchronized void removeEvent(long eventId) {
        // Unlike the REMOVED bus case, this does not update PlaceService; an unknown id is a
        // no-op.
        Event event = mEventsBasicMap.remove(eventId);
    }

    public synchronized void updateAllEvents(@NonNull Collection<? extends EventBasicDisplay> list) {
        for (EventBasicDisplay e : list) {
            // Flags are set on the incoming objects before addEvent merges them: each item is
            // marked as part of all events, while the my and hot flags are set to the values they
            // already hold.
            e.setAllEvent(true);
            e.setMyEvent(e.isMyEvent());
            e.setHotEvent(e.isHotEvent());
            addEvent(e);
        }
    }

    public synchronized void updateCommentsEvent(EventBasicDisplay eventBasicDisplay) {
        // Known id: only the comments are copied, with the argument cast to Event, so it must be
        // one at runtime here; unknown id: the whole item goes through addEvent.
        if (mEventsBasicMap.containsKey(eventBasicDisplay.getId())) {
           mEventsBasicMap.get(eventBasicDisplay.getId()).setComments(((Event)eventBasicDisplay).getComments());
        } else {
            addEvent(eventBasicDisplay);
        }
    }

    public synchronized void updateHotEvents(@NonNull Collection<? extends EventBasicDisplay> list) {
        for (EventBasicDisplay e : list) {
            // A hot item stays in all events only if not past; e.g. a past hot event ends with
            // allEvent false and hotEvent true.
            e.setAllEvent(!e.isPast());
            e.setHotEvent(true);
            addEvent(e);
        }
    }

    public synchronized void updateMyEvents(@NonNull Collection<? extends EventBasicDisplay> list) {
        for (EventBasicDisplay e : list) {
            // Same rule as hot events: past items leave all events but keep the my flag.
            e.setAllEvent(!e.isPast());
            e.setMyEvent(true);
            e.setHotEvent(e.isHotEvent());
            addEvent(e);
        }
    }
}
