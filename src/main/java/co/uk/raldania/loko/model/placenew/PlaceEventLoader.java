/*
 * Holds a list of places and a list of events side by side, filled through the setters and read
 * back through getters that never return null.
 */
package co.uk.raldania.loko.model.placenew;

import co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import java.util.ArrayList;
import java.util.List;

public class PlaceEventLoader {
    private List<? extends PlaceDisplay> mPlaceList;
    private List<? extends EventBasicDisplay> mEventList;

    public PlaceEventLoader() {
    }

    public List<? extends EventBasicDisplay> getEventList() {
        // When no list has been set, each call returns a new empty ArrayList, so callers can
        // iterate without a null check.
        return (mEventList != null) ? mEventList : new ArrayList<EventBasicDisplay>();
    }

    public List<? extends PlaceDisplay> getPlaceList() {
        return (mPlaceList != null) ? mPlaceList : new ArrayList<PlaceDisplay>();
    }

    public void setEventList(List<? extends EventBasicDisplay> eventList) {
        mEventList = eventList;
    }

    public void setPlaceList(List<? extends PlaceDisplay> placeList) {
        mPlaceList = placeList;
    }
}
