/*
 * Tracks and switches the child screens shown inside the profile fragment, such as settings, edit
 * profile, followers, feedback, contacts, avatar, find user and the map screens. showFragment and
 * showFollowersWithParams create a screen, keep it in a matching field and place it in the profile
 * fragment's child stack under a FragmentEnum tag. onFragmentCreated and onFragmentDestroyed keep
 * those fields in step with the screens' lifecycles. handleFragments uses which field is non-null
 * to decide what a back step pops, and manageOnActivityResult uses the same fields to route
 * activity results. After a restore, readFromSaveStateChildFragments rebuilds the fields from the
 * child fragments that were kept.
 */
package co.uk.raldania.loko.controller.fragment.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.controller.NavigationBarController;
import co.uk.raldania.loko.controller.fragment.ChildFragmentTransactionController;
import co.uk.raldania.loko.enumeration.FragmentAnimationType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.login.ContactsFragment;
import co.uk.raldania.loko.gui.fragment.profile.AvatarFragment;
import co.uk.raldania.loko.gui.fragment.profile.EditProfileFragment;
import co.uk.raldania.loko.gui.fragment.profile.FeedbackFragment;
import co.uk.raldania.loko.gui.fragment.profile.FindUserFragment;
import co.uk.raldania.loko.gui.fragment.profile.FollowerListFragment;
import co.uk.raldania.loko.gui.fragment.profile.ProfileFragment;
import co.uk.raldania.loko.gui.fragment.profile.SettingsFragment;
import co.uk.raldania.loko.gui.fragment.profile.map.ManageMapsFragment;
import co.uk.raldania.loko.gui.fragment.profile.map.MapDetailsFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.logger.Logger;

import java.util.List;

public class ProfileChildFragmentsController
		implements ProfileChildFragmentInterface {

	private static final String TAG = ProfileChildFragmentsController.class.getName();

	/**
	 * The activity is used here only to reach its navigation bar controller; showFragment and
	 * handleFragments take their own activity argument for hiding the keyboard.
	 */
	private LokoActivity mLokoActivity;
	/**
	 * Host whose child fragment manager holds every screen this class shows; its parent toolbar is
	 * hidden while a child screen is created and shown again when several of the screens are
	 * popped.
	 */
	private ProfileFragment mProfileFragment;

	/**
	 * Each field holds the live instance of one child screen, or null when that screen is not
	 * tracked. The first non-null field in a fixed order is treated as the screen on top, so a
	 * field left set after its screen is gone would still receive back presses and activity
	 * results.
	 */
	@Nullable private SettingsFragment     mSettingsFragment;
	@Nullable private EditProfileFragment  mEditProfileFragment;
	@Nullable private FeedbackFragment     mFeedbackFragment;
	@Nullable private AvatarFragment       mAvatarFragment;
	@Nullable private FollowerListFragment mFollowerListFragment;
	@Nullable private ContactsFragment   mContactsFragment;
	@Nullable private FindUserFragment     mFindUserFragment;
	@Nullable private ManageMapsFragment   mManageMapsFragment;
	@Nullable private MapDetailsFragment   mMapDetailsFragment;

	/**
	 * Both references are kept for the controller's lifetime; nothing is checked here, though
	 * later methods test mProfileFragment for null before using it.
	 */
	public ProfileChildFragmentsController(LokoActivity lokoActivity, ProfileFragment
			profileFragment) {
		mLokoActivity = lokoActivity;
		mProfileFragment = profileFragment;
	}

	/* Create/Destroy Fragment View Methods */

	private void hideNavigationBar() {
		// The bar is hidden at once, with no animation, whenever a child screen reports that it
		// was created.
		mLokoActivity.getNavigationBarController()
				.hideNavigationBar(NavigationBarController.AnimationType.NONE);
	}

	/**
	 * Each created handler casts to its screen's type, so the FragmentEnum given to
	 * onFragmentCreated must match the fragment's real class or a ClassCastException is thrown;
	 * each destroyed handler only clears its field and leaves the navigation bar as it is.
	 */
	private void onAvatarFragmentCreated(EventBusFragment fragment) {
		mAvatarFragment = (AvatarFragment) fragment;
		hideNavigationBar();
	}

	private void onAvatarFragmentDestroyed() {
		mAvatarFragment = null;
	}

	private void onEditProfileFragmentCreated(EventBusFragment fragment) {
		mEditProfileFragment = (EditProfileFragment) fragment;
		hideNavigationBar();
	}

	private void onEditProfileFragmentDestroyed() {
		mEditProfileFragment = null;
	}

	private void onFbFriendsFragmentCreated(EventBusFragment fragment) {
		mContactsFragment = (ContactsFragment) fragment;
		hideNavigationBar();
	}

	private void onFbFriendsFragmentDestroyed() {
		mContactsFragment = null;
	}

	private void onFeedbackFragmentCreated(EventBusFragment fragment) {
		mFeedbackFragment = (FeedbackFragment) fragment;
		hideNavigationBar();
	}

	private void onFeedbackFragmentDestroyed() {
		mFeedbackFragment = null;
	}

	private void onFindUserFragmentCreated(EventBusFragment fragment) {
		mFindUserFragment = (FindUserFragment) fragment;
		hideNavigationBar();
	}

	private void onFindUserFragmentDestroyed() {
		mFindUserFragment = null;
	}

	private void onFollowersFragmentCreated(EventBusFragment fragment) {
		mFollowerListFragment = (FollowerListFragment) fragment;
		hideNavigationBar();
	}

	private void onFollowersFragmentDestroyed() {
		mFollowerListFragment = null;
	}

	private void onManageMapsFragmentCreated(EventBusFragment fragment) {
		mManageMapsFragment = (ManageMapsFragment) fragment;
		hideNavigationBar();
	}

	private void onManageMapsFragmentDestroyed() {
		mManageMapsFragment = null;
	}

	private void onMapDetailsFragmentCreated(EventBusFragment fragment) {
		mMapDetailsFragment = (MapDetailsFragment) fragment;
		hideNavigationBar();
	}

	private void onMapDetailsFragmentDestroyed() {
		mMapDetailsFragment = null;
	}

	private void onSettingsFragmentCreated(EventBusFragment fragment) {
		mSettingsFragment = (SettingsFragment) fragment;
		hideNavigationBar();
	}

	private void onSettingsFragmentDestroyed() {
		mSettingsFragment = null;
	}

	/* ProfileChildFragmentInterface Methods */

	@Override
	public void clearAllChildProfiles() {
		// The stack is cleared before the fields are nulled, and the parent toolbar and profile
		// are restored only after that, so areAllFragmentsNull is already true once the profile is
		// shown again.
		FragmentManager childFragmentManager = mProfileFragment.getChildFragmentManager();
		ChildFragmentTransactionController.clearStack(childFragmentManager);
		setAllFragmentsNull();
		mProfileFragment.showParentToolbarAndInitializeProfile();
	}

	@Override
	public boolean isOwnProfile() {
		// Delegates to the profile fragment's own controller, so every child screen gets the same
		// answer about whose profile is shown.
		return mProfileFragment.getProfileFragmentController().isOwnProfile();
	}

	@Override
	public void onFragmentCreated(MainFragment fragment, FragmentEnum fragmentEnum) {
		Logger.logInfo(TAG, "onFragmentCreated " + fragmentEnum.toString());
		// The parent toolbar is hidden for every value, including values with no case below, which
		// then change no field.
		mProfileFragment.hideParentToolbar();
		switch (fragmentEnum) {
			case FRAGMENT_SETTINGS:
				onSettingsFragmentCreated(fragment);
				break;
			case FRAGMENT_EDIT_PROFILE:
				onEditProfileFragmentCreated(fragment);
				break;
			case FRAGMENT_FIND_USER:
				onFindUserFragmentCreated(fragment);
				break;
			case FRAGMENT_FOLLOWERS:
				onFollowersFragmentCreated(fragment);
				break;
			case FRAGMENT_FEEDBACK:
				onFeedbackFragmentCreated(fragment);
				break;
			case FRAGMENT_CONTACTS:
				onFbFriendsFragmentCreated(fragment);
				break;
			case FRAGMENT_AVATAR:
				onAvatarFragmentCreated(fragment);
				break;
			case FRAGMENT_MANAGE_MAPS:
				onManageMapsFragmentCreated(fragment);
				break;
			case FRAGMENT_MAP_DETAILS:
				onMapDetailsFragmentCreated(fragment);
				break;
		}
	}

	@Override
	public void onFragmentDestroyed(FragmentEnum fragmentEnum) {
		Logger.logInfo(TAG, "onFragmentDestroyed " + fragmentEnum.toString());
		// Only the field is cleared; the navigation bar and parent toolbar are left to whoever
		// pops the screen, such as handleFragments or clearAllChildProfiles.
		switch (fragmentEnum) {
			case FRAGMENT_SETTINGS:
				onSettingsFragmentDestroyed();
				break;
			case FRAGMENT_EDIT_PROFILE:
				onEditProfileFragmentDestroyed();
				break;
			case FRAGMENT_FIND_USER:
				onFindUserFragmentDestroyed();
				break;
			case FRAGMENT_FOLLOWERS:
				onFollowersFragmentDestroyed();
				break;
			case FRAGMENT_FEEDBACK:
				onFeedbackFragmentDestroyed();
				break;
			case FRAGMENT_CONTACTS:
				onFbFriendsFragmentDestroyed();
				break;
			case FRAGMENT_AVATAR:
				onAvatarFragmentDestroyed();
				break;
			case FRAGMENT_MANAGE_MAPS:
				onManageMapsFragmentDestroyed();
				break;
			case FRAGMENT_MAP_DETAILS:
				onMapDetailsFragmentDestroyed();
				break;
		}
	}

	@Override
	public void showFragment(LokoActivity lokoActivity, FragmentEnum fragmentEnum, Bundle bundle) {
		// The keyboard is hidden before any transaction, even for values with no case below.
		LokoApplication.hideKeyboard(lokoActivity);
		// Every case builds a fresh instance, stores it in the matching field and replaces the
		// profile fragment's content with it, tagged by its FragmentEnum so that handleFragments
		// can later pop back to and including that entry. Nothing happens when the host is null,
		// and values with no case only hide the keyboard.
		switch (fragmentEnum) {
			case FRAGMENT_SETTINGS:
				if (mProfileFragment != null) {
					mSettingsFragment = SettingsFragment.newInstance();
					ChildFragmentTransactionController.showReplaceFragmentInFragment
							(mProfileFragment, mSettingsFragment, FragmentAnimationType.NONE,
									FragmentEnum.FRAGMENT_SETTINGS);
				}
				break;
			case FRAGMENT_EDIT_PROFILE:
				if (mProfileFragment != null) {
					mEditProfileFragment = EditProfileFragment.newInstance();
					ChildFragmentTransactionController.showReplaceFragmentInFragment
							(mProfileFragment, mEditProfileFragment, FragmentAnimationType.NONE,
									FragmentEnum.FRAGMENT_EDIT_PROFILE);
				}
				break;
			case FRAGMENT_FIND_USER:
				if (mProfileFragment != null) {
					// A null bundle, or one without the key, leaves the flag false.
					boolean isRecommendedByFindUser = false;
					if (bundle != null)
						isRecommendedByFindUser =
								bundle.getBoolean("loko_suggested_by_find_user",
										false);
					mFindUserFragment = FindUserFragment.newInstance(isRecommendedByFindUser);

					ChildFragmentTransactionController.showReplaceFragmentInFragment
							(mProfileFragment, mFindUserFragment, FragmentAnimationType.NONE,
									FragmentEnum.FRAGMENT_FIND_USER);
				}
				break;
			case FRAGMENT_FEEDBACK:
				if (mProfileFragment != null) {
					mFeedbackFragment = FeedbackFragment.newInstance();

					ChildFragmentTransactionController.showReplaceFragmentInFragment(
							mProfileFragment, mFeedbackFragment, FragmentAnimationType.NONE,
							FragmentEnum.FRAGMENT_FEEDBACK);
				}
				break;
			case FRAGMENT_CONTACTS:
				if (mProfileFragment != null) {
					mContactsFragment = ContactsFragment.newInstance();
					ChildFragmentTransactionController.showReplaceFragmentInFragment(
							mProfileFragment, mContactsFragment, FragmentAnimationType.NONE,
							FragmentEnum.FRAGMENT_CONTACTS);
				}
				break;
			case FRAGMENT_AVATAR:
				if (mProfileFragment != null) {
					mAvatarFragment = AvatarFragment.newInstance();

					ChildFragmentTransactionController.showReplaceFragmentInFragment
							(mProfileFragment, mAvatarFragment, FragmentAnimationType.NONE,
									FragmentEnum.FRAGMENT_AVATAR);
				}
				break;
			case FRAGMENT_MANAGE_MAPS:
				if (mProfileFragment != null) {
					mManageMapsFragment = new ManageMapsFragment();
					ChildFragmentTransactionController.showReplaceFragmentInFragment
							(mProfileFragment, mManageMapsFragment,
									FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_MANAGE_MAPS);
				}
				break;
			case FRAGMENT_MAP_DETAILS:
				if (mProfileFragment != null) {
					// The bundle is passed on unchanged, null included, so the map details screen
					// gets exactly the arguments the caller supplied.
					mMapDetailsFragment = MapDetailsFragment.newInstance(bundle);
					ChildFragmentTransactionController.showReplaceFragmentInFragment
							(mProfileFragment, mMapDetailsFragment,
									FragmentAnimationType.NONE, FragmentEnum.FRAGMENT_MAP_DETAILS);
				}
				break;
		}
	}

	public void showFollowersWithParams(LokoActivity lokoActivity, boolean pendingFollowers,
	                                    int dialog,
	                                    long profileId) {
		// A profileId of zero is replaced by the id stored in LokoPrefs, while any other id is
		// used as given.
		if (profileId == 0)
			profileId = LokoPrefs.getProfileId();
		mFollowerListFragment = FollowerListFragment.newInstance(profileId, dialog);
		// The flag is static, so it is shared by every follower list, and it is set before the
		// transaction because it also picks the tag: true tags the entry FRAGMENT_FOLLOWERS, false
		// tags it FRAGMENT_FOLLOWING.
		FollowerListFragment.PENDING_FOLLOWERS = pendingFollowers;

		// The fragment and the field are set even when the host is null; only the transaction is
		// skipped.
		if (mProfileFragment != null) {
			ChildFragmentTransactionController.showReplaceFragmentInFragment
					(mProfileFragment, mFollowerListFragment, FragmentAnimationType.NONE,
							FollowerListFragment.PENDING_FOLLOWERS ?
									FragmentEnum.FRAGMENT_FOLLOWERS :
									FragmentEnum.FRAGMENT_FOLLOWING);
		}
	}

	/* Local API methods */

	public boolean areAllFragmentsNull() {
		// True once no child screen is tracked, which is the state clearAllChildProfiles and
		// setAllFragmentsNull leave behind.
		return mSettingsFragment == null && mEditProfileFragment == null
				&& mFeedbackFragment == null && mAvatarFragment == null
				&& mFollowerListFragment == null && mContactsFragment == null
				&& mFindUserFragment == null && mManageMapsFragment == null
				&& mMapDetailsFragment == null;
	}

	public EditProfileFragment getEditProfileFragment() {
		return mEditProfileFragment;
	}

	public void handleFragments(LokoActivity lokoActivity, boolean isPushFragment) {
		// Each branch handles one back step for the first non-null field in the order below, so if
		// two fields are set only the earlier one is popped: with both manage maps and settings
		// set, manage maps is popped and settings stays tracked.
		LokoApplication.hideKeyboard(lokoActivity);
		if (mProfileFragment != null) {
			if (mManageMapsFragment != null) {
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_MANAGE_MAPS);
				mManageMapsFragment = null;
				mProfileFragment.showParentToolbar();
			} else if (mMapDetailsFragment != null) {
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_MAP_DETAILS);
				mMapDetailsFragment = null;
			} else if (mSettingsFragment != null) {
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_SETTINGS);
				mSettingsFragment = null;
				mProfileFragment.showParentToolbar();
			} else if (mEditProfileFragment != null) {
				// handleBack is called while the edit screen is still on the stack, before the
				// pop; afterwards the parent toolbar returns and refreshProfileIfIsOwn is asked to
				// reload the profile.
				mEditProfileFragment.handleBack();
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum
								.FRAGMENT_EDIT_PROFILE);
				mEditProfileFragment = null;
				mProfileFragment.showParentToolbar();
				mProfileFragment.refreshProfileIfIsOwn();
			}
			else if (mFeedbackFragment != null) {
				// When a category is selected, the feedback screen handles the back press itself
				// and the field is kept; only with no category selected is the whole screen
				// popped.
				if (!mFeedbackFragment.isCategorySelected()) {
					ChildFragmentTransactionController
							.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_FEEDBACK);
					mFeedbackFragment = null;
				} else {
					mFeedbackFragment.onBackPressed();
				}
			} else if (mAvatarFragment != null) {
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_AVATAR);
				mAvatarFragment = null;
			} else if (mFollowerListFragment != null) {
				// Both tags are popped because showFollowersWithParams tags the list FOLLOWERS or
				// FOLLOWING depending on the static flag, and either one may be on the stack.
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_FOLLOWERS);
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_FOLLOWING);
				mFollowerListFragment = null;
				mProfileFragment.showParentToolbar();
			} else if (mContactsFragment != null) {
				// A pushed contacts screen is popped alone; otherwise the whole child stack is
				// cleared and the profile restored through clearAllChildProfiles.
				if (isPushFragment) {
					ChildFragmentTransactionController
							.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_CONTACTS);
					mContactsFragment = null;
				} else
					clearAllChildProfiles();
			} else if (mFindUserFragment != null) {
				ChildFragmentTransactionController
						.popBackStackInclusive(mProfileFragment, FragmentEnum.FRAGMENT_FIND_USER);
				mFindUserFragment = null;
				mProfileFragment.showParentToolbar();
			}
		}
	}

	public boolean isAtLeastOneOfBackableFragmentsDisplayed() {
		// Only the two map screens count, the same two that the first branches of handleFragments
		// check.
		return mManageMapsFragment != null || mMapDetailsFragment != null;
	}

	public void manageOnActivityResult(int requestCode, int resultCode, Intent data) {

		// A result goes only to the first non-null field, in this order; the two map screens are
		// not in the chain, so a result that arrives while only one of them is tracked reaches no
		// screen.
		if (mSettingsFragment != null)
			mSettingsFragment.onActivityResult(requestCode, resultCode, data);
		else if (mEditProfileFragment != null)
			mEditProfileFragment.onActivityResult(requestCode, resultCode, data);
		else if (mFeedbackFragment != null)
			mFeedbackFragment.onActivityResult(requestCode, resultCode, data);
		else if (mAvatarFragment != null)
			mAvatarFragment.onActivityResult(requestCode, resultCode, data);
		else if (mFollowerListFragment != null)
			mFollowerListFragment.onActivityResult(requestCode, resultCode, data);
		else if (mContactsFragment != null)
			mContactsFragment.onActivityResult(requestCode, resultCode, data);
		else if (mFindUserFragment != null)
			mFindUserFragment.onActivityResult(requestCode, resultCode, data);

	}

	public void readFromSaveStateChildFragments(MainFragment fragment, List<Fragment>
			childFragments) {
		// A null list is ignored and leaves every field as it was.
		if (null != childFragments) {
			// Every surviving MainFragment child is reattached to the given fragment's interface,
			// whether or not it is one of the tracked screens.
			for (Fragment childFragment : childFragments) {
				if (childFragment != null && childFragment instanceof MainFragment)
					((MainFragment) childFragment).attachInterface(fragment);
			}
			// The walk starts at the highest index and stops at the first recognised type, so only
			// one field is restored. For a list of settings then edit profile, i starts at 1, edit
			// profile is stored and the loop ends, leaving mSettingsFragment unchanged.
			for (int i = childFragments.size() - 1; i >= 0; i--) {
				Fragment childFragment = childFragments.get(i);
				if (setFragment(childFragment))
					break;
			}
		}
	}

	public void setAllFragmentsNull() {
		// Only references are dropped and no transaction is made, so callers clear the child stack
		// themselves, as clearAllChildProfiles does.
		mSettingsFragment = null;
		mEditProfileFragment = null;
		mFeedbackFragment = null;
		mAvatarFragment = null;
		mFollowerListFragment = null;
		mContactsFragment = null;
		mFindUserFragment = null;
		mManageMapsFragment = null;
		mMapDetailsFragment = null;
	}

	/**
	 * Returns true only for the nine types checked here. Any other fragment, including null,
	 * returns false and changes no field.
	 */
	public boolean setFragment(Fragment childFragment) {
		// Only the first matching branch runs, so one call sets at most one field.
		boolean found = false;
		if (childFragment instanceof AvatarFragment) {
			mAvatarFragment = (AvatarFragment) childFragment;
			found = true;
		} else if (childFragment instanceof EditProfileFragment) {
			mEditProfileFragment = (EditProfileFragment) childFragment;
			found = true;
		} else if (childFragment instanceof FindUserFragment) {
			mFindUserFragment = (FindUserFragment) childFragment;
			found = true;
		} else if (childFragment instanceof FollowerListFragment) {
			mFollowerListFragment = (FollowerListFragment) childFragment;
			found = true;
		} else if (childFragment instanceof SettingsFragment) {
			mSettingsFragment = (SettingsFragment) childFragment;
			found = true;
		} else if (childFragment instanceof ManageMapsFragment) {
			mManageMapsFragment = (ManageMapsFragment) childFragment;
			found = true;
			Logger.logInfo("fromSaveState", "ManageMapsFragmentSetFragment");
		} else if (childFragment instanceof MapDetailsFragment) {
			mMapDetailsFragment = (MapDetailsFragment) childFragment;
			found = true;
		} else if (childFragment instanceof FeedbackFragment) {
			mFeedbackFragment = (FeedbackFragment) childFragment;
			found = true;
		} else if (childFragment instanceof ContactsFragment) {
			mContactsFragment = (ContactsFragment) childFragment;
			found = true;
		}
		return found;
	}
}
