/*
 * Callback for asking an implementer to show a progress dialog with a message.
 */
package co.uk.raldania.loko.gui.dialog;

public interface ProgressDialogEventInterface
{
    void showProgressDialog(final String message);
}
