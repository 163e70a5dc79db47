/*
 * Runnable that adds a place to a map, putting the place id in the AddPlaceToMapPost body and
 * passing the map id as a separate argument. The callback comes from MapCallbacks.manageMaps.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.MapCallbacks;
import co.uk.raldania.loko.communication.rest.post.AddPlaceToMapPost;

class RestRequestHelper$28 implements Runnable {
    final /* synthetic */ long val$mapId;
    final /* synthetic */ long val$placeId;
    final /* synthetic */ RestRequestHelper this$0;

    /**
     * Both ids are long, so swapping them at a call site still compiles. The order here is
     * placeId, then mapId.
     */
    RestRequestHelper$28(RestRequestHelper this$0, long placeId, long mapId) {
        this.this$0 = this$0;
        this.val$placeId = placeId;
        this.val$mapId = mapId;
    }

    public void run() {
        this.this$0.mRestRequest.addPlaceToMap(LokoPrefs.getToken(), new AddPlaceToMapPost(this.val$placeId), this.val$mapId, MapCallbacks.manageMaps(this, true, this.val$placeId, this.val$mapId));
    }
}
