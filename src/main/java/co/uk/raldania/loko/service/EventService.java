/*
 * Static helpers that read and change events kept in the shared EventsNewHolder singleton, so any
 * change made here is seen by all other code holding the same Event objects. They toggle likes and
 * privacy, copy and compare editable fields, resolve subcategories and photo URLs, and rotate id
 * lists. The filter checks chain together: getEventsFromEventsId runs isEventIsActualForFilter,
 * which hands FUTURE and TODAY to isEventIsActualForFilterTime, and then runs
 * isEventIsActualForCategory, which treats the stored category filters as categories to hide. The
 * place checks also prune the caller's iterators as they go.
 */
package co.uk.raldania.loko.service;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.eventnew.EventFilter;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.model.eventnew.json.EventBasicDisplayJson;
import co.uk.raldania.loko.model.placenew.app.PhotoPlace;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.util.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EventService {

    /**
     * Does nothing when the id is not in the holder; only the event's place id changes, and the
     * place's own event list is left as it is.
     */
    public static void changeEventPlace(long id, long placeId) {
        Event event = EventsNewHolder.getInstance().getEvent(id);
        if (event != null) {
            event.setPlaceBasicId(placeId);
        }
    }

    public static void changeLikeStatusOfEvent(long id) {
        changeLikeStatusOfEvent(EventsNewHolder.getInstance().getEvent(id));
    }

    /**
     * The flag is flipped first, so the new state picks the direction: a liked event with 5 likes
     * becomes unliked with 4, and an unliked one with 4 goes back to 5. A null event is ignored.
     */
    public static void changeLikeStatusOfEvent(Event event) {
        if (event != null) {
            event.setUserLikeEvent(!event.isUserLikeEvent());
            if(event.isUserLikeEvent()){
                event.setLikeCount(event.getLikeCount() + 1);
            } else {
                event.setLikeCount(event.getLikeCount() - 1);
            }
        }
    }

    /**
     * Rotates the list left by randomNumber, so [10, 20, 30, 40] with 1 gives [20, 30, 40, 10].
     * randomNumber must lie from 0 to the list size; 0 or the size keeps the order, and any value
     * outside that range throws IndexOutOfBoundsException. The input list is not changed.
     */
    public static Collection<Long> convertEventsLongToLong(List<Long> events, int randomNumber){
        List<Long> eventsLong = new ArrayList<>(events.size());
        for (int i = randomNumber; i < events.size(); i++){
            eventsLong.add(events.get(i));
        }
        for (int i = 0; i < randomNumber; i++){
            eventsLong.add(events.get(i));
        }
        return eventsLong;
    }

    /**
     * Same rotation as convertEventsLongToLong, but over events, collecting their ids.
     */
    public static Collection<Long> convertEventsToLong(List<EventBasic> events, int randomNumber) {
        List<Long> eventsLong = new ArrayList<>(events.size());
        for (int i = randomNumber; i < events.size(); i++) {
            eventsLong.add(events.get(i).getId());
        }
        for (int i = 0; i < randomNumber; i++) {
            eventsLong.add(events.get(i).getId());
        }
        return eventsLong;
    }

    /**
     * The event must be in the holder and have a place, since both are dereferenced. It is taken
     * off its place's list first and removed from the holder second; in the reverse order the
     * event could no longer be looked up to reach its place.
     */
    public static void deleteEvent(long eventId) {
        EventsNewHolder.getInstance().getEvent(eventId).getPlace().removeEvent(eventId);
        EventsNewHolder.getInstance().removeEvent(eventId);
    }

    /**
     * Copies only the eight editable fields that ifTwoEventIsTheSame compares and
     * setEventFromOriginal writes back; id, likes and photos keep the new Event's defaults. A new
     * editable field has to be added to all three methods together.
     */
    public static Event getCopyOfEvent(Event event) {
        Event eventCopy = new Event();
        eventCopy.setName(event.getName());
        eventCopy.setPrice(event.getPrice());
        eventCopy.setDescription(event.getDescription());
        eventCopy.setSubcategoryId(event.getSubcategoryId());
        eventCopy.setPrivacyEvent(event.getPrivacyEvent());
        eventCopy.setPlaceBasicId(event.getPlaceBasicId());
        eventCopy.setStartTime(event.getStartTime());
        eventCopy.setEndTime(event.getEndTime());
        return eventCopy;
    }

    /**
     * Keeps the input order and adds null for any id missing from the holder.
     */
    public static Collection<EventBasic> getEventsFromEventsId(Collection<Long> eventsId) {
        List<EventBasic> eventsBasic = new ArrayList<>(eventsId.size());
        for (Long eventId : eventsId) {
            eventsBasic.add(EventsNewHolder.getInstance().getEvent(eventId));
        }
        return eventsBasic;
    }

    /**
     * Each id must be in the holder, because event.getId() is read at once. An event is kept only
     * when it passes the filter type and its category is not among the filtered ones.
     */
    public static Collection<EventBasic> getEventsFromEventsId(Collection<Long> eventsId, FilterTypeEvents typeFilter) {
        List<EventBasic> eventsBasic = new ArrayList<>(eventsId.size());
        for (Long eventId : eventsId) {
            Event event = EventsNewHolder.getInstance().getEvent(eventId);
            if(isEventIsActualForFilter(event.getId(), typeFilter)){
                if(isEventIsActualForCategory(event.getId(), typeFilter)){
                    eventsBasic.add(EventsNewHolder.getInstance().getEvent(eventId));
                }
            }
        }
        return eventsBasic;
    }

    /**
     * Returns the place photo only when it has no attributions; a null place, a null photo or a
     * photo with attributions gives null. The cast assumes the event's place is a Place.
     */
    private static PhotoPlace getPlacePhotoFromEventIfCan(EventBasic eventBasic){
        Place place = (Place) eventBasic.getPlace();
        if(place != null && place.getPhoto() != null && place.getPhoto().getAttributions() == null){
            return place.getPhoto();
        }
        return null;
    }

    /**
     * Full-size place photo, or null under the same conditions as getPlacePhotoFromEventIfCan.
     */
    public static URL getPlacePhotoURLofEvent(EventBasic eventBasic) {
        PhotoPlace photoPlace = getPlacePhotoFromEventIfCan(eventBasic);
        if (photoPlace != null) {
            return photoPlace.getFullSize();
        }
        return null;
    }

    /**
     * A null event gets the default subcategory instead of a lookup in the database's subcategory
     * list.
     */
    public static Subcategory getSubcategoryFromEvent(EventBasic event) {
        if(event == null){
            return Utils.getDefaultSubcategory();
        }
        return getSubcategoryFromEvent(event, LokoDatabase.getInstance().getSubcategories());
    }

    /**
     * Linear search on server id; when nothing matches the default subcategory is returned, so
     * callers never get null.
     */
    public static Subcategory getSubcategoryFromEvent(EventBasic event, List<Subcategory> subcategories) {
        for (Subcategory subcategory : subcategories) {
            if (subcategory.getServerId().equals(event.getSubcategoryId())) {
                return subcategory;
            }
        }
        return Utils.getDefaultSubcategory();
    }

    /**
     * Same search as above, keyed by a raw id instead of an event.
     */
    public static Subcategory getSubcategoryFromSubcategoryId(int subcategoryId) {
        for (Subcategory subcategory : LokoDatabase.getInstance().getSubcategories()) {
            if (subcategory.getServerId().equals(subcategoryId)) {
                return subcategory;
            }
        }
        return Utils.getDefaultSubcategory();
    }

    /**
     * The event's own thumbnail wins; otherwise the event-sized place photo is used, and null when
     * neither exists.
     */
    public static URL getURLofEvent(EventBasic eventBasic) {
        URL url = null;
        if (eventBasic.getThumbnailUrl() != null) {
            url = eventBasic.getThumbnailUrl();
        } else {
            PhotoPlace photoPlace = getPlacePhotoFromEventIfCan(eventBasic);
            if (photoPlace != null) {
                url = photoPlace.getEventSize();
            }
        }
        return url;
    }

    /**
     * Compares the same eight fields that getCopyOfEvent copies. Name, description and both times
     * of the first event must be non-null, since equals is called on them.
     */
    public static boolean ifTwoEventIsTheSame(Event event, Event eventCopy) {
        return event.getName().equals(eventCopy.getName()) &&
                event.getSubcategoryId() == eventCopy.getSubcategoryId() &&
                event.getPrice() == eventCopy.getPrice() &&
                event.getDescription().equals(eventCopy.getDescription()) &&
                event.getPrivacyEvent() == eventCopy.getPrivacyEvent() &&
                event.getPlaceBasicId() == eventCopy.getPlaceBasicId() &&
                event.getStartTime().equals(eventCopy.getStartTime()) &&
                event.getEndTime().equals(eventCopy.getEndTime());
    }

    /**
     * Null and 0 both mean no owner and give false; otherwise the id must match the stored profile
     * id.
     */
    public static boolean isCurrentUserOwner(Long id) {
        if(id == null || id == 0){
            return false;
        } else if(id == LokoPrefs.getProfileId()){
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the event's category server id is not in the stored filters, so those
     * filters list categories to hide: with filters {"3"}, an event in category 3 gives false and
     * one in category 5 gives true. A missing event gives false. The event's category is looked up
     * again on every pass of the loop.
     */
    public static boolean isEventIsActualForCategory(Long eventId, FilterTypeEvents typeFilter){
        boolean isCategoryNOTSelected = true;
        Event event = EventsNewHolder.getInstance().getEvent(eventId);
        if(event != null){
            for (String categorySelectedId : LokoPrefs.getFilters()){

                Category categoryEvent = getSubcategoryFromEvent(event).getCategory();
                if(categorySelectedId.equals(String.valueOf(categoryEvent.getServerId()))){
                    isCategoryNOTSelected = false;
                    break;
                }
            }
        } else {
            isCategoryNOTSelected = false;
        }
        return isCategoryNOTSelected;
    }
    /**
     * An event missing from the holder gives false, and so does any filter type that the switch
     * does not handle; TODAY and FUTURE are decided by isEventIsActualForFilterTime.
     */
    public static boolean isEventIsActualForFilter(long eventId, FilterTypeEvents typeFilter) {
        boolean isEventOK = false;
        EventFilter event = EventsNewHolder.getInstance().getEvent(eventId);
        if(event != null) {
            switch (typeFilter) {
                case TYPE_FILTER_MY_EVENTS:
                    isEventOK = event.isMyEvent();
                    break;
                case TYPE_FILTER_ALL:
                    isEventOK = event.isAllEvent();
                    break;
                case TYPE_FILTER_HOT_EVENTS:
                    isEventOK = event.isHotEvent();
                    break;
                case TYPE_FILTER_FUTURE:
                case TYPE_FILTER_TODAY:
                    isEventOK = isEventIsActualForFilterTime(eventId, typeFilter);
                    break;
            }
        }

        return  isEventOK;

    }

    /**
     * The result starts as true so that ALL passes without a check. HOT and any other type give
     * false, and so does a missing event.
     */
    public static boolean isEventIsActualForFilterTime(Long eventId, FilterTypeEvents typeFilter) {
        boolean isEventOK = true;
        Event event = EventsNewHolder.getInstance().getEvent(eventId);
        if (event == null) {
            isEventOK = false;
        } else {
            Date dateDayAfterToday;

                // Get today date (set end of day)
            switch (typeFilter) {
                case TYPE_FILTER_ALL:
                    break;

                case TYPE_FILTER_FUTURE:
                    // The cutoff is the end of the user's current day, converted to UTC. A future
                    // event must end after it, so one ending at or before the cutoff is dropped.
                    dateDayAfterToday = RestRequestHelper.doRequest().convertToUTC(Utils.getEndDateOfDay(Utils.getEndDateOfDay(RestRequestHelper.doRequest().getTimeActualUser())));

                    if (event.getEndTime().getTime() <= dateDayAfterToday.getTime())
                        isEventOK = false;
                    break;

                case TYPE_FILTER_TODAY:
                    // A today event must start before the same cutoff and must not be marked past,
                    // so one that has already ended or starts after today is dropped.
                    dateDayAfterToday = RestRequestHelper.doRequest().convertToUTC(Utils.getEndDateOfDay(Utils.getEndDateOfDay(RestRequestHelper.doRequest().getTimeActualUser())));

                    if (event.getStartTime().getTime() >= dateDayAfterToday.getTime() || event.isPast() == true)
                        isEventOK = false;
                    break;
                case TYPE_FILTER_HOT_EVENTS:
                default:
                    isEventOK = false;
            }
        }

        return isEventOK;
    }

    /**
     * Besides giving the answer, this prunes stale data: when the event is gone or now points at
     * another place, PlaceService.removeEventFromPlace is called with the caller's iterators and
     * the eventsInSAlan flag before false is returned.
     */
    public static boolean isEventIsActualForPlace(Long eventId, PlaceDisplay place, Iterator<Long> eventIdIterator, Iterator<Long> placeIdIterator, boolean eventsInSAlan) {
        //  check if event was not removed or changed it's place
        Event eventToDisplay = EventsNewHolder.getInstance().getEvent(eventId);
        if (eventToDisplay != null && eventToDisplay.getPlaceBasicId() == place.getId()) {
            return true;
        } else {
            //  event was removed or moved to another place
            PlaceService.removeEventFromPlace(eventId.longValue(), place.getId(), eventIdIterator, placeIdIterator, eventsInSAlan);
            return false;
        }
    }

    /**
     * Returns false for an empty collection.
     */
    public static boolean isInsideAnyHotEvent(Collection<EventBasicDisplayJson> eventsJson) {
        for (EventBasicDisplayJson eventJson : eventsJson) {
            if (eventJson.isHotEvent())
                return true;
        }
        return false;
    }

    /**
     * Events no longer in the holder are skipped. When no hot event is found, including for an
     * empty list, the place is removed through placeIdIterator, so the caller must have just
     * called next() on it for this place, or remove() throws IllegalStateException.
     */
    public static boolean isPlaceHasAnyHotEvent(PlaceDisplay place, Iterator<Long> placeIdIterator) {
        for (Long eventId : place.getEventsList()) {
            //  check if event was not removed or changed it's place
            if (EventsNewHolder.getInstance().getEvent(eventId) == null)
                continue;

            if (EventsNewHolder.getInstance().getEvent(eventId).isHotEvent()) {
                return true;
            }
        }
        placeIdIterator.remove();
        return false;
    }

    /**
     * The event must be in the holder. The break right after the removal keeps the for-each from
     * throwing ConcurrentModificationException, and only the first photo with that id is removed.
     */
    public static void removePhotoInEventById(long eventId, long photoID){
        Event event = EventsNewHolder.getInstance().getEvent(eventId);
        for(Photo photo : event.getPhotos()){
            if(photo.getId() == photoID){
                event.getPhotos().remove(photo);
                break;
            }
        }
    }

    /**
     * The place is looked up by id, and its category decides the subcategory.
     */
    public static void setCategoryToNewEvent(Event event, long placeId) {
        setCategoryToNewEvent(event, PlaceService.getCategoryFromPlace(PlacesHolder.getInstance().getPlaceById(placeId)));
    }

    /**
     * Takes the first subcategory in the category's iteration order; the category must have at
     * least one, or next() throws NoSuchElementException.
     */
    public static void setCategoryToNewEvent(Event event, Category categoryPlaceWhereNewEventIs) {
        Iterator<?> subcategoryIterator = categoryPlaceWhereNewEventIs.getSubcategories().iterator();
        event.setSubcategoryId(((Subcategory) subcategoryIterator.next()).getServerId());
    }

    /**
     * Writes the same eight fields as getCopyOfEvent from original onto event, leaving its id,
     * likes and photos untouched.
     */
    public static void setEventFromOriginal(Event event, Event original) {
        event.setName(original.getName());
        event.setPrice(original.getPrice());
        event.setDescription(original.getDescription());
        event.setSubcategoryId(original.getSubcategoryId());
        event.setPrivacyEvent(original.getPrivacyEvent());
        event.setPlaceBasicId(original.getPlaceBasicId());
        event.setStartTime(original.getStartTime());
        event.setEndTime(original.getEndTime());
    }

    /**
     * These flags are what isEventIsActualForFilter reads for the my-events and all filters, so a
     * new event shows under both; the hot flag is not touched.
     */
    public static void setFilterTypeEventForNewEvent(EventBasic newEventBasic){
        newEventBasic.setMyEvent(true);
        newEventBasic.setAllEvent(true);
    }

    /**
     * PRIVATE becomes PUBLIC; any other value, null included, becomes PRIVATE.
     */
    public static void switchPrivacy(EventBasic eventBasic) {
        PrivacyEvent oldPrivacy = eventBasic.getPrivacyEvent();
        PrivacyEvent newPrivacy = PrivacyEvent.PRIVATE;
        if (oldPrivacy == PrivacyEvent.PRIVATE) {
            newPrivacy = PrivacyEvent.PUBLIC;
        }
        eventBasic.setPrivacyEvent(newPrivacy);
    }

}
