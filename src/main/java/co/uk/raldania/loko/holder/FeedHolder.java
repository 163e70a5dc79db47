/*
 * Keeps a process-wide sorted set of Feed items, ordered by Feed's own comparison, with items that
 * compare equal kept once. swapFeeds replaces the whole set with a page only when that page's
 * first item differs from the cached first item, and getFeeds hands out copies, so callers do not
 * change the cache.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.task.GetOwnFeedPagedTask;
import co.uk.raldania.loko.model.feed.Feed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class FeedHolder {

    @NonNull
    private final TreeSet<Feed> mFeeds = new TreeSet<>();
    private static FeedHolder sInstance;

    private FeedHolder() {
    }

    public static synchronized FeedHolder getInstance() {
        if (sInstance == null) {
            sInstance = new FeedHolder();
        }
        return sInstance;
    }

    public void addFeeds(final List<Feed> feeds) {
        final List<Feed> tempFeeds = new ArrayList<>(feeds);
        mFeeds.addAll(tempFeeds);
    }

    public void clearCache() {
        mFeeds.clear();
    }

    public void downloadPagedFeeds(int page) {
        GetOwnFeedPagedTask task = new GetOwnFeedPagedTask(page);
        task.execute();
    }

    @NonNull
    public TreeSet<Feed> getFeeds() {
        return new TreeSet<>(mFeeds);
    }

    public boolean isFirstElementDifferent(List<Feed> feeds) {
        if (!mFeeds.isEmpty()) {
            // The first cached item in sort order is compared with the page's first item by date
            // and user id; the page must be non-empty whenever the cache is not, and an empty
            // cache always counts as different.
            final Feed feedOnTop = mFeeds.iterator().next();
            final Feed feedOnTopOfPage = feeds.get(0);
            return !feedOnTop.getDate().equals(feedOnTopOfPage.getDate()) ||
                    feedOnTop.getUserProfile().getUserId() !=
                            feedOnTopOfPage.getUserProfile().getUserId();
        }
        return true;
    }

    public void swapFeeds(List<Feed> feeds) {
        if (isFirstElementDifferent(feeds)) {
            mFeeds.clear();
            addFeeds(feeds);
        }
    }
}
