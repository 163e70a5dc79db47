/*
 * Builds a list holding exactly one place id, the one carried by a GetPlaceInformationEvent, and
 * keeps both the event and the controller in its fields.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.communication.event.GetPlaceInformationEvent;

import java.util.ArrayList;

class PlaceInformationIdList extends ArrayList<Long> {
    final /* synthetic */ GetPlaceInformationEvent val$getPlaceInformationEvent;
    final /* synthetic */ MapFragmentController this$0;

    PlaceInformationIdList(MapFragmentController mapFragmentController, GetPlaceInformationEvent getPlaceInformationEvent) {
        this.this$0 = mapFragmentController;
        this.val$getPlaceInformationEvent = getPlaceInformationEvent;
        add(Long.valueOf(this.val$getPlaceInformationEvent.getPlaceId()));
    }
}
