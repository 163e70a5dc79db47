/*
 * Flattens an Event, along with the users, comments, photos and participants it holds, into an
 * Android Parcel, and rebuilds them from one for both Parcelable and Parceler's ParcelWrapper.
 * writeToParcel walks the object graph through writeEvent, which hands nested objects to
 * writeComment, writePhoto, writeParticipant and writeUser. The Parcel constructor reads the same
 * data back through the matching read methods in exactly the same field order. An optional object
 * is preceded by a marker int: -1 for null and 1 for present. A list is preceded by its size, or
 * by -1 for a null list; enums travel as name strings and booleans as 1 or 0. A change to the
 * order or encoding on one side must be made on the other side too.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.PriceTypeEvent;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.model.user.app.User;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelWrapper;

public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<Event>
{

    /**
     * The wrapped event may be null; a null event is encoded as a single -1 and nothing else.
     */
    private Event event;
    /**
     * Android finds this static field by its name to recreate instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Event$$Parcelable$Creator$$9 CREATOR = new Event$$Parcelable$Creator$$9();

    public Event$$Parcelable(Parcel parcel)
    {
        // This reads the leading marker that writeToParcel wrote. A value of -1 yields a null
        // event and reads nothing more; any other value means a full event follows.
        if(parcel.readInt() == -1)
        {
            event = null;
            return;
        } else
        {
            event = readEvent(parcel);

            return;
        }
    }


    public Event$$Parcelable(Event event)
    {
        // Keeps the reference as given, for a later writeToParcel or getParcel.
        this.event = event;
    }

    /**
     * Mirrors writeComment: the creation date as a serializable, then the text, then the id, then
     * an optional user.
     */
    private Comment readComment(Parcel parcel)
    {
        Comment comment;
        int hasUser;
        comment = new Comment();
        comment.setCreatedAt((Date)parcel.readSerializable());
        comment.setText(parcel.readString());
        comment.setId(parcel.readString());
		// A value of -1 marks a comment with no user; any other value means readUser's fields
		// follow directly.
		if(parcel.readInt() == -1)
        {
            hasUser = 0;
        } else
        {
            hasUser = 1;
        }

        if(hasUser == 0)
        {
            comment.setUser(null);
        } else
        {
            comment.setUser(readUser(parcel));
        }

        return comment;
    }

    /**
     * Rebuilds an event field by field in the order writeEvent wrote them. Reading any field out
     * of order would shift every later read and misread the rest of the Parcel.
     */
    private Event readEvent(Parcel parcel)
    {
        int commentCount;
        int hasOwnerId;
        int photoCount;
        int participantCount;
        ArrayList comments;
        ArrayList photos;
        ArrayList participants;
		Event event = new Event();
        // An enum is sent as its name(). A null string maps back to null, and a name that
        // PriceTypeEvent lacks makes Enum.valueOf throw IllegalArgumentException.
        String enumVal = parcel.readString();
        event.setPriceRangeOrDiscount(enumVal != null ?
        		Enum.valueOf(PriceTypeEvent.class, enumVal) : null);
        event.setInvitedCount(parcel.readInt());
        // A count below zero stands for a null list, and zero gives an empty list. For example, a
        // count of 2 followed by markers -1 and 1 yields [null, comment].
        commentCount = parcel.readInt();
        if(commentCount < 0)
        {
        	comments = null;
        } else
        {
        	comments = new ArrayList();
            int commentIndex = 0;
            do
            {
                if(commentIndex >= commentCount)
                {
                	break;
                }
                // Each element has its own marker, so null entries keep their positions in the
                // list.
                int commentMarker = parcel.readInt();
                int hasComment = 0;
                if(commentMarker != -1)
                {
                	hasComment = 1;
                }
                if(hasComment == 0)
                {
                	comments.add(null);
                } else
                {
                	comments.add(readComment(parcel));
                }
                commentIndex++;
            } while(true);
        }
        
        event.setComments(comments);
        int authorMarker = parcel.readInt();
        int hasAuthor = 0;
        if(authorMarker != -1)
        {
        	hasAuthor = 1;
        }
        if(hasAuthor == 0)
        {
        	event.setAuthor(null);
        } else
        {
        	event.setAuthor(readUser(parcel));
        }
        // This value and the first enum string both go into the same priceType field, through
        // setPriceType and setPriceRangeOrDiscount. The value read here is therefore the one that
        // stays.
        String enumVal2 = parcel.readString();
        event.setPriceType(enumVal2 != null ?
        		Enum.valueOf(PriceTypeEvent.class, enumVal2) : null);
        event.setDescription(parcel.readString());
        event.setLikeCount(parcel.readInt());
        String enumVal3 = parcel.readString();
        event.setMyState(enumVal3 != null ?
        		Enum.valueOf(ParticipantState.class, enumVal3) : null);
        // Photos use the same count-then-marker scheme as comments.
        photoCount = parcel.readInt();
        if(photoCount < 0)
        {
        	photos = null;
        } else
        {
        	photos = new ArrayList();
            int photoIndex = 0;
            do
            {
                if(photoIndex >= photoCount)
                {
                	break;
                }
                int photoMarker = parcel.readInt();
                int hasPhoto = 0;
                if(photoMarker != -1)
                {
                	hasPhoto = 1;
                }
                if(hasPhoto == 0)
                {
                	photos.add(null);
                } else
                {
                	photos.add(readPhoto(parcel));
                }
                photoIndex++;
            } while(true);
        }
        
        event.setPhotos(photos);
        int createdByMe;
        // A boolean arrives as an int, and only exactly 1 means true.
        if(parcel.readInt() == 1)
        {
        	createdByMe = 1;
        }
        else
        {
        	createdByMe = 0;
        }
        // The stored flag is restored here, but isCreatedByMe on the rebuilt event still also
        // checks the owner id.
        event.setCreatedByMe(createdByMe != 0);
        event.setPrice(parcel.readInt());
        int userLikeEvent;
        if(parcel.readInt() == 1)
        {
        	userLikeEvent = 1;
        }
        else
        {
        	userLikeEvent = 0;
        }
        event.setUserLikeEvent(userLikeEvent != 0);
        event.setGoingCount(parcel.readInt());
        // Participants use the same count-then-marker scheme as comments and photos.
        participantCount = parcel.readInt();
        if(participantCount < 0)
        {
        	participants = null;
        } else
        {
        	participants = new ArrayList();
            int participantIndex = 0;
            do
            {
                if(participantIndex >= participantCount)
                {
                	break;
                }
                int participantMarker = parcel.readInt();
                int hasParticipant = 0;
                if(participantMarker != -1)
                {
                	hasParticipant = 1;
                }
                if(hasParticipant == 0)
                {
                	participants.add(null);
                } else
                {
                	participants.add(readParticipant(parcel));
                }
                participantIndex++;
            } while(true);
        }
        
        event.setParticipants(participants);
        int isNewEvent;
        if(parcel.readInt() == 1)
        {
        	isNewEvent = 1;
        }
        else
        {
        	isNewEvent = 0;
        }
        event.setNewEvent(isNewEvent != 0);
        String enumVal5 = parcel.readString();
        event.setPrivacyEvent(enumVal5 != null ?
        		Enum.valueOf(PrivacyEvent.class, enumVal5) : null);
        event.setOwnerName(parcel.readString());
        event.setOwnerDisplayName(parcel.readString());
        event.setName(parcel.readString());
        // ownerId uses a presence marker rather than a sentinel value. A negative int means null
        // and no long follows; otherwise the long comes next. For example, writeEvent emits -1 for
        // no owner, or 1 followed by the id.
        if(parcel.readInt() < 0)
        {
        	hasOwnerId = 0;
        } else
        {
        	hasOwnerId = 1;
        }
        // A boxed Long is used here so that a null owner id stays distinct from an id of zero.
        Long ownerId;
        if(hasOwnerId == 0)
        {
        	ownerId = null;
        } else
        {
        	ownerId = Long.valueOf(parcel.readLong());
        }
        event.setOwnerId(ownerId);
        event.setFollowingCount(parcel.readInt());
        // URLs and Dates go through Java serialization, which encodes null itself, so they need no
        // marker.
        event.setThumbnailUrl((URL)parcel.readSerializable());
        event.setEnds(parcel.readLong());
        event.setSubcategoryId(parcel.readInt());
        event.setStartTime((Date)parcel.readSerializable());
        event.setId(parcel.readLong());
        event.setEndTime((Date)parcel.readSerializable());
        event.setPlaceBasicId(parcel.readLong());
        int allEvent;
        if(parcel.readInt() == 1)
        {
        	allEvent = 1;
        }
        else
        {
        	allEvent = 0;
        }
        event.setAllEvent(allEvent != 0);
        int myEvent;
        if(parcel.readInt() == 1)
        {
        	myEvent = 1;
        }
        else
        {
        	myEvent = 0;
        }
        event.setMyEvent(myEvent != 0);
        int hotEvent;
        if(parcel.readInt() == 1)
        {
        	hotEvent = 1;
        }
        else
        {
            hotEvent = 0;
        }
        event.setHotEvent(hotEvent != 0);
        return event;
    }

    /**
     * Mirrors writeParticipant: the state name, the following flag as 1 or 0, the id, then an
     * optional user.
     */
    private Participant readParticipant(Parcel parcel)
    {
    	Participant participant = new Participant();
        String type = parcel.readString();
        participant.setParticipantState(type != null ?
        		Enum.valueOf(ParticipantState.class, type) : null);
        boolean following;
        if(parcel.readInt() == 1)
        {
            following = true;
        } else
        {
            following = false;
        }
        participant.setFollowing(following);
        participant.setId(parcel.readLong());
        boolean isUser;
        // A value of -1 means no user follows; any other marker is followed by readUser's fields.
        if(parcel.readInt() != -1)
        {
            isUser = true;
        } else
        {
            isUser = false;
        }
        if(isUser == false)
        {
        	participant.setUser(null);
        } else
        {
        	participant.setUser(readUser(parcel));
        }

        return participant;
    }

    /**
     * Mirrors writePhoto. The optional user block sits between the original URL and the display
     * URL, so the final readSerializable must come after the user.
     */
    private Photo readPhoto(Parcel parcel)
    {
    	Photo photo = new Photo();
        photo.setPhotoFile((File)parcel.readSerializable());
        photo.setCreatedAt((Date)parcel.readSerializable());
        photo.setId(parcel.readLong());
        photo.setOriginalUrl((URL)parcel.readSerializable());
        boolean isUser;
        if(parcel.readInt() == -1)
        {
            isUser = false;
        } else
        {
            isUser = true;
        }

        if(isUser == false)
        {
        	photo.setUser(null);
        } else
        {
        	photo.setUser(readUser(parcel));
        }
        photo.setUrl((URL)parcel.readSerializable());

        return photo;
    }

    /**
     * A user carries no marker of its own; the caller reads that marker first. Fields come in this
     * order: photo URL, display name, account type name, user id, username.
     */
    private User readUser(Parcel parcel)
    {
        User user = new User();
        user.setPhotoURL((URL)parcel.readSerializable());
        user.setDisplayName(parcel.readString());
        String name = parcel.readString();
        user.setAccountType(name != null ?
        		Enum.valueOf(AccountType.class, name) : null);
        user.setUserId(parcel.readLong());
        user.setUsername(parcel.readString());

        return user;
    }

    /**
     * Writes in the order readComment reads. The user is preceded by -1 when it is absent, or by 1
     * when it is present.
     */
    private void writeComment(Comment comment, Parcel parcel, int flags)
    {
        parcel.writeSerializable(comment.getCreatedAt());
        parcel.writeString(comment.getText());
        parcel.writeString(comment.getId());
        if(comment.getUser() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeUser(comment.getUser(), parcel, flags);
        }
    }

    /**
     * Writes every field in the fixed order readEvent expects, with nested objects inlined at
     * their positions.
     */
    private void writeEvent(Event event, Parcel parcel, int flags)
    {
        // getPriceRangeOrDiscount and getPriceType return the same field, so this value is written
        // twice: here, and again after the author.
        parcel.writeString(event.getPriceRangeOrDiscount() != null ?
        		event.getPriceRangeOrDiscount().name() : null);
        parcel.writeInt(event.getInvitedCount());
        // A null list is written as -1; otherwise the size comes first, then a -1 or 1 marker
        // before each element.
        if(event.getComments() == null)
        {
        	parcel.writeInt(-1);
        } else
        {
        	parcel.writeInt(event.getComments().size());
        	for(Comment comment : event.getComments())
        	{
        		if(comment == null)
        		{
        			parcel.writeInt(-1);
        		} else
        		{
        			parcel.writeInt(1);
        			writeComment(comment, parcel, flags);
        		}
        	}
        }
        if(event.getAuthor() == null)
        {
        	parcel.writeInt(-1);
        } else
        {
        	parcel.writeInt(1);
        	writeUser(event.getAuthor(), parcel, flags);
        }
        parcel.writeString(event.getPriceType() != null ?
        		event.getPriceType().name() : null);
        parcel.writeString(event.getDescription());
        parcel.writeInt(event.getLikeCount());
        parcel.writeString(event.getMyState() != null ? event.getMyState().name() : null);
        // getPhotos sorts the event's own list in place before returning it. Writing therefore
        // reorders that list, and the photos are sent in sorted order.
        if(event.getPhotos() == null)
        {
        	parcel.writeInt(-1);
        } else
        {
        	parcel.writeInt(event.getPhotos().size());
        	for(Photo photo : event.getPhotos())
        	{
        		if(photo == null)
        		{
        			parcel.writeInt(-1);
        		} else
        		{
        			parcel.writeInt(1);
        			writePhoto(photo, parcel, flags);
        		}
        	}
        }
        // isCreatedByMe also returns true when the owner id belongs to the current user. A 1 can
        // therefore be written even when the stored flag was false.
        parcel.writeInt(((int) (event.isCreatedByMe() ? 1 : 0)));
        parcel.writeInt(event.getPrice());
        parcel.writeInt(((int) (event.isUserLikeEvent() ? 1 : 0)));
        parcel.writeInt(event.getGoingCount());
        if(event.getParticipants() == null)
        {
        	parcel.writeInt(-1);
        } else
        {
        	parcel.writeInt(event.getParticipants().size());
        	for(Participant participant : event.getParticipants())
        	{
        		if(participant == null)
        		{
        			parcel.writeInt(-1);
        		} else
        		{
        			parcel.writeInt(1);
        			writeParticipant(participant, parcel, flags);
        		}
        	}
        }
        parcel.writeInt(((int) (event.isNewEvent() ? 1 : 0)));
        parcel.writeString(event.getPrivacyEvent() != null ?
        		event.getPrivacyEvent().name() : null);
        parcel.writeString(event.getOwnerName());
        parcel.writeString(event.getOwnerDisplayName());
        parcel.writeString(event.getName());
        // A null owner id is written as -1 alone. A present one is written as 1 followed by the id
        // unboxed to a long.
        if(event.getOwnerId() == null)
        {
        	parcel.writeInt(-1);
        } else
        {
        	parcel.writeInt(1);
        	parcel.writeLong(event.getOwnerId());
        }
        parcel.writeInt(event.getFollowingCount());
        parcel.writeSerializable(event.getThumbnailUrl());
        parcel.writeLong(event.getEnds());
        parcel.writeInt(event.getSubcategoryId());
        parcel.writeSerializable(event.getStartTime());
        parcel.writeLong(event.getId());
        parcel.writeSerializable(event.getEndTime());
        parcel.writeLong(event.getPlaceBasicId());
        parcel.writeInt(((int) (event.isAllEvent() ? 1 : 0)));
        parcel.writeInt(((int) (event.isMyEvent() ? 1 : 0)));
        parcel.writeInt(((int) (event.isHotEvent() ? 1 : 0)));
    }

    /**
     * Writes in the order readParticipant reads, with the user last behind its marker.
     */
    private void writeParticipant(Participant participant, Parcel parcel, int flags)
    {
        parcel.writeString(participant.getParticipantState() != null ?
        		participant.getParticipantState().name() : null);
        parcel.writeInt(((int) (participant.isFollowing() ? 1 : 0)));
        parcel.writeLong(participant.getId());
        if(participant.getUser() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeUser(participant.getUser(), parcel, flags);
        }
    }

    /**
     * The user block sits between the original URL and the display URL, which matches readPhoto's
     * order.
     */
    private void writePhoto(Photo photo, Parcel parcel, int flags)
    {
        parcel.writeSerializable(photo.getPhotoFile());
        parcel.writeSerializable(photo.getCreatedAt());
        parcel.writeLong(photo.getId());
        parcel.writeSerializable(photo.getOriginalUrl());
        if(photo.getUser() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeUser(photo.getUser(), parcel, flags);
        }
        parcel.writeSerializable(photo.getUrl());
    }

    /**
     * This writes no null marker. The caller must have checked that the user is non-null and
     * written 1 first, because a null user fails on its first getter call.
     */
    private void writeUser(User user, Parcel parcel, int flags)
    {
        parcel.writeSerializable(user.getPhotoURL());
        parcel.writeString(user.getDisplayName());
        parcel.writeString(user.getAccountType() != null ? 
                user.getAccountType().name() : null);
        parcel.writeLong(user.getUserId());
        parcel.writeString(user.getUsername());
    }


	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	public int describeContents()
    {
        return 0;
    }

    /**
     * The unwrap side of ParcelWrapper; it returns the wrapped event, which may be null.
     */
    public Event getParcel()
    {
        return event;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // This top-level marker is the one the Parcel constructor checks before it reads any event
        // fields.
        if (event == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeEvent(event, parcel, flags);
		}
    }
    
}
