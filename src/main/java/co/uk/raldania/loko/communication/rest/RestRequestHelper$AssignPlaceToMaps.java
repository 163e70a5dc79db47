/*
 * Sends a request that assigns one place to a set of map lists, using the token stored in
 * LokoPrefs. MapCallbacks builds the response callback from this runnable and the same place and
 * list ids.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.MapCallbacks;
import co.uk.raldania.loko.communication.rest.post.AssignPlaceToMapsPost;

import java.util.Set;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$AssignPlaceToMaps implements Runnable {

    final long placeId;
    final Set mapListIds;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$AssignPlaceToMaps(RestRequestHelper restRequestHelper, long placeId, Set mapListIds) {
        this.restRequestHelper = restRequestHelper;
        this.placeId = placeId;
        this.mapListIds = mapListIds;
    }

    @Override
    public void run() {
        // The token is read on each run, so running this again picks up whatever token is stored
        // then.
        restRequestHelper.mRestRequest.assignPlaceToMaps(
                LokoPrefs.getToken(),
                placeId,
                new AssignPlaceToMapsPost(mapListIds),
                MapCallbacks.assignPlaceToMaps(this, placeId, mapListIds)
        );
    }
}
