/*
 * Declares one callback requesting a numbered page of maps of a MapTypeEnum.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

import co.uk.raldania.loko.enumeration.MapTypeEnum;

public interface LazyLoadOtherMapsInterface {

    void getPagedOtherMaps(int mapPage, MapTypeEnum mMapTypeEnum);
}
