/*
 * Declares the data a listed map supplies: id, name, two counts and public and default flags.
 */
package co.uk.raldania.loko.gui.interfaces.profile.map;

public interface MapToDisplayInterface {

    long getMapId();

    String getMapName();

    int getNumberOfSharingUsers();

    int getNumberOfPlaces();

    boolean isPublic();

    boolean isDefault();
}
