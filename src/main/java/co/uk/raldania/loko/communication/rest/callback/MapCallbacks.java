/*
 * Builds Retrofit callbacks for map operations that keep the local singletons (MapsHolder,
 * PlacesHolder and MapDatabase) in step with the server. Most of them also post an event on the
 * application event bus carrying a TaskState. Failures go through refreshTokenWhile401Error. On a
 * 401 it starts a thread that refreshes the token and then reruns the supplied task, so one
 * request may end up calling its callback twice, once with ERROR and later with the retried
 * result. Each event is posted after the local state has changed, so subscribers read the updated
 * holders.
 */
package co.uk.raldania.loko.communication.rest.callback;

import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.AssignPlaceToMapsEvent;
import co.uk.raldania.loko.communication.event.GetMapsPlacesEvent;
import co.uk.raldania.loko.communication.event.ManageMapEvent;
import co.uk.raldania.loko.communication.event.MyMapsDetailsEvent;
import co.uk.raldania.loko.communication.event.PostCreateMapEvent;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.response.GetMyMapsDetailsResponse;
import co.uk.raldania.loko.communication.rest.response.PostCreateNewMapResponse;
import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.maps.json.MapJson;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.json.PlaceMapJson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapCallbacks {

  public static Callback<Response> assignPlaceToMaps(Runnable postTaskWhenAuthorizationIsOk, long placeId, Set<Long> mapsIds) {
    return new Callback<Response>() {
      @Override
      public void success(Response o, Response response) {
        // The holder and database are reconciled before the event is posted, so subscribers
        // reading MapsHolder or the map counts see the new membership.
        updateMapHolderAndMapDatabase(placeId, mapsIds);
        // The lookup returns null when PlacesHolder has no place with this id. In that case only
        // the holder and database change.
        Place point = (Place) PlacesHolder.getInstance().getPlaceById(placeId);
        if (point != null) {
          point.setMaps(mapsIds);
        }
        LokoApplication.getEventBus().post(new AssignPlaceToMapsEvent(TaskState.OK, placeId, mapsIds));
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        // ERROR is posted before any token refresh starts, so subscribers get it even when a retry
        // follows.
        LokoApplication.getEventBus().post(new AssignPlaceToMapsEvent(TaskState.ERROR, placeId, mapsIds));
        refreshTokenWhile401Error(retrofitError, postTaskWhenAuthorizationIsOk);
      }
    };
  }

  public static Callback<PostCreateNewMapResponse> createMap(Runnable postTaskWhenAuthorizationIsOk, String mapTitle, boolean isPublic) {
    return new Callback<PostCreateNewMapResponse>() {
      @Override
      public void success(PostCreateNewMapResponse postCreateNewMapResponse, Response response) {
        // update DB
        new Map(postCreateNewMapResponse.getMapId(), LokoPrefs.getProfileId(), mapTitle, isPublic)
          .save();

        // On success the event wraps the whole server response, while on failure it carries only
        // TaskState.ERROR.
        LokoApplication.getEventBus().post(new PostCreateMapEvent(postCreateNewMapResponse));
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        LokoApplication.getEventBus().post(new PostCreateMapEvent(TaskState.ERROR));
        refreshTokenWhile401Error(retrofitError, postTaskWhenAuthorizationIsOk);
      }
    };
  }

  public static Callback<List<PlaceMapJson>> getMapPlaces(Runnable postTaskWoAuthError, Set<Long> mapsIds) {
    return new Callback<List<PlaceMapJson>>() {
      @Override
      public void success(List<PlaceMapJson> placeMaps, Response response) {
        // The requested map ids travel with the OK event so subscribers can match it to their
        // request. The ERROR event carries neither places nor ids.
        LokoApplication.getEventBus().post(new GetMapsPlacesEvent(TaskState.OK, placeMaps, mapsIds));
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        LokoApplication.getEventBus().post(new GetMapsPlacesEvent(TaskState.ERROR));
        refreshTokenWhile401Error(retrofitError, postTaskWoAuthError);
      }
    };
  }

  public static Callback<GetMyMapsDetailsResponse> getMyMapsDetails(Runnable postTaskWhenAuthorizationIsOk, boolean isEventNeeded) {
    return new Callback<GetMyMapsDetailsResponse>() {
      @Override
      public void success(GetMyMapsDetailsResponse getMyMapsDetailsResponse, Response response) {
        // The maps are saved whatever isEventNeeded says; the flag only decides whether
        // subscribers hear about it.
        MapDatabase.getInstance().saveMaps(getMyMapsDetailsResponse.getMapsJson());
        if (isEventNeeded) {
          LokoApplication.getEventBus().post(new MyMapsDetailsEvent(getMyMapsDetailsResponse, TaskState.OK));
        }
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        refreshTokenWhile401Error(retrofitError, postTaskWhenAuthorizationIsOk);
        if (isEventNeeded) {
          LokoApplication.getEventBus().post(new MyMapsDetailsEvent(TaskState.ERROR));
        }
      }
    };
  }

  public static Callback<List<MapJson>> getUsersMaps(Runnable postTaskWhenAuthorizationIsOk) {
    return new Callback<List<MapJson>>() {
      @Override
      public void success(List<MapJson> mapJsons, Response response) {
        // Only the database is updated. Neither path posts an event, and failures other than 401
        // pass silently.
        MapDatabase.getInstance().saveMaps(mapJsons);
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        refreshTokenWhile401Error(retrofitError, postTaskWhenAuthorizationIsOk);
      }
    };
  }

  public static Callback<Response> manageMaps(Runnable postTaskWhenAuthorizationIsOk, boolean addPlaceToMap, long placeId, long mapId) {
    return new Callback<Response>() {

      @Override
      public void success(Response o, Response response) {
        if (addPlaceToMap) {
          // The flag chooses between adding and removing. Unlike assignPlaceToMaps, this changes
          // only MapsHolder and leaves the place counts in MapDatabase untouched.
          MapsHolder.getInstance().addPlaceToMap(placeId, mapId);
        } else {
          MapsHolder.getInstance().removePlaceFromMap(placeId, mapId);
        }
        LokoApplication.getEventBus().post(new ManageMapEvent(addPlaceToMap, TaskState.OK, placeId, mapId));
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        LokoApplication.getEventBus().post(new ManageMapEvent(addPlaceToMap, TaskState.ERROR, placeId, mapId));
        boolean isRefreshIssued = refreshTokenWhile401Error(retrofitError, postTaskWhenAuthorizationIsOk);
        // A 403 shows a toast chosen by direction (add or remove), and the application instance is
        // used as the toast's context.
        if (!isRefreshIssued && retrofitError.getResponse() != null && HttpStatusParser.is403(retrofitError.getResponse().getStatus())) {
          Toast.makeText(
              LokoApplication.getInstance(),
              addPlaceToMap ? R.string.error_no_permission_add_place_to_map : R.string.error_no_permission_remove_place_from_map,
              Toast.LENGTH_SHORT
          ).show();
        }
      }
    };
  }

  /**
   * Returns true only when a response arrived with status 401 and a refresh thread was started. It
   * returns false for network failures with no response and for every other status. It returns
   * without waiting for the refresh, and the retry runs on the new thread only if the refresh
   * succeeds and the Runnable is non-null.
   */
  public static boolean refreshTokenWhile401Error(RetrofitError retrofitError, Runnable postTaskWhenAuthorizationIsOk) {
    if (retrofitError.getResponse() != null && HttpStatusParser.is401(retrofitError.getResponse().getStatus())) {
      new Thread(() -> {
        boolean isTokenRefreshed = RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully();
        if (isTokenRefreshed && postTaskWhenAuthorizationIsOk != null) {
          postTaskWhenAuthorizationIsOk.run();
        }
      }).start();
      return true;
    }
    return false;
  }

  /**
   * Reconciles one place against all maps of the current profile held in MapDatabase. Maps listed
   * in mapsIds get the place added, and all others get it removed. Only maps for which MapsHolder
   * returns true have their count changed. For example, with user maps 1, 2 and 3 and mapsIds {1,
   * 3}: if adding reports true for map 3 only and removing reports true for map 2, then map 3
   * gains one place and map 2 loses one, in a single transaction.
   */
  static void updateMapHolderAndMapDatabase(long placeId, Set<Long> mapsIds) {
    // refresh count and mapHolder
    List<Map> maps = MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId());

    Set<Long> mapsIdWhereCountMustBeIncrement = new HashSet<>();
    Set<Long> mapsIdWhereCountMustBeDecrement = new HashSet<>();
    // Ids in mapsIds that are not among the profile's own maps in the database are never visited,
    // so they change neither the holder nor any count.
    for (Map map : maps) {
      if (mapsIds.contains(map.getMapId())) {
        if (MapsHolder.getInstance().addPlaceToMap(placeId, map.getMapId())) {
          mapsIdWhereCountMustBeIncrement.add(map.getMapId());
        }
      } else {
        if (MapsHolder.getInstance().removePlaceFromMap(placeId, map.getMapId())) {
          mapsIdWhereCountMustBeDecrement.add(map.getMapId());
        }
      }
    }

    // update map table -> number of places
    MapDatabase.getInstance().updateNumberOfPlacesInTransaction(mapsIdWhereCountMustBeIncrement, mapsIdWhereCountMustBeDecrement);
  }

}
