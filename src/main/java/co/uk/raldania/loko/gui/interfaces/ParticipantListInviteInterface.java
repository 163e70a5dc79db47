/*
 * Opens a participant list, either from invited and event flags or from an initial participant
 * state.
 */
package co.uk.raldania.loko.gui.interfaces;

import co.uk.raldania.loko.enumeration.ParticipantState;

public interface ParticipantListInviteInterface {
    public void showParticipantFragment(boolean isInvited, boolean isEvent);

    void showParticipantFragment(ParticipantState initialParticipantState);
}
