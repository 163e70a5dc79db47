/*
 * Shows followers as rows of the list_follow layout. It works in one of two modes, chosen by
 * whether findUserFragmentInterface is null. Without the interface, the checkbox follows or
 * unfollows through REST, updates the Follower and tapping the photo opens that user's profile.
 * With it, a row tap is passed to the interface and the checkbox cannot be tapped. Rows come from
 * a copied list with a cached count; swapList replaces both and redraws.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.holderView.UserContactsHolderView;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.interfaces.FindUserFragmentInterface;
import co.uk.raldania.loko.model.user.app.Follower;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.FollowerCheckBoxHolderView> {

    /**
     * Public, but getItemCount reads count, so replacing this list anywhere but swapList leaves
     * the row count out of step.
     */
    public List<Follower> followerList;
    private Activity activity;
    private int count;
    /**
     * Null selects follow mode; a non-null value selects suggested-user mode.
     */
    private FindUserFragmentInterface findUserFragmentInterface;


    public FollowersAdapter(List<Follower> follower, Activity activity, FindUserFragmentInterface findUserFragmentInterface) {
        this.followerList = new ArrayList<>(follower);
        this.activity = activity;
        this.count = followerList.size();
        this.findUserFragmentInterface = findUserFragmentInterface;
    }

    private void initListeners(FollowerCheckBoxHolderView holder) {
        // setViewWithFollower has already cleared the old listener and set the checked state, so
        // this listener fires only on user toggles.
        holder.mFollowCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Reads holder.mFollower when the toggle happens, so a recycled holder acts on the
                // follower it shows now; the model flag is updated so a rebind keeps the new
                // state.
                RestRequestHelper.doRequest().postFollow(holder.mFollower.getUserId());
                holder.mFollower.setFollowing(true);
            } else {
                RestRequestHelper.doRequest().deleteUnfollow(holder.mFollower.getUserId());
                holder.mFollower.setFollowing(false);
            }
        });

        holder.mPhoto.setOnClickListener(v -> {
            goToProfile(holder.mFollower.getUserId());
        });
    }

    private void initListenersForSuggestedUser(FollowerCheckBoxHolderView holder) {
        holder.itemView.setOnClickListener(v -> {
            findUserFragmentInterface.onSuggestedByUserClick(holder.mFollower);
        });

        // The checkbox still shows isFollowing() but ignores taps in this mode.
        holder.mFollowCheck.setClickable(false);
    }


    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        // The follower's user id serves as the row id.
        return followerList.get(position).getUserId();
    }

    public void goToProfile(long userId) {
        // Starts the same activity class again, with extras asking it to show the PROFILE fragment
        // for userId.
        Intent startProfileFragmentIntent = new Intent(activity, activity.getClass());
        startProfileFragmentIntent.putExtra("relatedFragment", NotificationRelatedFragment.PROFILE);
        startProfileFragmentIntent.putExtra("profileId", userId);
        activity.startActivity(startProfileFragmentIntent);
    }

    @Override
    public void onBindViewHolder(FollowerCheckBoxHolderView holder, int position) {
        holder.setViewWithFollower(followerList.get(position), activity);
        // The mode is chosen on every bind, so both listener sets depend only on the interface
        // given to the constructor.
        if (findUserFragmentInterface == null) initListeners(holder);
        else initListenersForSuggestedUser(holder);
    }

    @Override
    public FollowerCheckBoxHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_follow, parent, false);
        return new FollowerCheckBoxHolderView(view);
    }

    public void swapList(@Nullable List<Follower> followers) {
        // Null becomes an empty list, so count drops to 0 rather than failing.
        followerList = followers != null ? new ArrayList<>(followers) : new ArrayList<>();
        this.count = followerList.size();
        notifyDataSetChanged();
    }

    public static class FollowerCheckBoxHolderView extends UserContactsHolderView {

        public Follower mFollower;

        public FollowerCheckBoxHolderView(View view) {
            super(view);
        }

        /**
         * Must run before the listeners are set, because it clears the checkbox listener left by
         * an earlier bind.
         */
        public void setViewWithFollower(Follower follower, Activity activity) {
            mFollower = follower;
            mUserName.setText(follower.getUsername());
            mDisplayName.setText(follower.getDisplayName());
            loadImage(follower.getPhotoURL(), this, activity);
            // Without this, setChecked below could fire the previous follower's listener and send
            // a follow or unfollow request for the wrong user.
            mFollowCheck.setOnCheckedChangeListener(null);
            mFollowCheck.setChecked(follower.isFollowing());

            // The signed-in user's own row has no follow checkbox; the id is compared with the
            // profile id stored in LokoPrefs.
            if (follower.getUserId() == LokoPrefs.getProfileId()) mFollowCheck.setVisibility(View.GONE);
            else mFollowCheck.setVisibility(View.VISIBLE);
        }
    }

}
