/*
 * Singleton cache of tags. downloadAllTags starts a GetAllTagsTask, and addTags merges tags into a
 * LinkedHashSet, which keeps first-insertion order and skips tags already present by equals.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.task.GetAllTagsTask;
import co.uk.raldania.loko.model.Tag;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class TagsHolder {
  private static TagsHolder sInstance;

  @NonNull
  private final LinkedHashSet<Tag> mAllTags = new LinkedHashSet<>();

  private TagsHolder() {
  }

  public synchronized static TagsHolder getInstance() {
    if (sInstance == null) {
      sInstance = new TagsHolder();
    }
    return sInstance;
  }

  /**
   * Adds without clearing, so repeated downloads only append tags not yet held.
   */
  public void addTags(Collection<Tag> tags) {
    mAllTags.addAll(tags);
  }

  public void downloadAllTags() {
    new GetAllTagsTask().execute();
  }

  @NonNull
  public LinkedHashSet<Tag> getAllTags() {
    return mAllTags;
  }
}
