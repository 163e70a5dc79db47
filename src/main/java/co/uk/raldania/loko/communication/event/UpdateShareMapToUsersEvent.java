/*
 * Carries a set of map ids, stored as given and returned as the same set by getMapsIds.
 */
package co.uk.raldania.loko.communication.event;

import java.util.Set;

public class UpdateShareMapToUsersEvent {

    Set<Long> mMapsIds;

    public UpdateShareMapToUsersEvent(Set<Long> mapsIds) {
        this.mMapsIds = mapsIds;
    }

    public Set<Long> getMapsIds() {
        return mMapsIds;
    }

}
