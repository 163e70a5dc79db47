/*
 * Connects the map screen's fragments to a GoogleMapWrapper built around the Google Maps object.
 * Map taps, long presses, touches and camera moves become fragment navigation, user-position
 * requests, place-refresh triggers and automatic tilting, and marker, bullseye, padding and
 * gesture commands are passed to the wrapper. The wrapper stays null until setUpMapAfterCallback
 * builds it from the ready GoogleMap, so many commands that can arrive earlier post a Runnable on
 * a Handler, which retries every 100 ms while the wrapper call throws and stops after
 * MAX_REFRESH_HANDLER retries. Camera changes update mLastCameraPosition and mEventRadius and are
 * compared with mLastPlacesUpdateCameraPosition, which callers set, to decide when places must be
 * fetched again. FirstLocationListener takes locations from the event bus and centers the map on
 * them until the map counts as moved.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.post.UserLocationGet;
import co.uk.raldania.loko.communication.rest.response.MapBoundsResponse;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapWrapper.DisplayMarkerInterface;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentController;
import co.uk.raldania.loko.enumeration.GroupBy;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.fragment.map.NewPlaceFragment;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.UserGroupDisplay;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.CancelableCallback;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * new Handler() binds to the calling thread's Looper, so every method below that creates one must
 * be called on a thread that has a Looper, such as the main thread, and its Runnables run on that
 * same thread.
 */
public class GoogleMapController implements GoogleMapInterface, OnCameraChangeListener
{
    /**
     * Number of re-posts a retry Runnable allows. The counter is pre-incremented and compared with
     * <=, so failures 1 to 10 each re-post and the eleventh failure stops, giving at most 11
     * attempts spread over about one second at the 100 ms spacing.
     */
    public static final int     MAX_REFRESH_HANDLER                  = 10;
    public static final String  LAST_CAMERA_POSITION                 = "last_camera_position_key";
    /**
     * Read from the application's resources when the class is initialised, so
     * LokoApplication.getInstance() must already return the running application before this class
     * is first used; setUpMapAfterCallback uses it as the top map padding.
     */
    public static final int     ACTION_BAR_PADDING                   = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.spacing_regular);
    /**
     * Sum of ACTION_BAR_PADDING and the search_suggestion_padding dimension, in pixels.
     */
    public static final int     SEARCH_SUGGESTION_PADDING            = ACTION_BAR_PADDING + LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.search_suggestion_padding);
    /**
     * Zoom gap from the last place refresh beyond which shouldDownloadEvents asks for new places
     * whatever the distance; any change of 3.0 levels or more always triggers.
     */
    public static final double  ZOOM_DIFFERENCE_SENSITY              = 3.0;
    /**
     * Scales half the visible diagonal in calculateEventRadius so the radius reaches past the
     * screen's corners: a diagonal of 4000 gives 2000, then 3000.
     */
    public static final double  EVENT_RADIUS_REFRESH_PLACE_MULTIPLIER = 1.5;
    
    static final String         TAG                                  = GoogleMapController.class.getName();
    /**
     * Largest gap, in degrees, between the current tilt and Utils.zoomToTilt that checkIfTilt will
     * correct; gaps of 10 or more are left alone.
     */
    private static final float  TILT_EPS                             = 10f;
    /**
     * How long showBullseyeUnderPlace keeps a temporary bullseye before it clears it: 2000 ms.
     */
    private static final long   BULLSEYE_DELAY                       = TimeUnit.SECONDS.toMillis(2);
    
    /**
     * Zoom recorded at the last ACTION_UP in dispatchTouchEvent. The value -1 means no touch has
     * ended yet, and checkIfTilt then allows a tilt whatever the direction of the zoom change.
     */
    private float               mOldZoom                             = -1;
    /**
     * Radius around the last refresh point within which camera moves do not ask for new places, in
     * the units of Utils.getDistanceBetweenLocations; it is 0 until calculateEventRadius first
     * runs.
     */
    private double              mEventRadius;
    /**
     * Fallback for mEventRadius when the visible region has no extent, so a calculated radius is
     * never left at zero.
     */
    private double              mInitialEventRadius                  = 20000000.0;
    /**
     * Grouping level seen by the previous onCameraMove. It is null until the first call, so that
     * first call always refreshes user positions.
     */
    private GroupBy             actualLevel;
    private boolean             touchingMapEnabled                   = true;
    /**
     * Place now drawn with a bullseye. It is cleared by removeBullseyeUnderPlaceInHandler or by
     * the delayed Runnable in showBullseyeUnderPlace.
     */
    private PlaceDisplay        mPlaceWithBullseye;
    /**
     * Static, so every instance of this class shares it. It becomes true once the camera rests on
     * a point whose latitude and longitude are both nonzero, and FirstLocationListener stops
     * listening once it is true.
     */
    public static boolean      mMapMoved = false;
    
    
    /**
     * Null until setUpMapAfterCallback runs. The retry Runnables below depend on calls through it
     * throwing while it is null.
     */
    GoogleMapWrapper            mGoogleMapWrapper;
    /**
     * Camera position at the last place refresh, set from outside through
     * setLastPlacesUpdateCameraPosition; while it is null, shouldDownloadEvents always answers
     * true.
     */
    private CameraPosition      mLastPlacesUpdateCameraPosition;
    /**
     * Latest camera position seen by onCameraChange, or the start position chosen in
     * handleFirstLocationAndRefreshPlaces.
     */
    private CameraPosition      mLastCameraPosition;
    MapFragment                 mMapFragmentNew;
    public FirstLocationListener mFirstLocationListener;
    private Circle              mTestCircle;
    /**
     * User whose avatar now shows a bullseye, so the next showBullseyeUnderAvatar can clear it
     * first.
     */
    UserDisplay                 userDisplayShowBullseye;
    
    
    public GoogleMapController( final MapFragment mapFragment )
    {
        this.mMapFragmentNew = mapFragment;
    }
    
    
    /**
     * True for EDITING, TIME or TITLE. A null state matches none of these, so it gives false.
     */
    private boolean checkIfGoBackToEventAfterClickingOnMap( final StateEvent actualState )
    {
        return actualState != null && actualState == StateEvent.EDITING || actualState == StateEvent.TIME || actualState == StateEvent.TITLE;
    }
    
    
    /**
     * A map tap steps back once when a new-place fragment is open or the event fragment is in one
     * of the editing states; in every other case the click listener clears the whole history.
     */
    private boolean checkIfGoBackToOneStepAfterClickingOnMap( final StateEvent actualState )
    {
        return mMapFragmentNew.mapFragmentController.mNewPlaceFragment != null || checkIfGoBackToEventAfterClickingOnMap( actualState );
    }
    
    
    /**
     * A map tap navigates only while the event, new-place, place-preview or user-preview fragment
     * is showing.
     */
    private boolean checkIfMapIsClickable()
    {
        return mMapFragmentNew.mapFragmentController.mEventFragment != null || mMapFragmentNew.mapFragmentController.mNewPlaceFragment != null
                || mMapFragmentNew.mapFragmentController.mPlacePreviewFragment != null || mMapFragmentNew.mapFragmentController.mUserPreviewFragment != null;
    }
    
    
    /**
     * Decides whether tiltMap should snap the tilt to Utils.zoomToTilt. It needs a nonzero gap
     * under TILT_EPS, and either no finished touch yet (mOldZoom is -1) or a zoom change whose
     * direction disagrees with the tilt's side of the ideal, that is zooming in with the tilt
     * below it or out with it above. Example: mOldZoom 15, zoom 16, ideal 30, tilt 25 gives diff
     * -5, zoomUp true and tiltUp false, so the map tilts; a tilt of 45 gives diff 15 and is left
     * alone.
     */
    private boolean checkIfTilt( final CameraPosition position )
    {
        final float idealTilt = Utils.zoomToTilt( position.zoom );
        final float diff = position.tilt - idealTilt;
        final boolean zoomUp = position.zoom > this.mOldZoom;
        final boolean tiltUp = position.tilt > idealTilt;
        final boolean sameZoom = this.mOldZoom == position.zoom;
        final boolean isTilt = diff != 0 && (!sameZoom && zoomUp != tiltUp || this.mOldZoom == -1) && Math.abs( diff ) < TILT_EPS;
        
        return isTilt;
    }
    
    
    /**
     * Requests the user positions for the current zoom level.
     */
    private void refreshUserPosition()
    {
        // getCameraPosition falls back to zoom 14 when there is no wrapper, so the request still
        // goes out; nothing in this method reads a reply.
        RestRequestHelper.doRequest().getUsersPositions( new UserLocationGet( getCameraPosition().zoom ) );
    }
    
    
    /**
     * Equal corners give a single point and a box of no area, so the camera instead zooms to 14 on
     * that point. LatLngBounds takes the southwest corner first, so bottom-left comes before
     * top-right; it throws when the southwest latitude lies north of the northeast one.
     */
    final void onGetMapBoundsSuccess( final MapBoundsResponse mapBoundsResponse )
    {
        if( !mapBoundsResponse.getTopRight().equals( mapBoundsResponse.getBottomLeft() ) )
        {
            this.mGoogleMapWrapper.setBounds( new LatLngBounds( mapBoundsResponse.getBottomLeft().getPosition(), mapBoundsResponse.getTopRight().getPosition() ) );
        }
        else
        {
            this.mGoogleMapWrapper.getGoogleMap().animateCamera( CameraUpdateFactory.newLatLngZoom( mapBoundsResponse.getTopRight().getPosition(), 14.0f ) );
        }
    }
    
    
    /**
     * Used by getMapBoundsCallback. The reply may come before the map is ready, so without a
     * wrapper the bounds are applied on a Handler that retries until onGetMapBoundsSuccess stops
     * throwing.
     */
    final void onGetMapBoundsSuccessWithHandler( final MapBoundsResponse mapBoundsResponse )
    {
        if( mGoogleMapWrapper != null )
        {
            onGetMapBoundsSuccess( mapBoundsResponse );
        }
        else
        {
            final Handler handler = new Handler();
            // A one-element array lets the anonymous Runnable raise the retry count, because it
            // can only capture effectively final locals.
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        onGetMapBoundsSuccess( mapBoundsResponse );
                        
                        // Clears anything still queued on this Handler once a run has succeeded.
                        handler.removeCallbacksAndMessages( null );
                    }
                    catch( final Exception e )
                    {
                        // Any exception, not only a missing wrapper, counts as a failed attempt
                        // and schedules another run 100 ms later.
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
    }
    
    
    /**
     * After 250 ms, fades every event except the selected event's place. In PUSH state that place
     * also replaces the temporary marker, and any other state changes nothing. The public overload
     * calls this once its centering animation finishes, and a run that throws is posted again
     * after 100 ms.
     */
    final void onSelectedEvent( @NonNull final EventBasic basic )
    {
        final Handler handler = new Handler();
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Reads the static state of EventFragmentController, not the event fragment
                    // instance that the click listener asks.
                    if( EventFragmentController.getActualState() == StateEvent.BROWSE )
                    {
                        mGoogleMapWrapper.fadeAllOtherEvents( basic.getPlace() );
                    }
                    else if( EventFragmentController.getActualState() == StateEvent.PUSH )
                    {
                        mGoogleMapWrapper.fadeAllOtherEvents( basic.getPlace() );
                        mGoogleMapWrapper.replaceTempMarker( basic.getPlace() );
                    }
                }
                catch( final Exception e )
                {
                    handler.postDelayed( this, 100 );
                }
            }
        }, 250 );
    }
    
    
    /**
     * Clears the flag first so that the redraw below draws the place without its bullseye. A place
     * that passes the filter and is still in PlacesHolder has a regular marker to refresh, and any
     * other place is drawn as the temporary marker. The field is then reset so a later show does
     * not clear this place again.
     */
    final void removeBullseyeUnderPlaceInHandler()
    {
        if( mPlaceWithBullseye != null )
        {
            mPlaceWithBullseye.setShowBullseye( false );
            
            final boolean onFilter = PlacesHolder.getInstance().getPlacesHolderInterface().isPlaceOnFilter( mPlaceWithBullseye.getId() ) && PlacesHolder.getInstance().getPlaceById( mPlaceWithBullseye.getId() ) != null;
            
            if( onFilter )
            {
                mGoogleMapWrapper.refreshMarker( mPlaceWithBullseye );
            }
            else
            {
                mGoogleMapWrapper.replaceTempMarker( mPlaceWithBullseye );
            }
            mPlaceWithBullseye = null;
        }
    }
    
    
    /**
     * Installs map tap, marker-group tap, single-place tap, long press and center-button
     * listeners. They read the fragment fields of mapFragmentController when the event happens, so
     * they react to whichever fragments are open at that moment.
     */
    private void setMapListeners( final LokoActivity activity )
    {
        mGoogleMapWrapper.getGoogleMap().setOnMapClickListener( new OnMapClickListener()
        {
            
            @Override
            public void onMapClick( final LatLng latLng )
            {
                // The keyboard is hidden on every tap, even when the tap then does nothing else.
                LokoApplication.hideKeyboard( activity );
                if( GoogleMapController.this.checkIfMapIsClickable() )
                {
                    // Stays null when no event fragment is open, so the back-step test then
                    // depends only on the new-place fragment.
                    StateEvent actualState = null;
                    
                    if( mMapFragmentNew.mapFragmentController.mEventFragment != null )
                    {
                        actualState = mMapFragmentNew.mapFragmentController.mEventFragment.getController().getActualState();
                    }
                    
                    if( GoogleMapController.this.checkIfGoBackToOneStepAfterClickingOnMap( actualState ) )
                    {
                        activity.onBackPressed();
                    }
                    else
                    {
                        activity.getLokoActivityController().clearMapAndMainFragmentsHistory( activity );
                    }
                }
            }
        } );
        
        // Taps on marker groups are ignored while an event fragment is open. Otherwise the map
        // fragment receives the place ids taken by PlaceService.getIdFromPlaces, or the users.
        mGoogleMapWrapper.setOnPlacesClickListener( new OnEventsClickListener()
        {
            @Override
            public void onEventsClick( final Collection<? extends PlaceDisplay> events, final boolean test )
            {
                if( mMapFragmentNew.mapFragmentController.mEventFragment == null )
                {
                    mMapFragmentNew.onPlacesClick( PlaceService.getIdFromPlaces( events ) );
                }
            }
            
            
            @Override
            public void onUsersClick( final Collection<UserDisplay> users )
            {
                if( mMapFragmentNew.mapFragmentController.mEventFragment == null )
                {
                    mMapFragmentNew.onUsersClick( users );
                }
            }
        } );
        
        // Single-place taps matter only while a new-place fragment is open, and that fragment is
        // told to go to the tapped place id.
        mGoogleMapWrapper.setOnPlaceClickListener( new OnPlaceClickListener()
        {
            
            @Override
            public void onPlaceClick( final String id )
            {
                if( mMapFragmentNew.mapFragmentController.mNewPlaceFragment != null )
                {
                    mMapFragmentNew.mapFragmentController.mNewPlaceFragment.goToPlace( id );
                }
            }
        } );
        
        mGoogleMapWrapper.getGoogleMap().setOnMapLongClickListener( new OnMapLongClickListener()
        {
            
            @Override
            public void onMapLongClick( final LatLng latLng )
            {
                // Any temporary marker is removed before the checks, so a long press always clears
                // it even when nothing else happens.
                mGoogleMapWrapper.removeTempMarker();
                
                // Creating a place needs no open fragment, a holder that is not shared and a zoom
                // of at least 14.25. Otherwise, with no place preview and no shared holder, the
                // camera zooms to 15 on the pressed point. So a long press at zoom 13 zooms in,
                // and a second long press there, now at 15, can open the new-place fragment.
                if( mMapFragmentNew.mapFragmentController.allFragmentsNull() && !PlacesHolder.getInstance().isShared() && mGoogleMapWrapper.getGoogleMap().getCameraPosition().zoom >= 14.25 )
                {
                    
                    // Users for whom LokoPrefs.isSkiped holds get SkipInfoDialog instead of the
                    // new-place fragment. The others need Utils.checkInternetConnectionAndBar to
                    // pass, and the creation is logged to Flurry before the fragment opens.
                    if( LokoPrefs.isSkiped() )
                    {
                        SkipInfoDialog.newInstance( mMapFragmentNew.lokoActivity.getResources().getColor( R.color.color_primary_bright ) ).show( mMapFragmentNew.lokoActivity.getSupportFragmentManager(), "dialog" );
                    }
                    else if( Utils.checkInternetConnectionAndBar( mMapFragmentNew.lokoActivity ) )
                    {
                        Logger.logFlurryEvent( "Creating_Events", new String[][]
                                { { "type", "long_click" } } );
                        mMapFragmentNew.mapFragmentController.showFragmentNewPlace( latLng );
                    }
                }
                else if( mMapFragmentNew.mapFragmentController.mPlacePreviewFragment == null && !PlacesHolder.getInstance().isShared() )
                {
                    mGoogleMapWrapper.getGoogleMap().animateCamera( CameraUpdateFactory.newLatLngZoom( latLng, 15.0f ) );
                }
            }
        } );
        mGoogleMapWrapper.setOnCenterButtonListener( mMapFragmentNew.createCenterButtonListener() );
    }
    
    
    /**
     * Asks the map fragment to set up the map, passing false, only while the wrapper does not
     * exist yet.
     */
    private void setUpMapIfNeeded()
    {
        if( mGoogleMapWrapper == null )
        {
            mMapFragmentNew.setUpMap( false );
        }
    }
    
    
    /**
     * Answers whether the camera has left the area of the last place refresh. Example with a
     * radius of 3000: going from zoom 14 to 15.5 (gap 1.5, under 3) and moving 1000 away (under
     * 3000 * 0.5 = 1500) gives false; moving 2000 away, or zooming to 17.5 (gap 3.5), gives true.
     * A zero radius is calculated first, since a distance can never be under 0.
     */
    private boolean shouldDownloadEvents( final LatLng latLng, final float zoom )
    {
        if( mEventRadius == 0 )
        {
            calculateEventRadius();
        }
        
        if( mLastPlacesUpdateCameraPosition == null )
        {
            return true;
        }
        else
        {
            if( Math.abs( mLastPlacesUpdateCameraPosition.zoom - zoom ) < ZOOM_DIFFERENCE_SENSITY )
            {
                if( Utils.getDistanceBetweenLocations( latLng, mLastPlacesUpdateCameraPosition.target ) < mEventRadius * 0.5 )
                {
                    return false;
                }
            }
            
            return true;
        }
    }
    
    
    @Override
    public void addNewPinRadiusCircleWithMarker( @NonNull final LatLng latLng, final int radius )
    {
        mGoogleMapWrapper.addNewPinRadiusCircleWithMarker( latLng, radius );
    }
    
    
    /**
     * Always goes through the Handler, even when the wrapper exists, so the listener is added on a
     * later pass of the loop rather than before this method returns.
     */
    @Override
    public void addOnCameraChangeListener( final NewPlaceFragment fragment )
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.addOnCameraChangeListener( fragment );
                    handler.removeCallbacksAndMessages( null );
                    
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    /**
     * Calls the wrapper's map without a null check, so it needs setUpMapAfterCallback to have run.
     */
    @Override
    public void animateCamera( final CameraUpdate update, final CancelableCallback callback )
    {
        mGoogleMapWrapper.getGoogleMap().animateCamera( update, callback );
    }
    
    
    /**
     * Takes half the distance between the visible northeast and southwest corners, multiplies it
     * by 1.5 and stores it. Example: corners 4000 apart give 2000, then 3000. A result of zero, as
     * when the visible region has no extent, stores mInitialEventRadius instead. Needs the
     * wrapper, and throws if called before setUpMapAfterCallback.
     */
    public void calculateEventRadius()
    {
        
        final VisibleRegion region = mGoogleMapWrapper.getGoogleMap().getProjection().getVisibleRegion();
        
        double distanceFromCenterNorth = Utils.getDistanceBetweenLocations( new LatLng( region.latLngBounds.northeast.latitude, region.latLngBounds.northeast.longitude ), new LatLng( region.latLngBounds.southwest.latitude, region.latLngBounds.southwest.longitude ) ) / 2.0;
        
        distanceFromCenterNorth = distanceFromCenterNorth * EVENT_RADIUS_REFRESH_PLACE_MULTIPLIER;
        
        mEventRadius = distanceFromCenterNorth == 0 ? mInitialEventRadius : distanceFromCenterNorth;
    }
    
    
    public void centerMapOnMyLocation( final boolean animate )
    {
        mGoogleMapWrapper.centerMapOnMyLocation( animate );
    }
    
    
    @Override
    public void centerMapOnPosition( final LatLng location, final float zoom, @Nullable final CancelableCallback callback, final boolean animate )
    {
        // the wrapper may still be initializing, so retry later if it is not ready yet
        if( mGoogleMapWrapper == null || location == null )
        {
            // A null location also takes this path. It is passed on to the wrapper unchanged, and
            // a retry follows only if that call throws.
            final Handler handler = new Handler();
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.centerMapOnPosition( location, zoom, callback, animate );
                        
                        handler.removeCallbacksAndMessages( null );
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
        else
        {
            mGoogleMapWrapper.centerMapOnPosition( location, zoom, callback, animate );
        }
    }
    
    
    /**
     * Keeps the current zoom. Unlike the four-argument form, it does nothing and does not retry
     * when the wrapper, its map or the camera position is missing.
     */
    @Override
    public void centerMapOnPosition( final LatLng location, final CancelableCallback callback, final boolean animate )
    {
        if( mGoogleMapWrapper != null && mGoogleMapWrapper.getGoogleMap() != null && mGoogleMapWrapper.getGoogleMap().getCameraPosition() != null )
        {
            this.centerMapOnPosition( location, mGoogleMapWrapper.getGoogleMap().getCameraPosition().zoom, callback, animate );
        }
    }
    
    
    /**
     * Centers at the fixed zoom 17.2 only when selected is true; otherwise nothing happens. On the
     * delayed path, a null place or position ends the Runnable without a call and without a retry,
     * so only a missing wrapper, which makes the call throw, leads to retries.
     */
    @Override
    public void centerOnPlace( final PlaceDisplay placeDisplay, final boolean selected, final CancelableCallback callback, final boolean animate )
    {
        if( selected )
        {
            if( mGoogleMapWrapper == null || placeDisplay == null || placeDisplay.getPosition() == null )
            {
                final Handler handler = new Handler();
                final int[] counter = new int[]
                        { 0 };
                
                handler.postDelayed( new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        try
                        {
                            if( placeDisplay != null && placeDisplay.getPosition() != null )
                            {
                                mGoogleMapWrapper.centerMapOnPosition( placeDisplay.getPosition(), 17.2f, callback, animate );
                            }
                            
                            handler.removeCallbacksAndMessages( null );
                        }
                        catch( final Exception e )
                        {
                            if( ++counter[0] <= MAX_REFRESH_HANDLER )
                            {
                                handler.postDelayed( this, 100 );
                            }
                        }
                    }
                }, 0 );
            }
            else
            {
                mGoogleMapWrapper.centerMapOnPosition( placeDisplay.getPosition(), 17.2f, callback, animate );
            }
        }
    }
    
    
    @Override
    public void clearCacheMarker()
    {
        if( mGoogleMapWrapper != null )
        {
            mGoogleMapWrapper.clearCacheMarker();
        }
        else
        {
            final Handler handler = new Handler();
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.clearCacheMarker();
                        handler.removeCallbacksAndMessages( null );
                        
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
        
    }
    
    
    /**
     * Each call builds a listener that registers itself on the event bus. The field keeps only the
     * newest one, and an earlier one stays registered until it unregisters itself.
     */
    public void createNewLocationListener()
    {
        mFirstLocationListener = new FirstLocationListener();
    }
    
    
    /**
     * Receives touches on the map. ACTION_UP records the zoom that checkIfTilt compares with. A
     * drag while a visible new-place fragment is open sends the camera target to that fragment,
     * and every other event, down and up included, goes through onCameraMove, which may refresh
     * users and tilt the map without animation.
     */
    public void dispatchTouchEvent( @NonNull final MotionEvent event )
    {
        if( mGoogleMapWrapper != null )
        {
            if( event.getAction() == MotionEvent.ACTION_UP )
            {
                mOldZoom = mGoogleMapWrapper.getGoogleMap().getCameraPosition().zoom;
            }
            
            if( mMapFragmentNew.mapFragmentController.mNewPlaceFragment != null && mMapFragmentNew.mapFragmentController.mNewPlaceFragment.isVisible() && event.getAction() == MotionEvent.ACTION_MOVE )
            {
                mMapFragmentNew.mapFragmentController.mNewPlaceFragment.onCameraMove( mGoogleMapWrapper.getGoogleMap().getCameraPosition().target );
            }
            else
            {
                setUpMapIfNeeded();
                onCameraMove( mGoogleMapWrapper.getGoogleMap().getCameraPosition().target );
            }
        }
    }
    
    
    @Override
    public void fadeAllOtherPlaces( final PlaceDisplay marker )
    {
        mGoogleMapWrapper.fadeAllOtherPlaces( marker );
    }
    
    
    /**
     * Never returns null. Without a wrapper it builds a position at zoom 14, tilt 0 and bearing 0
     * on the sticky Location from the event bus, or on 0,0 when no location has been posted.
     */
    @Override
    public CameraPosition getCameraPosition()
    {
        final LatLng latLngNulled = new LatLng( 0.0, 0.0 );
        final CameraPosition position;
        
        if( mGoogleMapWrapper != null )
        {
            position = mGoogleMapWrapper.getGoogleMap().getCameraPosition();
        }
        else
        {
            final Location stickyLocation = LokoApplication.getEventBus().getStickyEvent( Location.class );
            final LatLng latLng = stickyLocation != null ? new LatLng( stickyLocation.getLatitude(), stickyLocation.getLongitude() ) : latLngNulled;
            position = new CameraPosition( latLng, 14.0f, 0, 0 );
        }
        return position;
    }
    
    
    /**
     * Delegates without a null check, so it needs the wrapper to exist.
     */
    @Override
    public boolean getCreatingEvent()
    {
        return mGoogleMapWrapper.getCreatingEvent();
    }
    
    
    @Override
    public double getEventRadius()
    {
        return mEventRadius;
    }
    
    
    @Override
    public CameraPosition getLastCameraPosition()
    {
        return mLastCameraPosition;
    }
    
    
    
    /**
     * Builds a Retrofit callback. Failure only logs and leaves the map as it is. Success ignores
     * responses whose status HttpStatusParser.is204 accepts, and otherwise applies the bounds,
     * waiting for the wrapper if it is not built yet.
     */
    public Callback<MapBoundsResponse> getMapBoundsCallback()
    {
        return new Callback<MapBoundsResponse>()
        {
            @Override
            public void failure( final RetrofitError error )
            {
                Logger.logError( TAG, "getMapBounds - failure" );
            }
            
            
            @Override
            public void success( final MapBoundsResponse mapBoundsResponse, final Response response )
            {
                if( !HttpStatusParser.is204( response.getStatus() ) )
                {
                    onGetMapBoundsSuccessWithHandler( mapBoundsResponse );
                }
            }
        };
    }
    
    
    @Override
    public Projection getProjection()
    {
        return mGoogleMapWrapper.getGoogleMap().getProjection();
    }
    
    
    /**
     * Treats 0,0 as no real location: it shows the world at zoom 1 and leaves mMapMoved as it is,
     * while any other point gets zoom 14 and sets mMapMoved. The radius comes from the region
     * visible before the animation starts. Place refreshing is scheduled by filter at once and
     * again if the animation is cancelled, and a finished animation adds nothing. Needs the
     * wrapper.
     */
    public void handleFirstLocationAndRefreshPlaces( final Location location )
    {
        final LatLng latLng = Utils.latLngFromLocation( location );
        
        float zoom = 14.0f;
        
        if( latLng.latitude == 0 && latLng.longitude == 0 )
        {
            zoom = 1.0f;
        }
        else
        {
            mMapMoved = true;
        }
        
        mLastCameraPosition = new CameraPosition( latLng, zoom, 0, 0 );
        calculateEventRadius();
        
        mMapFragmentNew.getMapFragmentController().setWorkHandlerByFilter();
        
        // mLastCameraPosition was already set to the target above, so readers see the destination
        // while the animation is still running.
        mGoogleMapWrapper.getGoogleMap().animateCamera( CameraUpdateFactory.newLatLngZoom( latLng, zoom ), new CancelableCallback()
        {
            
            @Override
            public void onCancel()
            {
                mMapFragmentNew.getMapFragmentController().setWorkHandlerByFilter();
            }
            
            
            @Override
            public void onFinish()
            {
            }
        } );
    }
    
    
    @SuppressWarnings( "deprecation" )
    @Override
    public void handleMarkerAndBlueDot()
    {
        if( mGoogleMapWrapper != null )
        {
            mGoogleMapWrapper.handleMarkerAndBlueDot();
        }
        else
        {
            final Handler handler = new Handler();
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.handleMarkerAndBlueDot();
                        handler.removeCallbacksAndMessages( null );
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
    }
    
    
    
    /**
     * Always deferred through the Handler. A successful run is simply not posted again, so no
     * Handler cleanup is needed.
     */
    @Override
    public void hideAllOtherEvents( final PlaceDisplay marker )
    {
        final int[] counter = new int[]
                { 0 };
        final Handler handler = new Handler();
        
        handler.postDelayed( new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.hideAllOtherEvents( marker );
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    /**
     * Deferred even when the wrapper exists, so users are hidden on a later pass of the loop.
     */
    @Override
    public void hideAllUsers()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.hideAllUsers();
                    handler.removeCallbacksAndMessages( null );
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
        
    }
    
    
    /**
     * Calls the wrapper directly with no retry, so it needs the wrapper to exist.
     */
    @Override
    public void hideEventsAndPlaces()
    {
        mGoogleMapWrapper.hideEventsAndPlaces();
    }
    
    
    @Override
    public void hideMyMarker()
    {
        mGoogleMapWrapper.hideMyMarker();
    }
    
    
    @Override
    public void hideMyMarkerOrBlueDot()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.hideMyMarkerOrBlueDot();
                    
                    handler.removeCallbacksAndMessages( null );
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    public boolean isGoogleMapWrapperInitialized()
    {
        return mGoogleMapWrapper != null;
    }
    
    
    public boolean isMapMoved()
    {
        return mMapMoved;
    }
    
    
    public boolean isTouchingMapEnabled()
    {
        return touchingMapEnabled;
    }
    
    
    /**
     * Runs only when the refresh service exists; otherwise it logs to Crashlytics which of the
     * position and the service was null. The check for new places uses the radius of the previous
     * view before calculateEventRadius updates it for this one. tiltMap(true) may start an
     * animation that calls back here; after the snap the tilt equals Utils.zoomToTilt, so
     * checkIfTilt sees a zero gap and the cycle ends, provided the map keeps the requested tilt.
     */
    @Override
    public void onCameraChange( final CameraPosition position )
    {
        if( position != null && this.mMapFragmentNew.mapFragmentController.mRefreshPlacesService != null )
        {
            // Both coordinates must be nonzero, so neither the 0,0 start nor a camera on the
            // equator or the prime meridian counts as moved.
            if (position.target.latitude != 0d && position.target.longitude != 0d)
            {
                mMapMoved = true;
            }
            mLastCameraPosition = position;
            if( shouldDownloadEvents( position.target, position.zoom ) )
            {
                mMapFragmentNew.mapFragmentController.setWorkHandlerIfNeeded();
            }
            
            calculateEventRadius();
            
            tiltMap( true );
        }
        else
        {
            Crashlytics.log( Log.ERROR, GoogleMapController.TAG, "position " + ( position == null ) + " mMapFragmentNew.mapFragmentController.mRefreshPlacesService " + ( this.mMapFragmentNew.mapFragmentController.mRefreshPlacesService == null ) );
        }
    }
    
    
    /**
     * Acts only when the zoom crosses into another GroupBy level. Going from DETAILS to CITY swaps
     * individual users for grouped ones, entering DETAILS swaps back, and entering COUNTRY changes
     * no visibility, while each crossing asks for fresh user positions. Example: DETAILS to CITY
     * calls showAllUserGrouped, hideAllUser and refreshUserPosition once, and later moves within
     * CITY call none of them.
     */
    public void onCameraMove( @NonNull final LatLng target )
    {
        switch( GroupBy.getEnumByZoom( mGoogleMapWrapper.getGoogleMap().getCameraPosition().zoom ) )
        {
            case COUNTRY:
                if( actualLevel != GroupBy.COUNTRY )
                {
                    refreshUserPosition();
                }
                break;
            case CITY:
                if( actualLevel != GroupBy.CITY )
                {
                    if( actualLevel == GroupBy.DETAILS )
                    {
                        mGoogleMapWrapper.showAllUserGrouped();
                        mGoogleMapWrapper.hideAllUser();
                    }
                    refreshUserPosition();
                }
                break;
            case DETAILS:
                if( actualLevel != GroupBy.DETAILS )
                {
                    mGoogleMapWrapper.showAllUser();
                    mGoogleMapWrapper.hideAllUserGrouped();
                    refreshUserPosition();
                }
                break;
        }
        // Recorded after the switch so the next call compares against this level; tiltMap(false)
        // then moves the camera without animation.
        actualLevel = GroupBy.getEnumByZoom( mGoogleMapWrapper.getGoogleMap().getCameraPosition().zoom );
        tiltMap( false );
    }
    
    
    public void onChangeToOverviewButton()
    {
        if( mGoogleMapWrapper != null )
        {
            mGoogleMapWrapper.onChangeToOverviewButton();
        }
    }
    
    
    @Override
    public void onRefreshMarker( final PlaceDisplay marker )
    {
        // do nothing here
    }
    
    
    @Override
    public void onRefreshMarkers()
    {
        // Hands the marker refresh to the map fragment's controller, passing false.
        mMapFragmentNew.mapFragmentController.refreshMarkersOnMap( false );
    }
    
    
    /**
     * Starts after 10 ms. With animate set and a known position, it centers on the event's place
     * and runs the fading step of the package-private overload only when that animation finishes,
     * so a cancelled animation skips the fading. Otherwise the fading step runs at once. A run
     * that throws, as while the wrapper is missing, is retried up to MAX_REFRESH_HANDLER times.
     */
    @Override
    public void onSelectedEvent( @NonNull final EventBasic eventBasic, final boolean animate )
    {
        final int[] counter = new int[]
                { 0 };
        final Handler handler = new Handler();
        
        handler.postDelayed( new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    if( animate && eventBasic != null && eventBasic.getPlace() != null && eventBasic.getPlace().getPosition() != null )
                    {
                        mGoogleMapWrapper.centerMapOnPosition( eventBasic.getPlace().getPosition(), new CancelableCallback()
                        {
                            
                            @Override
                            public void onCancel()
                            {
                            }
                            
                            
                            @Override
                            public void onFinish()
                            {
                                onSelectedEvent( eventBasic );
                            }
                        }, true );
                    }
                    else
                    {
                        onSelectedEvent( eventBasic );
                    }
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 10 );
    }
    
    
    /**
     * The animate flag goes to centerOnPlace as its selected argument with animation off, so the
     * camera jumps to zoom 17.2 only when animate is true. Google places keep the other markers
     * and fade them, while other places first hide events and places. Both cases end with only
     * places shown, and those calls need the wrapper.
     */
    @Override
    public void onSelectedPlace( final Place place, final boolean animate )
    {
        centerOnPlace( place, animate, null, false );
        if( place.isGooglePlace() )
        {
            fadeAllOtherPlaces( place );
            showPlacesOnly();
        }
        else
        {
            hideEventsAndPlaces();
            fadeAllOtherPlaces( place );
            showPlacesOnly();
        }
    }
    
    
    /**
     * Applies the pins at once when the wrapper exists; otherwise it retries until the wrapper
     * accepts them.
     */
    @Override
    public void refreshPinMarkers( final Collection<? extends DisplayMarkerInterface> pins )
    {
        if( mGoogleMapWrapper != null )
        {
            mGoogleMapWrapper.refreshPinMarkers( pins );
        }
        else
        {
            final Handler handler = new Handler();
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.refreshPinMarkers( pins );
                        
                        handler.removeCallbacksAndMessages( null );
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
        
    }
    
    
    @Override
    public void refreshUsersGroupedPosition( final Collection<UserGroupDisplay> usersGroupedDisplay )
    {
        // Calls the wrapper directly with no retry, so it needs the wrapper to exist.
        mGoogleMapWrapper.refreshUserGroupedOnMap( usersGroupedDisplay );
    }
    
    
    @Override
    public void refreshUsersPosition( final Map<Long, UserDisplay> usersDisplay )
    {
        if( mGoogleMapWrapper != null )
        {
            mGoogleMapWrapper.refreshUsersPositions( usersDisplay );
        }
        else
        {
            final Handler handler = new Handler();
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.refreshUsersPositions( usersDisplay );
                        
                        handler.removeCallbacksAndMessages( null );
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
    }
    
    
    /**
     * The flag is cleared at once, but the redraw happens on the Handler, so the avatar keeps its
     * bullseye picture until the wrapper can redraw it.
     */
    @Override
    public void removeBullseyeUnderAvatar()
    {
        if( userDisplayShowBullseye != null )
        {
            userDisplayShowBullseye.setShowBullseye( false );
            
            final int[] counter = new int[]
                    { 0 };
            final Handler handler = new Handler();
            
            handler.postDelayed( new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.refreshAvatar( userDisplayShowBullseye );
                        
                        // The field is cleared only after a successful redraw, so a retry still
                        // finds the user to redraw.
                        userDisplayShowBullseye = null;
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
    }
    
    
    /**
     * With a wrapper the bullseye is cleared before this method returns; without one the clearing
     * retries on the Handler.
     */
    @Override
    public void removeBullseyeUnderPlace()
    {
        if( mGoogleMapWrapper != null )
        {
            removeBullseyeUnderPlaceInHandler();
        }
        else
        {
            final int[] counter = new int[]
                    { 0 };
            final Handler handler = new Handler();
            
            handler.postDelayed( new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        removeBullseyeUnderPlaceInHandler();
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
    }
    
    
    /**
     * Removes the circle at once when the wrapper exists; otherwise it retries, and a successful
     * run is simply not posted again.
     */
    @Override
    public void removeNewPinRadiusCircle()
    {
        
        if( mGoogleMapWrapper != null )
        {
            mGoogleMapWrapper.removeNewPinRadiusCircle();
        }
        else
        {
            final int[] counter = new int[]
                    { 0 };
            final Handler handler = new Handler();
            
            handler.postDelayed( new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.removeNewPinRadiusCircle();
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
        
        
    }
    
    
    /**
     * Returns whatever the wrapper reports, and needs the wrapper to exist.
     */
    @Override
    public boolean removeOldMarker( final PlaceNew place )
    {
        return mGoogleMapWrapper.removeOldMarker( place );
    }
    
    
    /**
     * Deferred like addOnCameraChangeListener, even when the wrapper exists.
     */
    @Override
    public void removeOnCameraChangeListener( final NewPlaceFragment fragment )
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.removeOnCameraChangeListener( fragment );
                    handler.removeCallbacksAndMessages( null );
                    
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    @Override
    public void removePlacesMarkers()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.removePlacesMarkers();
                    handler.removeCallbacksAndMessages( null );
                    
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    @Override
    public void removeTempMarker()
    {
        final int[] counter = new int[]
                { 0 };
        final Handler handler = new Handler();
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.removeTempMarker();
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    public void replaceEventsMarkers( final Collection<? extends PlaceDisplay> events )
    {
        mGoogleMapWrapper.replaceEventsMarkers( events );
    }
    
    
    @Override
    public void replaceMarker( final PlaceNew oldPlaceNew, final Category category, final boolean forAdd, final boolean preview )
    {
        // The wrapper takes forAdd before category, the reverse of this method's parameter order.
        mGoogleMapWrapper.replaceMarker( oldPlaceNew, forAdd, category, preview );
    }
    
    
    @Override
    public void replacePlacesMarkers( @NonNull final Collection<PlaceNew> places, final Category category )
    {
        mGoogleMapWrapper.replacePlacesMarkers( places, category );
    }
    
    
    /**
     * Unlike setZoomGesturesEnabled, this applies at once when the wrapper exists and uses the
     * Handler only while it is missing.
     */
    @Override
    public void setAllGesturesEnabled( final boolean enabled )
    {
        if( this.mGoogleMapWrapper != null )
        {
            this.mGoogleMapWrapper.getGoogleMap().getUiSettings().setAllGesturesEnabled( enabled );
        }
        else
        {
            final Handler handler = new Handler();
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.getGoogleMap().getUiSettings().setAllGesturesEnabled( enabled );
                        handler.removeCallbacksAndMessages( null );
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
        
    }
    
    
    @Override
    public void setLastPlacesUpdateCameraPosition( final CameraPosition mLastPlacesUpdateCameraPosition )
    {
        this.mLastPlacesUpdateCameraPosition = mLastPlacesUpdateCameraPosition;
    }
    
    
    @Override
    public void setMapClickable( final boolean clickable )
    {
        touchingMapEnabled = clickable;
    }
    
    
    /**
     * Writes the static flag, so it affects every instance and decides whether
     * FirstLocationListener keeps handling locations.
     */
    public void setMapMoved( final boolean mapMoved )
    {
        mMapMoved = mapMoved;
    }
    
    
    /**
     * padding_top and padding_bottom go to setTopBottomPadding in that order.
     * setUpMapAfterCallback reaches the direct branch, since the wrapper has just been built.
     */
    @Override
    public void setMapPadding( final int padding_top, final int padding_bottom )
    {
        if( mGoogleMapWrapper != null )
        {
            mGoogleMapWrapper.setTopBottomPadding( padding_top, padding_bottom );
        }
        else
        {
            final Handler handler = new Handler();
            final int[] counter = new int[]
                    { 0 };
            
            handler.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        mGoogleMapWrapper.setTopBottomPadding( padding_top, padding_bottom );
                        handler.removeCallbacksAndMessages( null );
                    }
                    catch( final Exception e )
                    {
                        if( ++counter[0] <= MAX_REFRESH_HANDLER )
                        {
                            handler.postDelayed( this, 100 );
                        }
                    }
                }
            }, 0 );
        }
    }
    
    
    /**
     * Always deferred. A successful run is not posted again, so nothing is left queued.
     */
    public void setMovingAndZoomingEnabled( final boolean enabled )
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.setMovingAndZoomingEnabled( enabled );
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    
    @Override
    public void setUpLocationWhileSettingMap()
    {
        // Without the fine location permission nothing changes; GoogleMap.setMyLocationEnabled
        // needs location permission and throws a SecurityException without it.
        if( ContextCompat.checkSelfPermission( LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED )
        {
            // the blue dot is shown only when the avatar is not drawn on the map
            mGoogleMapWrapper.getGoogleMap().setMyLocationEnabled( !LokoPrefs.isAvatarOnMapEnabled() );
        }
    }
    
    
    
    /**
     * Must run once the GoogleMap is ready. The wrapper is built first because every later step
     * here uses it. This controller then listens to camera changes through the wrapper, the tap
     * and long-press listeners are installed, and indoor maps are turned off.
     */
    public void setUpMapAfterCallback( final LokoActivity activity, final GoogleMap googleMap )
    {
        mGoogleMapWrapper = new GoogleMapWrapper( activity, googleMap );
        
        // ACTION_BAR_PADDING is the top value and the map_padding_top dimension the bottom one.
        setMapPadding( GoogleMapController.ACTION_BAR_PADDING, activity.getResources().getDimensionPixelSize( R.dimen.map_padding_top ) );
        
        // Both calls come after the wrapper is built, so the marker setup takes its direct branch
        // and the location setup can reach the map.
        handleMarkerAndBlueDot();
        setUpLocationWhileSettingMap();
        
        mGoogleMapWrapper.addOnCameraChangeListener( this );
        
        // setting map listeners
        setMapListeners( activity );
        mGoogleMapWrapper.getGoogleMap().setIndoorEnabled( false );
    }
    
    
    /**
     * Always deferred, even when the wrapper exists, unlike setAllGesturesEnabled.
     */
    @Override
    public void setZoomGesturesEnabled( final boolean enabled )
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.getGoogleMap().getUiSettings().setZoomGesturesEnabled( enabled );
                    handler.removeCallbacksAndMessages( null );
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    @Override
    public void showAllMarkers()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.showAllMarkers();
                    handler.removeCallbacksAndMessages( null );
                    
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    @Override
    public void showAllUsers()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.showAllUsers();
                    handler.removeCallbacksAndMessages( null );
                    
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    /**
     * The new user's flag is set at once, and the swap happens on the Handler: the previous avatar
     * is cleared and redrawn, then the new one is drawn and remembered.
     */
    @Override
    public void showBullseyeUnderAvatar( final UserDisplay userDisplay )
    {
        userDisplay.setShowBullseye( true );
        
        final int[] counter = new int[]
                { 0 };
        final Handler handler = new Handler();
        
        handler.postDelayed( new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    if( userDisplayShowBullseye != null )
                    {
                        userDisplayShowBullseye.setShowBullseye( false );
                        
                        mGoogleMapWrapper.refreshAvatar( userDisplayShowBullseye );
                    }
                    
                    mGoogleMapWrapper.refreshAvatar( userDisplay );
                    
                    // Remembered only after both redraws succeed, so a failure retries the whole
                    // swap with the previous user still recorded.
                    userDisplayShowBullseye = userDisplay;
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    /**
     * Draws a bullseye under a place after first clearing any earlier one through
     * removeBullseyeUnderPlace. The filter test chooses between refreshing the regular marker and
     * drawing the temporary marker, and its result is kept for the delayed step. With modus true
     * the bullseye goes away after BULLSEYE_DELAY, redrawn with refreshTempMarker for places off
     * the filter; with modus false it stays until removeBullseyeUnderPlace. The immediate redraw
     * calls the wrapper directly, so it needs the wrapper.
     */
    @Override
    public void showBullseyeUnderPlace( @NonNull final PlaceDisplay placeDisplay, final boolean modus )
    {
        placeDisplay.setShowBullseye( true );
        
        if( mPlaceWithBullseye != null )
        {
            removeBullseyeUnderPlace();
        }
        
        mPlaceWithBullseye = placeDisplay;
        
        // The same test as in removeBullseyeUnderPlaceInHandler, so showing and removing redraw
        // the place the same way.
        final boolean onFilter = PlacesHolder.getInstance().getPlacesHolderInterface().isPlaceOnFilter( mPlaceWithBullseye.getId() ) && PlacesHolder.getInstance().getPlaceById( mPlaceWithBullseye.getId() ) != null;
        
        if( onFilter )
        {
            mGoogleMapWrapper.refreshMarker( placeDisplay );
        }
        else
        {
            mGoogleMapWrapper.replaceTempMarker( placeDisplay );
        }
        
        final Handler handler = new Handler();
        handler.postDelayed( new Runnable()
        {
            
            @Override
            public void run()
            {
                // The Runnable always runs once after 2000 ms but changes nothing when modus is
                // false, and it has no retry.
                if( modus )
                {
                    placeDisplay.setShowBullseye( false );
                    
                    if( onFilter )
                    {
                        mGoogleMapWrapper.refreshMarker( placeDisplay );
                    }
                    else
                    {
                        mGoogleMapWrapper.refreshTempMarker( placeDisplay );
                    }
                    mPlaceWithBullseye = null;
                }
            }
        }, BULLSEYE_DELAY );
    }
    
    
    /**
     * Deferred even when the wrapper exists; success clears any queued retry on this Handler.
     */
    @Override
    public void showEventsAndPlaces()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.showEventsAndPlaces();
                    handler.removeCallbacksAndMessages( null );
                    
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    public void showEventsOnly()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.showEventsOnly();
                    handler.removeCallbacksAndMessages( null );
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    /**
     * Deferred the same way as showEventsAndPlaces.
     */
    @Override
    public void showGoogleSuggestionsAndHideRest()
    {
        final Handler handler = new Handler();
        final int[] counter = new int[]
                { 0 };
        
        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mGoogleMapWrapper.showGoogleSuggestionsAndHideRest();
                    handler.removeCallbacksAndMessages( null );
                    
                }
                catch( final Exception e )
                {
                    if( ++counter[0] <= MAX_REFRESH_HANDLER )
                    {
                        handler.postDelayed( this, 100 );
                    }
                }
            }
        }, 0 );
    }
    
    
    /**
     * Calls the wrapper directly with no retry, so it needs the wrapper to exist.
     */
    @Override
    public void showPlacesOnly()
    {
        mGoogleMapWrapper.showPlacesOnly();
    }
    
    
    /**
     * Acts only when tilting is enabled in LokoPrefs and the zoom is above 14; at 14 or below the
     * tilt is left as it is. Target, zoom and bearing are kept, and only the tilt changes to
     * Utils.zoomToTilt of the zoom. Needs the wrapper.
     */
    @Override
    public void tiltMap( final boolean animate )
    {
        if( LokoPrefs.isTiltingOnMapEnabled() )
        {
            final CameraPosition position = mGoogleMapWrapper.getGoogleMap().getCameraPosition();
            
            if( position.zoom > 14.0f )
            {
                if( checkIfTilt( position ) )
                {
                    final CameraPosition newPosition = new CameraPosition( position.target, position.zoom, Utils.zoomToTilt( position.zoom ), position.bearing );
                    if( animate )
                    {
                        mGoogleMapWrapper.getGoogleMap().animateCamera( CameraUpdateFactory.newCameraPosition( newPosition ) );
                    }
                    else
                    {
                        mGoogleMapWrapper.getGoogleMap().moveCamera( CameraUpdateFactory.newCameraPosition( newPosition ) );
                    }
                }
            }
        }
    }
    
    
    /**
     * Registers on the event bus when created. It stays registered until onEventMainThread
     * unregisters it. Public, as the event bus calls it by reflection.
     */
    public class FirstLocationListener
    {
        
        public FirstLocationListener()
        {
            LokoApplication.getEventBus().register( this );
        }
        
        
        // receives location updates posted on the event bus
        public void onEventMainThread( final Location location )
        {
            // Once the map counts as moved and the fine location permission is missing, the
            // location is dropped and the listener unregisters. In every other case the location
            // is handled: for example, a fix at 10, 20 sets mMapMoved and the listener
            // unregisters, while 0,0 keeps it registered unless the map already counted as moved.
            if( mMapMoved && ContextCompat.checkSelfPermission( LokoApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED )
            {
                LokoApplication.getEventBus().unregister( this );
            }
            else
            {
                handleFirstLocationAndRefreshPlaces( location );
                // Checked after handling because handleFirstLocationAndRefreshPlaces sets
                // mMapMoved for any point other than 0,0.
                if( isMapMoved() )
                {
                    LokoApplication.getEventBus().unregister( this );
                }
            }
        }
    }
}
