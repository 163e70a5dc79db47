/*
 * Actions an event screen asks its host for: deleting an event via its PlaceDisplay, marker
 * transparency, leaving the event, toasts, progress and picture dialogs, and menu updates after a
 * download.
 */
package co.uk.raldania.loko.gui.interfaces.map.event;

import android.os.Parcelable;
import android.support.v4.app.DialogFragment;

import co.uk.raldania.loko.gui.fragment.map.EventFragmentBasic;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;

public interface EventFragmentBasicInterface {

    void deleteEvent(PlaceDisplay placeDisplay);
    void makeMarkerTransparent(EventBasic event);
    void backFromEvent();
    EventFragmentBasic getEventFragmentBasic();
    void showToast(String string);
    void showProgressDialog(String string);
    /**
     * input and callback must both be Parcelable, and newLocalId is a long, while
     * updateMenuAfterDownloadEvent takes an int serverId, so the two id kinds are not
     * interchangeable without a conversion.
     */
    void startService(Class<?> cls, Parcelable input, Parcelable callback, long newLocalId);
    void showDialog(DialogFragment dialogFragment, String tag);
    void showEventPictureDialog();
    void updateMenuAfterDownloadEvent(int serverId);
}
