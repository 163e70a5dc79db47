package co.uk.raldania.loko.service;

import co.uk.raldania.loko.model.eventnew.json.EventCardViewJsonV3;
import co.uk.raldania.loko.model.placenew.app.PlaceIds;
import co.uk.raldania.loko.model.placenew.json.PlaceCardViewJsonV3;

import java.util.ArrayList;
import java.util.List;

public class JsonService {


    /**
     * Event ids in list order, with duplicates kept.
     */
    public static ArrayList<Long> getEventsIdFromPlaceIds(List<EventCardViewJsonV3> jsonList) {
        ArrayList<Long> eventIds = new ArrayList<>();
        for(EventCardViewJsonV3 json: jsonList){
            eventIds.add(json.getId());
        }
        return eventIds;
    }

    /**
     * From list of PlaceCardViewJsonV3, returns list of all event Ids inside these places
     * @param placesJsonList - list of places which are parsed to json
     * @return - all event Ids inside places in placesJsonList
     */
    public static ArrayList<Long> getEventsIdListJSON(ArrayList<? extends PlaceCardViewJsonV3> placesJsonList) {
        ArrayList<Long> placeIds = new ArrayList<>();
        for(PlaceCardViewJsonV3 json: placesJsonList){
            // Ids are appended place by place, so an event listed under two places appears twice.
            placeIds.addAll(getEventsIdFromPlaceIds(json.getEvents()));
        }
        return placeIds;
    }

    /**
     * From list of PlaceCardViewJsonV3,  returns list of all PlaceId coupling with list of event which is inside this place
     * @param placeJsons - list of places which are parsed to json
     * @return - all place Ids inside placeJsons, each with its event Ids
     */
    public static ArrayList<PlaceIds> getPlacesIdListJSON(ArrayList<? extends PlaceCardViewJsonV3> placeJsons){
        ArrayList<PlaceIds> placeIds = new ArrayList<>();
        for(PlaceCardViewJsonV3 json: placeJsons){
            // Each place keeps its own event id list, in the order the JSON gives.
            PlaceIds p = new PlaceIds(Long.valueOf(json.getId()), getEventsIdFromPlaceIds(json.getEvents()));
            placeIds.add(p);
        }
        return placeIds;
    }

}
