/*
 * A place model that adds a name, an address, a set of map ids and an optional photo to the fields
 * it inherits from PlaceDisplay. Each constructor fills it from a different source: card-view or
 * v2 JSON, a search result, map JSON, another place, related-place JSON, or a place embedded in an
 * event. It is marked for bean-style Parceler serialization, so Place$$Parcelable rebuilds it
 * through the no-argument constructor and the setters.
 */
package co.uk.raldania.loko.model.placenew.app;

import co.uk.raldania.loko.model.feed.json.RelatedPlaceJson;
import co.uk.raldania.loko.model.placenew.json.PhotoPlaceJson;
import co.uk.raldania.loko.model.placenew.json.PlaceCardViewJsonV3;
import co.uk.raldania.loko.model.placenew.json.PlaceInEvent;
import co.uk.raldania.loko.model.placenew.json.PlaceJsonV2;
import co.uk.raldania.loko.model.placenew.json.PlaceMapJson;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Place extends PlaceDisplay {
    private String name;
    private String address;
    /**
     * Starts null; only setMaps, setMapsAsArray or a constructor that calls one of them creates
     * it, and addMap and removeMap need it to be non-null.
     */
    private Set<Long> maps;
    private PhotoPlace photo;

    /**
     * The parcel reader needs this; it creates a blank place and sets each field in turn.
     */
    public Place() {
    }

    public Place(PlaceCardViewJsonV3 placeCardViewJsonV3) {
        setId(placeCardViewJsonV3.getId());
        setGooglePlaceId(placeCardViewJsonV3.getGooglePlaceId());
        setName(placeCardViewJsonV3.getName());
        setAddress(placeCardViewJsonV3.getAddress());
        setPosition(placeCardViewJsonV3.getLocationShortJson().getPosition());
        setTimezone(placeCardViewJsonV3.getTimezone());
        setCategoryId(placeCardViewJsonV3.getCategoryId());

        // The photo is wrapped only when the JSON supplies one; otherwise it stays null.
        if (placeCardViewJsonV3.getPlacePhoto() != null) {
            setPhoto(new PhotoPlace(placeCardViewJsonV3.getPlacePhoto()));
        }
    }

    public Place(PlaceSearch placeSearch) {
        setGooglePlaceId(placeSearch.getGooglePlaceId());
        setName(placeSearch.getName());
        setAddress(placeSearch.getAddress());
        // A search result without a linked place sets only the Google id, name and address,
        // leaving the id, position and category unset here.
        if (placeSearch.getPlace() != null) {
            setId(placeSearch.getPlace().getId());
            setPosition(new LatLng(placeSearch.getPlace().getLatitute(), placeSearch.getPlace().getLongitude()));
            setCategoryId(placeSearch.getPlace().getCategoryId());
        }
    }

    public Place(PlaceJsonV2 placeJsonV2) {
        setId(placeJsonV2.getId());
        setGooglePlaceId(placeJsonV2.getGooglePlaceId());
        setCategoryId(placeJsonV2.getCategoryId());
        setPosition(placeJsonV2.getLocationShortJson().getPosition());
        setTimezone(placeJsonV2.getTimezone());
        setName(placeJsonV2.getName());
        setAddress(placeJsonV2.getAddress());
        // maps is still null at this point, so setMapsAsArray creates a new set before adding the
        // ids.
        setMapsAsArray(placeJsonV2.getMapsIds());

        if (placeJsonV2.getPlacePhoto() != null) {
            setPhoto(new PhotoPlace(placeJsonV2.getPlacePhoto()));
        }
    }

    public Place(PlaceMapJson placeMapJson) {
        setBasicDataFromJson(placeMapJson);
        setName(placeMapJson.getName());
        setAddress(placeMapJson.getAddress());
    }

    public Place(PlaceNew placeNew) {
        setBasicData(placeNew);
        setCategoryId(placeNew.getCategoryId());
    }

    /**
     * updateBasicData already calls setBasicData when the source is not a Place; the instanceof
     * check adds it for a Place source, so each case copies both kinds of data exactly once.
     */
    public Place(PlaceDisplay place) {
        updateBasicData(place);
        if (place instanceof Place) {
            setBasicData(place);
        }
    }

    public Place(RelatedPlaceJson mRelatedPlacesJson) {
        setId(mRelatedPlacesJson.getId());
        setGooglePlaceId(mRelatedPlacesJson.getPlaceId());
        setName(mRelatedPlacesJson.getName());
        setAddress(mRelatedPlacesJson.getAddress());
        // The category id arrives as a String, and Integer.parseInt throws NumberFormatException
        // if it is null or not a whole number.
        setCategoryId(Integer.parseInt(mRelatedPlacesJson.getCategoryId()));
        setPosition(new LatLng(mRelatedPlacesJson.getLatitude(), mRelatedPlacesJson.getLongitude()));
    }

    public Place(PlaceInEvent placeInEvent, PhotoPlaceJson placePhoto) {
        updatePlaceFromEvent(placeInEvent, placePhoto);
    }

    public void addMap(Long mapId) {
        maps.add(mapId);
    }

    public String getAddress() {
        return address;
    }

    public Set<Long> getMaps() {
        return maps;
    }

    public String getName() {
        return name;
    }

    public PhotoPlace getPhoto() {
        return photo;
    }

    /**
     * True whenever any Google place id is set, whatever its content.
     */
    public boolean isGooglePlace() {
        return getGooglePlaceId() != null;
    }

    public void removeMap(Long mapId) {
        maps.remove(mapId);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMaps(Set<Long> maps) {
        this.maps = maps;
    }

    /**
     * Merges into the existing set instead of replacing it: with maps {1} and the array [1, 2] the
     * result is {1, 2}.
     */
    public void setMapsAsArray(Long[] maps) {
        if (this.maps == null) {
            this.maps = new HashSet<>();
        }
        this.maps.addAll(Arrays.asList(maps));
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(PhotoPlace photo) {
        this.photo = photo;
    }

    /**
     * For a Place source, the maps set and the photo are shared by reference, not copied, so a
     * later addMap on either place changes both.
     */
    public void updateBasicData(PlaceDisplay place) {
        if (place instanceof Place) {
            Place placeNew = (Place) place;
            setName(placeNew.getName());
            setAddress(placeNew.getAddress());
            setMaps(placeNew.getMaps());
            setPhoto(placeNew.getPhoto());
        } else {
            setBasicData(place);
        }
    }

    public void updatePlaceFromEvent(PlaceInEvent placeInEvent, PhotoPlaceJson placePhoto) {
        setId(placeInEvent.getId());
        setGooglePlaceId(placeInEvent.getmGooglePlaceId());
        setCategoryId(placeInEvent.getmCategoryId());
        setName(placeInEvent.getmName());
        setAddress(placeInEvent.getmAddress());
        // Index 0 is taken as latitude and index 1 as longitude, so the location array needs at
        // least two entries.
        setPosition(new LatLng(placeInEvent.getLocationArray()[0], placeInEvent.getLocationArray()[1]));
        setTimezone(placeInEvent.getmTimezone());

        // A null photo leaves any earlier photo in place, which matters when this runs on an
        // existing place.
        if (placePhoto != null) {
            setPhoto(new PhotoPlace(placePhoto));
        }
    }
}
