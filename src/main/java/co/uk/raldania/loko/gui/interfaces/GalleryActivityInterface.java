/*
 * Callbacks for deleting or saving the photo shown in a gallery.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface GalleryActivityInterface {
    void onDeletePhoto();
    void onSavePhoto();
}
