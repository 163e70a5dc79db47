/*
 * Request body holding a name under the key "name"; PlaceTypeNamePost extends it.
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class NameJson {
    @SerializedName("name")
    private String mName;

    public NameJson(String name) {
        this.mName = name;
    }
}
