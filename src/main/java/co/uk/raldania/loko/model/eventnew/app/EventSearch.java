/*
 * Holds one event search result: id, name, likes count, an optional subcategory id and the details
 * of its place. It is built from EventSearchJson, or rebuilt by Parceler through the no-argument
 * constructor and the setters.
 */
package co.uk.raldania.loko.model.eventnew.app;

import co.uk.raldania.loko.model.eventnew.json.EventSearchJson;
import co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class EventSearch {

    private long mId;

    private int likesCount;

    private String name;

    private PlaceSearchDetails place;

    /**
     * Nullable, and the parcel wrapper keeps null distinct from every number.
     */
    private Integer subcategoryId;

    public EventSearch() { }

    public EventSearch(EventSearchJson eventSearchJson){
        setId(eventSearchJson.getId());
        setSubcategoryId(eventSearchJson.getSubcategoryId());
        setName(eventSearchJson.getName());
        setLikesCount(eventSearchJson.getLikesCount());
        // The place is always wrapped in a new PlaceSearchDetails here, so results built from JSON
        // get a non-null place.
        setPlace(new PlaceSearchDetails(eventSearchJson.getPlace()));
    }

    public long getId() { return mId; }

    public int getLikesCount() { return likesCount; }

    public String getName() { return name; }

    public PlaceSearchDetails getPlace() { return place; }

    public Integer getSubcategoryId() { return subcategoryId; }

    public void setId(long id) { this.mId = id; }

    public void setLikesCount(int likesCount) { this.likesCount = likesCount; }

    public void setName(String name) { this.name = name; }

    public void setPlace(PlaceSearchDetails place) { this.place = place; }

    public void setSubcategoryId(Integer subcategoryId) { this.subcategoryId = subcategoryId; }
}
