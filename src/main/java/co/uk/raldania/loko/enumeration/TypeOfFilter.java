/*
 * Holds the main filter choice: events, own places, saved places or another user's places. The
 * choice is saved in LokoPrefs as its filter string. Every read goes back through
 * getTypeOfFilterByName, which turns unknown or missing text into FILTER_EVENTS.
 * setActualTypeOfFilter saves the choice and points the events filter or PlacesHolder at the
 * matching source. The title and subtitle helpers then read from that same saved choice.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.holder.places.MapPlaces;
import co.uk.raldania.loko.holder.places.MapPlacesMyHolder;
import co.uk.raldania.loko.holder.places.MapPlacesOtherUserHolder;
import co.uk.raldania.loko.holder.places.MapPlacesSavedHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TypeOfFilter {
    /**
     * The number is the index into R.array.filters_array; -1 marks a filter with no entry there.
     */
    FILTER_EVENTS("MyEvents",0),
    FILTER_PLACES("MyPlaces",1),
    FILTER_SAVED_PLACES("SavedMap",2),
    FILTER_OTHER_USERS_PLACES("OtherUSerMap",-1);

    private final String mFilter;
    private final int mActualOrderInFilters;
    /**
     * Both lookups are filled once by the static block and need distinct strings and distinct
     * orders, or a later constant would overwrite an earlier one.
     */
    private static final Map<String,TypeOfFilter> mFilterType = new HashMap<>();
    private static final Map<Integer,TypeOfFilter> mFilterOrder = new HashMap<>();

    TypeOfFilter(String filter,int actualOrderInFilters){
        mFilter = filter;
        mActualOrderInFilters = actualOrderInFilters;
    }

    public String getFilterString() {
        return mFilter;
    }

    public int getActualOrder() { return mActualOrderInFilters;}

    static {
        // Runs after every constant exists, so EnumSet.allOf sees all four.
        for(TypeOfFilter typeOfFilter: EnumSet.allOf(TypeOfFilter.class)){
            mFilterType.put(typeOfFilter.getFilterString(),typeOfFilter);
            mFilterOrder.put(typeOfFilter.getActualOrder(),typeOfFilter);
        }

    }

    /**
     * Four names give 3, the count of constants with a non-negative order.
     */
    public static int getCountOfType() {
       return (mFilterType.size()-1);
    }

    /**
     * Unknown or null names give FILTER_EVENTS; HashMap accepts a null key, so null input does not
     * throw.
     */
    public static TypeOfFilter getTypeOfFilterByName(String filterName){
            return (mFilterType.get(filterName) == null) ? FILTER_EVENTS : mFilterType.get(filterName);
    }

    /**
     * Orders 0 to 2 and -1 resolve; any other number, such as 5, gives FILTER_EVENTS.
     */
    public static TypeOfFilter getTypeOfFilterByOrder(int order){
        return (mFilterOrder.get(order)==null) ? FILTER_EVENTS : mFilterOrder.get(order);
    }

    public String getDisplayString(){
        String displaysString = "";
        // Any exception in the lookup is swallowed, and the empty string is returned.
        try {
            // filters without a position in the array (negative order) fall back to an empty string
            displaysString = LokoApplication.getInstance().getResources().getStringArray(R.array.filters_array)[mActualOrderInFilters];
        }catch (Exception e){}
        return displaysString;
    }

    /**
     * Also true when the saved text is unknown, because the lookup falls back to FILTER_EVENTS.
     */
    public static boolean isFilterIsEvents(){
        return getTypeOfFilterByName(LokoPrefs.getTypeOfFilter())==FILTER_EVENTS;
    }

    public static TypeOfFilter getActualTypeOfFilter(){
        return TypeOfFilter.getTypeOfFilterByName(LokoPrefs.getTypeOfFilter());
    }

    /**
     * FILTER_EVENTS falls to the default branch and gets MapPlacesMyHolder, the same holder as
     * FILTER_PLACES.
     */
    public static MapPlaces getActualMapPlaces(){
        MapPlaces mapPlace;
        switch (TypeOfFilter.getActualTypeOfFilter()){
            case FILTER_PLACES:
                mapPlace = MapPlacesMyHolder.getInstance();
                break;
            case FILTER_OTHER_USERS_PLACES:
                mapPlace = MapPlacesOtherUserHolder.getInstance();
                break;
            case FILTER_SAVED_PLACES:
                mapPlace = MapPlacesSavedHolder.getInstance();
                break;
            default:
                mapPlace = MapPlacesMyHolder.getInstance();
                break;
        }
        return mapPlace;
    }


    /**
     * Saves first, so later reads of getActualTypeOfFilter already see the new choice. Then place
     * filters swap the PlacesHolder source, and events re-apply their current filter.
     */
    public static void setActualTypeOfFilter(TypeOfFilter filter){
        LokoPrefs.setTypeOfFilter(filter);
        switch (filter){
            case FILTER_EVENTS:
                // Passes the current events filter back to its own setter, which re-runs that
                // setter for the value already chosen.
                FilterTypeEvents.setActualEventsFilter(FilterTypeEvents.getActualEventsFilter());
                break;
            case FILTER_PLACES:
                PlacesHolder.getInstance().setPlacesHolderInterface(MapPlacesMyHolder.getInstance());
                break;
            case FILTER_OTHER_USERS_PLACES:
                PlacesHolder.getInstance().setPlacesHolderInterface(MapPlacesOtherUserHolder.getInstance());
                break;
            case FILTER_SAVED_PLACES:
                PlacesHolder.getInstance().setPlacesHolderInterface(MapPlacesSavedHolder.getInstance());
                break;
            default:
                FilterTypeEvents.setActualEventsFilter(FilterTypeEvents.getActualEventsFilter());
                break;
        }
    }

    /**
     * Events take the title from FilterTypeEvents; all three place filters ask getActualMapPlaces,
     * which resolves the saved filter again.
     */
    public static String getTitleToDisplay(){
        String title;
        switch(getActualTypeOfFilter()){
            case FILTER_EVENTS:
                title = FilterTypeEvents.getDisplayActualString();
                break;
            case FILTER_PLACES:
            case FILTER_OTHER_USERS_PLACES:
            case FILTER_SAVED_PLACES:
                title = getActualMapPlaces().getDisplayUser();
                break;
            default:
                title = LokoApplication.getInstance().getString(R.string.title_activity_main);
                break;
        }
        return title;
    }

    /**
     * Returns null for events, so callers must handle a missing subtitle.
     */
    public static String getSubtitleToDisplay(){
        String subtitle = null;
        switch(getActualTypeOfFilter()){
            case FILTER_EVENTS:
                break;
            case FILTER_PLACES:
            case FILTER_OTHER_USERS_PLACES:
            case FILTER_SAVED_PLACES:
                subtitle = getActualMapPlaces().getSubtitleToDisplay();
                break;
            default:
                subtitle = null;

        }
        return subtitle;
    }


}
