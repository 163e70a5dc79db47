/*
 * Keeps the list of users shown in a map preview and the index of the one on screen, and lets the
 * view step through them with wrap-around. The constructor fills the list from the fragment
 * arguments, preferring the saved-state keys written by onSaveInstanceState over the original
 * users-on-map argument. setNewUsers replaces the list and starts again at the first user, and
 * getFullPaddingTop gives a pixel offset built from dimension resources.
 */
package co.uk.raldania.loko.controller.fragment.map.rest;

import android.os.Bundle;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.map.UserPreviewFragmentInterface;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.parceler.Parcels;

public class UserPreviewFragmentController {

	public static final String ARG_USERS_ON_MAP = "usersOnMap";
	public static final String ARG_USERS_ON_MAP_SAVE_STATE = "usersOnMapSaveState";

	public static final String ARG_CURRENT_USER_DISPLAY_SAVE_STATE = "currentUserDisplaySaveState";

	private int mCurrentUser = 0;
	private List<UserDisplay> usersToDisplay;
	private UserPreviewFragmentInterface userPreviewFragmentInterface;

	public UserPreviewFragmentController(UserPreviewFragmentInterface usersPreviewFragmentInterface, Bundle arguments) {
		this.userPreviewFragmentInterface = usersPreviewFragmentInterface;
		checkAndGetArguments(arguments);
	}

	/**
	 * Both branches copy the unwrapped collection into a new ArrayList. Without either key the
	 * list stays null and the index stays 0.
	 */
	private void checkAndGetArguments(Bundle arguments) {
		if (arguments != null && arguments.containsKey(ARG_USERS_ON_MAP_SAVE_STATE)
				&& arguments.containsKey(ARG_CURRENT_USER_DISPLAY_SAVE_STATE)) {
			usersToDisplay = new ArrayList<UserDisplay>((Collection<UserDisplay>) Parcels.unwrap(arguments.getParcelable(ARG_USERS_ON_MAP_SAVE_STATE)));
			mCurrentUser = arguments.getInt(ARG_CURRENT_USER_DISPLAY_SAVE_STATE);
		} else if (arguments != null && arguments.containsKey(ARG_USERS_ON_MAP)) {
			usersToDisplay = new ArrayList<UserDisplay>((Collection<UserDisplay>) Parcels.unwrap(arguments.getParcelable(ARG_USERS_ON_MAP)));
		}
	}

	/**
	 * Writes the same keys the constructor checks first, so a recreated controller resumes on the
	 * same user.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(ARG_USERS_ON_MAP_SAVE_STATE, Parcels.wrap(usersToDisplay));
		outState.putInt(ARG_CURRENT_USER_DISPLAY_SAVE_STATE, mCurrentUser);
	}

	public UserDisplay getCurrentUser() {
		return usersToDisplay.get(mCurrentUser);
	}

	/**
	 * Wraps to the other end rather than taking a remainder: with 3 users, index 2 plus 1 becomes
	 * 0 and index 0 minus 1 becomes 2, but index 1 plus 5 also becomes 0.
	 */
	public void setNextPreviewsUser(int positionToAdd) {
		mCurrentUser += positionToAdd;

		if (mCurrentUser > usersToDisplay.size() - 1) {
			mCurrentUser = 0;
		}
		if (mCurrentUser < 0) {
			mCurrentUser = usersToDisplay.size() - 1;
		}
	}
	
	public int getSizeOfUsers() {
		return usersToDisplay.size();
	}
	
	/**
	 * Copies the given collection, so later changes to the caller's collection do not reach this
	 * list.
	 */
	public void setNewUsers(Collection<UserDisplay> usersDisplays) {
		usersToDisplay = new ArrayList<UserDisplay>(usersDisplays);
		mCurrentUser = 0;
	}
	
	public int getFullPaddingTop() {
		// Sum of five dimension resources, with R.dimen.widget_padding_small counted twice, plus 24 dp converted to
		// pixels.
		return LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_padding_medium)
		+ LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.profile_picture)
		+ LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_padding_small)
		+ LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_padding_small)
		+ LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height)
		+ (int) Utils.convertDpToPixel(24.0F);
	}
}
