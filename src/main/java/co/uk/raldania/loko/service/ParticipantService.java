/*
 * Reads and updates an Event's participant list relative to the signed-in profile, whose id comes
 * from LokoPrefs.getProfileId(). Each lookup scans event.getParticipants() in order and matches on
 * user id, and the filters return new lists. setMyStateToParticipant keeps three things in step:
 * the event's own state field, the profile's entry in the list (appended if absent), and the going
 * count, which is recounted from the list last.
 */
package co.uk.raldania.loko.service;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Participant;
import co.uk.raldania.loko.model.user.app.User;

import java.util.ArrayList;
import java.util.Collection;

public class ParticipantService {
    /**
     * Returns the state of the first entry matching the profile id, or OTHER when the profile is
     * not in the list.
     */
    public static ParticipantState getMyStatus(Event event) {
        ParticipantState state = ParticipantState.OTHER;

        for (Participant participant : event.getParticipants()) {
            if (participant.getUser().getUserId() == LokoPrefs.getProfileId()) {

                Logger.logInfo("getMyStatus", participant.getParticipantState().toString());
                state = participant.getParticipantState();
                break;
            }
        }
        return state;
    }

    public static Collection<Participant> getParticipantByState(Event event, ParticipantState participantState) {
        Collection<Participant> listParticipants = new ArrayList<>();
        for (Participant participant : event.getParticipants()) {
            if (participant.getParticipantState() == participantState) {
                listParticipants.add(participant);
            }
        }
        return listParticipants;
    }

    /**
     * Narrows the state filter by follow flag and always leaves out the current profile; e.g.
     * three GOING participants, two followed and one of those being the current user, with
     * isFollow true gives one.
     */
    public static Collection<Participant> getParticipantByState(Event event, ParticipantState participantState, boolean isFollow) {
        Collection<Participant> participants = new ArrayList<>();
        for (Participant participant : getParticipantByState(event, participantState)) {
            if (participant.isFollowing() == isFollow && participant.getUser().getUserId() != LokoPrefs.getProfileId()) {
                participants.add(participant);
            }
        }
        return participants;
    }

    /**
     * The list is updated before updateGoingCount so the recount already sees the new state.
     */
    public static void setMyStateToParticipant(Event event, ParticipantState participantState) {
        event.setMyState(participantState);
        setMyStateToParticipantList(event, participantState);
        updateGoingCount(event);
    }

    public static void setMyStateToParticipantList(Event event, ParticipantState participantState) {
        for (Participant participant : event.getParticipants()) {
            if (participant.getUser().getUserId() == LokoPrefs.getProfileId()){
                participant.setParticipantState(participantState);
                return;
            }
        }
        // With no entry for the profile, a new Participant is appended, built from -1, the state,
        // false and a User that carries only the profile id.
        event.getParticipants().add(new Participant(-1, participantState, false, new User(LokoPrefs.getProfileId(), "", "", null, null, null)));
    }

    /**
     * Changes only the first entry with that user id; an id not in the list changes nothing.
     */
    public static void setParticipantAsFollowing(Event event, long userId, boolean isFollow) {
        for (Participant participant : event.getParticipants()) {
            if (participant.getUser().getUserId() == userId) {
                participant.setFollowing(isFollow);
                break;
            }
        }
    }

    /**
     * False when nobody has the state, or when the only one who has it is the current profile;
     * e.g. one GOING entry that is the current user gives false, while two GOING entries give true
     * whoever they are.
     */
    public static boolean shouldShowParticipantState(Event event, ParticipantState participantState) {
        Collection<Participant> participants = getParticipantByState(event, participantState);

        if(participants.isEmpty()) return false;

        if (participants.size() < 2) {
            for (Participant participant : participants) {
                if (participant.getUser().getUserId() == LokoPrefs.getProfileId()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void updateGoingCount(Event event){
        // Both GOING and CHECKED_IN entries count as going.
        event.setGoingCount(getParticipantByState(event, ParticipantState.GOING).size() + getParticipantByState(event, ParticipantState.CHECKED_IN).size());
    }
}
