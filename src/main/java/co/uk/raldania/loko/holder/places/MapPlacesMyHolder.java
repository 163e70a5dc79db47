/*
 * Filter for the signed-in user's own places. Unlike the other-user variant, it keeps no map state
 * in memory. Checked map ids come from a string in LokoPrefs through NavigationDrawerService, and
 * maps are read from MapDatabase for the stored profile id.
 */
package co.uk.raldania.loko.holder.places;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.maps.app.Map.MapComparatorByNumberOfPlaces;
import co.uk.raldania.loko.service.NavigationDrawerService;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MapPlacesMyHolder extends MapPlaces {
  private static MapPlacesMyHolder sInstance;

  public MapPlacesMyHolder() {
    // Repeats the base default, so this holder's updatePlaces posts FILTER_PLACES.
    mTypeOfFilter = TypeOfFilter.FILTER_PLACES;
  }

  @NonNull
  public static MapPlacesMyHolder getInstance() {
    if (sInstance == null) {
      sInstance = new MapPlacesMyHolder();
    }
    return sInstance;
  }

  @Override
  public void addOrRemoveMapFilter(long mapId) {
    NavigationDrawerService.addOrRemoveMapFilter(mapId);
  }

  @Override
  public Set<Long> getActualMapIds() {
    // Parsed from the stored filter string on every call rather than cached.
    return NavigationDrawerService.convertFilterMapStringToLong(LokoPrefs.getFiltersMap());
  }

  @Override
  public List<Map> getAllMaps() {
    // A fresh database read on each call, which is then sorted in place by the place-count
    // comparator.
    List<Map> maps = MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId());
    Collections.sort(maps, new MapComparatorByNumberOfPlaces());
    return maps;
  }

  @Override
  public String getDisplayUser() {
    return LokoApplication.getInstance().getString(R.string.my_places);
  }

  @Override
  public long getIdOfUser() {
    return LokoPrefs.getProfileId();
  }

  @Override
  public Map getMapById(long id) {
    return MapDatabase.getInstance().selectMap(id);
  }

  @Override
  public String getTextPlaceHolderNoMaps() {
    return "";
  }
}
