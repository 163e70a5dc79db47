/*
 * Sets up a list and its swipe-to-refresh layout, stops refreshing, and reports the top row's
 * vertical position.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface SwipeRefreshInterface {

    void initListView();

    void initSwipeToRefreshLayout();

    void stopRefreshing();

    int getTopRowVerticalPosition();
}
