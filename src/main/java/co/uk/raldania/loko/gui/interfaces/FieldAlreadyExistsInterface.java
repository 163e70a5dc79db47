/*
 * Callback for clearing the state that marks a field as already taken.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface FieldAlreadyExistsInterface {
    void clearFieldIsAlreadyTaken();
}
