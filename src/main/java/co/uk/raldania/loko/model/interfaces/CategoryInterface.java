/*
 * Contract for a category exposing its name, server id, pin URI, bitmap path and event colour.
 */
package co.uk.raldania.loko.model.interfaces;

public interface CategoryInterface {

    String getBitmapPath();

    int getEventColor();

    String getName();

    String getPinUri();

    Integer getServerId();
}
