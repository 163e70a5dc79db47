/*
 * Static helpers behind the navigation drawer filters. Event category filters, place category
 * filters and map filters are kept as string ids in LokoPrefs; they are toggled here, read back as
 * long sets or a comma list, and used to pick each entry's icon, text colour and menu URI. A map
 * counts as selected when its id is among the holder's actual map ids. A category counts as
 * filtered when its id is in the filter set that TypeOfFilter marks as current.
 */
package co.uk.raldania.loko.service;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.util.Utils;

import java.util.HashSet;
import java.util.Set;

public class NavigationDrawerService {
    /**
     * Works as a toggle: the id is added only when the remove call returns false. Event and place
     * category filters are kept in separate sets, and position is stored as its decimal string,
     * which is the form getUriForCategoryId matches.
     */
    public static void addOrRemoveFilter(int position, boolean isInEvents){
        if(isInEvents){
            if (!LokoPrefs.removeFilterIfNeeded(String.valueOf(position))) {
                LokoPrefs.addFilterIfNeeded(String.valueOf(position));
            }
        } else {
            if (!LokoPrefs.removeFilterCategoryPlaceIfNeeded(String.valueOf(position))) {
                LokoPrefs.addFilterCategoryPlaceIfNeeded(String.valueOf(position));
            }
        }
    }

    /**
     * Same toggle, applied to the map filter set.
     */
    public static void addOrRemoveMapFilter(long mapId){
        if (!LokoPrefs.removeFilterMapIfNeeded(String.valueOf(mapId))) {
            LokoPrefs.addFilterMapIfNeeded(String.valueOf(mapId));
        }
    }

    /**
     * Any id that is not a number throws NumberFormatException.
     */
    public static Set<Long> convertFilterMapStringToLong(Set<String> filterMapIds){
        Set<Long> filterMapIdsLong = new HashSet<>(filterMapIds.size());
        for(String filterMapId : filterMapIds){
            filterMapIdsLong.add(Long.valueOf(filterMapId));
        }
        return filterMapIdsLong;
    }

    /**
     * Falls back to the default category, so it never returns null.
     */
    public static Category getCategoryByServerId(int serverId) {
        for(Category category : LokoDatabase.getInstance().getCategories()){
            if(category.getServerId() == serverId) return category;
        }

        return Utils.getDefaultCategory();
    }

    /**
     * Builds a comma list of the place category filters, for example {"2", "5"} giving "2,5", or
     * null when none are set, the same way MapService.convertSetToStringQuerry builds its query.
     */
    public static String getExcludedFilterCategoryPlaceIds(){
        StringBuilder filters = new StringBuilder();
        for(String filter : LokoPrefs.getFiltersCategoryPlace()){
            filters.append(filter);
            filters.append(",");
        }
        if(filters.length() == 0){
            return null;
        } else {
            filters.deleteCharAt(filters.length()-1);
            return filters.toString();
        }
    }

    // drawable resource ids: selected maps use one icon pair, unselected maps another
    public static int getResourcesIdByMapId(long mapId){
        // A map is selected when its id is among the actual map ids. Selected and unselected maps
        // each pick an icon by public or private, and an unknown map id gets the same icon as an
        // unselected public map.
        Map map = PlacesHolder.getInstance().getMapPlaces().getMapById(mapId);
        if(map != null) {
            for (Long actualMapId : PlacesHolder.getInstance().getMapPlaces().getActualMapIds()) {
                if (actualMapId == map.getMapId()) {
                    return map.isPublic() ? 2130837918 : 2130837870;
                }
            }
            return map.isPublic() ? 2130837917 : 2130837869;
        } else {
            return 2130837917;
        }
    }
    // color resource ids for selected and unselected map names
    public static int getResourcesIdColorTextByMapId(long mapId){
        // Uses the same selection test as getResourcesIdByMapId: primary for a selected map, dark
        // for an unselected or unknown one.
        Map map = PlacesHolder.getInstance().getMapPlaces().getMapById(mapId);
        if(map != null) {
            for (Long actualMapId : PlacesHolder.getInstance().getMapPlaces().getActualMapIds()) {
                if (actualMapId == map.getMapId()) {
                    return R.color.primary;
                }
            }
            return R.color.dark;
        } else {
            return R.color.dark;
        }
    }

    /**
     * Returns the disabled URI when the category id is in the current filter set and the normal
     * one otherwise. Both come from getCategoryByServerId, so an unknown id falls back to the
     * default category's URIs.
     */
    public static String getUriForCategoryId(int position){
        Set<String> filters = TypeOfFilter.isFilterIsEvents()
                ? LokoPrefs.getFilters()
                : LokoPrefs.getFiltersCategoryPlace();
        for(String filter : filters){
            if(filter.equals(String.valueOf(position))){
                return getCategoryByServerId(position).getMenuUriDisable();
            }
        }
        return getCategoryByServerId(position).getMenuUri();
    }

    /**
     * Unlike addOrRemoveMapFilter, this never adds the id back.
     */
    public static void removeMapFilter(long mapId) {
        LokoPrefs.removeFilterMapIfNeeded(String.valueOf(mapId));
    }
}
