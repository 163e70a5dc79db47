/*
 * Builds a list holding exactly one place id, taken from the given PlaceDisplay when the list is
 * constructed.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

import java.util.ArrayList;

class PlaceDisplayIdList extends ArrayList<Long> {
    final /* synthetic */ MapFragmentController this$0;
    final /* synthetic */ PlaceDisplay val$placeBasic;

    PlaceDisplayIdList(MapFragmentController mapFragmentController, PlaceDisplay placeDisplay) {
        this.this$0 = mapFragmentController;
        this.val$placeBasic = placeDisplay;
        add(Long.valueOf(this.val$placeBasic.getId()));
    }
}
