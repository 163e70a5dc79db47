/*
 * Sends a request that creates a map with the given name and public flag, wrapped in a
 * CreateEditMapPost. The stored token is read each time run is called, and MapCallbacks builds the
 * response callback from this runnable and the same name and flag.
 */
package co.uk.raldania.loko.communication.rest;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.MapCallbacks;
import co.uk.raldania.loko.communication.rest.post.CreateEditMapPost;

@SuppressWarnings("WeakerAccess")
class RestRequestHelper$CreateMap implements Runnable {

    final String name;
    final boolean isPublic;
    final RestRequestHelper restRequestHelper;

    RestRequestHelper$CreateMap(RestRequestHelper restRequestHelper, String name, boolean isPublic) {
        this.restRequestHelper = restRequestHelper;
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public void run() {
        restRequestHelper.mRestRequest.postCreateMap(
                LokoPrefs.getToken(),
                new CreateEditMapPost(name, isPublic),
                MapCallbacks.createMap(this, name, isPublic)
        );
    }
}
