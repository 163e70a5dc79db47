/*
 * Holds a detailed event on top of EventBasic: author, description, counts, price data, the
 * current user's state, and lists of photos, comments and participants. Instances are filled from
 * JSON responses, by copying from another event, or marked as the current user's after creation
 * using the profile in LokoPrefs. The Parceler BEAN mode means Event$$Parcelable reads and writes
 * it through these getters and setters. Photos and comments are sorted in place when they are read
 * or assigned. setData copies list references, so two events can share the same lists.
 */
package co.uk.raldania.loko.model.eventnew.app;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.PriceTypeEvent;
import co.uk.raldania.loko.model.eventnew.json.EventBasicJsonV2;
import co.uk.raldania.loko.model.eventnew.json.EventJsonV4;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.service.EventParserService;
import co.uk.raldania.loko.service.EventService;

import java.util.ArrayList;
import java.util.Collections;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Event extends EventBasic {
    private User author;
    private String description;
    private int goingCount;
    private int invitedCount;
    /**
     * Only the stored flag; isCreatedByMe() also returns true when the owner id matches the
     * current user.
     */
    private boolean isCreatedByMe;
    private boolean isUserLikeEvent;
    private int likeCount;
    private ParticipantState myState;
    /**
     * Backs both the price-type accessors and the price-range-or-discount accessors, so setting
     * either one replaces the other.
     */
    private PriceTypeEvent priceType;
    /**
     * Starts at -1 until a price is set.
     */
    private int price = -1;
    /**
     * These lists start empty, but the setters store whatever list they receive.
     */
    private ArrayList<Photo> photos = new ArrayList<Photo>();
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private ArrayList<Participant> participants = new ArrayList<Participant>();


    public Event() {
        super();
    }

    /**
     * Applies data from the most general level to the most specific: display data and filters
     * first, then EventBasic data, then Event detail data. Each later step can overwrite fields
     * set by an earlier one.
     */
    public Event(EventBasicDisplay event) {
        this.setBasicDataEventDisplay(event);
        this.updateFilters((EventBasicDisplay) event);
        if (event instanceof EventBasic) {
            this.setDataFromEventBasic((EventBasic) event);
        }
        if (event instanceof Event) {
            this.setData((Event) event);
        }

    }

    /**
     * Convert EventBasicJsonV2 into Event (only fields in the JsonV2)
     */
    public Event(EventBasicJsonV2 eventBasicJson, long placeId) {
        super(eventBasicJson, placeId);
        this.setUserLikeEvent(eventBasicJson.isLikedByCurrentUser());
    }

    /**
     * Applies the main JSON data and the detail data, then registers this event's id with its
     * place.
     */
    public Event(EventJsonV4 event) {
        this.setDataFromJson(event);
        this.setDetailsDataFromEvent(event);
        // Any exception thrown while registering with the place is caught. The place id from the
        // JSON is stored instead, so the event still points at its place.
        try {
            this.getPlace().addEvent(this.getId());
        } catch (Exception ignored) {
            this.setPlaceBasicId(event.getPlace().getId());
        }
    }

    public User getAuthor() {
        return author;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    /**
     * NEVER NULL
     */
    public String getDescription() {
        // Returns an empty string rather than null, so callers can use the result directly.
        return description != null ? description : "";
    }

    public int getGoingCount() {
        return goingCount;
    }

    public int getInvitedCount() {
        return invitedCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public ParticipantState getMyState() {
        return myState;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    public ArrayList<Photo> getPhotos() {
        // Sorts the stored list in place on every call, so the returned list is also the event's
        // own list in sorted order.
        Collections.sort(photos);
        return photos;
    }

    public int getPrice() {
        return price;
    }

    public PriceTypeEvent getPriceRangeOrDiscount() {
        return priceType;
    }

    /**
     * Returns the same field as getPriceRangeOrDiscount.
     */
    public PriceTypeEvent getPriceType() {
        return priceType;
    }

    public boolean isCreatedByMe() {
        // Returns true when the stored flag is set or when EventService reports the current user
        // as the owner of getOwnerId().
        return isCreatedByMe || EventService.isCurrentUserOwner(this.getOwnerId());
    }

    public boolean isUserLikeEvent() {
        return isUserLikeEvent;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setBasicDataFromEventBasic(EventBasic event) {
        this.setDataFromEventBasic(event);
    }

    public void setBasicDataFromEventDisplay(EventBasicDisplay event) {
        this.setBasicDataEventDisplay(event);
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
        // Sorts the list that was passed in, not a copy, so the caller's list is reordered too.
        Collections.sort(this.comments);
    }

    public void setCreatedByMe(boolean createdByMe) {
        isCreatedByMe = createdByMe;
    }

    /**
     * Copies the detail fields from another event. Photos, comments and participants are taken by
     * reference, not duplicated.
     */
    public void setData(Event event) {
        this.setUserLikeEvent(event.isUserLikeEvent());
        this.setDescription(event.getDescription());
        this.setPriceRangeOrDiscount(event.getPriceRangeOrDiscount());
        this.setPrice(event.getPrice());
        this.setLikeCount(event.getLikeCount());
        this.setGoingCount(event.getGoingCount());
        this.setInvitedCount(event.getInvitedCount());
        // Copies the derived value, so a source event owned by the current user ends up with a
        // stored true here.
        this.setCreatedByMe(event.isCreatedByMe());
        this.setAuthor(event.getAuthor());
        this.setPhotos(event.getPhotos());
        this.setMyState(event.getMyState());

        // Comments and participants are replaced only when the source list is non-empty. An empty
        // or null source leaves this event's own lists unchanged.
        if (event.getComments() != null && !event.getComments().isEmpty()) {
            this.setComments(event.getComments());
        }
        if (event.getParticipants() != null && !event.getParticipants().isEmpty()) {
            this.setParticipants(event.getParticipants());
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Fills the detail fields from a full JSON event, converting its photos through
     * EventParserService.
     */
    public void setDetailsDataFromEvent(EventJsonV4 event) {
        this.setUserLikeEvent(event.isLikedByCurrentUser());
        this.setDescription(event.getDescription());
        this.setPrivacyEvent(event.getPrivacyEvent());
        this.setPriceRangeOrDiscount(event.getPriceType());
        this.setPrice(event.getPrice());
        this.setLikeCount(event.getLikeCount());
        this.setGoingCount(event.getGoingCount());
        this.setInvitedCount(event.getInvitedCount());

        // Without an author, createdByMe, the author and the inherited owner fields keep their
        // earlier values.
        if (event.getAuthor() != null) {
            this.setCreatedByMe(EventService.isCurrentUserOwner(event.getAuthor().getUserId()));
            this.setAuthor(new User(event.getAuthor()));
            // Sets the inherited owner fields straight from the converted author, so the owner
            // data and the author agree.
            this.ownerDisplayName = this.author.getDisplayName();
            this.ownerName = this.author.getUsername();
            this.ownerId = this.author.getUserId();
        }

        this.setPhotos(EventParserService.convertPhotoJsonToPhoto(event.getPhotos()));
        this.setMyState(event.getState());
    }

    /**
     * Takes the id of the created event and marks the current user as its owner
     */
    public void setEventBasicAfterCreating(EventBasic event) {
        // setUserAfterCreating leaves the id alone, so copying it first keeps the new id.
        this.setId(event.getId());
        this.setUserAfterCreating();
    }

    public void setGoingCount(int goingCount) {
        this.goingCount = goingCount;
    }

    public void setInvitedCount(int invitedCount) {
        this.invitedCount = invitedCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Uses the same place handling as the EventJsonV4 constructor, but applies only the main JSON
     * data. Description, counts, author and photos are left as they were.
     */
    public void setMainDataFromEventAfterDownload(EventJsonV4 event) {
        this.setDataFromJson(event);

        try {
            this.getPlace().addEvent(this.getId());
        } catch (Exception ignored) {
            this.setPlaceBasicId(event.getPlace().getId());
        }
    }

    public void setMyState(ParticipantState myState) {
        this.myState = myState;
    }

    public void setParticipants(ArrayList<Participant> participants) {
        this.participants = participants;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    /**
     * @see #setPriceRangeOrDiscount(PriceTypeEvent)
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceRangeOrDiscount(PriceTypeEvent priceType) {
        this.priceType = priceType;
    }

    /**
     * Same as {@link #setPriceRangeOrDiscount(PriceTypeEvent)}
     *
     * @see #setPriceRangeOrDiscount(PriceTypeEvent)
     */
    public void setPriceType(PriceTypeEvent priceType) {
        this.priceType = priceType;
    }

    /**
     * Set creating event from user after creating
     */
    public void setUserAfterCreating() {
        // Takes the owner fields from the stored profile in LokoPrefs and clears the new-event
        // flag.
        this.setCreatedByMe(true);
        this.setOwnerName(LokoPrefs.getProfileUsername());
        this.setOwnerDisplayName(LokoPrefs.getProfileDisplayName());
        this.setOwnerId(LokoPrefs.getProfileId());
        this.setNewEvent(false);
    }

    public void setUserLikeEvent(boolean userLikeEvent) {
        isUserLikeEvent = userLikeEvent;
    }
}
