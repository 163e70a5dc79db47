/*
 * Handles the response to a place-details request. On success it turns the JSON into a Place,
 * stores it, updates that place's events and registers its maps if there are any. It then lets
 * MapFragmentController pick the next action. On failure it only logs and posts TaskState.ERROR on
 * the application event bus.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.rest.loader.downloader.places.PlacesDownloader;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.model.placenew.json.PlaceJsonV2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RestRequestHelper$11 implements Callback<PlaceJsonV2> {
    final /* synthetic */ GetPlaceDetailsCallbackActionType val$getPlaceDetailsCallbackActionType;
    final /* synthetic */ Long val$placeId;
    /**
     * This is an array rather than a plain boolean, so the same object the caller holds is passed
     * to MapFragmentController and any change made through it is seen by both.
     */
    final /* synthetic */ boolean[] val$isFromIntent;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$11(RestRequestHelper this$0, GetPlaceDetailsCallbackActionType getPlaceDetailsCallbackActionType, Long placeId, boolean[] isFromIntent) {
        this.this$0 = this$0;
        this.val$getPlaceDetailsCallbackActionType = getPlaceDetailsCallbackActionType;
        this.val$placeId = placeId;
        this.val$isFromIntent = isFromIntent;
    }

    public void success(PlaceJsonV2 placeInformationJson, Response response) {
        Place place = new Place(placeInformationJson);
        PlacesHolder.getInstance().addToPlaceMap(place);
        // Events are converted with the new Place's id rather than val$placeId, so they are tied
        // to the id that came back in the response.
        EventsNewHolder.getInstance().updateAllEvents(PlacesDownloader.convertEventsCardViewJsonToEvent(placeInformationJson.getEvents(), place.getId()));
        // A null map list and an empty one both count as no maps, so an empty list skips
        // MapsHolder and passes false to the controller.
        boolean isMapNormal = place.getMaps() != null && !place.getMaps().isEmpty();
        if (isMapNormal) {
            MapsHolder.getInstance().addPlacesToMapHolder(place.getId(), place.getMaps());
        }
        MapFragmentController.switchPlaceDetailsCallbackActionType(isMapNormal, this.val$getPlaceDetailsCallbackActionType, this.val$placeId, this.val$isFromIntent);
        Logger.logInfo("GetPlaceInformationJson", "success");
    }

    public void failure(RetrofitError retrofitError) {
        Logger.logInfo("GetPlaceInformationJson", "failure");
        LokoApplication.getEventBus().post(TaskState.ERROR);
    }
}
