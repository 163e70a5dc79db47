/*
 * Wraps the places web service behind one shared instance that is created on first use. doRequest
 * builds a Retrofit RestAdapter with the timeout client from RestRequestHelper and the configured
 * places host, then creates a proxy for the GooglePlacesRestRequest interface. Each public method
 * adds the fixed key and forwards to that proxy. getDetails, getSearch and getNextSearch block
 * until the reply arrives. getDetailsAsync and getGooglePlacePhoto return at once and report
 * through callbacks, and getDetailsAsync turns a reply into a PlaceNew built from the searched
 * place and its details.
 */
package co.uk.raldania.loko.communication.rest;

import android.location.Location;

import co.uk.raldania.loko.communication.rest.callback.ArrayAndDetailsResultCallback;
import co.uk.raldania.loko.communication.rest.response.DetailsResponse;
import co.uk.raldania.loko.communication.rest.response.GoogleSearchResponse;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.placenew.app.PlaceSearch;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Calls of the places web service (details, nearby search, photos) on the host
 * CommunicationConstants.GOOGLE_PLACES_API_URL. Replies are read with a plain Gson.
 */
public class GooglePlacesRestRequestHelper {

    /**
     * Key sent with every call; the stand-in server does not check it.
     */
    private static final String KEY = "loko-places-key";
    /**
     * Set once by doRequest and reused by every later call.
     */
    private static GooglePlacesRestRequestHelper mGooglePlacesRestRequestHelper;
    private final GooglePlacesRestRequest mRestRequest;

    /**
     * In Retrofit 1, a method with a return type runs on the calling thread and throws
     * RetrofitError when the call fails. A method that ends in a Callback returns nothing and
     * reports success or failure through that callback.
     */
    interface GooglePlacesRestRequest {
        @GET("/maps/api/place/details/json")
        DetailsResponse getDetails(@Query("placeid") String placeId, @Query("key") String key);

        @GET("/maps/api/place/details/json")
        void getDetails(@Query("placeid") String placeId, @Query("key") String key, Callback<DetailsResponse> callback);

        /**
         * location is "latitude,longitude".
         */
        @GET("/maps/api/place/nearbysearch/json")
        GoogleSearchResponse getSearch(@Query("location") String location, @Query("radius") int radius, @Query("type") String type, @Query("key") String key);

        @GET("/maps/api/place/nearbysearch/json")
        GoogleSearchResponse getNextSearch(@Query("pagetoken") String pageToken, @Query("key") String key);

        /**
         * The body is the image itself. A null maxHeight leaves that query out.
         */
        @GET("/maps/api/place/photo")
        void getPhoto(@Query("photoreference") String photoReference, @Query("maxwidth") int maxWidth, @Query("maxheight") Integer maxHeight, @Query("key") String key, Callback<Response> callback);
    }

    private GooglePlacesRestRequestHelper() {
        // Logging is off. The endpoint is fixed when the instance is built.
        mRestRequest = new RestAdapter.Builder()
                .setClient(new OkClient(RestRequestHelper.getTimeOutHttpClient()))
                .setEndpoint(CommunicationConstants.GOOGLE_PLACES_API_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(GooglePlacesRestRequest.class);
    }

    public static GooglePlacesRestRequestHelper doRequest() {
        if (mGooglePlacesRestRequestHelper == null) {
            mGooglePlacesRestRequestHelper = new GooglePlacesRestRequestHelper();
        }
        return mGooglePlacesRestRequestHelper;
    }

    /**
     * Runs the request on the calling thread and throws RetrofitError on failure, so it must not
     * be called from the main thread.
     */
    public DetailsResponse getDetails(String googlePlaceId) {
        return mRestRequest.getDetails(googlePlaceId, KEY);
    }

    /**
     * Hands back the searched place with its details, or null when the details could not be read.
     */
    public void getDetailsAsync(final PlaceSearch placeSearch, final ArrayAndDetailsResultCallback<Place> callback) {
        // A failed call and a reply without a result both hand the callback a null place, so the
        // caller cannot tell them apart.
        mRestRequest.getDetails(placeSearch.getGooglePlaceId(), KEY, new Callback<DetailsResponse>() {
            @Override
            public void success(DetailsResponse detailsResponse, Response response) {
                callback.onCalled(detailsResponse.getResult() == null ? null : new PlaceNew(placeSearch, detailsResponse.getResult()));
            }

            @Override
            public void failure(RetrofitError error) {
                // The cast selects the onCalled(T) overload. A bare null would be ambiguous with
                // onCalled(List<T>[]).
                callback.onCalled((Place) null);
            }
        });
    }

    public void getGooglePlacePhoto(String photoReference, int maxWidth, Integer maxHeight, Callback<Response> callback) {
        mRestRequest.getPhoto(photoReference, maxWidth, maxHeight, KEY, callback);
    }

    /**
     * Fetches the next page of an earlier search by its page token, blocking like getSearch.
     */
    public GoogleSearchResponse getNextSearch(String pageToken) {
        return mRestRequest.getNextSearch(pageToken, KEY);
    }

    public GoogleSearchResponse getSearch(Location location, String type, int radius) {
        // For example, latitude 51.5 and longitude -0.12 give the location query "51.5,-0.12",
        // using the default text form of each double.
        return mRestRequest.getSearch(location.getLatitude() + "," + location.getLongitude(), radius, type, KEY);
    }
}
