/*
 * Reply carrying the participant list from "participants"; getParticipants returns that same list,
 * which is null if the key is absent.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.eventnew.json.ParticipantJson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetParticipantsResponse {
    @SerializedName("participants")
    ArrayList<ParticipantJson> mParticipants;

    public ArrayList<ParticipantJson> getParticipants() {
        return mParticipants;
    }
}
