/*
 * Callback pair invoked when scrolling is detected moving down or moving up.
 */
package co.uk.raldania.loko.model.interfaces;

public interface OnDetectScrollListener {

    void onDownScrolling();

    void onUpScrolling();
}
