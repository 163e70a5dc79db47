/*
 * Runnable that fetches places for a set of map ids. MapService.convertSetToStringQuerry turns the
 * set into one query string, and the same set is handed to MapCallbacks to build the callback.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.MapCallbacks;
import co.uk.raldania.loko.service.MapService;

import java.util.Set;

class RestRequestHelper$27 implements Runnable {
    final /* synthetic */ Set val$mapsIds;
    final /* synthetic */ RestRequestHelper this$0;

    RestRequestHelper$27(RestRequestHelper this$0, Set mapsIds) {
        this.this$0 = this$0;
        this.val$mapsIds = mapsIds;
    }

    public void run() {
        this.this$0.mRestRequest.getMapPlaces(LokoPrefs.getToken(), MapService.convertSetToStringQuerry(this.val$mapsIds), MapCallbacks.getMapPlaces(this, this.val$mapsIds));
    }
}
