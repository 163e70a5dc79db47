/*
 * Runs a PlacesDownloader on a background thread and hands its PlaceEventLoader to the callback on
 * the UI thread, together with the downloader's filter type. The download time is logged, and a
 * Retrofit failure is replaced by an empty PlaceEventLoader.
 */
package co.uk.raldania.loko.communication.rest.loader;

import android.os.AsyncTask;
import android.util.Log;

import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.loader.downloader.places.PlacesDownloader;
import co.uk.raldania.loko.model.placenew.PlaceEventLoader;
import co.uk.raldania.loko.service.interfaces.PlacesLoaderInterface;

import retrofit.RetrofitError;

public class PlacesLoader<T extends PlacesDownloader> extends AsyncTask<Void, Void, PlaceEventLoader> {

    private final String TAG = PlacesLoader.class.getName();
    private final T mPlaceDownlaoder;
    private final PlacesLoaderInterface mPlacesLoaderInterface;

    public PlacesLoader(T placesDownloader, PlacesLoaderInterface mPlacesLoaderInterface) {
        this.mPlaceDownlaoder = placesDownloader;
        this.mPlacesLoaderInterface = mPlacesLoaderInterface;
    }

    @Override
    protected PlaceEventLoader doInBackground(Void... params) {
        // The start timestamp for the debug log comes from the REST helper's user time, not the
        // system clock.
        long timeBeforeGetTime = RestRequestHelper.doRequest().getTimeActualUser().getTime();
        PlaceEventLoader mEventsPlacesLoader;
        try {
            mEventsPlacesLoader = mPlaceDownlaoder.downloadPlacesWithEventsForLocation();
            Log.d(TAG, RestRequestHelper.doRequest().getTimeActualUser().getTime() - timeBeforeGetTime + " ms");
        } catch (RetrofitError ex) {
            // A Retrofit failure yields an empty loader, so the callback still runs.
            mEventsPlacesLoader = new PlaceEventLoader();
        }
        return mEventsPlacesLoader;

    }

    @Override
    protected void onPostExecute(PlaceEventLoader placeEventLoader) {
        super.onPostExecute(placeEventLoader);
        // onPostExecute runs on the UI thread, and the filter type lets the receiver tell which
        // downloader produced the result.
        mPlacesLoaderInterface.processFinish(placeEventLoader, mPlaceDownlaoder.getFilterType());
    }
}
