// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a SupportMapFragment: keeps the camera, markers, circles and listeners. Camera
 * updates take effect at once; taps on the fragment's view reach the marker and map listeners.
 */
public final class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /**
     * In dp: a tap this close to a marker's anchor point clicks the marker.
     */
    private static final float MARKER_TOUCH_RADIUS = 24;

    private final SupportMapFragment mFragment;
    private final Context mContext;
    private final float mDensity;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Circle> mCircles = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private final Rect mPadding = new Rect();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private boolean mMyLocationEnabled;
    private boolean mIndoorEnabled = true;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapLongClickListener mOnMapLongClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    /**
     * Like a device's map, it keeps working after its fragment is gone: it holds the application
     * context and the display density from when it is made.
     */
    GoogleMap(SupportMapFragment fragment, Context context) {
        mFragment = fragment;
        mContext = context.getApplicationContext();
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        View view = mFragment.getView();
        mCamera = view == null ? update.mStep.apply(mCamera, 0, 0) : update.mStep.apply(mCamera, view.getWidth(), view.getHeight());
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCamera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * There is no animation: the camera moves at once and the callback finishes.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    /**
     * Over the fragment's view; a map with no view yet projects onto an empty screen.
     */
    public Projection getProjection() {
        View view = mFragment.getView();
        return view == null ? new Projection(mCamera, 0, 0) : new Projection(mCamera, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, mMarkers);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, mCircles);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    /**
     * The newest last-known fix of the device's enabled providers, or null while my-location is
     * off or there is none.
     */
    public Location getMyLocation() {
        if (!mMyLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding.set(left, top, right, bottom);
    }

    public void setIndoorEnabled(boolean enabled) {
        mIndoorEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /**
     * A tap at view pixel (x, y) clicks the nearest visible marker within the touch radius, or
     * else the map at that point.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float radius = MARKER_TOUCH_RADIUS * mDensity;
        double nearest = radius * radius;
        Marker tapped = null;
        for (Marker marker : mMarkers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            double distance = (point.x - x) * (point.x - x) + (point.y - y) * (point.y - y);
            if (marker.isVisible() && distance <= nearest) {
                nearest = distance;
                tapped = marker;
            }
        }
        if (tapped != null) {
            if (mOnMarkerClickListener != null) {
                mOnMarkerClickListener.onMarkerClick(tapped);
            }
        } else if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onLongPress(float x, float y) {
        if (mOnMapLongClickListener != null) {
            mOnMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }
}
