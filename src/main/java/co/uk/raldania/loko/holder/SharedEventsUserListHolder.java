/*
 * Holds two lists of users for shared events: users who see my shared items and users who shared
 * with me. downloadAllListOfSharedUsers starts one task per list. Each add method replaces its
 * list wholesale, and the two is... checks scan the current list linearly by user id.
 */
package co.uk.raldania.loko.holder;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.task.shared_favourites.GetListOfUserWhoSeeMySharedTask;
import co.uk.raldania.loko.communication.rest.task.shared_favourites.GetListOfUserWhoSharedWithMeTask;
import co.uk.raldania.loko.model.userOnMap.UserOnMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SharedEventsUserListHolder {
  private static SharedEventsUserListHolder sInstance;

  @NonNull
  private final List<UserOnMap> mListOfUserWhoSharedWithMe = new ArrayList<>();

  @NonNull
  private final List<UserOnMap> mListOfUserWhoSeeMyShared = new ArrayList<>();

  private SharedEventsUserListHolder() {
  }

  public synchronized static SharedEventsUserListHolder getInstance() {
    if (sInstance == null) {
      sInstance = new SharedEventsUserListHolder();
    }
    return sInstance;
  }

  /**
   * Clears before adding, so each call replaces the list instead of appending to it; an empty
   * collection leaves the list empty.
   */
  public void addListOfUserWhoSeeMyShared(final Collection<UserOnMap> listOfUsers) {
    mListOfUserWhoSeeMyShared.clear();
    mListOfUserWhoSeeMyShared.addAll(listOfUsers);
  }

  public void addListOfUserWhoSharedWithMe(final Collection<UserOnMap> listOfUsers) {
    mListOfUserWhoSharedWithMe.clear();
    mListOfUserWhoSharedWithMe.addAll(listOfUsers);
  }


  public void downloadAllListOfSharedUsers() {
    new GetListOfUserWhoSeeMySharedTask().execute();
    new GetListOfUserWhoSharedWithMeTask().execute();
  }

  @NonNull
  public List<UserOnMap> getListOfUserWhoSeeMyShared() {
    return mListOfUserWhoSeeMyShared;
  }

  @NonNull
  public List<UserOnMap> getListOfUserWhoSharedWithMe() {
    return mListOfUserWhoSharedWithMe;
  }

  /**
   * Checks the see-my-shared list, not the shared-with-me list. It returns false for every id
   * while that list is empty, for example before any add call.
   */
  public boolean isSharingWithUser(final int userId) {
    for (UserOnMap userLocationOnMap : mListOfUserWhoSeeMyShared) {
      if (userLocationOnMap.getUserId() == userId) {
        return true;
      }
    }
    return false;
  }

  public boolean isUserSharedWithMe(final int userId) {
    for (UserOnMap userOnMap : mListOfUserWhoSharedWithMe) {
      if (userOnMap.getUserId() == userId) {
        return true;
      }
    }
    return false;
  }
}
