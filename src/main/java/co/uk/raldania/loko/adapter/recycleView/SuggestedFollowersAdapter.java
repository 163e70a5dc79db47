/*
 * Shows suggested followers as checkbox rows in a RecyclerView and turns each checkbox change into
 * a follow or unfollow request. The adapter keeps its own copy of the list with a cached count.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills the holder through
 * setViewWithContact and only then attaches the checkbox listener, so the checked state set while
 * binding never sends a request. The swap methods replace the copy, recount it and redraw every
 * row.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.holderView.UserContactsHolderView;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.model.user.app.SuggestedFollower;

import java.util.ArrayList;
import java.util.List;

public class SuggestedFollowersAdapter extends RecyclerView.Adapter<SuggestedFollowersAdapter.SuggestedFollowersCheckBoxHolderView> {

	public SuggestedFollowersAdapter(List<SuggestedFollower> suggestedFollowerList, Activity activity) {
		// The caller's list is copied, so later edits to it reach the rows only through a swap.
		followerList = new ArrayList<>(suggestedFollowerList);
		mActivity = activity;
		mCount = followerList.size();
	}

	public List<SuggestedFollower> followerList;
	private Activity mActivity;
	int mCount;

	private void initListeners(SuggestedFollowersCheckBoxHolderView holder) {
		holder.mFollowCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
			if (checked) {
				// The model flag is updated alongside the request, so a recycled row rebinds to
				// the new state.
				RestRequestHelper.doRequest().postFollow(holder.mSuggestedFollower.getUserId());
				holder.mSuggestedFollower.setFollowing(true);
			} else {
				RestRequestHelper.doRequest().deleteUnfollow(holder.mSuggestedFollower.getUserId());
				holder.mSuggestedFollower.setFollowing(false);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Reads mCount, which only the constructor and the swap methods set.
		return mCount;
	}

	@Override
	public void onBindViewHolder(SuggestedFollowersCheckBoxHolderView holder, int position) {
		holder.setViewWithContact(followerList.get(position), mActivity);
		initListeners(holder);
	}

	@Override
	public SuggestedFollowersCheckBoxHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_suggested_follower_check, parent, false);

		return new SuggestedFollowersCheckBoxHolderView(v);
	}

	public void swapList(@Nullable List<SuggestedFollower> newUsers) {
		// A null list becomes an empty one, giving a count of zero.
		followerList = newUsers != null ? new ArrayList<>(newUsers) : new ArrayList<>();
		mCount = followerList.size();

		notifyDataSetChanged();
	}

	public void swapUsers(@Nullable List<SuggestedFollower> newUsers) {
		// Does the same as swapList.
		followerList = newUsers != null ? new ArrayList<>(newUsers) : new ArrayList<>();
		mCount = followerList.size();

		notifyDataSetChanged();
	}

	public static class SuggestedFollowersCheckBoxHolderView extends UserContactsHolderView {
		@Bind(R.id.suggested_follower_description)
		public TextView mSuggestedFollowerDescription;

		public SuggestedFollower mSuggestedFollower;

		public SuggestedFollowersCheckBoxHolderView(View itemView) {
			super(itemView);

			itemView.setTag(this);
			ButterKnife.bind(this, itemView);
		}

		public void setViewWithContact(SuggestedFollower user, Activity activity) {
			mSuggestedFollower = user;

			mUserName.setText(user.getUsername());
			mDisplayName.setText(user.getDisplayName());
			loadImage(user.getPhotoURL(), this, activity);

			//remove listener for change when binding data
			mFollowCheck.setOnCheckedChangeListener(null);
			// Clearing first matters for recycled rows: without it, the previous row's listener
			// would fire on setChecked and send a follow or unfollow for this user.
			mFollowCheck.setChecked(mSuggestedFollower.isFollowing());

			mSuggestedFollowerDescription.setText(user.getDescription());
			// Only null hides the description; an empty string keeps the view visible.
			if (user.getDescription() == null) {
				mSuggestedFollowerDescription.setVisibility(View.GONE);
			} else {
				mSuggestedFollowerDescription.setVisibility(View.VISIBLE);
			}
		}
	}
}
