/*
 * Holds three event-filter flags (all, my, hot), which Parceler marshals through its bean getters
 * and setters. The copy constructor duplicates another filter. updateFilters merges by OR, so it
 * can set a flag but never clear one.
 */
package co.uk.raldania.loko.model.eventnew;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class EventFilter {
    private boolean isAllEvent;
    private boolean isMyEvent = false;
    private boolean isHotEvent = false;

    public EventFilter() {
    }

    public EventFilter(EventFilter eventFilter) {
        setHotEvent(eventFilter.isHotEvent());
        setAllEvent(eventFilter.isAllEvent());
        setMyEvent(eventFilter.isMyEvent());
    }

    public boolean isAllEvent() {
        return isAllEvent;
    }

    public boolean isHotEvent() {
        return isHotEvent;
    }

    public boolean isMyEvent() {
        return isMyEvent;
    }

    public void setAllEvent(boolean isAllEvent) {
        this.isAllEvent = isAllEvent;
    }

    public void setHotEvent(boolean isHotEvent) {
        this.isHotEvent = isHotEvent;
    }

    public void setMyEvent(boolean isMyEvent) {
        this.isMyEvent = isMyEvent;
    }

    /**
     * Example: this {my=false, hot=true} merged with {my=true, hot=false} gives my=true and
     * hot=true; the argument must be non-null.
     */
    public void updateFilters(EventFilter eventFilter) {
        setMyEvent(eventFilter.isMyEvent() || isMyEvent());
        setAllEvent(eventFilter.isAllEvent() || isAllEvent());
        setHotEvent(eventFilter.isHotEvent() || isHotEvent());
    }

}
