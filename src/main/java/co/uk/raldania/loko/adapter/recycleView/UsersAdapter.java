/*
 * Lists users in a RecyclerView, using a follow-checkbox row when the list holds UserContact items
 * and a card row with a popup menu otherwise. Binding fills the holder and then wires listeners: a
 * photo tap reopens the current LokoActivity on that user's profile, a checkbox change sends
 * follow or unfollow, and the card's more button opens a popup. The popup stores the clicked user
 * in fields that onMenuItemClick later reads to ask the optional shared-map callback for an
 * unshare confirmation.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.holderView.UserBasicHolderView;
import co.uk.raldania.loko.adapter.recycleView.holderView.UserContactsHolderView;
import co.uk.raldania.loko.adapter.recycleView.holderView.UserHolderView;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.profile.map.UsersSharedMapToInterface;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.model.user.app.UserContact;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UserBasicHolderView> implements PopupMenu.OnMenuItemClickListener {

	private List<? extends User> mUsersList;
	private Activity mActivity;
	private int mCount;
	private UsersSharedMapToInterface mUsersSharedMapToInterface;
	private long mClickedUserId;
	private String mClicekdUserName;

	public UsersAdapter(List<? extends User> usersList, Activity activity) {
		// The list is copied and its size cached in mCount, which getItemCount returns and
		// swapData refreshes.
		mUsersList = new ArrayList<>(usersList);
		mActivity = activity;
		mCount = mUsersList.size();
	}

	public UsersAdapter(List<? extends User> usersList, Activity activity, UsersSharedMapToInterface usersSharedMapToInterface) {
		mUsersList = new ArrayList<>(usersList);
		this.mUsersSharedMapToInterface = usersSharedMapToInterface;
		mActivity = activity;
		mCount = mUsersList.size();
	}

	private void initListeners(UserBasicHolderView holderView) {
		// The user id is read when the photo is tapped, from whatever user the holder holds at
		// that moment.
		holderView.mPhoto.setOnClickListener(v -> goToProfile(holderView.mUserContact.getUserId()));

		// Holders of neither type keep only the photo listener.
		if (holderView instanceof UserContactsHolderView) {
			initListenersUserContact(((UserContactsHolderView)holderView));
		} else if (holderView instanceof UserHolderView) {
			initListenersUser(((UserHolderView) holderView));
		}
	}

	private void initListenersUser(UserHolderView mUserContactsHolderView) {
		mUserContactsHolderView.mMoreImage.setOnClickListener(v -> showPopup(v, mUserContactsHolderView.mUserContact.getUserId(),
				mUserContactsHolderView.mDisplayName.getText().toString()
		));
	}

	private void initListenersUserContact(UserContactsHolderView mUserContactsHolderView) {
		mUserContactsHolderView.mFollowCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
			// Only UserContact models carry a following flag, so for other user types a checkbox
			// change sends no request.
			if (mUserContactsHolderView.mUserContact instanceof UserContact) {
				if (checked) {
					RestRequestHelper.doRequest().postFollow(mUserContactsHolderView.mUserContact.getUserId());
					((UserContact)mUserContactsHolderView.mUserContact).setFollowing(true);
				} else {
					RestRequestHelper.doRequest().deleteUnfollow(mUserContactsHolderView.mUserContact.getUserId());
					((UserContact)mUserContactsHolderView.mUserContact).setFollowing(false);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mCount;
	}

	public void goToProfile(long profileId) {
		// Outside a LokoActivity the tap does nothing; otherwise the same activity class is
		// started with extras naming the profile fragment and the user id.
		if(mActivity instanceof LokoActivity) {
			Intent intent = new Intent(mActivity, mActivity.getClass());
			intent.putExtra("relatedFragment", NotificationRelatedFragment.PROFILE);
			intent.putExtra("profileId",  profileId);
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void onBindViewHolder(UserBasicHolderView holder, int position) {
		// Contact holders need a UserContact, so in that case the element at every bound position
		// must be one, or the cast throws ClassCastException.
		if (holder instanceof UserContactsHolderView) {
			((UserContactsHolderView) holder).onBindViewHolderUser((UserContact) mUsersList.get(position), mActivity);
		} else {
			holder.onBindViewHolderUser(mUsersList.get(position), mActivity);
		}
		initListeners(holder);
	}

	@Override
	public UserBasicHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row type for all holders is decided by the first element alone, so a list is
		// expected to hold one kind of user, and index 0 must exist when a holder is created.
		if (mUsersList.get(0) instanceof UserContact) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_followers, parent, false);
			return new UserContactsHolderView(v);
		} else {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_user, parent, false);
			return new UserHolderView(v);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.more_popup_card_item_one_contact:
				if (mUsersSharedMapToInterface != null) {
					String title = LokoApplication.getInstance().getString(R.string.error_dialog_title_stop_sharing_map_with_user, mClicekdUserName);
					mUsersSharedMapToInterface.showUnshareMapWithUserConfirmationDialog(mActivity, title, mClickedUserId);
				}
				break;
		}


		// Returning false reports the click as unhandled to PopupMenu.
		return false;
	}

	public void showPopup(View v, long userId, String userName) {
		PopupMenu popup = new PopupMenu(mActivity, v);
		// These are kept in fields because onMenuItemClick receives only the MenuItem; a later
		// popup overwrites them.
		mClickedUserId = userId;
		mClicekdUserName = userName;
		//adding menu from xml
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_menu_user_card_holderview, popup.getMenu());

		//registering click event for popup item
		popup.setOnMenuItemClickListener(this);
		//displaying menu
		popup.show();
	}

	public void swapData(List<? extends User> newUsers) {
		// The new list is copied and recounted before every row is redrawn.
		mUsersList = new ArrayList<>(newUsers);
		mCount = mUsersList.size();

		notifyDataSetChanged();
	}
}
