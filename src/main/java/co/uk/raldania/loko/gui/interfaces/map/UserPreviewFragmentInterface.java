/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package co.uk.raldania.loko.gui.interfaces.map;

public interface UserPreviewFragmentInterface {
}
