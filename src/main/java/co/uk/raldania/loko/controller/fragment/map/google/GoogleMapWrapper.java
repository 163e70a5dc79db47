/*
 * Wraps a GoogleMap and owns the marker layers drawn on it: clustered event pins, clustered
 * individual-user avatars, clustered user groups, Google-place pins kept in a bimap, one temporary
 * pin, a new-pin radius circle, and the own avatar with a pulsing circle under it. The constructor
 * registers on the app event bus and builds three cluster managers. One camera listener fans out
 * to them and updates the overview button, and one marker-click listener routes taps to place,
 * event or user handlers that call the registered click listeners. Two mode fields, set by the
 * show/hide methods and read by the cluster renderers at render time, keep later markers in step
 * with the mode. Location events move the own avatar, and position maps passed to
 * refreshUsersPositions animate, drop or add other users' markers.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.GroupBy;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.gui.MarkerOptionsFactory;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.fragment.map.EventFragmentBasic;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.UserGroupDisplay;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.HashBiMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements SnapshotReadyCallback so an instance can receive map snapshots, which onSnapshotReady
 * hands to BlurBitmapAsyncTask.
 */
public class GoogleMapWrapper implements GoogleMap.SnapshotReadyCallback {

    private static final String TAG = "GoogleMapWrapper";

    public static final float START_ZOOM = 1;

    public static final float OVERVIEW_ZOOM = 11;

    public static final float CENTER_ZOOM = 14;

    public static final float NEW_EVENT_ZOOM = 17.2f;

    public static final float ZOOM_LONG_CLICK_ADDING = 15;

    /**
     * Padding in dp around the bounds in setBounds; it is converted to pixels there.
     */
    private static final float BOUNDS_PADDING = 100;

    /**
     * Metres, divided by the current zoom in runAnimationMyMarker: at zoom 14 the circle jumps to
     * the avatar once they are more than about 0.36 m apart.
     */
    public static final float DEFAULT_DISTANCE_TO_REDRAW_CIRCLE_BELLOW_MARKER = 5;

    /**
     * Milliseconds between pulse ticks; each tick changes alpha by 1, so a full fade from FADE_MAX
     * to FADE_MIN takes 160 ticks, about 1.9 s.
     */
    public static final int CIRCLE_MY_MARKER_POST_DELAY = 12;

    /**
     * Alpha bounds out of 255 for the pulsing circle: 20/255 ≈ 0.08 at its faintest and 180/255 ≈
     * 0.71 at its strongest.
     */
    public static final int FADE_MIN = 20;

    public static final int FADE_MAX = 180;

    public static final float MAX_TILT_ZOOM_THRESHOLD = 19.0f;

    /**
     * Tilt in degrees above which centerMapOnPosition first flattens the camera; it also caps the
     * tilt kept on shorter moves.
     */
    public static final int TILT_THRESHOLD = 40;

    public static final float MAX_TILT_LEVEL = 67.5f;

    final GoogleMap mGoogleMap;

    private final Context mContext;
    /**
     * While true, the marker-click listener ignores every tap but still consumes it.
     */
    public boolean mIsMapBlockedByRouting = false;
    /**
     * Google-place markers keyed by their place; the bimap lets the click listener go from a
     * tapped Marker back to its place through inverse().
     */
    private final HashBiMap<PlaceDisplay, Marker> mPlacesMarkers = HashBiMap.create();
    /**
     * GoogleMap holds a single camera-change listener, set in setUpMap, which forwards each change
     * to every entry here, including the three cluster managers so they can recluster on zoom.
     */
    private final ArrayList<GoogleMap.OnCameraChangeListener> mOnCameraChangeListeners = new ArrayList<>();
    /**
     * Runs the pulse loop of the circle under the own avatar; stopHandlerAnimationMyMarker
     * replaces it after clearing its queue.
     */
    Handler mCircleBelowMarkerHandler = new Handler();
    /**
     * Current event/place mode, read by PlaceClusterRenderer and prepareMarker when markers are
     * built, so new markers match it.
     */
    @NonNull
    GoogleMapWrapper$MarkersVisibility mMarkersVisibility = GoogleMapWrapper$MarkersVisibility.EVENTS;
    /**
     * Current avatar mode: DETAILS shows the individual-user layer, GROUPED the group layer, NONE
     * neither; read by both user renderers and by the pulse loop.
     */
    @NonNull
    GoogleMapWrapper$AvatarsVisibility mAvatarsVisibility = GoogleMapWrapper$AvatarsVisibility.DETAILS;
    private boolean creatingEvent;
    /**
     * Single pin outside the cluster managers, set by replaceTempMarker and used as a fallback in
     * fadeAllOtherEvents and refreshMarker.
     */
    @Nullable
    private Marker mTempMarker;
    /**
     * Own avatar marker; null until createMyMarker runs.
     */
    @Nullable
    private Marker mMyMarker;
    /**
     * Circle marker under the avatar, created once and afterwards only moved, faded, shown or
     * hidden.
     */
    private Marker mCircleBelowMyMarker;
    private OnPlaceClickListener mOnPlaceClickListener;
    private OnEventsClickListener mOnEventsClickListener;
    private ClusterManager<PlaceDisplay> mEventsClusterManager;
    private ClusterManager<UserDisplay> mUserOnMapClusterManager;
    private ClusterManager<UserGroupDisplay> mUserOnMapGroupedClusterManager;
    private MapFragment.OnOverviewChangeListener mOverviewListener;
    private GoogleMapWrapper$PlaceClusterRenderer mEventsClusterRenderer;
    private GoogleMapWrapper$UsersOnMapClusterRenderer mUserOnMapClusterRenderer;
    /**
     * Current circle alpha out of 255, stepped by one per tick between FADE_MIN and FADE_MAX;
     * mFadeOutMyMarker gives the direction.
     */
    private int mCircleMyMarker = FADE_MAX;
    private boolean mFadeOutMyMarker = true;
    private Circle mNewPinRadiusCircle;

    /**
     * registerSticky comes before setUpMap, so a sticky Location may reach onEventMainThread
     * before the cluster managers exist; that handler touches only the own avatar and the overview
     * listener, which it null-checks.
     */
    public GoogleMapWrapper(LokoActivity activity, GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mContext = activity;
        LokoApplication.getEventBus().registerSticky(this);
        setUpMap(activity);
    }

    /**
     * True only when the list is non-empty and every point lies within 50 projected units of
     * closestPoint (squared distance at most 2500); a point offset by 30 and 40 gives 900 + 1600 =
     * 2500 and still passes.
     */
    private static boolean AreAllPointsInRangeClusterPoint(List<Point> listOfUserPointsInCluster, Point closestPoint) {
        if (listOfUserPointsInCluster == null || listOfUserPointsInCluster.isEmpty()) {
            return false;
        }
        for (Point point : listOfUserPointsInCluster) {
            if (distanceSquared(point, closestPoint) > 2500.0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Squared Euclidean distance in projected units; the callers compare it with 2500 and so need
     * no square root.
     */
    private static double distanceSquared(Point a, Point b) {
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
    }

    /**
     * Returns the point nearest target among those strictly closer than 50 units (squared distance
     * below 2500), or null when none is; the starting minimum of 2500 serves both as the cut-off
     * and as the first best distance.
     */
    private static Point findClosestCluster(List<Point> clusters, Point target) {
        if (clusters == null || clusters.isEmpty()) {
            return null;
        }
        double minDistance = 2500.0;
        Point closest = null;
        for (Point candidate : clusters) {
            double distanceSquared = distanceSquared(candidate, target);
            if (distanceSquared < minDistance) {
                closest = candidate;
                minDistance = distanceSquared;
            }
        }
        return closest;
    }

    /**
     * Own avatar bitmap: the default "me" drawable in HIDE_ALL visibility mode, otherwise the
     * stored profile avatar; any exception while building the URL or loading the image falls back
     * to the default avatar bitmap.
     */
    private static Bitmap getMyAvatar() {
        Bitmap bitmap;
        if (LokoPrefs.getVisibilityMode() == VisibilityType.HIDE_ALL) {
            bitmap = BitmapFactory.decodeResource(LokoApplication.getInstance().getResources(), R.drawable.avatar_default_me);
        } else {
            try {
                bitmap = ImageUtils.getUserAvatarFromInternalByURL(new URL(LokoPrefs.getProfileAvatarUri()));
            } catch (Exception e) {
                bitmap = MarkerOptionsFactory.mAvatarDefault.getBitmap();
            }
        }

        return bitmap;
    }

    /**
     * Handles one multi-user cluster during refreshOtherUsers. If a member has no fresh position,
     * the cluster marker, its users and its entry in the renderer's cluster set are dropped so
     * reclustering rebuilds it. Otherwise the fresh positions are projected at the current zoom.
     * If one lies within 50 units of the cluster position and all others lie within 50 units of
     * that one, the cluster marker slides there; otherwise the cluster is dropped the same way.
     */
    private void animateOtherUserCluster(Iterator<? extends Cluster<UserDisplay>> iteratorCluster, Cluster<UserDisplay> currentCluster, Collection<UserDisplay> userDisplayFromCluster) {
        if (!userDisplayFromCluster.containsAll(currentCluster.getItems())) {
            final Marker marker = mUserOnMapClusterRenderer.getMarker(currentCluster);
            marker.remove();
            removeItemFromCluster(currentCluster);
            iteratorCluster.remove();
        } else {
            final float zoom = mGoogleMap.getCameraPosition().zoom;
            // World width in projected units at this zoom, 256·2^zoom: at zoom 10 that is 262144,
            // so the 50-unit limits stay about 50 map pixels at any zoom.
            SphericalMercatorProjection mercatorProjection = new SphericalMercatorProjection(256 * Math.pow(2, zoom));
            final com.google.maps.android.projection.Point point = mercatorProjection.toPoint(currentCluster.getPosition());
            List<Point> userPointsInCluster = convertUserDisplaysToListOfPoint(mercatorProjection, userDisplayFromCluster);
            final Point closestPoint = findClosestCluster(userPointsInCluster, point);

            if (closestPoint != null && AreAllPointsInRangeClusterPoint(userPointsInCluster, closestPoint)) {
                final Marker marker = mUserOnMapClusterRenderer.getMarker(currentCluster);
                animateMarker(marker, mercatorProjection.toLatLng(closestPoint));
            } else {
                final Marker marker = mUserOnMapClusterRenderer.getMarker(currentCluster);
                marker.remove();
                removeItemFromCluster(currentCluster);
                iteratorCluster.remove();
            }
        }
    }

    /**
     * Slides a lone user's marker to the fresh position and rebuilds its anchor and icon from the
     * new data; an icon rejected with IllegalArgumentException is replaced by the default avatar.
     */
    private void animateOtherUserMarker(final UserDisplay newPositionUserDisplay) {
        MarkerOptions markerOptions = MarkerOptionsFactory.createMarkerOptions(newPositionUserDisplay);
        final Marker marker = mUserOnMapClusterRenderer.getMarker(newPositionUserDisplay);
        animateMarker(marker, newPositionUserDisplay.getPosition());
        marker.setAnchor(markerOptions.getAnchorU(), markerOptions.getAnchorV());
        try {
            marker.setIcon(markerOptions.getIcon());
        } catch (IllegalArgumentException e) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(MarkerOptionsFactory.mAvatarDefault)));
        }
    }

    /**
     * Top padding for framing an event that shrinks as the camera tilts: the event fragment
     * padding minus three times the pixel size of tiltLevel dp, never below the pixel size of 15
     * dp. A tilt of 40, for example, removes 120 dp worth of pixels.
     */
    private int calculatePaddingFromTiltForEvent(float tiltLevel) {
        return Math.max(Utils.dpToPx(15, Utils.getDensity(LokoApplication.getInstance())),
                EventFragmentBasic.EVENT_FRAGMENT_PADDING
                        - Utils.dpToPx((int) tiltLevel, Utils.getDensity(LokoApplication.getInstance())) * 3);
    }

    /**
     * Uses the built-in my-location fix when that layer is on and has one, else the sticky
     * Location, which must then exist.
     */
    private void centerOrOverviewMapOnMyLocation(boolean overview) {
        Location location = LokoApplication.getEventBus().getStickyEvent(Location.class);
        LatLng latLng = (mGoogleMap.isMyLocationEnabled() && mGoogleMap.getMyLocation() != null)
                ? new LatLng(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude())
                : new LatLng(location.getLatitude(), location.getLongitude());

        // Overview uses zoom 11; centering keeps the current zoom when it is above 14 and
        // otherwise zooms to 14, so 16 stays 16 and 9 becomes 14.
        float zoom = overview ? OVERVIEW_ZOOM : getGoogleMap().getCameraPosition().zoom > CENTER_ZOOM ? getGoogleMap().getCameraPosition().zoom : CENTER_ZOOM;
        float tilt = 0.0f;
        // Tilt follows zoom only when tilting is enabled in the preferences; bearing is reset to
        // north.
        if (LokoPrefs.isTiltingOnMapEnabled()) {
            tilt = Utils.zoomToTilt(zoom);
        }
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, tilt, 0)),
                LokoConstants.CAMERA_ZOOM_ANIMATION, null);
    }

    /**
     * Linear scan by user id, so membership does not depend on UserDisplay equality.
     */
    private boolean checkIfUserIsOnCluster(Collection<UserDisplay> userInCluster, long userId) {
        for (UserDisplay userDisplay : userInCluster) {
            if (userDisplay.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The second argument tells the listener whether the camera is zoomed out below 14.
     */
    private void clusterClicked(Cluster<PlaceDisplay> cluster) {
        if (mOnEventsClickListener != null) {
            mOnEventsClickListener.onEventsClick(cluster.getItems(), mGoogleMap.getCameraPosition().zoom < CENTER_ZOOM);
        }
    }

    private void clusterItemClicked(PlaceDisplay eventsFromPlace) {
        if (mOnEventsClickListener != null) {
            Collection<PlaceDisplay> placeDisplays = new ArrayList<>();
            placeDisplays.add(eventsFromPlace);
            mOnEventsClickListener.onEventsClick(placeDisplays, false);
        }
    }

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass holding just this user.
     */
    private void clusterItemClicked(final UserDisplay userOnMapCluster) {
        if (mOnEventsClickListener != null) {
            mOnEventsClickListener.onUsersClick(new ArrayList<UserDisplay>() {{
                add(userOnMapCluster);
            }});
        }
    }

    private void clusterUsersClicked(Cluster<UserDisplay> cluster) {
        if (mOnEventsClickListener != null) {
            mOnEventsClickListener.onUsersClick(cluster.getItems());
        }
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB bitmap; a drawable without a
     * positive intrinsic size makes createBitmap throw.
     */
    private Bitmap convertToBitmap(Drawable drawable) {
        Bitmap mutableBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return mutableBitmap;
    }

    private List<Point> convertUserDisplaysToListOfPoint(SphericalMercatorProjection mercatorProjection, Collection<UserDisplay> userDisplayFromCluster) {
        List<Point> userPointsInCluster = new ArrayList<>();
        for (UserDisplay userDisplay : userDisplayFromCluster) {
            userPointsInCluster.add(mercatorProjection.toPoint(userDisplay.getPosition()));
        }
        return userPointsInCluster;
    }

    /**
     * The circle marker is added only on the first call and its pulse restarted each time, while
     * the avatar marker is replaced on every call so a changed avatar image shows. A sticky
     * Location must be on the bus. Ends by hiding both markers when that location is (0,0).
     */
    private void createMyMarker() {
        Bitmap bitmapMe = getMyAvatar();
        Location location = LokoApplication.getEventBus().getStickyEvent(Location.class);
        // Rendered to a bitmap because marker icons are given as bitmap descriptors.
        Drawable drawable = mContext.getResources().getDrawable(2130838188);
        Bitmap circleBitmap = convertToBitmap(drawable);
        if (mCircleBelowMyMarker == null) {
            // Starts at the current pulse alpha, 180/255 ≈ 0.71 on first creation.
            mCircleBelowMyMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.6f)
                    .icon(BitmapDescriptorFactory.fromBitmap(circleBitmap))
                    .alpha((float) mCircleMyMarker / 255)
                    .position(new LatLng(location.getLatitude(), location.getLongitude())));

        }
        startHandlerAnimationMyMarker();

        if (mMyMarker != null) {
            mMyMarker.remove();
        }

        // Anchored at the horizontal centre and 0.96875 of the height down, so nearly the bottom
        // edge sits on the location.
        mMyMarker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.96875f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapMe))
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
        );

        manageVisibilityMyMarkers(location);
    }

    /**
     * Rebuilds the grouped-user manager: the old one's items and markers are cleared and it is
     * unhooked from the camera fan-out before the new one is registered, so only one manager per
     * layer reacts to camera changes. No click listeners are set, and setUpMap's marker listener
     * does not route to this manager.
     */
    private void createNewClusterGroupedUserOnMapManager() {
        if (mUserOnMapGroupedClusterManager != null) {
            mUserOnMapGroupedClusterManager.clearItems();
            mUserOnMapGroupedClusterManager.getMarkerCollection().clear();
            mUserOnMapGroupedClusterManager.getClusterMarkerCollection().clear();
            removeOnCameraChangeListener(mUserOnMapGroupedClusterManager);
        }
        mUserOnMapGroupedClusterManager = new ClusterManager<>(mContext, mGoogleMap);
        GoogleMapWrapper$UsersOnMapClusterGroupedRenderer mUserOnMapClusterRenderer = new GoogleMapWrapper$UsersOnMapClusterGroupedRenderer(this, mContext, mGoogleMap, mUserOnMapGroupedClusterManager);
        mUserOnMapGroupedClusterManager.setRenderer(mUserOnMapClusterRenderer);

        addOnCameraChangeListener(mUserOnMapGroupedClusterManager);

    }

    /**
     * Same rebuild for events; item and cluster taps go to manageClusterItemClick and
     * manageClusterClick, and returning true marks the tap handled.
     */
    private void createNewClusterManager() {
        if (mEventsClusterManager != null) {
            mEventsClusterManager.clearItems();
            mEventsClusterManager.getMarkerCollection().clear();
            mEventsClusterManager.getClusterMarkerCollection().clear();
            removeOnCameraChangeListener(mEventsClusterManager);
        }
        mEventsClusterManager = new ClusterManager<>(mContext, mGoogleMap);
        mEventsClusterRenderer = new GoogleMapWrapper$PlaceClusterRenderer(this, mContext, mGoogleMap, mEventsClusterManager);
        mEventsClusterManager.setRenderer(mEventsClusterRenderer);
        addOnCameraChangeListener(mEventsClusterManager);
        mEventsClusterManager.setOnClusterItemClickListener(placeDisplay -> {
            manageClusterItemClick(placeDisplay);
            return true;
        });
        mEventsClusterManager.setOnClusterClickListener(cluster -> {
            manageClusterClick(cluster);
            return true;
        });
    }

    /**
     * Same rebuild for individual users; taps go to the user variants of the click handlers, which
     * take the zoom into account.
     */
    private void createNewClusterUserOnMapManager() {
        if (mUserOnMapClusterManager != null) {
            mUserOnMapClusterManager.clearItems();
            mUserOnMapClusterManager.getMarkerCollection().clear();
            mUserOnMapClusterManager.getClusterMarkerCollection().clear();
            removeOnCameraChangeListener(mUserOnMapClusterManager);
        }
        mUserOnMapClusterManager = new ClusterManager<>(mContext, mGoogleMap);
        mUserOnMapClusterRenderer = new GoogleMapWrapper$UsersOnMapClusterRenderer(this, mContext, mGoogleMap, mUserOnMapClusterManager);
        mUserOnMapClusterManager.setRenderer(mUserOnMapClusterRenderer);

        addOnCameraChangeListener(mUserOnMapClusterManager);
        mUserOnMapClusterManager.setOnClusterItemClickListener(userOnMapCluster -> {
            manageClusterItemClick(userOnMapCluster);
            return true;
        });
        mUserOnMapClusterManager.setOnClusterClickListener(cluster -> {
            manageClusterUsersClick(cluster);
            return true;
        });
    }

    /**
     * Collects every item of each rendered event cluster that contains the place's getPlace(); the
     * list is empty when the renderer has no clusters yet, which makes hideAllOtherPlaceCluster
     * empty the layer.
     */
    private List<PlaceDisplay> getPlaceCluster(PlaceDisplay mCurrentPlace) {
        List<PlaceDisplay> places = new ArrayList<>();
        Set<? extends Cluster<PlaceDisplay>> clusters = mEventsClusterRenderer.getClusters();
        if (clusters != null) {
            for (Cluster cluster : clusters) {
                if (cluster.getItems().contains(mCurrentPlace.getPlace())) {
                    places.addAll(cluster.getItems());
                }
            }
        }
        return places;
    }

    /**
     * Maps each cluster member to its fresh copy from usersOnMap by user id and skips members
     * without one, so the result is shorter than the cluster when users have left.
     */
    private Collection<UserDisplay> getUserDisplayFromCluster(Cluster<UserDisplay> cluster, Map<Long, UserDisplay> usersOnMap) {
        List<UserDisplay> userDisplayFromCluster = new ArrayList<>(cluster.getSize());
        for (UserDisplay userDisplay : cluster.getItems()) {
            if (usersOnMap.containsKey(userDisplay.getUserId())) {
                userDisplayFromCluster.add(usersOnMap.get(userDisplay.getUserId()));
            }
        }
        return userDisplayFromCluster;
    }

    /**
     * Checks the cluster markers, while isClusterContainsMarker checks single-item markers; the
     * click router needs both to recognise a manager's markers.
     */
    private boolean isClusterContainsClusterMarkers(ClusterManager<? extends ClusterItem> clusterManager, Marker marker) {
        return clusterManager.getClusterMarkerCollection().isCollectionContainMarker(marker);
    }

    private boolean isClusterContainsMarker(ClusterManager<? extends ClusterItem> clusterManager, Marker marker) {
        return clusterManager.getMarkerCollection().isCollectionContainMarker(marker);
    }

    /**
     * True when the camera target is within 0.0001° of the own position in both latitude and
     * longitude, about 11 m north–south; the position source is chosen as in
     * centerOrOverviewMapOnMyLocation.
     */
    private boolean isMapCentered() {
        Location location = LokoApplication.getEventBus().getStickyEvent(Location.class);
        return (mGoogleMap.isMyLocationEnabled() && mGoogleMap.getMyLocation() != null)
                ? isMapCentered(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude())
                : isMapCentered(location.getLatitude(), location.getLongitude());
    }

    private boolean isMapCentered(double lat, double lng) {
        return Math.abs(mGoogleMap.getCameraPosition().target.latitude - lat) < 0.0001 &&
                Math.abs(mGoogleMap.getCameraPosition().target.longitude - lng) < 0.0001;
    }

    /**
     * Exact float comparison: only a camera at exactly zoom 11 counts as showing the overview.
     */
    private boolean isOverviewNotShown() {
        return mGoogleMap.getCameraPosition().zoom != OVERVIEW_ZOOM;
    }

    /**
     * Ignores empty clusters and clusters whose first item is null.
     */
    private void manageClusterClick(Cluster<PlaceDisplay> cluster) {
        if (cluster.getSize() != 0 && cluster.getItems().iterator().next() != null) {
            clusterClicked(cluster);

        }
    }

    private void manageClusterItemClick(PlaceDisplay placeDisplay) {
        if (placeDisplay != null) {
            clusterItemClicked(placeDisplay);
        }
    }

    /**
     * Below zoom 11 a tap on a user only zooms the camera to them at zoom 11; from 11 up the user
     * is passed to the listener.
     */
    private void manageClusterItemClick(UserDisplay userOnMapCluster) {
        if (userOnMapCluster != null) {
            if (mGoogleMap.getCameraPosition().zoom < OVERVIEW_ZOOM) {
                showClusterItemInOverviewZoom(userOnMapCluster);
            } else {
                clusterItemClicked(userOnMapCluster);
            }
        }
    }

    /**
     * Below zoom 11 a tap on a user cluster fits the camera to all members; from 11 up the
     * listener receives them.
     */
    private void manageClusterUsersClick(Cluster<UserDisplay> cluster) {
        if (cluster.getSize() != 0 && cluster.getItems().iterator().next() != null) {
            if (mGoogleMap.getCameraPosition().zoom < OVERVIEW_ZOOM) {
                showAllItemsFromCluster(cluster);
            } else {
                clusterUsersClicked(cluster);
            }
        }
    }

    /**
     * A (0,0) fix counts as no location and hides avatar and circle; the circle marker must
     * already exist.
     */
    private void manageVisibilityMyMarkers(Location location) {
        if (location.getLatitude() != 0 || location.getLongitude() != 0) {
            mCircleBelowMyMarker.setVisible(true);
            if (mMyMarker != null) {
                mMyMarker.setVisible(true);
            }
        } else {
            mCircleBelowMyMarker.setVisible(false);
            if (mMyMarker != null) {
                mMyMarker.setVisible(false);
            }
        }
    }

    /**
     * Google-place pin: the category pin image is loaded synchronously, drawn half transparent,
     * and shown only in PLACES or GOOGLE_SUGGESTIONS mode.
     */
    private Marker prepareMarker(Category category, PlaceDisplay placePin) {
        String mPinPath = category.getPinUri();

        return mGoogleMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.93209875f)
                        .icon(BitmapDescriptorFactory.fromBitmap(ImageLoader.getInstance().loadImageSync(mPinPath)))
                        .position(placePin.getPosition())
                        .alpha(0.5f)
                        .visible(this.mMarkersVisibility == GoogleMapWrapper$MarkersVisibility.PLACES
                                || this.mMarkersVisibility == GoogleMapWrapper$MarkersVisibility.GOOGLE_SUGGESTIONS)
        );
    }

    /**
     * Advances the shared iterator by one cluster; refreshOtherUsers calls it once per hasNext().
     * Multi-user clusters go to animateOtherUserCluster, which may remove the current cluster
     * through the iterator, and a single-user cluster animates its user when a fresh entry exists.
     */
    private void refreshOtherUserCluster(Iterator<? extends Cluster<UserDisplay>> iteratorCluster, Map<Long, UserDisplay> usersOnMap) {
        Cluster<UserDisplay> currentCluster = iteratorCluster.next();
        if (currentCluster.getSize() > 1) {
            Collection<UserDisplay> userDisplayFromCluster = getUserDisplayFromCluster(currentCluster, usersOnMap);
            animateOtherUserCluster(iteratorCluster, currentCluster, userDisplayFromCluster);
        } else if (currentCluster.getSize() == 1) {
            UserDisplay userFromCluster = currentCluster.getItems().iterator().next();
            UserDisplay newPositionUserDisplay = usersOnMap.get(userFromCluster.getUserId());
            if (newPositionUserDisplay != null) {
                animateOtherUserMarker(newPositionUserDisplay);
            }
        }
    }

    /**
     * Removes the cluster's users from the individual-user manager; the markers change on the next
     * cluster() call.
     */
    private void removeItemFromCluster(Cluster<UserDisplay> cluster) {
        for (UserDisplay userDisplay : cluster.getItems()) {
            mUserOnMapClusterManager.removeItem(userDisplay);
        }
    }

    /**
     * One animation frame: the position is the linear blend of start and target by the
     * interpolated fraction of the duration, so 250 of 500 ms gives 0.5 and the midpoint. Frames
     * continue until the fraction reaches 1, when the marker is made visible. A null target stops
     * the loop without moving the marker.
     */
    final void runAnimateMarker(final LatLng toPosition, final long start, final Interpolator interpolator, final long duration, final LatLng startLatLng, final Marker marker, final Handler handler, final Runnable runnable) {
        if (toPosition != null) {
            long elapsed = SystemClock.uptimeMillis() - start;
            float t = (float) elapsed / duration;
            float interpolation = interpolator.getInterpolation(t);
            double lng = (interpolation * toPosition.longitude) + ((1 - interpolation) * startLatLng.longitude);
            double lat = (interpolation * toPosition.latitude) + ((1 - interpolation) * startLatLng.latitude);
            marker.setPosition(new LatLng(lat, lng));

            if (interpolation < 1.0) {
                // Post again 16ms later.
                handler.postDelayed(runnable, 16);
            } else {
                marker.setVisible(true);
            }
        }
    }

    /**
     * One pulse tick steps alpha by one in the current direction and flips the direction at the
     * bounds: fading out from 21 gives 20, which switches to fading in, so the next tick gives 21.
     * The circle jumps to the avatar when they are more than 5/zoom metres apart, is shown only
     * when avatars are not NONE and the avatar preference is on, and the tick reposts itself on
     * the given handler.
     */
    final void runAnimationMyMarker(Handler handler, Runnable runnable) {
        mCircleMyMarker = mFadeOutMyMarker ? mCircleMyMarker - 1 : mCircleMyMarker + 1;
        if (mCircleMyMarker <= FADE_MIN) {
            mFadeOutMyMarker = false;
        }
        if (mCircleMyMarker >= FADE_MAX) {
            mFadeOutMyMarker = true;
        }
        if (mMyMarker != null && Utils.calculateDistanceInMeters(mCircleBelowMyMarker.getPosition(), mMyMarker.getPosition()) > (DEFAULT_DISTANCE_TO_REDRAW_CIRCLE_BELLOW_MARKER / getGoogleMap().getCameraPosition().zoom)) {
            mCircleBelowMyMarker.setPosition(mMyMarker.getPosition());
        }
        mCircleBelowMyMarker.setAlpha((float) mCircleMyMarker / (float) 255);
        mCircleBelowMyMarker.setVisible(this.mAvatarsVisibility != GoogleMapWrapper$AvatarsVisibility.NONE && LokoPrefs.isAvatarOnMapEnabled());
        handler.postDelayed(runnable, CIRCLE_MY_MARKER_POST_DELAY);
    }

    /**
     * Sets alpha on every event item and cluster marker, every Google-place marker and the temp
     * marker. Restoring full alpha keeps event items that PlaceService marks half-visible at 0.5.
     */
    private void setMarkersAlpha(float alpha){
        for (Marker marker : mEventsClusterManager.getMarkerCollection().getMarkers()) {
            PlaceDisplay placeDisplay = mEventsClusterRenderer.getClusterItem(marker);
            if ((alpha==1f) && PlaceService.isShouldBeHalfVisible(placeDisplay.getId())) {
                marker.setAlpha(0.5f);
            } else {
                marker.setAlpha(alpha);
            }
        }
        for (Marker marker : mEventsClusterManager.getClusterMarkerCollection().getMarkers()) {
            marker.setAlpha(alpha);
        }
        for (Marker marker : mPlacesMarkers.values()) {
            marker.setAlpha(alpha);
        }
        if (mTempMarker != null) {
            mTempMarker.setAlpha(alpha);
        }
    }

    /**
     * The three cluster managers are built before the listeners that use them. With fine location
     * granted, the built-in blue dot is enabled exactly when the avatar preference is off.
     */
    private void setUpMap(LokoActivity activity) {
        createNewClusterManager();
        createNewClusterUserOnMapManager();
        createNewClusterGroupedUserOnMapManager();
        if (ContextCompat.checkSelfPermission(LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(!LokoPrefs.isAvatarOnMapEnabled());
        }
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(true);
        mGoogleMap.setInfoWindowAdapter(new GoogleMapWrapper$EmptyInfoWindowAdapter(this, activity));
        // setOnCenterButtonListener must have been called before the first camera change, as
        // mOverviewListener is used here without a check.
        mGoogleMap.setOnCameraChangeListener(cameraPosition -> {
            for (GoogleMap.OnCameraChangeListener onCameraChangeListener : mOnCameraChangeListeners) {
                onCameraChangeListener.onCameraChange(cameraPosition);
            }
            mOverviewListener.onChangeToOverviewButton(isOverviewNotShown() && isMapCentered());
        });
        // Routing order is Google-place markers, then event markers, then individual-user markers;
        // grouped-user markers match none. Returning true in every case consumes the tap, so the
        // map does not centre on the marker or open its info window by itself.
        mGoogleMap.setOnMarkerClickListener(marker -> {
            if (!mIsMapBlockedByRouting) {
                if (mPlacesMarkers.containsValue(marker) && mOnPlaceClickListener != null) {
                    Logger.logFlurryEvent("Opening_Place", new String[][]{{"source", "pin"}});
                    // inverse() maps the tapped Marker back to its place to read its Google place
                    // id.
                    mOnPlaceClickListener.onPlaceClick(mPlacesMarkers.inverse().get(marker).getGooglePlaceId());
                } else if ((mEventsClusterManager != null) && (isClusterContainsMarker(mEventsClusterManager, marker) || isClusterContainsClusterMarkers(mEventsClusterManager, marker))) {
                    mEventsClusterManager.onMarkerClick(marker);
                } else if ((mUserOnMapClusterManager != null) && (isClusterContainsMarker(mUserOnMapClusterManager, marker) || isClusterContainsClusterMarkers(mUserOnMapClusterManager, marker))) {
                    mUserOnMapClusterManager.onMarkerClick(marker);
                }
            }
            return true;
        });
    }

    /**
     * Fits the camera to every member position, with padding of 1.5 generic pin heights.
     */
    private void showAllItemsFromCluster(Cluster<? extends ClusterItem> cluster) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem singleItem : cluster.getItems()) {
            builder.include(singleItem.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        int padding = (int) (MarkerOptionsFactory.mGenericPinDrawable.getIntrinsicHeight() * 1.5f);
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    private void showClusterItemInOverviewZoom(ClusterItem mUserOnMapCluster) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mUserOnMapCluster.getPosition(), OVERVIEW_ZOOM));
    }

    /**
     * Stops any running pulse first so only one loop exists; the runnable passes itself to
     * runAnimationMyMarker, which reposts it every 12 ms on the current handler.
     */
    private void startHandlerAnimationMyMarker() {
        stopHandlerAnimationMyMarker();
        final Runnable mHandlerRunnable = new Runnable() {
            @Override
            public void run() {
                runAnimationMyMarker(mCircleBelowMarkerHandler, this);
            }
        };
        mCircleBelowMarkerHandler.postDelayed(mHandlerRunnable, CIRCLE_MY_MARKER_POST_DELAY);
    }

    /**
     * Dropping all pending callbacks ends the loop; a fresh handler is then swapped in.
     */
    private void stopHandlerAnimationMyMarker() {
        mCircleBelowMarkerHandler.removeCallbacksAndMessages(null);
        mCircleBelowMarkerHandler = new Handler();
    }

    /**
     * Adds a 100 m circle in the given colour, filled with the same colour at alpha 40/255 (about
     * 16%); mNewPinRadiusCircle keeps only the latest circle for removeNewPinRadiusCircle.
     */
    public void addNewPinRadiusCircleWithMarker(@NonNull LatLng position, int color) {
        if (position != null) {
            CircleOptions co = new CircleOptions();
            co.center(position);
            co.radius(100);
            co.strokeColor(color);
            co.fillColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
            co.strokeWidth(1);
            mNewPinRadiusCircle = mGoogleMap.addCircle(co);
        }
    }

    /**
     * Adds users not yet in the individual-user manager, matched by id, so repeated calls do not
     * duplicate them; when the manager reports no item collection, all users are added.
     * Reclustering is left to the caller.
     */
    public void addNewUsersToClusterManager(Map<Long, UserDisplay> usersOnMap) {
        Collection<UserDisplay> userInCluster = mUserOnMapClusterManager.getItems();
        if (userInCluster == null) {
            mUserOnMapClusterManager.addItems(usersOnMap.values());
        } else {
            for (UserDisplay userDisplay : usersOnMap.values()) {
                if (!checkIfUserIsOnCluster(userInCluster, userDisplay.getUserId())) {
                    mUserOnMapClusterManager.addItem(userDisplay);
                }
            }
        }
    }

    public void addOnCameraChangeListener(GoogleMap.OnCameraChangeListener onCameraChangeListener) {
        mOnCameraChangeListeners.add(onCameraChangeListener);
    }

    /**
     * Animates only moves of more than 10 and less than 5000, as measured by
     * Utils.getDistanceBetweenLocations; other moves leave the marker in place, so callers such as
     * onEventMainThread set the position themselves. The start is the marker position projected to
     * the screen and back, or the target if that fails, and the 500 ms linear animation runs on a
     * new Handler of the calling thread.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition) {
        if (Utils.getDistanceBetweenLocations(marker.getPosition(), toPosition) > 10) {
            Handler handler = new Handler();
            Projection proj = mGoogleMap.getProjection();
            android.graphics.Point startPoint = proj.toScreenLocation(marker.getPosition());
            final LatLng startLatLng = (proj.fromScreenLocation(startPoint) != null) ? proj.fromScreenLocation(startPoint) : toPosition;
            if (Utils.getDistanceBetweenLocations(startLatLng, toPosition) < 5000) {
                final Interpolator interpolator = new LinearInterpolator();
                final long start = SystemClock.uptimeMillis();
                final long duration = 500;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runAnimateMarker(toPosition, start, interpolator, duration, startLatLng, marker, handler, this);
                    }
                });

            }
        }
    }

    /**
     * Does nothing while the sticky location is (0,0); otherwise centres the map (overview false)
     * or shows the overview (true).
     */
    public void centerMapOnMyLocation(boolean overview) {
        Location location = LokoApplication.getEventBus().getStickyEvent(Location.class);
        if (location.getLongitude() != 0 || location.getLatitude() != 0) {
            centerOrOverviewMapOnMyLocation(overview);
        }
    }


    /**
     * If the camera is already at this zoom within 1 m of the position and a callback is given,
     * callback.onFinish() runs at once without animating. Otherwise a camera tilted more than 40°
     * is flattened in place and then moved flat to the target; if the first step is cancelled, the
     * caller's onCancel runs and the second step never starts. A camera at 40° or less moves with
     * its tilt and bearing kept.
     */
    public void centerMapOnPosition(@NonNull final LatLng position, float zoom, @Nullable final GoogleMap.CancelableCallback callback, boolean concider3dIssue) {
        if (mGoogleMap.getCameraPosition().target != null) {
            if (mGoogleMap.getCameraPosition().zoom == zoom && Utils.calculateDistanceInMeters(position, mGoogleMap.getCameraPosition().target) < 1 && callback != null) {
                callback.onFinish();
            } else {
                CameraPosition flatPosition = new CameraPosition(mGoogleMap.getCameraPosition().target, mGoogleMap.getCameraPosition().zoom, 0, mGoogleMap.getCameraPosition().bearing);
                final CameraPosition newPositionFinal = new CameraPosition(position, zoom, 0, mGoogleMap.getCameraPosition().bearing);
                CameraPosition newPosition = new CameraPosition(position, zoom, Math.min(mGoogleMap.getCameraPosition().tilt, TILT_THRESHOLD), mGoogleMap.getCameraPosition().bearing);
                // Strongly tilted camera: flatten it first, then move to the target
                if (mGoogleMap.getCameraPosition().tilt > TILT_THRESHOLD) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(flatPosition), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPositionFinal), callback);
                        }
                    });
                } else {
                    // With concider3dIssue the top padding is set from the tilt only while the
                    // animation is started, then reset to the event fragment padding.
                    if (concider3dIssue) {
                        setTopBottomPadding(calculatePaddingFromTiltForEvent(Math.min(mGoogleMap.getCameraPosition().tilt, TILT_THRESHOLD)), 0);
                    }
                    mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition), callback);
                    if (concider3dIssue) {
                        setTopBottomPadding(EventFragmentBasic.EVENT_FRAGMENT_PADDING, 0);
                    }
                }
            }
        }
    }

    /**
     * Overload that centres at zoom 14.
     */
    public void centerMapOnPosition(@NonNull final LatLng position, GoogleMap.CancelableCallback callback, boolean usePadding) {
        centerMapOnPosition(position, CENTER_ZOOM, callback, usePadding);
    }

    /**
     * Matches by getPlace().equals, not by the identity of the display objects.
     */
    public boolean checkIfContainsPlace(@NonNull Collection<? extends DisplayMarkerInterface> placeDisplays, PlaceDisplay placePin) {
        for (DisplayMarkerInterface placeDisplay : placeDisplays) {
            if (placeDisplay.getPlace().equals(placePin.getPlace())) {
                return true;
            }
        }
        return false;
    }

    public void clearCacheMarker() {
        mEventsClusterRenderer.clearCache();
    }

    /**
     * Dims all markers to 0.25, then restores the marker that shows placePin: its cluster marker
     * when it is grouped, else its own marker, else the temp marker. That marker gets 0.5 if
     * half-visible, else 1, and opens the blank info window. If several clusters contain the pin,
     * the last one found wins.
     */
    public void fadeAllOtherEvents(@NonNull PlaceDisplay placePin) {
        setMarkersAlpha(0.25f);

        Marker markerToShow = null;
        Set<? extends Cluster<PlaceDisplay>> clusters = mEventsClusterRenderer.getClusters();
        if (clusters != null) {
            for (Cluster cluster : clusters) {
                if (cluster.getItems().contains(placePin)) {
                    markerToShow = (cluster.getSize() > 1) ? mEventsClusterRenderer.getMarker(cluster)
                            : mEventsClusterRenderer.getMarker(placePin);
                }
            }
        }
        if (markerToShow == null) {
            markerToShow = mTempMarker;
        }
        if (markerToShow != null) {
            markerToShow.setAlpha((PlaceService.isShouldBeHalfVisible(placePin.getId()))?0.5f:1f);
            markerToShow.showInfoWindow();
        }
    }

    /**
     * Same dimming, then the Google-place marker for placePin returns to full alpha; nothing is
     * restored when it has no marker.
     */
    public void fadeAllOtherPlaces(PlaceDisplay placePin) {
        setMarkersAlpha(0.25f);
        Marker markerToShow = mPlacesMarkers.get(placePin);
        if (markerToShow != null) {
            markerToShow.setAlpha(1f);
            markerToShow.showInfoWindow();
        }
    }

    public boolean getCreatingEvent() {
        return creatingEvent;
    }

    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }

    /**
     * With a sticky Location, location services on and a fix other than (0,0), the avatar
     * preference either builds and shows the own avatar or hides it and stops the pulse.
     * Separately, with fine location granted, the blue dot is enabled exactly when the avatar
     * preference is off.
     */
    public void handleMarkerAndBlueDot() {
        Location location = LokoApplication.getEventBus().getStickyEvent(Location.class);
        if (location != null) {
            if (Utils.isLocationEnable(LokoApplication.getInstance())) {
                if (location.getLatitude() != 0 || location.getLongitude() != 0) {
                    if (LokoPrefs.isAvatarOnMapEnabled()) {
                        createMyMarker();
                        showMyMarker();
                    } else {
                        hideMyMarker();
                        stopHandlerAnimationMyMarker();
                    }
                }
            }
        }
        if (ContextCompat.checkSelfPermission(LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(!LokoPrefs.isAvatarOnMapEnabled());
        }
    }

    /**
     * Leaves only placePin in the event manager and reclusters; refreshPinMarkers or
     * replaceEventsMarkers can repopulate it.
     */
    public void hideAllOtherEvents(PlaceDisplay placePin) {
        mEventsClusterManager.clearItems();
        mEventsClusterManager.addItem(placePin);
        mEventsClusterManager.cluster();
    }

    /**
     * Keeps only the members of the cluster that currently holds placePin and reclusters.
     */
    public void hideAllOtherPlaceCluster(PlaceDisplay placePin) {
        mEventsClusterManager.clearItems();
        mEventsClusterManager.addItems(getPlaceCluster(placePin));
        mEventsClusterManager.cluster();
    }

    public void hideAllUser() {
        setUserMarkersVisibility(false);
    }


    public void hideAllUserGrouped() {
        setUserGrupedMarkersVisibility(false);
    }


    /**
     * The mode is set to NONE before hiding, so markers rendered later stay hidden and the pulse
     * loop hides the circle.
     */
    public void hideAllUsers() {
        mAvatarsVisibility = GoogleMapWrapper$AvatarsVisibility.NONE;
        hideAllUser();
        hideAllUserGrouped();
    }

    /**
     * In NONE mode the renderers and prepareMarker build later markers hidden as well.
     */
    public void hideEventsAndPlaces() {
        mMarkersVisibility = GoogleMapWrapper$MarkersVisibility.NONE;
        setEventsMarkersVisibility(false);
        setPlacesMarkersVisibility(false);
    }

    /**
     * Acts only when both markers exist; it also stops the pulse loop, which would otherwise show
     * the circle again on its next tick.
     */
    public void hideMyMarker() {
        if (mMyMarker != null && mCircleBelowMyMarker != null) {
            mMyMarker.setVisible(false);
            mCircleBelowMyMarker.setVisible(false);
            mCircleBelowMarkerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hides the avatar only when the avatar preference is on; with fine location granted, the blue
     * dot is then set to be enabled exactly when that preference is off.
     */
    public void hideMyMarkerOrBlueDot() {
        if (LokoPrefs.isAvatarOnMapEnabled()) {
            hideMyMarker();
        }
        if (ContextCompat.checkSelfPermission(LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(!LokoPrefs.isAvatarOnMapEnabled());
        }
    }

    /**
     * The overview button is offered when the camera is not at overview zoom and is centred on the
     * own location; mOverviewListener must be set.
     */
    public void onChangeToOverviewButton() {
        mOverviewListener.onChangeToOverviewButton(isOverviewNotShown() && isMapCentered());
    }

    /**
     * Bus callback for each new Location, found by name, hence the suppression. With avatars on,
     * it builds the avatar on first use and animates it; distances of 10 or less or 5000 or more
     * are ones animateMarker skips, so the marker is placed directly. Visibility is re-applied so
     * a (0,0) fix hides it.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull Location location) {
        if (mOverviewListener != null) {
            mOverviewListener.onChangeToOverviewButton(isOverviewNotShown() && isMapCentered());
        }
        if (LokoPrefs.isAvatarOnMapEnabled()) {
            if (mMyMarker == null) {
                createMyMarker();
            }
            LatLng target = Utils.latLngFromLocation(location);
            double distance = Utils.getDistanceBetweenLocations(mMyMarker.getPosition(), target);
            animateMarker(mMyMarker, target);
            manageVisibilityMyMarkers(location);
            if (distance <= 10 || distance >= 5000) {
                mMyMarker.setPosition(target);
            }
        }
    }

    /**
     * The snapshot is blurred off the main thread, and the result reaches other code as a sticky
     * Bitmap on the bus.
     */
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        new GoogleMapWrapper$BlurBitmapAsyncTask(this).execute(bitmap);
    }

    /**
     * Refreshes the marker currently showing this user: the cluster marker, with a bullseye when
     * any member shows one, or else the user's own marker. Only the first cluster containing the
     * user is handled, and a rejected icon falls back to the default avatar.
     */
    public void refreshAvatar(UserDisplay userDisplayToRefresh) {
        Set<? extends Cluster<UserDisplay>> clusters = mUserOnMapClusterRenderer.getClusters();
        if (clusters != null) {
            for (Cluster cluster : clusters) {
                if (cluster.getItems().contains(userDisplayToRefresh)) {
                    MarkerOptions markerOptions;
                    Marker markerToRefresh;
                    if (cluster.getSize() > 1) {
                        boolean showBullseyeInGroup = false;
                        for (Iterator<UserDisplay> iterator = cluster.getItems().iterator(); iterator.hasNext(); ) {
                            UserDisplay clusterItemsTemp = iterator.next();
                            if (clusterItemsTemp.isShowBullseye()) {
                                showBullseyeInGroup = clusterItemsTemp.isShowBullseye();
                                break;
                            }
                        }
                        markerOptions = MarkerOptionsFactory.createMarkerOptions(cluster.getItems(), showBullseyeInGroup);

                        markerToRefresh = mUserOnMapClusterRenderer.getMarker(cluster);
                    } else {
                        markerOptions = MarkerOptionsFactory.createMarkerOptions(userDisplayToRefresh);
                        markerToRefresh = mUserOnMapClusterRenderer.getMarker(userDisplayToRefresh);
                    }
                    if (markerToRefresh != null) {
                        markerToRefresh.setAlpha(markerOptions.getAlpha());
                        markerToRefresh.setAnchor(markerOptions.getAnchorU(), markerOptions.getAnchorV());
                        try {
                            markerToRefresh.setIcon(markerOptions.getIcon());
                        } catch (IllegalArgumentException e) {
                            markerToRefresh.setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(MarkerOptionsFactory.mAvatarDefault)));
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Refreshes the event marker showing this display's place. A multi-item cluster gets a cluster
     * icon; a lone item is rebuilt according to its runtime type, PlaceDisplay or EventBasic, and
     * any other type in a single-item cluster throws IllegalStateException. A PlaceDisplay without
     * a rendered marker updates the temp marker instead, and rejected icons fall back to the
     * generic pin.
     */
    public void refreshMarker(DisplayMarkerInterface placeDisplayToRefresh) {
        Set<? extends Cluster<PlaceDisplay>> clusters = mEventsClusterRenderer.getClusters();
        if (clusters != null) {
            for (Cluster cluster : clusters) {
                if (cluster.getItems().contains(placeDisplayToRefresh.getPlace())) {
                    MarkerOptions markerOptions;
                    Marker markerToRefresh;
                    if (cluster.getSize() > 1) {
                        markerOptions = MarkerOptionsFactory.createMarkerOptions(cluster.getItems());
                        markerToRefresh = mEventsClusterRenderer.getMarker(cluster);
                    } else {
                        if (placeDisplayToRefresh instanceof PlaceDisplay) {
                            markerOptions = MarkerOptionsFactory.createMarkerOptions(((PlaceDisplay) placeDisplayToRefresh), true);
                            markerToRefresh = mEventsClusterRenderer.getMarker(placeDisplayToRefresh.getPlace());
                            if (markerToRefresh == null) {
                                refreshTempMarker(((PlaceDisplay) placeDisplayToRefresh));
                            }
                        } else if (placeDisplayToRefresh instanceof EventBasic) {
                            markerOptions = MarkerOptionsFactory.createMarkerOptions(((EventBasic) placeDisplayToRefresh));
                            markerToRefresh = mEventsClusterRenderer.getMarker(placeDisplayToRefresh.getPlace());
                        } else {
                            throw new IllegalStateException("DisplayMarkerInterface should be one of instance: Place or Event");
                        }
                    }
                    if (markerToRefresh != null) {
                        markerToRefresh.setAlpha(markerOptions.getAlpha());
                        markerToRefresh.setAnchor(markerOptions.getAnchorU(), markerOptions.getAnchorV());
                        try {
                            markerToRefresh.setIcon(markerOptions.getIcon());
                        } catch (IllegalArgumentException e) {
                            markerToRefresh.setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(MarkerOptionsFactory.mGenericPinDrawable)));
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Walks the rendered user clusters with one shared iterator so refreshOtherUserCluster can
     * remove the current cluster in place.
     */
    public void refreshOtherUsers(Map<Long, UserDisplay> usersOnMap) {
        Set<? extends Cluster<UserDisplay>> clusters = mUserOnMapClusterRenderer.getClusters();
        if (clusters != null) {
            Iterator<? extends Cluster<UserDisplay>> iteratorCluster = clusters.iterator();
            while (iteratorCluster.hasNext()) {
                refreshOtherUserCluster(iteratorCluster, usersOnMap);
            }
        }
    }

    /**
     * Replaces all event items with each display's getPlace() and reclusters once.
     */
    public void refreshPinMarkers(@NonNull Collection<? extends DisplayMarkerInterface> placeDisplays) {
        mEventsClusterManager.clearItems();
        for (DisplayMarkerInterface placeDisplay : placeDisplays) {
            mEventsClusterManager.addItem(placeDisplay.getPlace());
        }
        mEventsClusterManager.cluster();
    }

    /**
     * No-op without a temp marker; otherwise rebuilds its alpha, icon and anchor as a single place
     * with the flag true, as PlaceClusterRenderer does for single items.
     */
    public void refreshTempMarker(PlaceDisplay placeToRefresh) {
        if (mTempMarker != null) {
            final MarkerOptions markerOptions = MarkerOptionsFactory.createMarkerOptions(placeToRefresh, true);
            mTempMarker.setAlpha(markerOptions.getAlpha());
            mTempMarker.setIcon(markerOptions.getIcon());
            mTempMarker.setAnchor(markerOptions.getAnchorU(), markerOptions.getAnchorV());
        }
    }

    /**
     * Replaces the grouped-user items wholesale and reclusters.
     */
    public void refreshUserGroupedOnMap(Collection<UserGroupDisplay> userOnMapGroupedDisplays) {
        mUserOnMapGroupedClusterManager.clearItems();
        mUserOnMapGroupedClusterManager.addItems(userOnMapGroupedDisplays);
        mUserOnMapGroupedClusterManager.cluster();
    }

    /**
     * Order matters: clusters with departed users are dropped first, the remaining markers move to
     * their fresh positions, unseen users are added, and one cluster() call then rebuilds the
     * markers.
     */
    public void refreshUsersPositions(Map<Long, UserDisplay> usersOnMap) {
        removeOldUsersFromClusterManager(usersOnMap);
        refreshOtherUsers(usersOnMap);
        addNewUsersToClusterManager(usersOnMap);
        mUserOnMapClusterManager.cluster();
    }

    public void removeNewPinRadiusCircle() {
        if (mNewPinRadiusCircle != null) {
            mNewPinRadiusCircle.remove();
        }
    }

    /**
     * Finds the first Google-place marker whose place has the same Google place id, removes it
     * from the map and from the bimap, and returns true; returning right after the removal keeps
     * the entry-set loop from going on over the changed map. Returns false when none matches.
     */
    public boolean removeOldMarker(PlaceNew placeNew) {
        for (Map.Entry<PlaceDisplay, Marker> placeDisplayMarkerEntry : mPlacesMarkers.entrySet()) {
            Marker marker = placeDisplayMarkerEntry.getValue();
            if (placeNew.getGooglePlaceId().equals(placeDisplayMarkerEntry.getKey().getGooglePlaceId())) {
                marker.remove();
                mPlacesMarkers.remove(placeDisplayMarkerEntry.getKey());
                return true;
            }
        }
        return false;
    }

    /**
     * Drops each multi-user cluster with at least one member missing from usersOnMap: its users
     * leave the manager and the cluster leaves the renderer's set through the iterator.
     * Single-user clusters are not checked here.
     */
    public void removeOldUsersFromClusterManager(Map<Long, UserDisplay> usersOnMap) {
        Set<? extends Cluster<UserDisplay>> clusters = mUserOnMapClusterRenderer.getClusters();
        if (clusters != null) {
            for (Iterator<? extends Cluster<UserDisplay>> iteratorCluster = clusters.iterator(); iteratorCluster.hasNext(); ) {
                Cluster<UserDisplay> tempCluster = iteratorCluster.next();
                if (tempCluster.getSize() > 1) {
                    for (UserDisplay tempUser : tempCluster.getItems()) {
                        if (!usersOnMap.containsKey(tempUser.getUserId())) {
                            removeItemFromCluster(tempCluster);
                            iteratorCluster.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    public void removeOnCameraChangeListener(GoogleMap.OnCameraChangeListener onCameraChangeListener) {
        mOnCameraChangeListeners.remove(onCameraChangeListener);
    }

    /**
     * Markers are removed from the map before the bimap is cleared, which would otherwise lose the
     * references.
     */
    public void removePlacesMarkers() {
        for (Marker marker : mPlacesMarkers.values()) {
            marker.remove();
        }
        mPlacesMarkers.clear();
    }

    public void removeTempMarker() {
        if (mTempMarker != null) {
            mTempMarker.remove();
            mTempMarker = null;
        }
    }

    /**
     * Rebuilds the event layer, adding a place only if EventService resolves at least one event
     * from its event ids; places whose events all fail to resolve are left out.
     */
    public void replaceEventsMarkers(@NonNull Collection<? extends PlaceDisplay> placeDisplays) {
        mEventsClusterManager.clearItems();
        for (PlaceDisplay placeDisplay : placeDisplays) {
            Iterator<EventBasic> iterator = EventService.getEventsFromEventsId(placeDisplay.getEventsList()).iterator();
            if (iterator.hasNext()) {
                EventBasic event = iterator.next();
                mEventsClusterManager.addItem(placeDisplay);
            }
        }
        mEventsClusterManager.cluster();
    }

    /**
     * With withFade a fresh half-transparent marker is made for the place. An existing marker then
     * gets the bullseye pin at full alpha when mSelectedItemsExist, else the plain pin at half
     * alpha; a place with no marker is left alone.
     */
    public void replaceMarker(@NonNull PlaceNew placeWithGoodRating, boolean mSelectedItemsExist, Category category, boolean withFade) {
        String mPinPath = category.getPinUri();
        if (withFade) {
            mPlacesMarkers.put(placeWithGoodRating, prepareMarker(category, placeWithGoodRating));
        }
        if (mPlacesMarkers.get(placeWithGoodRating) != null) {
            if (mSelectedItemsExist && mPlacesMarkers.containsKey(placeWithGoodRating) && mPlacesMarkers.get(placeWithGoodRating) != null) {
                mPlacesMarkers.get(placeWithGoodRating).setIcon(BitmapDescriptorFactory.fromBitmap(MarkerOptionsFactory.createBitmapWithBullsEye(mPinPath, true)));
                mPlacesMarkers.get(placeWithGoodRating).setAlpha(1f);
            } else {
                mPlacesMarkers.get(placeWithGoodRating).setIcon(BitmapDescriptorFactory.fromBitmap(ImageLoader.getInstance().loadImageSync(mPinPath)));
                mPlacesMarkers.get(placeWithGoodRating).setAlpha(0.5f);
            }
        }
    }

    /**
     * Clears the Google-place layer, then adds one pin per place using the category's pin image.
     */
    public void replacePlacesMarkers(@NonNull Collection<PlaceNew> placesWithGoodRating, Category category) {
        removePlacesMarkers();
        for (Place place : placesWithGoodRating) {
            mPlacesMarkers.put(place, prepareMarker(category, place));
        }
    }

    /**
     * Adds the new temp marker, visible only in EVENTS mode, and opens its info window before
     * removing the old one; on NullPointerException the error is logged and the old temp marker
     * stays.
     */
    public void replaceTempMarker(@NonNull PlaceDisplay placeDisplay) {
        try {
            Marker marker = mGoogleMap.addMarker(MarkerOptionsFactory.createMarkerOptions(placeDisplay, false)
                    .position(placeDisplay.getPosition())
                    .visible(this.mMarkersVisibility == GoogleMapWrapper$MarkersVisibility.EVENTS));
            marker.showInfoWindow();

            if (mTempMarker != null) {
                mTempMarker.remove();
            }
            mTempMarker = marker;
        } catch (NullPointerException e) {
            Logger.logError(TAG, "There are problems with resources");
        }
    }

    public void setBounds(LatLngBounds bounds) {
        getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) Utils.convertDpToPixel(BOUNDS_PADDING)));
    }

    public void setCreatingMarker(boolean creatingEvent) {
        this.creatingEvent = creatingEvent;
    }

    /**
     * Toggles only markers that exist now; markers rendered later follow mMarkersVisibility
     * instead.
     */
    public void setEventsMarkersVisibility(boolean show) {
        for (Marker marker : mEventsClusterManager.getMarkerCollection().getMarkers()) {
            marker.setVisible(show);
        }
        for (Marker marker : mEventsClusterManager.getClusterMarkerCollection().getMarkers()) {
            marker.setVisible(show);
        }
    }

    /**
     * Tilt gestures are not affected here.
     */
    public void setMovingAndZoomingEnabled(boolean enable) {
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(enable);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(enable);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(enable);
    }

    public void setOnCenterButtonListener(MapFragment.OnOverviewChangeListener onCenterButtonListener) {
        this.mOverviewListener = onCenterButtonListener;
    }

    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener) {
        this.mOnPlaceClickListener = onPlaceClickListener;

    }

    public void setOnPlacesClickListener(OnEventsClickListener onEventClickListener) {
        this.mOnEventsClickListener = onEventClickListener;
    }

    public void setPlacesMarkersVisibility(boolean show) {
        for (Marker marker : mPlacesMarkers.values()) {
            marker.setVisible(show);
        }
    }

    public void setTopBottomPadding(int topPadding, int bottomPadding) {
        mGoogleMap.setPadding(0, topPadding, 0, bottomPadding);
    }

    public void setUserGrupedMarkersVisibility(boolean show) {
        for (Marker marker : mUserOnMapGroupedClusterManager.getMarkerCollection().getMarkers()) {
            marker.setVisible(show);
        }
        for (Marker marker : mUserOnMapGroupedClusterManager.getClusterMarkerCollection().getMarkers()) {
            marker.setVisible(show);
        }
    }

    public void setUserMarkersVisibility(boolean show) {
        for (Marker marker : mUserOnMapClusterManager.getMarkerCollection().getMarkers()) {
            marker.setVisible(show);
        }
        for (Marker marker : mUserOnMapClusterManager.getClusterMarkerCollection().getMarkers()) {
            marker.setVisible(show);
        }
    }

    public void showAllMarkers() {
        setMarkersAlpha(1f);
    }

    public void showAllUser() {
        mAvatarsVisibility = GoogleMapWrapper$AvatarsVisibility.DETAILS;
        setUserMarkersVisibility(true);
    }

    public void showAllUserGrouped() {
        mAvatarsVisibility = GoogleMapWrapper$AvatarsVisibility.GROUPED;
        setUserGrupedMarkersVisibility(true);
    }

    /**
     * GroupBy.getEnumByZoom picks the layer for the current zoom: DETAILS shows individual users,
     * any other value the grouped layer.
     */
    public void showAllUsers() {
        if (GroupBy.getEnumByZoom(getGoogleMap().getCameraPosition().zoom) == GroupBy.DETAILS) {
            showAllUser();
        } else {
            showAllUserGrouped();
        }
    }

    public void showEventsAndPlaces() {
        mMarkersVisibility = GoogleMapWrapper$MarkersVisibility.EVENTS;
        setEventsMarkersVisibility(true);
        setPlacesMarkersVisibility(true);
    }

    public void showEventsOnly() {
        mMarkersVisibility = GoogleMapWrapper$MarkersVisibility.EVENTS;
        setEventsMarkersVisibility(true);
        setPlacesMarkersVisibility(false);
    }

    /**
     * Hides both layers first; GOOGLE_SUGGESTIONS mode then keeps newly rendered events hidden
     * while new Google-place pins from prepareMarker are visible.
     */
    public void showGoogleSuggestionsAndHideRest() {
        setEventsMarkersVisibility(false);
        setPlacesMarkersVisibility(false);
        mMarkersVisibility = GoogleMapWrapper$MarkersVisibility.GOOGLE_SUGGESTIONS;
    }

    /**
     * Shows avatar and circle only when the avatar is not at (0,0); the pulse loop is not
     * restarted here, but createMyMarker restarts it.
     */
    public void showMyMarker() {
        if (mMyMarker != null && mCircleBelowMyMarker != null) {
            if (mMyMarker.getPosition().latitude != 0
                    || mMyMarker.getPosition().longitude != 0) {
                mMyMarker.setVisible(true);
                mCircleBelowMyMarker.setVisible(true);
            }
        }
    }

    public void showPlacesOnly() {
        mMarkersVisibility = GoogleMapWrapper$MarkersVisibility.PLACES;
        setEventsMarkersVisibility(false);
        setPlacesMarkersVisibility(true);
    }

    /**
     * Yields the PlaceDisplay that stands for an item in the event cluster manager;
     * refreshPinMarkers, checkIfContainsPlace and refreshMarker compare through it.
     */
    public interface DisplayMarkerInterface {
        PlaceDisplay getPlace();
    }
}
