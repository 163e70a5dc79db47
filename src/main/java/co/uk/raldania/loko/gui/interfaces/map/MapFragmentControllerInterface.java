/*
 * Gives map fragments one controller for the main fragment's child FragmentManager, the
 * NavigationBarController and toolbar setup, and routes fragment lifecycle reports, place posting
 * and place detail requests through it.
 */
package co.uk.raldania.loko.gui.interfaces.map;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import co.uk.raldania.loko.controller.NavigationBarController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;

public interface MapFragmentControllerInterface {
    FragmentManager getMainFragmentChildFragmentMenager();

    NavigationBarController getNavigationBarController();

    void onFragmentCreated(MainFragment mainFragment, FragmentEnum fragmentEnum);

    void onFragmentDestroyed(FragmentEnum fragmentEnum);

    void setCustomToolbar(Toolbar toolbar);

    void postPlace(PlaceNew place);

    void showSupportActionBarToolbar();

    /**
     * optionalData is varargs, so a call with no flags gives the implementation an empty array,
     * and it must not assume any index exists.
     */
    void requestPlaceInformation(GetPlaceDetailsCallbackActionType actionType, long placeId, boolean... optionalData);
}
