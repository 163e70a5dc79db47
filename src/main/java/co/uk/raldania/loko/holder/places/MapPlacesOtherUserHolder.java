/*
 * Filter for places on another user's shared maps, with the user, their maps and the checked map
 * ids held in memory on a singleton. setSharedUser resets the map state, seeds the checked ids
 * from an optional preselection string and downloads the user's maps. A successful response is
 * appended to mMaps and fills the checked ids when none were preselected. resetSharedUser clears
 * everything. The save and restore methods carry the three fields across an Android Bundle using
 * Parceler.
 */
package co.uk.raldania.loko.holder.places;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.state.RefreshDrawerFilterState;
import co.uk.raldania.loko.communication.state.RefreshMyMapsState;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.maps.app.Map.MapComparatorByNumberOfPlaces;
import co.uk.raldania.loko.model.maps.json.MapJson;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.service.MapService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapPlacesOtherUserHolder extends MapPlaces {
  public static final String USER_SHARED_MAP_SAVE_STATE = "userSharedMapSaveState";
  public static final String MAPS_SAVE_STATE = "MapsSaveState";
  public static final String IS_MAP_PLACES_FROM_OTHER_USERS = "IsMapPlacesFromOtherUsers";
  public static final String MAPS_CHECKED_SAVE_STATE = "MapsCheckedSaveState";

  public static final String ARGUMENT_PRESELECTED_MAPS_IDS = "preselectedMapsIds";

  private static MapPlacesOtherUserHolder sInstance;

  /**
   * Toggled by addOrRemoveMapFilter and returned directly by getActualMapIds, so callers receive
   * the live set.
   */
  private final Set<Long> mMapCheckedIds;

  private final ArrayList<Map> mMaps;

  private User mUser;

  public MapPlacesOtherUserHolder() {
    mTypeOfFilter = TypeOfFilter.FILTER_OTHER_USERS_PLACES;
    mMapCheckedIds = new HashSet<>();
    mMaps = new ArrayList<>();
    mUser = null;
  }

  @NonNull
  public static MapPlacesOtherUserHolder getInstance() {
    if (sInstance == null) {
      sInstance = new MapPlacesOtherUserHolder();
    }
    return sInstance;
  }

  private void downloadUserMaps() {
    // The user is captured so that a response arriving after the shared user has changed is
    // discarded; the failure path posts its error without this check.
    final User user = mUser;
    RestRequestHelper.doRequest().getUserMaps(user.getUserId(), new Callback<MapJson[]>() {
      @Override
      public void failure(RetrofitError retrofitError) {
        LokoApplication.getEventBus().post(RefreshDrawerFilterState.ERROR_DOWNLOADING_MAPS);
      }

      @Override
      public void success(MapJson[] maps, Response response) {
        if (mUser != user) {
          return;
        }
        updateMapIdsFromResponse(maps);
        LokoApplication.getEventBus().post(RefreshDrawerFilterState.REFRESH_OTHER_MAPS);
      }
    });
  }

  @Override
  public void addOrRemoveMapFilter(long mapId) {
    // Works as a toggle: remove returns false when the id was absent, and only then is it added.
    // For example, {5} toggled with 5 gives {}, then toggled with 7 gives {7}.
    if (!mMapCheckedIds.remove(mapId)) {
      mMapCheckedIds.add(mapId);
    }
  }

  @Override
  public void clearMaps() {
    mMapCheckedIds.clear();
    mMaps.clear();
  }

  @Override
  public Set<Long> getActualMapIds() {
    return mMapCheckedIds;
  }

  @Override
  public List<Map> getAllMaps() {
    // Sorts the held list in place and returns it, not a copy.
    Collections.sort(mMaps, new MapComparatorByNumberOfPlaces());
    return mMaps;
  }

  @Override
  public String getDisplayUser() {
    return mUser != null ? mUser.getDisplayName() : "";
  }

  @Override
  public long getIdOfUser() {
    // Requires a user to be set; unlike getDisplayUser, this has no null check.
    return mUser.getUserId();
  }

  @Override
  public Map getMapById(long id) {
    for (Map map : mMaps) {
      if (map.getMapId() == id) {
        return map;
      }
    }
    return null;
  }

  @Override
  public String getSubtitleToDisplay() {
    return LokoApplication.getInstance().getString(R.string.shared_map_places);
  }

  @Override
  public String getTextPlaceHolderNoMaps() {
    return "";
  }

  public User getUser() {
    return mUser;
  }

  public void onRestoreSavedInstanceState(Bundle savedState) {
    // Nothing is restored unless the user key is present. Maps and checked ids are then restored
    // independently, each only if its key exists.
    if (savedState != null && savedState.containsKey(USER_SHARED_MAP_SAVE_STATE)) {
      mUser = Parcels.unwrap(savedState.getParcelable(USER_SHARED_MAP_SAVE_STATE));
      // Restoring a shared user also switches the global filter type to other users' places.
      TypeOfFilter.setActualTypeOfFilter(TypeOfFilter.FILTER_OTHER_USERS_PLACES);
      if (savedState.containsKey(MAPS_SAVE_STATE)) {
        mMaps.clear();
        mMaps.addAll((Collection<? extends Map>) Parcels.unwrap(savedState.getParcelable(MAPS_SAVE_STATE)));
      }
      if (savedState.containsKey(MAPS_CHECKED_SAVE_STATE)) {
        mMapCheckedIds.clear();
        mMapCheckedIds.addAll((Collection<? extends Long>) Parcels.unwrap(savedState.getParcelable(MAPS_CHECKED_SAVE_STATE)));
      }
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    // Writes all three keys every time, under the names onRestoreSavedInstanceState reads back.
    outState.putParcelable(USER_SHARED_MAP_SAVE_STATE, Parcels.wrap(mUser));
    outState.putParcelable(MAPS_SAVE_STATE, Parcels.wrap(mMaps));
    outState.putParcelable(MAPS_CHECKED_SAVE_STATE, Parcels.wrap(mMapCheckedIds));
  }

  public void resetSharedUser() {
    clearMaps();
    setUser(null);
    LokoApplication.getEventBus().post(RefreshMyMapsState.REFRESH_MY_MAPS);
  }

  public void setSharedUser(User user, @Nullable String preselectedMapsIds) {
    setUser(user);
    // clearMaps must run before the preselected ids are added, or it would wipe them. The download
    // comes last so that its response sees the preselection.
    clearMaps();
    mMapCheckedIds.addAll(MapService.convertStringPreselectedMapToSetIds(preselectedMapsIds));
    downloadUserMaps();
  }

  public void setUser(User user) {
    mUser = user;
  }

  public void updateMapIdsFromResponse(MapJson[] mapJsons) {
    for (MapJson mapJson : mapJsons) {
      // Appends without clearing mMaps, so it relies on clearMaps having run for a new user. Each
      // map records the current user's id.
      mMaps.add(new Map(mapJson, mUser.getUserId()));
    }
    // With no preselection, every downloaded map starts checked
    if (mMapCheckedIds.isEmpty()) {
      for (MapJson map : mapJsons) {
        mMapCheckedIds.add(map.getMapId());
      }
    }
  }
}
