/*
 * Place preview operations: posting and refreshing a place, requesting details by id, map padding,
 * adding events, and Android helpers.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import android.app.Activity;
import android.content.Intent;

import co.uk.raldania.loko.model.placenew.app.PlaceNew;

public interface PlacePreviewFragmentInterface {

    void showSaveToMapDialog();

    /**
     * Takes right before left, which is the reverse of the usual left-first order, so check
     * argument order at each call.
     */
    void setMapPadding(int right, int left);

    void postPlace(PlaceNew place);

    void preparePlacePreview();

    Activity getActivity();

    void showToast(String string);

    void setListView();

    void setIsFromIntent(boolean val);

    void requestPlaceInformation(long placeId);

    void showBullseyeUnderPlace();

    void refreshPlace();

    void hideDownloadPlaceIndicator();

    void addEvent(long placeId);

    void invalidateMenu();

    void startIntent(Intent intent);
}
