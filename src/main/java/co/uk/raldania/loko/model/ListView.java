/*
 * ListView that reports scroll direction to an OnDetectScrollListener while still passing scroll
 * events to an ordinary scroll listener. Each constructor installs one internal listener on the
 * superclass. setOnScrollListener is overridden to store the caller's listener rather than replace
 * the internal one. The internal listener forwards each event to that stored listener, then
 * compares the first visible item and its top offset with those from the previous call.
 */
package co.uk.raldania.loko.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import co.uk.raldania.loko.model.interfaces.OnDetectScrollListener;

public class ListView extends android.widget.ListView {

    OnDetectScrollListener onDetectScrollListener;
    AbsListView.OnScrollListener onScrollListener;

    public ListView(Context context) {
        super(context);
        onCreate(context, null, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, null);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate(context, attrs, defStyle);
    }

    private void onCreate(Context context, AttributeSet attrs, Integer defStyle) {
        setListeners();
    }

    private void setListeners() {
        // Registered through super so that the overridden setOnScrollListener below cannot replace
        // it.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int oldTop;
            private int oldFirstVisibleItem;

            private void onDetectedListScroll(AbsListView absListView, int firstVisibleItem) {
                View view = absListView.getChildAt(0);
                int top = (view == null) ? 0 : view.getTop();
                // Same first item: a larger top means the content moved down, which is reported as
                // up-scrolling (for example, top -40 then -25). Equal tops report nothing.
                if (firstVisibleItem == oldFirstVisibleItem) {
                    if (top > oldTop) {
                        onDetectScrollListener.onUpScrolling();
                    } else if (top < oldTop) {
                        onDetectScrollListener.onDownScrolling();
                    }
                } else {
                    // Different first item: a lower index means up-scrolling and a higher one
                    // down-scrolling, whatever the offsets.
                    if (firstVisibleItem < oldFirstVisibleItem) {
                        onDetectScrollListener.onUpScrolling();
                    } else {
                        onDetectScrollListener.onDownScrolling();
                    }
                }
                // Saved for the next event. Both start at zero, so the first event is compared
                // against item 0 at offset 0.
                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (onDetectScrollListener != null) {
                    onDetectedListScroll(view, firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

}
