/*
 * Base for the place filters shown on the map. It keeps only the ids of places in the current
 * filter, while the place objects themselves live in PlacesHolder. updatePlaces replaces the id
 * set, creates or refreshes each place there and can post this holder's filter type on the event
 * bus. The getters turn ids back into places by looking each one up again. Subclasses supply the
 * map list, the checked map ids and the display strings.
 */
package co.uk.raldania.loko.holder.places;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.service.PlaceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class MapPlaces implements PlacesHolderInterface {
  protected TypeOfFilter mTypeOfFilter = TypeOfFilter.FILTER_PLACES;

  private final Set<Long> mPlaceId = new HashSet<>();

  public MapPlaces() {
  }

  public abstract void addOrRemoveMapFilter(long mapId);

  @Override
  public synchronized void clearCache() {
    mPlaceId.clear();
    clearMaps();
  }

  /**
   * Hook called by clearCache. It does nothing here; subclasses with their own map state override
   * it.
   */
  public void clearMaps() {
  }

  public abstract Set<Long> getActualMapIds();

  @Override
  public synchronized Collection<PlaceDisplay> getActualUniquePlaces() {
    ArrayList<PlaceDisplay> places = new ArrayList<>();
    for (Long id : mPlaceId) {
      // Unlike getAllPlaces, keeps only the ids that PlaceService reports as matching the current
      // category filter.
      if (PlaceService.isPlaceIsActualForFilterCategory(id)) {
        places.add(PlacesHolder.getInstance().getPlaceById(id));
      }
    }
    return places;
  }

  public abstract List<Map> getAllMaps();

  @Override
  @NonNull
  public synchronized Collection<PlaceDisplay> getAllPlaces() {
    List<PlaceDisplay> places = new ArrayList<>(mPlaceId.size());
    for (Long id : mPlaceId) {
      places.add(PlacesHolder.getInstance().getPlaceById(id));
    }
    return places;
  }

  public abstract String getDisplayUser();

  public abstract long getIdOfUser();

  public abstract Map getMapById(long mapId);

  public String getSubtitleToDisplay() {
    return null;
  }

  public abstract String getTextPlaceHolderNoMaps();

  @Override
  public boolean isPlaceOnFilter(Long id) {
    return mPlaceId.contains(id);
  }

  public synchronized void updatePlaces(@NonNull Collection<? extends PlaceDisplay> places, boolean isPostEvent) {
    mPlaceId.clear();
    for (PlaceDisplay placeDisplay : places) {
      mPlaceId.add(placeDisplay.getId());
      //If does not exist place, create it
      if (PlacesHolder.getInstance().getPlaceById(placeDisplay.getId()) == null) {
        PlacesHolder.getInstance().addToPlaceMap(placeDisplay);
      } else {
        // An existing entry is cast to Place, so its basic data is updated and the new events are
        // merged into the object PlacesHolder already holds.
        Place place = (Place) PlacesHolder.getInstance().getPlaceById(placeDisplay.getId());
        place.updateBasicData(placeDisplay);
        place.addEventToEventList(placeDisplay.getEventsList());
      }
    }
    if (isPostEvent) {
      LokoApplication.getEventBus().post(mTypeOfFilter);
    }
  }
}
