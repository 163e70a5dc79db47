/*
 * Returns "yes" when at least one event is neither past nor future, and "no" otherwise, including
 * for an empty list.
 */
package co.uk.raldania.loko.service;

import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import java.util.ArrayList;

public class FlurryService {
    public static String hasActiveEvents(ArrayList<EventBasic> events){
        for (EventBasic event: events) {
            if(!event.isPast()){
                if(!event.isFuture()){
                    return "yes";
                }
            }
        }

        return "no";
    }

}
