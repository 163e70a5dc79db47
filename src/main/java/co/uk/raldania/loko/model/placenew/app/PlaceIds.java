/*
 * Pairs a place id with a list of event ids.
 */
package co.uk.raldania.loko.model.placenew.app;

import java.util.ArrayList;

public class PlaceIds {
    private ArrayList<Long> mEventIds;
    private Long mId;

    public PlaceIds() {
    }

    public PlaceIds(Long id, ArrayList<Long> eventIds) {
        // Keeps the caller's list itself; the no-argument constructor leaves both fields null.
        mEventIds = eventIds;
        mId = id;
    }

    public ArrayList<Long> getEventsIds() {
        return mEventIds;
    }

    public Long getId() {
        return mId;
    }
}
