/*
 * Builds a list holding exactly one place id, taken from a PlaceNew, for PlaceDetailsCallback to
 * pass to the place preview.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.model.placenew.app.PlaceNew;

import java.util.ArrayList;

class SinglePlaceIdList extends ArrayList<Long> {
    final /* synthetic */ PlaceDetailsCallback this$1;
    final /* synthetic */ PlaceNew val$pn;

    SinglePlaceIdList(PlaceDetailsCallback placeDetailsCallback, PlaceNew placeNew) {
        this.this$1 = placeDetailsCallback;
        this.val$pn = placeNew;
        add(Long.valueOf(this.val$pn.getId()));
    }
}
