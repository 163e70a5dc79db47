package co.uk.raldania.loko.communication.rest.loader;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import co.uk.raldania.loko.communication.rest.GooglePlacesRestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.GoogleSearchResponse;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.RetrofitError;

/**
 * Loader for get places nearby for different categories
 */
public class NearbySearchLoader
        extends AsyncTaskLoader<HashMap<Category, ArrayList<PlaceNew>>> {
    /**
     * One value serves as both the search radius sent with the request and the distance cut-off
     * applied to results, keeping the two in step.
     */
    private final int mRadius;

    @NonNull
    private final Location mLocation;
    @NonNull
    private Category mCategory;
    /**
     * Last delivered result, kept so onStartLoading can hand it back without reloading; cleared on
     * reset.
     */
    @Nullable
    private HashMap<Category, ArrayList<PlaceNew>> mPlaces;

    public NearbySearchLoader(@NonNull final Context context,
                              @NonNull final Location location,
                              @NonNull final Category category) {
        super(context);
        this.mLocation = location;
        this.mCategory = category;
        this.mRadius = 100;
    }

    /**
     * Appends results lying within mRadius of mLocation to places and returns that same list. A
     * status other than "OK" adds nothing, so the list stays as it was.
     */
    private ArrayList<PlaceNew> getPlacesFromSearchResponse(
            GoogleSearchResponse response,
            ArrayList<PlaceNew> places,
            Category category) {

        if (response.getStatus().equals("OK")) {
            for (GoogleSearchResponse.Result result : response.getResults()) {
                PlaceNew place = new PlaceNew(result, category);
                // Each result is filtered by its own distance, so only places within mRadius are
                // kept.
                if (Utils.getDistanceBetweenLocations(mLocation, place.getPosition()) <= mRadius) {
                    places.add(place);
                }
            }
        }

        return places;
    }

    /**
     * Waits delay ms before asking for the page behind nextPageToken. An interrupt only shortens
     * the wait, and the token is sent unchanged.
     */
    private GoogleSearchResponse sendRequestWithDelay(
            GooglePlacesRestRequestHelper mapRestRequestHelper,
            String nextPageToken, long delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // an interrupted wait just sends the request earlier
        }
        return mapRestRequestHelper.getNextSearch(
                nextPageToken);
    }

    /**
     * Sends the result back to the UI thread.
     */
    @Override
    public void deliverResult(HashMap<Category, ArrayList<PlaceNew>> places) {
        // Cached even while stopped, so a later start can deliver it.
        mPlaces = places;

        // Only a started loader passes results on to its callbacks.
        if (isStarted()) {
            super.deliverResult(places);
        }
    }

    /**
     * Loads all places near the location and in radius and categories for the mCategory.
     */
    @Override
    @NonNull
    public HashMap<Category, ArrayList<PlaceNew>> loadInBackground() {

        HashMap<Category, ArrayList<PlaceNew>> places = new HashMap<>();
        // An empty type still yields an empty list under mCategory, never a missing key.
        String type = Utils.getUniqueGooglePlacesTypeForCategory(mCategory);

        if (!TextUtils.isEmpty(type)) {
            try {
                GooglePlacesRestRequestHelper mapRestRequestHelper = GooglePlacesRestRequestHelper.doRequest();
                GoogleSearchResponse response = mapRestRequestHelper.getSearch(
                        mLocation, type, mRadius);
                // The first page seeds the list that later pages append to; the same list object
                // stays under mCategory.
                places.put(mCategory, getPlacesFromSearchResponse(
                        response, new ArrayList<PlaceNew>(), mCategory));

                // Each page carries a token for the next one; an empty token ends paging.
                while (!TextUtils.isEmpty(response.getNextPageToken())) {
                    String nextPageToken = response.getNextPageToken();
                    //Thread is sleeping for next page token is ready
                    long delay = 200;
                    response = sendRequestWithDelay(mapRestRequestHelper, nextPageToken, delay);
                    // Only a token that is not ready yet (INVALID_REQUEST) is asked again, while the
                    // load runs; any other status ends paging, as it carries no next token.
                    while (response.getStatus().equals("INVALID_REQUEST") && !isLoadInBackgroundCanceled()) {
                        response = sendRequestWithDelay(mapRestRequestHelper, nextPageToken, delay);
                        Logger.logInfo("suggestedPlaces", String.valueOf(response.getStatus()));
                    }

                    places.put(mCategory, getPlacesFromSearchResponse(response,
                            places.get(mCategory), mCategory));
                }
            } catch (RetrofitError error) {
                // TODO Add proper error handling
            }
        } else {
            places.put(mCategory, new ArrayList<PlaceNew>());
        }
        // After a RetrofitError the map holds the pages gathered before the failure, or is empty
        // if the first request failed.
        return places;
    }

    /**
     * Called when the loader needs to be reset.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Any running load is cancelled before the cached result is dropped.
        onStopLoading();

        if (mPlaces != null) {
            mPlaces = null;
        }
    }

    /**
     * Called when the loader is started/restarted.
     */
    @Override
    protected void onStartLoading() {
        // A cached result is delivered at once; a reload follows only if content changed or
        // nothing was cached yet.
        if (mPlaces != null) {
            deliverResult(mPlaces);
        }

        if (takeContentChanged() || mPlaces == null) {
            forceLoad();
        }
    }

    /**
     * Called when the loader is stopped.
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
