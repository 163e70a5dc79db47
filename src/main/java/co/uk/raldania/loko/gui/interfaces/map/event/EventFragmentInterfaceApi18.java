/*
 * Repeats three EventFragmentInterface methods and adds startGalleryActivity; a class implementing
 * both needs one body each.
 */
package co.uk.raldania.loko.gui.interfaces.map.event;

public interface EventFragmentInterfaceApi18 {
    void setViewForNewSubcategory();
    void initValuesToEvent();
    void initValuesToNewEvent();
    void startGalleryActivity();
}
