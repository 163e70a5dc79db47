/*
 * Holds one event entry in search results, read by Gson from the keys id, name, likes, place and
 * subcategoryId.
 */
package co.uk.raldania.loko.model.eventnew.json;

import co.uk.raldania.loko.model.placenew.json.PlaceSearchDetailsJson;

import com.google.gson.annotations.SerializedName;

public class EventSearchJson {
    @SerializedName("likes")
    private int likes;

    @SerializedName("id")
    private long mId;

    @SerializedName("name")
    private String name;

    @SerializedName("place")
    private PlaceSearchDetailsJson place;

    /**
     * This is a boxed Integer, unlike the int in the display type, so a missing key leaves it
     * null. Unboxing the getter's result into an int would then throw a NullPointerException.
     */
    @SerializedName("subcategoryId")
    private Integer subcategoryId;

    public EventSearchJson() {
    }

    public long getId() {
        return mId;
    }

    public int getLikesCount() {
        return likes;
    }

    public String getName() {
        return name;
    }

    public PlaceSearchDetailsJson getPlace() {
        return place;
    }

    public Integer getSubcategoryId() {
        return subcategoryId;
    }
}
