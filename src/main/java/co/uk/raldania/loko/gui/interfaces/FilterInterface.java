/*
 * Sets the start and end times of an event filter and requests the events filtered by type.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface FilterInterface {

    void getFilteredEventsByType();

    void setFilterStartTime(long time);

    void setFilterEndTime(long time);
}
