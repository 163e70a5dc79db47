/*
 * Defines the event filters a user can pick, each with a name string stored in preferences, a
 * position in the filter list and an index into the events_filter string array for its label. Two
 * tables built at class load resolve a filter by name or by position, falling back to
 * TYPE_FILTER_TODAY when nothing matches. Setting a filter saves it through LokoPrefs and then
 * points PlacesHolder at the matching holder, so the saved choice and the active data source
 * change together.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.holder.places.PlacesAllHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.holder.places.PlacesHotHolder;
import co.uk.raldania.loko.holder.places.PlacesMyEventHolder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FilterTypeEvents {
    /**
     * Position and label index differ; for example TYPE_FILTER_HOT_EVENTS sits at position 0 but
     * shows entry 4 of events_filter.
     */
    TYPE_FILTER_HOT_EVENTS("Hot events", 0, 4), TYPE_FILTER_ALL("All events", 1, 2),
    TYPE_FILTER_TODAY("Today events", 2, 0), TYPE_FILTER_FUTURE("Future events", 3, 1),
    TYPE_FILTER_MY_EVENTS("My events", 4, 3);

    private final int mActualOrderInFilters;
    private final int mIdForStringArrayToDisplay;
    private final String mFilter;

    private static final Map<String, FilterTypeEvents> mFilterType = new HashMap<String, FilterTypeEvents>();

    private static final Map<Integer, FilterTypeEvents> mFilterOrder = new HashMap<Integer, FilterTypeEvents>();

    static {
        for (FilterTypeEvents filterTypeEvents : EnumSet.allOf(FilterTypeEvents.class)) {
            mFilterType.put(filterTypeEvents.getFilterString(), filterTypeEvents);
            mFilterOrder.put(filterTypeEvents.getActualOrder(), filterTypeEvents);
        }
    }

    FilterTypeEvents(final String filter, final int actualOrderInFilters,
                     final int idForStringArrayToDisplay) {
        mFilter = filter;
        mActualOrderInFilters = actualOrderInFilters;
        mIdForStringArrayToDisplay = idForStringArrayToDisplay;
    }

    public static FilterTypeEvents getActualEventsFilter() {
        return getEventsFilterByName(LokoPrefs.getFilterType());
    }

    /**
     * Counts distinct positions, so it equals the constant count only while every position is
     * unique.
     */
    public static int getCountOfFilterEvents() {
        return mFilterOrder.size();
    }

    /**
     * Reads the saved filter, then indexes events_filter with its label index; any exception, such
     * as an array too short for that index, yields an empty string.
     */
    public static String getDisplayActualString() {
        String toDisplayString = "";
        try {
            toDisplayString = LokoApplication.getInstance().getResources().getStringArray(
                    R.array.events_filter)[getActualEventsFilter().getIdForStringArrayToDisplay()];
        } catch (final Exception e) {
        }
        return toDisplayString;
    }

    public static FilterTypeEvents getEventsFilterByName(final String filterName) {
        // An unknown or null name gives the today filter rather than null.
        return mFilterType.get(filterName) == null ? TYPE_FILTER_TODAY : mFilterType.get(filterName);
    }

    public static FilterTypeEvents getEventsFilterByOrder(final int order) {
        return mFilterOrder.get(order) == null ? TYPE_FILTER_TODAY : mFilterOrder.get(order);
    }

    public static void setActualEventsFilter(final FilterTypeEvents filterType) {
        LokoPrefs.setFilterType(filterType);
        // All, today and future share PlacesAllHolder; only my events and hot events get their own
        // holder.
        switch (filterType) {
            case TYPE_FILTER_ALL:
            case TYPE_FILTER_TODAY:
            case TYPE_FILTER_FUTURE:
                PlacesHolder.getInstance().setPlacesHolderInterface(PlacesAllHolder.getInstance());
                break;
            case TYPE_FILTER_MY_EVENTS:
                PlacesHolder.getInstance().setPlacesHolderInterface(PlacesMyEventHolder.getInstance());
                break;
            case TYPE_FILTER_HOT_EVENTS:
                PlacesHolder.getInstance().setPlacesHolderInterface(PlacesHotHolder.getInstance());
                break;
            default:
                PlacesHolder.getInstance().setPlacesHolderInterface(PlacesAllHolder.getInstance());
                break;
        }
    }

    public int getActualOrder() {
        return mActualOrderInFilters;
    }

    /**
     * Same lookup as getDisplayActualString, but for this constant instead of the saved one.
     */
    public String getDisplayString() {
        String toDisplayString = "";
        try {
            toDisplayString = LokoApplication.getInstance().getResources().getStringArray(
                    R.array.events_filter)[mIdForStringArrayToDisplay];
        } catch (final Exception e) {
        }
        return toDisplayString;
    }

    public String getFilterString() {
        return mFilter;
    }

    public int getIdForStringArrayToDisplay() {
        return mIdForStringArrayToDisplay;
    }
}
