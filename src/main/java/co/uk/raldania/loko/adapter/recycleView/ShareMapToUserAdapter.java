/*
 * Lists users in rows, each with a checkbox, for picking who a map is shared with.
 * onCreateViewHolder inflates the rows. onBindViewHolder fills each one with names, checkbox
 * state, click handlers and an avatar request. A click on the checkbox or on the text area flips
 * the user's id in mUserCheckedIds. Users in the initial-state set are shown checked and locked,
 * and are kept apart from mUserCheckedIds. Callers read that set back through
 * getUserCheckedStateIds or replace it through swapUserCheckedIds.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.user.app.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareMapToUserAdapter extends RecyclerView.Adapter<ShareMapToUserAdapter.ShareMapsToUserViewHolder> {
    private static final String TAG = ShareMyMapAdapter.class.getName();
    /**
     * Cached list size returned by getItemCount. Only the constructor and swapData refresh it, so
     * the list must not change size any other way.
     */
    private int mCount;

    private Activity mActivity;

    private List<User> mUserList;

    /**
     * Ids ticked on this screen. The set starts empty and does not hold locked initial-state users
     * unless a set passed to swapUserCheckedIds contains them.
     */
    private Set<Long> mUserCheckedIds;

    /**
     * Ids of users shown checked and disabled. The set is held by reference and only read here.
     */
    private Set<Long> mCheckedUserInitialState;


    /**
     * Holds one row's views and the User it currently shows. mUser is reassigned on every bind, so
     * click handlers act on the row's current user after the holder is recycled.
     */
    public static class ShareMapsToUserViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.share_map_to_user_checkbox)
        public CheckBox mShareMapToUserCheckbox;

        @Bind(R.id.user_username_text)
        public TextView mUserName;

        @Bind(R.id.user_displayname_text)
        public TextView mDisplayName;

        @Bind(R.id.user_avatar_image)
        public ImageView mPhoto;

        @Bind(R.id.image_progress)
        public ProgressBar mProgressBar;

        @Bind(R.id.text_linearlayout)
        public LinearLayout mTextLinearLayout;

        public User mUser;

        public ShareMapsToUserViewHolder(View view) {
            super(view);
            view.setTag(this);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Copies userList, so later changes to the caller's list do not alter the rows.
     * usersCheckedState is kept by reference.
     */
    public ShareMapToUserAdapter(Activity activity, List<User> userList, Set<Long> usersCheckedState) {
        mUserList = new ArrayList<>(userList);
        mActivity = activity;
        mCheckedUserInitialState = usersCheckedState;
        mUserCheckedIds = new HashSet<>();
        mCount = mUserList.size();
    }

    /**
     * Flips the user's membership in mUserCheckedIds and then sets the box to match the set. A
     * direct checkbox tap has already toggled the box, so this keeps the two aligned. For example,
     * an unlisted user tapped once is added and ends checked; a second tap removes the id and ends
     * unchecked.
     */
    private void changeMapCheckedState(ShareMapToUserAdapter.ShareMapsToUserViewHolder viewHolder) {
        if (!isUserChecked(viewHolder.mUser.getUserId())){
            mUserCheckedIds.add(viewHolder.mUser.getUserId());
            viewHolder.mShareMapToUserCheckbox.setChecked(true);
        }else{
            mUserCheckedIds.remove(viewHolder.mUser.getUserId());
            viewHolder.mShareMapToUserCheckbox.setChecked(false);
        }
    }

    private boolean isUserChecked(long userId) {
        return mUserCheckedIds.contains(userId);
    }

    private boolean isUserCheckedInitialState(long userId) {
        return mCheckedUserInitialState.contains(userId);
    }

    // Users already sharing the map stay checked and cannot be toggled
    private void setListenerForCheckbox(ShareMapToUserAdapter.ShareMapsToUserViewHolder viewHolder, long userId) {
        // Both clickable views carry the holder as their tag, so the shared lambdas find the row's
        // current user from the clicked view instead of capturing it.
        viewHolder.mTextLinearLayout.setTag(viewHolder);
        viewHolder.mShareMapToUserCheckbox.setTag(viewHolder);
        // Both branches set enabled, checked and listeners every time, because a recycled holder
        // keeps whatever its previous user left. Clearing the listeners stops a locked row from
        // inheriting a toggling handler.
        if (isUserCheckedInitialState(userId)){
            viewHolder.mShareMapToUserCheckbox.setEnabled(false);
            viewHolder.mShareMapToUserCheckbox.setChecked(true);
            viewHolder.mTextLinearLayout.setOnClickListener(null);
            viewHolder.mShareMapToUserCheckbox.setOnClickListener(null);
        }else {
            viewHolder.mShareMapToUserCheckbox.setEnabled(true);
            viewHolder.mShareMapToUserCheckbox.setChecked(isUserChecked(userId));
            // Tapping the name area toggles the row the same way the box does.
            viewHolder.mTextLinearLayout.setOnClickListener(view -> {
                ShareMapToUserAdapter.ShareMapsToUserViewHolder tag = (ShareMapToUserAdapter.ShareMapsToUserViewHolder) view.getTag();
                changeMapCheckedState(tag);
            });
            viewHolder.mShareMapToUserCheckbox.setOnClickListener(view -> {
                ShareMapToUserAdapter.ShareMapsToUserViewHolder tag = (ShareMapToUserAdapter.ShareMapsToUserViewHolder) view.getTag();
                changeMapCheckedState(tag);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Returns the live set, not a copy, so later taps keep changing what the caller holds. Locked
     * initial-state users are not in it.
     */
    public Set<Long> getUserCheckedStateIds(){
        return mUserCheckedIds;
    }
    /**
     * Fills a row from the user at this position: first the text, then the checkbox state and
     * listeners. Last comes a request that loads the user's photo URL into mPhoto, resized to the
     * user_shared_image_dim dimension, with avatar_default as its error bitmap and mProgressBar
     * and the activity passed along.
     */
    @Override
    public void onBindViewHolder(ShareMapToUserAdapter.ShareMapsToUserViewHolder holder, int position) {
        User user = mUserList.get(position);
        holder.mUser = user;
        holder.mDisplayName.setText(user.getDisplayName());
        holder.mUserName.setText(user.getUsername());
        setListenerForCheckbox(holder, user.getUserId());

        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(user.getPhotoURL())
                .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.user_shared_image_dim))
                .setErrorBitmap(BitmapFactory.decodeResource(LokoApplication.getInstance().getResources(),R.drawable.avatar_default))
                .withProgressBar(holder.mProgressBar, mActivity)
                .into(holder.mPhoto)
                .brosse();
    }

    @Override
    public ShareMapsToUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing the
        // parent still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user, parent, false);
        return new ShareMapToUserAdapter.ShareMapsToUserViewHolder(view);
    }

    /**
     * Stores the given list directly, without the copy the constructor makes. It refreshes the
     * cached count and redraws every row. Checked ids are kept and keyed by user id, so ticks
     * survive a reorder.
     */
    public void swapData(List<User> userList) {
        mUserList = userList;
        mCount = mUserList.size();
        notifyDataSetChanged();
    }

    /**
     * Replaces the ticked set by reference, so later taps change the caller's set. Every row is
     * rebound so the boxes show the new set.
     */
    public void swapUserCheckedIds(Set<Long> userIdCheckedList) {
        mUserCheckedIds = userIdCheckedList;
        notifyDataSetChanged();
    }
}
