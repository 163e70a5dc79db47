/*
 * Empty marker interface: implementers gain only the type, with no methods to provide.
 */
package co.uk.raldania.loko.service.interfaces;

public interface RefreshPlacesInterface {
}
