/*
 * Extends UserJson with a "numberOfMaps" count, which Gson fills from the same object.
 */
package co.uk.raldania.loko.model.user.json;

import com.google.gson.annotations.SerializedName;

public class SharedMapUserJson extends UserJson {

    @SerializedName("numberOfMaps")
    private int mNumberOfMaps;

    public int getNumberOfMaps() {
        return mNumberOfMaps;
    }
}
