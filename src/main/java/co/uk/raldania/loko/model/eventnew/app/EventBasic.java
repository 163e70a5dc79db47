/*
 * Holds an event's name, owner, thumbnail, privacy level and follower count, on top of the id,
 * place, time and flag fields inherited from EventBasicDisplay. Instances are filled from server
 * JSON through the constructors, copied from another EventBasic, or rebuilt by Parceler through
 * the bean getters and setters. The owner getters combine display name, account name and a
 * deleted-user placeholder into the text shown for the owner.
 */
package co.uk.raldania.loko.model.eventnew.app;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.model.eventnew.json.EventBasicJsonV2;
import co.uk.raldania.loko.model.eventnew.json.EventCardViewJsonV3;
import co.uk.raldania.loko.util.Utils;

import java.net.URL;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class EventBasic extends EventBasicDisplay {

    protected String ownerName, ownerDisplayName;
    protected Long ownerId;
    private String name;
    private URL thumbnailUrl;

    /**
     * New instances start as PRIVATE until a setter or the Parcel rebuild replaces the value;
     * setPrivacyEvent also accepts null.
     */
    private PrivacyEvent privacyEvent = PrivacyEvent.PRIVATE;
    private int followingCount;
    private boolean isNewEvent = false;

    public EventBasic() { }

    /**
     * setDataFromJson fills the id, subcategory, times, hot flag, name and thumbnail; the place id
     * is taken from the caller.
     */
    public EventBasic(final EventBasicJsonV2 eventBasicJsonV2, long placeId) {
        setDataFromJson(eventBasicJsonV2);
        setPlaceBasicId(placeId);
    }

    /**
     * Passes the card JSON through the EventBasicJsonV2 path, then adds the two owner names from
     * it.
     */
    public EventBasic(final EventCardViewJsonV3 eventCardViewJsonV3) {
        setDataFromJson(eventCardViewJsonV3);
        setOwnerDisplayName(eventCardViewJsonV3.getOwnerDisplayName());
        setOwnerName(eventCardViewJsonV3.getOwnerName());
    }

    public int getFollowingCount() { return followingCount; }

    public String getName() { return name; }

    /**
     * Prefers the display name and falls back to the account name; returns null when both are
     * null.
     */
    public String getOwner() { return ownerDisplayName != null? ownerDisplayName : ownerName; }

    public String getOwnerDisplayName() { return ownerDisplayName; }

    public Long getOwnerId() { return ownerId; }

    public String getOwnerName() { return ownerName; }

    /**
     * When neither owner name is set, shows the placeholder username that Utils builds for deleted
     * accounts, using the application instance.
     */
    public String getOwnerToDisplay() {
        return getOwner() != null ? getOwner() : Utils.getDeletedUsername(LokoApplication.getInstance());
    }

    public PrivacyEvent getPrivacyEvent() { return privacyEvent; }

    public URL getThumbnailUrl() { return thumbnailUrl; }

    /**
     * An empty name also counts as new even when the flag is false; a null name does not.
     */
    public boolean isNewEvent() { return isNewEvent || (getName() != null && getName().equals("")); }

    public boolean isPublic() { return privacyEvent == PrivacyEvent.PUBLIC; }

    /**
     * Copies only the fields declared in this class, not the id, times or place inherited from
     * EventBasicDisplay. The display name receives getOwner(), so it holds the account name when
     * the source had no display name.
     */
    public void setDataFromEventBasic(EventBasic eventBasic) {
        setPrivacyEvent(eventBasic.getPrivacyEvent());
        setName(eventBasic.getName());
        setOwnerId(eventBasic.getOwnerId());
        setOwnerDisplayName(eventBasic.getOwner());
        setOwnerName(eventBasic.getOwnerName());
        setThumbnailUrl(eventBasic.getThumbnailUrl());
        setFollowingCount(eventBasic.getFollowingCount());
    }

    protected void setDataFromJson(final EventBasicJsonV2 eventBasicJsonV2) {
        super.setBasicData(eventBasicJsonV2);
        setName(eventBasicJsonV2.getName());
        setThumbnailUrl(eventBasicJsonV2.getPhoto());
    }

    public void setFollowingCount(int followingCount) { this.followingCount = followingCount; }

    public void setName(String name) { this.name = name; }

    public void setNewEvent(boolean isNewEvent) { this.isNewEvent = isNewEvent; }

    public void setOwnerDisplayName(String ownerDisplayName) { this.ownerDisplayName = ownerDisplayName; }

    public void setOwnerId(Long ownerId) { this.ownerId = ownerId; }

    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }

    public void setPrivacyEvent(PrivacyEvent privacyEvent) { this.privacyEvent = privacyEvent; }

    public void setThumbnailUrl(URL thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
}
