/*
 * Holds an event's id, the id of its place, its subcategory, its start and end Dates, and the
 * flags inherited from EventFilter. Relative times are computed against the server-adjusted UTC
 * clock from RestRequestHelper on each call, so getStarts, getEnds, isFuture, isPast and compareTo
 * depend on the moment they are asked. Equality uses the event id alone. The place is looked up in
 * PlacesHolder by placeBasicId rather than stored.
 */
package co.uk.raldania.loko.model.eventnew.app;

import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapWrapper;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.eventnew.EventFilter;
import co.uk.raldania.loko.model.eventnew.json.EventBasicDisplayJson;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

/**
 * Basic Event data structure used to maintain Event data across different application layers
 */
@Parcel(Parcel.Serialization.BEAN)
public class EventBasicDisplay extends EventFilter implements GoogleMapWrapper.DisplayMarkerInterface, Comparable<EventBasicDisplay> {

    private long id, placeBasicId;

    private int subcategoryId;

    private Date startTime, endTime;

    public EventBasicDisplay() {}

    public EventBasicDisplay(EventBasicDisplayJson eventBasicDisplay){
        setBasicData(eventBasicDisplay);
    }

    /**
     * Events that have not started sort after the others. Between two such events, the one
     * starting sooner comes first: starting in 1 h gives getStarts -3,600,000 and in 2 h gives
     * -7,200,000, so the sooner one returns -1. Between two started or undated events, the one
     * ending earlier comes first. Ties fall back to ascending id.
     */
    @Override
    public int compareTo(EventBasicDisplay another) {
        if(isFuture() && another.isFuture()){
            if(getStarts() < another.getStarts()){
                return 1;
            }
            if(getStarts() > another.getStarts()){
                return -1;
            }

            return Long.compare(getId(), another.getId());
        }

        if(!isFuture() && !another.isFuture()){
            if(getEnds() < another.getEnds()){
                return -1;
            }
            if(getEnds() > another.getEnds()){
                return 1;
            }

            return Long.compare(getId(), another.getId());
        }

        // Mixed case: the future event compares as greater, so it sorts after every started or
        // undated one.
        return (isFuture())? 1 : -1;
    }

    @Override
    public boolean equals(Object o){
        // Two events with the same id are equal whatever their other fields; any other object goes
        // to the inherited equals.
        if(o instanceof EventBasicDisplay){
            EventBasicDisplay event = (EventBasicDisplay) o;
            return (this.getId() == event.getId());
        }

        return super.equals(o);
    }

    public Date getEndTime() { return endTime; }

    /**
     * Returns milliseconds until the end, negative once it has passed; with no end time it reports
     * a fixed three hours (10,800,000 ms), so such an event never counts as past.
     */
    public long getEnds() { return (endTime == null)? TimeUnit.HOURS.toMillis(3) : (endTime.getTime() - RestRequestHelper.doRequest().getTimeActualUTC().getTime()); }

    public long getId() { return id; }

    @Override
    public PlaceDisplay getPlace() { return PlacesHolder.getInstance().getPlaceById(placeBasicId); }

    public long getPlaceBasicId() { return placeBasicId; }

    public Date getStartTime() { return startTime; }

    /**
     * Returns milliseconds since the start, negative while the start lies ahead; a missing start
     * gives 0, which isFuture treats as already started.
     */
    public long getStarts(){ return (startTime == null)? 0 : (RestRequestHelper.doRequest().getTimeActualUTC().getTime() - startTime.getTime()); }

    public int getSubcategoryId() { return subcategoryId; }

    public boolean isEndTimeNull() { return endTime == null; }

    public boolean isFuture(){
        return getStarts() < 0;
    }

    /**
     * At or after the end time counts as past, so an end exactly at the current moment is past.
     */
    public boolean isPast(){ return getEnds() <= 0; }

    public boolean isStartTimeNull() { return startTime == null; }

    /**
     * Copies the JSON fields except the place id, which callers set separately.
     */
    public void setBasicData(EventBasicDisplayJson eventBasicDisplayJson){
        setId(eventBasicDisplayJson.getId());
        setSubcategoryId(eventBasicDisplayJson.getSubcategoryId());
        setStartTime(eventBasicDisplayJson.getStartsAt());
        setEndTime(eventBasicDisplayJson.getEndsAt());
        setHotEvent(eventBasicDisplayJson.isHotEvent());
    }

    /**
     * Copies identity and times but none of the hot, all or my flags.
     */
    public void setBasicDataEventDisplay(EventBasicDisplay eventBasicDisplay){
        setId(eventBasicDisplay.getId());
        setPlaceBasicId(eventBasicDisplay.getPlaceBasicId());
        setSubcategoryId(eventBasicDisplay.getSubcategoryId());
        setStartTime(eventBasicDisplay.getStartTime());
        setEndTime(eventBasicDisplay.getEndTime());
    }

    public void setEndTime(Date endTime) { this.endTime = endTime; }

    /**
     * Stores the argument as an epoch-millisecond timestamp.
     */
    public void setEnds(long ends) { this.endTime = new Date(ends); }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlaceBasicId(long placeBasicId) { this.placeBasicId = placeBasicId; }

    /**
     * Stores the argument as an epoch-millisecond timestamp.
     */
    public void setStart(long start) { this.startTime = new Date(start); }

    public void setStartTime(Date startTime) { this.startTime = startTime; }

    public void setSubcategoryId(int subcategoryId) { this.subcategoryId = subcategoryId; }
}
