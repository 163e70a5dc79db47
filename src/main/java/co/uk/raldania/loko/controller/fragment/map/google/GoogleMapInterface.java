/*
 * Declares the map operations that map controllers call on the Google Maps wrapper. The operations
 * cover showing, hiding, fading and replacing place, event and user markers, and drawing bullseyes
 * and a radius circle for a new pin. They also cover moving, animating and tilting the camera,
 * setting padding, and turning gestures and clicks on or off. Callers reach the underlying
 * GoogleMap camera and projection only through these methods.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.gui.fragment.map.NewPlaceFragment;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.UserGroupDisplay;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.user.app.UserDisplay;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.Map;

public interface GoogleMapInterface {

	void showEventsAndPlaces();

	void hideEventsAndPlaces();

	void showBullseyeUnderPlace(PlaceDisplay place, boolean active);

	void addOnCameraChangeListener(NewPlaceFragment newPlaceFragment);

	void removeOnCameraChangeListener(NewPlaceFragment newPlaceFragment);

	void showBullseyeUnderAvatar(UserDisplay user);

	void fadeAllOtherPlaces(PlaceDisplay place);

	void hideAllOtherEvents(PlaceDisplay place);

	/**
	 * The wildcard type lets a caller pass a collection of any
	 * GoogleMapWrapper.DisplayMarkerInterface subtype without copying it into a new list.
	 */
	void refreshPinMarkers(Collection<? extends GoogleMapWrapper.DisplayMarkerInterface> place);

	void refreshUsersGroupedPosition(Collection<UserGroupDisplay> collection);

	void refreshUsersPosition(Map<Long, UserDisplay> users);

	/**
	 * The location and selectedRadius together describe a new pin and the circle drawn around it.
	 * removeNewPinRadiusCircle is the matching removal.
	 */
	void addNewPinRadiusCircleWithMarker(@NonNull LatLng place, int selectedRadius);

	void onSelectedEvent(@NonNull EventBasic eventShallow, boolean showButton);

	void onSelectedPlace(Place placeShallow, boolean showButton);

	void setLastPlacesUpdateCameraPosition(CameraPosition lastCameraPosition);

	void centerMapOnPosition(LatLng latLng, GoogleMap.CancelableCallback callback, boolean animate);

	/**
	 * This overload takes an explicit zoom level, while the other keeps the zoom unchanged. The
	 * callback and animate flag mean the same in both.
	 */
	void centerMapOnPosition(LatLng latLng, float zoom, GoogleMap.CancelableCallback callback, boolean animate);

	void setUpLocationWhileSettingMap();

	void showAllUsers();

	void setZoomGesturesEnabled(boolean enabled);

	void hideAllUsers();

	void tiltMap(boolean zoomInToBuilding);

	void setMapClickable(boolean enabled);

	void onRefreshMarkers();

	void clearCacheMarker();

	void onRefreshMarker(PlaceDisplay place);

	CameraPosition getLastCameraPosition();

	void showAllMarkers();

	void setMapPadding(int left, int top);

	boolean removeOldMarker(PlaceNew placeNew);

	/**
	 * Swaps the marker for one PlaceNew under the given category. The clear and selected flags are
	 * passed through to the implementation.
	 */
	void replaceMarker(PlaceNew placeNew, Category category, boolean clear, boolean selected);

	void hideMyMarker();

	void setAllGesturesEnabled(boolean enabled);

	boolean getCreatingEvent();

	void showGoogleSuggestionsAndHideRest();

	void hideMyMarkerOrBlueDot();

	void removeTempMarker();

	void removeNewPinRadiusCircle();

	void removeBullseyeUnderAvatar();

	void removeBullseyeUnderPlace();

	void animateCamera(CameraUpdate location, GoogleMap.CancelableCallback callback);

	void replacePlacesMarkers(@NonNull Collection<PlaceNew> placeNewList, Category category);

	CameraPosition getCameraPosition();

	void removePlacesMarkers();

	double getEventRadius();

	Projection getProjection();

	void showPlacesOnly();

	void handleMarkerAndBlueDot();

	/**
	 * The callback is a GoogleMap.CancelableCallback, so the caller learns whether the camera move
	 * finished or was cancelled.
	 */
	void centerOnPlace(PlaceDisplay place, boolean placesOnly, GoogleMap.CancelableCallback callback, boolean zoomIn);
}
