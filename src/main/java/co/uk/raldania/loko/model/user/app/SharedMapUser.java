/*
 * Extends User with a map count taken from a SharedMapUserJson; unlike its sibling classes it has
 * no no-argument constructor and no Parcel annotation, so it has no parcel wrapper here.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.model.user.json.SharedMapUserJson;

/**
 * The Loko class SharedMapUser models a shared map user.
 */
public class SharedMapUser extends User {
    private int mNumberOfMaps;

    public SharedMapUser(SharedMapUserJson sharedMapUserJson) {
        super(sharedMapUserJson);
        mNumberOfMaps = sharedMapUserJson.getNumberOfMaps();
    }

    public int getNumberOfMaps() {
        return mNumberOfMaps;
    }

    public void setNumberOfMaps(int numberOfMaps) {
        mNumberOfMaps = numberOfMaps;
    }
}
