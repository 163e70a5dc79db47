/*
 * Handles the answer to a place-details request made for a place search suggestion. On failure it
 * hides the progress dialog and shows a short error toast. On success it merges the suggestion's
 * place with the returned details into a PlaceNew, logs the click, stores the place, centers the
 * map on it and draws a bullseye under it. Opening the place preview is posted to a Handler, so it
 * runs only after success() has returned.
 */
package co.uk.raldania.loko.controller.fragment.map;

import android.os.Handler;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.list.SearchSuggestionsAdapter;
import co.uk.raldania.loko.communication.rest.response.DetailsResponse;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;

import com.google.android.gms.maps.model.LatLng;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PlaceDetailsCallback implements Callback<DetailsResponse> {
    final /* synthetic */ MapFragmentController this$0;
    final /* synthetic */ SearchSuggestionsAdapter.PlaceSearchResult val$placeResult;

    PlaceDetailsCallback(MapFragmentController mapFragmentController, SearchSuggestionsAdapter.PlaceSearchResult placeSearchResult) {
        this.this$0 = mapFragmentController;
        this.val$placeResult = placeSearchResult;
    }

    /**
     * Runs from the Runnable posted in success; wraps the place's id in a one-element list and
     * asks the controller to show the place preview in its map fragment, passing true for both
     * trailing flags.
     */
    final void _lambda$success$0(PlaceNew placeNew) {
        this.this$0.showFragmentPlacePreview(this.this$0.mapFragmentNew, new SinglePlaceIdList(this, placeNew), true, true);
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError error) {
        // Both failure and success hide the progress dialog before doing anything else.
        this.this$0.mapFragmentNew.hideProgressDialog();
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.place_display_error), 0).show();
    }

    @Override // retrofit.Callback
    public void success(DetailsResponse detailsResponse, Response response) {
        this.this$0.mapFragmentNew.hideProgressDialog();
        // Combines the place from the search suggestion with the details result into the one
        // PlaceNew that every later step uses.
        PlaceNew ret = new PlaceNew(this.val$placeResult.getPlace(), detailsResponse.getResult());
        // The logged type is "address" when the place reports itself as a Google place, otherwise
        // "non-existing place".
        Logger.logFlurryEvent("Search_Result_Click", new String[][]{new String[]{"type", ret.isGooglePlace() ? "address" : "non-existing place"}});
        // The place is stored before the preview is posted, so it is already in PlacesHolder when
        // the preview runs.
        PlacesHolder.getInstance().addToPlaceMap(ret);
        this.this$0.mGoogleMapInterface.centerMapOnPosition(new LatLng(ret.getPosition().latitude, ret.getPosition().longitude), null, false);
        // A new Handler is bound to the calling thread's looper, so the preview opens after
        // success() returns, once the bullseye below has been drawn.
        new Handler().post(PlaceDetailsCallback$$Lambda$1.lambdaFactory$(this, ret));
        this.this$0.mGoogleMapInterface.showBullseyeUnderPlace(ret, false);
    }
}
