/*
 * Polls the server for user positions every few seconds and redraws user markers when grouped user
 * data for the current zoom arrives on the app event bus. The handler and the subscribed instance
 * are static, so only one instance polls and listens at a time. Constructing an instance, or
 * enabling one through setWorkHandler, takes over from the previous one.
 */
package co.uk.raldania.loko.service;

import android.os.Handler;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.post.UserLocationGet;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.enumeration.GroupBy;
import co.uk.raldania.loko.holder.UsersHolder;
import co.uk.raldania.loko.logger.Logger;

import java.util.concurrent.TimeUnit;

public class RefreshUserService {

    final static String TAG = RefreshUserService.class.getName();

    static Handler mRefreshUserPosition;
    /**
     * 5 seconds, i.e. 5000 ms between polls.
     */
    static final long REFRESH_USERS_POSITIONS_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private GoogleMapInterface mGoogleMapInterface;
    /**
     * The instance currently registered on the event bus.
     */
    private static RefreshUserService sCurrentInstance;

    public RefreshUserService(GoogleMapInterface googleMapInterface) {
        mGoogleMapInterface = googleMapInterface;
        if (mRefreshUserPosition != null) {
            resetHandler();
        }
        mRefreshUserPosition = new Handler();
        makeCurrentSubscriber();
    }

    /**
     * Only the newest or the last resumed instance listens, so an older map's instance drops out
     * until its screen starts refreshing again.
     */
    private void makeCurrentSubscriber() {
        if (sCurrentInstance != null && sCurrentInstance != this && LokoApplication.getEventBus().isRegistered(sCurrentInstance))
            LokoApplication.getEventBus().unregister(sCurrentInstance);
        sCurrentInstance = this;
        if (!LokoApplication.getEventBus().isRegistered(this))
            LokoApplication.getEventBus().register(this, Integer.MAX_VALUE - 5);
    }

    private static void resetHandler() {
        mRefreshUserPosition.removeCallbacksAndMessages(null);
    }

    private void startRefreshPlacesHandler() {

        // The first poll runs one second after enabling, then every 5 s, until resetHandler
        // removes the callbacks.
        mRefreshUserPosition.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(TAG, "Refresh users handler");
                loadUserPositions();
                mRefreshUserPosition.postDelayed(this, REFRESH_USERS_POSITIONS_MILLIS);
            }
        }, 1000);
    }

    public void loadUserPositions() {
        // The request carries only the camera zoom; the reply is not handled in this method.
        UserLocationGet userLocation = new UserLocationGet(mGoogleMapInterface.getCameraPosition().zoom);
        RestRequestHelper.doRequest().getUsersPositions(userLocation);
    }

    public void onEvent(GroupBy groupBy) {
        // Events for a grouping other than the one the current zoom maps to are ignored, so data
        // for a different zoom band does not redraw the markers.
        GroupBy currentGroupBy = GroupBy.getEnumByZoom(mGoogleMapInterface.getCameraPosition().zoom);
        if (groupBy != currentGroupBy)
            return;
        // Country and city levels draw grouped markers; details draws individual users.
        switch (groupBy) {
            case COUNTRY:
                mGoogleMapInterface.refreshUsersGroupedPosition(UsersHolder.getInstance().getUserOnMapCountryGroup());
                break;
            case CITY:
                mGoogleMapInterface.refreshUsersGroupedPosition(UsersHolder.getInstance().getUserOnMapCityGroup());
                break;
            case DETAILS:
                mGoogleMapInterface.refreshUsersPosition(UsersHolder.getInstance().getUserOnMap());
                break;
            default:
                break;
        }

    }


    public void setWorkHandler(boolean isEnable) {
        resetHandler();
        // Enabling re-subscribes before polling so that this instance receives the results it
        // requests.
        if (isEnable) {
            makeCurrentSubscriber();
            startRefreshPlacesHandler();
        }
    }
}
