/*
 * Process-wide cache of the signed-in user's own feed activities, kept in a TreeSet so iteration
 * follows Feed's ordering. Fetched pages are fed in through addOwnActivities or swapActivities.
 * swapActivities replaces the cache only when the new list's first entry differs from the cached
 * first entry, and changeDisplayName and removeFromHolder edit the cached items in place.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.feed.Feed;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class OwnActivitiesHolder {
  private static OwnActivitiesHolder sInstance;

  @NonNull
  private final TreeSet<Feed> mFeedAcitivities = new TreeSet<>();

  private OwnActivitiesHolder() {
  }

  public synchronized static OwnActivitiesHolder getInstance() {
    if (sInstance == null) {
      sInstance = new OwnActivitiesHolder();
    }
    return sInstance;
  }

  public void addOwnActivities(final Collection<Feed> feeds) {
    Logger.logInfo(OwnActivitiesHolder.class.getSimpleName(), "size " + feeds.size());
    // Only the first feed's user id is checked against the stored profile id. An empty collection
    // adds nothing, and a batch that starts with another user's feed is dropped entirely.
    if (feeds.iterator().hasNext() && feeds.iterator().next().getUserProfile().getUserId() == LokoPrefs.getProfileId()) {
      mFeedAcitivities.addAll(feeds);
    }
  }

  public void changeDisplayName(final String newDisplayName) {
    for (Feed feeds : mFeedAcitivities) {
      feeds.getUserProfile().setDisplayName(newDisplayName);
    }
  }

  public void clearCache() {
    mFeedAcitivities.clear();
  }

  public void downloadPagedActivities(long ts, int page) {
    RestRequestHelper.doRequest().getUsersActivity(ts, page);
  }

  @NonNull
  public TreeSet<Feed> getActivities() {
    return mFeedAcitivities;
  }

  public boolean isFirstElementDiffrent(List<Feed> feeds) {
    boolean isDifferent = true;
    if (!mFeedAcitivities.isEmpty()) {
      Feed feed = mFeedAcitivities.iterator().next();
      // feeds must be non-empty whenever the cache is not, since get(0) is read. A match needs
      // both the same date and the same user id.
      if (feed.getDate().equals(feeds.get(0).getDate()) && feed.getUserProfile().getUserId() == feeds.get(0).getUserProfile().getUserId()) {
        isDifferent = false;
      }
    }
    return isDifferent;
  }

  public void removeFromHolder(final String id) {
    // Iterates a copy so that removing from the live set does not disturb the loop; only the first
    // feed with a matching id is removed.
    TreeSet<Feed> feeds = new TreeSet<>(mFeedAcitivities);
    for (Feed feed : feeds) {
      if (feed.getId().equals(id)) {
        mFeedAcitivities.remove(feed);
        break;
      }
    }
  }

  public void swapActivities(final List<Feed> feeds) {
    if (isFirstElementDiffrent(feeds)) {
      mFeedAcitivities.clear();
      addOwnActivities(feeds);
    }
  }
}
