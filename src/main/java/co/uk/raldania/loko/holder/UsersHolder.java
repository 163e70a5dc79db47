/*
 * Keeps the users shown on the map, either as one UserDisplay per user keyed by user id or, in
 * grouped views, as one UserGroupDisplay per city or country keyed by map position. Refresh
 * results arrive as GetRefreshUsersPositionEvent on the event bus, which the singleton subscribes
 * to when it is built. onEvent passes successful results to updateUserOnMapGroup, which rebuilds
 * the matching maps and then posts the GroupBy value. All three maps are static.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.event.GetRefreshUsersPositionEvent;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.enumeration.GroupBy;
import co.uk.raldania.loko.model.LocationJson;
import co.uk.raldania.loko.model.UserGroupDisplay;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.model.userOnMap.UserOnMap;
import co.uk.raldania.loko.model.userOnMap.UserOnMapCity;
import co.uk.raldania.loko.model.userOnMap.UserOnMapCountry;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UsersHolder {
  private static UsersHolder sInstance;

  /**
   * Per-user entries persist across refreshes, so existing UserDisplay objects are updated rather
   * than recreated.
   */
  private static Map<Long, UserDisplay> mUserOnMap = new HashMap<>();

  private static Map<LatLng, UserGroupDisplay> mUserOnMapCity;
  private static Map<LatLng, UserGroupDisplay> mUserOnMacCountry;

  @NonNull
  public static UsersHolder getInstance() {
    if (mUserOnMapCity == null) {
      mUserOnMapCity = new HashMap<>();
    }

    if (mUserOnMacCountry == null) {
      mUserOnMacCountry = new HashMap<>();
    }

    if (sInstance == null) {
      sInstance = new UsersHolder();
    }
    return sInstance;
  }

  private UsersHolder() {
    // Registration happens only here, so onEvent is not called until getInstance has run once.
    LokoApplication.getEventBus().register(this, 2147483643);
  }

  /**
   * Merges a response into mUserOnMap. For example, with users 1 and 2 cached and a response
   * holding 2 and 3, user 2 is updated in place, 3 is added and 1 is removed. Entries that are not
   * UserOnMap are ignored.
   */
  private synchronized void updateUserOnMap(Collection<? extends LocationJson> users) {
    Set<Long> userOnMapIds = new HashSet<>();
    for (LocationJson locationJson : users) {
      if (locationJson instanceof UserOnMap) {
        UserOnMap userOnMap = (UserOnMap) locationJson;
        userOnMapIds.add(userOnMap.getUserId());
        if (mUserOnMap.containsKey(userOnMap.getUserId())) {
          mUserOnMap.get(userOnMap.getUserId()).updateDataFromNewResponse(userOnMap);
        } else {
          mUserOnMap.put(userOnMap.getUserId(), new UserDisplay(userOnMap));
        }
      }
    }
    // Drop users that are no longer in the response
    Iterator<Map.Entry<Long, UserDisplay>> iterator = mUserOnMap.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Long, UserDisplay> entry = iterator.next();
      if (!userOnMapIds.contains(entry.getValue().getUserId())) {
        iterator.remove();
      }
    }
    userOnMapIds.clear();
  }

  @NonNull
  public synchronized Collection<Long> getKeysUserOnMap() {
    // Returns the map's live key view, not a copy, so it changes with later refreshes.
    return mUserOnMap.keySet();
  }

  @NonNull
  public synchronized UserDisplay getUserById(long id) {
    return mUserOnMap.get(id);
  }

  @NonNull
  public synchronized Map<Long, UserDisplay> getUserOnMap() {
    return mUserOnMap;
  }

  @NonNull
  public synchronized Collection<UserGroupDisplay> getUserOnMapCityGroup() {
    return mUserOnMapCity.values();
  }

  @NonNull
  public synchronized Collection<UserGroupDisplay> getUserOnMapCountryGroup() {
    return mUserOnMacCountry.values();
  }

  public synchronized void onEvent(@NonNull final GetRefreshUsersPositionEvent event) {
    if (event.getTaskState() == TaskState.OK) {
      updateUserOnMapGroup(event.getUsers(), event.getGroupBy());
    }
  }

  /**
   * Both group maps are cleared on every call, so in DETAILS mode they end up empty, while in
   * grouped mode the per-user map is left as it was. Entries at the same position overwrite
   * earlier ones.
   */
  public synchronized void updateUserOnMapGroup(@NonNull Collection<? extends LocationJson> users, GroupBy groupBy) {
    mUserOnMapCity.clear();
    mUserOnMacCountry.clear();
    if (groupBy == GroupBy.DETAILS) {
      updateUserOnMap(users);
    } else {
      for (LocationJson locationJson : users) {
        if (locationJson instanceof UserOnMapCountry) {
          mUserOnMacCountry.put(locationJson.getPosition(), new UserGroupDisplay((UserOnMapCountry) locationJson));
        } else if (locationJson instanceof UserOnMapCity) {
          mUserOnMapCity.put(locationJson.getPosition(), new UserGroupDisplay((UserOnMapCity) locationJson));
        }
      }
    }
    LokoApplication.getEventBus().post(groupBy);
  }
}
