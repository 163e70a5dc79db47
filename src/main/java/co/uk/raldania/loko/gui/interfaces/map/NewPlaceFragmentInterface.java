/*
 * Combines place-choice and save callbacks with accessors. getActivity, getChildFragmentManager
 * and getTag match support Fragment methods, so a Fragment subclass can meet them without new
 * code.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.widget.ProgressBar;

/**
 * Any fragments implementing this, have to respond on
 * -createNewPlace()
 * -onBackPressed()
 */
public interface NewPlaceFragmentInterface {

    void onNewEventPlaceChosen(long placeId, boolean isImageNeeded);

    void showSaveToMapDialog(long placeId, boolean allowEdits, boolean isPlaceNeeded);

    void createNewPlace();

    Activity getActivity();

    void hideImageMarker();

    void onBackPressed();

    void setToolbar(boolean setTextTitle);

    FragmentManager getChildFragmentManager();

    void setGoogleSuggestionsView(boolean setMakerToMyPlace);

    Menu getMenu();

    String getTag();

    /**
     * Returns a Runnable instead of fading at once, so the caller chooses when and where to run
     * it; animationDelay is a long.
     */
    Runnable fadeOutProgressBar(Activity activity, final ProgressBar progressBar,
                                           long animationDelay);
}
