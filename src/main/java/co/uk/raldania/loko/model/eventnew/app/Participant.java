/*
 * Holds one participant's id, state, follow flag and user, built either from explicit values or
 * from a ParticipantJson. Participant$$Parcelable copies it through the getters, then rebuilds it
 * with the no-arg constructor and the setters, so those must stay public and in step with the
 * fields.
 */
package co.uk.raldania.loko.model.eventnew.app;

import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.model.eventnew.json.ParticipantJson;
import co.uk.raldania.loko.model.user.app.User;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Participant {

    private long id;
    /**
     * Starts as OTHER only for the no-arg constructor; the four-argument constructor and
     * setParticipantState can still set null.
     */
    private ParticipantState participantState = ParticipantState.OTHER;
    private boolean isFollowing;
    private User user;

    public Participant() {}

    public Participant(long id, ParticipantState participantState, boolean isFollowing, User user) {
        this.id = id;
        this.participantState = participantState;
        this.isFollowing = isFollowing;
        this.user = user;
    }

    public Participant(ParticipantJson participantJson) {
        setId(participantJson.getId());
        setParticipantState(participantJson.getState());
        // The follow flag comes from the JSON friend field.
        setFollowing(participantJson.isFriend());
        setUser(new User(participantJson.getUser()));
    }

    public long getId() {
        return id;
    }

    public ParticipantState getParticipantState() {
        return participantState;
    }

    public User getUser() {
        return user;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParticipantState(ParticipantState participantState) {
        this.participantState = participantState;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
