package co.uk.raldania.loko.communication.rest.callback;

import java.util.List;

/**
 * Hands back either pages of results or the details of one item (null when they could not be
 * read).
 */
public interface ArrayAndDetailsResultCallback<T> {

    void onCalled(List<T>[] arrays);

    void onCalled(T details);
}
